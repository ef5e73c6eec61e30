/*
 * Builds a "getWidget" request for one widget id and attach info, stamped with the current time
 * and the device's time zone.
 */
package com.syteria.protocol.request;

import NS_MOBILE_WIDGET.GetWidgetReq;
import NS_MOBILE_WIDGET.GetWidgetRsp;

import java.util.TimeZone;

public class QzoneGetWidgetInfoRequest extends QZoneRequest {
    private static final String CMD_STRING = "getWidget";

    public QzoneGetWidgetInfoRequest(int widgetid, String attach_info) {
        super(CMD_STRING);

        GetWidgetReq req = new GetWidgetReq();
        req.widgetid = widgetid;
        req.attach_info = attach_info;
        // Current time in whole seconds since the epoch.
        req.time = (int) (System.currentTimeMillis() / 1000);
        // Raw offset in milliseconds divided by 3,600,000 gives whole hours, truncated: UTC+8
        // gives 28,800,000 / 3,600,000 = 8, while UTC+5:30 gives 19,800,000 / 3,600,000 = 5.
        req.zone = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);

        this.request = req;
    }

    @Override
    public String getCmdName() {
        return CMD_STRING;
    }

    public GetWidgetRsp getWidgetRsp() {
        return (GetWidgetRsp)this.response;
    }

    @Override
    public String getPayload() {
        return super.getDefaultPayload();
    }
}
