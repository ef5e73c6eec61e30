/*
 * Reacts to a contact-binding update by unregistering itself, storing the contact manager's
 * current bind state in the frame, and switching the frame to its unbind view, binding view or
 * contact list according to that state.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.ContactsInnerFrame;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class ContactBindWatcher extends ContactBindObserver
{
  final ContactsInnerFrame frame;

  public ContactBindWatcher(ContactsInnerFrame contactsInnerFrame)
  {
    this.frame = contactsInnerFrame;
  }

  protected void onBindStateUpdated(boolean success, boolean changed)
  {
    this.frame.appInterface.unRegistObserver(this);
    this.frame.bindState = ContactsInnerFrame.getContactManager(this.frame).getBindState();
    switch (this.frame.bindState)
    {
    default:
      ContactsInnerFrame.showContactList(this.frame);
      break;
    case 0:
    case 4:
    case 7:
      ContactsInnerFrame.showUnbindView(this.frame);
      break;
    case 1:
    case 2:
      ContactsInnerFrame.showBindingView(this.frame);
      break;
    case 3:
      // State 3 splits on the bind info's lastUsedFlag: a value of 2 shows the unbind view, and
      // any other value shows the binding view.
      if (ContactsInnerFrame.getContactManager(this.frame).getBindInfo().lastUsedFlag == 2L)
        ContactsInnerFrame.showUnbindView(this.frame);
      else
        ContactsInnerFrame.showBindingView(this.frame);
      break;
    }
  }
}
