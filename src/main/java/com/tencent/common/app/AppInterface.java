package com.tencent.common.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.transfile.HttpNetEngine;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;
import mqq.os.MqqHandler;

/**
 * An app runtime with business handlers and their observers: requests go to the message service
 * (through MsfServiceSdk) and each answer goes back to the handler that sent it on a worker
 * thread; observers are told on the UI thread.
 */
public abstract class AppInterface extends AppRuntime {
	private static final String TAG = "AppInterface";
	public static final String KEY_OBSERVER_ID = "app_observer_id";

	protected final MobileQQ app;
	private final String appProcessName;
	protected final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final List<BusinessObserver> uiObservers = new ArrayList<BusinessObserver>();
	private final List<BusinessObserver> bgObservers = new ArrayList<BusinessObserver>();
	private final HashMap<Class<?>, MqqHandler> uiHandlers = new HashMap<Class<?>, MqqHandler>();
	private final SparseArray<BusinessObserver> keptObservers = new SparseArray<BusinessObserver>();
	private int nextObserverId = 1;
	private final SparseArray<INetEngine> netEngines = new SparseArray<INetEngine>();
	private final HashMap<String, EntityManagerFactory> emFactories = new HashMap<String, EntityManagerFactory>();

	public AppInterface(MobileQQ app, String processName) {
		this.app = app;
		this.appProcessName = processName;
	}

	/** The Application of this runtime. */
	public BaseApplication getApp() {
		return app;
	}

	@Override
	public MobileQQ getApplication() {
		return super.getApplication() != null ? super.getApplication() : app;
	}

	public String getCurrentAccountUin() {
		return getAccount();
	}

	/** The uin of the current user. */
	public String getUin() {
		return getCurrentAccountUin();
	}

	/** The signed-in account's nickname; a runtime that knows its friends' names overrides it. */
	public String getCurrentNickname() {
		return getAccount();
	}

	/** The business handler of an id; a runtime that has handlers overrides it. */
	public BusinessHandler getBusinessHandler(int id) {
		return null;
	}

	/**
	 * Counts bytes of network traffic under the given tags for an account; the traffic statistics
	 * go to the log only (the statistics server is not rebuilt).
	 */
	public void reportDataFlow(String account, String[] tags, long bytes) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "data flow " + (tags == null ? "" : java.util.Arrays.toString(tags)) + " uin=" + account + " bytes=" + bytes);
		}
	}

	/** The entity manager factory of the current account's database. */
	public EntityManagerFactory getEntityManagerFactory() {
		return getEntityManagerFactory(getAccount());
	}

	/** The entity manager factory of an account's database, one per account. */
	public EntityManagerFactory getEntityManagerFactory(String uin) {
		String name = uin == null ? "0" : uin;
		synchronized (emFactories) {
			EntityManagerFactory f = emFactories.get(name);
			if (f == null) {
				f = new QQEntityManagerFactory(name);
				emFactories.put(name, f);
			}
			return f;
		}
	}

	/** The http engine of a channel (the app's downloads use 0), made on first use. */
	public INetEngine getNetEngine(int type) {
		synchronized (netEngines) {
			INetEngine engine = netEngines.get(type);
			if (engine == null) {
				engine = new HttpNetEngine();
				netEngines.put(type, engine);
			}
			return engine;
		}
	}

	/** The shared preferences of the current account. */
	public SharedPreferences getPreferences() {
		return app.getSharedPreferences(String.valueOf(getCurrentAccountUin()), Context.MODE_PRIVATE);
	}

	public void addObserver(BusinessObserver observer) {
		addObserver(observer, false);
	}

	/** Adds an observer; told on a worker thread when inBackground, else on the UI thread. */
	public void addObserver(BusinessObserver observer, boolean inBackground) {
		List<BusinessObserver> list = inBackground ? bgObservers : uiObservers;
		synchronized (list) {
			if (!list.contains(observer))
				list.add(observer);
		}
	}

	public void removeObserver(BusinessObserver observer) {
		synchronized (uiObservers) {
			uiObservers.remove(observer);
		}
		synchronized (bgObservers) {
			bgObservers.remove(observer);
		}
	}

	/** Keeps an observer for one request; returns the id to find it by. */
	public int keepObserver(BusinessObserver observer) {
		synchronized (keptObservers) {
			int id = nextObserverId++;
			keptObservers.put(id, observer);
			return id;
		}
	}

	public void notifyKeptObserver(int id, final int type, final boolean isSuccess, final Object data) {
		final BusinessObserver o;
		synchronized (keptObservers) {
			o = keptObservers.get(id);
			keptObservers.remove(id);
		}
		if (o != null) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					o.onUpdate(type, isSuccess, data);
				}
			});
		}
	}

	/** Tells the observers that are instances of cls (all when cls is null). */
	@SuppressWarnings("unchecked")
	public void notifyObservers(Class<? extends BusinessObserver> cls, final int type, final boolean isSuccess,
			final Object data) {
		for (final BusinessObserver o : matching((List<BusinessObserver>) getBusinessObserver(1), cls)) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					o.onUpdate(type, isSuccess, data);
				}
			});
		}
		for (BusinessObserver o : matching((List<BusinessObserver>) getBusinessObserver(2), cls))
			o.onUpdate(type, isSuccess, data);
	}

	/**
	 * The observers that notifyObservers tells: 1 those told on the UI thread, 2 those told at once. A runtime that
	 * keeps its observers in lists of its own gives them here.
	 */
	public List getBusinessObserver(int type) {
		return type == 2 ? bgObservers : uiObservers;
	}

	private static List<BusinessObserver> matching(List<BusinessObserver> list, Class<?> cls) {
		List<BusinessObserver> out = new ArrayList<BusinessObserver>();
		synchronized (list) {
			for (BusinessObserver o : list)
				if (cls == null || cls.isInstance(o))
					out.add(o);
		}
		return out;
	}

	/** Sends a handler's request; the answer goes back to the handler's onReceive. */
	public void sendToService(final BusinessHandler handler, final ToServiceMsg req) {
		final FromServiceMsg res = MsfServiceSdk.get().answer(req);
		com.tencent.mobileqq.app.ThreadManager.post(new Runnable() {
			@Override
			public void run() {
				try {
					handler.onReceive(req, res, null);
				} catch (RuntimeException e) {
					QLog.e(TAG, QLog.USR, "handler failed on " + req.serviceCmd, e);
				}
			}
		}, 5, null, false);
	}

	/** Sends a request no handler waits for. */
	public void sendToService(ToServiceMsg req) {
		MsfServiceSdk.get().sendMsg(req);
	}

	/** The UI handler a screen class registered, to post it messages. */
	public MqqHandler getHandler(Class<?> cls) {
		synchronized (uiHandlers) {
			return uiHandlers.get(cls);
		}
	}

	public void setHandler(Class<?> cls, MqqHandler handler) {
		synchronized (uiHandlers) {
			uiHandlers.put(cls, handler);
		}
	}

	public void removeHandler(Class<?> cls) {
		synchronized (uiHandlers) {
			uiHandlers.remove(cls);
		}
	}

	public void reportClickEvent(String tag, String mainAction, String toUin, String subAction, String actionName,
			int fromType, int count, String r2, String r3, String r4, String r5) {
		ReportController.reportClickEvent(this, tag, mainAction, toUin, subAction, actionName, fromType, count, r2, r3, r4, r5);
	}

	public void reportEvent(String tag, String value) {
		ReportController.reportEvent(this, tag, value, "", "", "", 0, 0, "", "", "", "");
	}

	/** Counts network traffic of a business (logged). */
	public void countFlow(boolean isWifi, int type, int direction, int business, long bytes) {
		QLog.d(TAG, QLog.DEV, "flow wifi=" + isWifi + " type=" + type + " dir=" + direction + " biz=" + business + " " + bytes);
	}
}
