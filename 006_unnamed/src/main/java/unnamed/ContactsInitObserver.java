/*
 * Watches app initialization for the Contacts screen: init state changes are ignored, while a
 * successful data-ready signal notifies the list adapter once the friend list is ready.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.QQInitObserver;

public class ContactsInitObserver extends QQInitObserver
{
  final Contacts contacts;

  private ContactsInitObserver(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }

  // The marker argument only opens the private constructor to outside callers.
  public ContactsInitObserver(Contacts paramContacts, ContactsAccessMarker paramMarker)
  {
    this(paramContacts);
  }

  @Override
  public void onInitStateChanged(String paramString, boolean paramBoolean)
  {
  }

  public void onDataReady(boolean paramBoolean)
  {
    // Notifies the adapter directly instead of calling refreshFriendList, unlike the other
    // Contacts observers.
    if ((paramBoolean) && (this.contacts.isFriendListReady))
      this.contacts.listAdapter.notifyDataSetChanged();
  }
}
