/*
 * Runs a three-column slot spin that pays a daily token bonus. The constructor builds the buttons,
 * the token and result labels and four icon sprites, then schedules onTime about 30 times a
 * second. onTime drives runSlot, which advances the Engine and stops the columns one at a time by
 * tick count. Once the Engine reports every column stopped after a spin, runSlot schedules
 * compareCards a single time. draw paints a 3x3 icon grid from the Engine's card table, and
 * displayBonus adds the payout to the shared token total and saves it.
 */
package com.Evdanex.DealNoDeal.scene;

import com.Evdanex.DealNoDeal.Constants;
import com.Evdanex.DealNoDeal.DealSoundManager;
import com.Evdanex.DealNoDeal.MakeDeal;
import com.Evdanex.DealNoDeal.R;
import com.Evdanex.nodes.GrowButton;
import com.Evdanex.nodes.ScaleLayer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class DailySpinLayer extends ScaleLayer{
	
	/**
	 * Icon sprites indexed by card type 0 to 3. They are never added as children; draw positions
	 * and visits them by hand for every cell.
	 */
	CCSprite[] m_sprIcons;
	CCLabel m_lblToken;
	
	public DailySpinLayer(){
		m_sprIcons = new CCSprite[4];
		m_Eng = new Engine(this);
		m_bCardComparing = false;
		CCSprite sprBg = CCSprite.sprite("dailySpin_bg.png");
		this.addChild(sprBg, 1);
		sprBg.setPosition(ccp(1024, iDevPixelY(159)));
		
	    GrowButton btnSpin = GrowButton.button("btnFreeSpin.png", "btnFreeSpin.png",this,"onFreeSpin");
	    this.addChild(btnSpin, 1);
	    btnSpin.setPosition(ccp(iDevPixelX(143), iDevPixelY(38)));
	    
	    
	    CCSprite sprImgInfoBar = CCSprite.sprite("token_bg.png");
	    this.addChild(sprImgInfoBar, 1);
	    sprImgInfoBar.setPosition(ccp(iDevPixelX(390), iDevPixelY(300)));
	    
	    m_lblToken = CCLabel.makeLabel(String.format("%d", Constants.shared().g_nToken), 
	    		CGSize.make(iDevPixelX(100), iDevPixelY(25)), CCLabel.TextAlignment.LEFT, 
	    		"TitilliumWeb-Black.ttf", iDevSize(14));
	    this.addChild(m_lblToken, 1);
	    m_lblToken.setPosition(ccp(iDevPixelX(390), iDevPixelY(297)));
	    m_lblToken.setColor(ccColor3B.ccGREEN);
	    
	    GrowButton btnBack = GrowButton.button("btnBack.png", "btnBack.png",this,"onBack");
	    this.addChild(btnBack, 1);
	    btnBack.setPosition(ccp(iDevPixelX(40), iDevPixelY(290)));
	    
	    GrowButton btnBuy = GrowButton.button("btnBuy.png", "btnBuy.png",this,"onBuy");
	    this.addChild(btnBuy, 1);
	    btnBuy.setPosition(ccp(iDevPixelX(350), iDevPixelY(269)));
	    
	    GrowButton btnFree = GrowButton.button("btnFree.png", "btnFree.png",this,"onFree");
	    this.addChild(btnFree, 1);
	    btnFree.setPosition(ccp(iDevPixelX(430), iDevPixelY(269)));
	    
	    // The row spacing must reach the Engine before any spin, because draw and the Engine both
	    // offset rows by it.
	    CARD_BETWEEN_Y = iDevPixelY(60);
	    m_Eng.SetCardBetweenY(CARD_BETWEEN_Y);
	    
	    for(int i=0;i<4;i++){
	    	m_sprIcons[i] = CCSprite.sprite(String.format("slot_item%d.png", i+1));
	    }
	    
	    // -1 means no spin is counting ticks; onFreeSpin sets it to 0 to start the stop sequence
	    // in runSlot.
	    m_nSlotTick = -1;
	    m_lblPriorSpins = CCLabel.makeLabel(" ", "TitilliumWeb-Black.ttf", iDevSize(14));
	    this.addChild(m_lblPriorSpins, 2);
	    m_lblPriorSpins.setPosition(ccp(iDevPixelX(400), iDevPixelY(214)));
	    
	    m_lblSlotPayout = CCLabel.makeLabel(" ", "TitilliumWeb-Black.ttf", iDevSize(14));
	    this.addChild(m_lblSlotPayout, 2);
	    m_lblSlotPayout.setPosition(ccp(iDevPixelX(400), iDevPixelY(177)));

	    m_lblDay = CCLabel.makeLabel(" ", "TitilliumWeb-Black.ttf", iDevSize(14));
	    this.addChild(m_lblDay, 2);
	    m_lblDay.setPosition(ccp(iDevPixelX(400), iDevPixelY(139)));
	    
	    m_lblSum = CCLabel.makeLabel(" ", "TitilliumWeb-Black.ttf", iDevSize(14));
	    this.addChild(m_lblSum, 2);
	    m_lblSum.setPosition(ccp(iDevPixelX(400), iDevPixelY(110)));
	    
	    
	    schedule("onTime", 1.0f / 30.0f);
	}
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new DailySpinLayer();
		scene.addChild(layer);
		return scene;
	}
	
	public void onBack(Object sender){
		DealSoundManager.sharedManager().playEffect(R.raw.buttonclick);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, DealTitleLayer.scene()));
	}
	
	Engine m_Eng;
	public void onFreeSpin(Object sender){
		// A spin can only start while the Engine is not already running. Hiding the button keeps
		// it from being pressed again.
		if(!m_Eng.m_bStartSlot){
			DealSoundManager.sharedManager().playEffect(R.raw.buttonclick);
			((CCMenuItem)sender).setVisible(false);
			
			m_nSpinResult = 0;
			m_nSlotTick = 0;
			for(int i=0;i<3;i++)
				m_Eng.m_bSloting[i] = true;
		}
		
	}
	
	public boolean m_bCardComparing;
	float CARD_BETWEEN_Y;
	int m_nSlotTick;
	public int m_nSpinResult;
	
	CCLabel m_lblPriorSpins,m_lblSlotPayout,m_lblDay,m_lblSum;
	
	public void onTime(float dt){
		runSlot();
	}
	
	private void runSlot(){
		m_Eng.ProcessSlot();
		if(m_Eng.isStopAllSlots()){
			// m_bStartSlot is set only after a frame where some column was still moving, so
			// stopped columns before any spin do not trigger a comparison. The flag makes sure
			// compareCards is scheduled only once.
			if(m_Eng.m_bStartSlot && !m_bCardComparing){
				m_bCardComparing = true;
				this.schedule("compareCards", 0.5f);
				
			}
		}else{
			m_Eng.m_bStartSlot = true;
		}
		
		if(m_nSlotTick > -1){
			m_nSlotTick++;
			// Column index is tick/20 - 1, checked on every tenth tick. Tick 30 stops column 0,
			// tick 40 stops column 1 (tick 50 repeats it), tick 60 stops column 2, and tick 80
			// gives 4 and ends counting.
			if(m_nSlotTick > 20 ){
				int nCols = m_nSlotTick / 20;
				if(m_nSlotTick % 10 == 0){
					if(nCols < 4){
						m_Eng.m_bSloting[nCols-1] = false;
					}else{	//Stop!
						m_nSlotTick = -1;
						
					}
				}
			}
		}
	}
	public void displayBonus(){
		// The total is payout + 100 + day*100. For example, payout 50 on play day 3 gives 50 + 100
		// + 300 = 450 tokens added.
		m_lblPriorSpins.setString(String.format("%d", 100));
		m_lblSlotPayout.setString(String.format("%d", m_nSpinResult));
		m_lblDay.setString(String.format("%d", Constants.shared().g_nPlayDay * 100));
		m_lblSum.setString(String.format("%d", m_nSpinResult+100+Constants.shared().g_nPlayDay * 100));
		Constants.shared().g_nToken += m_nSpinResult+100+Constants.shared().g_nPlayDay * 100;
		m_lblToken.setString(String.format("%d", Constants.shared().g_nToken));
		MakeDeal.shared().saveSetting();
	}
	public void compareCards(float dt){
		// The 0.5-second schedule is removed on its first call so the comparison runs one time.
		this.unschedule("compareCards");
		m_Eng.CompareCards();
	}
	
	public void draw(GL10 gl){
		super.draw(gl);
		for(int i=0;i<3;i++){
			for(int j=0;j<3;j++){	// j is the column.
				int nCardType = m_Eng.m_nArrCards[i][j];
				CCSprite spr = m_sprIcons[nCardType];
				// Row 1 sits at y 160, row 0 one spacing above it and row 2 one below. Subtracting
				// the column's moving offset scrolls each column on its own. Every value in
				// m_nArrCards must be 0 to 3 to index m_sprIcons.
				CGPoint ptPos = ccp(iDevPixelX(83) + j * iDevPixelX(71), iDevPixelY(160) - (i-1) * CARD_BETWEEN_Y - m_Eng.m_fMovingY[j]);
				spr.setPosition(ptPos);
				// The same sprite can appear in several cells. Visiting it right after each
				// setPosition draws it once per cell.
				spr.visit(gl);
			}
			
		}
	}
	
	public void onBuy(Object sender){
		DealSoundManager.sharedManager().playEffect(R.raw.buttonclick);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, StoreLayer.scene()));
	}
	
	public void onFree(Object sender){
		DealSoundManager.sharedManager().playEffect(R.raw.buttonclick);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, FreeTokenLayer.scene()));
	}
	public void onExit(){
		removeAllChildren(true);
		super.onExit();
	}
}
