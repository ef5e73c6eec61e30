/*
 * Refreshes the Contacts list after public account events. Fetch, update and refresh results
 * trigger a refresh only when their code is 0, while onRefreshRequired always does.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.PublicAccountObserver;
import com.tencent.mobileqq.data.PublicAccountInfo;

public class ContactsPublicAccountObserver
  extends PublicAccountObserver
{
  final Contacts contacts;
  
  public ContactsPublicAccountObserver(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }
  
  /**
   * The account info argument is not read; any successful event refreshes the whole list.
   */
  public void onAccountInfoFetched(int paramInt, PublicAccountInfo paramPublicAccountInfo)
  {
    if (paramInt == 0) {
      this.contacts.refreshList();
    }
  }
  
  public void onAccountInfoUpdated(int paramInt, PublicAccountInfo paramPublicAccountInfo)
  {
    if (paramInt == 0) {
      this.contacts.refreshList();
    }
  }
  
  public void onRefreshRequired()
  {
    this.contacts.refreshList();
  }
  
  /**
   * The boolean flag is not consulted; the code alone decides.
   */
  public void onRefreshResult(int paramInt, boolean paramBoolean)
  {
    if (paramInt == 0) {
      this.contacts.refreshList();
    }
  }
}
