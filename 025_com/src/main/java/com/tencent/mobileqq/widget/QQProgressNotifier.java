/*
 * Shows a progress dialog over a BaseActivity, first for a loading step and then as a timed
 * result. Delayed steps are sent as messages to a handler bound to the main looper. Each show or
 * dismiss first removes any pending show-loading (1) or hide (2) message, so a stale delayed step
 * from an earlier call cannot fire later. One QQProgressDialog is created lazily and reused, so a
 * result call turns a visible loading dialog into the result in place. The show and hide wrappers
 * only resolve a resource id or forward to showProgress or dismissProgress.
 */
package com.tencent.mobileqq.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.app.BaseActivity;

import unnamed.ProgressNotifierHandler;

public class QQProgressNotifier
{
  public static final int TYPE_CANCEL = 3;
  public static final int TYPE_DONE = 4;
  public static final int TYPE_FAILURE = 1;
  public static final int TYPE_FINISHED = 6;
  public static final int TYPE_LOADING = 0;
  public static final int TYPE_PENDING = 5;
  public static final int TYPE_SUCCESS = 2;
  protected static final int MSG_HIDE = 2;
  protected static final int MSG_SHOW_LOADING = 1;
  public BaseActivity activity;
  protected Handler handler;
  protected QQProgressDialog progressDialog;

  public QQProgressNotifier(BaseActivity baseActivity)
  {
    this.activity = baseActivity;
    this.handler = new ProgressNotifierHandler(this, Looper.getMainLooper());
  }

  public void dismissProgress()
  {
    this.handler.removeMessages(1);
    this.handler.removeMessages(2);
    try
    {
      // Any throwable from checking or dismissing the dialog is printed rather than passed to the
      // caller.
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
        this.progressDialog.dismiss();
      return;
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }

  /** The same as dismissProgress. */
  public void hide()
  {
    dismissProgress();
  }

  /** showProgress with the text of the string resource textId. */
  public void show(int type, int textId, int time)
  {
    showProgress(type, this.activity.getString(textId), time);
  }

  public void showProgress(int progressType, String message, int delayMs)
  {
    this.handler.removeMessages(1);
    this.handler.removeMessages(2);
    // Only a loading request with a positive delay is deferred; a loading request with a delay of
    // 0 or less is shown at once below.
    if ((0 == progressType) && (delayMs > 0))
    {
      // show the loading dialog only after the delay
      Message showMsg = Message.obtain();
      showMsg.what = 1;
      showMsg.arg1 = progressType;
      showMsg.arg2 = 0;
      showMsg.obj = message;
      this.handler.sendMessageDelayed(showMsg, delayMs);
      return;
    }
    if (this.progressDialog == null)
      this.progressDialog = new QQProgressDialog(this.activity, this.activity.getTitleBarHeight());
    if (0 == progressType)
    {
      // A null or blank loading text falls back to a fixed string resource.
      if ((message == null) || ("".equals(message.trim())))
        message = this.activity.getString(2131366802);
      this.progressDialog.setMessage(message);
      this.progressDialog.setIconVisible(false);
      this.progressDialog.setProgressVisible(true);
      this.progressDialog.show();
      return;
    }
    // Success, done and finished share one icon; failure, cancel, pending and any other nonzero
    // code get the other icon.
    if ((2 == progressType) || (4 == progressType) || (6 == progressType))
    {
      this.progressDialog.setMessage(message);
      this.progressDialog.setIconResource(2130838147);
    }
    else
    {
      this.progressDialog.setMessage(message);
      this.progressDialog.setIconResource(2130838157);
    }
    this.progressDialog.setIconVisible(true);
    this.progressDialog.setProgressVisible(false);
    // show is skipped when the dialog is already visible, so only the icon and text change and the
    // dialog is not reopened.
    if (!this.progressDialog.isShowing())
      this.progressDialog.show();
    // hide the result dialog after the given delay, or one second
    Message hideMsg = Message.obtain();
    hideMsg.what = 2;
    hideMsg.arg1 = progressType;
    Handler uiHandler = this.handler;
    // For example, a delayMs of 0 or -5 schedules the hide at 1000 ms, and 2500 schedules it at
    // 2500 ms.
    uiHandler.sendMessageDelayed(hideMsg, delayMs > 0 ? delayMs : 1000L);
  }

  /** showProgress with the text given. */
  public void show(int type, String text, int time)
  {
    showProgress(type, text, time);
  }

  public boolean isShowing()
  {
    return (this.progressDialog != null) && (this.progressDialog.isShowing());
  }

  public void showWithResource(int progressType, int messageRes, int delayMs)
  {
    showProgress(progressType, this.activity.getString(messageRes), delayMs);
  }
}
