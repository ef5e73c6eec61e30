/*
 * Keeps one process-wide mute state for fast-web video playback, shared through a lazily created
 * singleton. setMute pushes the chosen value to the video play managers, the feeds play managers
 * or both, depending on its what code. It asks for audio focus when unmuting and redraws every
 * volume button added through addVolumeView. Managers are kept as keys of WeakHashMaps and buttons
 * as weak references, so this control does not keep either alive.
 */
package com.tencent.biz.pubaccount.readinjoy.view.fastweb.video;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.biz.pubaccount.readinjoy.video.VideoPlayManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import mqq.util.WeakReference;

public class FastWebVideoVolumeControl
{
  private static FastWebVideoVolumeControl instance;
  private AudioManager audioManager;
  private int muteWhat;
  private boolean feedsMute;
  private boolean hasSetMute;
  private boolean defaultMute = true;
  private boolean mute = true;
  private ArrayList volumeViews = new ArrayList();
  private int previousVolume = -1;
  private int currentVolume = -1;
  private boolean autoMute = true;
  private boolean restoreMute = true;
  private String lastReason = "";
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private Map videoPlayManagers = new WeakHashMap();
  private Map feedsPlayManagers = new WeakHashMap();
  private boolean volumeEnabled = true;
  
  /**
   * Returns the existing instance without locking; otherwise creates it under the class lock and
   * starts it muted.
   */
  public static FastWebVideoVolumeControl getInstance()
  {
    if (instance != null) {
      return instance;
    }
    synchronized (FastWebVideoVolumeControl.class)
    {
      if (instance == null) {
        instance = new FastWebVideoVolumeControl();
      }
      try
      {
        instance.defaultMute = true;
        instance.mute = instance.defaultMute;
      }
      catch (Exception localException)
      {
        QLog.d("Q.readinjoy.video.FastWebVideoVolumeControl", 1, "init video sound switch failed");
      }
    }
    return instance;
  }
  
  public boolean isMute()
  {
    return this.mute;
  }
  
  public boolean isFeedsMute()
  {
    return this.feedsMute;
  }
  
  /**
   * Duplicates are not checked, so adding the same view twice makes setMute update it twice.
   * Entries are never removed; cleared references are skipped in setMute.
   */
  public void addVolumeView(ImageView paramImageView)
  {
    this.volumeViews.add(new WeakReference(paramImageView));
  }
  
  /**
   * what selects the targets: 1 means only video play managers, 2 only feeds managers, 0 both. Any
   * other value touches no manager but still updates mute and the buttons. Example: setMute(false,
   * "x", 2) unmutes every feeds manager, sets feedsMute to false, requests focus and sets mute to
   * false.
   */
  public void setMute(boolean paramBoolean, String paramString, int paramInt)
  {
    if (!this.hasSetMute) {
      this.hasSetMute = true;
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.readinjoy.video.FastWebVideoVolumeControl", 2, "setMute :" + paramBoolean + " reason:" + paramString + " what:" + paramInt);
    }
    if (this.audioManager != null) {
      this.audioManager.getStreamVolume(3);
    }
    this.muteWhat = paramInt;
    boolean anyPlaying = false;
    if ((paramInt == 1) || (paramInt == 0))
    {
      for (VideoPlayManager localVideoPlayManager : (Set<VideoPlayManager>)this.videoPlayManagers.keySet()) {
        if (localVideoPlayManager != null)
        {
          localVideoPlayManager.setMute(paramBoolean);
          anyPlaying = localVideoPlayManager.isPlaying() | anyPlaying;
        }
      }
    }
    if ((paramInt == 2) || (paramInt == 0))
    {
      for (FastWebVideoFeedsPlayManager localFeedsPlayManager : (Set<FastWebVideoFeedsPlayManager>)this.feedsPlayManagers.keySet()) {
        if (localFeedsPlayManager != null)
        {
          localFeedsPlayManager.setMute(paramBoolean);
          anyPlaying = localFeedsPlayManager.isPlaying() | anyPlaying;
        }
      }
      // feedsMute changes only when the feeds managers were targeted, so isFeedsMute can differ
      // from isMute after a what of 1.
      this.feedsMute = paramBoolean;
    }
    // Stream 3 is STREAM_MUSIC and 2 is AUDIOFOCUS_GAIN_TRANSIENT; focus is requested only when
    // unmuting.
    if ((!paramBoolean) && (this.audioManager != null)) {
      this.audioManager.requestAudioFocus(null, 3, 2);
    }
    this.mute = paramBoolean;
    if ((this.volumeViews != null) && (this.volumeViews.size() > 0))
    {
      try
      {
        for (int i = 0; i < this.volumeViews.size(); i++)
        {
          WeakReference localWeakReference = (WeakReference)this.volumeViews.get(i);
          if ((localWeakReference != null) && (localWeakReference.get() != null))
          {
            // When muted, the icon and content description offer unmuting; when unmuted, they
            // offer muting.
            if (paramBoolean)
            {
              ((ImageView)localWeakReference.get()).setImageDrawable(((ImageView)localWeakReference.get()).getResources().getDrawable(2130840981));
              ((ImageView)localWeakReference.get()).setContentDescription("取消静音");
            }
            else
            {
              ((ImageView)localWeakReference.get()).setImageDrawable(((ImageView)localWeakReference.get()).getResources().getDrawable(2130840982));
              ((ImageView)localWeakReference.get()).setContentDescription("静音");
            }
          }
        }
      }
      catch (Exception localException)
      {
        // The catch wraps the whole loop, so a view that throws stops updates for every view after
        // it.
        QLog.d("Q.readinjoy.video.FastWebVideoVolumeControl", 1, "failed to update volume view:" + localException.toString());
      }
    }
  }
}
