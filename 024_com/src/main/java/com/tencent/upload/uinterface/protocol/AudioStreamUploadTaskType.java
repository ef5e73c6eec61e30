/*
 * Describes an audio stream upload task by returning fixed protocol values: file type 0, upload
 * type 39 and server category 1.
 */
package com.tencent.upload.uinterface.protocol;

import com.tencent.upload.uinterface.IUploadTaskType;

public class AudioStreamUploadTaskType
  implements IUploadTaskType
{
  @Override
  public int getProtocolFileType()
  {
    return 0;
  }
  
  @Override
  public int getProtocolUploadType()
  {
    return 39;
  }
  
  @Override
  public int getServerCategory()
  {
    return 1;
  }
}
