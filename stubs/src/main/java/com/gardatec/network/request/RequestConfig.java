/*
 * Stand-in for the pay plug-in's request settings (part of the payment SDK's link to its pay
 * server, which no registry serves): names the server link that a request goes through.
 */
package com.gardatec.network.request;

public class RequestConfig {
	/** The pay server's default link. */
	public static final RequestConfig DEFAULT = new RequestConfig("tenpay");

	public final String name;

	public RequestConfig(String name) {
		this.name = name;
	}
}
