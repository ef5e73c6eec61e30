/*
 * Pairs a contact's data with its position for the given send activity; it only stores the three
 * values, and both public fields can be reassigned after construction.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

public class ContactSelection
{
  final QlinkSendDefaultActivity activity;
  public QlinkContactsRelativeLayout.ContactData contactData;
  public int position;
  
  public ContactSelection(QlinkSendDefaultActivity paramQlinkSendDefaultActivity, int paramInt, QlinkContactsRelativeLayout.ContactData paramContactData)
  {
    this.activity = paramQlinkSendDefaultActivity;
    this.position = paramInt;
    this.contactData = paramContactData;
  }
}
