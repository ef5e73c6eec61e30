/*
 * Sets activity.detailUrl, which sends SendClickListener's next click down the image-upload
 * branch, then opens a preview dialog with empty arguments.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.ShareActivity;

public class HeaderClickListener implements android.view.View.OnClickListener {

	final ShareActivity activity;
	
	public HeaderClickListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.detailUrl = true;
		activity.previewDialog = activity.createPreviewDialog("", 0, "");
	}

}
