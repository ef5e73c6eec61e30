/*
 * Album-list mode for choosing an album. The title comes from a string resource, browse mode is
 * off and the select mode is 2. A tap returns the tapped album as the parcelable extra
 * "albumlist.albuminfo" with result -1 (Activity.RESULT_OK), then closes the list.
 */
package com.syteria.troopalbum.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syteria.business.datamodel.BusinessAlbumInfo;

public class TroopAlbumListStateReshipPhoto extends QZoneTroopAlbumListActivity$State {
    public TroopAlbumListStateReshipPhoto(QZoneTroopAlbumListActivity activity) throws Exception {
        super(activity);
    }

    @Override
    public String getTitleText() {
        return this.activity.getResources().getString(2131493581);
    }

    @Override
    public boolean isBrowseMode() {
        return false;
    }

    @Override
    public int getSelectMode() {
        return 2;
    }

    @Override
    public void onAlbumClicked(BusinessAlbumInfo item) {
        Bundle extras = new Bundle();
        extras.putParcelable("albumlist.albuminfo", item);
        Intent intent = new Intent();
        intent.putExtras(extras);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
