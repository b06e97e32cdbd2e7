// Stand-in for Google Play games services: leaderboards kept on this device, each board keeping its
// best score; the leaderboard Intent names the board and carries that score. A client built without
// Games.API is refused, as the real service refuses it.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

public class Games {
	public static final Object API = "Games.API";
	public static final Object SCOPE_GAMES = "Games.SCOPE_GAMES";
	public static final Leaderboards Leaderboards = new Leaderboards();

	public static class Leaderboards {
		public static final String ACTION_SHOW = "games.SHOW_LEADERBOARD";
		private final HashMap<String, Long> best = new HashMap<String, Long>();

		private static void check(GoogleApiClient client) {
			if (!client.hasApi(API)) throw new IllegalStateException("GoogleApiClient is not built with Games.API");
		}

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			check(client);
			Long old = best.get(leaderboardId);
			if (old == null || score > old) best.put(leaderboardId, score);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			check(client);
			Intent intent = new Intent(ACTION_SHOW).putExtra("leaderboard_id", leaderboardId);
			if (best.containsKey(leaderboardId)) intent.putExtra("score", best.get(leaderboardId));
			return intent;
		}
	}
}
