/*
 * Callback contract for the stop and cancel events of a recording dialog.
 */
package com.tencent.mobileqq.widget;

public abstract interface CustomRecordDialog$CustomRecordListener
{
  public abstract void onListenStop();
  
  public abstract void onRecordCancel();
  
  public abstract void onRecordStop();
}
