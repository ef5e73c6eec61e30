/*
 * Builds a request for the photos of one album under a given uin, passing the paging position,
 * range, password, sort order and comment flag straight into a get_photo_list_ex_req.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.get_photo_list_ex_req;

public class QZonePhotoListExRequest extends QZoneRequest {

    private static final String FIELD_CMD = "getPhotoList";

    public QZonePhotoListExRequest(long uin, String albumid, String curlloc,
            int left, int right, String password, int sort, int get_comment) {
        super(FIELD_CMD);
        // No argument is checked or defaulted, so null strings such as password reach the request
        // unchanged.
        get_photo_list_ex_req request = new get_photo_list_ex_req();
        request.uin = uin;
        request.albumid = albumid;
        request.curlloc = curlloc;
        request.left = left;
        request.right = right;
        request.password = password;
        request.sort = sort;
        request.get_comment = get_comment;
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
        // The service name is the WNS command with "Ex" appended.
        return getWnsCommand() + "Ex";
    }
}
