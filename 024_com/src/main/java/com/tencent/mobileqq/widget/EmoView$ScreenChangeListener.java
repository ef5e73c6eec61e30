/*
 * Callback that receives a page number when the shown page changes.
 */
package com.tencent.mobileqq.widget;

/*
 * 翻页监听器
 */
public interface EmoView$ScreenChangeListener
{
	void onPageChanged(int pageNum);
}
