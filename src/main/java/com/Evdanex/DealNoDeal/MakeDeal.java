/*
 * Main activity that connects the game to platform services. onCreate publishes the instance for
 * shared(), reads product IDs and builds the games/Drive client. It then restores preferences into
 * the Constants singleton, starts billing, launches the title scene and starts the ad SDKs. A
 * purchase moves through the purchase flow, the purchase listener and a consume call to the
 * consume listener, which adds tokens to Constants and saves them. Lifecycle callbacks pause
 * sound, call ad SDK hooks and connect the client, and mResolvingError coordinates
 * connection-failure resolution across several callbacks.
 */
package com.Evdanex.DealNoDeal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.Evdanex.DealNoDeal.scene.DealTitleLayer;
import com.Evdanex.nodes.CCActivity;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.WebDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.nala.android.iap.util.IabHelper;
import com.nala.android.iap.util.IabResult;
import com.nala.android.iap.util.Inventory;
import com.nala.android.iap.util.Purchase;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;

import java.util.Locale;

import org.cocos2d.nodes.CCDirector;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;

public class MakeDeal extends CCActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Product IDs are read from string resources in onCreate, and every billing listener compares
	 * SKUs against them.
	 */
	String SKU_COIN1;
	String SKU_COIN2;
	String SKU_COIN3;
	/**
	 * Billing helper that onDestroy sets to null. Each billing callback returns early when it is
	 * null, so callbacks that arrive after teardown do nothing.
	 */
	IabHelper mHelper;	
	
	private static MakeDeal instance = null;
	
	/**
	 * Sound preference flags, loaded in loadSetting and written in saveSetting. DealSoundManager
	 * checks them before each play call.
	 */
	public boolean m_bBGM; 
	public boolean m_bEffect;
	
	/**
	 * Returns the activity stored in onCreate, or null before onCreate has run.
	 */
	public static MakeDeal shared()
	{
		return instance;
	}
		
    GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to startActivityForResult when the leaderboard is shown.
     */
    final int REQUEST_LEADERBOARD = 12345;
    
	@Override
    protected void onCreate(Bundle savedInstanceState)
    { 
    	super.onCreate(savedInstanceState);	    	    	    	
    	
    	// Stored before anything else so that shared() is valid for the listeners and scene
    	// started below.
    	instance = this;
    	
    	Resources res = getResources();
		SKU_COIN1 = res.getString(R.string.sku1);
		SKU_COIN2 = res.getString(R.string.sku2);
		SKU_COIN3 = res.getString(R.string.sku3);
		
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
	    	    	    	
    	// Loading fills Constants from preferences and keeps the field defaults for missing keys.
    	// Saving straight afterwards writes those values back, so a first run stores the defaults.
    	loadSetting();
    	saveSetting();

    	String base64EncodedPublicKey = getResources().getString(R.string.base64encodedpublickey);		
    	mHelper = new IabHelper(this, base64EncodedPublicKey);
    	
    	mHelper.enableDebugLogging(true);
    	
    	// Setup runs asynchronously. On success the inventory is queried, so purchases still owned
    	// from earlier sessions get consumed and credited.
    	mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) 
			{
				if (result.isSuccess())
				{
					if (mHelper == null) return;
					
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}				
			}
    	});
       
        // The title scene starts after settings load, so it sees the restored Constants values.
        CCDirector.sharedDirector().runWithScene(DealTitleLayer.scene());
        
        initAds();
    }
    

	/**
	 * Configures the ad SDKs from string resources. A PlayHaven exception is only logged, so
	 * startup continues.
	 */
	private void initAds() {
		Resources res = getResources();
		String CHARTBOOST_APP_ID = res.getString(R.string.cb_app_id);		
		String CHARTBOOST_APP_SIGNATURE = res.getString(R.string.cb_app_signature);		

		Chartboost.startWithAppId(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE);	
		Chartboost.onCreate(this);

		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.isAdReadyToDisplay( this );
		
		try {
			PlayHaven.configure(this, R.string.playhaven_token, R.string.playhaven_secret);
			OpenRequest open = new OpenRequest();
			open.send(this);
		} catch (PlayHavenException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds 100 tokens and saves at once, so 1000 tokens become 1100 and stay after a restart.
	 */
	public void getMoreToken()
	{		
		Constants.shared().g_nToken += 100;		
		saveSetting();
	}
	
	/**
	 * Each coin method starts the billing flow for its own SKU with the same request code. The
	 * result reaches mPurchaseFinishedListener through onActivityResult and handleActivityResult.
	 */
	public void coin1()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN1, 123456789, mPurchaseFinishedListener);	
	}
	
	public void coin2()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN2, 123456789, mPurchaseFinishedListener);	
	}
	
	public void coin3()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN3, 123456789, mPurchaseFinishedListener);	
	}
	
	// Payload is read but not checked; every purchase is accepted.
	boolean verifyDeveloperPayload(Purchase p)
	{
		p.getDeveloperPayload();
		
		return true;
	}
	
	/**
	 * Consumes any owned coin SKU so that its tokens are granted through mConsumeFinishedListener.
	 * If the query fails, nothing is consumed.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			if (mHelper == null) return;
			
			if (!result.isFailure())
			{
				// The three SKUs are checked separately, so several pending purchases can be
				// consumed in one pass.
				Purchase pur1 = inventory.getPurchase(SKU_COIN1);
				if (pur1 != null)
				{
					if (verifyDeveloperPayload(pur1))
						mHelper.consumeAsync(inventory.getPurchase(SKU_COIN1), mConsumeFinishedListener);
				}
				
				Purchase pur2 = inventory.getPurchase(SKU_COIN2);
				if (pur2 != null)
				{
					if (verifyDeveloperPayload(pur2))
						mHelper.consumeAsync(inventory.getPurchase(SKU_COIN2), mConsumeFinishedListener);
				}
				
				Purchase pur3 = inventory.getPurchase(SKU_COIN3);
				if (pur3 != null)
				{
					if (verifyDeveloperPayload(pur3))
						mHelper.consumeAsync(inventory.getPurchase(SKU_COIN3), mConsumeFinishedListener);
				}
			}
		}
	};
	
	/**
	 * Failed or rejected purchases end here without any grant. A purchase for a known SKU is
	 * consumed, and tokens are added only after consumption succeeds. An unknown SKU is neither
	 * consumed nor credited.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			if (mHelper == null) return;
							
			if (result.isFailure())
			{
				return;
			}
		    else if (!verifyDeveloperPayload(purchase)) 
		    {
		    	return;
		    }
			else
			{
				String sku = purchase.getSku();
				
				if (sku.equals(SKU_COIN1))
				{
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);						
				}							
				else if (sku.equals(SKU_COIN2))
				{
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);	
				}
				else if (sku.equals(SKU_COIN3))
				{
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);	
				}
			}
			
		}
	};
	
    /**
     * Grants tokens only when consumption succeeds, so a failed consume leaves the purchase owned
     * for the next inventory query to pick up. Example: with 1000 tokens, consuming SKU_COIN2
     * gives 10000.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) 
        {
        	if (mHelper == null) return;
            if (result.isSuccess()) 
            {
                String sku = purchase.getSku();
                
				if (sku.equals(SKU_COIN1))
				{
					Constants.shared().g_nToken += 1500;
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);						
				}							
				else if (sku.equals(SKU_COIN2))
				{
					Constants.shared().g_nToken += 9000;
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);	
				}
				else if (sku.equals(SKU_COIN3))
				{
					Constants.shared().g_nToken += 50000;
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);	
				}
				// Runs for every successful consume, including an unknown SKU, and persists the
				// new balance so a credited purchase survives an app stop.
				saveSetting();
            }
        }
    };
    
    /**
     * Posted to the UI thread. A score submitted while the client is not connected is dropped
     * without notice.
     */
    public void submitScore(final int score)
    {
        final String LEADERBOARD_ID = getResources().getString(R.string.leaderboard_id);
    	
    	runOnUiThread(new Runnable() {
			public void run() {
				if (mGoogleApiClient.isConnected()) {					
					Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_ID, score);
				}
			}
    	});
    }
    
    /**
     * Opens the leaderboard activity with REQUEST_LEADERBOARD, and its result passes through
     * onActivityResult.
     */
    public void showLeaderBoard()
    {
        final String LEADERBOARD_ID = getResources().getString(R.string.leaderboard_id);
    	Intent intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, LEADERBOARD_ID);
		startActivityForResult(intent, REQUEST_LEADERBOARD);
    }

	/**
	 * Each read uses the current Constants value as its default, so absent keys keep the field
	 * initializers.
	 */
	private void loadSetting() 
	{
		SharedPreferences pref = getSharedPreferences("setting", MODE_PRIVATE);
	    
		m_bBGM = pref.getBoolean("bgm", true);
	    m_bEffect = pref.getBoolean("effect", true);
	    
	    Constants.shared().g_nLevel = pref.getInt("upgrade_level", Constants.shared().g_nLevel);
	    Constants.shared().g_nToken = pref.getInt("token_count", Constants.shared().g_nToken);
	    Constants.shared().g_nXp = pref.getInt("curLevel_xp", Constants.shared().g_nXp);
	    
	    // The flags are stored as one comma-joined string, and a stored value needs at least
	    // POWERUP_SELECTABLE_COUNT items. Any item other than true (ignoring case) becomes false.
	    String strSelectablePowerups = pref.getString("selectable_powerup_count", "");
	    if (!strSelectablePowerups.equals("")) 
	    {
	    	String[] values = strSelectablePowerups.split(",");
	    	for (int i = 0; i < Constants.POWERUP_SELECTABLE_COUNT; ++i)
	    	{
	    		Constants.shared().g_bSelectablePowerups[i] = Boolean.valueOf(values[i]);	    		
	    	}
	    }
	    
	    Constants.shared().g_nBestCoin = pref.getInt("best_coin", Constants.shared().g_nBestCoin);
	    Constants.shared().g_nBestToken = pref.getInt("best_token", Constants.shared().g_nBestToken);
	    Constants.shared().g_nBestXp = pref.getInt("best_xp", Constants.shared().g_nBestXp);
	    
	    Constants.shared().g_nPlayDate = pref.getInt("play_date", Constants.shared().g_nPlayDate);
	    Constants.shared().g_nPlayDay = pref.getInt("play_day", Constants.shared().g_nPlayDay);
	}
	
	/**
	 * Writes every persisted field through one editor. apply updates memory at once and writes to
	 * disk in the background.
	 */
	public void saveSetting()
	{
		SharedPreferences pref = getSharedPreferences("setting", MODE_PRIVATE);		
		String strSelectablePowerups = "";
		String strSub = "";
		
		// The separator is empty on the first pass, so the defaults give
		// true,true,false,false,false with no leading comma.
		for (int i = 0; i < Constants.POWERUP_SELECTABLE_COUNT; ++i)
		{
			strSelectablePowerups = String.format(Locale.ENGLISH, "%s%s%b", strSelectablePowerups, strSub, Constants.shared().g_bSelectablePowerups[i]);
			strSub = ",";
		}
		
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("bgm", m_bBGM);
		edit.putBoolean("effect", m_bEffect);
		
		edit.putInt("upgrade_level", Constants.shared().g_nLevel);
	    edit.putInt("token_count", Constants.shared().g_nToken);
	    edit.putInt("curLevel_xp", Constants.shared().g_nXp);
		edit.putString("selectable_powerup_count", strSelectablePowerups);
		
		edit.putInt("best_coin", Constants.shared().g_nBestCoin);
	    edit.putInt("best_token", Constants.shared().g_nBestToken);
	    edit.putInt("best_xp", Constants.shared().g_nBestXp);
		
	    edit.putInt("play_date", Constants.shared().g_nPlayDate);
	    edit.putInt("play_day", Constants.shared().g_nPlayDay);
	    
		edit.apply();
	}
    
    /**
     * Connecting is skipped while a resolution is in progress, because onActivityResult reconnects
     * once it returns. A rewarded ad is preloaded on each start and its outcome is only logged.
     * Exceptions are caught so the activity still starts.
     */
    @Override
    public void onStart()
    {
    	super.onStart();
    	
    	try {
	    	Chartboost.onStart(this);
			if (!mResolvingError)
				mGoogleApiClient.connect();
			AppLovinIncentivizedInterstitial incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(this);

			incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
				public void adReceived(AppLovinAd appLovinAd) {
					Log.d("Nala", "Ad Ready");
				}

				public void failedToReceiveAd(int errorCode) {
					Log.d("Nala", "Ad Load Failed: " + errorCode);
				}
			});
		} catch (Exception e) {
    		e.printStackTrace();
    	}
    } 
    
    @Override
    protected void onResume()
    {
        super.onResume();
        try {
	        DealSoundManager.sharedManager().resume();
	        Chartboost.onResume(this);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Calling sharedManager() here creates and preloads the sound manager if none exists yet. It
     * mutes sound rather than stopping it, and onResume restores the volume.
     */
    @Override
    protected void onPause() 
    {        
    	super.onPause();
    	
    	try {
	        DealSoundManager.sharedManager().pause();
	        Chartboost.onPause(this);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Disconnects the games client to pair with the connect in onStart.
     */
    @Override
    public void onStop()
    {
    	super.onStop();
    	
    	try {
	        mGoogleApiClient.disconnect();
			Chartboost.onStop(this);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Disposing the helper and setting it to null makes pending billing callbacks return early.
     */
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
        try {
            if (mHelper != null) 
            {	  
                mHelper.dispose();  
            	mHelper = null;
            }
			Chartboost.onDestroy(this);	         
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * The ad SDK gets the back press first, and the activity only handles it when the SDK did not.
     */
    @Override
    public void onBackPressed() {        
        if (!Chartboost.onBackPressed())
            super.onBackPressed();
   }

    /**
     * Request code for resolution flows and the error dialog, which onActivityResult uses to clear
     * mResolvingError.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private static final String DIALOG_ERROR = "dialog_error";
	/**
	 * True while a resolution activity or error dialog is showing. It stops onConnectionFailed
	 * from starting another one and onStart from reconnecting.
	 */
	private boolean mResolvingError=false;
	
    @Override
	public void onConnected(Bundle connectionHint) 
    {
        Log.d("Nala", "onConnected");
	}
    
    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("Nala", "onConnectionSuspended");
    }
    
    /**
     * When a resolution exists, the flag is set before launching it so repeated failures are
     * ignored, and if the intent cannot be sent the client just reconnects. Without a resolution
     * an error dialog is shown, and the flag stays set until the dialog is dismissed.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) 
    {
        try {
            if (!mResolvingError) 
            {
                if (result.hasResolution()) 
                {
                    try 
                    {	
                        mResolvingError = true;
                        result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
                    } catch (IntentSender.SendIntentException e) {
                        mGoogleApiClient.connect();
                    }
                } 
                else 
                {
                    showErrorDialog(result.getErrorCode());
                    mResolvingError = true;
                }
            }		
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Passes the error code through fragment arguments so the dialog can rebuild itself from them.
     */
    private void showErrorDialog(int errorCode) 
    {
        try {
        	ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        	 
	        Bundle args = new Bundle();
	        args.putInt(DIALOG_ERROR, errorCode);
	        dialogFragment.setArguments(args);
	        dialogFragment.show(getSupportFragmentManager(), "errordialog");	        
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    public void onDialogDismissed() {
        mResolvingError = false;
    }
	
    /**
     * Builds the Play services error dialog from the stored code and returns null if building
     * throws. Dismissing it calls back into the activity to clear mResolvingError.
     */
    public static class ErrorDialogFragment extends DialogFragment{
    	@Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
    		Dialog errorDialog = null;
    		try {
	            int errorCode = getArguments().getInt(DIALOG_ERROR);
	            errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode,
	                    getActivity(), REQUEST_RESOLVE_ERROR);	     
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
            
    		return errorDialog;
    	}
    	
       @Override
       public void onDismiss(DialogInterface dialog) {
      	   ((MakeDeal)getActivity()).onDialogDismissed();
       }
    }

    /**
     * Each block checks its own request code, and then every result is offered to the billing
     * helper. The superclass sees a result only when the helper does not handle it, and with no
     * helper the superclass is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        if (requestCode == REQUEST_RESOLVE_ERROR) 
        {
            mResolvingError = false;
            if (resultCode == RESULT_OK) 
            {
                    // Connects only when the client is neither connected nor connecting, which
                    // avoids a duplicate connect.
                    if (!mGoogleApiClient.isConnecting() &&
                        !mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                    }
            }           
        }
        // Request code 1111 grants 100 tokens through getMoreToken on RESULT_OK. Any other result
        // code shows an alert.
        if(requestCode==1111)
        {
        		if(resultCode==RESULT_OK){
        			shared().getMoreToken();
        		}else{
        			AlertDialog.Builder builder=new AlertDialog.Builder(this);
        			builder.setTitle("Ads");
        			builder.setMessage("You have lost network connection");
        			builder.setPositiveButton("OK", null);
        			builder.show();
        		}
        }
        
        if (mHelper != null)
        {
            if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            {
            	super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    
    /**
     * Shares the best coin count in a feed dialog, built on the UI thread because the dialog
     * creates a window.
     */
    public void shareFaceBook() {
    	String caption = "DealOrNoDeal";
        String description = "I got " + Constants.shared().g_nBestCoin + " best coins in Jackpot.";
        
        final Bundle params = new Bundle();
        params.putString("name", caption);
        params.putString("caption", caption);
        params.putString("description", description);
        
        runOnUiThread(new Runnable() {
			public void run() {
				showDialogWithoutNotificationBar("feed", params);
			}
		});
    }
    
    /**
     * Runs on a new thread because posting the status is a network call, and any failure is only
     * logged.
     */
    public void shareTwitter() {
    	new Thread(new Runnable() {
			public void run() {
				try {
	        		String description = "I got " + Constants.shared().g_nBestCoin + " best coins in Jackpot.";
	    		
					Twitter twitter = TwitterFactory.getSingleton(); 

					twitter.setOAuthConsumer("[consumer key]", "[consumer secret]");  
					twitter.getOAuthRequestToken();  
					
					twitter.updateStatus(description);		
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
    	}).start();
    }
    
    /**
     * Errors other than user cancellation show a network-error toast, while success and cancel
     * stay silent. The full-screen flag hides the status bar over the dialog.
     */
    private void showDialogWithoutNotificationBar(String action, Bundle params) {    
    	WebDialog.OnCompleteListener listener = new WebDialog.OnCompleteListener() {

            public void onComplete(Bundle values, FacebookException error) {
                if (error != null) {
                    if (!(error instanceof FacebookOperationCanceledException)) {
                    	Toast.makeText(MakeDeal.this, "Network error", Toast.LENGTH_LONG).show();
                    }
                }
            }

        };
        
        WebDialog dialog = (new WebDialog.Builder(MakeDeal.this, getResources().getString(R.string.facebook_app_id), action, 
        		params)).setOnCompleteListener(listener).build();

        Window dialog_window = dialog.getWindow();
        dialog_window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.show();
    }
}
