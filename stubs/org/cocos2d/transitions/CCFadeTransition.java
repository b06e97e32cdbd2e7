// Stand-in for the cocos2d engine (org.cocos2d): with nothing drawn, a transition is its scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition {
	public static CCScene transition(float duration, CCScene scene) {
		return scene;
	}
}
