// Stands in for the message service SDK's answer message (the service itself is not part of this build).
package com.tencent.qphone.base.remote;

import android.os.Bundle;

import java.util.HashMap;

/**
 * An answer from the message service: the command it answers, the result code (1000 when the
 * service handled it), its body (the wup buffer) and the extras copied from the request.
 */
public class FromServiceMsg {
	public static final int RESULT_SUCCESS = 1000;
	public static final int RESULT_FAIL = 1001;

	public String uin;
	public String serviceCmd;
	public int resultCode = RESULT_FAIL;
	public Bundle extraData = new Bundle();
	public HashMap<String, Object> attributes = new HashMap<String, Object>();
	private byte[] wupBuffer = new byte[0];
	private int appId;
	private int requestId;
	private int requestSsoSeq = -1;
	private String businessFailMsg;
	private int businessFailCode;

	public FromServiceMsg() {
	}

	public FromServiceMsg(String uin, String serviceCmd) {
		this.uin = uin;
		this.serviceCmd = serviceCmd;
	}

	public FromServiceMsg(int appId, int requestId, String uin, String serviceCmd) {
		this(uin, serviceCmd);
		this.appId = appId;
		this.requestId = requestId;
	}

	/** An answer to req that tells the request failed; its extras and ids are carried over. */
	public static FromServiceMsg failureOf(ToServiceMsg req, int code, String msg) {
		FromServiceMsg res = new FromServiceMsg(req.getAppId(), req.getRequestId(), req.uin, req.serviceCmd);
		res.extraData.putAll(req.extraData);
		res.attributes.putAll(req.attributes);
		res.requestSsoSeq = req.getRequestSsoSeq();
		res.setBusinessFail(code, msg);
		return res;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getServiceCmd() {
		return serviceCmd;
	}

	public int getResultCode() {
		return resultCode;
	}

	public boolean isSuccess() {
		return resultCode == RESULT_SUCCESS;
	}

	public void setMsgSuccess() {
		resultCode = RESULT_SUCCESS;
	}

	public void setMsgFail() {
		resultCode = RESULT_FAIL;
	}

	public void setMsgResult(int code) {
		resultCode = code;
	}

	public void setBusinessFail(int code, String msg) {
		resultCode = code;
		businessFailCode = code;
		businessFailMsg = msg;
	}

	public void setBusinessFail(int code, int failCode, String msg) {
		resultCode = code;
		businessFailCode = failCode;
		businessFailMsg = msg;
	}

	public int getBusinessFailCode() {
		return businessFailCode;
	}

	public String getBusinessFailMsg() {
		return businessFailMsg;
	}

	public void putWupBuffer(byte[] buffer) {
		wupBuffer = buffer == null ? new byte[0] : buffer;
	}

	public byte[] getWupBuffer() {
		return wupBuffer;
	}

	public int getAppId() {
		return appId;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestSsoSeq() {
		return requestSsoSeq;
	}

	public void setRequestSsoSeq(int seq) {
		requestSsoSeq = seq;
	}

	public Object addAttribute(String key, Object value) {
		return attributes.put(key, value);
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	@SuppressWarnings("unchecked")
	public <T> T getAttribute(String key, T defaultValue) {
		Object v = attributes.get(key);
		return v == null ? defaultValue : (T) v;
	}

	public HashMap<String, Object> getAttributes() {
		return attributes;
	}

	@Override
	public String toString() {
		return "FromServiceMsg cmd:" + serviceCmd + " uin:" + uin + " resultCode:" + resultCode;
	}
}
