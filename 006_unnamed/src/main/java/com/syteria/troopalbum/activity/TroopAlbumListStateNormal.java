/*
 * Browse mode of the album list: the title and secondary text come from string resources. Tapping
 * an album opens the photo screen with the troop id, uploader uin and the item's album id, name,
 * photo count and album uin. Taps on placeholder items are ignored.
 */
package com.syteria.troopalbum.activity;

import android.content.Intent;

import com.syteria.activities.base.IntentFactory;
import com.syteria.business.datamodel.BusinessAlbumInfo;

public class TroopAlbumListStateNormal extends QZoneTroopAlbumListActivity$State {
    public TroopAlbumListStateNormal(QZoneTroopAlbumListActivity activity) throws Exception {
        super(activity);
    }

    @Override
    public String getTitleText() {
        return this.activity.getResources().getString(2131493734);
    }

    @Override
    public String getSecondaryText() {
        return this.activity.getResources().getString(2131493735);
    }

    @Override
    public void onAlbumClicked(BusinessAlbumInfo item) {
        if (!item.placeholder) {
            Intent intent = IntentFactory.getQzoneTroopAblumViewPhotoActivityIntent(this.activity, 0, this.activity.getTroopId(), this.activity.getUploaderUin(), item.getAlbumId(), item.getAlbumName(), item.getPhotoCount(), item.getAlbumUin());
            this.activity.startActivity(intent);
        }
    }
}
