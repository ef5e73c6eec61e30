package unnamed;

import android.view.View;

import com.welveno.activities.LiteActivity;

/**
 * LiteActivityLongClickListener - 长按监听器
 *
 * 将View的长按事件转发给LiteActivity处理。
 *
 * @see LiteActivity LiteActivity主类
 */
public class LiteActivityLongClickListener implements View.OnLongClickListener {
	/**
	 * 所属的LiteActivity引用
	 * 用于调用Activity的长按处理方法
	 */
	final LiteActivity activity;

	/**
	 * 构造函数
	 *
	 * @param liteActivity LiteActivity实例
	 */
	public LiteActivityLongClickListener(LiteActivity liteActivity) {
		// Every long click is forwarded with the fixed code -2005. The activity's return value
		// decides whether the long click is consumed.
		activity = liteActivity;
	}

	/**
	 * 长按事件回调方法
	 *
	 * 以 -2005 和被长按的View调用Activity的handleLongClick()，
	 * 并返回其结果。
	 *
	 * @param view 被长按的View
	 * @return 是否消费该事件
	 */
	@Override
	public boolean onLongClick(View view) {
		// 调用Activity的长按处理方法
		return activity.handleLongClick(-2005, view);
	}
}
