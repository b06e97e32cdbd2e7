/*
 * Builds the end-of-game screen from the shared Constants flags and the banker's offer. When
 * g_bGameSuccess is set, it shows the win, raises g_nBestCoin if the offer beats it, submits the
 * score and plays the congratulation effect; otherwise it shows a loss. Either way both game flags
 * are cleared and the settings saved before any node is built, so the next game starts from false
 * flags. Its buttons go back to the title or hand off to MakeDeal's sharing.
 */
package com.Evdanex.DealNoDeal.scene;

import com.Evdanex.DealNoDeal.Constants;
import com.Evdanex.DealNoDeal.DealSoundManager;
import com.Evdanex.DealNoDeal.MakeDeal;
import com.Evdanex.DealNoDeal.R;
import com.Evdanex.nodes.ScaleLayer;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

/**
 * The end of a game: won with the banker's offer, or lost. A win above the best coin becomes the
 * best coin; the game's flags are cleared for the next game.
 */
public class GameResultLayer extends ScaleLayer {
	public GameResultLayer(int nBankerOffer) {
		Constants c = Constants.shared();
		String strResult = "You lost";
		if (c.g_bGameSuccess) {
			strResult = String.format("You won $%d", nBankerOffer);
			// Only a strictly larger offer replaces the best, so a best of 5000000 stays after a
			// 4000000 win, while the score is still submitted.
			if (nBankerOffer > c.g_nBestCoin) c.g_nBestCoin = nBankerOffer;
			MakeDeal.shared().submitScore(nBankerOffer);
			DealSoundManager.sharedManager().playEffect(R.raw.congratulation);
		}
		// Cleared whether the game was won or lost, and saved with the new best, because the next
		// game reads these flags from the shared Constants.
		c.g_bGameSuccess = false;
		c.g_bGameOver = false;
		MakeDeal.shared().saveSetting();

		CCSprite sprBg = CCSprite.sprite("title_bg.png");
		this.addChild(sprBg);
		sprBg.setPosition(ccp(1024, 768));
		CCLabel lblResult = CCLabel.makeLabel(strResult, "TitilliumWeb-Black.ttf", iDevSize(30));
		this.addChild(lblResult, 1);
		// x 1024 is the middle of the 2048-wide layer; y 200 is on the 320-high design screen.
		lblResult.setPosition(ccp(1024, iDevPixelY(200)));

		DealTitleLayer.addButton(this, "btnBack.png", "onBack", 40, 290);
		DealTitleLayer.addButton(this, "btnFacebook.png", "onFacebook", 180, 80);
		DealTitleLayer.addButton(this, "btnTwitter.png", "onTwitter", 300, 80);
	}

	public static CCScene scene(int nBankerOffer) {
		CCScene scene = CCScene.node();
		CCLayer layer = new GameResultLayer(nBankerOffer);
		scene.addChild(layer);
		return scene;
	}

	public void onBack(Object sender) {
		DealTitleLayer.go(DealTitleLayer.scene());
	}

	public void onFacebook(Object sender) {
		MakeDeal.shared().shareFaceBook();
	}

	public void onTwitter(Object sender) {
		MakeDeal.shared().shareTwitter();
	}
}
