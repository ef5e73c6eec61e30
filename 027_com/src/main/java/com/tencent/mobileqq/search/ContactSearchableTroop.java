/*
 * Wraps a TroopInfo record as a searchable contact. The constructor stores lowercase spellings of
 * the troop name and loads a string resource used as the keyword. match tries the name and its
 * spellings before the troop uin, and records which of the two matched. getDisplayName adds the
 * uin to the shown name only when the uin matched, so it should be called after match.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ChnToSpell;

public class ContactSearchableTroop
  extends IContactSearchable
{
  private static final int KIND_NAME = 1;
  /**
   * Value 0 is also matchKind's starting value, so before any match the display name includes the
   * uin.
   */
  private static final int KIND_NAME_AND_UIN = 0;
  private QQAppInterface app;
  private long flags;
  private int matchKind;
  private String namePinyin;
  private String nameInitials;
  /**
   * Loaded once from a string resource and returned by getKeyword in place of a search keyword.
   */
  private String placeholderText;
  private TroopInfo troop;
  
  public ContactSearchableTroop(Context context, QQAppInterface app, TroopInfo troop, long scoreOffset)
  {
    // Unlike the friend and public-account wrappers, the default flags here are 0.
    this(context, app, troop, 0L, scoreOffset);
  }
  
  @SuppressLint({"DefaultLocale"})
  public ContactSearchableTroop(Context context, QQAppInterface app, TroopInfo troop, long flags, long scoreOffset)
  {
    this.app = app;
    this.troop = troop;
    this.scoreOffset = scoreOffset;
    this.placeholderText = context.getString(2131495783);
    this.flags = flags;
    ChnToSpell.init(context);
    if ((this.troop.troopname != null) && (this.troop.troopname.length() != 0))
    {
      this.namePinyin = ChnToSpell.toSpelling(this.troop.troopname, 1).toLowerCase();
      this.nameInitials = ChnToSpell.toSpelling(this.troop.troopname, 2).toLowerCase();
    }
  }
  
  @Override
  public Drawable getAvatar()
  {
    return FaceDrawable.getFaceDrawable(this.app, 4, this.troop.troopuin);
  }
  
  @Override
  public Drawable getBadge()
  {
    return null;
  }
  
  @Override
  public String getDisplayName()
  {
    String displayName;
    switch (this.matchKind)
    {
    case KIND_NAME_AND_UIN:
      // Example: troopname "Book Club" with troopuin "10001" shows "Book Club(10001)".
      displayName = String.format("%s(%s)", this.troop.troopname, this.troop.troopuin);
      break;
    case KIND_NAME:
      displayName = this.troop.troopname;
      break;
    default:
      displayName = null;
      break;
    }
    return displayName;
  }
  
  @Override
  public Object getItem()
  {
    return getTroop();
  }
  
  @Override
  public String getKeyword()
  {
    return this.placeholderText;
  }
  
  @Override
  public String getSubtitle()
  {
    return null;
  }
  
  public TroopInfo getTroop()
  {
    return this.troop;
  }
  
  @Override
  public int getType()
  {
    // Returns 0 unless getTroopMessageFilter reports 3 for this troop, in which case it returns a
    // resource id.
    return this.app.getTroopMessageFilter(this.troop.troopuin) != 3 ? 0 : 2130841013;
  }
  
  @Override
  public String getUin()
  {
    return this.troop.troopuin;
  }
  
  // Matches the troop name and its pinyin forms first, then the troop uin.
  @Override
  @SuppressLint({"DefaultLocale"})
  public void match(String query)
  {
    String troopName = this.troop.troopname != null ? this.troop.troopname.toLowerCase() : null;
    String troopUin = this.troop.troopuin;
    String namePinyin = this.namePinyin;
    String nameInitials = this.nameInitials;
    String lowerQuery = query.toLowerCase();
    this.score = Long.MIN_VALUE;
    if ((troopName != null) && (troopName.length() != 0))
    {
      // Taken when the query equals none of the name, its spelling or its initials. It then
      // searches all three for substrings.
      if ((!troopName.equals(lowerQuery)) && ((namePinyin == null) || (!namePinyin.equals(lowerQuery))) && ((nameInitials == null) || (!nameInitials.equals(lowerQuery))))
      {
        int textIndex = troopName.indexOf(lowerQuery);
        int pinyinIndex = namePinyin != null ? namePinyin.indexOf(lowerQuery) : -1;
        int initialsIndex = nameInitials != null ? nameInitials.indexOf(lowerQuery) : -1;
        if ((textIndex >= 0) || (pinyinIndex >= 0) || (initialsIndex >= 0))
        {
          // Bit 49 when any form starts with the query, otherwise bit 48. Example: name "abc",
          // query "ab" gives 2^49 | flags | 'a'.
          long matchScore = ((textIndex != 0) && (pinyinIndex != 0) && (initialsIndex != 0) ? 281474976710656L : 562949953421312L)
              | (this.flags | ((namePinyin != null) && (namePinyin.length() > 0) ? namePinyin.charAt(0) : '\0'));
          if (matchScore > this.score)
          {
            // Adds 2^53 when the raw name matched or equals its spelling, otherwise 2^52. It then
            // adds the name tier of 2^57.
            this.score = ((textIndex < 0) && (!troopName.equals(namePinyin)) ? matchScore + 4503599627370496L : matchScore + 9007199254740992L)
                + 144115188075855872L;
            this.matchKind = KIND_NAME;
          }
        }
      }
      else
      {
        long matchScore = 0x4000000000000L | this.flags | ((namePinyin != null) && (namePinyin.length() > 0) ? namePinyin.charAt(0) : '\0');
        if (matchScore > this.score)
        {
          this.score = ((!troopName.equals(lowerQuery)) && (!troopName.equals(namePinyin)) ? matchScore + 4503599627370496L : matchScore + 9007199254740992L)
              + 144115188075855872L;
          this.matchKind = KIND_NAME;
        }
      }
      // A name match ends the method, so the uin is checked only when the name gave nothing.
      if (this.score != Long.MIN_VALUE)
      {
        this.score += this.scoreOffset;
        return;
      }
    }
    if (troopUin != null)
    {
      if (troopUin.equals(lowerQuery))
      {
        // An exact uin match sets bit 50, a prefix bit 49 and any other substring bit 48.
        long qualityBits = 0x4000000000000L | this.flags;
        long matchScore = troopUin.charAt(0) | qualityBits;
        if (matchScore > this.score)
        {
          // uin matches get the tier of 2^56, below the 2^57 given to name matches.
          this.score = matchScore + 9007199254740992L + 72057594037927936L;
          this.matchKind = KIND_NAME_AND_UIN;
        }
      }
      else
      {
        int index = troopUin.indexOf(lowerQuery);
        if (index >= 0)
        {
          long qualityBits = (index == 0 ? 562949953421312L : 281474976710656L) | this.flags;
          long matchScore = troopUin.charAt(0) | qualityBits;
          if (matchScore > this.score)
          {
            this.score = matchScore + 9007199254740992L + 72057594037927936L;
            this.matchKind = KIND_NAME_AND_UIN;
          }
        }
      }
      if (this.score != Long.MIN_VALUE) {
        this.score += this.scoreOffset;
      }
    }
  }
}
