package com.Evdanex.nodes;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.types.CGPoint;

/**
 * A button: a menu holding one image item, which calls target.selector(item) when tapped.
 */
public class GrowButton extends CCMenu {
	private final CCMenuItemImage m_item;

	private GrowButton(CCMenuItemImage item) {
		m_item = item;
		addChild(item);
		item.setPosition(CGPoint.zero());
	}

	public static GrowButton button(String normal, String selected, Object target, String selector) {
		return new GrowButton(CCMenuItemImage.item(normal, selected, target, selector));
	}

	public void setIsEnable(boolean enable) {
		m_item.setIsEnabled(enable);
	}
}
