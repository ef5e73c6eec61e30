package com.tencent.mobileqq.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tencent.im.oidb.oidb_sso;

import unnamed.BusinessResultHandler;

/**
 * One business of the app: builds ToServiceMsg requests, sends them through the app runtime, is
 * given each answer in onReceive and tells the observers of its observer class through notifyUI.
 */
public abstract class BusinessHandler {
	/** The main app's runtime, when this handler belongs to it. */
	public QQAppInterface app;
	/** The runtime this handler belongs to. */
	protected AppInterface appRuntime;

	public BusinessHandler(AppInterface runtime) {
		appRuntime = runtime;
		if (runtime instanceof QQAppInterface)
			app = (QQAppInterface) runtime;
	}

	public BusinessHandler(QQAppInterface app) {
		this((AppInterface) app);
	}

	/** A request for a command, for the current account. */
	public ToServiceMsg createToServiceMsg(String serviceCmd) {
		return new ToServiceMsg("mobileqq.service", appRuntime == null ? null : appRuntime.getCurrentAccountUin(), serviceCmd);
	}

	/** A request whose answer also goes to the given observer. */
	public ToServiceMsg createToServiceMsg(String serviceCmd, BusinessObserver observer) {
		ToServiceMsg msg = createToServiceMsg(serviceCmd);
		if (observer != null && appRuntime != null)
			msg.extraData.putInt(AppInterface.KEY_OBSERVER_ID, appRuntime.keepObserver(observer));
		return msg;
	}

	/** Sends a request; its answer comes back to onReceive. */
	public void send(ToServiceMsg msg) {
		if (appRuntime != null)
			appRuntime.sendToService(this, msg);
	}

	public void sendPbReq(ToServiceMsg msg) {
		send(msg);
	}

	/** Sends a request the handler built; its answer comes back to onReceive. */
	public void sendRequest(ToServiceMsg msg) {
		send(msg);
	}

	/** A request of an OIDB command: the body goes in an OIDB package of the command and service type. */
	protected ToServiceMsg createRequest(String serviceCmd, int command, int serviceType, byte[] body) {
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.uint32_command.set(command);
		pkg.uint32_service_type.set(serviceType);
		pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body));
		ToServiceMsg msg = createToServiceMsg(serviceCmd);
		msg.putWupBuffer(pkg.toByteArray());
		return msg;
	}

	/** Reads an OIDB answer into body: the command's result (0 is success), or -1 when none came or it can't be read. */
	protected int parseResponse(FromServiceMsg res, Object data, MessageMicro body) {
		return ReadInJoyMSFService.parseResponse(res, data, body);
	}

	/** Tells this handler's observers, as notifyUI. */
	public void notifyObservers(int type, boolean isSuccess, Object data) {
		notifyUI(type, isSuccess, data);
	}

	/** The key under which a request keeps the observer type its answer is told under. */
	protected static final String KEY_NOTIFY_TYPE = "handler_notify_type";
	/** The key under which a request keeps the caller's arguments (an Object[]). */
	public static final String KEY_ARGS = "handler_args";

	/**
	 * Sends a command with the caller's arguments; the answer tells this handler's observers under
	 * notifyType (none when it is below 0).
	 */
	protected ToServiceMsg request(String serviceCmd, int notifyType, Object... args) {
		ToServiceMsg msg = createToServiceMsg(serviceCmd);
		msg.extraData.putInt(KEY_NOTIFY_TYPE, notifyType);
		msg.attributes.put(KEY_ARGS, args);
		send(msg);
		return msg;
	}

	/** The key under which a request keeps what its observers are told when no answer data comes. */
	protected static final String KEY_NOTIFY_DATA = "handler_notify_data";

	/** As request, telling the observers notifyData when the answer carries no data of its own. */
	protected ToServiceMsg requestWithData(String serviceCmd, int notifyType, Object notifyData, Object... args) {
		ToServiceMsg msg = createToServiceMsg(serviceCmd);
		msg.extraData.putInt(KEY_NOTIFY_TYPE, notifyType);
		msg.attributes.put(KEY_ARGS, args);
		msg.attributes.put(KEY_NOTIFY_DATA, notifyData);
		send(msg);
		return msg;
	}

	/** The commands a handler that filters its answers takes (its msgCmdFilter fills it). */
	protected Set<String> allowCmdSet;

	/** True drops an answer of this command before onReceive; the base handler takes all. */
	protected boolean msgCmdFilter(String serviceCmd) {
		return false;
	}

	/** Given the answer to a request this handler sent: tells the observers of its notify type. */
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
		if (req == null || !req.extraData.containsKey(KEY_NOTIFY_TYPE))
			return;
		int type = req.extraData.getInt(KEY_NOTIFY_TYPE);
		if (data == null)
			data = req.attributes.get(KEY_NOTIFY_DATA);
		if (type >= 0)
			notifyUI(req, type, res != null && res.isSuccess(), data);
	}

	/** The observers this handler tells; getObserverClass gives it by default. */
	protected Class<? extends BusinessObserver> observerClass() {
		return getObserverClass();
	}

	protected Class<? extends BusinessObserver> getObserverClass() {
		return null;
	}

	/** No observer is one of these: the observer class of a handler whose observers are not built. */
	private static final class NoObserver implements BusinessObserver {
		@Override
		public void onUpdate(int type, boolean isSuccess, Object data) {
		}
	}

	/** The observer class of the given name, found at run time (it may stand in a part not built). */
	@SuppressWarnings("unchecked")
	protected static Class<? extends BusinessObserver> observerClassNamed(String name) {
		try {
			Class<?> c = Class.forName(name);
			if (BusinessObserver.class.isAssignableFrom(c))
				return (Class<? extends BusinessObserver>) c;
		} catch (ClassNotFoundException e) {
		}
		return NoObserver.class;
	}

	/** Posts each answer to a UI observer on the main thread (BusinessResultHandler tells it there). */
	private final Handler resultHandler = new BusinessResultHandler(this, Looper.getMainLooper());

	/**
	 * Tells the observers of this handler's observer class: those of the runtime's UI list on the UI
	 * thread, through resultHandler, the others at once.
	 */
	public void notifyUI(int type, boolean isSuccess, Object data) {
		if (appRuntime == null)
			return;
		Class<? extends BusinessObserver> cls = observerClass();
		for (BusinessObserver o : matching(appRuntime.getBusinessObserver(1), cls))
			resultHandler.obtainMessage(type, new Object[] { o, isSuccess, data }).sendToTarget();
		for (BusinessObserver o : matching(appRuntime.getBusinessObserver(2), cls))
			o.onUpdate(type, isSuccess, data);
	}

	private static List<BusinessObserver> matching(List list, Class<?> cls) {
		List<BusinessObserver> out = new ArrayList<BusinessObserver>();
		synchronized (list) {
			for (Object o : list)
				if (o instanceof BusinessObserver && (cls == null || cls.isInstance(o)))
					out.add((BusinessObserver) o);
		}
		return out;
	}

	/** As notifyUI, also telling the observer kept with the request, if any. */
	public void notifyUI(ToServiceMsg req, int type, boolean isSuccess, Object data) {
		notifyUI(type, isSuccess, data);
		if (req != null && appRuntime != null && req.extraData.containsKey(AppInterface.KEY_OBSERVER_ID))
			appRuntime.notifyKeptObserver(req.extraData.getInt(AppInterface.KEY_OBSERVER_ID), type, isSuccess, data);
	}

	public void onDestroy() {
	}
}
