package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's AccessToken: stands for the signed-in account (its Graph fields)
 * and is kept in memory for the process; a change reaches every AccessTokenTracker.
 */
public class AccessToken {
	/**
	 * Memory only; the SDK persists the token.
	 */
	private static AccessToken sCurrent = null;

	final JSONObject account;

	public AccessToken(JSONObject account) {
		this.account = account;
	}

	public static AccessToken getCurrentAccessToken() {
		return sCurrent;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = sCurrent;
		sCurrent = token;
		for (AccessTokenTracker tracker : AccessTokenTracker.TRACKERS) {
			tracker.onCurrentAccessTokenChanged(old, token);
		}
	}
}
