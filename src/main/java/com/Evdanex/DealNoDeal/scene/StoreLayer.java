/*
 * Shows the token count and Back on the title background, with three pack buttons that hand the
 * purchase to MakeDeal. FreeTokenLayer reuses the form without packs. Purchases finish elsewhere,
 * so a half-second schedule copies g_nToken into the label instead of any button updating it.
 */
package com.Evdanex.DealNoDeal.scene;

import com.Evdanex.DealNoDeal.Constants;
import com.Evdanex.DealNoDeal.MakeDeal;
import com.Evdanex.nodes.ScaleLayer;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

/**
 * The token store: three packs bought through MakeDeal's billing; the token count follows.
 */
public class StoreLayer extends ScaleLayer {
	/**
	 * Set by the constructor from addTokenLabel and rewritten by onTime.
	 */
	CCLabel m_lblToken;

	public StoreLayer() {
		this(true);
	}

	/** The screen with its token count and Back, and with the three packs when bPacks. */
	StoreLayer(boolean bPacks) {
		CCSprite sprBg = CCSprite.sprite("title_bg.png");
		this.addChild(sprBg);
		sprBg.setPosition(ccp(1024, 768));
		m_lblToken = DealTitleLayer.addTokenLabel(this);
		DealTitleLayer.addButton(this, "btnBack.png", "onBack", 40, 290);
		// Scheduled before the early return so the free-token screen also refreshes its count, as
		// after a watched video.
		schedule("onTime", 0.5f);
		if (!bPacks) return;

		DealTitleLayer.addButton(this, "btnCoin1.png", "onCoin1", 100, 150);
		DealTitleLayer.addButton(this, "btnCoin2.png", "onCoin2", 240, 150);
		DealTitleLayer.addButton(this, "btnCoin3.png", "onCoin3", 380, 150);
	}

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new StoreLayer();
		scene.addChild(layer);
		return scene;
	}

	public void onTime(float dt) {
		m_lblToken.setString(String.format("%d", Constants.shared().g_nToken));
	}

	public void onCoin1(Object sender) {
		MakeDeal.shared().coin1();
	}

	public void onCoin2(Object sender) {
		MakeDeal.shared().coin2();
	}

	public void onCoin3(Object sender) {
		MakeDeal.shared().coin3();
	}

	public void onBack(Object sender) {
		DealTitleLayer.go(DealTitleLayer.scene());
	}
}
