// Stands in for the messaging platform's account observer (part of its SDK, not of this build).
package mqq.observer;

import android.os.Bundle;

import mqq.app.AppRuntime;

/** Told the outcome of account requests (keys, sid, deletion): onReceive hands each type to its onXxx. */
public class AccountObserver implements BusinessObserver {
	public static final int TYPE_UPDATE_SKEY = 1;
	public static final int TYPE_UPDATE_SID = 2;
	public static final int TYPE_UPDATE_VKEY = 3;
	public static final int TYPE_UPDATE_STWXWEB = 4;
	public static final int TYPE_GET_KEY = 5;
	public static final int TYPE_DELETE_ACCOUNT = 6;
	public static final int TYPE_ONLINE_STATUS = 7;
	public static final String KEY_VALUE = "value";
	public static final String KEY_ERROR = "error";

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle data) {
		String value = data == null ? null : data.getString(KEY_VALUE);
		switch (type) {
		case TYPE_UPDATE_SKEY:
			onUpdateSKey(isSuccess ? value : null, data == null ? null : data.getString(KEY_ERROR));
			break;
		case TYPE_UPDATE_SID:
			onUpdateSid(isSuccess ? value : null);
			break;
		case TYPE_UPDATE_VKEY:
			onUpdateVKey(isSuccess ? value : null);
			break;
		case TYPE_UPDATE_STWXWEB:
			onUpdateSTwxWeb(isSuccess ? value : null);
			break;
		case TYPE_GET_KEY:
			onGetKeyResp(isSuccess ? value : null);
			break;
		case TYPE_DELETE_ACCOUNT:
			onDeleteAccount(isSuccess);
			break;
		default:
			break;
		}
	}

	public void onUpdateSKey(String skey, String failReason) {
	}

	public void onUpdateSid(String sid) {
	}

	public void onUpdateVKey(String vkey) {
	}

	public void onUpdateSTwxWeb(String key) {
	}

	public void onGetKeyResp(String key) {
	}

	public void onDeleteAccount(boolean success) {
	}

	protected void onlineStatusChanged(AppRuntime.Status status, boolean changed) {
	}
}
