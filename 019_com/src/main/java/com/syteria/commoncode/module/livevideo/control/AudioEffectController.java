/*
 * Keeps two volume scalers, Mic and Obb, each initialised for 44100 Hz stereo. Callers set a scale
 * on one and then run buffers through the matching scale method until release().
 */
package com.syteria.commoncode.module.livevideo.control;

import com.tencent.karaoke.common.media.KaraVolumeScaler;
import com.tencent.karaoke.common.media.MixConfig;

public class AudioEffectController {

	protected KaraVolumeScaler mMicVolumeScaler;
	protected KaraVolumeScaler mObbVolumeScaler;
	protected MixConfig mMixConfig;

	
	/**
	 * The scale is clamped to 0..200 before it reaches the scaler, so 250 becomes 200 and -5
	 * becomes 0. After release the call does nothing.
	 */
	public void setObbVolume(int volume) {
		if(mObbVolumeScaler != null) {
			if(volume < 0) {
				volume = 0;
			}
			if(volume > 200) {
				volume = 200;
			}
			mObbVolumeScaler.setVolumeScale(volume);
		}
	}
	
	public void setVoiceVolume(int volume) {
		if(mMicVolumeScaler != null) {
			if(volume < 0) {
				volume = 0;
			}
			if(volume > 200) {
				volume = 200;
			}
			mMicVolumeScaler.setVolumeScale(volume);
		}
	}
	
	
	public AudioEffectController() {
		 mMicVolumeScaler = new KaraVolumeScaler();
		 mMicVolumeScaler.init(44100, 2);
		 mObbVolumeScaler = new KaraVolumeScaler();
		 mObbVolumeScaler.init(44100, 2);
		
	}
	
	/**
	 * Returns -2 once release() has nulled the scaler.
	 */
	public int obbVolumeScale(byte[] buffer, int len) {
		return mObbVolumeScaler != null ? mObbVolumeScaler.process(buffer, len) : -2;
	}
	
	public void release() {
		mMicVolumeScaler.release();
		mMicVolumeScaler = null;
		mObbVolumeScaler.release();
		mObbVolumeScaler = null;
	}
	
	public int micVolumeScale(byte[] buffer, int len) {
		return mMicVolumeScaler != null ? mMicVolumeScaler.process(buffer, len) : -2;
	}
}
