/*
 * Creates or edits an album. Type 0 wraps the Album in a create_album_req and type 1 wraps it in
 * an edit_album_req. The caller's cmd string serves both as the base command and as getCmdName's
 * result.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.create_album_req;
import NS_MOBILE_PHOTO.edit_album_req;

/**
 * 操作相册的请求。
 */
public class QZoneOptAlbumRequest extends QZoneRequest {

    public QZoneOptAlbumRequest(Album album, int type,
            String cmd) {
        super(cmd);
        cmdName = cmd;
        // Any other type matches no case, so the constructor assigns no payload.
        switch (type) {
            case 0:
                create_album_req request = new create_album_req();
                request.album = album;
                this.request = request;
                break;

            case 1:
                edit_album_req request1 = new edit_album_req();
                request1.album = album;
                this.request = request1;
                break;


    }
}

    /**
     * Holds the constructor's cmd so that getCmdName returns it unchanged.
     */
    private String cmdName;

    @Override
    public final String getCmdName() {
        return cmdName;
    }

    @Override
    public final String getServiceName() {
        return getWnsCommand();
    }

    @Override
    public final boolean needsLogin() {
        return true;
    }

    @Override
    public final boolean isReportable() {
        return true;
    }

}
