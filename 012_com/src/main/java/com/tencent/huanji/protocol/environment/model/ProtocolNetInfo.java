package com.tencent.huanji.protocol.environment.model;

import com.tencent.huanji.protocol.jce.Net;

/**
 * Network details for one request, as built by YYBNetWorkEnvironment.getNetInfo.
 */
public class ProtocolNetInfo {

    /**
     * Filled from the NAC result's areaCode.
     */
    public long ttl;
	
	public Net net;
	/** The address that the request is posted to. */
	public String url;
	public String host;
	public String ip;
}
