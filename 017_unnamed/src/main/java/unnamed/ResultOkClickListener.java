/*
 * Dialog button handler that sets result code 1 on the activity and then finishes it; the result
 * must be set before finish to be delivered.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

public class ResultOkClickListener implements DialogInterface.OnClickListener {

    final DialogBaseActivity activity;

    public ResultOkClickListener(DialogBaseActivity dialogBaseActivity) {
        this.activity = dialogBaseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.activity.setResult(1);
        this.activity.finish();
    }
}
