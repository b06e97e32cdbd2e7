/*
 * Base for Robolectric tests that drive the real game. Each test starts MakeDeal through an
 * ActivityController, advances the main looper in simulated time with idle, and acts by finding
 * shown, enabled menu items in the running cocos2d scene and activating them. Before each test the
 * Constants singleton field is cleared by reflection, and after each the sound manager is
 * released. The helpers walk the scene tree depth first to find layers, buttons and label text.
 */
package com.Evdanex.DealNoDeal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/** Starts MakeDeal as Android does and plays it by tapping the running scene's buttons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<MakeDeal> controller;
	protected MakeDeal activity;

	@Before
	public void freshConstants() throws Exception {
		Field shared = Constants.class.getDeclaredField("sharedConstants");
		shared.setAccessible(true);
		// Nulling the static field lets a test call this again mid-test, as MakeDealTest does, to
		// check what a new start reads back from saved preferences.
		shared.set(null, null);
	}

	@After
	public void releaseSounds() {
		DealSoundManager.releaseSoundMgr();
	}

	protected static SharedPreferences prefs() {
		// The preferences file the tests seed and read; mode 0 is private mode.
		return RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);
	}

	protected MakeDeal start() {
		controller = Robolectric.buildActivity(MakeDeal.class).setup();
		activity = controller.get();
		// Lets tasks queued during setup run before the test inspects the scene.
		idle(0.1);
		return activity;
	}

	protected static void idle(double seconds) {
		// Runs every main-looper task due within the given span; 0.1 s becomes 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The running scene's layer. */
	protected static CCNode layer() {
		// Takes the scene's first child as its layer, as each scene() factory adds the layer
		// first.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** The running scene's nodes in tree order: all of them, or those shown. */
	protected static List<CCNode> nodes(boolean shownOnly) {
		List<CCNode> nodes = new ArrayList<CCNode>();
		collect(CCDirector.sharedDirector().getRunningScene(), shownOnly, nodes);
		return nodes;
	}

	private static void collect(CCNode node, boolean shownOnly, List<CCNode> nodes) {
		// A hidden node's subtree is skipped along with it.
		if (shownOnly && !node.getVisible()) return;
		nodes.add(node);
		for (CCNode child : node.getChildren()) collect(child, shownOnly, nodes);
	}

	protected static <T> T find(Class<T> type) {
		for (CCNode node : nodes(false))
			if (type.isInstance(node)) return type.cast(node);
		return null;
	}

	/** The first shown, enabled button that calls the selector, or null. */
	protected static CCMenuItem button(String selector) {
		for (CCNode node : nodes(true))
			if (node instanceof CCMenuItem && ((CCMenuItem) node).isEnabled() && ((CCMenuItem) node).getSelector().equals(selector))
				return (CCMenuItem) node;
		return null;
	}

	protected static void tap(String selector) {
		CCMenuItem button = button(selector);
		assertNotNull("no button for " + selector, button);
		// Calls the item's selector directly, with no touch; the idle then lets scheduled work
		// run.
		button.activate();
		idle(0.1);
	}

	protected static List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (CCNode node : nodes(true))
			if (node instanceof CCLabel) labels.add(((CCLabel) node).getString());
		return labels;
	}
}
