/*
 * Forwards every action sheet button press to PhotoPreviewActivity._access$400, passing the stored
 * activity, list and sheet along with the pressed view; the which index is not passed on.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;

public class PhotoPreviewOptionListener implements ActionSheet.OnButtonClickListener{
	final PhotoPreviewActivity activity;
	final ArrayList list;
	final ActionSheet sheet;

	public PhotoPreviewOptionListener(PhotoPreviewActivity activity,
			ArrayList list, ActionSheet sheet) {
		super();
		this.activity = activity;
		this.list = list;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View view, int which) {
		PhotoPreviewActivity._access$400(activity, this.list, this.sheet,
				view);
	}
}
