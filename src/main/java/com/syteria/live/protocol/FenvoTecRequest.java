package com.syteria.live.protocol;

import com.qq.taf.jce.JceStruct;
import com.syteria.protocol.request.QZoneRequest;

/**
 * A request of the live video plug-in: a zone request of the given command that sends the given
 * JCE struct. Its key and report name are the zone request's, under the names the plug-in uses.
 */
public class FenvoTecRequest extends QZoneRequest {

    public FenvoTecRequest(String cmd, boolean outbox) {
        super(cmd, outbox);
    }

    public FenvoTecRequest(String cmd, boolean outbox, JceStruct req) {
        super(cmd, outbox);
        this.request = req;
    }

    public String uniKey() {
        return super.getKey();
    }

    @Override
    public String getKey() {
        return uniKey();
    }

    public String getReportEventName() {
        return super.getEventName();
    }

    @Override
    public String getEventName() {
        return getReportEventName();
    }
}
