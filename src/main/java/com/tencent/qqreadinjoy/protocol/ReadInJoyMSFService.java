package com.tencent.qqreadinjoy.protocol;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.engine.ReadInJoyEngineModule;

import java.util.HashMap;

import mqq.app.NewIntent;
import tencent.im.oidb.oidb_sso;

/**
 * The read-in-joy plug-in's line to the message service: it wraps a request body in an OIDB
 * package, sends it through ReadInJoyMSFServlet, and hands the answer to the engine module that
 * sent the request.
 */
public class ReadInJoyMSFService {
	private static final String TAG = "ReadInJoyMSFService";
	private static ReadInJoyMSFService instance;

	private ReadInJoyAppInterface appInterface;
	/** The modules waiting for answers, by request id. */
	private final HashMap<Integer, ReadInJoyEngineModule> pending = new HashMap<Integer, ReadInJoyEngineModule>();

	public static synchronized ReadInJoyMSFService getInstance() {
		if (instance == null) {
			instance = new ReadInJoyMSFService();
		}
		return instance;
	}

	public void setAppInterface(ReadInJoyAppInterface appInterface) {
		this.appInterface = appInterface;
	}

	/** A request of an OIDB command: the body goes in an OIDB package of the command and service type. */
	public static ToServiceMsg createOidbRequest(String cmd, int command, int serviceType, byte[] body) {
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.uint32_command.set(command);
		pkg.uint32_service_type.set(serviceType);
		pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body));
		ReadInJoyAppInterface app = getInstance().appInterface;
		ToServiceMsg msg = new ToServiceMsg("mobileqq.service", app == null ? null : app.getAccount(), cmd);
		msg.putWupBuffer(pkg.toByteArray());
		return msg;
	}

	/** Sends a request; the answer goes to the module's handleServiceMsg. A null request is not sent. */
	public void sendRequest(ToServiceMsg msg, ReadInJoyEngineModule module) {
		if (msg == null || this.appInterface == null) {
			return;
		}
		synchronized (this.pending) {
			this.pending.put(Integer.valueOf(msg.getRequestId()), module);
		}
		NewIntent intent = new NewIntent(this.appInterface.getApplication(), ReadInJoyMSFServlet.class);
		intent.putExtra(ToServiceMsg.class.getSimpleName(), msg);
		this.appInterface.startServlet(intent);
	}

	/** The answer to a request, from ReadInJoyMSFServlet. */
	public void handleResponse(boolean success, ToServiceMsg request, FromServiceMsg response, Object data) {
		ReadInJoyEngineModule module;
		synchronized (this.pending) {
			module = this.pending.remove(Integer.valueOf(request.getRequestId()));
		}
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "answer " + request.getServiceCmd() + " success=" + success);
		}
		if (module != null) {
			module.handleServiceMsg(request, response, data);
		}
	}

	/**
	 * Reads an answer into the body message: the OIDB result (0 when the command succeeded), or -1
	 * when the service did not answer or the package cannot be read.
	 */
	public static int parseResponse(FromServiceMsg response, Object data, MessageMicro body) {
		if (response == null || !response.isSuccess()) {
			return -1;
		}
		byte[] buffer = data instanceof byte[] ? (byte[]) data : response.getWupBuffer();
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		try {
			pkg.mergeFrom(buffer);
			int result = pkg.uint32_result.get();
			if (result == 0 && body != null && pkg.bytes_bodybuffer.has()) {
				body.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
			}
			return result;
		} catch (Exception e) {
			QLog.e(TAG, QLog.CLR, "cannot read the answer to " + response.getServiceCmd(), e);
			return -1;
		}
	}
}
