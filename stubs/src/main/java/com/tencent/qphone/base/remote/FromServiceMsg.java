// Stands in for the message service SDK's answer message (the service itself is not part of this build).
package com.tencent.qphone.base.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * An answer from the message service: the command it answers, the result code (1000 when the
 * service handled it), its body (the wup buffer) and the extras copied from the request. It goes
 * in intents and between processes as a Parcelable (its in-process attributes stay behind).
 */
public class FromServiceMsg implements Parcelable {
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(uin);
		out.writeString(serviceCmd);
		out.writeInt(resultCode);
		out.writeBundle(extraData);
		out.writeByteArray(wupBuffer);
		out.writeInt(appId);
		out.writeInt(requestId);
		out.writeInt(requestSsoSeq);
		out.writeString(businessFailMsg);
		out.writeInt(businessFailCode);
	}

	public static final Parcelable.Creator<FromServiceMsg> CREATOR = new Parcelable.Creator<FromServiceMsg>() {
		@Override
		public FromServiceMsg createFromParcel(Parcel in) {
			FromServiceMsg msg = new FromServiceMsg(in.readString(), in.readString());
			msg.resultCode = in.readInt();
			msg.extraData = in.readBundle(FromServiceMsg.class.getClassLoader());
			msg.wupBuffer = in.createByteArray();
			msg.appId = in.readInt();
			msg.requestId = in.readInt();
			msg.requestSsoSeq = in.readInt();
			msg.businessFailMsg = in.readString();
			msg.businessFailCode = in.readInt();
			return msg;
		}

		@Override
		public FromServiceMsg[] newArray(int size) {
			return new FromServiceMsg[size];
		}
	};
}
