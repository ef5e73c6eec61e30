/*
 * Holds the photos to add as a raw Map and the photos to delete as a raw List. Both start as null,
 * and the setters store the references passed in unchanged, so callers must check for null.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;
import java.util.Map;

public class NeedUpdatePhoto
{
  private Map needAddPhotoList = null;
  private List needDelPhotoList = null;
  
  public Map getNeedAddPhotoList()
  {
    return needAddPhotoList;
  }
  
  public List getNeedDelPhotoList()
  {
    return needDelPhotoList;
  }
  
  public void setNeedAddPhotoList(Map needAddPhotoList)
  {
    this.needAddPhotoList = needAddPhotoList;
  }
  
  public void setNeedDelPhotoList(List needDelPhotoList)
  {
    this.needDelPhotoList = needDelPhotoList;
  }
}
