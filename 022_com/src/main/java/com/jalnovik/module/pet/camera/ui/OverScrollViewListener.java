package com.jalnovik.module.pet.camera.ui;

import android.view.View;
import android.widget.ListView;

/**
 * Callbacks for the over-scroll states of a header or footer view in a ListView, as the drag
 * reaches, passes or leaves full visibility and is released.
 */
public interface OverScrollViewListener {
	/**
	 * These are the only values passed as the position argument of the callbacks below.
	 */
	int OVERSCROLL_POSITION_TOP = 0;
	int OVERSCROLL_POSITION_BOTTOM = 1;
	
	/**
     * 滑动到上面或底部完全可视后，回调此方法
     *
     * @param  position 已隐藏View属于哪个view OVERSCROLL_POSITION_TOP = 0, OVERSCROLL_POSITION_BOTTOM = 1
     * @param v 阻碍view view
     * @param lvContainer listview
     */
	void onViewCompleteVisable(int position, View v, ListView lvContainer); 
	
	/**
     * 滑动到上面或底部完全可视并且释放之后，回调此方法<br>
     * 
     *
     * @param  position 已隐藏View属于哪个view OVERSCROLL_POSITION_TOP = 0, OVERSCROLL_POSITION_BOTTOM = 1
     * @param v 阻碍view view
     * @param lvContainer listview
     * @return boolean 是否回弹
     */
	boolean onViewCompleteVisableAndReleased(int position, View v, ListView lvContainer);
	
	/**
     * view 没有完成完全显示动作<br> 
     *
     * @param  position 已隐藏View属于哪个view OVERSCROLL_POSITION_TOP = 0, OVERSCROLL_POSITION_BOTTOM = 1
     * @param v 阻碍view
     * @param lvContainer listview
     */
	void onNotCompleteVisable(int position, View v, ListView lvContainer);
	
	/**
     * 没完全显示的移动到最上面完全隐藏，并且释放后回调
     *
     * @param  position 已隐藏View属于哪个view OVERSCROLL_POSITION_TOP = 0, OVERSCROLL_POSITION_BOTTOM = 1
     * @param v 阻碍view
     * @param lvContainer listview
     */
	void onViewNotCompleteVisableAndReleased(int position, View v, ListView lvContainer);
}
