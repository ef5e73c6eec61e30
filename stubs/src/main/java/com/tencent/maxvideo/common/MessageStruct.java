package com.tencent.maxvideo.common;

/**
 * Stand-in for the short video codec library's event message (outside native code, not rebuilt):
 * what happened (mId) and its value (mObj0), as the codec stand-in AVCodec hands them to its callbacks.
 */
public class MessageStruct {
	public final int mId;
	public final Object mObj0;

	public MessageStruct(int id, Object obj) {
		this.mId = id;
		this.mObj0 = obj;
	}
}
