/*
 * Sets up and drives two-way voice audio for a call by building an AudioMain that owns a settings
 * manager, a recorder and a player. initAudio must run first: it reads sample rate, frame duration
 * and audio mode from the IVcAudioData callback, sizes the capture and playback buffers, creates
 * the platform AudioRecord and AudioTrack, and applies speaker, echo-cancellation and volume
 * settings. startSound then starts the player and recorder threads, and stopSound stops and
 * releases both. The remaining methods adjust muting and volume through the same AudioMain.
 */
package com.tencent.video.audio;

import android.content.Context;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.tencent.qphone.base.util.QLog;
import com.tencent.qq.video.IVcAudioData;

public class VcAudioManager
{
  /**
   * Stays null until initAudio runs, so every other method checks it and does nothing (or reports
   * -1) before setup.
   */
  public AudioMain audioMain;
  /**
   * Supplies the device parameters read in initAudio and is also handed to AudioMain; setVolume
   * refuses to act while it is null.
   */
  public IVcAudioData vcAudioData;
  
  public VcAudioManager(IVcAudioData vcAudioData)
  {
    this.vcAudioData = vcAudioData;
  }
  
  public final void initAudio(Context context, boolean speakerOn, int streamType)
  {
    this.audioMain = new AudioMain(context);
    QLog.d("MVAudio", "SetVcController");
    this.audioMain.vcAudioData = this.vcAudioData;
    // One-element arrays act as out-parameters for GetAudioDeviceParam; if vcAudioData is null
    // they stay 0, so frameBytes becomes 0 and the recorder is never marked prepared.
    int[] sampleRateParam = new int[1];
    int[] frameDurationParam = new int[1];
    int[] ignoredParam = new int[1];
    int[] audioModeParam = new int[1];
    if (this.vcAudioData != null) {
      this.vcAudioData.GetAudioDeviceParam(ignoredParam, sampleRateParam, frameDurationParam, audioModeParam);
    }
    if (this.audioMain != null)
    {
      AudioMain main = this.audioMain;
      int sampleRate = sampleRateParam[0];
      int frameDuration = frameDurationParam[0];
      int audioMode = audioModeParam[0];
      QLog.d("MVAudio", "Init");
      main.settingManager = new AudioSettingManager(main.context);
      main.settingManager.setAudioMode(audioMode);
      main.settingManager.setAecEnabled(true);
      main.recorder = new AudioRecorder();
      main.player = new AudioPlayer();
      main.recorder.audioMain = main;
      main.player.audioMain = main;
      
      // mono, 16-bit PCM: bytes per frame = samples per ms * duration * 2
      AudioRecorder recorder = main.recorder;
      if (!recorder.running)
      {
        recorder.sampleRate = sampleRate;
        recorder.channelCount = 1;
        recorder.frameDuration = frameDuration;
        // Integer division drops fractional samples per millisecond: 16000 Hz and 20 ms gives 16 *
        // 20 * 2 = 640 bytes, while 44100 Hz gives 44 * 20 * 2 = 1760, not 1764.
        recorder.frameBytes = recorder.sampleRate / 1000 * 1 * recorder.frameDuration * 2;
      }
      AudioPlayer player = main.player;
      if (!player.running)
      {
        player.sampleRate = sampleRate;
        player.channelCount = 1;
        player.frameDuration = frameDuration;
        player.frameBytes = player.sampleRate / 1000 * 1 * player.frameDuration * 2;
      }
      
      recorder.context = main.context;
      if (recorder.channelCount == 2) {
        recorder.audioSource = 3;
      } else {
        recorder.audioSource = 2;
      }
      // The -1 and -2 results tested below are the library's error codes for unsupported
      // parameters, in which case no AudioRecord is created and prepared stays false.
      recorder.bufferSize = AudioRecord.getMinBufferSize(recorder.sampleRate, recorder.audioSource, 2);
      initRecorder:
      if ((recorder.bufferSize != -2) && (recorder.bufferSize != -1))
      {
        // Doubles the platform minimum (for example 1280 to 2560 bytes) so capture has headroom
        // beyond the smallest allowed buffer.
        recorder.bufferSize <<= 1;
        recorder.audioRecord = new AudioRecord(1, recorder.sampleRate, recorder.audioSource, 2, recorder.bufferSize);
        if (recorder.audioRecord.getState() != 0)
        {
          recorder.recordBuffer = new byte[recorder.bufferSize];
          if ((recorder.recordBuffer != null) && (recorder.frameBytes > 0))
          {
            // A separate frame buffer is allocated only when one frame is larger than the whole
            // record buffer.
            if (recorder.bufferSize < recorder.frameBytes)
            {
              recorder.frameBuffer = new byte[recorder.frameBytes];
              if (recorder.frameBuffer == null) {
                break initRecorder;
              }
            }
            recorder.writePos = 0;
            recorder.readPos = 0;
            // prepared is the flag startSound and stopSound rely on before touching audioRecord.
            recorder.prepared = true;
            recorder.running = false;
          }
        }
      }
      
      player.context = main.context;
      if (player.channelCount == 2) {
        player.audioFormat = 3;
      } else {
        player.audioFormat = 2;
      }
      player.minBufferSize = AudioTrack.getMinBufferSize(player.sampleRate, player.audioFormat, 2);
      if ((player.minBufferSize != -2) && (player.minBufferSize != -1))
      {
        // The output stream type passed to AudioTrack depends on whether speaker-mode switching is
        // enabled.
        if (AudioSettingManager.isSwitchSpkModeEnable()) {
          player.audioTrack = new AudioTrack(3, player.sampleRate, player.audioFormat, 2, player.minBufferSize, 1);
        } else {
          player.audioTrack = new AudioTrack(0, player.sampleRate, player.audioFormat, 2, player.minBufferSize, 1);
        }
        if (player.audioTrack != null)
        {
          player.playBuffer = new byte[player.minBufferSize];
          if (player.playBuffer != null)
          {
            player.frameBuffer = new byte[player.frameBytes];
            if (player.frameBuffer != null)
            {
              player.running = false;
              player.prepared = false;
            }
          }
        }
      }
      
      int volumeLevel = 0;
      if (this.audioMain.settingManager != null) {
        volumeLevel = this.audioMain.settingManager.getVolumeLevel(streamType);
      }
      int volumeMax = 0;
      if (this.audioMain.settingManager != null) {
        volumeMax = this.audioMain.settingManager.getVolumeMax(streamType);
      }
      if (this.audioMain.settingManager != null) {
        this.audioMain.settingManager.setSpeakerOn(speakerOn);
      }
      // setAecEnabled is called three times in a row; the value left in place is the last one,
      // taken from the mute state.
      boolean hasVolume = volumeLevel != 0;
      if (this.audioMain.settingManager != null) {
        this.audioMain.settingManager.setAecEnabled(hasVolume);
      }
      boolean notMuted = this.audioMain.settingManager != null ? !this.audioMain.settingManager.isMuted() : true;
      if (this.audioMain.settingManager != null) {
        this.audioMain.settingManager.setAecEnabled(notMuted);
      }
      if (volumeMax != 0)
      {
        // scale the current level to the 0..255 range
        int volume = volumeLevel * 255 / volumeMax;
        if (this.audioMain.settingManager != null) {
          this.audioMain.settingManager.setVolume(volume, streamType);
        }
      }
    }
  }
  
  /**
   * Starts playback before capture; depends on initAudio having created audioTrack, since only the
   * recorder's prepared flag is checked here.
   */
  public final void startSound()
  {
    if (this.audioMain != null)
    {
      AudioMain localAudioMain = this.audioMain;
      QLog.d("MVAudio", "StarSound");
      if (localAudioMain.player != null)
      {
        AudioPlayer localAudioPlayer = localAudioMain.player;
        if (!localAudioPlayer.running)
        {
          // running is set before play() so the player thread is started at most once per start;
          // the thread starts only when the track's state is not 0, the uninitialized state.
          localAudioPlayer.running = true;
          localAudioPlayer.audioTrack.play();
          if (localAudioPlayer.audioTrack.getState() != 0) {
            localAudioPlayer.start();
          }
        }
      }
      if (localAudioMain.recorder != null)
      {
        AudioRecorder localAudioRecorder = localAudioMain.recorder;
        if ((localAudioRecorder.prepared) && (!localAudioRecorder.running))
        {
          // The capture thread is started before startRecording, and enabled is set so captured
          // audio is used until setRecordEnabled mutes it.
          localAudioRecorder.running = true;
          localAudioRecorder.enabled = true;
          localAudioRecorder.start();
          if (localAudioRecorder.audioRecord.getState() != 0) {
            localAudioRecorder.audioRecord.startRecording();
          }
        }
      }
    }
  }
  
  /**
   * Stops both threads before releasing their platform objects, then drops player and recorder, so
   * a later startSound does nothing until initAudio runs again; settingManager is released but
   * left attached.
   */
  public final void stopSound()
  {
    if (this.audioMain != null)
    {
      AudioMain localAudioMain = this.audioMain;
      QLog.d("MVAudio", "StopSound");
      if (localAudioMain.player != null) {
        localAudioMain.player.stopPlayback();
      }
      if (localAudioMain.recorder != null) {
        localAudioMain.recorder.stopCapture();
      }
      QLog.d("MVAudio", "Uninit");
      if (localAudioMain.player != null)
      {
        AudioPlayer localAudioPlayer = localAudioMain.player;
        localAudioPlayer.audioTrack.release();
        localAudioPlayer.running = false;
        localAudioPlayer.prepared = false;
      }
      if (localAudioMain.recorder != null)
      {
        AudioRecorder localAudioRecorder = localAudioMain.recorder;
        // The recorder's AudioRecord is released only when it was prepared, because it may never
        // have been created.
        if (localAudioRecorder.prepared)
        {
          localAudioRecorder.audioRecord.release();
          localAudioRecorder.audioRecord = null;
          localAudioRecorder.recordBuffer = null;
          localAudioRecorder.running = false;
          localAudioRecorder.enabled = false;
        }
      }
      localAudioMain.player = null;
      localAudioMain.recorder = null;
      if (localAudioMain.settingManager != null) {
        localAudioMain.settingManager.release();
      }
    }
  }
  
  /**
   * Despite its name, the parameter means mute: enabled becomes !mute, and the recorder thread is
   * interrupted when capture is turned back on. Returns -1 only when no AudioMain or recorder
   * exists, and 0 otherwise, even if nothing changed.
   */
  public final int setRecordEnabled(boolean mute)
  {
    int result = 0;
    if (this.audioMain != null)
    {
      AudioMain localAudioMain = this.audioMain;
      if (localAudioMain.recorder != null)
      {
        AudioRecorder localAudioRecorder = localAudioMain.recorder;
        // Acts only on a prepared, running recorder whose state actually differs, so repeated
        // calls with the same value are ignored.
        if ((localAudioRecorder.prepared) && (localAudioRecorder.running) && (localAudioRecorder.enabled != (!mute)))
        {
          if (!mute) {
            localAudioRecorder.interrupt();
          }
          localAudioRecorder.enabled = !mute;
        }
      }
      else
      {
        result = -1;
      }
    }
    else
    {
      result = -1;
    }
    return result;
  }
  
  /**
   * Sets the volume to 0 on the current volume mode; the result is -1 whether or not a settings
   * manager was present.
   */
  public final int resetVolume()
  {
    if (this.audioMain != null)
    {
      AudioMain localAudioMain = this.audioMain;
      if (localAudioMain.settingManager != null) {
        localAudioMain.settingManager.setVolume(0, AudioSettingManager.getVolumeMode());
      }
    }
    return -1;
  }
  
  /**
   * Returns 0 as long as vcAudioData exists, even when no AudioMain or settings manager is present
   * and nothing is applied.
   */
  public final int setVolume(int volume)
  {
    if (this.vcAudioData == null) {
      return -1;
    }
    if (this.audioMain != null)
    {
      AudioMain localAudioMain = this.audioMain;
      if (localAudioMain.settingManager != null) {
        localAudioMain.settingManager.setVolume(volume, AudioSettingManager.getVolumeMode());
      }
    }
    return 0;
  }
  
  private int checkVolumeMode()
  {
    if ((this.audioMain != null) && (this.audioMain.settingManager != null)) {
      AudioSettingManager.getVolumeMode();
    }
    return 0;
  }
}
