/*
 * Receives the answer to a contact bind request sent from BindContactSheetConfirmListener, closing
 * its progress dialog and, on success, finishing the activity with result code 2.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.SettingActivity2;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

class ContactBindResultObserver
  extends ContactBindObserver
{
  final BindContactSheetConfirmListener listener;
  
  ContactBindResultObserver(BindContactSheetConfirmListener paramBindContactSheetConfirmListener)
  {
    this.listener = paramBindContactSheetConfirmListener;
  }
  
  @Override
  protected void onContactBindResult(boolean paramBoolean)
  {
    super.onContactBindResult(paramBoolean);
    this.listener.activity.dismissProgressDialog();
    // Unregistering and clearing bindObserver lets the next confirm register a fresh observer.
    SettingActivity2._access$000(this.listener.activity).unRegistObserver(this);
    this.listener.activity.bindObserver = null;
    if (paramBoolean)
    {
      this.listener.activity.setResult(2);
      this.listener.activity.finish();
    }
  }
}
