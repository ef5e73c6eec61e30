package com.tencent.mobileqq.app;

import com.tencent.common.app.AppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * One business of the app: builds ToServiceMsg requests, sends them through the app runtime, is
 * given each answer in onReceive and tells the observers of its observer class through notifyUI.
 */
public abstract class BusinessHandler {
	/** The main app's runtime, when this handler belongs to it. */
	protected QQAppInterface app;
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

	/** Given the answer to a request this handler sent. */
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
	}

	/** The observers this handler tells; getObserverClass gives it by default. */
	protected Class<? extends BusinessObserver> observerClass() {
		return getObserverClass();
	}

	protected Class<? extends BusinessObserver> getObserverClass() {
		return null;
	}

	/** Tells the observers of this handler's observer class, on the UI thread. */
	public void notifyUI(int type, boolean isSuccess, Object data) {
		if (appRuntime != null)
			appRuntime.notifyObservers(observerClass(), type, isSuccess, data);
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
