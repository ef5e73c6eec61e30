/*
 * Watches a path for file events and turns the first delete, self-delete or closed write into one
 * StateChangeTask posted to the state manager's handler. Open events are only logged and never
 * notify. With no state manager, events are still logged but nothing is posted. A static accessor
 * exposes the manager of a given instance.
 */
package com.tencent.mobileqq.shortvideo.util;

import android.os.FileObserver;

import com.tencent.mobileqq.shortvideo.activity.record.StateManager;
import com.tencent.qphone.base.util.QLog;

import unnamed.StateChangeTask;

public class FileNotify
  extends FileObserver
{
  public static final String TAG = FileNotify.class.getSimpleName();
  /**
   * Set when a task is posted and never cleared, so each instance notifies at most one time.
   */
  private boolean posted = false;
  private StateManager stateManager = null;
  
  /**
   * Static accessor for the manager held by the given instance, which must not be null.
   */
  public static StateManager getStateManager(FileNotify paramFileNotify)
  {
    return paramFileNotify.stateManager;
  }
  
  public FileNotify(String paramString, int paramInt, StateManager paramStateManager)
  {
    super(paramString, paramInt);
    this.stateManager = paramStateManager;
  }
  
  // Notifies the state manager at most once
  private void postStateChange()
  {
    if ((this.stateManager != null) && (!this.posted))
    {
      this.posted = true;
      this.stateManager.handler.post(new StateChangeTask(this));
    }
  }
  
  @Override
  public void onEvent(int paramInt, String paramString)
  {
    // The checks run in this order and each branch returns, so a mask with several bits set is
    // handled by the first match only; a mask containing OPEN never notifies.
    if ((paramInt & 0x20) == 32)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "FileNotify[onEvent][OPEN]  path=" + paramString);
      }
      return;
    }
    if ((paramInt & 0x400) == 1024)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "FileNotify[onEvent][DELETE_SELF]  path=" + paramString);
      }
      postStateChange();
      return;
    }
    if ((paramInt & 0x200) == 512)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "FileNotify[onEvent][DELETE]  path=" + paramString);
      }
      postStateChange();
      return;
    }
    // A closed write also notifies, but if a delete already posted, a later close is only logged.
    if ((paramInt & 0x8) == 8)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "FileNotify[onEvent][CLOSE_WRITE]  path=" + paramString);
      }
      postStateChange();
    }
  }
}
