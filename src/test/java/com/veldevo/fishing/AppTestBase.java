package com.veldevo.fishing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts MainActivity as the device does, with the game's PlatformWrapper.Listener recording each
 * result that reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase implements PlatformWrapper.Listener {
	/**
	 * Copy-on-write since results may be added from RootView's render thread while the test reads.
	 */
	protected final List<String> calls = new CopyOnWriteArrayList<String>();
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startApp() {
		UpdateTask.RunTasks(); // what an earlier test left queued goes to its own listener
		// Set before the activity is built, so results reported while it starts are recorded.
		PlatformWrapper.setListener(this);
		// Runs the launch lifecycle through resume, as a device does.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Answers the screen that the app started for a result, as the user would, then plays a frame. */
	protected void answerScreen(int resultCode, Intent data) {
		ShadowActivity shadow = shadowOf(activity);
		// getNextStartedActivity takes the intent off the queue, so each call answers the next
		// screen started.
		shadow.receiveResult(shadow.getNextStartedActivity(), resultCode, data);
		frame();
	}

	/** Runs the main thread's queue, then one frame of RootView's render thread. */
	protected void frame() {
		// Main-thread work goes first, as it may queue tasks that this frame then runs.
		shadowOf(Looper.getMainLooper()).idle();
		// Called on the test thread; RootView ignores gl.
		activity.getRootView().onDrawFrame(null);
	}

	@Override
	public void onAdsShowing() {
		calls.add("onAdsShowing");
	}

	@Override
	public void onAdsError() {
		calls.add("onAdsError");
	}

	@Override
	public void onAdsFinished(boolean rewarded) {
		// Entries are compared as whole strings, so these formats are part of every assertion.
		calls.add("onAdsFinished " + rewarded);
	}

	@Override
	public void onSnsFailed() {
		calls.add("onSnsFailed");
	}

	@Override
	public void onSnsLogin(int platform, String json) {
		calls.add("onSnsLogin " + platform + " " + json);
	}

	@Override
	public void onSnsGetProfile(int platform, String json) {
		calls.add("onSnsGetProfile " + platform + " " + json);
	}

	@Override
	public void onSnsPost(int platform, int result, String userId) {
		calls.add("onSnsPost " + platform + " " + result + " " + userId);
	}
}
