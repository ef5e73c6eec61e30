package com.tencent.huanji.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HandlerUtils {
  /** The background handlers, one thread each, named after their id. */
  public enum HandlerId {
    LogHandler, TXImageViewHandler, UserActionLogHandler
  }

  public static final Object lock = new Object();

  /**
   * 全局主线程handler
   */
  public static Handler mainHandler = null;

  /**
   * 写日志的handler
   */
  public static Handler logHandler = null;
  
  /**
   * Each call of the synchronized map is atomic on its own, and getOrCreateHandler is synchronized
   * over its check-then-create, so only one thread is started for an id.
   */
  private static Map<HandlerId, Handler> handlerMap = Collections
      .synchronizedMap(new HashMap<HandlerId, Handler>());
  
  /**
   * 获取全局主handler
   */
  public static Handler getMainHandler() {
    synchronized (lock) {
      if (null == mainHandler) {
        mainHandler = new Handler(Looper.getMainLooper());
      }
      return mainHandler;
    }
  }

  /**
   * Returns null if the thread gives no looper or the start overflows the stack. A failed id is
   * not cached, so a later call tries again.
   */
  public synchronized static Handler getOrCreateHandler(HandlerId id) {
    Handler temp = null;
    if (handlerMap.containsKey(id)) {
      temp = handlerMap.get(id);
    } else {
      HandlerThread t;
      Handler handler;
      Looper looper;
      try {
        t = new HandlerThread(id.name());
        t.start();
        // getLooper blocks until the new thread has prepared its looper.
        looper = t.getLooper();
        if (null != looper) {
          handler = new Handler(looper);
          temp = handler;
          handlerMap.put(id, handler);
        } else{
          t.quit();
          temp = null;
        }
           
      } catch (StackOverflowError e) {
        temp = null;
      }
    }
    return temp;
    
  }

  
  
  /**
   * Synchronized so that only one log handler is stored, and getOrCreateHandler shares the same
   * lock with other callers.
   */
  public synchronized static Handler getLogHandler() {
    if (null == logHandler) {
        logHandler = HandlerUtils.getOrCreateHandler(HandlerId.LogHandler);
      
     }
    return logHandler;
  }


}
