package com.facebook;

import android.net.Uri;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Profile: made from an account's Graph fields and kept in memory
 * for the process; a change reaches every ProfileTracker.
 */
public class Profile {
	/**
	 * Memory only here; the SDK also caches the current profile.
	 */
	private static Profile sCurrent = null;

	private final String mId;
	private final String mName;
	private final String mFirstName;
	private final String mLastName;

	public Profile(JSONObject account) {
		mId = account.optString("id");
		mName = account.optString("name");
		mFirstName = account.optString("first_name");
		mLastName = account.optString("last_name");
	}

	public static Profile getCurrentProfile() {
		return sCurrent;
	}

	public static void setCurrentProfile(Profile profile) {
		Profile old = sCurrent;
		sCurrent = profile;
		for (ProfileTracker tracker : ProfileTracker.TRACKERS) {
			tracker.onCurrentProfileChanged(old, profile);
		}
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public Uri getProfilePictureUri(int width, int height) {
		return Uri.parse("https://graph.facebook.com/" + mId + "/picture?width=" + width + "&height=" + height);
	}
}
