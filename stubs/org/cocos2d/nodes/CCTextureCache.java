// Stand-in for the cocos2d engine (org.cocos2d): textures by file name.
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache sharedCache = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return sharedCache;
	}

	public CCTexture2D addImage(String file) {
		CCTexture2D texture = textures.get(file);
		if (texture == null) textures.put(file, texture = new CCTexture2D(file));
		return texture;
	}

	/** Textures hold no GL memory here: the cache forgets them all, and sprites keep the ones they show. */
	public void removeUnusedTextures() {
		textures.clear();
	}
}
