/*
 * Robolectric tests that launch NotA fully, then drive the static Util, Admob and GameCenter calls
 * and check their effects through the stubbed ad view, analytics, leaderboard and sign-in classes
 * and the shadowed activity and vibrator. Tests call run() to drain the main looper before
 * asserting on work those calls queue. Exit paths go through exitStatus, which records the
 * System.exit status instead of ending the JVM.
 */
package com.miravex.not;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.games.Games;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NotATest {

	ActivityController<NotA> controller;
	NotA a;

	@Before
	public void launch() {
		// The map is static, so without this, scores from earlier tests would still be there when
		// reportScore compares it whole.
		Games.Leaderboards.scores.clear();
		// setup() takes the activity through create, start and resume, so the first ad load and
		// the analytics session already exist in every test.
		controller = Robolectric.buildActivity(NotA.class).setup();
		a = controller.get();
	}

	void run() {
		// Runs the tasks queued on the main looper, so work posted by the calls under test is done
		// before asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		assertSame(a, NotA.THIS);
		// The banner sits two levels under the content frame, inside a container that is a child
		// of android.R.id.content.
		assertSame(a.findViewById(android.R.id.content), a.adView.getParent().getParent());
		assertEquals(View.INVISIBLE, a.adView.getVisibility());
		assertEquals(1, a.adView.loads);
	}

	@Test
	public void lifecycle() {
		assertSame(a, MobclickAgent.session);
		controller.pause();
		assertTrue(a.adView.paused);
		assertNull(MobclickAgent.session);
		controller.resume();
		assertFalse(a.adView.paused);
		assertSame(a, MobclickAgent.session);
		controller.pause().stop().destroy();
		assertTrue(a.adView.destroyed);
	}

	/** Keeps the JVM alive through System.exit, noting the status; not instrumented, as it runs
	 * inside every permission check. */
	@DoNotInstrument
	static class ExitCatcher extends SecurityManager {
		/**
		 * Stays -1 if System.exit was never reached, so a returned 0 proves an exit(0) call.
		 */
		int status = -1;

		/**
		 * Permits every check, which lets exitStatus remove this manager again.
		 */
		public void checkPermission(Permission p) {
		}

		public void checkExit(int s) {
			status = s;
			throw new SecurityException();
		}
	}

	int exitStatus(Runnable job) {
		ExitCatcher catcher = new ExitCatcher();
		System.setSecurityManager(catcher);
		try {
			// The SecurityException from checkExit ends the job here and is swallowed; any other
			// exception still fails the test.
			job.run();
		} catch (SecurityException e) {
		} finally {
			// In finally, so the manager is removed even when the job fails another way.
			System.setSecurityManager(null);
		}
		// Besides giving the status, each exit path must leave the activity finishing.
		assertTrue(a.isFinishing());
		return catcher.status;
	}

	@Test
	public void backKeyExits() {
		assertEquals(0, exitStatus(() -> a.onKeyUp(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))));
	}

	@Test
	public void exitGame() {
		assertEquals(0, exitStatus(() -> {
			Util.exitGame();
			// Inside the job, so queued work also runs while ExitCatcher is installed.
			run();
		}));
	}

	@Test
	public void share() throws Exception {
		File pic = new File(a.getCacheDir(), "pic.png");
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(pic));
		File screen = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/screen.jpg");
		// The test expects the picture copied to this path, so its folder is made first.
		screen.getParentFile().mkdirs();
		Util.shareByActivity("with picture", pic.getPath());
		run();

		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(a.getTitle(), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals("with picture", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.fromFile(screen), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Bytes 1 to 3 of a PNG file read PNG, so screen.jpg holds a byte copy of pic.png, not a
		// JPEG re-encode.
		assertEquals("PNG", new String(Files.readAllBytes(screen.toPath()), 1, 3));

		// With no file at this path, only the text is shared and no stream extra is set.
		Util.shareByActivity("text alone", pic.getPath() + ".missing");
		run();
		send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text alone", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void storePages() {
		// score opens this app's own store page; download opens another package's page.
		Util.score();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.miravex.not", it.getDataString());
		Util.download();
		assertEquals("https://play.google.com/store/apps/details?id=com.miravex.cubicdrive",
				shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void shake() {
		Util.shake();
		assertEquals(500, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test(expected = Resources.NotFoundException.class)
	public void localization() {
		assertEquals("Not", Util.localization("app_name"));
		// The test passes only if this unknown name throws Resources.NotFoundException.
		Util.localization("no_such_string");
	}

	@Test
	public void setHidden() {
		Admob.setHidden(true);
		run();
		assertTrue(a.adView.paused);
		assertEquals(View.INVISIBLE, a.adView.getVisibility());
		Admob.setHidden(false);
		run();
		assertFalse(a.adView.paused);
		// One load at launch plus the one on showing again makes 2.
		assertEquals(2, a.adView.loads);
		assertEquals(View.VISIBLE, a.adView.getVisibility());
	}

	@Test
	public void reportScore() {
		// Not signed in yet, so nothing may reach the leaderboard map.
		GameCenter.reportScore(5f, "classic");
		run();
		assertTrue(Games.Leaderboards.scores.isEmpty());
		a.beginUserInitiatedSignIn();
		// Expected stored values: 2.0567 on classic and dynamic_mode becomes 2056 (times 1000, cut
		// to a whole number), while 12.9 on the other three becomes 12 (cut, not scaled); the
		// unknown id is never submitted.
		GameCenter.reportScore(2.0567f, "classic");
		GameCenter.reportScore(2.0567f, "dynamic_mode");
		GameCenter.reportScore(12.9f, "arcade_mode");
		GameCenter.reportScore(12.9f, "zen");
		GameCenter.reportScore(12.9f, "endless_mode");
		GameCenter.reportScore(7f, "unknown");
		run();
		assertEquals(Map.of("classic", 2056L, "dynamic_mode", 2056L, "arcade_mode", 12L, "zen", 12L,
				"endless_mode", 12L), Games.Leaderboards.scores);
	}

	@Test
	public void showLeaderboard() {
		// While signed out, the first call only signs in; the leaderboard screen opens on the
		// second call, with request code 5001.
		GameCenter.showLeaderboard();
		run();
		assertTrue(a.isSignedIn());
		assertNull(shadowOf(a).getNextStartedActivity());
		GameCenter.showLeaderboard();
		run();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(5001, started.requestCode);
		assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), started.intent.getAction());
	}

	@Test
	public void logLines() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GameCenter.authenticateLocalUser();
			GameCenter.retrieveTopXScores(10, "zen");
		} finally {
			// Restored in finally, so later tests print to the real console even if a call throws.
			System.setOut(out);
		}
		assertEquals("GameCenter:authenticateLocalUser\nGameCenter:retrieveTopXScores::::10:zen\n",
				printed.toString());
	}
}
