/*
 * Declares the screen operations that other view interfaces inherit: hiding progress, showing
 * error and one-button dialogs, closing the screen, verifying a password and opening a web view.
 */
package com.tencent.mobileqq.wlx.ui;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.listener.DialogListener;

public interface BaseWlxView {
    void dismissProgress();
    void showCommErrDlg(String errorMsg, boolean finishSelf);
    void finishSelf();
    void showOneButtonCommonDialog(String errorMsg, String buttonName, DialogListener listener);
	void verifyPwd(String aid, int update, boolean needVerifyPaymentBeforeCheckPwd);
	void gotoQQWebView(String url, ArrayMap<String, String> param, boolean b);
}
