package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

/** Stand-in for Twitter Kit's account service: verifyCredentials answers, on the main thread, with the session's account. */
public class AccountService {
	private final TwitterSession mSession;

	public AccountService(TwitterSession session) {
		mSession = session;
	}

	/**
	 * All three flags are ignored; Twitter Kit sends them with a network request.
	 */
	public Call verifyCredentials(boolean includeEntities, boolean skipStatus, boolean includeEmail) {
		return new Call();
	}

	public class Call {
		public void enqueue(final Callback<User> callback) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.success(new Result<User>(mSession.user));
				}
			});
		}
	}
}
