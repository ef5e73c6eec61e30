package com.syteria.business.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.HashMap;

import unnamed.QZoneResultCreator;
import unnamed.QZoneResultDataPackCreator;

/**
 * The answer of one QZone request: the request's code (what), whether it succeeded, the server's
 * return code and message, and the data the service read. A service sends it to the requesting
 * screen's handler as the obj of a message whose what is the request's code; the screen reads it
 * back with unpack.
 */
public class QZoneResult implements Parcelable, com.syteria.proxy.livevideocomponent.adapter.ResultWrapper {
	public static final Parcelable.Creator<QZoneResult> CREATOR = new QZoneResultCreator();

	/** The request's code; the message that carries this result has it as its what. */
	public int what;
	/** The request's code, as the screens of the other pages name it. */
	public int code;
	public int resultCode;
	public int errorCode;
	public int flags;
	public String errorMsg;
	public boolean success;
	public Object data;
	public Bundle extraData;
	public long timestamp;
	private Bundle bundle;
	private boolean hasMore;
	private boolean autoLoad;
	private int total;
	private int newCount;
	private long value;

	public QZoneResult(int what) {
		this.what = what;
		this.code = what;
	}

	/** The result a service's message carries, or null when the message holds none. */
	public static QZoneResult unpack(Message msg) {
		if (msg != null && msg.obj instanceof QZoneResult)
			return (QZoneResult) msg.obj;
		return null;
	}

	/** Sends this result to the handler, as the obj of a message whose what is the request's code. */
	public void sendToHandler(Handler handler) {
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(what, this));
	}

	public void sendTo(Handler handler) {
		sendToHandler(handler);
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isSucceed() {
		return success;
	}

	public boolean getSucceed() {
		return success;
	}

	public boolean succeed() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setSucceed(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return errorMsg;
	}

	public String getErrorMessage() {
		return errorMsg;
	}

	public String getFailMessage() {
		return errorMsg;
	}

	public String getFailReason() {
		return errorMsg;
	}

	public void setMessage(String message) {
		this.errorMsg = message;
	}

	public void setFailReason(String failReason) {
		setMessage(failReason);
	}

	/** The text a failed request shows the user: the same message. */
	public String getFailTips() {
		return errorMsg;
	}

	/** The request code this result answers. */
	public int getWhat() {
		return what;
	}

	public int getReturnCode() {
		return resultCode;
	}

	/** The server's return code, read back by getReturnCode. */
	public void setReturnCode(int returnCode) {
		this.resultCode = returnCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/** How many items the data holds: the size of a collection, else 0. */
	public int getDataCount() {
		return data instanceof Collection ? ((Collection<?>) data).size() : 0;
	}

	/** Extra values of the answer (a page cursor and the like), made on first use. */
	public Bundle getBundle() {
		if (bundle == null)
			bundle = new Bundle();
		return bundle;
	}

	public boolean hasMore() {
		return hasMore;
	}

	public boolean hasMoreData() {
		return hasMore;
	}

	public boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public boolean needAutoLoad() {
		return autoLoad;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	public int getTotal() {
		return total;
	}

	public int getTotalCount() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getNewFeedCount() {
		return newCount;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getLongValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setValue(boolean value) {
		this.value = value ? 1 : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written in the order its creator (QZoneResultCreator) reads: the codes, the message, the
	 * success flag, then the data as a Parcelable (kind 1) or a plain value (kind 2).
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(resultCode);
		parcel.writeInt(errorCode);
		parcel.writeInt(this.flags);
		parcel.writeString(errorMsg);
		parcel.writeBooleanArray(new boolean[] { success });
		if (data instanceof Parcelable) {
			parcel.writeInt(1);
			parcel.writeParcelable((Parcelable) data, flags);
		} else {
			parcel.writeInt(2);
			parcel.writeValue(data);
		}
	}

	/** Named values of an answer, kept in one map. */
	public static class DataPack implements Parcelable {
		public static final Parcelable.Creator<DataPack> CREATOR = new QZoneResultDataPackCreator();

		public HashMap map = new HashMap();

		public void put(String key, Object value) {
			map.put(key, value);
		}

		public Object get(String key) {
			return map.get(key);
		}

		public int getInt(String key, int defaultValue) {
			Object value = map.get(key);
			return value instanceof Integer ? ((Integer) value).intValue() : defaultValue;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeMap(map);
		}
	}
}
