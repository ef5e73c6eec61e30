/*
 * Wraps a PublicAccountInfo for search, copying its fields and grading queries against name, uin
 * and two spell codes of the name. Unlike the friend wrapper it caches nothing, so the spell codes
 * are rebuilt on every getMatchState call. The display getters show the uin as text whenever the
 * name is missing.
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

  public SearchablePublicAccount(QQAppInterface paramQQAppInterface, PublicAccountInfo paramPublicAccountInfo)
  {
    this.mAppInterface = paramQQAppInterface;
    this.uin = paramPublicAccountInfo.uin;
    this.name = paramPublicAccountInfo.name;
    this.displayNumber = paramPublicAccountInfo.displayNumber;
    this.summary = paramPublicAccountInfo.summary;
    this.isRecvMsg = paramPublicAccountInfo.isRecvMsg;
    this.isRecvPush = paramPublicAccountInfo.isRecvPush;
    this.isSyncLbs = paramPublicAccountInfo.isSyncLbs;
    this.dateTime = paramPublicAccountInfo.dateTime;
    this.extendType = paramPublicAccountInfo.extendType;
  }

  public int getMatchState(String paramString)
  {
    if ((paramString == null) || (paramString.length() == 0))
      return 0;
    // The uin is turned into text so it can be compared with the query like the other fields.
    String str1 = String.valueOf(this.uin);
    Object localObject = null;
    String str2;
    String str3;
    // After this branch str3 holds the mode-1 spell code and localObject the mode-2 code; both are
    // null when name is null.
    if (this.name != null)
    {
      str2 = ChnToSpell.MakeSpellCode(this.name, 1);
      str3 = ChnToSpell.MakeSpellCode(this.name, 2);
      localObject = str3;
      str3 = str2;
    }
    else
    {
      str3 = null;
    }
    if (((this.name != null) && (this.name.equalsIgnoreCase(paramString))) || ((str1 != null) && (str1.equalsIgnoreCase(paramString))) || ((str3 != null) && (str3.equalsIgnoreCase(paramString))) || ((localObject != null) && (((String)localObject).equalsIgnoreCase(paramString)))) {
      return 1;
    }
    // Only the spell codes are searched with a lower-cased query; the name and uin substring
    // checks are case-sensitive.
    if (((this.name != null) && (this.name.indexOf(paramString) >= 0)) || ((str1 != null) && (str1.indexOf(paramString) >= 0)) || ((str3 != null) && (str3.indexOf(paramString.toLowerCase()) >= 0)) || ((localObject != null) && (((String)localObject).indexOf(paramString.toLowerCase()) >= 0))) {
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
    // Face id 0 and false are passed for every account, so the icon depends only on the uin.
    return this.mAppInterface.getFaceDrawable(0, String.valueOf(this.uin), false);
  }
}
