/*
 * Click handler that calls showPhotoSourceSheet on the activity it was built with. The clicked
 * view is never read, so the same sheet opens from any view it is attached to.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;

/**
 * 头部上传按钮点击监听器
 * 处理头部上传按钮的点击事件，打开照片来源选择表单
 */
public class HeaderUploadClickListener implements android.view.View.OnClickListener {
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
	public HeaderUploadClickListener(QzoneTroopAblumViewPhotoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件处理方法
	 * 当用户点击头部上传按钮时触发，显示照片来源选择表单
	 *
	 * @param view 被点击的View对象
	 */
	@Override
	public void onClick(View view) {
		// Which sources the sheet offers is decided inside showPhotoSourceSheet.
		activity.showPhotoSourceSheet();
	}
}
