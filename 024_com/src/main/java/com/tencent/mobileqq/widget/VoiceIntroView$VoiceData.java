/*
 * Holds one user's voice-intro record for a VoiceIntroView and answers status queries: uploading
 * means a non-empty upload path, while the other states are independent bits of one int, so
 * several can hold together.
 */
package com.tencent.mobileqq.widget;

import android.text.TextUtils;

public class VoiceIntroView$VoiceData
{
  public short playDuration;
  final VoiceIntroView view;
  public String uin;
  public String fileKey;
  public String url;
  public short duration;
  public byte readFlag;
  public String uploadPath;
  /**
   * Bit flags: 1 downloading, 2 play after download, 4 deleting, 8 download failed; for example, 3
   * means both downloading and play-after-download.
   */
  public int state;
  
  public VoiceIntroView$VoiceData(VoiceIntroView paramVoiceIntroView, String paramString)
  {
    this.view = paramVoiceIntroView;
    this.uin = paramString;
    this.fileKey = null;
    this.url = null;
    this.duration = 0;
    this.readFlag = 2;
    this.uploadPath = null;
    this.state = 0;
  }
  
  public boolean isUploading()
  {
    // Null and "" both count as not uploading.
    return !TextUtils.isEmpty(this.uploadPath);
  }
  
  public boolean isDeleting()
  {
    return (this.state & 0x4) == 4;
  }
  
  public boolean isDownloading()
  {
    return (this.state & 0x1) == 1;
  }
  
  public boolean isDownloadFailed()
  {
    return (this.state & 0x8) == 8;
  }
  
  public boolean isPlayAfterDownload()
  {
    return (this.state & 0x2) == 2;
  }
}
