/*
 * Five actions, with ordinals 0 to 4 in the declared order.
 */
package com.tencent.mobileqq.filemanager.data;

public enum FMConstants$LASTLIST_PROCESS_TYPE
{
  DOWNLOAD,  SAVE_TO_VELNELIA,  SEND_TO_BUDDY,  DELETE,  PRIVIEW;
  
  private FMConstants$LASTLIST_PROCESS_TYPE() {}
}
