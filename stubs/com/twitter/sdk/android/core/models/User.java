package com.twitter.sdk.android.core.models;

/** Stand-in for Twitter Kit's user model. */
public class User {
	public final long id;
	public final String idStr;
	public final String screenName;
	public final String name;
	public final int friendsCount;
	public final int followersCount;
	public final String profileImageUrl;

	public User(long id, String screenName, String name, int friendsCount, int followersCount, String profileImageUrl) {
		this.id = id;
		// Derived here; Twitter Kit reads it from the API's id_str field.
		this.idStr = String.valueOf(id);
		this.screenName = screenName;
		this.name = name;
		this.friendsCount = friendsCount;
		this.followersCount = followersCount;
		this.profileImageUrl = profileImageUrl;
	}
}
