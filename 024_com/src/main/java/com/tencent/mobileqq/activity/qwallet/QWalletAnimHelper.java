/*
 * Static entry points for playing an animation archive on a dialog. playAnimOnDialog checks its
 * inputs and reports each failure to the caller's Handler as a message carrying the caller's what
 * code, with an error code in arg1. Otherwise it posts a PlayAnimTask to ThreadManager, passing a
 * weak reference to the activity. checkFileState unzips an archive next to itself and reports the
 * outcome as a state code.
 */
package com.tencent.mobileqq.activity.qwallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.qwallet.utils.QWalletTools;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.PlayAnimTask;

public class QWalletAnimHelper
{
  // 0: extracted, 1: file missing, 2: extraction failed, 3: extracted folder is empty
  private static int getFileState(String path)
  {
    int state = 0;
    if (new File(path).exists())
    {
      // Extracts into a sibling directory named after the archive path plus the suffix Folder. An
      // empty extraction is deleted so it is not later taken as usable.
      String folder = path + "Folder";
      if (QWalletTools.unzipFile(path, folder))
      {
        File[] files = new File(folder).listFiles();
        if ((files == null) || (files.length <= 0))
        {
          FileUtils.deleteDirectory(folder, false);
          state = 3;
        }
      }
      else
      {
        state = 2;
      }
    }
    else
    {
      state = 1;
    }
    return state;
  }
  
  private static void sendFailMsg(Handler handler, int errorCode, int what)
  {
    Message message = handler.obtainMessage();
    message.what = what;
    message.arg1 = errorCode;
    handler.sendMessage(message);
    if (QLog.isColorLevel()) {
      QLog.e("QWalletAnimHelper", 2, "sendFailMsg：" + what + "|" + errorCode);
    }
  }
  
  public static int checkFileState(String path)
  {
    return getFileState(path);
  }
  
  public static void playAnimOnDialog(String path, int what, Handler handler, QQAppInterface app, Activity activity, long delay)
  {
    // Without a handler no failure can be reported, so this case is only logged.
    if (handler == null)
    {
      if (QLog.isColorLevel()) {
        QLog.w("QWalletAnimHelper", 2, "playAnimOnDialog : handler is null");
      }
      return;
    }
    if (TextUtils.isEmpty(path))
    {
      // Error codes 4, 5 and 6 mark an empty path, a missing app and a missing or finishing
      // activity, tested in that order.
      sendFailMsg(handler, 4, what);
      return;
    }
    if (app == null)
    {
      sendFailMsg(handler, 5, what);
      return;
    }
    if ((activity == null) || (activity.isFinishing()))
    {
      sendFailMsg(handler, 6, what);
      return;
    }
    // A weak reference lets the activity be collected if it closes while the task is still
    // pending.
    WeakReference<Activity> activityRef = new WeakReference<>(activity);
    ThreadManager.post(new PlayAnimTask(path, app, handler, what, activityRef, delay), 5, null, true);
  }
  
  public static void reportFail(Handler handler, int errorCode, int what)
  {
    sendFailMsg(handler, errorCode, what);
  }
}
