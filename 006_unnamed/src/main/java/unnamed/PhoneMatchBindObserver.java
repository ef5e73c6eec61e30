/*
 * Contact-update callback for PhoneMatchActivity. It unregisters the activity's bindObserver from
 * the app given by _access$000 and sets it to null, so later updates no longer arrive, then
 * dismisses the progress dialog. Success finishes the activity. Failure shows a toast saying the
 * update failed and to try again later.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.PhoneMatchActivity;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class PhoneMatchBindObserver
  extends ContactBindObserver
{
  final PhoneMatchActivity activity;

  public PhoneMatchBindObserver(PhoneMatchActivity activity)
  {
    this.activity = activity;
  }

  protected void onUpdateContacts(boolean success)
  {
    if (this.activity.bindObserver != null)
    {
      PhoneMatchActivity._access$000(this.activity).unRegistObserver(this.activity.bindObserver);
      this.activity.bindObserver = null;
    }
    this.activity.dismissProgressDialog();
    if (success)
    {
      if (this.activity.bindObserver != null)
      {
        PhoneMatchActivity._access$100(this.activity).unRegistObserver(this.activity.bindObserver);
        this.activity.bindObserver = null;
      }
      this.activity.finish();
    }
    else
    {
      this.activity.showToast("更新失败，请稍后重试。");
    }
  }
}
