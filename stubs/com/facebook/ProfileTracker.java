package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Facebook SDK's ProfileTracker: tracks from its creation on. */
public abstract class ProfileTracker {
	static final List<ProfileTracker> TRACKERS = new CopyOnWriteArrayList<ProfileTracker>();

	protected ProfileTracker() {
		TRACKERS.add(this);
	}

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
