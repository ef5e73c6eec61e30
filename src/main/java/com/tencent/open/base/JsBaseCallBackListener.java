package com.tencent.open.base;

/** A page's script function that download events are passed to. */
public class JsBaseCallBackListener
{
  public String callbackName;

  public JsBaseCallBackListener(String callbackName)
  {
    this.callbackName = callbackName;
  }
}
