/*
 * Upload-photo counterpart of the new-album mode; it only passes the activity to its base.
 */
package com.syteria.troopalbum.activity;

public class TroopAlbumNewAlbumStateUploadPhoto extends QZoneTroopAlbumNewAlbumActivity$State {

    public TroopAlbumNewAlbumStateUploadPhoto(QZoneTroopAlbumNewAlbumActivity proxy) {
        super(proxy);
    }

}
