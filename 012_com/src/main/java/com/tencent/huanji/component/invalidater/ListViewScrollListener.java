package com.tencent.huanji.component.invalidater;

import android.widget.AbsListView;

/**
 * 构造滚动时listview中view的刷新监听器 
 *
 */
public class ListViewScrollListener extends CommonViewInvalidater implements AbsListView.OnScrollListener
{
    /**当前滚动状态*/
    public int scrollState;
	
    /**
     * 当listview滚动状态改变时的回调接口
     * @param view 监听view
     * @param scrollState 当前状态
     */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
        // The state is stored before the check, so canInvalidate sees the new value. Queued
        // refreshes run only once scrolling becomes idle.
        this.scrollState = scrollState;
        if (canInvalidate()) 
        {
            processPending();
        }
	}
	
	/**
	 * 当listview滚动时的回调接口
	 * @param view 当前监听view
	 * @param firstVisibleItem 页面显示的第一个列表所在位置
	 * @param visibleItemCount 当前页面可显示列表item个数
	 * @param totalItemCount 当前列表可展示总数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		
	}
	
	/**
	 * 当前是否可刷新
	 * @return 如果滚动状态是正常直接可刷新 否则只能滚动完成后才能刷新view
	 */
	@Override
	protected boolean canInvalidate()
	{
        return scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	}
}
