// Stand-in for the cocos2d engine (org.cocos2d): a text label; its font is loaded from assets/.
package org.cocos2d.nodes;

import android.graphics.Typeface;

import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	public enum TextAlignment { LEFT, CENTER, RIGHT }

	private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();
	private String string;

	/**
	 * fontSize, and alignment in the overload below, are ignored; cocos2d renders the text with
	 * them.
	 */
	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		if (!fonts.containsKey(fontName))
			fonts.put(fontName, Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontName));
		CCLabel label = new CCLabel();
		label.setString(string);
		return label;
	}

	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
		CCLabel label = makeLabel(string, fontName, fontSize);
		label.setContentSize(dimensions);
		return label;
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
