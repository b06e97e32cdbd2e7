/*
 * Plays whole games through the title, the goal dialog and the game layer, checking rounds, banker
 * offers, powerups and results against rules worked out here from the board's state. Steps wait
 * with fixed idles sized to the game's animations, so a change in an animation's length can break
 * these tests. m_nLevel, m_nBetCount, m_nBankerOffer and the bet arrays are read and set directly
 * on DealGameLayer and BetLayer.
 */
package com.Evdanex.DealNoDeal.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.Evdanex.DealNoDeal.AppTest;
import com.Evdanex.DealNoDeal.Constants;
import com.facebook.internal.WebDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DealGameTest extends AppTest {
	private DealGameLayer game;
	private BetLayer bet;

	/** Play from the title, the goal dialog (taking its powerups when asked), then one's own case. */
	private void toFirstRound(boolean powerups) {
		tap("onPlay");
		game = find(DealGameLayer.class);
		bet = find(BetLayer.class);
		assertTrue(labels().contains("Goal: beat your best of $" + Constants.shared().g_nBestCoin));
		// The goal dialog resets all five slots to -1 before offering powerups.
		assertArrayEquals(new int[] {-1, -1, -1, -1, -1}, Constants.shared().g_nSelectedPowerups);
		if (powerups) {
			tap("onPowerup");
			tap("onPowerup");
			// Each tap disables the button it used, so after two no enabled powerup button is
			// left.
			assertNull(button("onPowerup"));
		}
		tap("onClose");
		// Long enough for the game's opening messages after the dialog closes.
		idle(12.5);
		assertTrue(labels().contains("Pick a briefcase to keep for yourself!"));
		tap("onSelectWoman");
		idle(6.5);
	}

	/** Opens the round's cases until the banker offers; returns the offer that the rule gives. */
	private int playRound() {
		int nOpened = drawn();
		for (int n = game.m_nBetCount; n > 0; n--) {
			tap("onSelectWoman");
			idle(5.2);
		}
		// A round opens 6 minus the level but at least 1 case: level 0 opens 6, level 5 and up
		// open 1.
		assertEquals(nOpened + 6 - Math.min(game.m_nLevel, 5), drawn());
		int nSum = 0;
		for (int i = 0; i < BetLayer.BET_COUNT; i++)
			if (!bet.m_bSelectedBets[i]) nSum += bet.nBetAmount[i];
		assertNotNull(button("onDeal"));
		// Level + 1 times the integer mean of unopened amounts, divided by 10: at level 0, 1000000
		// over 20 unopened gives 50000, then 5000.
		return (game.m_nLevel + 1) * (nSum / (BetLayer.BET_COUNT - drawn())) / 10;
	}

	private int drawn() {
		int n = 0;
		for (boolean b : bet.m_bSelectedBets) n += b ? 1 : 0;
		return n;
	}

	private void assertResult(int nAmount, int nOffer) {
		assertTrue(layer() instanceof GameResultLayer);
		// A case worth the offer or less means the deal won.
		assertTrue(labels().contains(nAmount <= nOffer ? "You won $" + nOffer : "You lost"));
		assertFalse(Constants.shared().g_bGameSuccess || Constants.shared().g_bGameOver);
	}

	@Test
	public void aGameTakenToDealEndsWithTheVerdictForTheOffer() {
		start();
		toFirstRound(false);
		// Play took 200 of the starting 1000.
		assertEquals(800, Constants.shared().g_nToken);
		int nOffer = playRound();
		idle(2);
		assertEquals(nOffer, game.m_nBankerOffer);
		tap("onDeal");
		idle(2.1);
		// substring(1) drops the label's leading sign before parsing.
		int nAmount = Integer.parseInt(bet.m_lblBetAmount.getString().substring(1));
		idle(4);
		assertResult(nAmount, nOffer);
		tap("onTwitter");
		tap("onFacebook");
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
	}

	@Test
	public void nineNoDealsEndInKeepOrSwapAndTheNextGameStartsClean() {
		start();
		for (String choice : new String[] {"onKeep", "onSwap"}) {
			toFirstRound(false);
			for (int level = 0; level < 9; level++) {
				playRound();
				tap("onNoDeal");
			}
			// Called directly after the ninth round to raise the last-level alert.
			bet.onNoDeal(null);
			assertEquals("This is Last level. You need to deal.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			idle(3.2);
			assertTrue(labels().contains("Final decision! Which case is higher?"));
			int nOffer = game.m_nBankerOffer;
			tap(choice);
			idle(5.2);
			int nAmount = Integer.parseInt(bet.m_lblMainCaseNumber.getString().substring(1));
			assertEquals(BetLayer.BET_COUNT, drawn());
			idle(3.5);
			assertResult(nAmount, nOffer);
			tap("onBack");
		}
		// Two games at 200 each from 1000.
		assertEquals(600, Constants.shared().g_nToken);
	}

	@Test
	public void eachIncreaseOfferPowerupRaisesTheOfferByATenth() {
		start();
		toFirstRound(true);
		int nOffer = playRound();
		assertEquals(nOffer, game.m_nBankerOffer);
		idle(2);
		// Two powerups each add a tenth, rounded down, in turn: 5000 becomes 5500, then 6050.
		nOffer += nOffer / 10;
		assertEquals(nOffer + nOffer / 10, game.m_nBankerOffer);
	}

	@Test
	public void aCaseHoldingExactlyTheOfferWins() {
		start();
		toFirstRound(false);
		playRound();
		// Every case but 13 is marked opened and the offer set to its exact amount, so the tie
		// must count as a win.
		for (int i = 0; i < BetLayer.BET_COUNT; i++) bet.m_bSelectedBets[i] = i != 13;
		game.m_nBankerOffer = bet.nBetAmount[13];
		tap("onDeal");
		idle(6);
		assertTrue(labels().contains("You won $" + bet.nBetAmount[13]));
	}

	@Test
	public void playWithTooFewTokensOpensTheStore() {
		start();
		Constants.shared().g_nToken = Constants.PLAY_TOKEN_COUNT - 1;
		tap("onPlay");
		assertTrue(layer() instanceof StoreLayer);
		// Too few tokens open the store without charging any.
		assertEquals(Constants.PLAY_TOKEN_COUNT - 1, Constants.shared().g_nToken);
	}
}
