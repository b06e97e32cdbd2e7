/*
 * Holds the game's shared mutable state (token balance, bests, level, XP, power-up flags and play
 * counters) in one lazily created instance that MakeDeal fills from preferences and saves back.
 */
package com.Evdanex.DealNoDeal;

public class Constants {
	public int g_nToken = 1000;
	public int g_nBestCoin = 10000;
	public int g_nBestToken = 20;
	public int g_nBestXp = 50;
	public int g_nLevel = 1;
	public int g_nXp = 0;
	
	public static final int PLAY_TOKEN_COUNT = 200;			
	
	public boolean g_bTutorial = true;	
	public boolean g_bFacebookLogin = false;
	
	private static Constants sharedConstants = null;
	
	public static enum POWERUPS
	{
		INCREASE_OFFER_POWERUP,
		ADD_FINAL_CASE_POWERUP,					
		ADD_BONUS_TOKEN_POWERUP,
		ADD_FINAL_CASE_25_POWERUP,
		/**
		 * As the last entry, its ordinal equals the number of power-ups before it, which is 4.
		 */
		POWERUP_COUNT	
	};
	
	public static final int POWERUP_SELECTABLE_COUNT = 5;	
	/**
	 * Has POWERUP_SELECTABLE_COUNT entries, and MakeDeal's loadSetting and saveSetting index it up
	 * to that count.
	 */
	public boolean[] g_bSelectablePowerups = {true, true, false, false, false};	
	public int g_nSelectedPowerups[] = {-1, -1, -1, -1, -1};
	public boolean g_bGameOver = false;
	public boolean g_bGameSuccess = false;
	
	public int g_nPlayDate = 0;
	public int g_nPlayDay = 0;
	
	public static Constants shared()
	{
		if (Constants.sharedConstants == null)
		{
			Constants.sharedConstants = new Constants();
		}
		return sharedConstants;
	}
}
