package com.twitter.sdk.android.core;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Twitter Kit's session manager: keeps the sessions by user id, in memory, and the active one. */
public class SessionManager<T extends TwitterSession> {
	/**
	 * Memory only; Twitter Kit persists sessions.
	 */
	private final Map<Long, T> mSessions = new HashMap<Long, T>();
	private T mActiveSession = null;

	public synchronized T getActiveSession() {
		return mActiveSession;
	}

	public synchronized void setActiveSession(T session) {
		mSessions.put(session.getUserId(), session);
		mActiveSession = session;
	}

	public synchronized T getSession(long userId) {
		return mSessions.get(userId);
	}

	public synchronized void clearActiveSession() {
		if (mActiveSession != null) {
			mSessions.remove(mActiveSession.getUserId());
		}
		mActiveSession = null;
	}
}
