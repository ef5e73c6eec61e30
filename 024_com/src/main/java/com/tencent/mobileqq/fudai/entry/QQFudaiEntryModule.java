/*
 * Serves cross-process calls to the module named FUDAI_ENTRY that read or set the fudai entry
 * switch and the news switch. A read is answered at once from the entry manager of the current
 * runtime. A set request becomes a delayed handler message, so a burst of set calls collapses into
 * the last one before the handler callback acts on it. QQFudaiEntrySwitchPlugin calls it through
 * QIPC with these action names.
 */
package com.tencent.mobileqq.fudai.entry;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCResult;

import unnamed.FudaiEntrySwitchCallback;

public class QQFudaiEntryModule
  extends QIPCModule
{
  private static Object lock = new Object();
  private static volatile QQFudaiEntryModule instance;
  /**
   * Messages run on the shared sub-thread looper, not on the caller's thread, so onCall returns
   * before the switch is applied.
   */
  private Handler handler = new Handler(ThreadManager.getSubThreadLooper(), new FudaiEntrySwitchCallback(this));
  
  public QQFudaiEntryModule(String name)
  {
    super(name);
  }
  
  /**
   * Double-checked locking on lock; the volatile field makes the unlocked first read see a
   * complete object.
   */
  public static QQFudaiEntryModule getInstance()
  {
    QQFudaiEntryModule module;
    if (instance != null)
    {
      module = instance;
    }
    else
    {
      synchronized (lock)
      {
        if (instance == null) {
          instance = new QQFudaiEntryModule("FUDAI_ENTRY");
        }
        module = instance;
      }
    }
    return module;
  }
  
  @Override
  public EIPCResult onCall(String action, Bundle params, int callbackId)
  {
    // Any Throwable is logged and turned into a null result.
    try
    {
      QLog.i("Fudai.Entry.Switch", 1, "onCall s: " + action);
      // Stays null for both set actions and for unknown actions, so only a successful get returns
      // data.
      EIPCResult result = null;
      if (action.equalsIgnoreCase("fudai_get_switch"))
      {
        // Without a runtime the get action returns null, and the caller receives no switch value.
        QQAppInterface app = (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
        if (app != null)
        {
          QQFudaiEntryManager manager = (QQFudaiEntryManager)app.getManager(264);
          Bundle data = new Bundle();
          data.putBoolean("fudai_entry_switch", manager.getEntrySwitch());
          result = EIPCResult.createSuccessResult(data);
        }
        else
        {
          QLog.i("Fudai.Entry.Switch", 1, "onCall app interface is null. return.");
        }
      }
      else if (action.equalsIgnoreCase("fudai_set_switch"))
      {
        if (params == null)
        {
          QLog.i("Fudai.Entry.Switch", 1, "onCall set switch bundle is null. return.");
          return null;
        }
        // A missing key reads as false, so a bundle without it turns the switch off.
        boolean switchOn = params.getBoolean("fudai_entry_switch");
        QLog.i("Fudai.Entry.Switch", 1, "onCall set entry switch: " + switchOn);
        // only the last request within 500 ms is applied
        if (this.handler.hasMessages(4097)) {
          this.handler.removeMessages(4097);
        }
        Message message = Message.obtain(this.handler, 4097);
        message.arg1 = switchOn ? 1 : 0;
        // Example: true and false sent 200 ms apart leave only the false message, which is
        // delivered 500 ms after the second call.
        this.handler.sendMessageDelayed(message, 500L);
      }
      else if (action.equalsIgnoreCase("fudai_set_news_switch"))
      {
        if (params == null)
        {
          QLog.i("Fudai.Entry.Switch", 1, "onCall set switch bundle is null. return.");
          return null;
        }
        boolean switchOn = params.getBoolean("fudai_entry_switch");
        QLog.i("Fudai.Entry.Switch", 1, "onCall set entry switch: " + switchOn);
        // Uses its own message code, so news requests and entry requests are debounced separately.
        if (this.handler.hasMessages(4098)) {
          this.handler.removeMessages(4098);
        }
        Message message = Message.obtain(this.handler, 4098);
        message.arg1 = switchOn ? 1 : 0;
        this.handler.sendMessageDelayed(message, 500L);
      }
      return result;
    }
    catch (Throwable e)
    {
      QLog.i("Fudai.Entry.Switch", 1, "onCall: " + QLog.getStackTraceString(e));
      return null;
    }
  }
}
