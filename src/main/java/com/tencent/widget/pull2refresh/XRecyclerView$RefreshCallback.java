package com.tencent.widget.pull2refresh;

/** Told by an XRecyclerView when its list is to be refreshed from the top or loaded further. */
public interface XRecyclerView$RefreshCallback {
	/** isMachineRefresh: the app asked, not the user's pull. */
	void startTopRefresh(XRecyclerView view, boolean isMachineRefresh);

	void startLoadMore(XRecyclerView view, int loadType);

	/** The refresh started by startTopRefresh has ended. */
	void endOfRefresh();
}
