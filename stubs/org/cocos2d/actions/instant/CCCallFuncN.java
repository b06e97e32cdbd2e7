// Stand-in for the cocos2d engine (org.cocos2d): calls target.selector(node) once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCAction {
	private final Object receiver;
	private final String selector;
	private boolean done;

	private CCCallFuncN(Object receiver, String selector) {
		this.receiver = receiver;
		this.selector = selector;
	}

	public static CCCallFuncN action(Object receiver, String selector) {
		return new CCCallFuncN(receiver, selector);
	}

	public void start(CCNode target) {
		super.start(target);
		done = false;
	}

	/**
	 * The selector is called on the first step, not in start() as in cocos2d.
	 */
	public void step(float dt) {
		done = true;
		CCNode.invoke(receiver, selector, Object.class, target);
	}

	public boolean isDone() {
		return done;
	}
}
