package com.Evdanex.DealNoDeal.scene;

import com.Evdanex.DealNoDeal.Constants;
import com.Evdanex.nodes.MyLayer;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * The goal dialog over a new game: the best coin to beat, the increase-offer powerup for each open
 * slot, and a close button that lets the game's messages go on.
 */
public class dlgGameGoal extends MyLayer {
	public void initInfo() {
		Constants c = Constants.shared();
		CCSprite sprBg = CCSprite.sprite("dlgGameGoal_bg.png");
		this.addChild(sprBg);
		sprBg.setPosition(ccp(1024, 768));

		CCLabel lblGoal = CCLabel.makeLabel(String.format("Goal: beat your best of $%d", c.g_nBestCoin), "TitilliumWeb-Black.ttf", iDevSize(18));
		this.addChild(lblGoal);
		lblGoal.setPosition(ccp(1024, iDevPixelY(220)));
		lblGoal.setColor(ccColor3B.ccBLACK);

		for (int i = 0; i < Constants.POWERUP_SELECTABLE_COUNT; i++) {
			c.g_nSelectedPowerups[i] = -1;
			if (!c.g_bSelectablePowerups[i]) continue;
			CCMenuItemImage btnPowerup = CCMenuItemImage.item("btnIncreaseBankerOffer.png", "btnIncreaseBankerOffer.png",
					"btnIncreaseBankerOffer_off.png", this, "onPowerup");
			btnPowerup.setTag(i);
			btnPowerup.setPosition(ccp(iDevPixelX(120 + i * 60), iDevPixelY(150)));
			CCMenu menu = CCMenu.menu(btnPowerup);
			this.addChild(menu);
			menu.setPosition(CGPoint.zero());
		}
		DealTitleLayer.addButton(this, "btnClose.png", "onClose", 340, 240);
	}

	/** Puts the increase-offer powerup into the button's slot. */
	public void onPowerup(Object sender) {
		CCMenuItem btnPowerup = (CCMenuItem) sender;
		Constants.shared().g_nSelectedPowerups[btnPowerup.getTag()] = Constants.POWERUPS.INCREASE_OFFER_POWERUP.ordinal();
		btnPowerup.setIsEnabled(false);
	}

	public void onClose(Object sender) {
		removeFromParentAndCleanup(true);
	}
}
