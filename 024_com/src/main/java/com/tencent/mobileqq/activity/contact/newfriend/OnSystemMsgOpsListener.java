/*
 * Callback contract for reporting an operation on a system message record, and for requesting a
 * refresh.
 */
package com.tencent.mobileqq.activity.contact.newfriend;

import com.tencent.mobileqq.data.MessageRecord;

public abstract interface OnSystemMsgOpsListener
{
  public abstract void onMsgOperated(int paramInt, MessageRecord paramMessageRecord, String paramString);
  
  public abstract void onRefresh();
}
