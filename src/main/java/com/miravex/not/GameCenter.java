/*
 * Leaderboard bridge: reportScore and showLeaderboard post bundles to the activity's main handler,
 * while authenticateLocalUser and retrieveTopXScores only print to standard output.
 */
package com.miravex.not;

import android.os.Bundle;
import android.os.Message;

public class GameCenter {
	
	static public void authenticateLocalUser() {
		System.out.println("GameCenter:authenticateLocalUser");
	}
	
	static public void reportScore(float points, String category) {
		
		Message tMsg = new Message();
		Bundle tBundle = new Bundle();
		// The category becomes the bundle key, so it must equal a leaderboard ID string resource
		// for the handler to submit it.
		tBundle.putFloat(category, points);
		tMsg.setData(tBundle);
		NotA.MainHandler.sendMessage(tMsg);
		
	}
	
	static public void retrieveTopXScores(int x, String category) {
		System.out.println("GameCenter:retrieveTopXScores::::" + x + ":" + category);
	}
	
	static public void showLeaderboard() {
		Message tMsg = new Message();
		Bundle tBundle = new Bundle();
		tBundle.putBoolean("leaderboard", true);
		tMsg.setData(tBundle);
		NotA.MainHandler.sendMessage(tMsg);
	}

}
