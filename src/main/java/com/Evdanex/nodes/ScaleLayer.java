package com.Evdanex.nodes;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/**
 * A whole scene's layer: its 2048 x 1536 layer pixels are scaled to the director's window.
 */
public class ScaleLayer extends MyLayer {
	public ScaleLayer() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setScaleX(winSize.width / 2048);
		setScaleY(winSize.height / 1536);
	}
}
