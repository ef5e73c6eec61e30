/*
 * Upload kinds ADD, MDF and DEL, held in PhotoObject.uploadType.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public enum PhotoObject$PhotoUploadType
{
  ADD,  MDF,  DEL;
  
  private PhotoObject$PhotoUploadType() {}
}
