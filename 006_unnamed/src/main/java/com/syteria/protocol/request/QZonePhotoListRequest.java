/*
 * Builds the getPhotoList2 request for one page of a user's album, forwarding paging, password,
 * location and business parameters unchanged.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.get_photo_list_2_req;

import java.util.Map;

public class QZonePhotoListRequest extends QZoneRequest {
    private static final String FIELD_CMD = "getPhotoList2";

    public QZonePhotoListRequest(long uin, String albumId, int pageSize, int pageNum, String password, String curlLoc, Map<Integer, String> busiParam) {
        super(FIELD_CMD);
        get_photo_list_2_req req = new get_photo_list_2_req();
        req.uin = uin;
        req.albumid = albumId;
        // pageSize goes to ps and pageNum goes to pn.
        req.ps = pageSize;
        req.pn = pageNum;
        req.password = password;
        req.curlloc = curlLoc;
        // The size fields are fixed at 200 by 200 for every request; callers cannot change them.
        req.sheight = 200;
        req.swidth = 200;
        req.busi_param = busiParam;
        this.request = req;
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }

    @Override
    public String getCmd() {
        return FIELD_CMD;
    }
}
