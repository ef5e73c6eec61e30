package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.biz.troopgift.TroopGiftAioPanelData;

/** Loads the saved gift list off the main thread and shows it on the gift panel. */
public class GiftPanelRunnable implements Runnable {
	final NearbyVideoChatGiftDialog dialog;

	public GiftPanelRunnable(NearbyVideoChatGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		final TroopGiftAioPanelData data = TroopGiftAioPanelData.load(NearbyVideoChatGiftDialog.getContext(dialog), 8);
		final NearbyVideoChatGiftPanel panel = NearbyVideoChatGiftDialog.getGiftPanel(dialog);
		if (data != null && panel != null) {
			panel.post(new Runnable() {
				@Override
				public void run() {
					panel.setGiftData(data, true);
				}
			});
		}
	}
}
