/*
 * Plays short sound effects through one shared SoundPool. Each play method loads its sample on the
 * first call and returns right away; onLoadComplete then starts that sample and marks it playing,
 * and later calls replay the stored sampleId directly. Both paths set currentSampleType (0
 * success, 1 second, 3 outer video), so pauseSound and resumeSound act on the stream started last.
 * releaseSounds stops streams flagged playing and then releases the pool.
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
   * Stays -1 until something plays; while it is -1, pause and resume only log.
   */
  private int currentSampleType = -1;
  /**
   * Stream limit passed to the SoundPool constructor.
   */
  private int maxStreams = 10;
  private String outerVideoPath;
  private SoundPool soundPool;
  private SoundSample successSample;
  private String successSoundPath;
  private SoundSample outerVideoSample;
  private SoundSample secondSample;
  private String secondSoundPath;
  
  public InnerSoundManager(String paramString1, String paramString2)
  {
    // The pool is created before any play call, so the play methods use soundPool without a null
    // check.
    getSoundPool();
    this.successSoundPath = paramString1;
    this.secondSoundPath = paramString2;
  }
  
  private SoundPool getSoundPool()
  {
    if (this.soundPool == null)
    {
      this.soundPool = new SoundPool(this.maxStreams, 3, 0);
      this.soundPool.setOnLoadCompleteListener(this);
    }
    return this.soundPool;
  }
  
  @Override
  public void onLoadComplete(SoundPool paramSoundPool, int paramInt1, int paramInt2)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("soundpool onLoadComplete sampleId:");
    localStringBuilder.append(paramInt1);
    localStringBuilder.append(", status:");
    localStringBuilder.append(paramInt2);
    QLog.i("InnerSoundManager", 2, localStringBuilder.toString());
    if (paramInt2 == 0)
    {
      SoundSample localSoundSample = this.successSample;
      if ((localSoundSample != null) && (localSoundSample.sampleId == paramInt1))
      {
        this.successSample.loaded = true;
        localSoundSample = this.successSample;
        localSoundSample.streamId = paramSoundPool.play(paramInt1, 1.0F, 1.0F, 0, 0, 1.0F);
        this.successSample.playing = true;
        this.currentSampleType = 0;
        return;
      }
      localSoundSample = this.secondSample;
      if ((localSoundSample != null) && (localSoundSample.sampleId == paramInt1))
      {
        this.secondSample.loaded = true;
        localSoundSample = this.secondSample;
        localSoundSample.streamId = paramSoundPool.play(paramInt1, 1.0F, 1.0F, 0, 0, 1.0F);
        this.secondSample.playing = true;
        this.currentSampleType = 1;
        return;
      }
      localSoundSample = this.outerVideoSample;
      if ((localSoundSample != null) && (localSoundSample.sampleId == paramInt1))
      {
        this.outerVideoSample.loaded = true;
        localSoundSample = this.outerVideoSample;
        localSoundSample.streamId = paramSoundPool.play(paramInt1, 1.0F, 1.0F, 0, 0, 1.0F);
        this.outerVideoSample.playing = true;
        this.currentSampleType = 3;
      }
    }
  }
  
  public void pauseSound()
  {
    // Only the stream recorded last is paused; any earlier stream keeps its state.
    int i = this.currentSampleType;
    if (i == 0)
    {
      this.soundPool.pause(this.successSample.streamId);
    }
    else if (i == 1)
    {
      this.soundPool.pause(this.secondSample.streamId);
    }
    else if (i == 3)
    {
      this.soundPool.pause(this.outerVideoSample.streamId);
    }
    QLog.i("InnerSoundManager", 2, "onPause");
  }
  
  public void playOuterVideo(Context paramContext)
  {
    if (this.outerVideoSample == null)
    {
      // This sound comes from an app resource rather than a file path; the first call only queues
      // the load, and playback begins in onLoadComplete.
      int i = this.soundPool.load(paramContext, 2131230739, 1);
      this.outerVideoSample = new SoundSample(this, i, false);
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("soundpool playOuterVideo sampleId:");
      localStringBuilder.append(i);
      QLog.i("InnerSoundManager", 2, localStringBuilder.toString());
      return;
    }
    SoundSample localSoundSample = this.outerVideoSample;
    // Later calls play the stored sample again, and the new streamId replaces the old one.
    localSoundSample.streamId = this.soundPool.play(localSoundSample.sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
    this.outerVideoSample.playing = true;
    this.currentSampleType = 3;
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("soundpool playOuterVideo streamId:");
    localStringBuilder.append(this.outerVideoSample.streamId);
    QLog.i("InnerSoundManager", 2, localStringBuilder.toString());
  }
  
  public void playScanFuSuccess()
  {
    if (this.successSample == null)
    {
      // Loaded from the path given to the constructor; as with the outer video, this call only
      // starts the load.
      int i = this.soundPool.load(this.successSoundPath, 1);
      this.successSample = new SoundSample(this, i, false);
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("soundpool playScanFuSuccess sampleId:");
      localStringBuilder.append(i);
      QLog.i("InnerSoundManager", 2, localStringBuilder.toString());
      return;
    }
    SoundSample localSoundSample = this.successSample;
    localSoundSample.streamId = this.soundPool.play(localSoundSample.sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
    this.successSample.playing = true;
    this.currentSampleType = 0;
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("soundpool playScanFuSuccess streamId:");
    localStringBuilder.append(this.successSample.streamId);
    QLog.i("InnerSoundManager", 2, localStringBuilder.toString());
  }
  
  public void releaseSounds()
  {
    // Stops every sample flagged playing, including ones that may already have finished, before
    // the pool is released.
    SoundSample localSoundSample = this.successSample;
    if ((localSoundSample != null) && (localSoundSample.playing)) {
      this.soundPool.stop(this.successSample.streamId);
    }
    localSoundSample = this.secondSample;
    if ((localSoundSample != null) && (localSoundSample.playing)) {
      this.soundPool.stop(this.secondSample.streamId);
    }
    localSoundSample = this.outerVideoSample;
    if ((localSoundSample != null) && (localSoundSample.playing)) {
      this.soundPool.stop(this.outerVideoSample.streamId);
    }
    this.soundPool.release();
    QLog.i("InnerSoundManager", 2, "onDestroy");
  }
  
  public void resumeSound()
  {
    // Counterpart of pauseSound: only the stream of the sample started last is resumed.
    int i = this.currentSampleType;
    if (i == 0)
    {
      this.soundPool.resume(this.successSample.streamId);
    }
    else if (i == 1)
    {
      this.soundPool.resume(this.secondSample.streamId);
    }
    else if (i == 3)
    {
      this.soundPool.resume(this.outerVideoSample.streamId);
    }
    QLog.i("InnerSoundManager", 2, "onResume");
  }
  
  public void setOuterVideoPath(String paramString)
  {
    this.outerVideoPath = paramString;
  }
}
