/*
 * Receives notice when the progress dialog is cancelled with the back key.
 */
package com.tencent.mobileqq.scanfu.view;

public interface ScanFuProgressDialog$Callback {
    void onCancelled();
}
