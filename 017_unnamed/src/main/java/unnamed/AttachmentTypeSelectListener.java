/*
 * Responds to a choice in the attachment action sheet by starting a picker activity for images,
 * video, files or text. The result comes back to LiteActivity through startActivityForResult. The
 * file picker needs an SD card path; without one a warning toast is shown. The sheet is closed
 * after every choice.
 */
package unnamed;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.welveno.activities.LiteActivity;
import com.welveno.activities.LiteFileActivity;
import com.welveno.activities.LiteImageActivity;
import com.welveno.activities.LiteTextActivity;
import com.welveno.activities.LiteVideoActivity;
import com.welveno.util.file.FileUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.ActionSheet;

public class AttachmentTypeSelectListener implements ActionSheet.OnButtonClickListener {

	final LiteActivity activity;
	final ActionSheet sheet;
	
	public AttachmentTypeSelectListener(LiteActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View v, int buttonId) {
		// The button index is also the request code (0 image, 1 video, 2 file, 3 text), so the
		// activity's result handler can tell which picker answered.
		switch(buttonId)   {  
        case 0: {
        	
        	Intent intent = new Intent(activity.getApplicationContext(), LiteImageActivity.class);
        	activity.startActivityForResult(intent, 0);
        	break;
        }
        case 1: {
        	Intent intent = new Intent(activity.getApplicationContext(), LiteVideoActivity.class);
        	activity.startActivityForResult(intent, 1);
        	break;
        }
        case 2: {
        	String sdDir = FileUtil.getSDPath();
        	
        	// Files are only browsed when FileUtil.getSDPath() returns a path; null is read as no
        	// SD card.
        	if (sdDir != null) {
        		Intent intent = new Intent(activity.getApplicationContext(), LiteFileActivity.class);
        		activity.startActivityForResult(intent, 2);
        		
        	} else {
        		// No SD card: show a notice in the middle of the screen
        		QQToast toast = new QQToast(activity);
        		DisplayMetrics metrics = new DisplayMetrics();
        		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        		toast.setIconRes(R.drawable.toast_warn);
        		toast.setDuration(2000);
        		toast.setTextRes(R.string.dataline_pick_no_sdcard);
        		// An offset of half the screen height, for example 640 on a 1280-pixel display,
        		// moves the toast toward the middle.
        		toast.showWithOffset(metrics.heightPixels/2);
        	} 
        	break;
        }
        case 3: {    
        	
        	Intent intent = new Intent(activity.getApplicationContext(), LiteTextActivity.class);
        	activity.startActivityForResult(intent, 3);
        	break;
        }
        default:
        	break;
        }    
           
        // This runs after every branch, including unknown button ids and the no-SD-card case, so
        // the sheet never stays open.
        sheet.dismiss();
	}

}
