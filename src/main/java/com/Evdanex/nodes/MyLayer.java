package com.Evdanex.nodes;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;

/**
 * A layer laid out for a 480 x 320 design screen drawn into 2048 x 1536 layer pixels.
 */
public class MyLayer extends CCLayer {
	public static CGPoint ccp(float x, float y) {
		return CGPoint.ccp(x, y);
	}

	public static float iDevPixelX(float x) {
		return x * 2048 / 480;
	}

	public static float iDevPixelY(float y) {
		return y * 1536 / 320;
	}

	public static float iDevSize(float size) {
		return size * 2048 / 480;
	}
}
