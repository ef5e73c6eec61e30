// Stands in for the messaging platform's observer of server notices (part of its SDK, not of this build).
package mqq.observer;

import android.os.Bundle;

/**
 * Told what the server sends on its own about a verification: a verify code picture (with the key and
 * sequence to answer it by) and the close of the verification. onReceive hands each type to its onXxx;
 * a notice without a picture is a failed one.
 */
public class ServerNotifyObserver implements BusinessObserver {
	public static final int TYPE_VERIFY_CODE = 1;
	public static final int TYPE_VERIFY_CLOSE = 2;
	public static final String KEY_VERIFY_KEY = "key";
	public static final String KEY_SEQ = "seq";
	public static final String KEY_NOTE = "note";
	public static final String KEY_PICTURE = "pic";

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle data) {
		if (data == null)
			data = new Bundle();
		if (type == TYPE_VERIFY_CODE)
			onReceiveVerifyCode(data.getString(KEY_VERIFY_KEY), data.getInt(KEY_SEQ), data.getString(KEY_NOTE),
					isSuccess ? data.getByteArray(KEY_PICTURE) : null);
		else if (type == TYPE_VERIFY_CLOSE)
			onVerifyClose();
	}

	/** A verify code came: its key, sequence, prompt and picture (null when none could be had). */
	public void onReceiveVerifyCode(String key, int seq, String note, byte[] picture) {
	}

	/** The server closed the verification. */
	public void onVerifyClose() {
	}
}
