package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

/**
 * Stand-in for Twitter Kit's authorize client (a sign-in service, not rebuilt): starts an authorize
 * screen for a result; RESULT_OK with the account in the extras ("id", "screen_name", "name",
 * "friends_count", "followers_count", "profile_image_url") makes a session for that account.
 */
public class TwitterAuthClient {
	public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.AUTHORIZE";
	private static final int REQUEST_CODE = 140;

	private Callback<TwitterSession> mCallback = null;

	public void authorize(Activity activity, Callback<TwitterSession> callback) {
		mCallback = callback;
		activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
	}

	public int getRequestCode() {
		return REQUEST_CODE;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || mCallback == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("id")) {
			// Unlike Twitter Kit, which gets a token over OAuth, the account comes from extras.
			User user = new User(data.getLongExtra("id", 0), data.getStringExtra("screen_name"), data.getStringExtra("name"),
					data.getIntExtra("friends_count", 0), data.getIntExtra("followers_count", 0),
					data.getStringExtra("profile_image_url"));
			mCallback.success(new Result<TwitterSession>(new TwitterSession(user)));
		} else {
			mCallback.failure(new TwitterException("authorize failed or was cancelled"));
		}
	}
}
