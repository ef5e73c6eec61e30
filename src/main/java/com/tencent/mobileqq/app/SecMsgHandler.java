package com.tencent.mobileqq.app;

/**
 * The secret-message requests' handler. Its server is not rebuilt (SecMsgManager keeps sent
 * messages locally); what the screens' observers read of it is the error a failed request hands
 * them.
 */
public class SecMsgHandler
{
  /** A failed request's error: the server's code and its message, if any. */
  public static class ResponseError
  {
    public long code;
    public String message;
  }
}
