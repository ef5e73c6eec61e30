/*
 * Passes an exception from a request to a chain of interceptors in insertion order and stops at
 * the first whose shouldIntercept returns true. If none does, the default interceptor gets it and
 * its result is ignored. The constructor installs the host-connect interceptor as the only chain
 * member.
 */
package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.IHttpRequest;
import com.tencent.component.filetransfer.base.IPhotoExceptionInterceptor;
import com.tencent.component.filetransfer.base.IRequestMsg;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.PhotoDefaultExceptionInterceptor;

public final class PhotoExceptionProcessor
{
  private ArrayList interceptors;
  private IHttpRequest httpRequest;
  private IPhotoExceptionInterceptor defaultInterceptor;

  public PhotoExceptionProcessor(IHttpRequest request)
  {
    this.interceptors = new ArrayList(5);
    this.httpRequest = request;

    this.defaultInterceptor = new PhotoDefaultExceptionInterceptor(this);

    HttpHostConnectExceptionInterceptor hostInterceptor = new HttpHostConnectExceptionInterceptor();

    if (!this.interceptors.contains(hostInterceptor))
      this.interceptors.add(hostInterceptor);
  }

  /**
   * Rejects null and skips an interceptor already listed by equals, so none runs twice.
   */
  private void addInterceptor(IPhotoExceptionInterceptor interceptor) {
    if (interceptor == null) {
      throw new IllegalArgumentException("interceptor is null");
    }
    if (!this.interceptors.contains(interceptor))
      this.interceptors.add(interceptor);
  }

  private void removeInterceptor(IPhotoExceptionInterceptor interceptor) {
    if (interceptor == null) {
      throw new IllegalArgumentException("interceptor is null");
    }
    this.interceptors.remove(interceptor);
  }

  public final void handleException(Exception e, IRequestMsg requestMsg)
  {
    Iterator it = this.interceptors.iterator();

    while (it.hasNext()) {
      IPhotoExceptionInterceptor inp = (IPhotoExceptionInterceptor)it.next();

      // Null entries are skipped rather than ending the chain.
      if ((inp == null) || (!inp.shouldIntercept(e, requestMsg)))
        continue;
      return;
    }

    if (this.defaultInterceptor != null)
      this.defaultInterceptor.shouldIntercept(e, requestMsg);
  }
}
