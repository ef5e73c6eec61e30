/*
 * Callback type that LocalSearchDialog stores via setDialogListener, with show and dismiss hooks.
 */
package com.tencent.mobileqq.widget;

public interface LocalSearchDialog$DialogListener {
    void onDismiss();

    void onShow();
}
