/*
 * Picks the request factory by request type: uploads get the upload factory and downloads the GET
 * factory. A null or paused request, or any other type, gets null. Both factories are created once
 * per instance and reused for every request.
 */
package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.IPhotoRequestFactory;
import com.tencent.component.filetransfer.base.IRequestMsg;

public class PhotoGenRequestFactory
{
  IPhotoRequestFactory downloadFactory = new PhotoGetRequest();

  IPhotoRequestFactory uploadFactory = new PhotoUploadRequestFactory();

  public final IPhotoRequestFactory getRequestFactory(IRequestMsg requestMsg)
  {
    IPhotoRequestFactory requestFactory = null;
    if ((requestMsg == null) || (requestMsg.isPaused()))
      return null;
    switch (requestMsg.getRequestType())
    {
    case REQ_TYPE_UPLOAD:
      requestFactory = this.uploadFactory;
      break;
    case REQ_TYPE_DOWNLOAD:
      requestFactory = this.downloadFactory;
    }

    return requestFactory;
  }
}
