package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's logger: the log level is kept, no more. */
public class DefaultLogger {
	final int logLevel;

	public DefaultLogger(int logLevel) {
		this.logLevel = logLevel;
	}
}
