package com.tencent.biz.qqstory.channel;

/**
 * A request of the story service that CmdTaskManger sends: its command, its encoded body, and how
 * its answer is decoded (null when the answer can't be read).
 */
public abstract class NetworkRequest {
	public abstract String getCommandName();

	protected abstract byte[] encodeRequest();

	public abstract BaseResponse decodeResponse(byte[] data);
}
