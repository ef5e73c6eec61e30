package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_set_cover_req;

/**
 * The command name is public and also returned by the static getCmdString, so it can be matched without
 * an instance.
 */
public class QzoneSetCustomCoverRequest extends QZoneRequest {
    public static final String CMD_STRING = "setCover";

    public QzoneSetCustomCoverRequest(long uin, String cover) {
        super(CMD_STRING);

        mobile_sub_set_cover_req req = new mobile_sub_set_cover_req();
        req.uin = uin;
        req.cover = cover;
        // The type is always "CustomCover" for this request.
        req.type = "CustomCover";

        request = req;
    }

    public mobile_sub_set_cover_req getCoverReq()
    {
        return (mobile_sub_set_cover_req)request;
    }

    @Override
    public String getCmdName() {
        return CMD_STRING;
    }

    public static String getCmdString() {
        return CMD_STRING;
    }

    @Override
    public String getPayload() {
        return super.getDefaultPayload();
    }
}
