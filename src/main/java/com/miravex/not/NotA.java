/*
 * Hosts the Cocos2d-x game activity, loads its native library, and acts as the Android side for
 * the static helpers in Admob, GameCenter and Util. Those helpers build a Bundle keyed by action
 * and send it to MainHandler. The handler runs each message on the main thread that created it in
 * onCreate. It toggles the banner, shares a screenshot, opens or feeds Google Play Games
 * leaderboards, or exits. onCreate must run first, since it sets THIS and MainHandler, which the
 * helpers read. The lifecycle callbacks forward pause, resume and destroy to the banner and to
 * Umeng analytics.
 */
package com.miravex.not;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NotA extends Cocos2dxActivity {

	/**
	 * Shared with the helper classes; it stays null until onCreate assigns it, so posting before
	 * then throws NullPointerException.
	 */
	public static MainHandler MainHandler;

	public AdView adView;

	/**
	 * Static handle to the running activity, used by Util to start activities, reach system
	 * services and read resources.
	 */
	public static NotA THIS;

	static {
		// Loaded once when the class initializes, before any instance's onCreate runs.
		System.loadLibrary("game");
	}

	private void inits() {
		THIS = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inits();

		// The banner is built before the handler exists, and the handler's adView branch relies on
		// adView already being set.
		setupAds();

		MainHandler = new MainHandler();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			// exitGame calls System.exit, which does not return, so super.onKeyUp is reached only
			// for other keys.
			exitGame();
		}

		return super.onKeyUp(keyCode, event);
	}

	private void setupAds() {

		LinearLayout layout = new LinearLayout(NotA.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Bottom gravity pins the banner to the lower edge, overlaid on the game view through
		// addContentView.
		layout.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		addContentView(layout, params);

		adView = new AdView(NotA.this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The first ad loads while hidden; it appears only after an "adView" false message is
		// handled.
		adView.setVisibility(View.INVISIBLE);
	}

	protected void onResume() {

		super.onResume();

		adView.resume();

		MobclickAgent.onResume(this);
	}

	protected void onPause() {

		super.onPause();

		adView.pause();
		MobclickAgent.onPause(this);

	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onSignInFailed() {
	}

	public void onSignInSucceeded() {
	}

	protected void onDestroy() {
		// The banner is torn down before the superclass finishes destroying the activity.
		adView.destroy();
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	class MainHandler extends Handler {

		public void handleMessage(Message nMsg) {

			super.handleMessage(nMsg);

			Bundle tBundle = nMsg.getData();

			// Keys are checked independently, so one bundle could trigger several actions; each
			// sender here sets only one action key.
			if (tBundle.containsKey("exit")) {
				if (tBundle.getBoolean("exit")) {
					THIS.exitGame();
				}
			}

			if (tBundle.containsKey("share")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				File photoFile = new File(tBundle.getString("path"));

				// A missing source file skips the attachment, and the intent then carries only the
				// text.
				if (photoFile.exists()) {
					Bitmap bm = BitmapFactory.decodeFile(tBundle
							.getString("path"));

					photoFile = new File(
							Environment.getExternalStorageDirectory()
									+ "/DCIM/Camera/screen.jpg");

					// Any old copy is deleted first, and on an exception the partial file is
					// removed, so the check below attaches the file only if no exception occurred.
					try {
						if (photoFile.exists()) {
							photoFile.delete();
						}
						FileOutputStream out = new FileOutputStream(photoFile);
						try {
							if (bm != null) {
								// PNG is lossless, so the quality value 100 has no effect; flush
								// runs only when compress reports success.
								if (bm.compress(Bitmap.CompressFormat.PNG, 100, out))
									out.flush();
							}
						} finally {
							out.close();
						}
					} catch (FileNotFoundException e) {
						photoFile.delete();
						e.printStackTrace();
					} catch (IOException e) {
						photoFile.delete();
						e.printStackTrace();
					}

					if (photoFile.exists()) {
						intent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(photoFile));
					}
				}

				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				intent.putExtra(Intent.EXTRA_TEXT, tBundle.getString("share"));
				intent.setType("image/*");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The chooser is titled with the activity title and started from this activity.
				startActivity(Intent.createChooser(intent, getTitle()));
			}

			if (tBundle.containsKey("adView")) {
				// True pauses and hides the banner; false resumes it and requests a fresh ad
				// before showing it.
				if (tBundle.getBoolean("adView")) {
					adView.pause();
					adView.setVisibility(View.INVISIBLE);
				} else {
					adView.resume();
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
					adView.setVisibility(View.VISIBLE);
				}
			}

			if (tBundle.containsKey("leaderboard")) {
				if (tBundle.getBoolean("leaderboard")) {
					// Without a signed-in player this starts sign-in instead of opening the list;
					// 5001 is the request code passed back to onActivityResult.
					if (isSignedIn()) {
						startActivityForResult(Games.Leaderboards
								.getAllLeaderboardsIntent(getApiClient()), 5001);
					} else {
						THIS.beginUserInitiatedSignIn();
					}
				}
			}

			// Submit score to GooglePlay
			if (isSignedIn()) {
				// Scores arrive as floats keyed by leaderboard ID and are dropped when no player
				// is signed in. Classic and dynamic values are multiplied by 1000 before
				// truncation to long, so 12.3456 becomes 12345. The other modes are truncated
				// directly, so 87.9 becomes 87.
				if (tBundle.containsKey(getString(R.string.leaderboard_classic))) {
					float s = tBundle
							.getFloat(getString(R.string.leaderboard_classic)) * 1000f;
					Games.Leaderboards.submitScore(getApiClient(),
							getString(R.string.leaderboard_classic), (long) s);
				}

				if (tBundle.containsKey(getString(R.string.leaderboard_arcade_mode))) {
					float s = tBundle
							.getFloat(getString(R.string.leaderboard_arcade_mode));
					Games.Leaderboards.submitScore(getApiClient(),
							getString(R.string.leaderboard_arcade_mode),
							(long) s);
				}

				if (tBundle.containsKey(getString(R.string.leaderboard_zen))) {
					float s = tBundle
							.getFloat(getString(R.string.leaderboard_zen));
					Games.Leaderboards.submitScore(getApiClient(),
							getString(R.string.leaderboard_zen), (long) s);
				}

				if (tBundle.containsKey(getString(R.string.leaderboard_endless_mode))) {
					float s = tBundle
							.getFloat(getString(R.string.leaderboard_endless_mode));
					Games.Leaderboards.submitScore(getApiClient(),
							getString(R.string.leaderboard_endless_mode),
							(long) s);
				}

				if (tBundle.containsKey(getString(R.string.leaderboard_dynamic_mode))) {
					float s = tBundle
							.getFloat(getString(R.string.leaderboard_dynamic_mode)) * 1000f;
					Games.Leaderboards.submitScore(getApiClient(),
							getString(R.string.leaderboard_dynamic_mode),
							(long) s);
				}
			}

		}

	}

	public void exitGame() {
		// System.exit(0) ends the whole process right after finish, native game code included.
		finish();
		System.exit(0);
	}

}
