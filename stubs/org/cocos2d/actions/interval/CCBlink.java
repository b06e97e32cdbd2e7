// Stand-in for the cocos2d engine (org.cocos2d): shows and hides its node times over its duration.
package org.cocos2d.actions.interval;

public class CCBlink extends CCIntervalAction {
	private final int times;

	private CCBlink(float duration, int times) {
		super(duration);
		this.times = times;
	}

	public static CCBlink action(float duration, int times) {
		return new CCBlink(duration, times);
	}

	protected void update(float t) {
		float slice = 1.0f / times;
		target.setVisible(t % slice > slice / 2);
	}
}
