package com.tencent.mobileqq.app;


/**
 * Told the outcome of RegisterProxySvcPack requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class RegisterProxySvcPackObserver implements BusinessObserver {
	public static final int TYPE_SELF_PC_ONLINE_STATUS_UPDATE_BY_GET_2 = 1;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_SELF_PC_ONLINE_STATUS_UPDATE_BY_GET_2:
			onSelfPcOnlineStatusUpdateByGet((Integer) arg(args, 0, Integer.valueOf(0)), (Integer) arg(args, 1, Integer.valueOf(0)));
			break;
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	protected void onSelfPcOnlineStatusUpdateByGet(int p0, int p1) {
	}
}
