/*
 * Receives the result of the request sent by BindContactSheetCancelListener. It closes the
 * progress dialog and unregisters itself. On success it finishes the activity with result code -1
 * (RESULT_OK); on failure the activity stays open.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.SettingActivity2;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

class ContactUnbindResultObserver
  extends ContactBindObserver
{
  final BindContactSheetCancelListener listener;
  
  ContactUnbindResultObserver(BindContactSheetCancelListener paramBindContactSheetCancelListener)
  {
    this.listener = paramBindContactSheetCancelListener;
  }
  
  @Override
  protected void onContactBindResult(boolean paramBoolean)
  {
    super.onContactBindResult(paramBoolean);
    this.listener.activity.dismissProgressDialog();
    SettingActivity2._access$200(this.listener.activity).unRegistObserver(this);
    if (paramBoolean)
    {
      this.listener.activity.setResult(-1);
      this.listener.activity.finish();
    }
  }
}
