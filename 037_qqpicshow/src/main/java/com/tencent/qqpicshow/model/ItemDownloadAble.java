/*
 * Batch download job for one item, identified only by its id. It looks up the item through
 * ItemManager when the list is requested, turns each non-empty URL from the item's download
 * resources into the shared ResourceDownloadable from ResourceDownloader, and skips duplicates.
 * Progress is reported as a DownloadMsg that carries the item id, the value 1 and the current
 * state.
 */
package com.tencent.qqpicshow.model;

import android.text.TextUtils;

import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.snslib.statistics.TSLog;

import java.util.LinkedList;
import java.util.List;

public class ItemDownloadAble extends BatchDownloadable {

    private int mItemId;

    public int getItemId(){
        return mItemId;
    }

    public ItemDownloadAble(int itemId) {
        mItemId = itemId;
    }

    @Override
    protected void updateProgress() {
        TSLog.v("updateProgress");
        notifyDownloadMsg(new DownloadMsg(mItemId, 1, mState));
    }

    @Override
    public List<ResourceDownloadable> getDownloadableListImpl() {
        // Stays null when the item is unknown or has no URL list, otherwise becomes a list,
        // possibly empty.
        List<ResourceDownloadable> mDownloadables = null;
        ItemManager manager = ItemManager.getInstance();
        Item item = manager.getItem(mItemId);
        if (null != item) {
            List<String> urls = item.getDownloadRsc();
            if (null == urls) {
                TSLog.e("null == urls");
            } else {
                mDownloadables = new LinkedList<ResourceDownloadable>();
                ResourceDownloadable d;
                ResourceDownloader downloader = ResourceDownloader.getInstance();
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) {
                        d = downloader.getOrCreateResourceDownloadable(url);
                        // Duplicate URLs are dropped by testing the list with contains before
                        // adding.
                        if (!mDownloadables.contains(d)) {
                            mDownloadables.add(d);
                        }
                    }
                }
            }
        }

        return mDownloadables;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ItemDownloadAble{");
        sb.append("mItemId=").append(mItemId);
        sb.append('}');
        return sb.toString();
    }
}
