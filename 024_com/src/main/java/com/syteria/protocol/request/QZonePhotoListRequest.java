/*
 * Requests a page of photos from one album. It packs uin, album id, ps, pn, password and curlloc
 * into a get_photo_list_req through a public constructor, and also fixes the requested height and
 * width.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.get_photo_list_req;

/**
 * 照片列表获取
 */
public class QZonePhotoListRequest extends QZoneRequest {

    private static final String FIELD_CMD = "getPhotoList";

    public QZonePhotoListRequest(long uin, String albumid, int ps, int pn,
            String password, String curlloc) {
        super(FIELD_CMD);
        get_photo_list_req request = new get_photo_list_req();
        request.uin = uin;
        request.albumid = albumid;
        request.ps = ps;
        request.pn = pn;
        request.password = password;
        request.curlloc = curlloc;
        // sheight and swidth are set to 200 whatever the caller passes, since neither is a
        // constructor argument.
        request.sheight = 200;
        request.swidth = 200;
        this.request = request;
    }

    @Override
    public final String getCmdName() {
        return FIELD_CMD;
    }

    @Override
    public final boolean needsLogin() {
        return true;
    }

    @Override
    public final String getServiceName() {
        return getWnsCommand();
    }
}
