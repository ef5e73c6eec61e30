/*
 * Asks for one album by id through a get_album_req. The one-argument constructor delegates with
 * type 0. getAlbumRsp casts the inherited response back to get_album_rsp.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.get_album_req;
import NS_MOBILE_PHOTO.get_album_rsp;

/**
 * 相册请求
 */
public class QZoneQueryAlbumRequest extends QZoneRequest {
    private static final String CMD_STRING = "queryAlbum";

    public QZoneQueryAlbumRequest(String albumid) {
        // Chaining keeps payload construction in the two-argument constructor alone.
        this(albumid, 0);
    }

    public QZoneQueryAlbumRequest(String albumid, int type) {
        super(CMD_STRING);
        get_album_req request = new get_album_req();
        request.albumid = albumid;
        request.type = type;
        this.request = request;
    }

    public final get_album_rsp getAlbumRsp() {
        // This returns null until a response is stored, and throws ClassCastException if response
        // holds another type.
        return (get_album_rsp) response;
    }

    @Override
    public final boolean needsLogin() {
        return true;
    }

    @Override
    public final String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public final String getServiceName() {
        return getWnsCommand();
    }
}
