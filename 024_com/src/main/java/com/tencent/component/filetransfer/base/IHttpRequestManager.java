/*
 * Queue of request messages for HTTP work. MAX_RETRY caps how often AbsHttpRequestManager accepts
 * a request again.
 */
package com.tencent.component.filetransfer.base;

public interface IHttpRequestManager
{
	public static final int MAX_RETRY = 3;

	public boolean addRequest(IRequestMsg requestMsg);

	public boolean removeRequest(IRequestMsg requestMsg);

	public boolean clearRequests();

	public void clear();
	
	public void release();
}
