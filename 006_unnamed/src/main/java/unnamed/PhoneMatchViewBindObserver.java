/*
 * Contact-update callback for PhoneMatchView. It first unregisters the view's bindObserver through
 * the view's app and sets it to null, so further updates stop, then dismisses the progress dialog.
 * Success opens ContactListView with an Intent built from the view's context. Failure shows a
 * toast saying the update failed and to try again later.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.mobileqq.activity.phone.PhoneMatchView;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class PhoneMatchViewBindObserver
  extends ContactBindObserver
{
  final PhoneMatchView view;

  public PhoneMatchViewBindObserver(PhoneMatchView view)
  {
    this.view = view;
  }

  protected void onUpdateContacts(boolean success)
  {
    if (this.view.bindObserver != null)
    {
      this.view.app.unRegistObserver(this.view.bindObserver);
      this.view.bindObserver = null;
    }
    this.view.dismissProgressDialog();
    if (success)
    {
      if (this.view.bindObserver != null)
      {
        this.view.app.unRegistObserver(this.view.bindObserver);
        this.view.bindObserver = null;
      }
      Intent i = new Intent(this.view.getContext(), ContactListView.class);
      this.view.startActivity(i);
    }
    else
    {
      this.view.showToast("更新失败，请稍后重试。");
    }
  }
}
