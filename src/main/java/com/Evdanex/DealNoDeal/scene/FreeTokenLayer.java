package com.Evdanex.DealNoDeal.scene;

import android.content.Intent;

import com.Evdanex.DealNoDeal.MakeDeal;
import com.applovin.adview.RewardedVideoActivity;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;

/**
 * Free tokens: the store's screen with a rewarded video in place of the packs; MakeDeal.onActivityResult
 * takes its result (request code 1111).
 */
public class FreeTokenLayer extends StoreLayer {
	public FreeTokenLayer() {
		super(false);
		DealTitleLayer.addButton(this, "btnWatch.png", "onWatch", 240, 150);
	}

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new FreeTokenLayer();
		scene.addChild(layer);
		return scene;
	}

	public void onWatch(Object sender) {
		MakeDeal activity = MakeDeal.shared();
		activity.startActivityForResult(new Intent(activity, RewardedVideoActivity.class), 1111);
	}
}
