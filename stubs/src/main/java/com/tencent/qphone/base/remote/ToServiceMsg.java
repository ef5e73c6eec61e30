// Stands in for the message service SDK's request message (the service itself is not part of this build).
package com.tencent.qphone.base.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A request to the message service: the command, the account it is sent for, its body (the wup
 * buffer) and the extras and attributes the app keeps with it to read back when the answer comes.
 */
public class ToServiceMsg implements Parcelable {
	private static int sNextRequestId = 1;

	/** A request carried in an intent to a servlet: its command, account, body, extras and attributes. */
	public static final Parcelable.Creator<ToServiceMsg> CREATOR = new Parcelable.Creator<ToServiceMsg>() {
		@Override
		public ToServiceMsg createFromParcel(Parcel in) {
			ToServiceMsg msg = new ToServiceMsg(in.readString(), in.readString(), in.readString());
			msg.requestId = in.readInt();
			msg.appId = in.readInt();
			msg.timeout = in.readLong();
			msg.needCallback = in.readInt() != 0;
			msg.wupBuffer = in.createByteArray();
			msg.extraData = in.readBundle(ToServiceMsg.class.getClassLoader());
			in.readMap(msg.attributes, ToServiceMsg.class.getClassLoader());
			return msg;
		}

		@Override
		public ToServiceMsg[] newArray(int size) {
			return new ToServiceMsg[size];
		}
	};

	public String serviceName;
	public String uin;
	public String serviceCmd;
	public Bundle extraData = new Bundle();
	public IBaseActionListener actionListener;
	public HashMap<String, Object> attributes = new HashMap<String, Object>();
	private byte[] wupBuffer = new byte[0];
	private int appId;
	private int requestId;
	private int requestSsoSeq = -1;
	private long timeout = 30000L;
	private long sendTimeout = -1L;
	private boolean needCallback = true;
	private boolean enableFastResend;

	public ToServiceMsg(String serviceName, String uin, String serviceCmd) {
		this.serviceName = serviceName;
		this.uin = uin;
		this.serviceCmd = serviceCmd;
		synchronized (ToServiceMsg.class) {
			requestId = sNextRequestId++;
		}
	}

	public ToServiceMsg(String serviceName, String uin, byte type, String serviceCmd) {
		this(serviceName, uin, serviceCmd);
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getUin() {
		return uin;
	}

	public String getServiceCmd() {
		return serviceCmd;
	}

	public Bundle getExtraData() {
		return extraData;
	}

	public IBaseActionListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(IBaseActionListener listener) {
		actionListener = listener;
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

	public void setAppId(int appId) {
		this.appId = appId;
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

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public long getSendTimeout() {
		return sendTimeout;
	}

	public void setSendTimeout(long sendTimeout) {
		this.sendTimeout = sendTimeout;
	}

	public boolean isNeedCallback() {
		return needCallback;
	}

	public void setNeedCallback(boolean needCallback) {
		this.needCallback = needCallback;
	}

	public boolean isEnableFastResend() {
		return enableFastResend;
	}

	public void setEnableFastResend(boolean enable) {
		enableFastResend = enable;
	}

	public String getDestServiceId() {
		return serviceName;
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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(serviceName);
		out.writeString(uin);
		out.writeString(serviceCmd);
		out.writeInt(requestId);
		out.writeInt(appId);
		out.writeLong(timeout);
		out.writeInt(needCallback ? 1 : 0);
		out.writeByteArray(wupBuffer);
		out.writeBundle(extraData);
		out.writeMap(attributes);
	}

	@Override
	public String toString() {
		return "ToServiceMsg cmd:" + serviceCmd + " uin:" + uin + " requestId:" + requestId;
	}
}
