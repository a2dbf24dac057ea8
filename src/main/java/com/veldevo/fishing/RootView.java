package com.veldevo.fishing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface the game draws on, and its own renderer: each frame runs UpdateTask's queue and
 * clears to a plain colour in place of the game's drawing, then serves a pending capture.
 */
public class RootView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static final String TAG = "RootView";

	public interface OnCaptureListener {
		void onCapture(String fileName);
	}

	private int mWidth;
	private int mHeight;
	/**
	 * Volatile: set by requestCapture on any thread, read and cleared on the GL thread.
	 */
	private volatile OnCaptureListener mCaptureListener = null;

	public RootView(Context context) {
		super(context);
		// Must come before setRenderer, which starts the render thread; the ES 2 context matches
		// the GLES20 calls.
		setEGLContextClientVersion(2);
		setRenderer(this);
	}

	/** The next frame is written as a PNG into the cache dir and its file name handed to listener. */
	public void requestCapture(OnCaptureListener listener) {
		// Only one request is held; a second one before the next frame replaces the first, whose
		// listener is then never called.
		mCaptureListener = listener;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		mWidth = width;
		mHeight = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Queued tasks run on this thread before the frame is drawn.
		UpdateTask.RunTasks();
		GLES20.glClearColor(0.1f, 0.4f, 0.7f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		OnCaptureListener listener = mCaptureListener;
		if (listener != null) {
			// Cleared before capturing, so a request made meanwhile is served on a later frame.
			mCaptureListener = null;
			capture(listener);
		}
	}

	private void capture(OnCaptureListener listener) {
		// Four bytes per RGBA pixel: a 4x3 surface reads 48 bytes.
		ByteBuffer pixels = ByteBuffer.allocateDirect(mWidth * mHeight * 4);
		GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		// ARGB_8888 keeps its bytes in RGBA order, so the GL bytes copy over unchanged.
		bitmap.copyPixelsFromBuffer(pixels);
		// GL rows run bottom-up.
		Matrix flip = new Matrix();
		flip.preScale(1f, -1f);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, flip, false);

		// Two captures within one millisecond get the same name, the second overwriting the first.
		String fileName = "capture_" + System.currentTimeMillis() + ".png";
		try (FileOutputStream out = new FileOutputStream(new File(getContext().getCacheDir(), fileName))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// On a write failure the listener is never called.
			BsLog.loge(TAG, "capture failed: " + e);
			return;
		}
		// Called on the GL thread with the name only; the file lies in getCacheDir().
		listener.onCapture(fileName);
	}
}
