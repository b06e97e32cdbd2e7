package com.Evdanex.DealNoDeal.scene;

import com.Evdanex.DealNoDeal.Constants;
import com.Evdanex.DealNoDeal.DealSoundManager;
import com.Evdanex.DealNoDeal.MakeDeal;
import com.Evdanex.DealNoDeal.R;
import com.Evdanex.nodes.GrowButton;
import com.Evdanex.nodes.MyLayer;
import com.Evdanex.nodes.ScaleLayer;

import java.util.Calendar;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.ccColor3B;

/**
 * Title screen: the token count, Play, the daily spin while today's is not taken, the store, free
 * tokens and the leaderboard.
 */
public class DealTitleLayer extends ScaleLayer {
	public DealTitleLayer() {
		CCSprite sprBg = CCSprite.sprite("title_bg.png");
		this.addChild(sprBg);
		sprBg.setPosition(ccp(1024, 768));
		addTokenLabel(this);

		addButton(this, "btnPlay.png", "onPlay", 240, 190);
		if (Constants.shared().g_nPlayDate != today())
			addButton(this, "btnDailySpin.png", "onDailySpin", 240, 130);
		addButton(this, "btnStore.png", "onStore", 100, 50);
		addButton(this, "btnFreeToken.png", "onFreeToken", 240, 50);
		addButton(this, "btnLeaderboard.png", "onLeaderboard", 380, 50);

		DealSoundManager.sharedManager().playBGM(R.raw.bgm, true);
	}

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new DealTitleLayer();
		scene.addChild(layer);
		return scene;
	}

	/** Today as a count of calendar days in the device's time zone. */
	static int today() {
		Calendar now = Calendar.getInstance();
		return (int) ((now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)) / 86400000L);
	}

	/** The token bar at the top right, as on the daily spin; returns its label. */
	static CCLabel addTokenLabel(MyLayer layer) {
		CCSprite sprImgInfoBar = CCSprite.sprite("token_bg.png");
		layer.addChild(sprImgInfoBar, 1);
		sprImgInfoBar.setPosition(ccp(iDevPixelX(390), iDevPixelY(300)));
		CCLabel lblToken = CCLabel.makeLabel(String.format("%d", Constants.shared().g_nToken), "TitilliumWeb-Black.ttf", iDevSize(14));
		layer.addChild(lblToken, 1);
		lblToken.setPosition(ccp(iDevPixelX(390), iDevPixelY(297)));
		lblToken.setColor(ccColor3B.ccGREEN);
		return lblToken;
	}

	/** A button at (x, y) of the 480 x 320 design screen that calls layer.selector(item). */
	static GrowButton addButton(MyLayer layer, String image, String selector, float x, float y) {
		GrowButton btn = GrowButton.button(image, image, layer, selector);
		layer.addChild(btn, 1);
		btn.setPosition(ccp(iDevPixelX(x), iDevPixelY(y)));
		return btn;
	}

	/** Plays the click and moves on to the scene. */
	static void go(CCScene scene) {
		DealSoundManager.sharedManager().playEffect(R.raw.buttonclick);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, scene));
	}

	public void onPlay(Object sender) {
		if (Constants.shared().g_nToken < Constants.PLAY_TOKEN_COUNT) {
			go(StoreLayer.scene());
			return;
		}
		Constants.shared().g_nToken -= Constants.PLAY_TOKEN_COUNT;
		MakeDeal.shared().saveSetting();
		go(DealGameLayer.scene());
	}

	public void onDailySpin(Object sender) {
		Constants c = Constants.shared();
		int nToday = today();
		c.g_nPlayDay = c.g_nPlayDate == nToday - 1 ? c.g_nPlayDay + 1 : 1;
		c.g_nPlayDate = nToday;
		MakeDeal.shared().saveSetting();
		go(DailySpinLayer.scene());
	}

	public void onStore(Object sender) {
		go(StoreLayer.scene());
	}

	public void onFreeToken(Object sender) {
		go(FreeTokenLayer.scene());
	}

	public void onLeaderboard(Object sender) {
		DealSoundManager.sharedManager().playEffect(R.raw.buttonclick);
		MakeDeal.shared().showLeaderBoard();
	}
}
