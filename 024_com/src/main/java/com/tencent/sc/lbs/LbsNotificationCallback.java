package com.tencent.sc.lbs;

import com.tencent.lbsapi.QLBSNotification;

/**
 * The location library's attempt has ended: its data (none when it found no location) is handed
 * to the request waiting in SCLbsService.fetchLocationData, which is woken.
 */
class LbsNotificationCallback implements QLBSNotification {
	private final SCLbsService service;

	LbsNotificationCallback(SCLbsService service) {
		this.service = service;
	}

	@Override
	public void onLocationNotification(int result) {
		synchronized (service.qlbsService) {
			service.locationData = result == 1 ? service.qlbsService.getDeviceData() : null;
			service.qlbsService.stopLocation();
			service.qlbsService.notifyAll();
		}
	}
}
