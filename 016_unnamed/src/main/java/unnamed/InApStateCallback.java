/*
 * Forwards AP status changes from SameNetInApState's QlinkWifiAP to that state's callbackMgr
 * through callNotifyEventCodeB; results are ignored and the SSID is dropped.
 */
package unnamed;

import com.tencent.qlink.core.network.QlinkNetworkMgr;

	class InApStateCallback implements WifiApListener{
		final SameNetInApState state;
		InApStateCallback(SameNetInApState state2) {
			state = state2;
		}
		@Override
		public void onResult(boolean bSuc, String ssid, int result) {
		}
		@Override
		public void onStatusChanged(String ssid, int status){
			QlinkNetworkMgr.callNotifyEventCodeB(state.callbackMgr, status);
		}					
	}
