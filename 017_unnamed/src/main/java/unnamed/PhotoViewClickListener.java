/*
 * Ends photo editing on a click: if the edit layout exists and the submit label reads the
 * submitting hint, it hides the layout, submits the edit, leaves edit mode and refreshes the
 * views.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;

/**
 * 照片编辑部分OnClick监听类
 * 
 *
 */

public class PhotoViewClickListener implements View.OnClickListener  {
    final PhotoViewActivity activity;
	
	public PhotoViewClickListener(PhotoViewActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onClick(View arg0) {
		// A failure at any step is printed and caught, so the click never crashes, but the steps
		// after the failing one do not run.
		try {
			if(PhotoViewActivity.getEditLayout(activity)!=null){
			        String str = activity.getResources().getString(R.string.submitting_hint); 
			        if(PhotoViewActivity.getSubmitTextView(activity).getText().toString().equals(str)) {
			        	PhotoViewActivity.hideEditLayout(activity);
			        	PhotoViewActivity.submitEdit(activity);
			        	activity.setEditMode(false);
			        	activity.refreshViews();
			        }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
