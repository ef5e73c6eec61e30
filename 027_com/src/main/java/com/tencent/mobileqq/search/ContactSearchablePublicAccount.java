/*
 * Scores how well a search query matches one public account and supplies its avatar, badge and
 * display name. The constructor precomputes lowercase pinyin and initials of the account name.
 * match() first tries the name and its spelling forms, and tries the display number only when they
 * give nothing and extendType is 2. A successful match adds bit 56 and scoreOffset. The two
 * private helpers rate a prefix or substring hit and differ only in whether the query is
 * lowercased.
 */
package com.tencent.mobileqq.search;

import com.tencent.mobileqq.R;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ChnToSpell;

public class ContactSearchablePublicAccount
  extends IContactSearchable
{
  private QQAppInterface app;
  private PublicAccountInfo info;
  private String keyword;
  private long flags;
  private String namePinyin;
  private String nameInitials;
  
  public ContactSearchablePublicAccount(QQAppInterface app, PublicAccountInfo info, String keyword, long scoreOffset)
  {
    // Uses 131072 (bit 17) as the flags ORed into scores.
    this(app, info, keyword, 131072L, scoreOffset);
  }
  
  public ContactSearchablePublicAccount(QQAppInterface app, PublicAccountInfo info, String keyword, long flags, long scoreOffset)
  {
    this.app = app;
    this.scoreOffset = scoreOffset;
    this.info = info;
    this.keyword = keyword;
    this.flags = flags;
    // The spelling forms are computed once here and lowercased, so match() can compare them
    // without building them again.
    ChnToSpell.init(app.getApplication());
    this.namePinyin = ChnToSpell.toSpelling(this.info.name, 1).toLowerCase();
    this.nameInitials = ChnToSpell.toSpelling(this.info.name, 2).toLowerCase();
  }
  
  @Override
  public Drawable getAvatar()
  {
    return FaceDrawable.getFaceDrawable(this.app, 1, String.valueOf(this.info.uin));
  }
  
  @Override
  public Drawable getBadge()
  {
    // A certified grade above zero gets the fixed badge drawable. Zero or less gets no badge.
    return this.info.certifiedGrade <= 0L ? null : this.app.getApplication().getResources().getDrawable(R.drawable.f_static_041);
  }
  
  public PublicAccountInfo getAccount()
  {
    return this.info;
  }
  
  @Override
  public String getDisplayName()
  {
    // When extendType is 2 the display number is appended, for example name "News" and number
    // "123" give "News(123)".
    return this.info.extendType == 2 ? String.format("%s(%s)", this.info.name, String.valueOf(this.info.displayNumber)) : this.info.name;
  }
  
  @Override
  public Object getItem()
  {
    return getAccount();
  }
  
  @Override
  public String getKeyword()
  {
    return this.keyword;
  }
  
  @Override
  public String getSubtitle()
  {
    return null;
  }
  
  @Override
  public int getType()
  {
    return 0;
  }
  
  @Override
  public String getUin()
  {
    return String.valueOf(this.info.uin);
  }
  
  // Matches the name and its pinyin forms; the display number is only tried when the name gives no match.
  @Override
  public void match(String query)
  {
    this.score = Long.MIN_VALUE;
    if (((this.info.name != null) && (this.info.name.equalsIgnoreCase(query))) || ((this.namePinyin != null) && (this.namePinyin.equalsIgnoreCase(query)))
        || ((this.nameInitials != null) && (this.nameInitials.equalsIgnoreCase(query))))
    {
      // An exact hit sets bit 50 plus the flags, with no letter in the low bits, unlike the other
      // score paths.
      this.score = (0x4000000000000L | this.flags);
      // The exact match ignores case, but this test is case-sensitive. Bit 53 goes only when the
      // name equals the query as written or equals its own pinyin, otherwise bit 52.
      if ((this.info.name != null) && (!this.info.name.equals(query)) && (!this.info.name.equals(this.namePinyin))) {
        this.score += 4503599627370496L;
      } else {
        this.score += 9007199254740992L;
      }
    }
    else
    {
      // The name is searched with the query as typed, and the lowercase spelling forms with the
      // lowercased query. The best of the three scores wins.
      long nameScore = scoreSensitive(this.info.name, query, this.namePinyin);
      long pinyinScore = scoreLowercase(this.namePinyin, query, this.namePinyin);
      long initialsScore = scoreLowercase(this.nameInitials, query, this.namePinyin);
      this.score = Math.max(nameScore, pinyinScore);
      this.score = Math.max(this.score, initialsScore);
      if (this.score != Long.MIN_VALUE) {
        // Bit 53 is added when the best score came from the name text or the name equals its
        // pinyin, otherwise bit 52. A tie with nameScore counts as coming from the name.
        if ((this.score != nameScore) && (!this.info.name.equals(this.namePinyin))) {
          this.score += 4503599627370496L;
        } else {
          this.score += 9007199254740992L;
        }
      }
    }
    if (this.score != Long.MIN_VALUE)
    {
      this.score += (this.scoreOffset + 144115188075855872L);
    }
    else
    {
      String displayNumber = this.info.displayNumber;
      // The display number is tried only when extendType is 2 and it is non-empty. It follows the
      // exact, prefix and substring bits used for the friend uin.
      if ((!TextUtils.isEmpty(displayNumber)) && (this.info.extendType == 2))
      {
        if (displayNumber.equals(query))
        {
          long numberScore = 0x4000000000000L | this.flags | displayNumber.charAt(0);
          if (numberScore > this.score) {
            this.score = numberScore + 9007199254740992L;
          }
        }
        else
        {
          int index = displayNumber.indexOf(query);
          if (index >= 0)
          {
            long numberScore = (index == 0 ? 562949953421312L : 281474976710656L) | this.flags | displayNumber.charAt(0);
            if (numberScore > this.score) {
              this.score = numberScore + 9007199254740992L;
            }
          }
        }
        if (this.score != Long.MIN_VALUE) {
          this.score += (this.scoreOffset + 144115188075855872L);
        }
      }
    }
  }
  
  /**
   * Returns bit 49 for a prefix hit and bit 48 for a hit further in, plus the flags and the
   * pinyin's first letter. Returns Long.MIN_VALUE for a null text or no hit.
   */
  private long scoreLowercase(String text, String query, String pinyin)
  {
    if (text != null)
    {
      int index = text.indexOf(query.toLowerCase());
      if (index == 0) {
        return 0x2000000000000L | this.flags | ((pinyin != null) && (pinyin.length() > 0) ? pinyin.charAt(0) : '\0');
      }
      if (index > 0) {
        return 0x1000000000000L | this.flags | ((pinyin != null) && (pinyin.length() > 0) ? pinyin.charAt(0) : '\0');
      }
    }
    return Long.MIN_VALUE;
  }
  
  /**
   * Same tiers as scoreLowercase, but the query is searched in the text without changing its case.
   */
  private long scoreSensitive(String text, String query, String pinyin)
  {
    if (text != null)
    {
      int index = text.indexOf(query);
      if (index == 0) {
        return 0x2000000000000L | this.flags | ((pinyin != null) && (pinyin.length() > 0) ? pinyin.charAt(0) : '\0');
      }
      if (index > 0) {
        return 0x1000000000000L | this.flags | ((pinyin != null) && (pinyin.length() > 0) ? pinyin.charAt(0) : '\0');
      }
    }
    return Long.MIN_VALUE;
  }
}
