/*
 * Carries a close notification for a web socket task to be run later: the constructor captures the
 * close code, status code and reason, and run passes them on to the task's listener.
 */
package com.tencent.qqmini.proxyimpl;

import unnamed.WebSocketProxy;
import unnamed.WebSocketTask;

public class WebSocketProxyImpl$1
  implements Runnable
{
  final WebSocketProxy this$0;
  final WebSocketTask socket;
  final int closeCode;
  final int statusCode;
  final String reason;
  
  public WebSocketProxyImpl$1(WebSocketProxy paramWebSocketProxy, WebSocketTask paramWebSocketTask, int paramInt1, int paramInt2, String paramString)
  {
    this.this$0 = paramWebSocketProxy;
    this.socket = paramWebSocketTask;
    this.closeCode = paramInt1;
    this.statusCode = paramInt2;
    this.reason = paramString;
  }
  
  @Override
  public void run()
  {
    // Only notify the listener if the socket has not already been closed
    if (!this.socket.closed) {
      // The three values reach onClose in the same order they were given to the constructor.
      this.socket.listener.onClose(this.closeCode, this.statusCode, this.reason);
    }
  }
}
