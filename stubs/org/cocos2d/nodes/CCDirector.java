// Stand-in for the cocos2d engine (org.cocos2d): the director runs one scene. Its frame loop is a
// Handler on the main Looper, every 1/60 s: a replaced scene is switched in, then the running
// scene's timers and actions tick and the scene is visited (drawn with no GL).
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector sharedDirector = new CCDirector();
	private final Runnable frame = new Runnable() {
		public void run() {
			mainLoop();
		}
	};
	private Handler handler;
	private Activity activity;
	private CCScene runningScene, nextScene;
	private long lastTime;

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public void attachInView(View view) {
		end();
		activity = (Activity) view.getContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public Activity getActivity() {
		return activity;
	}

	public CGSize winSize() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		scene.onEnter();
	}

	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		if (handler != null) handler.removeCallbacks(frame);
	}

	public void resume() {
		pause();
		lastTime = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	public void end() {
		pause();
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = nextScene = null;
	}

	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTime) / 1000f;
		lastTime = now;
		if (nextScene != null && runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
			runningScene = nextScene;
			nextScene = null;
			runningScene.onEnter();
		}
		if (runningScene != null) {
			((CCNode) runningScene).tick(dt);
			runningScene.visit(null);
		}
		handler.postDelayed(frame, 1000 / 60);
	}
}
