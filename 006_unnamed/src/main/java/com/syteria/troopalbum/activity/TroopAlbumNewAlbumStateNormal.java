/*
 * Mode object for the new-album activity that adds nothing to its base.
 */
package com.syteria.troopalbum.activity;

public class TroopAlbumNewAlbumStateNormal extends QZoneTroopAlbumNewAlbumActivity$State {

    public TroopAlbumNewAlbumStateNormal(QZoneTroopAlbumNewAlbumActivity proxy) {
        super(proxy);
    }

}
