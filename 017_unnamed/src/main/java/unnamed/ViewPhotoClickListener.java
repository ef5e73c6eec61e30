/*
 * Ends editing of photo info in the class album viewer on a click: if the edit layout exists and
 * the submit label reads the submitting hint, it hides the layout, submits, leaves edit mode and
 * refreshes the views.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;

/**
 * 班级相册编辑信息部分OnClick监听类
 * 
 *
 */

public class ViewPhotoClickListener implements View.OnClickListener  {
    final QzoneTroopAblumViewPhotoActivity activity;
	
	public ViewPhotoClickListener(QzoneTroopAblumViewPhotoActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onClick(View arg0) {
		// Any failure is printed and caught, so the click never crashes, but the steps after the
		// failing one are skipped.
		try {
			if(QzoneTroopAblumViewPhotoActivity.getEditLayout(activity)!=null){
			        String str = activity.getResources().getString(R.string.submitting_hint); 
			        if(QzoneTroopAblumViewPhotoActivity.getSubmitTextView(activity).getText().toString().equals(str)) {
			        	QzoneTroopAblumViewPhotoActivity.hideEditLayout(activity);
			        	QzoneTroopAblumViewPhotoActivity.submitEdit(activity);
			        	activity.setEditMode(false);
			        	activity.refreshViews();
			        }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
