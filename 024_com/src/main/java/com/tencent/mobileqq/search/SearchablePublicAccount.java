/*
 * Adapts a public account record for search. The constructor copies its fields, and getMatchState
 * ranks a keyword against name, uin and two ChnToSpell spellings of the name. The title,
 * description and icon all fall back to uin.
 */
package com.tencent.mobileqq.search;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

public class SearchablePublicAccount extends PublicAccountInfo
  implements Searchable
{
  private QQAppInterface mAppInterface;

  public SearchablePublicAccount(QQAppInterface app, PublicAccountInfo info)
  {
    this.mAppInterface = app;
    this.uin = info.uin;
    this.name = info.name;
    this.displayNumber = info.displayNumber;
    this.summary = info.summary;
    this.isRecvMsg = info.isRecvMsg;
    this.isRecvPush = info.isRecvPush;
    this.isSyncLbs = info.isSyncLbs;
    this.dateTime = info.dateTime;
    this.extendType = info.extendType;
  }

  public int getMatchState(String keyword)
  {
    if ((keyword == null) || (keyword.length() == 0))
      return 0;
    // String.valueOf never returns null, so the uin checks below always run.
    String str1 = String.valueOf(this.uin);
    Object localObject = null;
    String str2;
    String str3;
    if (this.name != null)
    {
      // Spellings are recomputed on every call rather than stored. After the swap, str3 holds the
      // mode 1 spelling and localObject the mode 2 one, and both stay null without a name.
      str2 = ChnToSpell.MakeSpellCode(this.name, 1);
      str3 = ChnToSpell.MakeSpellCode(this.name, 2);
      localObject = str3;
      str3 = str2;
    }
    else
    {
      str3 = null;
    }
    // Returns 1 when a field equals the keyword ignoring case. Otherwise it returns 2 when a field
    // contains the keyword, with spellings searched for its lowercased form, else 0.
    if (((this.name != null) && (this.name.equalsIgnoreCase(keyword))) || ((str1 != null) && (str1.equalsIgnoreCase(keyword))) || ((str3 != null) && (str3.equalsIgnoreCase(keyword))) || ((localObject != null) && (((String)localObject).equalsIgnoreCase(keyword)))) {
      return 1;
    }
    if (((this.name != null) && (this.name.indexOf(keyword) >= 0)) || ((str1 != null) && (str1.indexOf(keyword) >= 0)) || ((str3 != null) && (str3.indexOf(keyword.toLowerCase()) >= 0)) || ((localObject != null) && (((String)localObject).indexOf(keyword.toLowerCase()) >= 0))) {
      return 2;
    }
    return 0;
  }

  public String getResultTitle()
  {
    if ((this.name == null) || (this.name.length() == 0))
      return String.valueOf(this.uin);
    return this.name;
  }

  public String getResultDescription()
  {
    return String.valueOf(this.uin);
  }

  public Drawable getResultIcon()
  {
    // Always requests face id 0 with the flag false.
    return this.mAppInterface.getFaceDrawable(0, String.valueOf(this.uin), false);
  }
}
