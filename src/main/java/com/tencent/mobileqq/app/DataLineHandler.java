package com.tencent.mobileqq.app;

import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The data line business: sends files and texts between the account's phone and its computer.
 * The callers build their requests through newRequest and send them with sendRequest; each answer
 * tells the DataLineObservers.
 */
public class DataLineHandler extends BusinessHandler {
	/** The kinds of file the data line sends. */
	public enum EFILETYPE {
		FILE_TYPE_IMAGE, FILE_TYPE_VIDEO, FILE_TYPE_FILE
	}

	/** Whether files may come in over the mobile network (the user allowed it). */
	public boolean allowRecvWithoutWifi;
	/** Whether files come in without wifi (the user chose so on the no-wifi dialog). */
	public boolean recvFileNoWifi;
	/** Whether the data line takes in files at all. */
	public boolean recvEnabled = true;
	/** Whether a receive is going on. */
	public boolean recv;

	public DataLineHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return DataLineObserver.class;
	}

	public QQAppInterface getApp() {
		return app;
	}

	/** A request of a data line command for the current account. */
	public ToServiceMsg newRequest(String serviceCmd) {
		return createToServiceMsg(serviceCmd);
	}

	public void sendRequest(ToServiceMsg msg) {
		send(msg);
	}
}
