/*
 * Plays short sound effects through one shared SoundPool. A sample is loaded on its first play
 * request, and playback starts in the load-complete callback once loading succeeds. Later requests
 * replay the loaded sample directly. currentSampleType records which sample last started (0
 * success, 1 second, 3 outer video, -1 none), and pause and resume act only on that sample's
 * stream. releaseSounds stops playing streams and releases the pool, so it must be the final call.
 */
package com.tencent.mobileqq.scanfu.activity;

import android.content.Context;
import android.media.SoundPool;

import com.tencent.qphone.base.util.QLog;

import unnamed.SoundSample;

public class InnerSoundManager
  implements SoundPool.OnLoadCompleteListener
{
  /**
   * Stays -1 until a sample starts playing; while it is -1, pauseSound and resumeSound only log.
   */
  private int currentSampleType = -1;
  /**
   * Read only when the pool is created, as the maximum number of streams that can play at once.
   */
  private int maxStreams = 10;
  private String outerVideoPath;
  private SoundPool soundPool;
  private SoundSample successSample;
  private String successSoundPath;
  private SoundSample outerVideoSample;
  private SoundSample secondSample;
  private String secondSoundPath;
  
  /**
   * Creates the pool right away, so the play methods can use the soundPool field directly; the
   * paths are read only when a sample is first loaded.
   */
  public InnerSoundManager(String successPath, String secondPath)
  {
    getSoundPool();
    this.successSoundPath = successPath;
    this.secondSoundPath = secondPath;
  }
  
  /**
   * Creates the pool on first use with stream type 3 (the music stream) and quality 0. It
   * registers this object as the load listener, so every load call later reaches onLoadComplete.
   */
  private SoundPool getSoundPool()
  {
    if (this.soundPool == null)
    {
      this.soundPool = new SoundPool(this.maxStreams, 3, 0);
      this.soundPool.setOnLoadCompleteListener(this);
    }
    return this.soundPool;
  }
  
  /**
   * Status 0 means the load succeeded. The loaded id is checked against the success, second and
   * outer-video samples in that order, and the first match is marked loaded and played at full
   * volume with priority 0, no looping and normal rate. A non-zero status only logs, and the
   * sample object stays set.
   */
  @Override
  public void onLoadComplete(SoundPool pool, int loadedSampleId, int status)
  {
    StringBuilder logBuilder = new StringBuilder();
    logBuilder.append("soundpool onLoadComplete sampleId:");
    logBuilder.append(loadedSampleId);
    logBuilder.append(", status:");
    logBuilder.append(status);
    QLog.i("InnerSoundManager", 2, logBuilder.toString());
    if (status == 0)
    {
      SoundSample sample = this.successSample;
      if ((sample != null) && (sample.sampleId == loadedSampleId))
      {
        this.successSample.loaded = true;
        sample = this.successSample;
        sample.streamId = pool.play(loadedSampleId, 1.0F, 1.0F, 0, 0, 1.0F);
        this.successSample.playing = true;
        this.currentSampleType = 0;
        return;
      }
      sample = this.secondSample;
      if ((sample != null) && (sample.sampleId == loadedSampleId))
      {
        this.secondSample.loaded = true;
        sample = this.secondSample;
        sample.streamId = pool.play(loadedSampleId, 1.0F, 1.0F, 0, 0, 1.0F);
        this.secondSample.playing = true;
        this.currentSampleType = 1;
        return;
      }
      sample = this.outerVideoSample;
      if ((sample != null) && (sample.sampleId == loadedSampleId))
      {
        this.outerVideoSample.loaded = true;
        sample = this.outerVideoSample;
        sample.streamId = pool.play(loadedSampleId, 1.0F, 1.0F, 0, 0, 1.0F);
        this.outerVideoSample.playing = true;
        this.currentSampleType = 3;
      }
    }
  }
  
  /**
   * Pauses the stream of whichever sample last started, using the streamId saved when it was
   * played.
   */
  public void pauseSound()
  {
    int sampleType = this.currentSampleType;
    if (sampleType == 0)
    {
      this.soundPool.pause(this.successSample.streamId);
    }
    else if (sampleType == 1)
    {
      this.soundPool.pause(this.secondSample.streamId);
    }
    else if (sampleType == 3)
    {
      this.soundPool.pause(this.outerVideoSample.streamId);
    }
    QLog.i("InnerSoundManager", 2, "onPause");
  }
  
  /**
   * The first call only queues loading of a bundled raw resource through the context, and sound
   * starts later in onLoadComplete. Each later call plays the loaded sample again and makes it the
   * target of pause and resume.
   */
  public void playOuterVideo(Context context)
  {
    if (this.outerVideoSample == null)
    {
      int newSampleId = this.soundPool.load(context, 2131230739, 1);
      this.outerVideoSample = new SoundSample(this, newSampleId, false);
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("soundpool playOuterVideo sampleId:");
      logBuilder.append(newSampleId);
      QLog.i("InnerSoundManager", 2, logBuilder.toString());
      return;
    }
    SoundSample sample = this.outerVideoSample;
    sample.streamId = this.soundPool.play(sample.sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
    this.outerVideoSample.playing = true;
    this.currentSampleType = 3;
    StringBuilder logBuilder = new StringBuilder();
    logBuilder.append("soundpool playOuterVideo streamId:");
    logBuilder.append(this.outerVideoSample.streamId);
    QLog.i("InnerSoundManager", 2, logBuilder.toString());
  }
  
  /**
   * Uses the same two-step pattern as playOuterVideo, but loads from successSoundPath. For
   * example, the first call stores a sample id and returns, and the second call plays that stored
   * id at once.
   */
  public void playScanFuSuccess()
  {
    if (this.successSample == null)
    {
      int newSampleId = this.soundPool.load(this.successSoundPath, 1);
      this.successSample = new SoundSample(this, newSampleId, false);
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("soundpool playScanFuSuccess sampleId:");
      logBuilder.append(newSampleId);
      QLog.i("InnerSoundManager", 2, logBuilder.toString());
      return;
    }
    SoundSample sample = this.successSample;
    sample.streamId = this.soundPool.play(sample.sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
    this.successSample.playing = true;
    this.currentSampleType = 0;
    StringBuilder logBuilder = new StringBuilder();
    logBuilder.append("soundpool playScanFuSuccess streamId:");
    logBuilder.append(this.successSample.streamId);
    QLog.i("InnerSoundManager", 2, logBuilder.toString());
  }
  
  /**
   * Stops each sample that has been marked playing and then releases the pool. soundPool is not
   * cleared afterwards, so no play, pause or resume call should follow.
   */
  public void releaseSounds()
  {
    SoundSample sample = this.successSample;
    if ((sample != null) && (sample.playing)) {
      this.soundPool.stop(this.successSample.streamId);
    }
    sample = this.secondSample;
    if ((sample != null) && (sample.playing)) {
      this.soundPool.stop(this.secondSample.streamId);
    }
    sample = this.outerVideoSample;
    if ((sample != null) && (sample.playing)) {
      this.soundPool.stop(this.outerVideoSample.streamId);
    }
    this.soundPool.release();
    QLog.i("InnerSoundManager", 2, "onDestroy");
  }
  
  public void resumeSound()
  {
    int sampleType = this.currentSampleType;
    if (sampleType == 0)
    {
      this.soundPool.resume(this.successSample.streamId);
    }
    else if (sampleType == 1)
    {
      this.soundPool.resume(this.secondSample.streamId);
    }
    else if (sampleType == 3)
    {
      this.soundPool.resume(this.outerVideoSample.streamId);
    }
    QLog.i("InnerSoundManager", 2, "onResume");
  }
  
  public void setOuterVideoPath(String path)
  {
    this.outerVideoPath = path;
  }
}
