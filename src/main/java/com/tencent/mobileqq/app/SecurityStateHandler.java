package com.tencent.mobileqq.app;

import android.content.SharedPreferences;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The account's lock states from the security server: the security settings screen asks for the
 * account's (login lock, second lock) and the device's (device lock, device unlock) through the
 * message service. An answer that comes keeps the states it carries (the answer's attributes, by
 * the keys QQAppInterface reads them under); a failed one leaves the states as kept.
 */
public class SecurityStateHandler extends BusinessHandler {
	public static final String CMD_SECURITY_STATE = "AccountSecurity.GetLockState";
	public static final String CMD_DEVICE_STATE = "AccountSecurity.GetDeviceLockState";

	private static final String[] SECURITY_KEYS = { "login_lock", "second_lock" };
	private static final String[] DEVICE_KEYS = { "device_lock", "device_unlock" };

	public SecurityStateHandler(QQAppInterface app) {
		super(app);
	}

	public void requestSecurityState() {
		send(createToServiceMsg(CMD_SECURITY_STATE));
	}

	public void requestDeviceState() {
		send(createToServiceMsg(CMD_DEVICE_STATE));
	}

	@Override
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
		if (req == null || res == null || !res.isSuccess() || app == null) {
			return;
		}
		String[] keys = CMD_DEVICE_STATE.equals(req.serviceCmd) ? DEVICE_KEYS : SECURITY_KEYS;
		SharedPreferences.Editor editor = app.getPreferences().edit();
		for (String key : keys) {
			Object state = res.getAttribute(key);
			if (state instanceof Boolean) {
				editor.putBoolean(key, ((Boolean) state).booleanValue());
			}
		}
		editor.commit();
	}
}
