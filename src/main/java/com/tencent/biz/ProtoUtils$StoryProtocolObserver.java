package com.tencent.biz;

import android.os.Bundle;

import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;

/**
 * Told the answer of a story request sent through ProtoUtils.sendRequest: onResponse gets the
 * result code (0 success), the answer's body (null on failure) and the extras the request was
 * sent with, and returns the service's error when the answer carried one.
 */
public abstract class ProtoUtils$StoryProtocolObserver {
	public abstract qqstory_struct$ErrorInfo onResponse(int code, byte[] data, Bundle extras);
}
