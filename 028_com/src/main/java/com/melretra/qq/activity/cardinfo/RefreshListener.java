/*
 * Pages through the records list. Pull-down resets pageNum to 0 and requests the first page, and
 * pull-up increments pageNum and requests the next; both send pageSize as a string. While loading
 * is true, either gesture only stops the list's refresh and load-more indicators and disables
 * load-more.
 */
package com.melretra.qq.activity.cardinfo;

import android.widget.ListView;

import com.tool.util.Log2;
import com.melretra.qq.view.RefreshListView.PullToRefreshListView;

final class RefreshListener implements PullToRefreshListView.OnRefreshListener<ListView> {
    @Override
    public final void onPullDownRefresh() {
        // pageNum is reset even when a load is already running and no request is sent.
        activity.pageNum = 0;
        Log2.info(activity.tag, "下拉刷新 isRefresh=" + activity.loading);
        if (!activity.loading) {
            Log2.info(activity.tag, "下拉");
            // Only pull-down sets loading here; pull-up leaves it unchanged.
            activity.loading = true;
            activity.pageNum = 0;
            activity.requestRecords("" + activity.pageNum, "" + activity.pageSize);
        } else {
            activity.recordList.stopRefresh();
            activity.recordList.stopLoadMore();
            activity.recordList.setLoadMoreEnabled(false);
        }
    }

    @Override
    public final void onPullUpLoadMore() {
        Log2.info(activity.tag, "上拉刷新 isRefresh=" + activity.loading);
        if (!activity.loading) {
            // After pages 0 and 1 have loaded, the next pull-up asks for page "2".
            activity.pageNum = (activity.pageNum + 1);
            Log2.info(activity.tag, "nowpage=" + activity.pageNum);
            activity.requestRecords("" + activity.pageNum, "" + activity.pageSize);
        } else {
            activity.recordList.stopRefresh();
            activity.recordList.stopLoadMore();
            activity.recordList.setLoadMoreEnabled(false);
        }
    }

    RefreshListener(CloudCardInfoActivity activity) {
        this.activity = activity;
    }

    private CloudCardInfoActivity activity;
}
