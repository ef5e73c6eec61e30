package com.syteria.protocol.request;

import NS_MOBILE_QUN.qun_quote_photo_from_qzone_req;

import java.util.ArrayList;

/** Copies zone photos (by url) into a qun album; the answer is a qun_quote_photo_from_qzone_rsp. */
public class QZoneQuoteQunPhotoRequest extends QZoneRequest {
    private static final String CMD_STRING = "qunQuotePhotoFromQzone";

    public QZoneQuoteQunPhotoRequest(String qunId, long qunUin, String albumId, String albumName, ArrayList<String> photoUrls, String desc) {
        super(CMD_STRING);
        qun_quote_photo_from_qzone_req req = new qun_quote_photo_from_qzone_req();
        req.qunid = qunId;
        req.qunuin = qunUin;
        req.albumid = albumId;
        req.albumname = albumName;
        req.photo_urls = photoUrls;
        req.desc = desc;
        this.request = req;
    }

    @Override
    public String getCommandName() {
        return CMD_STRING;
    }

    @Override
    public String getRequestString() {
        return buildDefaultRequestString();
    }
}
