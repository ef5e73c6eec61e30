package unnamed;

import android.view.View;

import com.tencent.biz.ShareActivity;
import com.tencent.biz.common.util.Util;

public class TitleButtonListener implements View.OnClickListener {

	final ShareActivity activity;
	
	public TitleButtonListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The report is sent only for a structured message share. The activity finishes with
		// result 0 either way.
		if (activity.structMsg != null) {
			Util.reportStructEvent(ShareActivity.getAppInterface(activity), "", "backto3rd",
					activity.shareId, activity.structMsg.structType, "");
		}
		activity.setResult(0);
		activity.finish();
	}

}
