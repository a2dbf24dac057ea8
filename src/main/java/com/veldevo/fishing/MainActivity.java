/*
 * Sets RootView as the content view, builds the Facebook, Twitter and rewarded-ad helpers, and
 * forwards resume, pause, destroy and activity results to them. A static volatile reference to the
 * live instance lets the static progress-dialog methods be called from any thread: they post to
 * that instance's UI thread, and do nothing when no instance is live. The helpers are made only in
 * onCreate, so the getters return null before it runs.
 */
package com.veldevo.fishing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.veldevo.fishing.ads.AndroidAdsInterface;
import com.veldevo.fishing.ads.AndroidUnityAds;
import com.veldevo.fishing.facebook.FacebookUtil;
import com.veldevo.fishing.twitter.TwitterUtil;

/**
 * Shows RootView, joins the Facebook, Twitter and ads parts and forwards the lifecycle and activity
 * results to them. The game reaches the parts through the getters.
 */
public class MainActivity extends Activity {
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at the activity being
	 * destroyed, so a newer activity created before an older one is destroyed keeps its reference.
	 */
	private static volatile MainActivity sInstance = null;

	private RootView mRootView;
	private FacebookUtil mFacebookUtil;
	private TwitterUtil mTwitterUtil;
	private AndroidAdsInterface mAds;
	private ProgressDialog mProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
		mRootView = new RootView(this);
		setContentView(mRootView);

		mFacebookUtil = new FacebookUtil(this);
		mTwitterUtil = new TwitterUtil(this);
		mAds = new AndroidUnityAds();
		mAds.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mRootView.onResume();
		mFacebookUtil.ActivateEventLog(this);
		mAds.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mRootView.onPause();
		mFacebookUtil.deActivateEventLog(this);
		mAds.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Ads are torn down before the static reference is cleared and before super.onDestroy.
		mAds.onDestroy(this);
		if (sInstance == this) {
			sInstance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both helpers, Facebook's callback manager first.
		mFacebookUtil.GetCallbackManager().onActivityResult(requestCode, resultCode, data);
		mTwitterUtil.onActivityResult(requestCode, resultCode, data);
	}

	public RootView getRootView() {
		return mRootView;
	}

	public FacebookUtil getFacebookUtil() {
		return mFacebookUtil;
	}

	public TwitterUtil getTwitterUtil() {
		return mTwitterUtil;
	}

	public AndroidAdsInterface getAds() {
		return mAds;
	}

	/** Shows the progress dialog with message; callable from any thread. */
	public static void showProgress(final String message) {
		// Read once into a local, so an onDestroy clearing sInstance on another thread cannot null
		// it between the check and the post.
		final MainActivity activity = sInstance;
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Created lazily on the UI thread and reused, so a second show only changes the
				// message of the same dialog.
				if (activity.mProgress == null) {
					activity.mProgress = new ProgressDialog(activity);
				}
				activity.mProgress.setMessage(message);
				activity.mProgress.show();
			}
		});
	}

	/** Dismisses the progress dialog; callable from any thread. */
	public static void dismissProgress() {
		final MainActivity activity = sInstance;
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A dismiss before any show finds no dialog and does nothing.
				if (activity.mProgress != null) {
					activity.mProgress.dismiss();
				}
			}
		});
	}
}
