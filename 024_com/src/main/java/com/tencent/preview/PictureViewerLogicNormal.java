/*
 * Default viewer logic: a single process-wide instance that registers itself with
 * PictureViewerManager under its class name. It builds its PhotoItem list from the
 * PictureViewerData list passed in a Bundle and converts that list back to PictureInfo objects on
 * request. removePicture deletes one matching entry, keeps the current position inside the shrunk
 * list and asks the UI to refresh.
 */
package com.tencent.preview;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.utils.ToastUtil;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.Iterator;


public class PictureViewerLogicNormal extends PictureViewerLogicBase {
    private static String className = null;
    private static PictureViewerLogicNormal instance = null;

    /**
     * Uses the application context and initializes ToastUtil with a new Handler, which needs a
     * Looper on the constructing thread.
     */
    public PictureViewerLogicNormal() {
        this.context = BaseApplicationImpl.getContext();
        this.pictureList = new ArrayList();
        if (this.pictureList != null) {
            this.pictureList.clear();
        } else {
            this.pictureList = new ArrayList();
        }
        ToastUtil.init(this.context, new Handler());
    }

    /**
     * Creates the instance on the first call and registers it under its class name, so
     * PictureViewerManager.getLogic finds it by that key.
     */
    public static PictureViewerLogicNormal getInstance() {
        if (instance == null) {
            instance = new PictureViewerLogicNormal();
            className = instance.getClass().getName();
            PictureViewerManager.getInstance().registerLogic(className, instance);
        }
        return instance;
    }

    /**
     * Empties the list in place, or creates one, and re-initializes ToastUtil the same way the
     * constructor does.
     */
    private void resetPictureList() {
        if (this.pictureList != null) {
            this.pictureList.clear();
        } else {
            this.pictureList = new ArrayList();
        }
        ToastUtil.init(this.context, new Handler());
    }

    @Override
    public final void removePicture(PictureViewerActivity$PictureInfo picInfo) {
        if (picInfo != null && this.pictureList != null) {
            Iterator iter = this.pictureList.iterator();
            if (iter != null) {
                while (true) {
                    if (!iter.hasNext()) {
                        break;
                    }
                    PhotoItem pictureItem = (PhotoItem) iter.next();
                    if (pictureItem != null && pictureItem.url.equals(picInfo.photoKey) && pictureItem.thumbUrl.equals(picInfo.thumbUrl) && pictureItem.title.equals(picInfo.localPath)) {
                        iter.remove();
                        break;
                    }
                }
            }
            int nSize = this.pictureList.size();
            // Keeps the position in range when the last entry was removed: with 3 items at
            // position 2, removing one leaves size 2 and position 1.
            if (getCurrentPosition() == nSize) {
                this.mCurPosition = nSize - 1;
            }
            notifyRefresh();
        }
    }

    @Override
    public final ArrayList getPictureInfoList() {
        ArrayList list = new ArrayList();
        Iterator iterator = this.pictureList.iterator();
        while (iterator.hasNext()) {
            PhotoItem pictureItem = (PhotoItem) iterator.next();
            PictureViewerActivity$PictureInfo info = new PictureViewerActivity$PictureInfo();
            info.photoKey = pictureItem.url;
            info.thumbUrl = pictureItem.thumbUrl;
            info.localPath = pictureItem.title;
            info.width = pictureItem.width;
            info.height = pictureItem.height;
            info.title = pictureItem.description;
            list.add(info);
        }
        return list;
    }

    @Override
    public final boolean initialize(PictureViewerActivity activity, Bundle arg) {
        boolean result = false;
        boolean bSuc = super.initialize(activity, arg);
        if (arg != null) {
            ArrayList list = (ArrayList) arg.getSerializable("picturelist");
            this.mCurPosition = arg.getInt("currentpos", 0);
            if (list == null || getCurrentPosition() < 0 || getCurrentPosition() >= list.size()) {
                return false;
            }
            if (this.pictureList == null) {
                this.pictureList = new ArrayList();
            } else {
                this.pictureList.clear();
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // Copies each PictureViewerData into a new PhotoItem field by field.
                PictureViewerData info = (PictureViewerData) iterator.next();
                PhotoItem item = new PhotoItem(this);
                item.url = info.url;
                item.thumbUrl = info.thumbUrl;
                item.title = info.title;
                item.height = info.height;
                item.width = info.width;
                item.description = info.description;
                this.pictureList.add(item);
            }
            result = bSuc;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int getPictureCount() {
        if (this.pictureList != null) {
            return this.pictureList.size();
        }
        return 0;
    }

    @Override
    public final int getOperationMode() {
        return 0;
    }
}
