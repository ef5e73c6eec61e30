/*
 * Callback that receives an IRequestMsg together with its new upload Status.
 */
package com.tencent.component.filetransfer.base;

public abstract interface IProcessorListener
{
  public abstract void onStatusChanged(IRequestMsg request, Status status);

  static enum Status
  {
    STATUS_UPLOADING,
    STATUS_UPLOAD_OK,
    STATUS_UPLOAD_FAILD,
    STATUS_UPLOAD_TIMEOUT
  }
}
