/*
 * Adds card binding, moving to the QR code screen and progress display to the base screen
 * contract.
 */
package com.tencent.mobileqq.wlx.view;

public interface BindCardView extends BaseView
{


	public abstract void bindCard();

	public abstract void goQrCodeActivity();

	public abstract void showProgres(String message);

	public abstract void stopProgress();
}
