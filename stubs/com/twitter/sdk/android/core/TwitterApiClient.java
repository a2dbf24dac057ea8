package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

/** Stand-in for Twitter Kit's API client for a session. */
public class TwitterApiClient {
	private final TwitterSession mSession;

	public TwitterApiClient(TwitterSession session) {
		mSession = session;
	}

	public AccountService getAccountService() {
		return new AccountService(mSession);
	}
}
