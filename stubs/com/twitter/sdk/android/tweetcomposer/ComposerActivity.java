package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's tweet composer (a sign-in service's screen, not rebuilt); the real one
 * posts the tweet and broadcasts UPLOAD_SUCCESS, UPLOAD_FAILURE or TWEET_COMPOSE_CANCEL.
 */
public class ComposerActivity extends Activity {
	public static final String EXTRA_USER_ID = "user_id";

	public static class Builder {
		private final Intent mIntent;

		public Builder(Context context) {
			mIntent = new Intent(context, ComposerActivity.class);
		}

		public Builder session(TwitterSession session) {
			mIntent.putExtra(EXTRA_USER_ID, session.getUserId());
			return this;
		}

		public Builder text(String text) {
			mIntent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder image(Uri imageUri) {
			mIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			return this;
		}

		public Intent createIntent() {
			return mIntent;
		}
	}
}
