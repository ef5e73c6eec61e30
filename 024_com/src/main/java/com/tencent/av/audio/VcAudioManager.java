/*
 * Wraps at most one AudioMain instance and forwards audio queries, volume changes and stop/release
 * calls to it, falling back to fixed results (0, -1) while no instance exists. start builds the
 * instance, then configures it from the controller's audio parameters and the chosen stream's
 * current volume. The audioMain field is the shared state: start creates it, and release closes
 * and nulls it.
 */
package com.tencent.av.audio;

import android.content.Context;

import com.tencent.av.core.VcControllerImpl;

public class VcAudioManager
{
  /**
   * Null until start creates it and again after release; every method checks it before delegating.
   */
  private AudioMain audioMain = null;
  private VcControllerImpl controller = null;
  
  public VcAudioManager(VcControllerImpl controller)
  {
    this.controller = controller;
  }
  
  public int getAudioState()
  {
    if (this.audioMain != null) {
      return this.audioMain.getAudioState();
    }
    // 0 is reported when no audio instance exists.
    return 0;
  }
  
  public int getPlayVolume(boolean flag)
  {
    // -1 signals that no audio instance exists.
    int volume = -1;
    if (this.audioMain != null) {
      volume = this.audioMain.getPlayVolume(flag);
    }
    return volume;
  }
  
  public int getRecordVolume(boolean flag)
  {
    int volume = -1;
    if (this.audioMain != null) {
      volume = this.audioMain.getRecordVolume(flag);
    }
    return volume;
  }
  
  /**
   * Closes before releasing; audioMain is cleared afterwards, so a later call is a no-op.
   */
  public void release()
  {
    if (this.audioMain != null)
    {
      this.audioMain.close();
      this.audioMain.release();
      this.audioMain = null;
    }
  }
  
  public int setVolume(int volume)
  {
    // Without a controller the call fails with -1 even if audioMain exists; with a controller it
    // returns 0 whether or not a volume was applied.
    if (this.controller == null) {
      return -1;
    }
    if (this.audioMain != null) {
      this.audioMain.setVolume(volume);
    }
    return 0;
  }
  
  /**
   * Each call stops and releases any previous instance, then replaces audioMain with a new one.
   */
  public void start(Context context, boolean speakerOn, int streamType)
  {
    boolean audible = true;
    stop();
    release();
    this.audioMain = new AudioMain(context);
    this.audioMain.setController(this.controller);
    int[] sampleRate = new int[1];
    int[] frameDuration = new int[1];
    int[] codecType = new int[1];
    int[] audioMode = new int[1];
    sampleRate[0] = 0;
    frameDuration[0] = 0;
    if (this.controller != null) {
      // The controller fills each one-element array as an out-parameter; without a controller
      // audioMode stays 0.
      this.controller.getAudioParam(codecType, sampleRate, frameDuration, audioMode);
    }
    // fall back to 8000 Hz with 20 ms frames when no parameters were provided
    if (sampleRate[0] == 0 || frameDuration[0] == 0) {
      sampleRate[0] = 8000;
      frameDuration[0] = 20;
    }
    if (this.audioMain != null)
    {
      this.audioMain.configure(sampleRate[0], frameDuration[0], 1, audioMode[0]);
      int volume = this.audioMain.getStreamVolume(streamType);
      int maxVolume = this.audioMain.getStreamMaxVolume(streamType);
      this.audioMain.setSpeakerOn(speakerOn);
      this.audioMain.setAudible(volume != 0);
      // This second call overrides the first, so the result is false only when isSilent reports
      // true.
      this.audioMain.setAudible(this.audioMain.isSilent() ? false : audible);
      // A zero maximum skips scaling, which would otherwise divide by zero; for example volume 7
      // of max 15 gives 7 * 255 / 15 = 119 after integer division.
      if (maxVolume != 0)
      {
        // scale the stream volume to the range 0..255
        int level = volume * 255 / maxVolume;
        this.audioMain.setStreamVolume(level, streamType);
      }
    }
  }
  
  public void stop()
  {
    if (this.audioMain != null) {
      this.audioMain.stop();
    }
  }
}
