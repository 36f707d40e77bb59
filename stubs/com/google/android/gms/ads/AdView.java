/*
 * Stand-in for the ad SDK's banner: an empty View that fetches nothing and counts the ads asked of
 * it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public int loads;
	public boolean paused, destroyed;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The id is dropped here, unlike the real AdView, which stores it.
	 */
	public void setAdUnitId(String id) {
	}

	public void setAdSize(AdSize size) {
	}

	public void loadAd(AdRequest request) {
		loads++;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
	}

}
