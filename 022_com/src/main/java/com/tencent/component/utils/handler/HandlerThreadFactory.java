/*
 * Keeps one running TaskHandlerThread per type string, creating and starting it on first request
 * and replacing it once it has stopped. Callers get either the thread or its handler. Lookups are
 * synchronized on the class, so concurrent callers asking for the same type share one thread.
 */
package com.tencent.component.utils.handler;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class HandlerThreadFactory
{
  /**
   * Guarded by the class lock held in getHandlerThread; entries are overwritten, never removed.
   */
  private static Map<String, TaskHandlerThread> mHandlerThreadMap = new HashMap();

  public static synchronized TaskHandlerThread getHandlerThread(String type)
  {
    TaskHandlerThread handlerThread = mHandlerThreadMap.get(type);
    if (handlerThread == null)
    {
      handlerThread = new TaskHandlerThread(type, getPriority(type));
      handlerThread.start();
      mHandlerThreadMap.put(type, handlerThread);
      return handlerThread;
    }
    if (!handlerThread.isAlive())
    {
      // A finished thread cannot be started again, so replace it with a fresh one.
      handlerThread = new TaskHandlerThread(type, getPriority(type));
      handlerThread.start();
      mHandlerThreadMap.put(type, handlerThread);
    }
    return handlerThread;
  }

  /** The handler of the type's thread (see getHandlerThread). */
  public static Handler getHandler(String type)
  {
    return getHandlerThread(type).getHandler();
  }

  /**
   * Matched ignoring case against three names: 10, 0 and -2 respectively; any other type, such as
   * "Upload", falls through to 0.
   */
  private static int getPriority(String type)
  {
    if ("Qzone_BackGround_HandlerThread".equalsIgnoreCase(type))
      return 10;
    if ("Qzone_Normal_HandlerThread".equalsIgnoreCase(type))
      return 0;
    if ("Qzone_RealTime_HandlerThread".equalsIgnoreCase(type))
      return -2;
    return 0;
  }
}
