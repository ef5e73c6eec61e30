/*
 * Wraps the grid view of one resource-center page and connects it to an adapter and to download
 * progress messages. Setting an item-grid adapter on a GridViewExt also registers that adapter as
 * the grid's moving-state listener. On release, the holder first detaches the download listeners
 * of every Frame or Item the adapter holds, then clears the adapter's data and drops its views.
 * The order matters: removing listeners walks the adapter, so it has to run while the adapter is
 * still attached.
 */
package com.tencent.qqpicshow.ui.viewholder;

import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ToggleButton;

import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.qqpicshow.model.DownloadMsg;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.FrameDownloadable;
import com.tencent.qqpicshow.model.Item;
import com.tencent.qqpicshow.model.ItemDownloadAble;
import com.tencent.qqpicshow.ui.adapter.ResCenterFrameGridAdapter;
import com.tencent.qqpicshow.ui.adapter.ResCenterItemGridAdapter;
import com.tencent.qqpicshow.ui.view.GridViewExt;
import com.tencent.snslib.statistics.TSLog;

public class ResCenterSuitPageGridHolder extends ViewHolder {

    // 记录当前滚动状态
    public static int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    public static boolean mIsFling = false;

    public static boolean isFling() {
        return false;
    }

    ToggleButton toggleButton;
    private long showDownloadErrorTime = 0;
    private View linearLayout;
    protected GridView gridView;

    /**
     * The view is the page's root, and the grid with id id_grid_view is looked up inside it; the
     * log line records whether that lookup returned null.
     */
    public ResCenterSuitPageGridHolder(View view) {
        super();
        linearLayout = view;
        gridView = (GridView) linearLayout.findViewById(R.id.id_grid_view);
        gridView.setVerticalScrollBarEnabled(false);
        TSLog.i("gridView is not:" + (gridView == null));

    }

    /**
     * Acts only when toggleButton has been set. setToggleButtonUnchecked has no such check and
     * needs toggleButton to be non-null.
     */
    public void setDownloadToggleOnClickListenr(View.OnClickListener listenr) {
        if (toggleButton != null) {
            toggleButton.setOnClickListener(listenr);
        }
    }

    public void setToggleButtonUnchecked() {
        toggleButton.setChecked(false);
    }

    public void setGridViewAdapter(BaseAdapter baseAdapter) {

        if (gridView != null) {
            gridView.setAdapter(baseAdapter);
            // The listener and setCloseScorllNotify(true) are set only when both the grid is a
            // GridViewExt and the adapter is a ResCenterItemGridAdapter. A frame adapter or a
            // plain GridView gets just setAdapter.
            if (gridView instanceof GridViewExt && baseAdapter instanceof ResCenterItemGridAdapter)
            {
                ((GridViewExt) gridView).setOnMovingStateChangedListener((ResCenterItemGridAdapter) baseAdapter);
                ((GridViewExt) gridView).setCloseScorllNotify(true);
            }
        }

    }

    public Adapter getGridViewAdapter() {
        if (gridView != null) {
            return gridView.getAdapter();
        } else {
            return null;
        }

    }

    public void stopBatchDownload() {

    }

    @Override
    public void onUpdate(DownloadMsg msg) {
        TSLog.d("download error");
        if (msg.isProgress()) {
            if (msg.value == 100) {
            }
        } else if (msg.isError()) {
            // An error message whose value is 1 stops the batch download and then shows the batch
            // error. Any other error value, and every progress message, has no effect here.
            if (msg.value == 1) {
                stopBatchDownload();
                showBatchDownloadError();
            }
        }
    }

    public void showDownloadStateByDownloadable() {

    }

    /**
     * Limits the error to at most once per 1500 ms. With showDownloadErrorTime at 0, a first call
     * at time t passes and records t; a call at t+1000 is skipped; a call at t+1600 passes again.
     */
    public void showBatchDownloadError() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - showDownloadErrorTime > 1500) {
            showDownloadErrorTime = currentTime;

        }

    }

    public void removeAllListener() {
        if (gridView != null) {

            TSLog.d("try to remove listeners");
            ListAdapter listAdapter = gridView.getAdapter();
            ResourceDownloader resourceDownloader = ResourceDownloader.getInstance();
            if (listAdapter != null) {

                // Each Frame or Item in the adapter has its downloadable fetched by id from the
                // ResourceDownloader singleton, and its view listener is removed when that result
                // is non-null. Items of any other type are skipped.
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    Object object = listAdapter.getItem(i);
                    if (object instanceof Frame) {
                        TSLog.v("frame object");
                        Frame frame = (Frame) listAdapter.getItem(i);
                        FrameDownloadable frameDownloadable = resourceDownloader
                                .getOrCreateFrameDownloadable(frame.id);
                        if (frameDownloadable != null) {
                            frameDownloadable.removeViewListener();
                        }
                    } else if (object instanceof Item) {
                        TSLog.v("Item object");
                        ItemDownloadAble itemDownloadAble = resourceDownloader
                                .getOrCreateItemDownloadable(((Item) listAdapter.getItem(i)).id);
                        if (itemDownloadAble != null) {
                            itemDownloadAble.removeViewListener();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void release() {

        removeAllListener();
        if (gridView instanceof GridViewExt) {
            ((GridViewExt) gridView).setOnMovingStateChangedListener(null);
        }
        linearLayout = null;

        toggleButton = null;

        // The adapter's data is cleaned up before setAdapter(null) detaches it from the grid,
        // while it can still be reached through gridView.
        if (gridView.getAdapter() instanceof ResCenterFrameGridAdapter) {
            ResCenterFrameGridAdapter frameGridAdapter = (ResCenterFrameGridAdapter) gridView.getAdapter();
            frameGridAdapter.cleanUpData();
        }
        if (gridView.getAdapter() instanceof ResCenterItemGridAdapter) {
            ResCenterItemGridAdapter itemGridAdapter = (ResCenterItemGridAdapter) gridView.getAdapter();
            itemGridAdapter.cleanUpData();
        }
        gridView.setAdapter(null);

        gridView = null;
    }

}
