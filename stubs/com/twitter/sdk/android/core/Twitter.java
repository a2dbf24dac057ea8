package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's entry point (a sign-in service, not rebuilt): the configuration is kept, no more. */
public final class Twitter {
	private static TwitterConfig sConfig = null;

	public static void initialize(TwitterConfig config) {
		sConfig = config;
	}
}
