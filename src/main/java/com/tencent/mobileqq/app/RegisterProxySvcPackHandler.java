package com.tencent.mobileqq.app;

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

	public void requestSvcPackState() {
		request("RegPrxySvc.getOffMsg", RegisterProxySvcPackObserver.TYPE_SELF_PC_ONLINE_STATUS_UPDATE_BY_GET_2);
	}

	public void requestSvcPackInfo() {
		request("RegPrxySvc.infoSync", RegisterProxySvcPackObserver.TYPE_SELF_PC_ONLINE_STATUS_UPDATE_BY_GET_2);
	}
}
