/*
 * Adapts a troop record for search. The constructor copies the record's fields, and getMatchState
 * scores a keyword against troopname, troopuin and two ChnToSpell spellings of troopname.
 * getResultIcon reads a per-account preference to choose how the troop face is drawn.
 */
package com.tencent.mobileqq.search;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.qphone.base.util.BaseApplication;

public class SearchableTroop extends TroopInfo
  implements Searchable
{
  private QQAppInterface app;

  public SearchableTroop(QQAppInterface app, TroopInfo troopInfo)
  {
    this.app = app;
    this.troopuin = troopInfo.troopuin;
    this.troopcode = troopInfo.troopcode;
    this.troopowneruin = troopInfo.troopowneruin;
    this.troopname = troopInfo.troopname;
    this.troopface = troopInfo.troopface;
    this.troopmemo = troopInfo.troopmemo;
    this.fingertroopmemo = troopInfo.fingertroopmemo;
    this.troopmask = troopInfo.troopmask;
    this.trooptype = troopInfo.trooptype;
    this.troopCreateTime = troopInfo.troopCreateTime;
    this.dwGroupFlag = troopInfo.dwGroupFlag;
    this.cGroupOption = troopInfo.cGroupOption;
    this.wMemberMax = troopInfo.wMemberMax;
    this.wSpecialClass = troopInfo.wSpecialClass;
    this.cGroupLevel = troopInfo.cGroupLevel;
    this.wMemberNum = troopInfo.wMemberNum;
    this.Administrator = troopInfo.Administrator;
  }

  public int getMatchState(String keyword)
  {
    if ((keyword == null) || (keyword.equals("")))
      return 0;
    Object localObject = null;
    String str1;
    String str2;
    if (this.troopname != null)
    {
      // Spellings are built on each call. After the swap, str2 holds the mode 1 spelling and
      // localObject the mode 2 one, and both are null when troopname is null.
      str1 = ChnToSpell.MakeSpellCode(this.troopname, 1);
      str2 = ChnToSpell.MakeSpellCode(this.troopname, 2);
      localObject = str2;
      str2 = str1;
    }
    else
    {
      str2 = null;
    }
    // Exact case-insensitive equality returns 1 before any substring test. In the substring test,
    // troopname and troopuin are case-sensitive, but spellings are searched for the lowercased
    // keyword, so "ABC" scores 2 against a spelling containing "abc".
    if (((this.troopname != null) && (this.troopname.equalsIgnoreCase(keyword))) || ((this.troopuin != null) && (this.troopuin.equalsIgnoreCase(keyword))) || ((str2 != null) && (str2.equalsIgnoreCase(keyword))) || ((localObject != null) && (((String)localObject).equalsIgnoreCase(keyword))))
      return 1;
    if (((this.troopname != null) && (this.troopname.indexOf(keyword) >= 0)) || ((this.troopuin != null) && (this.troopuin.indexOf(keyword) >= 0)) || ((str2 != null) && (str2.indexOf(keyword.toLowerCase()) >= 0)) || ((localObject != null) && (((String)localObject).indexOf(keyword.toLowerCase()) >= 0)))
      return 2;
    return 0;
  }

  public String getResultTitle()
  {
    if ((this.troopname != null) && (!this.troopname.equals("")))
      return this.troopname;
    // An empty or null troopname falls back to troopuin, which may itself be null.
    return this.troopuin;
  }

  public String getResultDescription()
  {
    return this.troopuin;
  }

  public Drawable getResultIcon()
  {
    String str = this.app.getAccount();
    // The preferences file is named after the current account, and the key joins account and
    // troopuin. A missing key yields the default 1.
    long l = BaseApplication.getContext().getSharedPreferences(str, 0).getLong(str + this.troopuin, 1L);
    QQAppInterface localQQAppInterface = this.app;
    String str2 = this.troopuin;
    String str1 = String.valueOf(this.troopface);
    // The last flag is true only when a stored value other than 1 exists, so a troop with no saved
    // entry passes false.
    boolean bool = l != 1L;
    return localQQAppInterface.getTroopFaceDrawable(str2, str1, true, false, bool);
  }
}
