/*
 * Lets only one share dialog open through here at a time. The static isDialogShowing flag is set
 * before the dialog is built, and calls made while it is true do nothing. This class never clears
 * the flag itself; each dialog gets a ShareDialogDismissListener.
 */
package com.tencent.qqreadinjoy.share;

import android.app.Activity;
import android.content.Intent;

import unnamed.ShareDialogDismissListener;

public class ReadInJoyShareDialogController
{
  public static final String TAG = "ReadInJoyShareDialogController";
  public static boolean isDialogShowing = false;

  public static void showShareDialog(Activity activity, Intent intent, ReadInJoyShareDialog.OnNegativeClickListener negativeListener) {
    if (!isDialogShowing) {
      isDialogShowing = true;
      ReadInJoyShareDialog dialog = new ReadInJoyShareDialog(activity, intent);
      dialog.setOnNegativeClickListener(negativeListener);
      dialog.setOnDismissListener(new ShareDialogDismissListener());

      dialog.show();
      return;
    }
  }
}
