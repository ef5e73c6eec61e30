/*
 * Sends GET tasks to a static fixed pool of two threads, each task wrapped in an
 * AsyncNetworkRunable that keeps this instance so it can log under TAG. The pool is created lazily
 * and again whenever it is missing, shut down or terminated, so runTask still works after a
 * shutdown. getInstance hands out one shared instance, while getTaskThread makes a new one each
 * call.
 */
package com.tencent.open.util;

import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkTaskThread
{
  private static final int DEFAULT_THREAD_COUNT = 2;
  private static final int RETRY_TIME = 3;
  private static ExecutorService mExecutor;
  private static NetworkTaskThread mThis = null;
  String TAG = NetworkTaskThread.class.getName();
  
  public static NetworkTaskThread getInstance()
  {
    if (mThis == null) {
      mThis = new NetworkTaskThread();
    }
    return mThis;
  }
  
  private ExecutorService getExecutor()
  {
    if ((mExecutor == null) || (mExecutor.isShutdown()) || (mExecutor.isTerminated())) {
      mExecutor = Executors.newFixedThreadPool(DEFAULT_THREAD_COUNT);
    }
    return mExecutor;
  }
  
  public NetworkTaskThread getTaskThread()
  {
    return new NetworkTaskThread();
  }
  
  public void runTask(int paramInt, String paramString, Bundle paramBundle, NetworkTaskThread$TaskCallback paramTaskCallback)
  {
    // Goes through getExecutor every time, so a pool that was shut down is replaced before submit.
    mExecutor = getExecutor();
    mExecutor.submit(new NetworkTaskThread$AsyncNetworkRunable(this, paramInt, paramString, paramBundle, paramTaskCallback));
  }
}
