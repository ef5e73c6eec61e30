// Stands in for the messaging platform's sign-in manager. Sign-in is a server that is not
// rebuilt: every request is answered as failed.
package mqq.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import mqq.observer.AccountObserver;

/** Asks for the account's keys and sid and sends sign-up requests; each answer is a failure. */
public class AccountManager implements Manager {
	private final Handler ui = new Handler(Looper.getMainLooper());

	private void fail(final AccountObserver observer, final int type) {
		if (observer == null)
			return;
		ui.post(new Runnable() {
			@Override
			public void run() {
				Bundle b = new Bundle();
				b.putString(AccountObserver.KEY_ERROR, "sign-in service unavailable");
				observer.onReceive(type, false, b);
			}
		});
	}

	public void updateSKey(AccountObserver observer) {
		fail(observer, AccountObserver.TYPE_UPDATE_SKEY);
	}

	public void updateSid(AccountObserver observer) {
		fail(observer, AccountObserver.TYPE_UPDATE_SID);
	}

	public void updateSTwxWeb(AccountObserver observer) {
		fail(observer, AccountObserver.TYPE_UPDATE_STWXWEB);
	}

	public void sendPassword(String password, AccountObserver observer) {
		fail(observer, 0);
	}

	public void sendRegistByPhoneNumber(String country, String phone, AccountObserver observer, String extra) {
		fail(observer, 0);
	}

	public void sendSmsVerifycode(String code, AccountObserver observer) {
		fail(observer, 0);
	}

	public void reFetchSms() {
	}

	@Override
	public void onDestroy() {
		ui.removeCallbacksAndMessages(null);
	}
}
