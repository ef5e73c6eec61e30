/*
 * Gives access to a business request and its response, both as JceStruct objects.
 */
package com.syteria.proxy.livevideocomponent.adapter;

import com.qq.taf.jce.JceStruct;

public interface ResponseWrapper {
    JceStruct getBusiReq();

    JceStruct getBusiRsp();
}
