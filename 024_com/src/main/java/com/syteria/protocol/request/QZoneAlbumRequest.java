/*
 * Packs a photo-list query (uin, album id, ps, pn, password, curlloc) into a get_photo_list_req.
 * It passes "PhotoGet" to the base constructor but reports "getPhotoList" from getCmdName. The
 * constructor is private, so only this class can create instances.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.get_photo_list_req;

public class QZoneAlbumRequest extends QZoneRequest {

    private static final String FIELD_CMD = "PhotoGet";

    private QZoneAlbumRequest(long uin, String albumid, int ps, int pn,
            String password, String curlloc) {
        super(FIELD_CMD);
        get_photo_list_req request = new get_photo_list_req();
        request.uin = uin;
        request.albumid = albumid;
        request.ps = ps;
        request.pn = pn;
        // Password and curlloc are stored as given, null included.
        request.password = password;
        request.curlloc = curlloc;
        this.request = request;
    }

    @Override
    public final String getCmdName() {
        return "getPhotoList";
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
