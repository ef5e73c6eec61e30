package com.tencent.biz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import tencent.im.oidb.oidb_sso;

/** Sends OIDB commands and hands their answers to an observer on the main thread. */
public class ProtoUtils {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Told the answer of one command: onResult(success, result code, error message, body,
	 * the request's bundle, command name, service type).
	 */
	public abstract static class TroopProtocolObserver {
		public abstract void onResult(Object... args);
	}

	public static void sendOidbRequest(AppInterface app, TroopProtocolObserver observer, byte[] body, String cmd, int command, int serviceType, Bundle bundle, long timeout) {
		send(app, observer, body, cmd, command, serviceType, bundle);
	}

	public static void sendProtoRequest(AppInterface app, TroopProtocolObserver observer, byte[] body, String cmd, int command, int serviceType, Bundle bundle, long timeout) {
		send(app, observer, body, cmd, command, serviceType, bundle);
	}

	/**
	 * Sends a story service request (body under cmd) and tells observer the answer on the main
	 * thread: code 0 with the answer's body, else the failure code with no body.
	 */
	public static void sendRequest(AppInterface app, final ProtoUtils$StoryProtocolObserver observer, byte[] body, String cmd) {
		ToServiceMsg req = new ToServiceMsg("mobileqq.service", app.getCurrentAccountUin(), cmd);
		req.putWupBuffer(body);
		final FromServiceMsg res = MsfServiceSdk.get().answer(req);
		handler.post(new Runnable() {
			@Override
			public void run() {
				boolean success = res.isSuccess() && res.getWupBuffer() != null;
				int code = success ? 0 : res.getResultCode() == 0 ? -1 : res.getResultCode();
				observer.onResponse(code, success ? res.getWupBuffer() : null, new Bundle());
			}
		});
	}

	private static void send(AppInterface app, final TroopProtocolObserver observer, byte[] body, final String cmd, int command, final int serviceType, final Bundle bundle) {
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.uint32_command.set(command);
		pkg.uint32_service_type.set(serviceType);
		pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body));
		ToServiceMsg req = new ToServiceMsg("mobileqq.service", app.getCurrentAccountUin(), cmd);
		req.putWupBuffer(pkg.toByteArray());
		final FromServiceMsg res = MsfServiceSdk.get().answer(req);
		handler.post(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				int code = res.getResultCode();
				byte[] data = null;
				if (res.isSuccess() && res.getWupBuffer() != null) {
					try {
						oidb_sso.OIDBSSOPkg answer = new oidb_sso.OIDBSSOPkg();
						answer.mergeFrom(res.getWupBuffer());
						code = answer.uint32_result.get();
						success = code == 0;
						data = answer.bytes_bodybuffer.get().toByteArray();
					} catch (Exception e) {
						success = false;
					}
				}
				if (observer != null)
					observer.onResult(success, code, res.getBusinessFailMsg(), data, bundle, cmd, serviceType);
			}
		});
	}
}
