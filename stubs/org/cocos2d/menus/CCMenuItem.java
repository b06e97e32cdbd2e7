// Stand-in for the cocos2d engine (org.cocos2d): a menu item; activated, it calls
// target.selector(item) while it is enabled.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	private boolean enabled = true;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	public void activate() {
		if (enabled) invoke(target, selector, Object.class, this);
	}

	public String getSelector() {
		return selector;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
