package com.syteria.proxy.wacomponent.adapter;

import com.syteria.proxy.wacomponent.manager.ICalbeVelFetch;

/**
 * Describes a task that accepts ServiceCallbackWrapper listeners, exposes keyed parameters and its
 * request listener, and takes a ResultWrapper through sendResult.
 */
public interface TaskWrapper {
  public void addServiceCallback(final ServiceCallbackWrapper serviceCallbackWrapper);
  public void sendResult(ResultWrapper result);
  public Object getParameter(final String key);
  ICalbeVelFetch.RequestCallbackListener getCallbackListener();
}
