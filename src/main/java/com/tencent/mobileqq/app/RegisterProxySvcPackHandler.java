package com.tencent.mobileqq.app;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Asks the register proxy service for the pack of state it keeps for the account: among it
 * whether the account's computer is online. Each answer tells the RegisterProxySvcPackObservers.
 */
public class RegisterProxySvcPackHandler extends BusinessHandler {
	/** Whether the account's computer is online (0: offline), as last told. */
	private int onlineStatus;

	public RegisterProxySvcPackHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return RegisterProxySvcPackObserver.class;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	/** A successful answer tells the computer's status (and whether it takes the data line) first. */
	@Override
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
		if (res != null && res.isSuccess() && data instanceof Object[] && ((Object[]) data).length > 0
				&& ((Object[]) data)[0] instanceof Integer) {
			onlineStatus = (Integer) ((Object[]) data)[0];
		}
		super.onReceive(req, res, data);
	}

	public void requestSvcPackState() {
		request("RegPrxySvc.getOffMsg", RegisterProxySvcPackObserver.TYPE_SELF_PC_ONLINE_STATUS_UPDATE_BY_GET_2);
	}

	public void requestSvcPackInfo() {
		request("RegPrxySvc.infoSync", RegisterProxySvcPackObserver.TYPE_SELF_PC_ONLINE_STATUS_UPDATE_BY_GET_2);
	}
}
