package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;

/**
 * 按钮点击监听器
 * 显示照片来源表单，让用户选择照片来源
 */
public class LoadMoreClickListener implements android.view.View.OnClickListener {
	/**
	 * 当前QzoneTroopAblumViewPhotoActivity实例的引用
	 * 用于在点击事件中访问Activity的方法
	 */
	final QzoneTroopAblumViewPhotoActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity QzoneTroopAblumViewPhotoActivity实例
	 */
	public LoadMoreClickListener(QzoneTroopAblumViewPhotoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件处理方法
	 * 显示照片来源表单，让用户选择照片来源
	 *
	 * @param view 被点击的View对象
	 */
	@Override
	public void onClick(View view) {
		// A click opens the photo source sheet and loads no more photos. The header upload button
		// calls the same method.
		activity.showPhotoSourceSheet();
	}
}
