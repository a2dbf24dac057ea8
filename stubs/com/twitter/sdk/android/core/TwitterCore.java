package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's core: holds the session manager. */
public class TwitterCore {
	private static final TwitterCore INSTANCE = new TwitterCore();

	private final SessionManager<TwitterSession> mSessionManager = new SessionManager<TwitterSession>();

	public static TwitterCore getInstance() {
		return INSTANCE;
	}

	public SessionManager<TwitterSession> getSessionManager() {
		return mSessionManager;
	}
}
