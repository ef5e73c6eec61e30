/*
 * Runs Contacts UI work on the handler's thread by message code, ending pull-to-refresh states and
 * reloading data.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.ListView;

public class ContactsHandler
  extends Handler
{
  final Contacts contacts;
  
  public ContactsHandler(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1: 
      this.contacts.contactListView.finishRefresh();
      return;
    case 2: 
      this.contacts.groupListView.finishRefresh();
      return;
    // Code 3 shows a toast offset by the title bar height, then ends the refresh of the ListView
    // passed in obj, if there is one.
    case 3: 
      QQToast.makeText(this.contacts.getActivityContext(), 1, 2131494614, 0).show(this.contacts.titleBarHeight);
      if (paramMessage.obj instanceof ListView) {
        ((ListView)paramMessage.obj).finishRefresh();
      }
      return;
    case 4: 
      // Code 4 reloads only while Contacts is in the foreground, while 9527 reloads
      // unconditionally.
      if (this.contacts.isForeground) {
        this.contacts.refreshData(true);
      }
      return;
    case 9527: 
      this.contacts.refreshData(true);
      return;
    default: 
      super.handleMessage(paramMessage);
    }
  }
}
