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

  public QQProgressNotifier(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
    // The handler runs on the main looper, so delayed show and hide messages touch the dialog on
    // the UI thread.
    this.handler = new ProgressNotifierHandler(this, Looper.getMainLooper());
  }

  public void dismissProgress()
  {
    // Cancels any pending delayed show or hide, so a dismissed dialog is not shown or hidden again
    // later.
    this.handler.removeMessages(1);
    this.handler.removeMessages(2);
    try
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
        this.progressDialog.dismiss();
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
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

  public void showProgress(int paramInt1, String paramString, int paramInt2)
  {
    // Each call replaces any pending show or hide from an earlier call.
    this.handler.removeMessages(1);
    this.handler.removeMessages(2);
    // With a positive delay, a loading request is only queued; a dismiss before then cancels it,
    // so quick tasks never flash the dialog.
    if ((0 == paramInt1) && (paramInt2 > 0))
    {
      // show the loading dialog only after the delay
      Message localMessage = Message.obtain();
      localMessage.what = 1;
      localMessage.arg1 = paramInt1;
      localMessage.arg2 = 0;
      localMessage.obj = paramString;
      this.handler.sendMessageDelayed(localMessage, paramInt2);
      return;
    }
    if (this.progressDialog == null)
      this.progressDialog = new QQProgressDialog(this.activity, this.activity.getTitleBarHeight());
    if (0 == paramInt1)
    {
      // An empty or blank message falls back to a default loading string.
      if ((paramString == null) || ("".equals(paramString.trim())))
        paramString = this.activity.getString(2131366802);
      this.progressDialog.setMessage(paramString);
      this.progressDialog.setIconVisible(false);
      this.progressDialog.setProgressVisible(true);
      this.progressDialog.show();
      return;
    }
    // Success, done and finished share one icon; failure, cancel, pending and any other type use
    // the other.
    if ((2 == paramInt1) || (4 == paramInt1) || (6 == paramInt1))
    {
      this.progressDialog.setMessage(paramString);
      this.progressDialog.setIconResource(2130838147);
    }
    else
    {
      this.progressDialog.setMessage(paramString);
      this.progressDialog.setIconResource(2130838157);
    }
    this.progressDialog.setIconVisible(true);
    this.progressDialog.setProgressVisible(false);
    if (!this.progressDialog.isShowing())
      this.progressDialog.show();
    // hide the result dialog after the given delay, or one second
    Message localMessage2 = Message.obtain();
    localMessage2.what = 2;
    localMessage2.arg1 = paramInt1;
    Handler localHandler = this.handler;
    // A zero or negative delay falls back to 1000 ms.
    localHandler.sendMessageDelayed(localMessage2, paramInt2 > 0 ? paramInt2 : 1000L);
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

  public void showWithResource(int paramInt1, int paramInt2, int paramInt3)
  {
    showProgress(paramInt1, this.activity.getString(paramInt2), paramInt3);
  }
}
