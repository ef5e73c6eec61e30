package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

/**
 * ContactData together with its index
 */
public class ContactEntry {

  /**
   * QlinkRecvDefaultActivity instance
   */
  final QlinkRecvDefaultActivity activity;

  /**
   * Data index
   */
  public int index;

  /**
   * Entry contact data
   */
  public QlinkContactsRelativeLayout.ContactData contact;

  /**
   * Constructor
   *
   * @param activity QlinkRecvDefaultActivity instance
   * @param index Entry index
   * @param contact Entry contact data
   */
  public ContactEntry(QlinkRecvDefaultActivity activity, int index,
      QlinkContactsRelativeLayout.ContactData contact) {
    // The index is stored as given and never checked against any list; the contact may be null.
    this.activity = activity;
    this.index = index;
    this.contact = contact;
  }
}
