package com.tencent.sc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.R;

/**
 * The cooperation tab's messages: a list that came (its field already set) has its rows built
 * again and the list is shown expanded; a failure ends the refresh and says so.
 */
public class TabMoreMessageHandler extends Handler {
	final TabMoreActivity activity;

	public TabMoreMessageHandler(TabMoreActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		TabMoreActivity a = activity;
		switch (msg.what) {
		case TabMoreActivity.REFLASH_TOP_SOFTWARE:
			a.gridLayout = null;
			break;
		case TabMoreActivity.REFLASH_TX_SOFTWARE:
			a.listLayout = null;
			break;
		case TabMoreActivity.REFLASH_RECOMEND_SOFTWARE:
			a.recommendLayout = null;
			break;
		case TabMoreActivity.REFLASH_WEB_SITE:
		case TabMoreActivity.LOCFILE_COMPLETE:
			break;
		case TabMoreActivity.SEVER_ERROR:
			a.refreshing = false;
			a.listView.resetHeader();
			Toast.makeText(a, R.string.http_network_error, Toast.LENGTH_SHORT).show();
			return;
		case TabMoreActivity.LISTREFRESH:
			a.refreshing = false;
			a.listView.resetHeader();
			return;
		default:
			return;
		}
		a.loading = false;
		a.refreshing = false;
		a.listView.resetHeader();
		a.listAdapter.notifyDataSetChanged();
		for (int i = 0; i < a.listAdapter.getGroupCount(); i++) {
			a.listView.expandGroup(i);
		}
	}
}
