/*
 * Message type extending TroopAtMsg that starts with empty content and description text; its
 * toString lists the sequence, content, time, color and navigation fields.
 */
package com.tencent.mobileqq.activity.recent.msg;

import android.content.Context;

public class TroopFudaiMsg
  extends TroopAtMsg
{
  public TroopFudaiMsg(Context paramContext)
  {
    this.content = "";
    this.contentDescription = "";
  }
  
  @Override
  public String toString()
  {
    return "TroopFudaiMsg{uniseq=" + this.uniseq + ", shmsgseq=" + this.shmsgseq + ", content='" + this.content + '\'' + ", contentDescription='" + this.contentDescription + '\'' + ", time=" + this.time + ", color=" + this.color + ", messageNavInfo='" + this.messageNavInfo + '\'' + ", earliestMsgshseq=" + this.earliestMsgshseq + '}';
  }
}
