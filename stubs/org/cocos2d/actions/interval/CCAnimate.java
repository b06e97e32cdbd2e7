// Stand-in for the cocos2d engine (org.cocos2d): shows an animation's frames on its sprite in turn.
package org.cocos2d.actions.interval;

import java.util.ArrayList;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCIntervalAction {
	private final ArrayList<CCSpriteFrame> frames;

	private CCAnimate(CCAnimation animation) {
		super(animation.delay() * animation.frames().size());
		frames = animation.frames();
	}

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation);
	}

	protected void update(float t) {
		((CCSprite) target).setDisplayFrame(frames.get(Math.min((int) (t * frames.size()), frames.size() - 1)));
	}
}
