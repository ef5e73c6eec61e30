// Stands in for the messaging platform's per-process runtime (part of its SDK, not of this build).
package mqq.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mqq.manager.Manager;
import mqq.observer.BusinessObserver;

/**
 * The runtime of a process: the signed-in account, the managers made for it, the servlets that
 * run NewIntents and the observers told of their outcome. Sign-in is a server that is not rebuilt:
 * an account switched to signed in is saved with the application (getAllAccounts).
 */
public class AppRuntime {
	private static final String TAG = "AppRuntime";
	private static final ExecutorService sWorker = Executors.newCachedThreadPool();
	private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

	public enum Status {
		online, invisiable, away, offline
	}

	private MobileQQ mApplication;
	private String processName;
	private SimpleAccount account;
	private Status onlineStatus = Status.offline;
	private boolean background;
	private final HashMap<Integer, Manager> managers = new HashMap<Integer, Manager>();
	private final HashMap<String, Manager> namedManagers = new HashMap<String, Manager>();
	private final HashMap<Class<?>, Servlet> servlets = new HashMap<Class<?>, Servlet>();
	protected final List<BusinessObserver> observers = new ArrayList<BusinessObserver>();

	/** Runs work on a worker thread. */
	static void postWork(Runnable r) {
		sWorker.execute(r);
	}

	public void init(MobileQQ application, String processName) {
		mApplication = application;
		this.processName = processName;
		onCreate(null);
	}

	protected void onCreate(Bundle savedInstanceState) {
	}

	protected void onDestroy() {
		destroyed = true;
		synchronized (managers) {
			for (Manager m : managers.values())
				m.onDestroy();
			for (Manager m : namedManagers.values())
				m.onDestroy();
			managers.clear();
			namedManagers.clear();
		}
		for (Servlet s : servlets.values())
			s.onDestroy();
		servlets.clear();
	}

	public MobileQQ getApplication() {
		return mApplication;
	}

	/** The app id that this runtime's requests carry: its application's. */
	public int getAppid() {
		return mApplication != null ? mApplication.getAppid() : com.tencent.common.config.AppSetting.APP_ID;
	}

	public String getProcessName() {
		return processName;
	}

	/** The runtimes of the plug-in modules of this process, by module name (the plug-in's apk). */
	private final HashMap<String, AppRuntime> subRuntimes = new HashMap<String, AppRuntime>();

	/** The runtime of a module of this process: the one added for it (or made now by the app), else this one. */
	public AppRuntime getAppRuntime(String moduleName) {
		synchronized (subRuntimes) {
			AppRuntime sub = subRuntimes.get(moduleName);
			if (sub != null)
				return sub;
			AppRuntime made = null;
			if (mApplication != null)
				made = mApplication.createSubRuntime(moduleName);
			if (made == null)
				return this;
			addSubRuntime(moduleName, made);
			return made;
		}
	}

	/**
	 * Adds the runtime that a plug-in module runs with, which the host makes when it first loads
	 * the plug-in: it serves this runtime's account and is created now.
	 */
	public void addSubRuntime(String moduleName, AppRuntime sub) {
		synchronized (subRuntimes) {
			subRuntimes.put(moduleName, sub);
		}
		sub.account = account;
		sub.init(mApplication, processName);
	}

	/** The uin of the current account; the same as getAccount. */
	public String getCurrentUin() {
		return getAccount();
	}

	public String getAccount() {
		return account == null ? null : account.getUin();
	}

	public long getLongAccountUin() {
		String uin = getAccount();
		try {
			return uin == null ? 0L : Long.parseLong(uin);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public boolean isLogin() {
		return account != null && account.isLogined();
	}

	public Status getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(Status status) {
		boolean changed = status != onlineStatus;
		onlineStatus = status;
		if (changed)
			onlineStatusChanged(status);
	}

	protected void onlineStatusChanged(Status status) {
	}

	/** Makes this runtime serve another account. */
	public void switchAccount(SimpleAccount newAccount) {
		switchAccount(newAccount, null);
	}

	public void switchAccount(SimpleAccount newAccount, String processName) {
		QLog.i(TAG, QLog.USR, "switchAccount " + (newAccount == null ? null : newAccount.getUin()));
		synchronized (managers) {
			for (Manager m : managers.values())
				m.onDestroy();
			managers.clear();
		}
		account = newAccount;
		if (newAccount != null && newAccount.isLogined() && mApplication != null)
			mApplication.saveAccount(newAccount.getUin());
		onAccountChanged();
	}

	protected void onAccountChanged() {
	}

	/** True while the app is in the background with its screens paused (kept with setBackground). */
	public boolean isBackground_Pause;

	/** True while the app is in the background with its screens stopped (kept with setBackground). */
	public boolean isBackground_Stop;

	public boolean isBackground() {
		return background;
	}

	public void setBackground(boolean background) {
		if (this.background == background)
			return;
		this.background = background;
		this.isBackground_Pause = background;
		this.isBackground_Stop = background;
		if (background)
			onRunningBackground(null);
		else
			onRunningForeground();
	}

	protected void onRunningBackground(Bundle bundle) {
	}

	protected void onRunningForeground() {
	}

	/** The manager of the given id, made on first use by createManager. */
	public Manager getManager(int id) {
		synchronized (managers) {
			Manager m = managers.get(id);
			if (m == null) {
				m = createManager(id);
				if (m != null)
					managers.put(id, m);
			}
			return m;
		}
	}

	/** Makes the manager of an id; a runtime that has managers overrides it. */
	protected Manager createManager(int id) {
		return null;
	}

	/**
	 * The manager registered under a name (see setManager). The platform's sign-in manager
	 * ("account.manager") and server configuration ("serverconfig.manager") are every runtime's,
	 * made on first use.
	 */
	public Manager getManager(String name) {
		synchronized (managers) {
			Manager m = namedManagers.get(name);
			if (m == null && "account.manager".equals(name)) {
				m = new mqq.manager.AccountManager();
				namedManagers.put(name, m);
			} else if (m == null && "serverconfig.manager".equals(name)) {
				m = new mqq.manager.ServerConfigManager();
				namedManagers.put(name, m);
			}
			return m;
		}
	}

	public void setManager(String name, Manager manager) {
		synchronized (managers) {
			namedManagers.put(name, manager);
		}
	}

	/**
	 * Points the message service at the server address a runtime saved ("sso_server"); the
	 * service stand-in talks to no server, so there is nothing to point.
	 */
	public void setSsoServer(String address) {
		QLog.d(TAG, QLog.CLR, "setSsoServer " + address);
	}

	/** Runs a NewIntent on its servlet (one instance per servlet class). */
	public void startServlet(final NewIntent intent) {
		final Servlet servlet;
		synchronized (servlets) {
			Servlet s = servlets.get(intent.getServletClass());
			if (s == null) {
				try {
					s = intent.getServletClass().newInstance();
				} catch (Exception e) {
					QLog.e(TAG, QLog.USR, "cannot make servlet " + intent.getServletClass(), e);
					return;
				}
				s.init(this);
				servlets.put(intent.getServletClass(), s);
			}
			servlet = s;
		}
		if (intent.runNow) {
			servlet.service(intent);
		} else {
			postWork(new Runnable() {
				@Override
				public void run() {
					servlet.service(intent);
				}
			});
		}
	}

	public void registObserver(BusinessObserver observer) {
		synchronized (observers) {
			if (!observers.contains(observer))
				observers.add(observer);
		}
	}

	public void unRegistObserver(BusinessObserver observer) {
		synchronized (observers) {
			observers.remove(observer);
		}
	}

	/** Tells every registered observer of an outcome, on the UI thread. */
	public void notifyObservers(final int type, final boolean isSuccess, final Bundle data) {
		final List<BusinessObserver> copy;
		synchronized (observers) {
			copy = new ArrayList<BusinessObserver>(observers);
		}
		sUiHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BusinessObserver o : copy)
					o.onReceive(type, isSuccess, data);
			}
		});
	}

	/** Tells the registered observers that are instances of cls of an outcome, on the UI thread. */
	public void notifyObserversOf(Class<? extends BusinessObserver> cls, final int type, final boolean isSuccess,
			final Bundle data) {
		final List<BusinessObserver> copy = new ArrayList<BusinessObserver>();
		synchronized (observers) {
			for (BusinessObserver o : observers)
				if (cls.isInstance(o))
					copy.add(o);
		}
		sUiHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BusinessObserver o : copy)
					o.onReceive(type, isSuccess, data);
			}
		});
	}

	/** A line about the runtime of this process, for debug reports. */
	public static String showInfo() {
		MobileQQ app = MobileQQ.sMobileQQ;
		AppRuntime rt = app == null ? null : app.mRuntime;
		return rt == null ? "no runtime" : "runtime " + rt.processName + " account " + rt.getAccount() + " " + rt.onlineStatus;
	}

	/** Logs out as the user asked. */
	public void logout() {
		logout(true);
	}

	public void logout(boolean fromUser) {
		account = null;
		setOnlineStatus(Status.offline);
	}

	// What a plug-in's proxy (ReadInJoyInterfaceProxy) hands on to the runtime. Sign-in, the PC
	// client and the message service are servers that are not rebuilt: requests to them are
	// refused or have nothing to reach.
	private boolean autoLogin;
	private boolean destroyed;
	private android.content.Intent kickIntent;
	private android.content.Intent devLockIntent;

	/** Whether the runtime still runs (it has not been destroyed). */
	public boolean isRunning() {
		return !destroyed;
	}

	public void start(boolean autoLogin) {
		this.autoLogin = autoLogin;
		destroyed = false;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	/** Signs a saved account in again with its kept tickets and serves it. */
	public void login(SimpleAccount account) {
		if (account != null)
			account.setLogined(true);
		switchAccount(account);
	}

	/** Signs in with a password: the sign-in stand-in refuses every account. */
	public void login(String account, byte[] password, mqq.observer.AccountObserver observer) {
		QLog.i(TAG, QLog.USR, "login refused: no sign-in server");
		if (observer != null)
			observer.onReceive(mqq.observer.AccountObserver.TYPE_GET_KEY, false, new Bundle());
	}

	/** Signs a sub account in with its password: no server holds one, so the account is signed in. */
	public void loginSubAccount(String mainAccount, String subAccount, String password, mqq.observer.SubAccountObserver observer) {
		if (observer != null)
			observer.onLoginSuccess(mainAccount, subAccount);
	}

	public void getSubAccountKey(String mainAccount, String subAccount, mqq.observer.SubAccountObserver observer) {
		if (observer != null)
			observer.onFailed(mainAccount, subAccount);
	}

	public void updateSubAccountLogin(String subAccount, boolean login) {
	}

	public void ssoLogin(String account, String password, int appId, mqq.observer.SSOAccountObserver observer) {
		if (observer != null)
			observer.onFailed(account, -1, 0, null);
	}

	public void ssoGetTicketNoPasswd(String account, int appId, mqq.observer.SSOAccountObserver observer) {
		if (observer != null)
			observer.onFailed(account, -1, 0, null);
	}

	public void ssoGetA1WithA1(String account, byte[] a1, long appId, long subAppId, long dstAppId, byte[] dstAppName,
			byte[] dstAppSign, mqq.observer.SSOAccountObserver observer) {
		if (observer != null)
			observer.onFailed(account, -1, 0, null);
	}

	/** The sign of the account's uin, which only sign-in gives: none here. */
	public byte[] getUinSign() {
		return null;
	}

	public void sendOnlineStatus(Status status, boolean kick, long extStatus) {
		setOnlineStatus(status);
	}

	public void onProxyIpChanged() {
	}

	public void startPCActivePolling(String account, String from) {
	}

	public void stopPCActivePolling(String from) {
	}

	public void openMsfPCActive(String account, String from, boolean open) {
	}

	public void sendAppDataIncermentMsg(String account, String[] tags, long bytes) {
	}

	public void onGuardEvent(int event, long time, long extra) {
	}

	public void setCmdCallbacker() {
	}

	public void reportNetworkException(int code) {
		QLog.i(TAG, QLog.USR, "network exception " + code);
	}

	public void sendWirelessPswReq(int cmd) {
	}

	public void sendWirelessMeibaoReq(int cmd) {
	}

	public android.content.Intent getKickIntent() {
		return kickIntent;
	}

	public void setKickIntent(android.content.Intent intent) {
		kickIntent = intent;
	}

	public android.content.Intent getDevLockIntent() {
		return devLockIntent;
	}

	public void setDevLockIntent(android.content.Intent intent) {
		devLockIntent = intent;
	}
}
