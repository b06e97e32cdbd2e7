// Stand-in for the cocos2d engine's sound (org.cocos2d.sound): effects through SoundPool, music
// (a "sound") through one MediaPlayer per raw resource, under the engine's own method names.
package org.cocos2d.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEngine {
	private static SoundEngine sharedEngine;
	private final SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private final HashMap<Integer, Integer> effects = new HashMap<Integer, Integer>();
	private final HashMap<Integer, MediaPlayer> sounds = new HashMap<Integer, MediaPlayer>();
	private MediaPlayer playing;
	private float soundsVolume = 1, effectsVolume = 1;

	public static SoundEngine sharedEngine() {
		if (sharedEngine == null) sharedEngine = new SoundEngine();
		return sharedEngine;
	}

	public void preloadSound(Context context, int resId) {
		if (!sounds.containsKey(resId)) sounds.put(resId, MediaPlayer.create(context, resId));
	}

	public void playSound(Context context, int resId, boolean loop) {
		preloadSound(context, resId);
		MediaPlayer player = sounds.get(resId);
		if (player == null) return;
		if (playing != null && playing != player) playing.pause();
		playing = player;
		player.setLooping(loop);
		player.setVolume(soundsVolume, soundsVolume);
		player.start();
	}

	public void playEffect(Context context, int resId) {
		Integer soundId = effects.get(resId);
		if (soundId == null) effects.put(resId, soundId = pool.load(context, resId, 1));
		pool.play(soundId, effectsVolume, effectsVolume, 1, 0, 1);
	}

	public void setSoundVolume(float volume) {
		soundsVolume = volume;
		if (playing != null) playing.setVolume(volume, volume);
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public void realesAllEffects() {
		for (int soundId : effects.values()) pool.unload(soundId);
		effects.clear();
	}

	public void realesAllSounds() {
		for (MediaPlayer player : sounds.values())
			if (player != null) player.release();
		sounds.clear();
		playing = null;
	}
}
