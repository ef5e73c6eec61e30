package com.syteria.protocol.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request of the zone module: its command, the JCE struct it sends (request) and, once it is
 * answered, the struct it got back (response) with the result code and message. Subclasses name
 * their command and fill the struct; callers keep their own values on it (params and attributes).
 * A request that may be sent again later (made with the outbox flag) is Parcelable: it keeps its
 * command, struct and values in a Parcel.
 *
 * Subclasses override the command, service, key and text getters under several names; each name
 * here gives the same value as the others of its group, so any of them may be overridden.
 */
public class QZoneRequest implements Parcelable {
	private static final AtomicInteger NEXT_REQ_ID = new AtomicInteger(1);

	public static final Parcelable.Creator<QZoneRequest> CREATOR = new Parcelable.Creator<QZoneRequest>() {
		@Override
		public QZoneRequest createFromParcel(Parcel in) {
			return new QZoneRequest(in);
		}

		@Override
		public QZoneRequest[] newArray(int size) {
			return new QZoneRequest[size];
		}
	};

	private final String cmd;
	/** Whether the request may be kept in the outbox and sent again. */
	private final boolean outbox;
	public JceStruct request;
	public JceStruct response;
	public String extraInfo;
	public final int reqId;
	/** Sequence number of the last packet built for this request. */
	protected int sequence;
	private int resultCode;
	private String resultMsg;
	private String refer;
	private String tag;
	private String extra;
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private final HashMap<Object, Object> attributes = new HashMap<Object, Object>();
	/** The task this request runs for, and who hears the request's answer for it (set by execute). */
	public com.syteria.business.task.QZoneTask task;
	public QZoneRequestListener listener;
	/** The name a request logs under. */
	protected String logTag;

	public QZoneRequest(String cmd) {
		this(cmd, false);
	}

	public QZoneRequest(String cmd, boolean outbox) {
		this.cmd = cmd;
		this.outbox = outbox;
		this.reqId = NEXT_REQ_ID.getAndIncrement();
	}

	@SuppressWarnings("unchecked")
	public QZoneRequest(Parcel in) {
		this.cmd = in.readString();
		this.outbox = in.readInt() != 0;
		this.reqId = NEXT_REQ_ID.getAndIncrement();
		this.request = (JceStruct) in.readSerializable();
		this.extraInfo = in.readString();
		this.refer = in.readString();
		this.tag = in.readString();
		this.extra = in.readString();
		Map<String, Object> saved = (Map<String, Object>) in.readSerializable();
		if (saved != null) {
			this.params.putAll(saved);
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.cmd);
		out.writeInt(this.outbox ? 1 : 0);
		out.writeSerializable(this.request);
		out.writeString(this.extraInfo);
		out.writeString(this.refer);
		out.writeString(this.tag);
		out.writeString(this.extra);
		out.writeSerializable(this.params);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isOutbox() {
		return this.outbox;
	}

	// The command.

	public String getCmd() {
		return this.cmd;
	}

	public String getCmdName() {
		return getCmd();
	}

	public String getCommandName() {
		return getCmd();
	}

	public String getCommand() {
		return getCmd();
	}

	public String getDefaultCmdName() {
		return getCmd();
	}

	public String getRequestCmd() {
		return getCmd();
	}

	/** The command as the transport names the service it goes to. */
	public String getWnsCmd() {
		return getCmd();
	}

	public String getWnsCommand() {
		return getWnsCmd();
	}

	public String getServiceName() {
		return getWnsCmd();
	}

	/** Name of the event that reports this request; the command by default. */
	public String getEventName() {
		return getCmd();
	}

	// The key of the request, which its cached content goes by.

	public String getKey() {
		return this.extraInfo == null ? String.valueOf(getCmd()) : getCmd() + "_" + this.extraInfo;
	}

	public String getBaseCacheKey() {
		return getKey();
	}

	public String getIdentity() {
		return getKey();
	}

	public String getCacheKey() {
		return getKey();
	}

	// The request as text: its struct's fields, for logs and for the text transport.

	public String buildPacket() {
		return this.request == null ? "" : this.request.toString();
	}

	public String getDefaultPayload() {
		return buildPacket();
	}

	public String buildRequestString() {
		return buildPacket();
	}

	public String buildDefaultRequestString() {
		return buildPacket();
	}

	public String encodeRequest() {
		return buildPacket();
	}

	public String serialize() {
		return buildPacket();
	}

	public String getPayload() {
		return buildPacket();
	}

	public String getRequestString() {
		return buildPacket();
	}

	public String getRequestBody() {
		return buildPacket();
	}

	// How the request is sent.

	public boolean needsLogin() {
		return true;
	}

	public boolean isSyncRequest() {
		return false;
	}

	public boolean isAsync() {
		return !isSyncRequest();
	}

	public boolean isReportable() {
		return false;
	}

	public boolean isUniPacket() {
		return false;
	}

	public boolean isCacheable() {
		return false;
	}

	// The binary path: the packet, and the answer to it.

	/** The packet that carries the given stream; the stream already holds command and sequence. */
	protected byte[] makeWupBuff(byte[] stream) {
		return stream;
	}

	/** The packet to send; a request that builds none has no binary form (null). */
	public byte[] buildRequestBytes() {
		return null;
	}

	/** Reads the answer packet; the base knows no answer struct, so it only takes a missing one. */
	public void handleResponse(byte[] data) {
		onResult(null, -1, "");
	}

	/**
	 * Binds the request to the task it runs for: a queue task's step (an upload) makes its request
	 * and binds it here, with the service it runs for; the task's own execute then sends it, and
	 * the request hands its answer to its listener, which answers the task.
	 */
	public void execute(com.syteria.business.task.QZoneTask task, com.syteria.business.IQZoneServiceListener listener) {
		this.task = task;
		this.listener = new QZoneRequestListener(this, task);
	}

	/** Keeps the result code and message of the answer. */
	public void onResult(UniAttribute attributes, int code, String msg) {
		this.resultCode = code;
		this.resultMsg = msg;
	}

	public int getResultCode() {
		return this.resultCode;
	}

	public String getResultMsg() {
		return this.resultMsg;
	}

	// Values that callers keep on the request.

	public void putParam(String key, Object value) {
		this.params.put(key, value);
	}

	public void addParameter(String key, Object value) {
		putParam(key, value);
	}

	public void setParam(String key, Object value) {
		putParam(key, value);
	}

	public Object getParam(String key) {
		return this.params.get(key);
	}

	/** A value that addParameter put on the request (the services read their own keys back). */
	public Object getParameter(String key) {
		return this.params.get(key);
	}

	public Map<String, Object> getParams() {
		return this.params;
	}

	public void setAttribute(Object key, Object value) {
		this.attributes.put(key, value);
	}

	public Object getAttribute(String key) {
		return this.attributes.get(key);
	}

	/** Keeps a value with the request for the service that reads it back (getExtra). */
	public void putExtra(Object key, Object value) {
		this.attributes.put(key, value);
	}

	public Object getExtra(Object key) {
		return this.attributes.get(key);
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return this.extra;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public String getRefer() {
		return this.refer;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return this.tag;
	}
}
