/*
 * Base activity for location screens that runs actions either directly or behind a login check,
 * and closes its dialogs on destroy. runWithLoginCheck runs the action at once when the current
 * account passes AccountStateChecker. Otherwise it shows a confirm dialog whose dismiss listener
 * receives the action. The public static methods expose the private confirm dialog, direct
 * execution and the account check to other classes.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.widget.QQToast;

import unnamed.DialogCleaner;
import unnamed.LoginDialogDismissListener;
import unnamed.LoginDialogLeftClickListener;
import unnamed.LoginDialogRightClickListener;
import unnamed.AccountStateChecker;
import unnamed.DialogFactory;

public class LbsBaseActivity extends IphoneTitleBarActivity
{
  private Dialog confirmDialog;
  private Dialog firstDialog;
  private Dialog progressDialog;

  public static Dialog getConfirmDialog(LbsBaseActivity activity)
  {
    return activity.confirmDialog;
  }

  public static void runDirectly(LbsBaseActivity activity, Runnable runnable)
  {
    activity.executeRunnable(runnable);
  }

  public static boolean checkAccountValid(LbsBaseActivity activity)
  {
    return activity.isAccountValid();
  }

  public boolean doOnCreate(Bundle bundle)
  {
    super.doOnCreate(bundle);
    return true;
  }

  /**
   * Dismisses any of the three dialogs still showing before the base teardown. The first two go
   * through dismissDialog; the progress dialog is dismissed directly.
   */
  public void doOnDestroy()
  {
    if ((this.firstDialog != null) && (this.firstDialog.isShowing()))
      dismissDialog(this.firstDialog);
    if ((this.confirmDialog != null) && (this.confirmDialog.isShowing()))
      dismissDialog(this.confirmDialog);
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
    super.doOnDestroy();
  }

  /**
   * Asks the device where it is; the callback hears the result (1 when a location was found) once
   * the lookup ends.
   */
  public void requestLocation(com.tencent.lbsapi.QLBSNotification callback)
  {
    new com.tencent.lbsapi.QLBSService(this, callback, "", "", "").startLocation();
  }

  /**
   * Starts a location lookup, so that the location is at hand when the screen needs it; the action
   * runs once the lookup ends, whatever its result.
   */
  public void requestLocation(final Runnable afterwards)
  {
    com.tencent.mobileqq.app.soso.SosoInterface.startLocation(new com.tencent.mobileqq.app.soso.SosoInterface.OnLocationListener()
    {
      @Override
      public void onLocationFinish(int result, com.tencent.mobileqq.app.soso.SosoInterface.SosoLbsInfo info, byte[] raw, com.tencent.mobileqq.app.soso.SosoInterface source)
      {
        afterwards.run();
      }
    });
  }

  protected void runTask(Runnable runnable)
  {
    executeRunnable(runnable);
  }

  /**
   * When the account is valid, the runnable runs right away on the calling thread; otherwise it is
   * handed to the login dialog's dismiss listener.
   */
  protected void runWithLoginCheck(Runnable runnable)
  {
    if (isAccountValid())
    {
      executeRunnable(runnable);
      return;
    }
    showLoginDialog(runnable);
  }

  public void showToast(int type, String message)
  {
    // Toasts are dropped while the activity is not resumed.
    if (isResume())
      QQToast.makeText(this, type, message, 0).show(getTitleBarHeight());
  }

  private void executeRunnable(Runnable runnable)
  {
    runnable.run();
  }

  private boolean isAccountValid()
  {
    return AccountStateChecker.isValid(getAppInterface().getAccount());
  }

  private void showLoginDialog(Runnable runnable)
  {
    LoginDialogDismissListener dismissListener = new LoginDialogDismissListener(this, runnable);
    // confirmDialog is replaced on every call, so only the latest login dialog is tracked for
    // dismissal in doOnDestroy.
    this.confirmDialog = DialogFactory.createDialog(this, R.string.lbs_login_message, getDialogTitleRes(), R.string.lbs_login_cancel, R.string.lbs_login_ok, new LoginDialogLeftClickListener(this), new LoginDialogRightClickListener(this));
    this.confirmDialog.setOnDismissListener(dismissListener);
    this.confirmDialog.show();
  }

  /**
   * Subclasses can override this to change the login dialog's title.
   */
  protected int getDialogTitleRes()
  {
    return R.string.lbs_login_title;
  }

  public void finishActivity()
  {
    finish();
  }

  /**
   * Exceptions from dismiss are swallowed, and DialogCleaner.release runs in the finally block
   * whether or not dismiss succeeded.
   */
  public void dismissDialog(Dialog dialog)
  {
    try
    {
      dialog.dismiss();
      return;
    }
    catch (Exception e)
    {
      return;
    }
    finally
    {
      DialogCleaner.release(dialog);
    }
  }
}
