/*
 * Callback invoked with the IRequestMsg whose timeout has run out.
 */
package com.tencent.component.filetransfer.base;

public abstract interface ITaskTimeoutListener
{
  public abstract void onTimeout(IRequestMsg request);
}
