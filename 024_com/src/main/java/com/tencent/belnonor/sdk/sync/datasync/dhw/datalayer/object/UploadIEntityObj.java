/*
 * Describes one entity to upload: client and server ids, a checksum, a photo MD5, a change kind,
 * an optional IEntity, and needIentity and needPhoto flags. All of these are private and reached
 * only through plain getters and setters. Defaults are zero for the ids and checksum, null for the
 * strings and the entity, false for both flags, and ADD for opType.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

import com.tencent.belnonor.sdk.interfaces.IEntity;

public class UploadIEntityObj
{
  private long checksum = 0L;
  private String clientId = null;
  private IEntity iEntity = null;
  private boolean needIentity = false;
  private boolean needPhoto = false;
  private UploadIEntityObj$OPTYPE opType = UploadIEntityObj$OPTYPE.ADD;
  private String photoMd5 = null;
  private int serverId = 0;
  
  public long getChecksum()
  {
    return checksum;
  }
  
  public String getClentId()
  {
    return clientId;
  }
  
  /**
   * Returns whatever setIentity last stored, or null if it was never called. Nothing links it to
   * the needIentity flag, so a caller has to check both.
   */
  public IEntity getIentity()
  {
    return iEntity;
  }
  
  public UploadIEntityObj$OPTYPE getOpType()
  {
    return opType;
  }
  
  public String getPhotoMd5()
  {
    return photoMd5;
  }
  
  public int getServerId()
  {
    return serverId;
  }
  
  public boolean isNeedIentity()
  {
    return needIentity;
  }
  
  public boolean isNeedPhoto()
  {
    return needPhoto;
  }
  
  public void setChecksum(long checksum)
  {
    this.checksum = checksum;
  }
  
  public void setClentId(String clientId)
  {
    this.clientId = clientId;
  }
  
  public void setIentity(IEntity iEntity)
  {
    this.iEntity = iEntity;
  }
  
  public void setNeedIentity(boolean needIentity)
  {
    this.needIentity = needIentity;
  }
  
  public void setNeedPhoto(boolean needPhoto)
  {
    this.needPhoto = needPhoto;
  }
  
  public void setOpType(UploadIEntityObj$OPTYPE opType)
  {
    this.opType = opType;
  }
  
  public void setPhotoMd5(String photoMd5)
  {
    this.photoMd5 = photoMd5;
  }
  
  public void setServerId(int serverId)
  {
    this.serverId = serverId;
  }
}
