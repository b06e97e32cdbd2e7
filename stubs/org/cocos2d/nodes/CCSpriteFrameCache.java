// Stand-in for the cocos2d engine (org.cocos2d): sprite frames by name. A plist in assets/ names its
// frames as keys ending in .png; each frame here is the whole image of that name in assets/.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache sharedCache = new CCSpriteFrameCache();
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return sharedCache;
	}

	public void addSpriteFrames(String plist) {
		String text;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
			text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new RuntimeException("plist " + plist, e);
		}
		Matcher key = Pattern.compile("<key>([^<]+\\.png)</key>").matcher(text);
		while (key.find()) {
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(key.group(1));
			frames.put(key.group(1), new CCSpriteFrame(texture,
					CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height)));
		}
	}

	public CCSpriteFrame spriteFrameByName(String name) {
		return frames.get(name);
	}
}
