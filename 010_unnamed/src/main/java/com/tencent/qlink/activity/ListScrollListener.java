/*
 * Starts frame-drop monitoring under the tag "list_qlink_trans" whenever the transfer list begins
 * to scroll, and stops it when scrolling ends, so only scrolling time is measured.
 */
package com.tencent.qlink.activity;

import com.tencent.mfsdk.collector.DropFrameMonitor;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.widget.AbsListView;

/** 列表滑动回调*/
public class ListScrollListener implements AbsListView.OnScrollListener {
    final QlinkTransferActivity activity;

    public ListScrollListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Zero means the list came to rest. Any other state restarts monitoring.
        if (scrollState == 0) {
            DropFrameMonitor.getInstance().stopMonitor("list_qlink_trans", false);
        } else {
            DropFrameMonitor.getInstance().startMonitor("list_qlink_trans");
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
