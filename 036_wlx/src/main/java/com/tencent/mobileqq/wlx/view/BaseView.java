/*
 * Screen contract for shared UI actions: hiding progress, closing the screen, opening a web page
 * with parameters, showing error or one-button dialogs, and asking for password verification tied
 * to a request code.
 */
package com.tencent.mobileqq.wlx.view;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.tips.CommonDialog;

public interface BaseView
{
  public abstract void dismissProgress();

  public abstract void finishSelf();

  public abstract void gotoQQWebView(String url, ArrayMap<String, String> params, boolean finishCurrent);

  public abstract void showCommErrDlg(String message, boolean finishActivity);

  public abstract void showOneButtonCommonDialog(String title, String content, CommonDialog.DialogClickCallback callback);

  public abstract void verifyPwd(String tips, int requestCode, boolean cancelable);
}
