package unnamed;

import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;
import com.tencent.mobileqq.scanfu.activity.ScanFuInterface;

/** Passes the network changes of the scan-fu runtime on: from none to a network, available; to none, unavailable. */
public class ScanFuNetInfoHandler implements INetInfoHandler {
	private final ScanFuInterface app;

	public ScanFuNetInfoHandler(ScanFuInterface app) {
		this.app = app;
	}

	@Override
	public void onNetMobile2None() {
		app.notifyNetUnavailable();
	}

	@Override
	public void onNetMobile2Wifi(String network) {
		// still on a network: nothing to tell
	}

	@Override
	public void onNetNone2Mobile(String network) {
		app.notifyNetAvailable();
	}

	@Override
	public void onNetNone2Wifi(String network) {
		app.notifyNetAvailable();
	}

	@Override
	public void onNetWifi2Mobile(String network) {
		// still on a network: nothing to tell
	}

	@Override
	public void onNetWifi2None() {
		app.notifyNetUnavailable();
	}
}
