/*
 * Shows a raw-photo confirmation dialog in a title-less activity and rebuilds it on every resume.
 * onResume dismisses any earlier dialog, builds a new one whose button and cancel listeners get
 * this activity, stores it in mDialog and shows it. onDestroy dismisses and clears it.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.QLog;

import unnamed.DialogActivityCancelListener;
import unnamed.DialogNegativeButtonListener;
import unnamed.DialogPositiveButtonListener;
import unnamed.DialogActivityShowRunnable;

public class DialogActivity
  extends BaseActivity
{
  private QQCustomDialog mDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before any content view is
    // set.
    requestWindowFeature(1);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Without this, each resume would stack another dialog over the old one.
    if (mDialog != null) {
      mDialog.dismiss();
    }
    QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230).setMessage(getString(R.string.raw_photo_dialog_message)).setPositiveButton(getString(R.string.raw_photo_dialog_ok), new DialogPositiveButtonListener(this)).setNegativeButton(getString(R.string.raw_photo_dialog_cancel), new DialogNegativeButtonListener(this));
    dialog.setOnCancelListener(new DialogActivityCancelListener(this));
    mDialog = dialog;
    showDialogSafely(dialog);
  }

  @Override
  protected void onDestroy()
  {
    // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
    if (mDialog != null) {
      mDialog.dismiss();
      mDialog = null;
    }
    super.onDestroy();
  }

  /**
   * Only BadTokenException is caught; on it the show is handed to a runnable posted to the decor
   * view, and other exceptions propagate.
   */
  public final void showDialogSafely(QQCustomDialog dialog)
  {
    try
    {
      if (QLog.isColorLevel()) {
        QLog.d("raw_photo", 2, "showDialog ");
      }
      dialog.show();
      return;
    }
    catch (WindowManager.BadTokenException e)
    {
      if (QLog.isColorLevel()) {
        QLog.e("raw_photo", 2, "showDialog ", e);
      }
      // the window is not ready yet, so retry once the decor view is attached
      getWindow().getDecorView().post(new DialogActivityShowRunnable(this, dialog));
    }
  }
}
