/*
 * Relays public account events to Contacts by calling refreshList. For fetch, update and refresh
 * results it does so only when the result code is 0, while a refresh request always triggers it.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.PublicAccountObserver;
import com.tencent.mobileqq.data.PublicAccountInfo;

public class ContactsPublicAccountObserver
  extends PublicAccountObserver
{
  final Contacts contacts;
  
  public ContactsPublicAccountObserver(Contacts contactsFrame)
  {
    this.contacts = contactsFrame;
  }
  
  public void onAccountInfoFetched(int result, PublicAccountInfo accountInfo)
  {
    if (result == 0) {
      this.contacts.refreshList();
    }
  }
  
  public void onAccountInfoUpdated(int result, PublicAccountInfo accountInfo)
  {
    if (result == 0) {
      this.contacts.refreshList();
    }
  }
  
  public void onRefreshRequired()
  {
    this.contacts.refreshList();
  }
  
  public void onRefreshResult(int result, boolean isSuccess)
  {
    // Only the result code is checked here; the isSuccess flag is not.
    if (result == 0) {
      this.contacts.refreshList();
    }
  }
}
