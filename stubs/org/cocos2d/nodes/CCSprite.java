// Stand-in for the cocos2d engine (org.cocos2d): a node showing a texture, or a part of one.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private ccColor3B color = ccColor3B.ccWHITE;

	public static CCSprite sprite(String file) {
		CCSprite sprite = new CCSprite();
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(file);
		sprite.setTexture(texture);
		sprite.setContentSize(texture.getContentSize());
		return sprite;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	/**
	 * Only the content size changes in this stub; cocos2d also picks which part of the texture
	 * gets drawn.
	 */
	public void setTextureRect(CGRect rect) {
		setContentSize(rect.size);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		setTexture(frame.getTexture());
		setTextureRect(frame.getRect());
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
