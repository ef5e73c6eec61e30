/*
 * Normal album-list state: tapping an album opens its photo screen in the normal view state, and
 * the title and subtitle come from string resources.
 */
package com.syteria.troopalbum.activity;

import android.content.Intent;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.datamodel.BusinessAlbumInfo;

public class TroopAlbumListStateNormal extends QZoneTroopAlbumListActivity$State {
    public TroopAlbumListStateNormal(QZoneTroopAlbumListActivity activity) throws Exception {
        super(activity);
    }

    @Override
    public String getTitle() {
        return this.activity.getResources().getString(R.string.troop_album_list_title);
    }

    @Override
    public String getSubtitle() {
        return this.activity.getResources().getString(R.string.troop_album_list_back);
    }

    @Override
    public void applyAlbumInfo(BusinessAlbumInfo item) {
        // The add-item entry is skipped here, so a tap on it opens no photo screen.
        if (!QZoneTroopAlbumListActivity.TAG_ALBUMLIST_ADDITEM.equals(item.getId())) {
            // Passes view state 0, which the photo screen maps to its normal state, along with the
            // group and album details.
            Intent intent = IntentFactory.getQzoneTroopAblumViewPhotoActivityIntent(this.activity, 0, this.activity.getQunId(), this.activity.getQunName(), item.getId(), item.getTitle(), item.getTotal(), item.getUin());
            this.activity.startActivity(intent);
        }
    }
}
