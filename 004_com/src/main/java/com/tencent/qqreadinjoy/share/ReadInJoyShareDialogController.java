/*
 * Opens at most one share dialog at a time. A static flag is set before the dialog is built, so
 * calls made while the flag is true are ignored. The dialog receives the caller's negative
 * listener and a dismiss listener before show().
 */
package com.tencent.qqreadinjoy.share;

import android.app.Activity;
import android.content.Intent;

import unnamed.ShareDialogDismissListener;

public class ReadInJoyShareDialogController
{
  public static final String TAG = "ReadInJoyShareDialogController";
  public static boolean isDialogShowing = false;

  public static void showShareDialog(Activity paramActivity, Intent paramIntent, ReadInJoyShareDialog.OnNegativeClickListener paramOnNegativeClickListener) {
    if (!isDialogShowing) {
      isDialogShowing = true;
      ReadInJoyShareDialog localReadInJoyShareDialog = new ReadInJoyShareDialog(paramActivity, paramIntent);
      localReadInJoyShareDialog.setOnNegativeClickListener(paramOnNegativeClickListener);
      localReadInJoyShareDialog.setOnDismissListener(new ShareDialogDismissListener());

      localReadInJoyShareDialog.show();
      return;
    }
  }
}
