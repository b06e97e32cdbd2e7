/*
 * Tests the daily spin from the title: a full spin's reel timing and payout, the payout rule fed
 * fixed middle rows through Engine.CompareCards, and the consecutive-day count kept in the
 * play_date and play_day preferences. As the expected totals show, each spin result adds its
 * payout plus 200 tokens.
 */
package com.Evdanex.DealNoDeal.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Evdanex.DealNoDeal.AppTest;
import com.Evdanex.DealNoDeal.Constants;

import org.junit.Test;

public class DailySpinTest extends AppTest {
	@Test
	public void theDailySpinPaysTheMiddleRowAndTheDayOncePerDay() {
		start();
		tap("onDailySpin");
		DailySpinLayer spin = find(DailySpinLayer.class);
		Engine engine = spin.m_Eng;
		tap("onFreeSpin");
		idle(1.5);
		assertFalse(engine.m_bSloting[0]);
		// At 1.5 s the first reel has stopped while the third still spins.
		assertTrue(engine.m_bSloting[2]);
		idle(2.5);
		assertTrue(engine.isStopAllSlots());
		int[] row = engine.m_nArrCards[1];
		// The same rule as CompareCards, worked out here from the final middle row.
		int nPayout = row[0] == row[1] && row[1] == row[2] ? 100 * (row[0] + 1)
				: row[0] == row[1] || row[1] == row[2] || row[0] == row[2] ? 50 : 0;
		assertEquals(nPayout, spin.m_nSpinResult);
		assertEquals(1000 + nPayout + 200, prefs().getInt("token_count", 0));
		assertTrue(labels().contains(String.valueOf(nPayout + 200)));
		tap("onBack");
		idle(0.1);
		// Today's spin is taken, so the title no longer offers the button.
		assertNull(button("onDailySpin"));
	}

	@Test
	public void middleRowPayout() {
		start();
		tap("onDailySpin");
		DailySpinLayer spin = find(DailySpinLayer.class);
		int[][] rows = {{3, 3, 3}, {2, 1, 2}, {1, 1, 0}, {0, 2, 2}, {0, 1, 3}};
		// {3, 3, 3} pays 100 x (3 + 1) = 400, any pair pays 50, three different cards pay 0.
		int[] payouts = {400, 50, 50, 50, 0};
		for (int i = 0; i < rows.length; i++) {
			spin.m_Eng.m_nArrCards[1] = rows[i];
			spin.m_Eng.CompareCards();
			assertEquals(payouts[i], spin.m_nSpinResult);
		}
		// Payouts 400 + 50 + 50 + 50 + 0 = 550, plus 200 for each of the five CompareCards calls.
		assertEquals(1000 + 550 + 5 * 200, Constants.shared().g_nToken);
	}

	@Test
	public void theDayCountGoesOnFromYesterdayElseStartsAgain() throws Exception {
		// Each row is {saved date as days from today, saved day count, expected count}: yesterday
		// goes on from 3 to 4, two days ago starts again at 1.
		int[][] datesAndDays = {{-1, 3, 4}, {-2, 3, 1}};
		for (int[] c : datesAndDays) {
			prefs().edit().putInt("play_date", DealTitleLayer.today() + c[0]).putInt("play_day", c[1]).commit();
			freshConstants();
			start();
			tap("onDailySpin");
			assertEquals(c[2], Constants.shared().g_nPlayDay);
			assertEquals(DealTitleLayer.today(), prefs().getInt("play_date", 0));
		}
	}
}
