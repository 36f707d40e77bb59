/*
 * Stand-in for the cocos2d-x engine's activity, with the Play Games sign-in that the game's engine
 * activity carries. No engine or renderer runs. The player is signed out at start;
 * beginUserInitiatedSignIn() signs in at once and calls onSignInSucceeded().
 */
package org.cocos2dx.lib;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class Cocos2dxActivity extends Activity {

	private GoogleApiClient apiClient;

	public boolean isSignedIn() {
		return apiClient != null;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void beginUserInitiatedSignIn() {
		apiClient = new GoogleApiClient();
		onSignInSucceeded();
	}

	public abstract void onSignInSucceeded();

}
