/*
 * Runs the briefcase game screen: 26 case buttons in four rows, a background that cycles, and a
 * message panel that slides up with lines from strSaying. The first tap picks the player's case.
 * Each later tap disables a case, hands it to BetLayer and lowers m_nBetCount; when that reaches
 * zero, onTime calls BetLayer.showBanker. sayingAnim shows the current line, advances
 * m_nSayingIndex and schedules processSaying 3 seconds later. processSaying branches on the new
 * index to chain lines, release input, open the final choice, start results or move to
 * GameResultLayer. m_bSaying blocks case taps while a line is running.
 */
package com.Evdanex.DealNoDeal.scene;

import com.Evdanex.DealNoDeal.Constants;
import com.Evdanex.DealNoDeal.DealSoundManager;
import com.Evdanex.DealNoDeal.R;
import com.Evdanex.nodes.ScaleLayer;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class DealGameLayer extends ScaleLayer {
	private static final int CASE_COUNT = 26;
	private boolean m_bSaying;
	private String[] strSaying = 
		{
		"Hidden inside each of 26 cases is money ranging from $1 to $1,000,000!",
		"You may pick one case to keep. If your case holds more cash than the last remaining case, you win!",
		"You can also accept an offer from the Banker. If the deal is higher than what's in your case, you win!",
		"Pick a briefcase to keep for yourself!",
		"This case is yours to keep, unless you decide to sell it back to the Banker.",
		"Round one, choose cases containing low amounts to get a nice offer from the Banker",
		"Congratulations! You beat the Banker.",
		"You didn't beat the Banker",
		"Final decision! Which case is higher?",
		"You've decided to switch cases! Did you make the right choose?",
		"OKay, you are hanging on to your original case. Let's see what you got..."				 
		};
	
	private CCMenuItem[] m_btnWoman;
	private CCLabel[] m_lblCaseNumber;		

	private CCSprite m_sprBg;
	private CCSprite m_sprSayingBg;
	private int m_nBgIndex = 0;
	
	private CCLabel m_lblSaying;	
	private int m_nTick = 0;
	
	int m_nLevel = 0;
	
	/**
	 * A result line makes onTime stop re-triggering the final-decision message at level 9.
	 */
	private boolean m_bResulting = false; // this value is true once the final results are being shown.
	
	int m_nMainCaseIndex = -1;		//This variable define the case number which user selected.
	private static final int DLG_TAG = 17476;
	private static final int SELECTED_CASE_TAG = 17477;
	private static final int SELECTED_CASE_LABEL_TAG = 17478;
	
	int m_nSayingIndex = 0;
	
	/**
	 * Case taps left before the Banker's offer; onSelectWoman lowers it and onTime reacts when it
	 * reaches zero.
	 */
	int m_nBetCount;
	int m_nBankerOffer;
	boolean m_bBetting;
	private BetLayer m_betLayer;
	
	public DealGameLayer(){
		m_btnWoman = new CCMenuItem[CASE_COUNT];
		m_lblCaseNumber = new CCLabel[CASE_COUNT];
		
		// High best scores start at index 1, skipping the opening line.
		if(Constants.shared().g_nBestCoin > 10000){
			m_nSayingIndex = 1;
		}
		m_bBetting = false;
		
		m_sprBg = CCSprite.sprite("game_bg1.jpg");
		this.addChild(m_sprBg);
		m_sprBg.setPosition(ccp(1024, 768));
		
		
		initMenu();
		
		m_sprSayingBg = CCSprite.sprite("imgSay.png");
		this.addChild(m_sprSayingBg, 1);
		m_sprSayingBg.setScaleX(m_sprSayingBg.getScaleX() * 1.1f);
		
		float fFontSize = iDevSize(13);
		
		m_lblSaying = CCLabel.makeLabel(strSaying[m_nSayingIndex],CGSize.make(iDevPixelX(215), iDevPixelY(80)), CCLabel.TextAlignment.CENTER, "TitilliumWeb-Black.ttf",fFontSize);
		this.addChild(m_lblSaying, 1);
		
		
		
		dlgGameGoal dg = new dlgGameGoal();
		// While this dialog is attached, processSaying keeps rescheduling instead of moving to the
		// next line.
		this.addChild(dg, 10, DLG_TAG);
		dg.initInfo();
		
		//Do saying animation
		sayingAnim();
		
		calculateBetCount();
		
		m_betLayer = new BetLayer(this);
		this.addChild(m_betLayer);
		m_betLayer.setVisible(false);
		
		this.schedule("onTime", 1.0f / 30.0f);
	}
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new DealGameLayer();
		scene.addChild(layer);
		return scene;
	}
	
	public void calculateBetCount(){
		// Level 0 gives 6 cases, level 5 gives 1, and any higher level stays at 1.
		m_nBetCount = 6 - m_nLevel;
		if(m_nBetCount < 1) m_nBetCount = 1;
	}
	
	private void initMenu(){
		// Rows are indexed from the right. In row 4, case 25 sits at x 403 and case 19 at 403 -
		// 6*54 = 79. The other rows use the same scheme with their own start and step.
		for(int i=25;i>=0;i--){
			float fFontSize = iDevSize(16);
			float fOffsetY = 0;
			
			m_btnWoman[i] = CCMenuItemImage.item(String.format("imgWoman%d.png", i+1), String.format("imgWoman%d.png", i+1),
					 String.format("imgBlackWoman%d.png", i+1), this, "onSelectWoman");
			if(i>=19 && i<CASE_COUNT){
				// row 4
				m_btnWoman[i].setPosition(ccp(iDevPixelX(403) + (i-25) * iDevPixelX(54), iDevPixelY(245)));
				m_btnWoman[i].setScaleX(m_btnWoman[i].getScaleX() * 0.8f);
				m_btnWoman[i].setScaleY(m_btnWoman[i].getScaleY() * 0.7f);
				fFontSize = iDevSize(12);
				fOffsetY = iDevPixelY(6);
			}else if(i >= 13 && i<19){
				// row 3
				m_btnWoman[i].setPosition(ccp(iDevPixelX(399) + (i-18) * iDevPixelX(62), iDevPixelY(201)));
				m_btnWoman[i].setScaleX(m_btnWoman[i].getScaleX() * 0.9f);
				m_btnWoman[i].setScaleY(m_btnWoman[i].getScaleY() * 0.9f);
				fFontSize = iDevSize(14);
				fOffsetY = iDevPixelY(4);
			}else if(i >= 6 && i<13){
				// row 2
				m_btnWoman[i].setPosition(ccp(iDevPixelX(447) + (i-12) * iDevPixelX(69), iDevPixelY(144)));
				m_btnWoman[i].setScaleY(m_btnWoman[i].getScaleY() * 0.92f);
				fOffsetY = iDevPixelY(1);
				
			}else{
				// row 1
				m_btnWoman[i].setPosition(ccp(iDevPixelX(452) + (i-5) * iDevPixelX(83), iDevPixelY(71)));
			}
			
			// Each item gets its own menu placed at the origin, so item positions are layer
			// coordinates.
			CCMenu menu = CCMenu.menu(m_btnWoman[i]);
			addChild(menu);
			menu.setPosition(CGPoint.zero());
			
			// The tag carries the case index back to onSelectWoman.
			m_btnWoman[i].setTag(i);
			
			m_lblCaseNumber[i] = CCLabel.makeLabel(String.format("%d", i+1), "TitilliumWeb-Black.ttf", fFontSize);
			this.addChild(m_lblCaseNumber[i]);
			m_lblCaseNumber[i].setColor(ccColor3B.ccGREEN);
			m_lblCaseNumber[i].setPosition(CGPoint.ccpAdd(m_btnWoman[i].getPosition(), ccp(-iDevPixelX(10), iDevPixelY(16) - fOffsetY)));
		}
	}

	public void onSelectWoman(Object sender){
		if(!m_bSaying && !m_bBetting && m_nLevel<9){
			DealSoundManager.sharedManager().playEffect(R.raw.buttonclick);
			int nTag = ((CCMenuItem)sender).getTag();
			// The first tap picks the player's case. The case is hidden, its number label removed,
			// and a large case with its number slides from below the screen to the center.
			if(m_nMainCaseIndex == -1){	// The first case is selected, so case is saying...
				m_nMainCaseIndex = nTag;
				m_btnWoman[m_nMainCaseIndex].setVisible(false);
				m_lblCaseNumber[m_nMainCaseIndex].removeFromParentAndCleanup(true);
				CCSprite sprMainCase = CCSprite.sprite("SelectedCase.png");
				this.addChild(sprMainCase, 1, SELECTED_CASE_TAG);
				sprMainCase.setPosition(ccp(1024,-iDevPixelY(100)));
				sprMainCase.runAction(CCMoveTo.action(0.2f, ccp(1024,768)));
				
				CCLabel lblCaseNumber = CCLabel.makeLabel(String.format("%d", m_nMainCaseIndex + 1), "TitilliumWeb-Black.ttf", iDevSize(60));
				this.addChild(lblCaseNumber, 1, SELECTED_CASE_LABEL_TAG);
				lblCaseNumber.setColor(ccColor3B.ccBLACK);
				lblCaseNumber.setPosition(ccp(1024,-iDevPixelY(100)));
				lblCaseNumber.runAction(CCMoveTo.action(0.2f, ccp(1024,768)));

				// do saying saying animation
				sayingAnim();
			}else{
				m_btnWoman[nTag].setIsEnabled(false);
				
				m_betLayer.showThis(nTag);
				// The tapped case stays visible but disabled, which marks it as opened for
				// getLastCase.
				m_nBetCount--;
			}
			
		}
	}
	
	public int getLastCase(){
		for(int i=0;i<CASE_COUNT;i++){
			// The player's case is invisible and opened cases are disabled, so this returns the
			// lowest-index unopened case, or -1 if none is left.
			if(m_btnWoman[i].getVisible() && m_btnWoman[i].isEnabled()) return i;
		}
		return -1;
	}
	
	private void showBank(){
		m_bBetting = true;
	}
	
	public void sayingAnim(){	// play the saying animation
		m_bSaying = true;
		m_sprSayingBg.setPosition(ccp(1024,-iDevPixelY(100)));
		// The panel moves so its center sits at half its scaled height, which rests it on the
		// bottom edge.
		m_sprSayingBg.runAction(CCMoveTo.action(0.5f, ccp(1024,m_sprSayingBg.getContentSize().height * m_sprSayingBg.getScaleY() / 2)));
		float fY = m_sprSayingBg.getContentSize().height * m_sprSayingBg.getScaleY() / 2;
		m_lblSaying.setPosition(ccp(iDevPixelX(31)+1024,-iDevPixelY(100)));
		m_lblSaying.setString(strSaying[m_nSayingIndex]);
		m_lblSaying.runAction(CCMoveTo.action(0.5f, ccp(iDevPixelX(31)+1024, fY)));
		// The index is advanced after display, so processSaying sees the index of the next line.
		m_nSayingIndex++;
		this.schedule("processSaying", 3.0f);
	}
	
	public void processSaying(float dt){	// Do saying saying stuff.
		// Each sayingAnim causes one call. Later steps schedule again only when needed.
		this.unschedule("processSaying");
		if(m_nSayingIndex > 11) return;
		if(!m_bSaying) return;
		if(this.getChildByTag(DLG_TAG) != null) {
			this.schedule("processSaying", 3.0f);
			return;
		}
		m_sprSayingBg.setPosition(ccp(1024,-iDevPixelY(100)));
		m_lblSaying.setPosition(ccp(1024,-iDevPixelY(100)));
		
		if(m_nSayingIndex == 4){
			m_bSaying = false;
		}else if(m_nSayingIndex == 5){
			CCNode node = this.getChildByTag(SELECTED_CASE_TAG);
			node.setVisible(false);
			node = this.getChildByTag(SELECTED_CASE_LABEL_TAG);
			node.setVisible(false);			
			sayingAnim();	// saying
		}else if(m_nSayingIndex == 6){
			m_bSaying = false;
		}else if(m_nSayingIndex == 7 || m_nSayingIndex == 8){
			this.unscheduleAllSelectors();
			m_bSaying = false;
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, GameResultLayer.scene(m_nBankerOffer)));
		}else if(m_nSayingIndex == 9){
			m_betLayer.showThis(-1);
		}else if(m_nSayingIndex == 11 || m_nSayingIndex == 10){
			m_bSaying = false;
			m_bResulting = true;
			m_betLayer.schedule("show2Results", 2.0f);
		}else{
			sayingAnim();
		}
	}
	public void onTime(float dt){
		m_nTick++;
		changeBackground();
		
		// This is checked every frame; BetLayer is expected to set m_bBetting so showBanker does
		// not repeat.
		if(m_nBetCount==0 && !m_bBetting) m_betLayer.showBanker(); 
		if(m_nLevel == 9 && !m_bSaying && !m_bResulting){
			m_nSayingIndex = 8;
			sayingAnim();
		}
		// Setting the index to 6 or 7 shows the win or loss line, and processSaying then leaves
		// the scene. m_bSaying stops this from re-firing while the line runs.
		if(Constants.shared().g_bGameSuccess && !m_bSaying){
			DealSoundManager.sharedManager().playEffect(R.raw.win_bet);
			m_nSayingIndex = 6;
			sayingAnim();
		}
		if(Constants.shared().g_bGameOver && !m_bSaying){
			DealSoundManager.sharedManager().playEffect(R.raw.lose_bet);
			m_nSayingIndex = 7;
			sayingAnim();
		}
	}
	
	private void changeBackground(){	// cycle through the four backgrounds every 900 ticks
	
		// At 30 ticks a second this switches about every 30 seconds. Index 0 to 3 maps to game_bg1
		// to game_bg4.
		if(m_nTick%900 == 0){
			m_nBgIndex++;
			if(m_nBgIndex == 4) m_nBgIndex = 0;
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(String.format("game_bg%d.jpg", m_nBgIndex+1));
			m_sprBg.setTexture(texture);
		}
		
	}
	
	public void onExit(){
		this.stopAllActions();
		this.removeAllChildren(true);
		super.onExit();
	}
}
