package com.tencent.mobileqq.utils.httputils;

/**
 * One http request that HttpCommunicator sends: the url, the body it posts, the method, and the
 * listener that hears how it ended.
 */
public class HttpMsg {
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
}
