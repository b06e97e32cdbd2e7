/*
 * Wraps the cocos2d sound engine behind a lazily created singleton whose construction preloads
 * every effect and background clip. Each play call first checks MakeDeal's music or effect flag,
 * so MakeDeal.shared() must already be set. The constructor takes its activity from CCDirector, so
 * the director must hold one before the first sharedManager() call.
 */
package com.Evdanex.DealNoDeal;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class DealSoundManager {	
	private SoundEngine m_soundEngine;
	private static DealSoundManager _sharedManager = null;
	
	public DealSoundManager()
	{
		m_soundEngine = SoundEngine.sharedEngine();
		Activity a = CCDirector.sharedDirector().getActivity();
		m_soundEngine.preloadSound(a, R.raw.e_bet1);
		m_soundEngine.preloadSound(a, R.raw.e_bet2);
		m_soundEngine.preloadSound(a, R.raw.e_bet3);
		
		m_soundEngine.preloadSound(a, R.raw.buttonclick);
		m_soundEngine.preloadSound(a, R.raw.select_bet);
		m_soundEngine.preloadSound(a, R.raw.win_bet);
		m_soundEngine.preloadSound(a, R.raw.lose_bet);
		m_soundEngine.preloadSound(a, R.raw.congratulation);

		m_soundEngine.preloadSound(a, R.raw.bgm);	
	}
	
	/**
	 * Expects sharedManager() to have run already. It releases all clips and clears the instance,
	 * so the next sharedManager() call builds and preloads a fresh one.
	 */
	public static void releaseSoundMgr()
	{
		_sharedManager.releaseAll();
		_sharedManager = null;
	}
	
	public static DealSoundManager sharedManager()
	{
		if (_sharedManager == null)
			_sharedManager = new DealSoundManager();
		
		return _sharedManager;
	}
	
	public void setEffectVolume(float volume)
	{
		m_soundEngine.setEffectsVolume(volume);
	}
	
	public void setSoundVolume(float volume)
	{
		m_soundEngine.setSoundVolume(volume);
	}
	
	public void playBGM(int name, boolean loop)
	{
		if (MakeDeal.shared().m_bBGM)
			m_soundEngine.playSound(CCDirector.sharedDirector().getActivity(), name, loop);
	}
	public void playBGM(int name)
	{
		if (MakeDeal.shared().m_bBGM)
			m_soundEngine.playSound(CCDirector.sharedDirector().getActivity(), name, false);	
	}	
	
	public void playEffect(int name)
	{
		if (MakeDeal.shared().m_bEffect)
			m_soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), name);
	}
	
	private void releaseAll()
	{
		m_soundEngine.realesAllEffects();
		m_soundEngine.realesAllSounds();
	}
	
	/**
	 * Pausing mutes the sound volume instead of stopping playback, and resume restores it to 1.
	 * Effects volume is left unchanged.
	 */
	public void pause()
	{
		m_soundEngine.setSoundVolume(0);
	}
	
	public void resume()
	{
		m_soundEngine.setSoundVolume(1);
	}
	
	public void stopBGM()
	{
		m_soundEngine.realesAllSounds();
	}
}
