/*
 * Dialog button listener that cancels the share: it sets the result, reports a "click_cancel"
 * multi-account event and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.ShareActivity;

public class RelogClickListener implements DialogInterface.OnClickListener {
    final ShareActivity activity;

    public RelogClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Result 0 equals Activity.RESULT_CANCELED, and it is set before finish so the caller
        // receives it.
        activity.setResult(0);
        activity.reportMultiAccount("click_cancel");
        activity.finish();
    }
}
