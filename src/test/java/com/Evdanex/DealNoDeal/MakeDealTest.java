/*
 * End-to-end tests of MakeDeal's integrations, each starting at the title: saved tokens and the
 * token label, music and effects against the bgm and effect preferences and activity pause and
 * resume, billing results for the three packs, the rewarded video result, leaderboard submission,
 * Google API connection failures and the Facebook feed dialog. Most steps tap scene buttons;
 * billing, connection and Facebook callbacks are called directly on the activity's fields.
 */
package com.Evdanex.DealNoDeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Evdanex.DealNoDeal.scene.DealTitleLayer;
import com.Evdanex.DealNoDeal.scene.FreeTokenLayer;
import com.Evdanex.DealNoDeal.scene.GameResultLayer;
import com.Evdanex.DealNoDeal.scene.StoreLayer;
import com.applovin.adview.RewardedVideoActivity;
import com.facebook.FacebookException;
import com.facebook.internal.WebDialog;
import com.google.android.gms.common.ConnectionResult;
import com.nala.android.iap.util.IabResult;
import com.nala.android.iap.util.Purchase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class MakeDealTest extends AppTest {
	@Test
	public void startShowsTheTitleAndLoadsWhatWasSaved() throws Exception {
		start();
		assertTrue(layer() instanceof DealTitleLayer);
		// With no saved preferences the title shows 1000 tokens.
		assertTrue(labels().contains("1000"));
		for (String selector : new String[] {"onPlay", "onDailySpin", "onStore", "onFreeToken", "onLeaderboard"})
			assertNotNull(selector, button(selector));
		Constants.shared().g_nToken = 4321;
		activity.saveSetting();
		// Dropping the singleton and starting again checks that 4321 comes back from what
		// saveSetting wrote.
		freshConstants();
		start();
		assertEquals(4321, Constants.shared().g_nToken);
		assertTrue(labels().contains("4321"));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void soundFollowsTheSettingsAndTheActivity() throws Exception {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Gives every media source a 1000 ms length and no preparation delay so players can start,
		// and collects each created player to check which one plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Both sound settings are off before start, so the first tap must make no click and no
		// music may play.
		prefs().edit().putBoolean("bgm", false).putBoolean("effect", false).commit();
		start();
		Field poolField = SoundEngine.class.getDeclaredField("pool");
		poolField.setAccessible(true);
		SoundPool pool = (SoundPool) poolField.get(SoundEngine.sharedEngine());
		tap("onStore");
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.buttonclick));
		assertFalse(players.stream().anyMatch(MediaPlayer::isPlaying));

		// Turned on in the running activity with no restart; the next tap and the title's music
		// must follow.
		activity.m_bBGM = activity.m_bEffect = true;
		tap("onBack");
		idle(0.1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.buttonclick));
		MediaPlayer bgm = players.stream().filter(MediaPlayer::isPlaying).findFirst().get();
		assertTrue(bgm.isLooping());
		controller.pause();
		// Pausing drops the music's volume to 0, and resuming brings it back to 1.
		assertEquals(0, shadowOf(bgm).getLeftVolume(), 0);
		controller.resume();
		assertEquals(1, shadowOf(bgm).getLeftVolume(), 0);
	}

	@Test
	public void storePacksAnswerUnpaidAndAPaidPackAddsItsTokensOnce() {
		start();
		tap("onStore");
		assertTrue(layer() instanceof StoreLayer);
		tap("onCoin1");
		tap("onCoin2");
		tap("onCoin3");
		// Taps only start purchases, so without a billing result the count stays at 1000.
		assertEquals(1000, Constants.shared().g_nToken);

		String[] packs = {activity.SKU_COIN1, activity.SKU_COIN2, activity.SKU_COIN3};
		int[] tokens = {2500, 11500, 61500};
		for (int i = 0; i < 3; i++) {
			Purchase pack = new Purchase(packs[i], "");
			// Each pack's result arrives twice but counts once: 1000 + 1500 = 2500, + 9000 =
			// 11500, + 50000 = 61500, saved each time.
			activity.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "paid"), pack);
			activity.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "paid"), pack);
			assertEquals(tokens[i], Constants.shared().g_nToken);
			assertEquals(tokens[i], prefs().getInt("token_count", 0));
		}
		// Longer than the store's 0.5 s refresh, so the label shows the total.
		idle(0.6);
		assertTrue(labels().contains("61500"));
		tap("onBack");
		idle(0.1);
		assertTrue(layer() instanceof DealTitleLayer);
	}

	@Test
	public void aWatchedVideoGivesTokensAndACancelledOneTheAdsDialog() {
		start();
		tap("onFreeToken");
		assertTrue(layer() instanceof FreeTokenLayer);
		tap("onWatch");
		IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1111, video.requestCode);
		assertEquals(RewardedVideoActivity.class.getName(), video.intent.getComponent().getClassName());
		// A finished video is worth 100 tokens: 1000 becomes 1100, saved and shown.
		shadowOf(activity).receiveResult(video.intent, Activity.RESULT_OK, null);
		idle(0.6);
		assertTrue(labels().contains("1100"));
		assertEquals(1100, prefs().getInt("token_count", 0));

		tap("onWatch");
		video = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled video adds nothing and raises the Ads dialog instead.
		shadowOf(activity).receiveResult(video.intent, Activity.RESULT_CANCELED, null);
		assertEquals(1100, Constants.shared().g_nToken);
		AlertDialog ads = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ads", shadowOf(ads).getTitle().toString());
		assertEquals("You have lost network connection", shadowOf(ads).getMessage().toString());
	}

	@Test
	public void theLeaderboardShowsTheBestSubmittedWin() {
		start();
		for (int offer : new int[] {5000000, 4000000}) {
			// Set before each result scene because GameResultLayer clears it once read.
			Constants.shared().g_bGameSuccess = true;
			CCDirector.sharedDirector().replaceScene(GameResultLayer.scene(offer));
			idle(0.1);
		}
		// The smaller second win leaves the best at 5000000.
		assertEquals(5000000, Constants.shared().g_nBestCoin);
		tap("onBack");
		idle(0.1);
		tap("onLeaderboard");
		IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(activity.REQUEST_LEADERBOARD, board.requestCode);
		assertEquals(activity.getString(R.string.leaderboard_id), board.intent.getStringExtra("leaderboard_id"));
		// The score carried by the leaderboard request is the best win, not the last one.
		assertEquals(5000000, board.intent.getLongExtra("score", 0));
	}

	@Test
	public void aFailedConnectionIsResolvedOrShowsTheErrorDialogUntilDismissed() {
		start();
		assertTrue(activity.mGoogleApiClient.isConnected());
		activity.mGoogleApiClient.disconnect();
		PendingIntent fix = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
		// A failure carrying a resolution starts it with request code 1001, and an OK result for
		// that code reconnects.
		activity.onConnectionFailed(new ConnectionResult(4, fix));
		assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		activity.onActivityResult(1001, Activity.RESULT_OK, null);
		assertTrue(activity.mGoogleApiClient.isConnected());

		// Without a resolution an error dialog names the code; while it is open a further failure
		// reuses it, and only after dismissal does a new one appear.
		activity.onConnectionFailed(new ConnectionResult(9, null));
		idle(0.1);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Google Play services error 9", shadowOf(error).getMessage().toString());
		activity.onConnectionFailed(new ConnectionResult(7, null));
		idle(0.1);
		assertSame(error, ShadowAlertDialog.getLatestAlertDialog());
		error.dismiss();
		idle(0.1);
		activity.onConnectionFailed(new ConnectionResult(7, null));
		idle(0.1);
		assertNotSame(error, ShadowAlertDialog.getLatestAlertDialog());
		// Stopping the activity disconnects the client.
		controller.pause().stop();
		assertFalse(activity.mGoogleApiClient.isConnected());
	}

	@Test
	public void theFacebookFeedShowsTheBestCoinAndOnlyAnErrorToasts() throws Exception {
		start();
		activity.shareFaceBook();
		Dialog feed = ShadowDialog.getLatestDialog();
		ViewGroup content = (ViewGroup) ((ViewGroup) feed.findViewById(android.R.id.content)).getChildAt(0);
		// The feed text ends with the best coin, 10000 when nothing is saved.
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().endsWith("I got 10000 best coins in Jackpot."));
		((Button) content.getChildAt(1)).performClick();
		assertNull(ShadowToast.getLatestToast());

		Field listener = WebDialog.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((WebDialog.OnCompleteListener) listener.get(feed)).onComplete(null, new FacebookException("offline"));
		assertEquals("Network error", ShadowToast.getTextOfLatestToast());
	}
}
