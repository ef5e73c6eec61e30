/*
 * Change kinds ADD and DEL, held in NeedDownloadPhoto.opType.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public enum NeedDownloadPhoto$OP_TYPE
{
  ADD,  DEL;
  
  private NeedDownloadPhoto$OP_TYPE() {}
}
