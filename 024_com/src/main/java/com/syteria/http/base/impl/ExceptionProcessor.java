/*
 * Routes a failed request to a chain of IExceptionInterceptor objects. dispatch offers the
 * listener and ToServiceMsg to each interceptor in insertion order and stops at the first that
 * returns true. If none does, the default interceptor, a DefaultExceptionInterceptor built with a
 * reference to this processor, gets it. The list holds each interceptor at most once and rejects
 * null.
 */
package com.syteria.http.base.impl;

import com.syteria.http.base.IExceptionInterceptor;
import com.syteria.http.base.IRequest;
import com.syteria.http.base.IResponseListener;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DefaultExceptionInterceptor;

public final class ExceptionProcessor
{
  /**
   * Kept in insertion order, which is the order dispatch tries them in.
   */
  private ArrayList interceptors = new ArrayList(5);
  private IExceptionInterceptor defaultInterceptor;
  private IRequest request;

  public ExceptionProcessor(IRequest paramIRequest)
  {
    this.request = paramIRequest;
    this.defaultInterceptor = new DefaultExceptionInterceptor(this);
  }

  private void addInterceptor(IExceptionInterceptor paramIExceptionInterceptor)
  {
    if (paramIExceptionInterceptor == null)
      throw new IllegalArgumentException("interceptor is null");
    // Duplicates are detected with equals, so adding the same interceptor twice still tries it
    // only once per dispatch.
    if (!this.interceptors.contains(paramIExceptionInterceptor))
      this.interceptors.add(paramIExceptionInterceptor);
  }

  private void removeInterceptor(IExceptionInterceptor paramIExceptionInterceptor)
  {
    if (paramIExceptionInterceptor == null)
      throw new IllegalArgumentException("interceptor is null");
    // Removing an interceptor that is not in the list does nothing.
    this.interceptors.remove(paramIExceptionInterceptor);
  }

  public final void dispatch(IResponseListener paramIResponseListener, ToServiceMsg paramToServiceMsg)
  {
    Iterator localIterator = this.interceptors.iterator();
    while (localIterator.hasNext())
    {
      IExceptionInterceptor localIExceptionInterceptor = (IExceptionInterceptor)localIterator.next();
      // the first interceptor that handles the exception stops the dispatch
      if ((localIExceptionInterceptor != null) && (localIExceptionInterceptor.intercept(paramIResponseListener, paramToServiceMsg)))
        return;
    }
    // Reached only when no listed interceptor returned true, including when the list is empty; the
    // default's own return value is ignored.
    if (this.defaultInterceptor != null)
      this.defaultInterceptor.intercept(paramIResponseListener, paramToServiceMsg);
  }
}
