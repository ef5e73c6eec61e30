/*
 * Drives recording and playback of one voice clip, using the player from
 * AudioMediaPlayer.getInstance and a recorder created for this controller. The mode field decides
 * which file startPlaying uses and what getElapsedSeconds reports. In PLAY_MODE, playback uses the
 * path given to setPlayPath. In RECORD_MODE, it uses the path of the last startRecording. Callers
 * register callbacks through setRecordListeners and setPlayListeners; the first also sets the
 * 60-second recording cap. Audio focus is requested before each play and released by stopPlaying,
 * and reset stops both sides and then releases the recorder.
 */
package com.syteria.ui.gift;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.syteria.component.cache.CacheManager;
import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.sound.AudioMediaPlayer$OnProgressListener;
import com.syteria.component.sound.AudioMediaRecorder;
import com.syteria.component.sound.AudioMediaRecorder$OnRecordErrorListener;
import com.syteria.component.sound.AudioMediaRecorder$OnRecordProgressListener;
import com.syteria.component.util.QZLog;
import com.syteria.view.util.DateUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

public class GiftAudioController
{
  public static final int RECORD_MODE = 1;
  public static final int PLAY_MODE = 0;
  public static final int MAX_RECORD_AUDIO_TIME = 60;
  public static final int MIN_RECORD_AUDIO_TIME = 1;
  private Context context;
  private String recordPath = null;
  private String audioPath;
  private AudioMediaPlayer player;
  private AudioMediaRecorder recorder;
  /**
   * Duration of audioPath, rounded up by setPlayPath. getElapsedSeconds divides it by 1000, so it
   * is read as milliseconds.
   */
  private double playDuration = 0.0D;
  private Toast toast;
  /**
   * PLAY_MODE (0) selects audioPath and RECORD_MODE (1) selects recordPath; the controller starts
   * in RECORD_MODE.
   */
  public int mode = 1;

  public GiftAudioController(Context paramContext)
  {
    this.context = paramContext;
    this.player = AudioMediaPlayer.getInstance();
    this.recorder = new AudioMediaRecorder();
    // One toast is reused for every message. Gravity 17 is Gravity.CENTER and duration 0 is
    // LENGTH_SHORT.
    this.toast = Toast.makeText(this.context, "", 0);
    this.toast.setGravity(17, 0, 0);
  }

  public void setRecordListeners(AudioMediaRecorder$OnRecordProgressListener paramOnRecordProgressListener, AudioMediaRecorder$OnRecordErrorListener paramOnRecordErrorListener)
  {
    // Caps recordings at MAX_RECORD_AUDIO_TIME seconds.
    this.recorder.setMaxDuration(60.0D);
    this.recorder.setOnRecordProgressListener(paramOnRecordProgressListener);
    this.recorder.setOnRecordErrorListener(paramOnRecordErrorListener);
  }

  public void setPlayListeners(MediaPlayer.OnCompletionListener paramOnCompletionListener, AudioMediaPlayer$OnProgressListener paramOnProgressListener, MediaPlayer.OnErrorListener paramOnErrorListener)
  {
    this.player.setOnCompletionListener(paramOnCompletionListener);
    this.player.setOnProgressListener(paramOnProgressListener);
    this.player.setOnErrorListener(paramOnErrorListener);
  }

  public void startRecording()
  {
    try
    {
      // A timestamp-based .amr name, so each recording goes to a new cache file.
      String str = DateUtil.getDateStringWithoutSpace(System.currentTimeMillis()) + ".amr";
      File localFile = CacheManager.getAudioFileCacheService(this.context).getFile(str, true);
      this.recordPath = localFile == null ? null : localFile.getAbsolutePath();
      // A null cache file leaves recordPath null, so the storage error toast is shown and the
      // recorder is never started.
      if (TextUtils.isEmpty(this.recordPath))
      {
        this.toast.setText("获取保存路径失败，请检查手机存储");
        this.toast.setDuration(0);
        this.toast.show();
      }
      else
      {
        this.recorder.start(this.recordPath);
      }
    }
    catch (Exception localException)
    {
      // Failures are logged and the path is cleared, so no missing file is played later.
      QZLog.e("GiftAudioController", localException.toString());
      this.recordPath = null;
    }
  }

  public void stopRecording()
  {
    this.recorder.stop();
    // Recordings shorter than MIN_RECORD_AUDIO_TIME (1 s) call the onRecordStopped hook, which
    // does nothing in this class.
    if (this.recorder.getDuration() < 1.0D)
      onRecordStopped();
  }

  public void startPlaying()
  {
    String str;
    if (this.mode == 0)
      str = this.audioPath;
    else
      str = this.recordPath;
    // In PLAY_MODE an empty path means the file is not loaded yet, and the toast asks the user to
    // wait. In RECORD_MODE it means there is no recording.
    if (!TextUtils.isEmpty(str))
    {
      requestAudioFocus2();
      this.player.play(str);
    }
    else
    {
      this.toast.setText(this.mode == 0 ? "语音文件加载中，请稍后。。。" : "语音文件不存在");
      this.toast.setDuration(0);
      this.toast.show();
    }
  }

  public void stopPlaying()
  {
    this.player.stop();
    abandonAudioFocus2();
  }

  @TargetApi(8)
  private void requestAudioFocus2()
  {
    if (Build.VERSION.SDK_INT >= 8)
    {
      AudioManager localAudioManager = (AudioManager)BaseApplication.getContext().getSystemService("audio");
      // Stream 3 is STREAM_MUSIC and 2 is AUDIOFOCUS_GAIN_TRANSIENT; no focus-change listener is
      // passed.
      localAudioManager.requestAudioFocus(null, 3, 2);
    }
  }

  @TargetApi(8)
  private void abandonAudioFocus2()
  {
    if (Build.VERSION.SDK_INT >= 8)
    {
      AudioManager localAudioManager = (AudioManager)BaseApplication.getContext().getSystemService("audio");
      localAudioManager.abandonAudioFocus(null);
    }
  }

  public void setPlayPath(String paramString)
  {
    // Example: a player duration of 4200.3 becomes 4201, which getElapsedSeconds reports as 4.201
    // s.
    this.playDuration = Math.ceil(this.player.getDuration(paramString));
    this.audioPath = paramString;
  }

  public void reset()
  {
    // Stops playback and recording before the recorder is released. onRecordStopped runs here even
    // when stopRecording has already called it.
    stopPlaying();
    stopRecording();
    onRecordStopped();
    this.recorder.release();
  }

  public void onRecordStopped()
  {
  }

  public double getRecordDuration()
  {
    return this.recorder.getDuration();
  }

  public String getRecordPath()
  {
    return this.recordPath;
  }

  public int getRecordAmplitude()
  {
    return this.recorder.getAmplitude();
  }

  public double getElapsedSeconds()
  {
    double d;
    switch (this.mode)
    {
    case 0:
      d = this.playDuration / 1000.0D;
      break;
    case 1:
      d = this.recorder.getDuration();
      break;
    default:
      d = 0.0D;
      break;
    }
    return d;
  }
}
