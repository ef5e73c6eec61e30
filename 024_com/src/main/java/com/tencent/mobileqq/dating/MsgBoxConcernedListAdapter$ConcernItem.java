/*
 * Holds one feed entry of the followed-users list, filled by MsgBoxConcernedListAdapter.parseItems
 * from a UserFollowState message. Two entries count as the same when their seq matches, which is
 * what the adapter's duplicate check and removal rely on.
 */
package com.tencent.mobileqq.dating;

import com.tencent.mobileqq.text.QQText;

import java.util.ArrayList;

public class MsgBoxConcernedListAdapter$ConcernItem
{
  /**
   * Stays 0 when the message has no color or it fails to parse, and 0 draws as transparent.
   */
  public int contentBgColor;
  public QQText contentText;
  public int contentType;
  public String faceUrl = "";
  public String from = "";
  public String jumpUrl = "";
  public String nickName = "";
  public String opText = "";
  /**
   * Stays null until parseItems sets it; bindPictures reads its size.
   */
  public ArrayList pictureUrls;
  /**
   * Can be larger than the number of URLs; the row shows "+N" for pictures past the third.
   */
  public int pictureTotal;
  public long seq;
  public String timeText = "";
  public String title = "";
  public long tinyId;
  public int type;
  public long uin;
  
  /**
   * Only seq is compared, so an item built with nothing but a seq can find and remove a full one.
   */
  @Override
  public boolean equals(Object paramObject)
  {
    if ((paramObject instanceof MsgBoxConcernedListAdapter$ConcernItem)) {
      return this.seq == ((MsgBoxConcernedListAdapter$ConcernItem)paramObject).seq;
    }
    return false;
  }
  
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // Used in log lines; nick name, texts and pictures are left out.
    localStringBuilder.append("seq=").append(this.seq).append(", uin=").append(this.uin).append(", tinyId=").append(this.tinyId).append(", faceUrl=").append(this.faceUrl).append(", jumpUrl=").append(this.jumpUrl).append(", contentBgColor=").append(this.contentBgColor).append(", type=").append(this.type).append(", contentType=").append(this.contentType);
    return localStringBuilder.toString();
  }
}
