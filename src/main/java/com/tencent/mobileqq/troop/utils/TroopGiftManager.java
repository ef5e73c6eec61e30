package com.tencent.mobileqq.troop.utils;

import mqq.manager.Manager;

/** The gift service of a runtime (manager 112), which a gift sender is handed. */
public class TroopGiftManager implements Manager {
	@Override
	public void onDestroy() {
	}
}
