/*
 * Refreshes the Contacts list when a card update arrives.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;

public class ContactsCardObserver
  extends CardObserver
{
  final Contacts contacts;
  
  private ContactsCardObserver(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }
  
  /**
   * The handler argument is not kept; it only selects this constructor over the private one.
   */
  public ContactsCardObserver(Contacts paramContacts, ContactsHandler paramContactsHandler)
  {
    this(paramContacts);
  }
  
  /**
   * The card itself is not read.
   */
  protected void onCardUpdated(boolean paramBoolean, Card paramCard)
  {
    // The list refreshes only on success while the Contacts frame is resumed.
    if ((paramBoolean) && (this.contacts.isResume())) {
      this.contacts.refreshList();
    }
  }
}
