/*
 * Callback that receives a status code and a file path.
 */
package com.tencent.mobileqq.troop.homework.widget;

public abstract interface HWRecordInfoController$RecordViewListener
{
  public abstract void onStateChanged(int status, String path);
}
