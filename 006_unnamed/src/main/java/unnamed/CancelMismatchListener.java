/*
 * Dialog button listener that reports a multi-account event tagged "click_next" through the share
 * activity whenever any button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.ShareActivity;

public class CancelMismatchListener implements DialogInterface.OnClickListener {
    final ShareActivity activity;

    public CancelMismatchListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reportMultiAccount("click_next");
    }
}
