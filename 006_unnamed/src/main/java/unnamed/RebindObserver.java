/*
 * Rebind callback for RebindActivity that always hides the progress dialog first. Success starts
 * BindVerifyActivity for a result with request code 1, passing the activity's phoneNumber under
 * the extra key k_number. Failure shows a toast.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.activity.phone.BindVerifyActivity;
import com.tencent.mobileqq.activity.phone.RebindActivity;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class RebindObserver
  extends ContactBindObserver
{
  final RebindActivity activity;

  public RebindObserver(RebindActivity activity)
  {
    this.activity = activity;
  }

  protected void onRebind(boolean success)
  {
  	this.activity.dismissProgressDialog();
    if (success)
    {
      Intent intent = new Intent(this.activity, BindVerifyActivity.class);
      intent.putExtra("k_number", this.activity.phoneNumber);
      this.activity.startActivityForResult(intent, 1);
    }
    else
    {
      this.activity.showToast(2131494655);
    }
  }
}
