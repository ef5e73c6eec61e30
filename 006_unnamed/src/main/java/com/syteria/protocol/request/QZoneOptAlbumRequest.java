/*
 * Builds a create-album or edit-album request for the given Album, chosen by a numeric type, and
 * reports the caller-supplied command as its own.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.create_album_req;
import NS_MOBILE_PHOTO.edit_album_req;

public class QZoneOptAlbumRequest extends QZoneRequest {
    private String albumCmd;

    public QZoneOptAlbumRequest(Album album, int type, String cmd) {
        super(cmd);
        // Kept so that getCmd returns the same command that was passed to the base constructor.
        this.albumCmd = cmd;
        // Type 12 creates and type 13 edits; any other type leaves this.request as the base
        // constructor set it.
        switch (type) {
            case 12:
                create_album_req req = new create_album_req();
                req.album = album;
                this.request = req;
                return;
            case 13:
                edit_album_req req1 = new edit_album_req();
                req1.album = album;
                this.request = req1;
                return;
            default:
                return;
        }
    }

    @Override
    public boolean isSyncRequest() {
        return true;
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }

    @Override
    public String getCmd() {
        return this.albumCmd;
    }
}
