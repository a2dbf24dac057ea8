package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Facebook SDK's AccessTokenTracker: tracks from its creation on. */
public abstract class AccessTokenTracker {
	static final List<AccessTokenTracker> TRACKERS = new CopyOnWriteArrayList<AccessTokenTracker>();

	protected AccessTokenTracker() {
		TRACKERS.add(this);
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
