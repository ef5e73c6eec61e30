// Stands in for the messaging platform's app container (part of its SDK, not of this build).
package mqq.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.format.Time;

import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app runtime of this process (made by createRuntime) and a small property store kept
 * in shared preferences.
 */
public class MobileQQ extends BaseApplication {
	public static MobileQQ sMobileQQ;
	private static final String PROPERTIES = "mobileqq_properties";
	/** The property that holds the saved accounts' uins, comma-separated. */
	private static final String ACCOUNTS = "saved_accounts";

	protected AppRuntime mRuntime;
	private final List<Runnable> runtimeWaiters = new ArrayList<Runnable>();
	private boolean crashed;

	public MobileQQ() {
		sMobileQQ = this;
	}

	public static MobileQQ getMobileQQ() {
		return sMobileQQ;
	}

	/** Makes the runtime of the named process; the app's Application overrides it. */
	public AppRuntime createRuntime(String processName) {
		return null;
	}

	/** Makes the runtime of the named module of this process (see AppRuntime.getAppRuntime); null when it has none of its own. */
	public AppRuntime createSubRuntime(String moduleName) {
		return null;
	}

	/** The runtime, made on first call. */
	public synchronized AppRuntime getRuntime() {
		if (mRuntime == null) {
			String name = processNameOf(this);
			mRuntime = createRuntime(name);
			if (mRuntime != null)
				mRuntime.init(this, name);
		}
		return mRuntime;
	}

	public AppRuntime getAppRuntime() {
		return getRuntime();
	}

	/** The runtime of the given account; this process keeps one, so it answers that one. */
	public AppRuntime getAppRuntime(String uin) {
		return getRuntime();
	}

	/** The runtime, made now if it is not yet; the activity argument is only for logging. */
	public AppRuntime waitAppRuntime(BaseActivity activity) {
		return getRuntime();
	}

	/** The name of this process: the package name unless the app's Application tells better. */
	public static String getProcessName() {
		return sMobileQQ == null ? null : sMobileQQ.getPackageName();
	}

	public String getProperty(String key) {
		return getSharedPreferences(PROPERTIES, Context.MODE_PRIVATE).getString(key, null);
	}

	public void setProperty(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences(PROPERTIES, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/** The process name, as the app's Application (which may hide getProcessName) tells it. */
	private static String processNameOf(MobileQQ app) {
		try {
			return (String) app.getClass().getMethod("getProcessName").invoke(null);
		} catch (Exception e) {
			return app.getPackageName();
		}
	}

	/** The accounts saved on this device by sign-in, the last signed-in first. */
	public List<SimpleAccount> getAllAccounts() {
		List<SimpleAccount> accounts = new ArrayList<SimpleAccount>();
		String saved = getProperty(ACCOUNTS);
		if (saved != null) {
			for (String uin : saved.split(",")) {
				if (uin.length() > 0)
					accounts.add(new SimpleAccount(uin));
			}
		}
		return accounts;
	}

	/** Saves an account that has signed in, in front of the others. */
	void saveAccount(String uin) {
		if (uin == null || uin.length() == 0 || uin.indexOf(',') >= 0)
			return;
		StringBuilder saved = new StringBuilder(uin);
		for (SimpleAccount a : getAllAccounts()) {
			if (!uin.equals(a.getUin()))
				saved.append(',').append(a.getUin());
		}
		setProperty(ACCOUNTS, saved.toString());
	}

	/** The saved accounts, read again; as getAllAccounts. */
	public List<SimpleAccount> refreAccountList() {
		return getAllAccounts();
	}

	/** Whether this process has seen an uncaught crash. */
	public boolean crashed() {
		return crashed;
	}

	public void setCrashed() {
		crashed = true;
	}

	/**
	 * Ends this process after its runtime has been told; the app's other processes (the plug-ins')
	 * are told first by the "com.tencent.process.exit" broadcast, which names no process (so it
	 * takes in every one) and carries the token its receivers check (extra "verify").
	 */
	public void QQProcessExit() {
		QLog.i("MobileQQ", QLog.USR, "QQProcessExit " + processNameOf(this));
		sendBroadcast(new Intent("com.tencent.process.exit").putExtra("verify", exitVerify()));
		if (mRuntime != null)
			mRuntime.onDestroy();
		Process.killProcess(Process.myPid());
	}

	/**
	 * The exit broadcast's token: the action, this minute's date and time and the process list
	 * ("null" for none), hashed as MD5(MD5(text) + text), which the receivers compute again.
	 */
	private static String exitVerify() {
		Time time = new Time();
		time.setToNow();
		String text = "com.tencent.process.exit" + time.year + (time.month + 1) + time.monthDay + time.hour + time.minute + "null";
		return MD5.toMD5(MD5.toMD5(text) + text);
	}

	/**
	 * A process other than the main one (the browser's, the video's) ends because the main one
	 * did: its runtime is told, and when kill is set the process ends too.
	 */
	public void otherProcessExit(boolean kill) {
		QLog.i("MobileQQ", QLog.USR, "otherProcessExit " + processNameOf(this) + " kill=" + kill);
		if (mRuntime != null)
			mRuntime.onDestroy();
		if (kill)
			Process.killProcess(Process.myPid());
	}
}
