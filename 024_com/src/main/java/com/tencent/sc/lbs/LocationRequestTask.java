package com.tencent.sc.lbs;

/** Starts the location library's attempt on the main thread, as it requires. */
class LocationRequestTask implements Runnable {
	private final SCLbsService service;

	LocationRequestTask(SCLbsService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.qlbsService.startLocation();
	}
}
