/*
 * Base of the photo screen's mode objects. onCreate asks allowsRefresh, which defaults to true,
 * before refreshing.
 */
package com.syteria.troopalbum.activity;

public abstract class QzoneTroopAblumViewPhotoActivity$State {
    protected QzoneTroopAblumViewPhotoActivity activity;

    public QzoneTroopAblumViewPhotoActivity$State(QzoneTroopAblumViewPhotoActivity activity) {
        this.activity = activity;
    }

    public boolean allowsRefresh() {
        return true;
    }
}
