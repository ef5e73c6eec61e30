/*
 * Returns the upload response factory for upload requests; a null request or any other type,
 * downloads included, gets null.
 */
package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.IPhotoResponseFactory;
import com.tencent.component.filetransfer.base.IRequestMsg;

public class PhotoGenResponseFactory
{
  IPhotoResponseFactory uploadResponseFactory = new PhotoUploadResponseProcess();

  public final IPhotoResponseFactory getResponseFactory(IRequestMsg requestMsg)
  {
    IPhotoResponseFactory requestFactory = null;
    if (requestMsg == null)
      return null;
    switch (requestMsg.getRequestType())
    {
    case REQ_TYPE_UPLOAD:
      requestFactory = this.uploadResponseFactory;
    }

    return requestFactory;
  }
}
