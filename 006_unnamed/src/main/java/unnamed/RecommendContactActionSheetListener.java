/*
 * Handles the action sheet's buttons: index 0 queues a RecommendContactDeleteRunnable on the
 * object returned by _access$200, and any index then closes the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.widget.ActionSheet;

public class RecommendContactActionSheetListener implements ActionSheet.OnButtonClickListener {
    final RecommendContactActivity activity;
    final ActionSheet sheet;

    public RecommendContactActionSheetListener(RecommendContactActivity recommendcontactactivity, ActionSheet actionsheet) {
        activity = recommendcontactactivity;
        sheet = actionsheet;
    }
    
    @Override
    public void OnClick(View v, int which) {
    	switch(which) {
    	case 0:
    		Runnable runable = new RecommendContactDeleteRunnable(this);
            RecommendContactActivity._access$200(activity).execute(runable);
            break;
    	default:
    		break;
    	}
        // Runs for every index, including 0, so the sheet closes whether or not a deletion was
        // queued.
        sheet.dismiss();
    }

}
