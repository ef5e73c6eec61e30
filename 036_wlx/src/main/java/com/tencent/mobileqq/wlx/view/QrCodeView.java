/*
 * Extends the base screen contract for the QR code screen: showing the code bitmap and its loading
 * progress, zooming the code, city selection, notices, error info with a click action, and
 * stopping its timer task.
 */
package com.tencent.mobileqq.wlx.view;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mobileqq.wlx.model.NoticeInfo;

public interface QrCodeView extends BaseView
{


	public abstract void goSelectCityPage(String city);
	public abstract void hideQRCodeProgress();
	public abstract void refreshCodeZoom();
	public abstract void showErrorInfo(int errorCode, String title, String message, View.OnClickListener listener);

	public abstract void showNotice(NoticeInfo notice);

	public abstract void showQRCode(Bitmap bitmap);


	public abstract void showQRCodeProgress();

	public abstract void stopTimerTask();
}
