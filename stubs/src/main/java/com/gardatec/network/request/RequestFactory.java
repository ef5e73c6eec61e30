/*
 * Stand-in for the pay plug-in's request factory (part of the payment SDK, which no registry
 * serves): gives a request over the named link.
 */
package com.gardatec.network.request;

public class RequestFactory {
	public static TenpayRequest create(RequestConfig config) {
		return new TenpayRequest(config.name);
	}
}
