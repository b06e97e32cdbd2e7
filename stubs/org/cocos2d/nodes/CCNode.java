// Stand-in for the cocos2d engine (org.cocos2d): a node of the scene tree with its tag, z order,
// position, scale, visibility and size, its timers (called by method name) and its actions.
// Timers and actions run only while the node is in the running scene; nothing is rendered.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final LinkedHashMap<String, float[]> timers = new LinkedHashMap<String, float[]>(); // {interval, elapsed}
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	private CCNode parent;
	private CGPoint position = CGPoint.zero();
	private CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true, running;
	private int tag = -1, zOrder;

	/** Calls target.selector(arg), the way the engine calls timers, menu items and CCCallFuncN. */
	public static void invoke(Object target, String selector, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(selector, e.getCause() != null ? e.getCause() : e);
		}
	}

	public void addChild(CCNode child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	/**
	 * Unlike cocos2d, which asserts that the child has no parent yet, this does not check, so a
	 * child added twice sits in two child lists.
	 */
	public void addChild(CCNode child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z) i++;
		children.add(i, child);
		if (running) child.onEnter();
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag) return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children.remove(child)) return;
		if (running) child.onExit();
		if (cleanup) child.cleanup();
		child.parent = null;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) parent.removeChild(this, cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children)) removeChild(child, cleanup);
	}

	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : children) child.cleanup();
	}

	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children)) child.onEnter();
	}

	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(children)) child.onExit();
		running = false;
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] {interval, 0});
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	public CCAction runAction(CCAction action) {
		action.start(this);
		actions.add(action);
		return action;
	}

	public void stopAllActions() {
		actions.clear();
	}

	/** One frame of this subtree: due timers fire with the time since they last fired, actions step. */
	void tick(float dt) {
		for (String selector : new ArrayList<String>(timers.keySet())) {
			float[] timer = timers.get(selector);
			if (timer == null || !running) continue;
			timer[1] += dt;
			if (timer[1] < timer[0]) continue;
			float elapsed = timer[1];
			// The time past the interval is kept here, while cocos2d resets it to zero: with a 0.5
			// s timer and 0.3 s frames, the second firing comes at 1.2 s and passes 0.7 rather
			// than 0.6.
			timer[1] = timer[0] > 0 ? timer[1] - timer[0] : 0;
			invoke(this, selector, float.class, elapsed);
		}
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (!running || !actions.contains(action)) continue;
			action.step(dt);
			if (action.isDone()) actions.remove(action);
		}
		for (CCNode child : new ArrayList<CCNode>(children))
			if (child.running) child.tick(dt);
	}

	public void visit(GL10 gl) {
		if (!visible) return;
		// cocos2d visits children with negative z before its own draw; this stub draws the node
		// first, then every child.
		draw(gl);
		for (CCNode child : new ArrayList<CCNode>(children)) child.visit(gl);
	}

	public void draw(GL10 gl) {
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setPosition(CGPoint p) {
		position = CGPoint.ccp(p.x, p.y);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public void setContentSize(CGSize size) {
		contentSize = CGSize.make(size.width, size.height);
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
