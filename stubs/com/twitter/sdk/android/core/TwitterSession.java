package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

/** Stand-in for Twitter Kit's session: stands for the signed-in account, whose User it holds. */
public class TwitterSession {
	public final User user;

	public TwitterSession(User user) {
		this.user = user;
	}

	public long getUserId() {
		return user.id;
	}
}
