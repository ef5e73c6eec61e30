/*
 * Sorts PhoneContact entries by their pinyinFirst group, then by the full pinyinAll text, with a
 * group ending in "#" replaced before comparing.
 */
package unnamed;

import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.data.PhoneContact;

import java.util.Comparator;

public class ContactPinyinComparator
  implements Comparator<PhoneContact>
{
  final PhoneContactManagerImp contactManager;

  public ContactPinyinComparator(PhoneContactManagerImp paramPhoneContactManagerImp)
  {
    this.contactManager = paramPhoneContactManagerImp;
  }

  @Override
  public int compare(PhoneContact paramPhoneContact1, PhoneContact paramPhoneContact2)
  {
    // Both pinyinFirst and pinyinAll must be non-null, since endsWith and compareTo are called on
    // them directly.
    String str1 = paramPhoneContact1.pinyinFirst;
    String str2 = paramPhoneContact2.pinyinFirst;
    // Names under "#" sort after the letters
    if (str1.endsWith("#"))
      str1 = "Za";
    if (str2.endsWith("#"))
      str2 = "Za";
    int i = str1.compareTo(str2);
    if (i == 0)
      i = paramPhoneContact1.pinyinAll.compareTo(paramPhoneContact2.pinyinAll);
    return i;
  }
}
