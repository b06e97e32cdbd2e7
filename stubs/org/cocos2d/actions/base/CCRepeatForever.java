// Stand-in for the cocos2d engine (org.cocos2d): restarts its action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCAction action;

	private CCRepeatForever(CCAction action) {
		this.action = action;
	}

	public static CCRepeatForever action(CCAction action) {
		return new CCRepeatForever(action);
	}

	public void start(CCNode target) {
		super.start(target);
		action.start(target);
	}

	public void step(float dt) {
		action.step(dt);
		if (action.isDone()) action.start(target);
	}

	public boolean isDone() {
		return false;
	}
}
