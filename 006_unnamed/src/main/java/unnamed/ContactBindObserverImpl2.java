/*
 * Reacts once to a phone-contact bind state change. It unregisters itself, then hides the contact
 * entry and its divider when the contact manager reports the entry disabled.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class ContactBindObserverImpl2
  extends ContactBindObserver
{
  final Contacts contacts;
  
  public ContactBindObserverImpl2(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }
  
  protected void onBindStateChanged(boolean paramBoolean1, boolean paramBoolean2)
  {
    // Unregistering first makes this a one-shot observer; both flags are ignored.
    Contacts._access$500(this.contacts).unRegistObserver(this);
    if (!((PhoneContactManager)Contacts._access$600(this.contacts).getManager("CONTACT_MANAGER")).isContactEntryEnabled())
    {
      this.contacts.contactEntryView.setVisibility(8);
      this.contacts.contactEntryDivider.setVisibility(8);
    }
  }
}
