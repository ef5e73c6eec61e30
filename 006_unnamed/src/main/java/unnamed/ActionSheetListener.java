/*
 * Handles a tap on an action sheet from the photo view screen: button 0 calls openUploadPhoto with
 * 2, button 1 calls it with 1.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;
import com.tencent.widget.ActionSheet;

public class ActionSheetListener implements ActionSheet.OnButtonClickListener 
{

	public ActionSheetListener(PhotoViewActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}
	
	final PhotoViewActivity activity;
	final ActionSheet sheet;

	public void OnClick(View paramView, int paramInt)
	{
		switch (paramInt)
		{
		case 0:
    		activity.openUploadPhoto(2);
    		break;

		case 1: 
			activity.openUploadPhoto(1);
    		break;
		}
		// The sheet is dismissed after every tap, including indexes that match no case.
		sheet.dismiss();
	}
}
