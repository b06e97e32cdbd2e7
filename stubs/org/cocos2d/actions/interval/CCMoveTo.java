// Stand-in for the cocos2d engine (org.cocos2d): moves its node to a point over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint end;
	private CGPoint begin;

	private CCMoveTo(float duration, CGPoint end) {
		super(duration);
		this.end = end;
	}

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(duration, position);
	}

	public void start(CCNode target) {
		super.start(target);
		begin = target.getPosition();
	}

	protected void update(float t) {
		target.setPosition(CGPoint.ccp(begin.x + (end.x - begin.x) * t, begin.y + (end.y - begin.y) * t));
	}
}
