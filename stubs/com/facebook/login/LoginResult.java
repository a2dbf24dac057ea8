package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK's login result. */
public class LoginResult {
	public final AccessToken accessToken;

	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}
}
