/*
 * Holds the voice state for one uin shown by a VoiceIntroView, packing status bits into flags for
 * the is* checks.
 */
package com.tencent.mobileqq.widget;

import android.text.TextUtils;

public class VoiceData
{
  final VoiceIntroView owner;
  public String uin;
  public String voiceFileKey;
  public String url;
  public short duration;
  public short playDuration;
  public byte readState;
  public String localPath;
  public int flags;
  
  public VoiceData(VoiceIntroView paramVoiceIntroView, String paramString)
  {
    this.owner = paramVoiceIntroView;
    this.uin = paramString;
    this.voiceFileKey = null;
    this.url = null;
    this.duration = 0;
    // playDuration is not set here and keeps its default of zero.
    this.readState = 2;
    this.localPath = null;
    this.flags = 0;
  }
  
  public boolean hasLocalFile()
  {
    return !TextUtils.isEmpty(this.localPath);
  }
  
  public boolean isDeleted()
  {
    // Each check masks only its own bit, so several can hold at once: flags 5 reads as deleted and
    // downloading.
    return (this.flags & 0x4) == 4;
  }
  
  public boolean isDownloading()
  {
    return (this.flags & 0x1) == 1;
  }
  
  public boolean isFailed()
  {
    return (this.flags & 0x8) == 8;
  }
  
  public boolean isWaitingDownload()
  {
    return (this.flags & 0x2) == 2;
  }
}
