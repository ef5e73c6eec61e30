package com.tencent.mobileqq.utils.httputils;

/**
 * One http request that HttpCommunicator sends: the url, the body it posts, the method, and the
 * listener that hears how it ended; as an answer, the server's code and body.
 */
public class HttpMsg {
	/** The http status of the answer (0 while none came). */
	public int responseCode;
	private byte[] recvData;
	private String errorString;
	private final String url;
	private final byte[] sendData;
	private final IHttpCommunicatorListener processor;
	private String requestMethod = "GET";

	public HttpMsg(String url, byte[] sendData, IHttpCommunicatorListener processor) {
		this.url = url;
		this.sendData = sendData;
		this.processor = processor;
	}

	public void setRequestMethod(String method) {
		this.requestMethod = method;
	}

	public IHttpCommunicatorListener getProcessor() {
		return processor;
	}

	public String getUrl() {
		return url;
	}

	public byte[] getSendData() {
		return sendData;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	/** The body of the answer. */
	public byte[] getRecvData() {
		return recvData;
	}

	public void setRecvData(byte[] data) {
		this.recvData = data;
	}

	/** Why the request failed (the error answer or the connection's failure), or null. */
	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String error) {
		this.errorString = error;
	}
}
