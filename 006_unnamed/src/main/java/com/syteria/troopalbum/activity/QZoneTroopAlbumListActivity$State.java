/*
 * Base for the activity's mode objects. Each holds the owning activity and supplies the title,
 * subtitle, publish-box flag and state type, which default to the group name, the album-list
 * subtitle, true and normal. Subclasses must implement applyAlbumInfo.
 */
package com.syteria.troopalbum.activity;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessAlbumInfo;

/**
 * 用来记录Activity的不同状态
 */
public abstract class QZoneTroopAlbumListActivity$State {

    protected QZoneTroopAlbumListActivity activity;

    public QZoneTroopAlbumListActivity$State(QZoneTroopAlbumListActivity activity) throws Exception {
        super();
        // A null activity is rejected with a checked Exception, so createState has to declare or
        // catch it.
        if(activity == null) {
            throw new Exception("mActivity" + " is null!");
        } else {
            this.activity = activity;
        }
    }

    /**
     * 标题
     */
    public String getTitle() {
        return this.activity.qunName;
    }

    /**
     * 副标题
     */
    public String getSubtitle() {
        return activity.getResources().getString(R.string.title_qun_albumlist);
    }

    /**
     * 是否需要状态栏
     */
    public boolean hasPublishBox() {
        return true;
    }

    /**
     * 获取状态类型
     */
    public int getStateType() {
        return  QZoneTroopAlbumListActivity.STATE_TYPE_NORMAL;
    }

    public abstract void applyAlbumInfo(BusinessAlbumInfo albumInfo);
}
