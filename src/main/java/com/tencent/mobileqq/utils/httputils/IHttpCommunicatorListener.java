package com.tencent.mobileqq.utils.httputils;

/**
 * What a transfer over http is to the screens that show it (the transfer controller finds one
 * by its message): the state of the file it moves, a FileMsg status.
 */
public interface IHttpCommunicatorListener {
	int getFileStatus();
}
