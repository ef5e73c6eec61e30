/*
 * Photo-screen mode chosen for state type 1. allowsRefresh returns false, so onCreate skips its
 * initial refresh call.
 */
package com.syteria.troopalbum.activity;

public class TroopAblumViewPhotoStateUploadPhoto extends QzoneTroopAblumViewPhotoActivity$State {
    public TroopAblumViewPhotoStateUploadPhoto(QzoneTroopAblumViewPhotoActivity activity) {
        super(activity);
    }

    @Override
    public boolean allowsRefresh() {
        return false;
    }
}
