/*
 * Click handler for the status text. A click does something only when the text shown equals the
 * failed-loading string resource: it hides the text, shows the progress bar, turns off refresh and
 * calls stopRefreshing on the activity. Any exception in that sequence is printed rather than
 * thrown.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;

/**
 * 状态文本点击监听器
 * 当状态文本与提示文本相同时，点击可触发刷新操作
 */
public class EmptyViewClickListener implements android.view.View.OnClickListener {
	/**
	 * 当前QzoneTroopAblumViewPhotoActivity实例的引用
	 * 用于在点击事件中访问Activity的成员和方法
	 */
	final QzoneTroopAblumViewPhotoActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity QzoneTroopAblumViewPhotoActivity实例
	 */
	public EmptyViewClickListener(QzoneTroopAblumViewPhotoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件处理方法
	 * 检查状态文本是否与提示文本相同，如果是则执行刷新操作
	 *
	 * @param view 被点击的View对象
	 */
	@Override
	public void onClick(View view) {
		try {
			// A null status view leaves nothing to compare, so the click does nothing.
			if (activity.statusTextView != null) {
				String s = activity.getResources().getString(com.syteria.R.string.qzone_failed_loading_view_content);
				if (activity.statusTextView.getText().toString().equals(s)) {
					activity.hideStatusText();
					activity.showProgressBar();
					activity.setRefreshEnabled(false);
					activity.stopRefreshing();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
