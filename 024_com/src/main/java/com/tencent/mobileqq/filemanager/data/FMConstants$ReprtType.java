/*
 * Nine report kinds; moving or inserting a constant shifts the ordinals of those after it.
 */
package com.tencent.mobileqq.filemanager.data;

public enum FMConstants$ReprtType
{
  actFileUp,  actFileDown,  actFileOf2Of,  actFileOf2Wy,  actFileWy2Of,  actFileWyUp,  actFileWyDown,  actFileUpDetail,  actFileDownDetail;
  
  private FMConstants$ReprtType() {}
}
