/*
 * Callback contract with two methods, each receiving the ListView concerned.
 */
package com.tencent.qqreadinjoy.common;

import com.tencent.widget.ListView;

public interface ReadInJoyXListView$RefreshCallback {
		void onRefresh(ListView listView);

		void onLoadMore(ListView listView);
	}
