/*
 * Callback that receives a completed ResultWrapper.
 */
package com.syteria.proxy.wacomponent.adapter;

public interface ServiceCallbackWrapper{
  public void onResult(ResultWrapper resultWrapper);
}
