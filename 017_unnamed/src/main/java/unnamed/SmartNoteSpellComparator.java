/*
 * Sorts PhoneSmartNote entries by the spell code that ChnToSpell produces for each note's display
 * name.
 */
package unnamed;

import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.data.PhoneSmartNote;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.Comparator;

public class SmartNoteSpellComparator
  implements Comparator<PhoneSmartNote>
{
  final PhoneContactManagerImp contactManager;

  public SmartNoteSpellComparator(PhoneContactManagerImp paramPhoneContactManagerImp)
  {
    this.contactManager = paramPhoneContactManagerImp;
  }

  @Override
  public int compare(PhoneSmartNote paramPhoneSmartNote1, PhoneSmartNote paramPhoneSmartNote2)
  {
    String str1 = paramPhoneSmartNote1.remark;
    // The name falls back from remark to nickName to the empty string, so notes with neither name
    // tie with each other.
    if ((str1 == null) || (str1.length() == 0))
      str1 = paramPhoneSmartNote1.nickName;
    if ((str1 == null) || (str1.length() == 0))
      str1 = "";
    String str2 = paramPhoneSmartNote2.remark;
    if ((str2 == null) || (str2.length() == 0))
      str2 = paramPhoneSmartNote2.nickName;
    if ((str2 == null) || (str2.length() == 0))
      str2 = "";
    // Spell codes are recomputed on every comparison, not cached.
    return ChnToSpell.MakeSpellCode(str1, 1).compareTo(ChnToSpell.MakeSpellCode(str2, 1));
  }
}
