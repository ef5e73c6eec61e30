/*
 * Adds QR-code operations to the base view: progress display, showing the code bitmap, errors with
 * a button listener, stopping a timer, city selection and zoom refresh.
 */
package com.tencent.mobileqq.wlx.ui;

import android.graphics.Bitmap;
import android.view.View;

public interface QRCodeView extends BaseWlxView {
    void showQRCodeProgress();
    void hideQRCodeProgress();
    void showQRCode(Bitmap qr);
    void showErrorInfo(int errorCode, String msg, String buttonName, View.OnClickListener listener);
    void stopTimerTask();
    void goSelectCityPage(String title2);
    void refreshCodeZoom();
}
