/*
 * Builds the "publishmess" request, which carries a message text with a host uin and a sender uin,
 * and exposes the reply as operation_publishmessage_rsp. The constructor sets the body once.
 * getResponse casts whatever the superclass stored in response.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_publishmessage_req;
import NS_MOBILE_OPERATION.operation_publishmessage_rsp;

public class QZonePublishMessageRequest extends QZoneRequest {
    private static final String CMD_STRING = "publishmess";

    /**
     * The key is kept on the request as extraInfo; the remaining request fields are sent as fixed
     * values.
     */
    public QZonePublishMessageRequest(long hostUin, long fromUin, String message, String key) {
        super(CMD_STRING);
        // The key is stored beside the body rather than passed to operation_publishmessage_req, so
        // it is never part of the sent fields.
        this.extraInfo = key;
        operation_publishmessage_req req = new operation_publishmessage_req(hostUin, fromUin, message, true, 0, null, null);
        this.request = req;
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }

    public operation_publishmessage_rsp getResponse() {
        return (operation_publishmessage_rsp) this.response;
    }

    @Override
    public String getCmd() {
        return CMD_STRING;
    }
}
