/*
 * Binder that runs homework commands for remote callers. dispatchCommand runs a command on the
 * caller's thread through the CommandDispatcher, while dispatchCommandAsync posts a CommandTask
 * with a callback to a private background thread. Results pass through the shared resultBundle:
 * notifyResult stores it and wakes threads waiting on the dispatcher's monitor, so the dispatcher
 * object doubles as the lock. quitWorkerLooper ends the background thread.
 */
package com.tencent.mobileqq.troop.homework.plugin.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkHandler;

import cooperation.troop_homework.ipc.ITroopHomeworkService;
import cooperation.troop_homework.ipc.RemoteCallback;
import cooperation.troop_homework.model.HWCommentItem;

import java.lang.ref.WeakReference;

import mqq.app.AppRuntime;

import unnamed.CommandDispatcher;
import unnamed.CommandTask;

public class TroopHomeworkService extends ITroopHomeworkService.Stub
{
  private CommandDispatcher commandDispatcher;
  private Handler workerHandler;
  /**
   * Weak, so the binder does not keep the app alive; null when the runtime is not a
   * TroopHomeworkAppInterface.
   */
  private WeakReference appRef;
  private Bundle resultBundle = null;

  // Accessors used by the helper classes in the unnamed package.
  public static Bundle getResultBundle(TroopHomeworkService service)
  {
    return service.resultBundle;
  }

  public static Bundle setResultBundle(TroopHomeworkService service, Bundle bundle)
  {
    service.resultBundle = bundle;
    return bundle;
  }

  public static WeakReference getAppRef(TroopHomeworkService service)
  {
    return service.appRef;
  }

  public static CommandDispatcher getCommandDispatcher(TroopHomeworkService service)
  {
    return service.commandDispatcher;
  }

  public static boolean invokeCommentRequest(TroopHomeworkService service, TroopHomeworkAppInterface appInterface, Bundle bundle)
  {
    return service.handleCommentRequest(appInterface, bundle);
  }

  protected TroopHomeworkService(AppRuntime runtime)
  {
    if ((runtime instanceof TroopHomeworkAppInterface))
      this.appRef = new WeakReference((TroopHomeworkAppInterface)runtime);
    this.commandDispatcher = new CommandDispatcher(this, null);
    // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND; the thread lives until quitWorkerLooper
    // is called.
    HandlerThread thread = new HandlerThread("TroopHomeworkServiceAsync", 10);
    thread.start();
    this.workerHandler = new Handler(thread.getLooper());
  }

  public Bundle dispatchCommand(int cmd, Bundle bundle)
  {
    if (this.commandDispatcher == null)
      return null;
    return this.commandDispatcher.dispatch(cmd, bundle);
  }

  public void dispatchCommandAsync(int cmd, Bundle bundle, RemoteCallback callback)
  {
    // After quitWorkerLooper, post returns false and the task and its callback are dropped.
    this.workerHandler.post(new CommandTask(this, cmd, bundle, callback));
  }

  public void quitWorkerLooper()
  {
    // Safe to call twice: a second quit on the same looper does nothing.
    if (this.workerHandler == null)
      return;
    Looper looper = this.workerHandler.getLooper();
    if (looper != null)
      looper.quit();
  }

  /**
   * Absent keys read as 0, and a missing comment item as null; returns false when the bundle, app
   * or business handler 0 is missing.
   */
  private boolean handleCommentRequest(TroopHomeworkAppInterface appInterface, Bundle bundle)
  {
    if ((bundle == null) || (appInterface == null))
      return false;
    long homeworkId = bundle.getLong("req_hw_id");
    long troopCode = bundle.getLong("req_troop_code");
    int status = bundle.getInt("req_hw_status");
    HWCommentItem commentItem = (HWCommentItem)bundle.getSerializable("req_comment_item");
    TroopHomeworkHandler handler = (TroopHomeworkHandler)appInterface.getBusinessHandler(0);
    if (handler != null)
      return handler.requestFeedback(homeworkId, troopCode, status, commentItem);
    return false;
  }

  public void notifyResult(Bundle bundle)
  {
    if (this.commandDispatcher == null)
      return;
    // Wakes up the thread waiting on the dispatcher for this result.
    synchronized (this.commandDispatcher)
    {
      this.resultBundle = bundle;
      this.commandDispatcher.notifyAll();
    }
  }
}
