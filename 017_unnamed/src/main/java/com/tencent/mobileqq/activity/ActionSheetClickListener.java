/*
 * Handles a press on an action sheet opened from ChatOptionActivity. Button 0 asks the activity's
 * discussion handler to quit the discussion and shows a progress dialog if the network is
 * available; otherwise it shows a failure toast. The sheet is closed after any button.
 */
package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.ActionSheet;

public class ActionSheetClickListener implements ActionSheet.OnButtonClickListener {
		final ChatOptionActivity activity;
		final ActionSheet sheet;
		public ActionSheetClickListener(ChatOptionActivity activity, ActionSheet sheet){
			this.activity=activity;
			this.sheet=sheet;
		}
        public void OnClick(View v, int buttonId) {
            switch (buttonId) {
                // Case 0 falls into default, which only breaks, so no other button does anything
                // before the sheet is cancelled.
                case 0:
                    if (NetworkUtil.isNetSupport(activity)) {
                        // The quit request is sent first, and only then is the progress message
                        // set and the dialog shown.
                        activity.discussionHandler.quitDiscussion(Long.valueOf(activity.targetUin).longValue());
                        activity.showProgress(activity.getString(R.string.quit_discussion));
                        activity.progressDialog.show();
                    } else {
                        activity.showToast(R.drawable.common_toast_icon_fail_normal, activity.getString(R.string.net_exception_tip));
                    }
                default:
                    break;
            }
            sheet.cancel();
        }
}
