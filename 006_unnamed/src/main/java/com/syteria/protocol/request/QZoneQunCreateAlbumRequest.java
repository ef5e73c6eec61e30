/*
 * Builds a qunCreateAlbum request that carries the qun id, the Album and the business parameters
 * unchanged, and reports the base class's WNS command as its service name.
 */
package com.syteria.protocol.request;

import NS_MOBILE_QUN.Album;
import NS_MOBILE_QUN.qun_creat_album_req;

import java.util.Map;

public class QZoneQunCreateAlbumRequest extends QZoneRequest {
    private static final String CMD = "qunCreateAlbum";

    public QZoneQunCreateAlbumRequest(String qunId, Album album, Map<Integer, String> busiParam) {
        super(CMD);
        qun_creat_album_req req = new qun_creat_album_req();
        req.qunid = qunId;
        req.album = album;
        req.busi_param = busiParam;
        this.request = req;
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }

    @Override
    public String getCmd() {
        return CMD;
    }
}
