package com.syteria.troopalbum.adapter;

import android.view.View;

/**
 * Told of a tap on a photo of the troop album's photo list; the view's tag is its
 * TroopAlbumPhotoListAdapter$ImageViewTag.
 */
public interface TroopAlbumPhotoListAdapter$OnClickImageViewListener {
    void onImageViewClick(View view);
}
