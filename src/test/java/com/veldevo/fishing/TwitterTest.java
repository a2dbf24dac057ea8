/*
 * Drives Twitter login, user lookup, logout and tweet composing and checks what the game receives
 * on platform id 3. Login answers the started screen with user extras, from which the reported
 * JSON is built. ComposeTweet's work runs on the render thread: it captures a frame into the cache
 * dir, shows a progress dialog and starts the composer. The composer's broadcast result then
 * becomes onSnsPost, with 0 for upload success, -1 for failure and 1 for cancel, followed by the
 * user id.
 */
package com.veldevo.fishing;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TwitterTest extends AppTestBase {
	/**
	 * friends_count and followers_count are JSON numbers, and the image URL's slashes are escaped,
	 * matching the extras that login passes.
	 */
	private static final String ANN = "{\"id_str\":\"42\",\"screen_name\":\"ann\",\"name\":\"Ann Lee\",\"friends_count\":3,"
			+ "\"followers_count\":5,\"profile_image_url\":\"http:\\/\\/img\\/ann.png\"}";
	private static final String COMPOSER = "com.twitter.sdk.android.tweetcomposer.";

	private void login(int resultCode) {
		activity.getTwitterUtil().onLogin();
		// The id goes in as a long, 42L, which the composer intent's EXTRA_USER_ID is later
		// compared with.
		answerScreen(resultCode, new Intent().putExtra("id", 42L).putExtra("screen_name", "ann").putExtra("name", "Ann Lee")
				.putExtra("friends_count", 3).putExtra("followers_count", 5).putExtra("profile_image_url", "http://img/ann.png"));
	}

	/** Plays RootView's render thread through a ComposeTweet; returns the composer intent started, if any. */
	private Intent composeTweet(String text) throws InterruptedException {
		activity.getTwitterUtil().ComposeTweet(text);
		CountDownLatch queued = new CountDownLatch(1);
		// queueEvent runs events in order on the GL thread, so once this latch opens every event
		// queued before it has run; after five seconds the assert fails the test.
		activity.getRootView().queueEvent(queued::countDown);
		assertTrue(queued.await(5, TimeUnit.SECONDS));
		// A 4 by 3 surface makes the capture 4 by 3 pixels, which the test then checks.
		activity.getRootView().onSurfaceChanged(null, 4, 3);
		// One frame runs UpdateTask's queue and then serves any pending capture request.
		activity.getRootView().onDrawFrame(null);
		// Returns null when no activity was started, as after logout.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void loginReportsTheAccount() {
		login(RESULT_OK);
		assertEquals(Arrays.asList("onSnsLogin 3 " + ANN), calls);
		assertTrue(activity.getTwitterUtil().isLogin());
	}

	@Test
	public void getUserRefreshesTheProfile() {
		login(RESULT_OK);
		calls.clear();
		// Looking up the logged-in id reports the same profile JSON, as onSnsGetProfile.
		activity.getTwitterUtil().GetUser("42");
		frame();
		assertEquals(Arrays.asList("onSnsGetProfile 3 " + ANN), calls);
	}

	@Test
	public void logoutEndsTheLogin() {
		login(RESULT_OK);
		activity.getTwitterUtil().onLogout();
		assertFalse(activity.getTwitterUtil().isLogin());
	}

	@Test
	public void cancelFailsUnknownUsersAreOnlyLogged() {
		login(RESULT_CANCELED);
		// After a cancelled login, the unknown id "7" and the non-numeric "ann" add nothing to
		// calls.
		activity.getTwitterUtil().GetUser("7");
		activity.getTwitterUtil().GetUser("ann");
		frame();
		assertEquals(Arrays.asList("onSnsFailed"), calls);
	}

	@Test
	public void composeTweetPostsTheScreenshot() throws Exception {
		login(RESULT_OK);
		Intent composer = composeTweet("hi");
		assertEquals("hi", composer.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(42L, composer.getLongExtra(ComposerActivity.EXTRA_USER_ID, 0));
		Uri image = composer.getParcelableExtra(Intent.EXTRA_STREAM);
		// The image is the capture file that RootView wrote into the cache dir.
		assertEquals(activity.getCacheDir(), new File(image.getPath()).getParentFile());
		Bitmap shot = BitmapFactory.decodeFile(image.getPath());
		assertEquals(4, shot.getWidth());
		assertEquals(3, shot.getHeight());
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog stays up with this message while the post is pending.
		assertEquals("確認中...", shadowOf(dialog).getMessage().toString());

		// The composer reports by broadcast; frame runs the main looper and a render frame before
		// the dismissed dialog and the result are checked.
		activity.sendBroadcast(new Intent(COMPOSER + "UPLOAD_SUCCESS"));
		frame();
		assertFalse(dialog.isShowing());
		// The login's own report comes first, then a post with result 0 for user 42.
		assertEquals(Arrays.asList("onSnsLogin 3 " + ANN, "onSnsPost 3 0 42"), calls);
	}

	@Test
	public void tweetFailureCancelAndNoSession() throws Exception {
		login(RESULT_OK);
		for (String result : new String[] {"UPLOAD_FAILURE", "TWEET_COMPOSE_CANCEL"}) {
			composeTweet("hi");
			activity.sendBroadcast(new Intent(COMPOSER + result));
			frame();
			// Both failure and cancel dismiss the progress dialog.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		activity.getTwitterUtil().onLogout();
		// Without a session, composing starts no composer and reports nothing.
		assertNull(composeTweet("hi"));
		// UPLOAD_FAILURE gives result -1 and TWEET_COMPOSE_CANCEL gives 1, both with user id 42.
		assertEquals(Arrays.asList("onSnsLogin 3 " + ANN, "onSnsPost 3 -1 42", "onSnsPost 3 1 42"), calls);
	}
}
