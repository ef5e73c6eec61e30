package com.tencent.mobileqq.filemanager.data;

public enum FMConstants$VELNELIA_PROCESS_TYPE
{
  /**
   * Actions offered on a Velnelia file entry.
   */
  DOWNLOAD,  SAVE_TO_OFFLINE,  SEND_TO_BUDDY,  DELETE,  PRIVIEW;
  
  private FMConstants$VELNELIA_PROCESS_TYPE() {}
}
