/*
 * Handler that updates the transaction list after each page load. msg.what is the number of
 * records in the page, or -1 on error; msg.arg2 is the total row count; msg.arg1 equal to 1 marks
 * a pull-to-refresh. It tags the list view with a state number, refreshes the adapter and sets the
 * footer text. It then hides the progress bar and, for a refresh, completes it and scrolls to the
 * top.
 */
package com.gardatec.android.qqplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardatec.android.qqplugin.control.PullToRefreshListView;
import com.gardatec.android.qqplugin.util.AvinLogger;
import com.gardatec.android.qqplugin.util.ResourceUtil;

class TransRecordsActivity$4 extends Handler {
	final TransRecordsActivity activity;
	private final int pageSize;
	private final PullToRefreshListView listView;
	private final BaseAdapter adapter;
	private final TextView moreText;
	private final ProgressBar progressBar;

	TransRecordsActivity$4(TransRecordsActivity paramTransRecordsActivity,
			int paramInt,
			PullToRefreshListView paramPullToRefreshListView,
			BaseAdapter paramBaseAdapter, TextView paramTextView,
			ProgressBar paramProgressBar) {
		this.activity = paramTransRecordsActivity;
		this.pageSize = paramInt;
		this.listView = paramPullToRefreshListView;
		this.adapter = paramBaseAdapter;
		this.moreText = paramTextView;
		this.progressBar = paramProgressBar;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what >= 0) {
			AvinLogger.log("avin", new Object[] { "listview数据处理" });
			// A short page, or a page size equal to the total, ends paging with tag 3 and the
			// no-more text. For example, pageSize 10 with 4 records, or 10 records out of 10.
			if ((msg.what < this.pageSize) || (msg.what == msg.arg2)) {
				AvinLogger.log("avin", new Object[] { "数据加载完成" });
				this.listView.setTag(Integer.valueOf(3));
				this.adapter.notifyDataSetChanged();
				this.moreText.setText(this.activity.mContext
						.getString(ResourceUtil.getStringId(this.activity.mContext,
								"tenpay_no_more_records")));
			} else if (msg.what == this.pageSize) {
				// A full page that is below the total leaves more to fetch, so the list gets tag 1
				// and the more text.
				AvinLogger.log("avin", new Object[] { "获取第一页数据" });
				this.listView.setTag(Integer.valueOf(1));
				this.adapter.notifyDataSetChanged();
				this.moreText.setText(this.activity.mContext.getString(ResourceUtil.getStringId(
						this.activity.mContext, "tenpay_more")));
			}
		} else if (msg.what == -1) {
			AvinLogger.log("avin", new Object[] { "获取数据出错" });
			// On error, only the tag is reset to 1; the adapter and the footer text are left
			// untouched.
			this.listView.setTag(Integer.valueOf(1));
		}
		// 8 is View.GONE. This runs for every message, including error messages.
		this.progressBar.setVisibility(8);
		if (msg.arg1 == 1) {
			AvinLogger.log("avin", new Object[] { "下拉回调" });
			this.listView.onRefreshComplete();
			this.listView.setSelection(0);
			AvinLogger.log("avin", new Object[] { "下拉回调-结束" });
		}
	}
}
