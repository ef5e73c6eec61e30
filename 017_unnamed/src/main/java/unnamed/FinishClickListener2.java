/*
 * Dialog button handler that finishes the owning activity without setting a result code;
 * whichButton is ignored, so every button behaves the same.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

public class FinishClickListener2 implements DialogInterface.OnClickListener {

    final DialogBaseActivity activity;

    public FinishClickListener2(DialogBaseActivity dialogBaseActivity) {
        this.activity = dialogBaseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.activity.finish();
    }
}
