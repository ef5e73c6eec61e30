/*
 * Change kinds ADD, MDF and DEL, held by UploadIEntityObj.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public enum UploadIEntityObj$OPTYPE
{
  ADD,  MDF,  DEL;
  
  private UploadIEntityObj$OPTYPE() {}
}
