// Stand-in for the cocos2d engine (org.cocos2d): a menu item shown by its images from assets/
// (the selected image is for touches, which this stand-in doesn't take).
package org.cocos2d.menus;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normalImage, disabledImage;

	protected CCMenuItemImage(String normal, String selected, String disabled, Object target, String selector) {
		super(target, selector);
		normalImage = CCSprite.sprite(normal);
		disabledImage = disabled == null ? normalImage : CCSprite.sprite(disabled);
		setContentSize(normalImage.getContentSize());
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, disabled, target, selector);
	}

	public void draw(GL10 gl) {
		(isEnabled() ? normalImage : disabledImage).visit(gl);
	}
}
