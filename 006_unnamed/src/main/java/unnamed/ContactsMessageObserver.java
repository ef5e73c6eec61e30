/*
 * Redraws the Contacts friend list after any message update, provided the list is ready; there is
 * no success flag to check here.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.MessageObserver;

public class ContactsMessageObserver extends MessageObserver
{
  final Contacts contacts;

  private ContactsMessageObserver(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }

  // The marker argument only opens the private constructor to outside callers.
  public ContactsMessageObserver(Contacts paramContacts, ContactsAccessMarker paramMarker)
  {
    this(paramContacts);
  }

  protected void onMessageUpdated()
  {
    if (this.contacts.isFriendListReady)
      this.contacts.refreshFriendList();
  }
}
