/*
 * Orders PhoneContact entries by ascending contactID; the stored PhoneContactManagerImp is never
 * read.
 */
package unnamed;

import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.data.PhoneContact;

import java.util.Comparator;

public class ContactIdComparator
  implements Comparator<PhoneContact>
{
  final PhoneContactManagerImp contactManager;

  public ContactIdComparator(PhoneContactManagerImp paramPhoneContactManagerImp)
  {
    this.contactManager = paramPhoneContactManagerImp;
  }

  @Override
  public int compare(PhoneContact paramPhoneContact1, PhoneContact paramPhoneContact2)
  {
    // The sign of the difference gives the order: IDs 3 and 7 give -4, so 3 sorts first, and equal
    // IDs give 0.
    return paramPhoneContact1.contactID - paramPhoneContact2.contactID;
  }
}
