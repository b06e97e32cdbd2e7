// Stand-in for the cocos2d engine (org.cocos2d): runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	private CCSequence(CCAction[] actions) {
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	public void start(CCNode target) {
		super.start(target);
		current = 0;
		actions[0].start(target);
	}

	/**
	 * Time left over after an action finishes is dropped and the next action steps with 0, unlike
	 * cocos2d, which carries it over.
	 */
	public void step(float dt) {
		while (current < actions.length) {
			actions[current].step(dt);
			dt = 0;
			if (!actions[current].isDone()) return;
			if (++current < actions.length) actions[current].start(target);
		}
	}

	public boolean isDone() {
		return current >= actions.length;
	}
}
