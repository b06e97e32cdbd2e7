/*
 * Drives the overlay for each round of the case game: revealing a random remaining amount from a
 * 26-value board, the banker's offer with Deal and No Deal, and the final keep-or-swap choice.
 * Picking a case runs showThis, then onSelectAmount on the next frame, then onHideThis five
 * seconds later. showBanker computes the offer from the amounts still unrevealed, and onDeal or
 * show2Results open the player's case and settle win or loss through bankerOffer. m_bSelectedBets
 * is the shared record of which amounts are gone, and every reveal draws through getEmptyBetIndex,
 * so no amount is drawn twice. The game layer's m_bBetting flag is raised while the overlay is
 * shown and cleared when it hides.
 */
package com.Evdanex.DealNoDeal.scene;

import android.app.AlertDialog;
import android.util.Log;

import com.Evdanex.DealNoDeal.Constants;
import com.Evdanex.DealNoDeal.DealSoundManager;
import com.Evdanex.DealNoDeal.MakeDeal;
import com.Evdanex.DealNoDeal.R;
import com.Evdanex.nodes.GrowButton;
import com.Evdanex.nodes.MyLayer;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class BetLayer extends MyLayer {
	/**
	 * Number of amounts on the board; it sizes every per-bet array and is the bound passed to
	 * Random.nextInt.
	 */
	public static final int BET_COUNT = 26;
	/**
	 * Zero-based case index picked in showThis; index + 1 selects the imgPreparingWoman and
	 * imgOpenWoman images.
	 */
	int m_nSelectedWomanIndex;
	CCSprite m_sprBanker;
	CCSprite m_sprMask;
	
	CCLabel 	m_lblMainCaseNumber;
	CCLabel		m_lblCaseNumber;
	CCLabel		m_lblBetAmount;
	CCLabel 	m_lblNextCaseCount;
	
	CCSprite	m_sprPreparingCase;
	CCSprite	m_sprPreparingWoman;
	CCSprite[]	m_sprBetBg = new CCSprite[BET_COUNT];
	CCSprite	m_sprCaseBg;
	CCMenuItemImage m_btnKeep, m_btnSwap;	
	CCLabel[]	m_lbl = new CCLabel[BET_COUNT];
	/**
	 * True for each amount already revealed; set only by getEmptyBetIndex and read by showBanker
	 * to average what remains.
	 */
	boolean[]	m_bSelectedBets = new boolean[BET_COUNT];
	/**
	 * Board values in ascending order, parallel to m_sprBetBg, m_lbl and m_bSelectedBets;
	 * ringBetSound relies on this order to pick a sound by index.
	 */
	int[]		nBetAmount = {
			1, 5, 10, 15, 25, 50, 75, 100, 200, 300, 400, 500, 750,
			1000, 5000, 10000, 25000, 50000, 75000, 100000, 200000, 300000, 400000, 500000, 750000, 1000000};
	
	GrowButton m_btnDeal, m_btnNoDeal;
	
	// Banker
	CCSprite	m_sprOfferBg;
	CCLabel		m_lblOffer;
	private DealGameLayer m_gamelayer;
	
	public BetLayer(DealGameLayer mainlayer)
	{
		super();
		
		m_gamelayer = mainlayer;
		// Mask
		m_sprMask = CCSprite.sprite("imgMask.png");
		addChild(m_sprMask);
		m_sprMask.setPosition(ccp(1024,768));
		
		// Banker
		m_sprBanker = CCSprite.sprite("imgBanker1.png");
		addChild(m_sprBanker);
		m_sprBanker.setPosition(ccp(1024, iDevPixelY(205)));
		
		// The plist must be loaded before the lookups below, which fetch imgBanker1.png through
		// imgBanker11.png by name.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("BankerAnim1.plist");

		ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i < 11; i++) {
			frames.add(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
					String.format("imgBanker%d.png", i + 1)));
		}
		// 11 frames at 0.3 s each make a 3.3 s loop that runs forever, hidden until showBanker
		// makes the banker visible.
		CCAnimation animation = CCAnimation.animation("BankerAnim1", 0.3f, frames);
		CCAnimate anim = CCAnimate.action(animation);
		m_sprBanker.runAction(CCRepeatForever.action(anim));
		m_sprBanker.setVisible(false);
		
		// Case
		m_sprPreparingCase = CCSprite.sprite("imgPreparingCase.png");
		addChild(m_sprPreparingCase, 1);
		m_sprPreparingCase.setPosition(ccp(iDevPixelX(180), iDevPixelY(92)));
		
		// Case Number
		m_lblCaseNumber = CCLabel.makeLabel(" ", "TitilliumWeb-Black.ttf", iDevSize(40));
		addChild(m_lblCaseNumber, 1);
		m_lblCaseNumber.setPosition(ccp(iDevPixelX(180), iDevPixelY(137)));
		m_lblCaseNumber.setColor(ccColor3B.ccBLACK);
		
		// Bet Amount
		m_lblBetAmount = CCLabel.makeLabel(" ", "TitilliumWeb-Black.ttf", iDevSize(20));
		addChild(m_lblBetAmount, 1);
		m_lblBetAmount.setPosition(ccp(iDevPixelX(180), iDevPixelY(137)));
		m_lblBetAmount.setColor(ccColor3B.ccBLACK);
		m_lblBetAmount.setVisible(false);
		
		// Woman
		m_sprPreparingWoman = CCSprite.sprite("imgPreparingWoman1.png");
		addChild(m_sprPreparingWoman);
		m_sprPreparingWoman.setPosition(ccp(iDevPixelX(279), iDevPixelY(130)));
		
		// Case Background
		m_sprCaseBg = CCSprite.sprite("imgLevelCase_bg.png");
		addChild(m_sprCaseBg, 1);
		m_sprCaseBg.setPosition(ccp(1024, iDevPixelY(40)));

		// Next case count
		m_lblNextCaseCount = CCLabel.makeLabel(String.format("%d", m_gamelayer.m_nBetCount), 
				"TitilliumWeb-Black.ttf", iDevSize(25));
		addChild(m_lblNextCaseCount, 1);
		m_lblNextCaseCount.setPosition(ccp(iDevPixelX(327), iDevPixelY(31)));
		
		// Main Case Number
		m_lblMainCaseNumber = CCLabel.makeLabel(String.format("%d", m_gamelayer.m_nMainCaseIndex + 1), 
				"TitilliumWeb-Black.ttf", iDevSize(16));
		addChild(m_lblMainCaseNumber, 1);
		m_lblMainCaseNumber.setPosition(ccp(iDevPixelX(170), iDevPixelY(45)));
		m_lblMainCaseNumber.setColor(ccColor3B.ccBLACK);
		m_lblNextCaseCount.setColor(ccColor3B.ccBLACK);
		
		
		// Bet Amounts
		for (int i = 0; i < BET_COUNT; i++)
		{
			m_sprBetBg[i] = CCSprite.sprite("bet_bg.png");
			addChild(m_sprBetBg[i]);
			float fx = iDevPixelX(50);
			float fy = i;
			// Indices 0 to 12 fill the left column; 13 to 25 are mirrored to the right column at
			// 2048 - fx and restart at row 0. For example, i = 15 lands in the right column, third
			// row from the top.
			if (i >= 13) {
				fx = 2048 - fx;
				fy = i - 13;
			}
			
			// Rows step down by iDevPixelY(20) from iDevPixelY(300), so row 0 is the top.
			m_sprBetBg[i].setPosition(ccp(fx, iDevPixelY(300) - iDevPixelY(20) * fy));
			
			m_lbl[i] = CCLabel.makeLabel(String.format("%d", nBetAmount[i]),
					CGSize.make(iDevPixelX(100), iDevPixelY(30)), 
					CCLabel.TextAlignment.RIGHT,
					"TitilliumWeb-Black.ttf", iDevSize(10));
			addChild(m_lbl[i]);
			m_lbl[i].setColor(ccColor3B.ccGREEN);
			// The right-aligned label box sits 20 units left of its background and slightly lower,
			// so the amount lines up over the row.
			m_lbl[i].setPosition(ccp(fx - iDevPixelX(20), iDevPixelY(294) - iDevPixelY(20) * fy));
			m_bSelectedBets[i] = false;
		}
		
		// Deal / No Deal buttons for the banker offer
		m_btnDeal = GrowButton.button("btnDeal.png","btnDeal.png",this,"onDeal");
		addChild(m_btnDeal);
		m_btnDeal.setPosition(ccp(iDevPixelX(190), iDevPixelY(120)));
		m_btnDeal.setVisible(false);
		
		m_btnNoDeal = GrowButton.button("btnNoDeal.png","btnNoDeal.png",this,"onNoDeal");
		addChild(m_btnNoDeal);
		m_btnNoDeal.setPosition(ccp(iDevPixelX(290), iDevPixelY(120)));
		m_btnNoDeal.setVisible(false);
		
		// offer background
		m_sprOfferBg = CCSprite.sprite("offer_bg.png");
		addChild(m_sprOfferBg);
		m_sprOfferBg.setPosition(ccp(1024, iDevPixelY(290)));
		m_sprOfferBg.setVisible(false);
		
		m_lblOffer = CCLabel.makeLabel(" ", "TitilliumWeb-Black.ttf", iDevSize(26));
		addChild(m_lblOffer);
		m_lblOffer.setPosition(ccp(1024, iDevPixelY(290)));
		m_lblOffer.setVisible(false);
	}
	
	/**
	 * Accepts the offer by centering the closed case labelled with the player's case number; after
	 * 2 s, showMainCaseNumber opens it and settles the game.
	 */
	public void onDeal(Object sender)
	{
		m_sprPreparingCase.setVisible(true);
		m_lblCaseNumber.setVisible(true);
		m_lblMainCaseNumber.setVisible(false);
		
		m_lblCaseNumber.setString(String.format("%d", m_gamelayer.m_nMainCaseIndex + 1));
		m_lblCaseNumber.setPosition(ccp(1024, iDevPixelY(87)));
		
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("imgPreparingCase.png");
		m_sprPreparingCase.setTexture(tex);
		m_sprPreparingCase.setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
		m_sprPreparingCase.setPosition(ccp(1024, iDevPixelY(57)));
		
		// A schedule with an interval repeats, so showMainCaseNumber unschedules itself on its
		// first call and runs only once.
		schedule("showMainCaseNumber", 2.0f);
	}
	
	public void showMainCaseNumber(float dt)
	{
		unschedule("showMainCaseNumber");
		
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("imgOpenCase.png");
		m_sprPreparingCase.setTexture(tex);
		m_sprPreparingCase.setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
		
		m_lblBetAmount.setVisible(true);
		m_lblCaseNumber.setVisible(false);
		m_lblBetAmount.setPosition(ccp(1024, iDevPixelY(100)));
		
		// The value of the player's case is a random unrevealed amount drawn at this moment.
		int nBetIndex = getEmptyBetIndex();
		int nMainCaseNumber = nBetAmount[nBetIndex];
		m_lblBetAmount.setString(String.format("$%d", nMainCaseNumber));
		
		// Win or loss is decided against the offer that showBanker already stored on the game
		// layer.
		bankerOffer(nMainCaseNumber);
		
		ringBetSound(nBetIndex);
	}

	/**
	 * Picks a sound tier by board index: indices 0 to 14 (up to $5000) play e_bet1, 15 to 24
	 * ($10000 to $750000) play e_bet2, and only 25 ($1000000) plays e_bet3.
	 */
	private void ringBetSound(int nBetIndex) {
		if (nBetIndex <= 14) {
			DealSoundManager.sharedManager().playEffect(R.raw.e_bet1);			
		} else
			if (nBetIndex > 14 && nBetIndex <= 24) {
				DealSoundManager.sharedManager().playEffect(R.raw.e_bet2);
			} else {
				DealSoundManager.sharedManager().playEffect(R.raw.e_bet3);
			}
	}
	public void onNoDeal(Object sender)
	{
		// At level 9 or above, refusing is blocked with a dialog and the overlay stays open.
		// Otherwise the level advances, the game layer recomputes its bet count and the overlay
		// hides.
		if (m_gamelayer.m_nLevel >= 9) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MakeDeal.shared());
			builder.setTitle("Error");
			builder.setMessage("This is Last level. You need to deal.");
			builder.setPositiveButton("OK", null);
			builder.create().show();
		} else {
			m_lblMainCaseNumber.setVisible(true);
			m_gamelayer.m_nLevel++;
			m_gamelayer.calculateBetCount();
			
			// Called directly with 0 rather than scheduled; the new bet count is written
			// afterwards, so the label is current the next time the overlay shows.
			onHideThis(0);
			m_lblNextCaseCount.setString(String.format("%d", m_gamelayer.m_nBetCount));
		}
	}
	
	/**
	 * index is a zero-based case number, or -1 for the final keep-or-swap screen.
	 */
	public void showThis(int index)
	{
		// Restores the mask background that showBanker replaces with banker_bg.jpg.
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("imgMask.png");
		m_sprMask.setTexture(tex);
		
		// Everything is first reset to the case-reveal layout and then adjusted by the branch
		// below, so each call starts from the same state whatever was shown before.
		m_gamelayer.m_bBetting = true;
		this.setVisible(true);
		m_sprBanker.setVisible(false);
		
		m_lblBetAmount.setVisible(true);
		m_sprCaseBg.setVisible(true);
		m_lblNextCaseCount.setVisible(true);
		
		m_sprOfferBg.setVisible(false);
		m_lblOffer.setVisible(false);
		m_btnNoDeal.setVisible(false);
		m_btnDeal.setVisible(false);
		
		m_sprPreparingCase.setVisible(true);
		m_sprPreparingWoman.setVisible(true);
		
		for (int i = 0; i < BET_COUNT; i++)
		{
			m_sprBetBg[i].setVisible(true);
			m_lbl[i].setVisible(true);
		}
		
		tex = CCTextureCache.sharedTextureCache().addImage("imgPreparingCase.png");
		m_sprPreparingCase.setTexture(tex);
		m_sprPreparingCase.setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
		
		// With -1, the closed player case and the last remaining case are placed side by side,
		// with Keep and Swap buttons above them.
		if (index == -1) {
			m_lblBetAmount.setVisible(false);
			m_sprCaseBg.setVisible(false);
			m_lblNextCaseCount.setVisible(false);
			
			m_sprPreparingWoman.setVisible(false);
			m_sprPreparingCase.setPosition(ccp(iDevPixelX(170), iDevPixelY(53)));
			// A new label at font size 40 replaces the old one; the field switches to it and the
			// old node is then removed from the layer.
			CCLabel oldLbl = m_lblMainCaseNumber;
			m_lblMainCaseNumber = CCLabel.makeLabel(String.format("%d", m_gamelayer.m_nMainCaseIndex + 1), 
					"TitilliumWeb-Black.ttf", iDevSize(40));
			addChild(m_lblMainCaseNumber, 1);
			m_lblMainCaseNumber.setColor(ccColor3B.ccBLACK);
			m_lblMainCaseNumber.setPosition(ccp(iDevPixelX(170), iDevPixelY(100)));
			oldLbl.removeFromParentAndCleanup(true);
			
			// This sprite and the Keep/Swap menu are created on each -1 call and are not kept in
			// fields.
			CCSprite sprLastCase = CCSprite.sprite("imgPreparingCase.png");
			sprLastCase.setPosition(ccp(iDevPixelX(310), iDevPixelY(53)));
			addChild(sprLastCase);
			m_lblCaseNumber.setVisible(true);
			m_lblCaseNumber.setPosition(ccp(iDevPixelX(310), iDevPixelY(100)));
			m_lblCaseNumber.setString(String.format("%d", m_gamelayer.getLastCase() + 1));
						
			m_btnKeep = CCMenuItemImage.item("btnKeep.png", "btnKeep.png", this, "onKeep");
			m_btnKeep.setPosition(ccp(iDevPixelX(170), iDevPixelY(200)));
			
			m_btnSwap = CCMenuItemImage.item("btnSwap.png", "btnSwap.png", this, "onSwap");
			m_btnSwap.setPosition(ccp(iDevPixelX(310), iDevPixelY(200)));
			
			CCMenu menu = CCMenu.menu(m_btnKeep, m_btnSwap);
			addChild(menu);
			menu.setPosition(CGPoint.zero());
			
		} else {
			m_nSelectedWomanIndex = index;
			m_lblMainCaseNumber.setString(String.format("%d", m_gamelayer.m_nMainCaseIndex + 1));
			
			m_lblCaseNumber.setVisible(true);
			m_lblCaseNumber.setString(String.format("%d", index + 1));
			m_lblBetAmount.setVisible(false);
			
			tex = CCTextureCache.sharedTextureCache().addImage(
					String.format("imgPreparingWoman%d.png", m_nSelectedWomanIndex + 1));
			m_sprPreparingWoman.setTexture(tex);
			m_sprPreparingWoman.setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
			
			// With no interval this fires on the next frame; onSelectAmount unschedules itself, so
			// it runs only once.
			this.schedule("onSelectAmount");
		}
	}
	
	/**
	 * Takes over the overlay for the offer: hides the case display and the board, swaps in the
	 * banker background, and computes the offer.
	 */
	public void showBanker()
	{
		m_gamelayer.m_bBetting = true;
		this.setVisible(true);
		m_sprBanker.setVisible(true);
		
		// while the banker is shown, hide the case display
		m_sprPreparingCase.setVisible(false);
		m_lblCaseNumber.setVisible(false);
		m_lblMainCaseNumber.setVisible(false);
		m_lblBetAmount.setVisible(false);
		
		m_sprPreparingWoman.setVisible(false);
		m_sprCaseBg.setVisible(false);
		m_lblNextCaseCount.setVisible(false);
		
		m_sprOfferBg.setVisible(true);
		m_lblOffer.setVisible(true);
		m_btnNoDeal.setVisible(true);
		m_btnDeal.setVisible(true);
		m_btnDeal.setIsEnable(true);
		m_btnNoDeal.setIsEnable(true);
		
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("banker_bg.jpg");
		m_sprMask.setTexture(tex);
		
		for (int i = 0; i < BET_COUNT; i++)
		{
			m_sprBetBg[i].setVisible(false);
			m_lbl[i].setVisible(false);
		}
		
		int nCount = 0;
		int nSum = 0;
		for (int i = 0; i < BET_COUNT; i++) {
			if(!m_bSelectedBets[i]) {
				nSum += nBetAmount[i];
				nCount++;
			}
		}
		
		// The offer is (level + 1) tenths of the integer average of the unrevealed amounts. For
		// example, with only $1 and $1000000 left at level 4, the average is 500000 and the offer
		// is 5 * 500000 / 10 = 250000.
		int nAverage = nSum / nCount;
		m_gamelayer.m_nBankerOffer = (m_gamelayer.m_nLevel + 1) * nAverage / 10;
		
		Log.d("Bet_sum", "" + nSum);
		Log.d("Bet_count", "" + nCount);
		Log.d("Bet_average", "" + nAverage);
		Log.d("Bet_m_nLevel", "" + m_gamelayer.m_nLevel);
		Log.d("Bet_m_nBankerOffer", "" + m_gamelayer.m_nBankerOffer);
		
		m_lblOffer.setString(String.format("$%d", m_gamelayer.m_nBankerOffer));
		
		// Each enabled selectable slot holding the increase-offer powerup adds a half-size icon
		// that waits 1 s, slides off the right edge over 0.5 s and then calls increaseOffer, so
		// two such slots raise the offer twice.
		for (int i = 0; i < Constants.POWERUP_SELECTABLE_COUNT; i++) {
			if (!Constants.shared().g_bSelectablePowerups[i]) continue;
			if (Constants.shared().g_nSelectedPowerups[i] == -1) continue;
			
			if (Constants.shared().g_nSelectedPowerups[i] == Constants.POWERUPS.INCREASE_OFFER_POWERUP.ordinal()) {
				
				CCSprite spr = CCSprite.sprite("btnIncreaseBankerOffer.png");
				addChild(spr, 2);
				spr.setScaleX(spr.getScaleX() * 0.5f);
				spr.setScaleY(spr.getScaleY() * 0.5f);
				spr.setPosition(ccp(iDevPixelX(100), iDevPixelY(300)));
				spr.runAction(CCSequence.actions(CCDelayTime.action(1), 
						CCMoveTo.action(0.5f, ccp(2048 + iDevPixelX(100), iDevPixelY(300))),
						CCCallFuncN.action(this, "increaseOffer")));
				
			}
		}
	}

	public void onKeep(Object sender)
	{
		// Keeping sets saying index 10 and swapping sets 9; the game layer's sayingAnim acts on
		// that index.
		m_gamelayer.m_nSayingIndex = 10;
		m_gamelayer.sayingAnim();
	}
	
	public void onSwap(Object sender)
	{
		int nLastCase = m_gamelayer.getLastCase();
		int nMainCase = m_gamelayer.m_nMainCaseIndex;
		
		// Only the two labels trade numbers; m_nMainCaseIndex is read here but not assigned.
		m_lblMainCaseNumber.setString(String.format("%d", nLastCase + 1));
		m_lblCaseNumber.setString(String.format("%d", nMainCase + 1));
		m_gamelayer.m_nSayingIndex = 9;
		m_gamelayer.sayingAnim();
	}
	
	/**
	 * Reveals both final cases. Two successive draws give two distinct unrevealed amounts, and the
	 * first counts as the player's case.
	 */
	public void show2Results(float dt)
	{
		unschedule("show2Results");
		
		int nMainCaseIndex = getEmptyBetIndex();
		int nOtherCaseIndex = getEmptyBetIndex();
		int nMainCaseNumber = nBetAmount[nMainCaseIndex];
		
		// Each new label takes its old label's position before the old node is removed, so the
		// dollar amounts appear where the case numbers were.
		CCLabel oldLbl = m_lblMainCaseNumber;
		m_lblMainCaseNumber = CCLabel.makeLabel(String.format("$%d", nMainCaseNumber), 
				"TitilliumWeb-Black.ttf", iDevSize(20));
		addChild(m_lblMainCaseNumber, 1);
		m_lblMainCaseNumber.setPosition(oldLbl.getPosition());
		m_lblMainCaseNumber.setColor(ccColor3B.ccBLACK);
		oldLbl.removeFromParentAndCleanup(true);
		
		oldLbl = m_lblCaseNumber;
		m_lblCaseNumber = CCLabel.makeLabel(String.format("$%d", nBetAmount[nOtherCaseIndex]), 
				"TitilliumWeb-Black.ttf", iDevSize(20));
		addChild(m_lblCaseNumber, 1);
		m_lblCaseNumber.setPosition(oldLbl.getPosition());
		m_lblCaseNumber.setColor(ccColor3B.ccBLACK);
		oldLbl.removeFromParentAndCleanup(true);
		
		bankerOffer(nMainCaseNumber);
		
		ringBetSound(nMainCaseIndex);
	}
	
	/**
	 * Raises the offer by a tenth using integer division; for example, 250000 becomes 275000 and
	 * 13147 becomes 14461.
	 */
	public void increaseOffer(Object obj) {		
		m_gamelayer.m_nBankerOffer += m_gamelayer.m_nBankerOffer / 10;
		m_lblOffer.setString(String.format("$%d", m_gamelayer.m_nBankerOffer));
	}
	
	/**
	 * Reveals the amount inside the chosen case: draws an unrevealed amount, grays and blinks its
	 * board row, shows the open case with that amount, then hides the overlay after 5 s.
	 */
	public void onSelectAmount (float dt)
	{
		unschedule("onSelectAmount");
		
		DealSoundManager.sharedManager().playEffect(R.raw.select_bet);
		
		int nIndex = getEmptyBetIndex();
		
		// Selected Bet set background to blink
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("bet_bg_gray.png");
		m_sprBetBg[nIndex].setTexture(tex);
		m_sprBetBg[nIndex].setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
		// CCBlink.action(2, 20) blinks 20 times over 2 s, and then onEndBlink runs with this
		// sprite.
		m_sprBetBg[nIndex].runAction(CCSequence.actions(CCBlink.action(2, 20), 
				CCCallFuncN.action(this, "onEndBlink")));
		
		// Selected Woman set case
		tex = CCTextureCache.sharedTextureCache().addImage("imgOpenCase.png");
		m_sprPreparingCase.setTexture(tex);
		m_sprPreparingCase.setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
		m_lblCaseNumber.setVisible(false);
		m_lblBetAmount.setVisible(true);
		m_lblBetAmount.setString(String.format("$%d", nBetAmount[nIndex]));
		
		tex = CCTextureCache.sharedTextureCache().addImage(String.format("imgOpenWoman%d.png", m_nSelectedWomanIndex + 1));
		m_sprPreparingWoman.setTexture(tex);
		m_sprPreparingWoman.setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
		
		// onHideThis unschedules itself, so it runs once, 5 s from now.
		this.schedule("onHideThis", 5.0f);
	}
	
	// picks a random bet that is not selected yet and marks it selected
	private int getEmptyBetIndex()
	{
		// A fresh Random is drawn on each try, and the loop keeps going until it hits an
		// unrevealed slot. Each call therefore removes exactly one amount from the pool, and
		// successive calls never return the same index.
		boolean bFindIndex = false;
		int index = -1;
		while (!bFindIndex) {
			Random rand = new Random();
			index = rand.nextInt(BET_COUNT);
			
			if (!m_bSelectedBets[index]) {
				m_bSelectedBets[index] = true;
				bFindIndex = true;
			}
		}
		
		return index;
	}
	
	public void onEndBlink(Object obj)
	{
		// CCBlink toggles visibility, so the row is forced visible afterwards to leave its gray
		// background on screen.
		CCSprite spr = (CCSprite)obj;
		spr.setVisible(true);
	}
	
	public void onHideThis(float dt)
	{
		// This method runs both as a scheduled callback and as a direct call. It disables Deal and
		// No Deal so the hidden buttons cannot fire, then clears the betting flag.
		unschedule("onHideThis");
		this.setVisible(false);
		m_btnDeal.setIsEnable(false);
		m_btnNoDeal.setIsEnable(false);
		
		m_gamelayer.m_bBetting = false;
	}
	
	@Override
	public void onExit()
	{
		// Children are removed with cleanup before unused textures are purged, so the textures
		// they held can be released.
		this.removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
	
	// win if the main case holds no more than the banker's offer
	private void bankerOffer(int nMainCaseNumber) {
		// Sets either g_bGameSuccess or g_bGameOver on the shared Constants and clears neither; a
		// $250000 case against a $250000 offer counts as a win.
		if(nMainCaseNumber <= m_gamelayer.m_nBankerOffer)
			Constants.shared().g_bGameSuccess = true;
		else Constants.shared().g_bGameOver = true;
	}
}
