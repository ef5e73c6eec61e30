package com.tencent.mobileqq.nearbyvideochat.ui;

/** Runs once the gift panel was laid out: takes its height and tells the screen that it opened. */
public class OpenGiftPanelRunnable implements Runnable {
	final EffectSettingUi ui;

	public OpenGiftPanelRunnable(EffectSettingUi ui) {
		this.ui = ui;
	}

	@Override
	public void run() {
		if (ui.mApp != null) {
			ui.getGiftPanelHeight();
			ui.mApp.notifyEvent(new Object[] { Integer.valueOf(44), Integer.valueOf(9) });
		}
	}
}
