/*
 * Same five names as LASTLIST_PROCESS_TYPE, but a separate type.
 */
package com.tencent.mobileqq.filemanager.data;

public enum FMConstants$OFFLINE_PROCESS_TYPE
{
  DOWNLOAD,  SAVE_TO_VELNELIA,  SEND_TO_BUDDY,  DELETE,  PRIVIEW;
  
  private FMConstants$OFFLINE_PROCESS_TYPE() {}
}
