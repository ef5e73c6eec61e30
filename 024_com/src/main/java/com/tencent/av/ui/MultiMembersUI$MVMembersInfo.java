/*
 * Plain data record with no methods, holding a bitmap, a nickname, an AVPhoneUserInfo, an account,
 * a uin, counters and several flags, all starting null, zero or false.
 */
package com.tencent.av.ui;

import android.graphics.Bitmap;

import com.tencent.av.gaudio.AVPhoneUserInfo;

public class MultiMembersUI$MVMembersInfo {

  public Bitmap avatarBitmap = null;

  public String nickName = null;

  public AVPhoneUserInfo phoneUserInfo = null;

  public int status = 0;

  public boolean hasVideo = false;

  public String account = null;

  public int index = 0;

  public long memberUin = 0L;

  public boolean isHost = false;

  public boolean muted = false;

  public boolean selected = false;

  public int volume = 0;

  public boolean isSpeaking = false;

  public int memberType = 0;
}
