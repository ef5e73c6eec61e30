/*
 * Default photo-screen mode for any state type except 1; it keeps the base refresh behaviour.
 */
package com.syteria.troopalbum.activity;

public class TroopAblumViewPhotoStateNormal extends QzoneTroopAblumViewPhotoActivity$State {
    public TroopAblumViewPhotoStateNormal(QzoneTroopAblumViewPhotoActivity activity) {
        super(activity);
    }
}
