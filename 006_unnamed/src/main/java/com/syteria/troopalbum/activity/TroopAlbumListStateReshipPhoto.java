/*
 * Album-list state for picking a target album to reship a photo into; it reports state type 2,
 * shows no publish box and returns the album the user picks to the caller.
 */
package com.syteria.troopalbum.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.tencent.component.app.common.ParcelableWrapper;

public class TroopAlbumListStateReshipPhoto extends QZoneTroopAlbumListActivity$State {
    public TroopAlbumListStateReshipPhoto(QZoneTroopAlbumListActivity activity) throws Exception {
        super(activity);
    }

    @Override
    public String getTitle() {
        return this.activity.getResources().getString(R.string.troop_album_list_title_reship);
    }

    @Override
    public boolean hasPublishBox() {
        return false;
    }

    @Override
    public int getStateType() {
        return 2;
    }

    @Override
    public void applyAlbumInfo(BusinessAlbumInfo item) {
        Bundle extras = new Bundle();
        // The selected album is wrapped into the result bundle under albumlist.albuminfo, the key
        // the caller reads from.
        ParcelableWrapper.putDataToBundle(extras, "albumlist.albuminfo", item);
        Intent intent = new Intent();
        intent.putExtras(extras);
        // -1 is Activity.RESULT_OK; the list screen closes right after setting the result.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
