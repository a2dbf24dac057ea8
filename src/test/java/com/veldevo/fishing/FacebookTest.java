/*
 * Drives Facebook login by answering the screen the app starts for a result with an account's
 * Graph fields as JSON, then checks what the game receives on platform id 2. Covered are the
 * profile JSON for each account, extra requested fields, failure on cancel or a missing account, a
 * login that survives an activity restart until logout, and the five-second wait for a profile
 * that never comes.
 */
package com.veldevo.fishing;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.veldevo.fishing.facebook.FacebookUtil;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class FacebookTest extends AppTestBase {
	/**
	 * ANN carries a birthday and a location array whose second element is what getProfile reports;
	 * BOB has only the name fields.
	 */
	private static final String ANN = "{\"id\":\"101\",\"name\":\"Ann Lee\",\"first_name\":\"Ann\",\"last_name\":\"Lee\","
			+ "\"birthday\":\"01/02/1990\",\"location\":[\"9\",\"Tokyo\"]}";
	private static final String BOB = "{\"id\":\"102\",\"name\":\"Bob Ito\",\"first_name\":\"Bob\",\"last_name\":\"Ito\"}";

	private void login(int resultCode, String account) {
		activity.getFacebookUtil().showFacebookLogin();
		answerScreen(resultCode, new Intent().putExtra(LoginManager.EXTRA_ACCOUNT, account));
	}

	@Test
	public void loginReportsEachAccountsProfile() {
		login(RESULT_OK, ANN);
		login(RESULT_OK, BOB);
		// org.json escapes slashes as \/, so the expected icon URL, built from the id with width
		// and height 80, is written that way.
		String icon = "\"icon_url\":\"https:\\/\\/graph.facebook.com\\/";
		assertEquals(Arrays.asList(
				"onSnsLogin 2 {\"sns_data\":\"101\",\"full_name\":\"Ann Lee\",\"first_name\":\"Ann\",\"last_name\":\"Lee\","
						+ icon + "101\\/picture?width=80&height=80\"}",
				"onSnsLogin 2 {\"sns_data\":\"102\",\"full_name\":\"Bob Ito\",\"first_name\":\"Bob\",\"last_name\":\"Ito\","
						+ icon + "102\\/picture?width=80&height=80\"}"), calls);
		assertTrue(activity.getFacebookUtil().IsLogined());
	}

	@Test
	public void getProfileAddsTheRequestedFields() throws Exception {
		login(RESULT_OK, ANN);
		calls.clear();
		// A requested field the account lacks, gender here, comes back as an empty string;
		// location ["9","Tokyo"] comes back as "Tokyo".
		activity.getFacebookUtil().getProfile(new JSONObject("{\"sns_data\":\"101\"}"), "birthday,gender,location");
		// The Graph answer is posted to the main looper, so frame idles that looper and then draws
		// one render frame before the result is checked.
		frame();
		assertEquals(Arrays.asList("onSnsLogin 2 {\"sns_data\":\"101\",\"birthday\":\"01\\/02\\/1990\",\"gender\":\"\","
				+ "\"location\":\"Tokyo\"}"), calls);
	}

	@Test
	public void loginStateHoldsOverRestartUntilLogout() {
		login(RESULT_OK, BOB);
		// A second activity in the same process still sees the login, because the token is kept in
		// memory for the process.
		FacebookUtil restarted = Robolectric.setupActivity(MainActivity.class).getFacebookUtil();
		assertTrue(restarted.IsLogined());
		restarted.FacebookLogOut();
		assertFalse(restarted.IsLogined());
	}

	@Test
	public void cancelOrNoAccountFails() {
		login(RESULT_CANCELED, BOB);
		// A RESULT_OK without an account extra is an error, reported to the game the same way as
		// the cancel, as onSnsFailed.
		login(RESULT_OK, null);
		assertEquals(Arrays.asList("onSnsFailed", "onSnsFailed"), calls);
		assertFalse(activity.getFacebookUtil().IsLogined());
	}

	@Test
	public void noProfileWithinFiveSecondsFailsAndALaterOneIsDropped() throws Exception {
		// An account without "name" gets no current Profile, so the app is left waiting for one.
		login(RESULT_OK, "{\"id\":\"103\"}");
		// Advancing the main looper five seconds ends that wait with onSnsFailed.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// A profile that arrives afterwards reaches the trackers, yet nothing more is reported.
		Profile.setCurrentProfile(new Profile(new JSONObject(BOB)));
		frame();
		assertEquals(Arrays.asList("onSnsFailed"), calls);
	}
}
