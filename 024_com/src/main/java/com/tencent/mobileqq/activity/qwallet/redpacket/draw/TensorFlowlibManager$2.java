/*
 * Runnable that loads the TensorFlow Lite JNI library on whichever thread runs it, marks the
 * manager as loaded on success, and then passes the manager's load result to an optional listener.
 */
package com.tencent.mobileqq.activity.qwallet.redpacket.draw;

import com.tencent.qphone.base.util.QLog;

import unnamed.TensorFlowlibListener;
import unnamed.TensorFlowlibManager;

public class TensorFlowlibManager$2
  implements Runnable
{
  final TensorFlowlibManager manager;
  final TensorFlowlibListener listener;
  
  public TensorFlowlibManager$2(TensorFlowlibManager paramTensorFlowlibManager, TensorFlowlibListener paramTensorFlowlibListener)
  {
    this.manager = paramTensorFlowlibManager;
    this.listener = paramTensorFlowlibListener;
  }
  
  @Override
  public void run()
  {
    try
    {
      // If loading throws, setLibLoaded is skipped and the error is only logged, but the listener
      // is still called afterwards with whatever getLoadResult reports.
      System.loadLibrary("tensorflowlite_jni");
      TensorFlowlibManager.setLibLoaded(this.manager, true);
    }
    catch (Throwable localThrowable)
    {
      QLog.e("TensorFlowlibManager", 1, localThrowable, new Object[0]);
    }
    if (this.listener != null) {
      this.listener.onLoadFinished(TensorFlowlibManager.getLoadResult(this.manager));
    }
  }
}
