/*
 * Wraps a friend record for search. The constructor copies the record's fields and builds two
 * ChnToSpell spellings of the name. getMatchState then ranks a keyword against name, uin, both
 * spellings, alias and remark, and the getResult methods pick the text and face shown for a hit.
 */
package com.tencent.mobileqq.search;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ChnToSpell;

public class SearchableFriend extends Friends
  implements Searchable
{
  private QQAppInterface app;
  private String pinyinAll;
  /**
   * Set once in the constructor with mode 2, while pinyinAll uses mode 1. Both stay null when name
   * is null, and matching then skips them.
   */
  private String pinyinInitial;

  public SearchableFriend(QQAppInterface app, Friends friend)
  {
    this.app = app;
    this.uin = friend.uin;
    this.name = friend.name;
    this.faceid = friend.faceid;
    this.status = friend.status;
    this.remark = friend.remark;
    this.sqqtype = friend.sqqtype;
    this.cSpecialFlag = friend.cSpecialFlag;
    this.groupid = friend.groupid;
    this.memberLevel = friend.memberLevel;
    this.isMqqOnLine = friend.isMqqOnLine;
    this.sqqOnLineState = friend.sqqOnLineState;
    this.detalStatusFlag = friend.detalStatusFlag;
    this.datetime = friend.datetime;
    this.alias = friend.alias;
    this.isRemark = friend.isRemark;
    if (this.name != null)
    {
      this.pinyinAll = ChnToSpell.MakeSpellCode(this.name, 1);
      this.pinyinInitial = ChnToSpell.MakeSpellCode(this.name, 2);
    }
  }

  /**
   * Returns 0 for no match, 1 when any field equals the keyword ignoring case, and 2 when a field
   * contains it. Exact equality is tested first, so it wins over a partial hit.
   */
  public int getMatchState(String keyword)
  {
    if ((keyword == null) || (keyword.equals("")))
      return 0;
    if (((this.name != null) && (this.name.equalsIgnoreCase(keyword))) || ((this.uin != null) && (this.uin.equalsIgnoreCase(keyword))) || ((this.pinyinAll != null) && (this.pinyinAll.equalsIgnoreCase(keyword))) || ((this.pinyinInitial != null) && (this.pinyinInitial.equalsIgnoreCase(keyword))) || ((this.alias != null) && (this.alias.equalsIgnoreCase(keyword))) || ((this.remark != null) && (this.remark.equalsIgnoreCase(keyword))))
      return 1;
    // Name, uin and alias are searched case-sensitively, the spellings against the lowercased
    // keyword, and remark with both sides lowercased. For example, uin "12345" with keyword "234"
    // fails the equality test, but indexOf gives 1, so the result is 2.
    if (((this.name != null) && (this.name.indexOf(keyword) >= 0)) || ((this.uin != null) && (this.uin.indexOf(keyword) >= 0)) || ((this.pinyinAll != null) && (this.pinyinAll.indexOf(keyword.toLowerCase()) >= 0)) || ((this.pinyinInitial != null) && (this.pinyinInitial.indexOf(keyword.toLowerCase()) >= 0)) || ((this.alias != null) && (this.alias.indexOf(keyword) >= 0)) || ((this.remark != null) && (this.remark.toLowerCase().indexOf(keyword.toLowerCase()) >= 0)))
      return 2;
    return 0;
  }

  public String getResultTitle()
  {
    // Falls back from a non-empty remark, to a name that is not blank after trimming, then to uin.
    if ((this.remark != null) && (!TextUtils.isEmpty(this.remark)))
      return this.remark;
    if ((this.name != null) && (!"".equals(this.name.trim())))
      return this.name;
    return this.uin;
  }

  public String getResultDescription()
  {
    if ((this.alias != null) && (!this.alias.equals("")))
      return this.alias;
    return this.uin;
  }

  public Drawable getResultIcon()
  {
    QQAppInterface localQQAppInterface = this.app;
    int i = this.faceid;
    String str = this.uin;
    // The flag passed to getFaceDrawable is false only when status equals 10.
    boolean bool = this.status != 10;
    return localQQAppInterface.getFaceDrawable(i, str, bool);
  }
}
