/*
 * Stand-in for Play Games' leaderboard service: no server; each submitted score is kept under its
 * leaderboard id, the last one standing.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Games {

	static public class Leaderboards {

		static public final Map<String, Long> scores = new HashMap<String, Long>();

		/**
		 * The client goes unused here; the real call needs it connected.
		 */
		static public void submitScore(GoogleApiClient client, String id, long score) {
			scores.put(id, score);
		}

		static public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.LEADERBOARDS");
		}
	}

}
