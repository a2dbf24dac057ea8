package com.twitter.sdk.android.core;

import android.content.Context;

/** Stand-in for Twitter Kit's configuration: the settings are taken and kept, no more. */
public class TwitterConfig {
	final Context context;
	TwitterAuthConfig authConfig;
	DefaultLogger logger;
	boolean debug;

	private TwitterConfig(Context context) {
		this.context = context.getApplicationContext();
	}

	public static class Builder {
		private final TwitterConfig mConfig;

		public Builder(Context context) {
			mConfig = new TwitterConfig(context);
		}

		public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
			mConfig.authConfig = authConfig;
			return this;
		}

		public Builder logger(DefaultLogger logger) {
			mConfig.logger = logger;
			return this;
		}

		public Builder debug(boolean debug) {
			mConfig.debug = debug;
			return this;
		}

		/**
		 * Gives one shared object later setters change; Twitter Kit's build makes new configs.
		 */
		public TwitterConfig build() {
			return mConfig;
		}
	}
}
