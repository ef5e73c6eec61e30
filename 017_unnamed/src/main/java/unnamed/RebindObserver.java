/*
 * Handles the result of rebinding a mobile number. It closes the progress dialog first; on success
 * it starts the verify screen with the activity's phone number under "k_number", and on failure it
 * shows a toast.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.BindVerifyActivity;
import com.tencent.mobileqq.activity.phone.RebindActivity;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class RebindObserver extends ContactBindObserver {

    final RebindActivity activity;

    public RebindObserver(RebindActivity rebindActivity) {
        this.activity = rebindActivity;
    }

    protected void onRebindMobile(boolean success) {
        this.activity.dismissProgressDialog();
        if (success) {
            Intent intent = new Intent(this.activity, BindVerifyActivity.class);
            intent.putExtra("k_number", this.activity.phoneNumber);
            // Request code 1 identifies this launch when its result returns to the activity.
            this.activity.startActivityForResult(intent, 1);
            return;
        }
        this.activity.showToast(R.string.re_bind_fail);
    }
}
