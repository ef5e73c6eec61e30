/*
 * Scores how well a search query matches one friend and picks the title and subtitle shown for
 * that result. The constructor precomputes lowercase pinyin and initials for the remark and name.
 * match() tries remark, then name, then alias, then uin, stops at the first field that scores, and
 * records that field in matchKind. getDisplayName reads matchKind and fills subtitle, so match()
 * must run before getDisplayName, and getDisplayName before getSubtitle.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

public class ContactSearchableFriend extends IContactSearchable
{
  /**
   * Values of matchKind. Each one names the field that produced the score, and getDisplayName
   * switches on it.
   */
  private static final int MATCH_UIN = 0;
  private static final int MATCH_NAME = 1;
  private static final int MATCH_REMARK = 2;
  private static final int MATCH_ALIAS = 3;
  private QQAppInterface app;
  private Friends friend;
  private long flags;
  private String keyword;
  /**
   * Starts at 0 (MATCH_UIN) before any match. It is only assigned when a field scores, so a query
   * that matches nothing leaves the previous kind in place.
   */
  private int matchKind;
  /**
   * The spelling forms are built once in the constructor and lowercased. They stay null when the
   * remark or name is null or empty.
   */
  private String namePinyin;
  private String nameInitials;
  private String remarkPinyin;
  private String remarkInitials;
  /**
   * Written only by getDisplayName and never cleared there, so getSubtitle returns whatever the
   * most recent getDisplayName call left.
   */
  private String subtitle;
  
  public ContactSearchableFriend(Context context, QQAppInterface app, Friends friend, String keyword, long scoreOffset)
  {
    // Passes 131072 (bit 17) as the flags, which every match score ORs in.
    this(context, app, friend, keyword, 131072L, scoreOffset);
  }
  
  @SuppressLint({"DefaultLocale"})
  public ContactSearchableFriend(Context context, QQAppInterface app, Friends friend, String keyword, long flags, long scoreOffset)
  {
    this.friend = friend;
    this.scoreOffset = scoreOffset;
    this.keyword = keyword;
    this.flags = flags;
    this.app = app;
    // ChnToSpell is initialised before any toSpelling call. The mode 1 result is kept as the
    // pinyin form and the mode 2 result as the initials.
    ChnToSpell.init(context);
    if ((this.friend.remark != null) && (this.friend.remark.length() != 0))
    {
      this.remarkPinyin = ChnToSpell.toSpelling(this.friend.remark, 1).toLowerCase();
      this.remarkInitials = ChnToSpell.toSpelling(this.friend.remark, 2).toLowerCase();
    }
    if ((this.friend.name != null) && (this.friend.name.length() != 0))
    {
      this.namePinyin = ChnToSpell.toSpelling(this.friend.name, 1).toLowerCase();
      this.nameInitials = ChnToSpell.toSpelling(this.friend.name, 2).toLowerCase();
    }
  }
  
  @Override
  public Drawable getAvatar()
  {
    return FaceDrawable.getFaceDrawable(this.app, 1, this.friend.uin);
  }
  
  @Override
  public Drawable getBadge()
  {
    return null;
  }
  
  @Override
  public String getDisplayName()
  {
    String remark = this.friend.remark;
    String name = this.friend.name;
    String alias = this.friend.alias;
    String uin = this.friend.uin;
    String displayName;
    switch (this.matchKind)
    {
    case MATCH_UIN:
      // If a name or remark exists, the remark wins over the name as title and the alias or uin
      // becomes the subtitle. Otherwise the bare uin is the title and subtitle is left untouched.
      if (((name != null) && (name.length() != 0)) || ((remark != null) && (remark.length() != 0)))
      {
        displayName = String.format("%s", !TextUtils.isEmpty(remark) ? remark : name);
        this.subtitle = getDisplayId();
        break;
      }
      displayName = uin;
      break;
    // A remark, when present, is the title and the matched name moves to the subtitle. Otherwise
    // the name is the title with the alias or uin as subtitle.
    case MATCH_NAME:
      if ((remark != null) && (remark.length() != 0))
      {
        displayName = String.format("%s", remark);
        this.subtitle = name;
        break;
      }
      displayName = String.format("%s", name);
      this.subtitle = getDisplayId();
      break;
    // The remark is the title. The name becomes the subtitle only when it is non-empty.
    case MATCH_REMARK:
      displayName = remark;
      if ((name != null) && (name.length() != 0))
      {
        displayName = String.format("%s", remark);
        this.subtitle = name;
      }
      break;
    // With a name or remark, ContactUtils picks the title and the matched alias is the subtitle.
    // Otherwise the alias itself is the title.
    case MATCH_ALIAS:
      if (((name != null) && (name.length() != 0)) || ((remark != null) && (remark.length() != 0)))
      {
        displayName = String.format("%s", ContactUtils.getDisplayName(this.friend));
        this.subtitle = alias;
        break;
      }
      displayName = alias;
      break;
    default: 
      displayName = null;
      break;
    }
    return displayName;
  }
  
  /**
   * Returns the alias when it is non-empty and falls back to the uin.
   */
  private String getDisplayId()
  {
    return !TextUtils.isEmpty(this.friend.alias) ? this.friend.alias : this.friend.uin;
  }
  
  public Friends getFriend()
  {
    return this.friend;
  }
  
  @Override
  public Object getItem()
  {
    return getFriend();
  }
  
  @Override
  public String getKeyword()
  {
    return this.keyword;
  }
  
  @Override
  public String getSubtitle()
  {
    // Wraps the subtitle in parentheses, for example "12345" becomes "(12345)". Returns null when
    // getDisplayName set none.
    return this.subtitle != null ? String.format("(%s)", this.subtitle) : null;
  }
  
  @Override
  public int getType()
  {
    return 0;
  }
  
  @Override
  public String getUin()
  {
    return this.friend.uin;
  }
  
  // Matches remark, then name, then alias, then uin; the first field that matches decides the score.
  // Bits 48-50 rate the match (substring, prefix, exact), the low bits hold the first pinyin letter.
  @Override
  @SuppressLint({"DefaultLocale"})
  public void match(String query)
  {
    // Lowercased copies make every text comparison ignore case. The uin is compared as stored,
    // against the lowercased query.
    String remark = this.friend.remark != null ? this.friend.remark.toLowerCase() : null;
    String name = this.friend.name != null ? this.friend.name.toLowerCase() : null;
    String uin = this.friend.uin;
    String alias = this.friend.alias != null ? this.friend.alias.toLowerCase() : null;
    String remarkPinyin = this.remarkPinyin;
    String remarkInitials = this.remarkInitials;
    String namePinyin = this.namePinyin;
    String nameInitials = this.nameInitials;
    String lowerQuery = query.toLowerCase();
    // Long.MIN_VALUE means no match. Each field block adds scoreOffset and returns once it scores,
    // so a later field is tried only when every earlier one failed.
    this.score = Long.MIN_VALUE;
    if ((remark != null) && (remark.length() != 0))
    {
      // This branch handles a substring or prefix hit. The else branch takes a query equal to the
      // remark, its pinyin or its initials.
      if ((!remark.equals(lowerQuery)) && ((remarkPinyin == null) || (!remarkPinyin.equals(lowerQuery))) && ((remarkInitials == null) || (!remarkInitials.equals(lowerQuery))))
      {
        int textIndex = remark.indexOf(lowerQuery);
        int pinyinIndex = remarkPinyin != null ? remarkPinyin.indexOf(lowerQuery) : -1;
        int initialsIndex = remarkInitials != null ? remarkInitials.indexOf(lowerQuery) : -1;
        if ((textIndex >= 0) || (pinyinIndex >= 0) || (initialsIndex >= 0))
        {
          // The hit counts as a prefix (bit 49) when any of the three indexes is 0, and otherwise
          // as a substring (bit 48). An absent form gives -1, which never counts as a prefix.
          long matchScore = ((textIndex != 0) && (pinyinIndex != 0) && (initialsIndex != 0) ? 281474976710656L : 562949953421312L)
              | (this.flags | ((remarkPinyin != null) && (remarkPinyin.length() > 0) ? remarkPinyin.charAt(0) : '\0'));
          if (matchScore > this.score)
          {
            // Bit 53 is added when the query was found in the remark text itself or the remark
            // equals its own pinyin, otherwise bit 52. Every remark match then gets bit 56.
            this.score = ((textIndex < 0) && (!remark.equals(remarkPinyin)) ? matchScore + 4503599627370496L : matchScore + 9007199254740992L)
                + 144115188075855872L;
            this.matchKind = MATCH_REMARK;
          }
        }
      }
      else
      {
        // For example, with flags 131072, remark equal to the query and pinyin starting with 'a'
        // (97), the score is 2^50 + 2^17 + 97 + 2^53 + 2^56 + scoreOffset.
        long matchScore = 0x4000000000000L | this.flags | ((remarkPinyin != null) && (remarkPinyin.length() > 0) ? remarkPinyin.charAt(0) : '\0');
        if (matchScore > this.score)
        {
          // Bit 52 marks an exact hit reached only through the pinyin or initials. Bit 53 marks
          // one on the remark text or on a remark equal to its pinyin.
          this.score = ((!remark.equals(lowerQuery)) && (!remark.equals(remarkPinyin)) ? matchScore + 4503599627370496L : matchScore + 9007199254740992L)
              + 144115188075855872L;
          this.matchKind = MATCH_REMARK;
        }
      }
      if (this.score != Long.MIN_VALUE)
      {
        this.score += this.scoreOffset;
        return;
      }
    }
    if ((name != null) && (name.length() != 0))
    {
      // The name follows the same exact and substring rules as the remark. Only the top tier bit
      // differs.
      if ((!name.equals(lowerQuery)) && ((namePinyin == null) || (!namePinyin.equals(lowerQuery))) && ((nameInitials == null) || (!nameInitials.equals(lowerQuery))))
      {
        int textIndex = name.indexOf(lowerQuery);
        int pinyinIndex = namePinyin != null ? namePinyin.indexOf(lowerQuery) : -1;
        int initialsIndex = nameInitials != null ? nameInitials.indexOf(lowerQuery) : -1;
        if ((textIndex >= 0) || (pinyinIndex >= 0) || (initialsIndex >= 0))
        {
          long matchScore = ((textIndex != 0) && (pinyinIndex != 0) && (initialsIndex != 0) ? 281474976710656L : 562949953421312L)
              | (this.flags | ((namePinyin != null) && (namePinyin.length() > 0) ? namePinyin.charAt(0) : '\0'));
          if (matchScore > this.score)
          {
            long rankedScore;
            if ((textIndex < 0) && (!name.equals(namePinyin))) {
              rankedScore = 4503599627370496L + matchScore;
            } else {
              rankedScore = 9007199254740992L + matchScore;
            }
            // A name match gets bit 56 only when the friend has no remark, otherwise bit 55. A
            // friend shown under a remark therefore ranks lower when only the name matched.
            if (TextUtils.isEmpty(this.friend.remark)) {
              this.score = rankedScore + 144115188075855872L;
            } else {
              this.score = rankedScore + 72057594037927936L;
            }
            this.matchKind = MATCH_NAME;
          }
        }
      }
      else
      {
        long matchScore = 0x4000000000000L | this.flags | ((namePinyin != null) && (namePinyin.length() > 0) ? namePinyin.charAt(0) : '\0');
        if (matchScore > this.score)
        {
          long rankedScore;
          if ((!name.equals(lowerQuery)) && (!name.equals(namePinyin))) {
            rankedScore = 4503599627370496L + matchScore;
          } else {
            rankedScore = 9007199254740992L + matchScore;
          }
          if (TextUtils.isEmpty(this.friend.remark)) {
            this.score = rankedScore + 144115188075855872L;
          } else {
            this.score = rankedScore + 72057594037927936L;
          }
          this.matchKind = MATCH_NAME;
        }
      }
      if (this.score != Long.MIN_VALUE)
      {
        this.score += this.scoreOffset;
        return;
      }
    }
    if ((alias != null) && (alias.length() != 0))
    {
      // An alias hit is either exact (bit 50) or substring (bit 48), with no prefix tier. It
      // always gets bit 53 and the alias's first character as low bits.
      if (alias.equals(lowerQuery))
      {
        // The alias is lowercased like the query, so the match ignores case.
        long matchScore = 0x4000000000000L | this.flags | alias.charAt(0);
        if (matchScore > this.score)
        {
          long rankedScore = matchScore + 9007199254740992L;
          // The alias and uin tiers use bit 56 only when both remark and name are empty, otherwise
          // bit 55.
          if ((TextUtils.isEmpty(this.friend.remark)) && (TextUtils.isEmpty(this.friend.name))) {
            this.score = rankedScore + 144115188075855872L;
          } else {
            this.score = rankedScore + 72057594037927936L;
          }
          this.matchKind = MATCH_ALIAS;
        }
      }
      else if (alias.indexOf(lowerQuery) >= 0)
      {
        long matchScore = 0x1000000000000L | this.flags | alias.charAt(0);
        if (matchScore > this.score)
        {
          long rankedScore = matchScore + 9007199254740992L;
          if ((TextUtils.isEmpty(this.friend.remark)) && (TextUtils.isEmpty(this.friend.name))) {
            this.score = rankedScore + 144115188075855872L;
          } else {
            this.score = rankedScore + 72057594037927936L;
          }
          this.matchKind = MATCH_ALIAS;
        }
      }
      if (this.score != Long.MIN_VALUE)
      {
        this.score += this.scoreOffset;
        return;
      }
    }
    // When cSpecialFlag is 1 the uin is never matched, so the friend can be found only by remark,
    // name or alias.
    if (1 != this.friend.cSpecialFlag)
    {
      if (uin != null)
      {
        if (uin.equals(lowerQuery))
        {
          long matchScore = 0x4000000000000L | this.flags | uin.charAt(0);
          if (matchScore > this.score)
          {
            long rankedScore = matchScore + 9007199254740992L;
            if ((TextUtils.isEmpty(this.friend.remark)) && (TextUtils.isEmpty(this.friend.name))) {
              this.score = rankedScore + 144115188075855872L;
            } else {
              this.score = rankedScore + 72057594037927936L;
            }
            this.matchKind = MATCH_UIN;
          }
        }
        else
        {
          int index = uin.indexOf(lowerQuery);
          if (index >= 0)
          {
            // For example, uin "12345" with query "234" gives index 1, so bit 48 (substring).
            // Query "123" gives index 0, so bit 49 (prefix).
            long matchScore = (index == 0 ? 562949953421312L : 281474976710656L) | this.flags | uin.charAt(0);
            if (matchScore > this.score)
            {
              long rankedScore = matchScore + 9007199254740992L;
              if ((TextUtils.isEmpty(this.friend.remark)) && (TextUtils.isEmpty(this.friend.name))) {
                this.score = rankedScore + 144115188075855872L;
              } else {
                this.score = rankedScore + 72057594037927936L;
              }
              this.matchKind = MATCH_UIN;
            }
          }
        }
      }
      if (this.score != Long.MIN_VALUE) {
        this.score += this.scoreOffset;
      }
    }
  }
}
