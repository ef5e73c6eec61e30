/*
 * Wraps a CircleBuddy as a searchable contact entry. The constructor builds the full spelling and
 * the initials of the remark and of the nickname through ChnToSpell. match scores a keyword
 * against these into matchWeight, and the getters give title, subtitle, face, label and uin for
 * display. The remark is scored first and any hit there ends the scoring; the nickname is tried
 * only when the remark is empty or misses. getTitle stores the alias that getSubTitle shows, so
 * getTitle must be called first.
 */
package com.tencent.mobileqq.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.CircleBuddy;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ChnToSpell;

public class ContactsSearchableCircleBuddy
  extends IContactSearchable
{
  /**
   * Values of displayMode read by getSourceLabel: 0 gives the fixed label, 1 gives customLabel and
   * 2 gives no label.
   */
  public static final int MODE_CIRCLE = 0;
  private static final int MODE_CIRCLE_ALT = 0;
  public static final int MODE_HIDDEN = 2;
  private static final int MODE_HIDDEN_ALT = 2;
  public static final int MODE_NAMED = 1;
  private static final int MODE_NAMED_ALT = 1;
  /**
   * Static, so every instance shares these flags; match sets both to true on a hit and nothing
   * here resets them.
   */
  public static boolean hasMatch;
  public static boolean hasResult;
  /**
   * Nickname stored by getTitle when a remark exists, otherwise null; getSubTitle reads it.
   */
  private String alias;
  /**
   * Low-order weight ORed into every hit; the shorter constructor passes 131072 (bit 17).
   */
  private long baseWeight;
  private CircleBuddy buddy;
  private QQAppInterface app;
  private int displayMode;
  private String nicknameInitials;
  private String customLabel;
  /**
   * 2 when the remark matched and 1 when the nickname did; a miss leaves the old value.
   */
  private int matchType;
  private String nicknamePinyin;
  private String remarkInitials;
  private String remarkPinyin;
  
  @Override
  public Object getData()
  {
    return getBuddy();
  }
  
  public ContactsSearchableCircleBuddy(Context context, QQAppInterface app, CircleBuddy buddy, long extraWeight, int displayMode, String customLabel)
  {
    this(context, app, buddy, 131072L, extraWeight, displayMode, customLabel);
  }
  
  public ContactsSearchableCircleBuddy(Context context, QQAppInterface app, CircleBuddy buddy, long baseWeight, long extraWeight, int displayMode, String customLabel)
  {
    this.buddy = buddy;
    this.extraWeight = extraWeight;
    this.baseWeight = baseWeight;
    this.app = app;
    this.displayMode = displayMode;
    this.customLabel = customLabel;
    // ChnToSpell must be initialised before toSpell runs. The spellings stay null when the remark
    // or nickname is null or empty, and match null-checks them before use.
    ChnToSpell.init(context);
    if ((buddy.remark != null) && (buddy.remark.length() != 0))
    {
      this.remarkPinyin = ChnToSpell.toSpell(buddy.remark, 1);
      this.remarkInitials = ChnToSpell.toSpell(buddy.remark, 2);
    }
    if ((buddy.nickName != null) && (buddy.nickName.length() != 0))
    {
      this.nicknamePinyin = ChnToSpell.toSpell(buddy.nickName, 1);
      this.nicknameInitials = ChnToSpell.toSpell(buddy.nickName, 2);
    }
  }
  
  @Override
  public void match(String keyword)
  {
    String remark;
    if (this.buddy.remark != null) {
      remark = this.buddy.remark.toLowerCase();
    } else {
      remark = null;
    }
    String nickName;
    if (this.buddy.nickName != null) {
      nickName = this.buddy.nickName.toLowerCase();
    } else {
      nickName = null;
    }
    String.valueOf(this.buddy.uin);
    String remarkPinyin = this.remarkPinyin;
    String remarkInitials = this.remarkInitials;
    String nicknamePinyin = this.nicknamePinyin;
    String nicknameInitials = this.nicknameInitials;
    String key = keyword.toLowerCase();
    // weight stays Long.MIN_VALUE until a field matches, so the later comparisons against
    // matchWeight also serve as the test for "no match".
    long weight = Long.MIN_VALUE;
    this.matchWeight = Long.MIN_VALUE;
    long bonus = 0L;
    // Bits 50, 49 and 48 mark an exact, a prefix and a substring match; the low bits hold the base weight and the first pinyin letter
    if ((remark != null) && (remark.length() != 0))
    {
      if (remark.equals(key))
      {
        // Example: remark "bob" and key "bob" give 2^50 | 131072 | the first character of
        // remarkPinyin, plus a 2^53 bonus.
        weight = 0x4000000000000L | this.baseWeight | ((remarkPinyin != null) && (remarkPinyin.length() > 0) ? remarkPinyin.charAt(0) : '\000');
        bonus = 9007199254740992L;
      }
      else if (((remarkPinyin != null) && (remarkPinyin.equals(key))) || ((remarkInitials != null) && (remarkInitials.equals(key))))
      {
        weight = 0x4000000000000L | this.baseWeight | ((remarkPinyin != null) && (remarkPinyin.length() > 0) ? remarkPinyin.charAt(0) : '\000');
        // A spelling hit gets the smaller 2^52 bonus unless the remark equals its own spelling, so
        // a hit on the typed name ranks above a spelling-only hit.
        if (!remark.equals(remarkPinyin)) {
          bonus = 4503599627370496L;
        } else {
          bonus = 9007199254740992L;
        }
      }
      else
      {
        int nameIndex = remark.indexOf(key);
        int pinyinIndex;
        if (remarkPinyin != null) {
          pinyinIndex = remarkPinyin.indexOf(key);
        } else {
          pinyinIndex = -1;
        }
        int initialsIndex;
        if (remarkInitials != null) {
          initialsIndex = remarkInitials.indexOf(key);
        } else {
          initialsIndex = -1;
        }
        if ((nameIndex >= 0) || (pinyinIndex >= 0) || (initialsIndex >= 0))
        {
          long matchBits;
          // It is a prefix match (bit 49) when any of the three strings starts with the key, and a
          // substring match (bit 48) otherwise. An empty key is found at index 0, so it counts as
          // a prefix.
          if ((nameIndex != 0) && (pinyinIndex != 0) && (initialsIndex != 0)) {
            matchBits = 281474976710656L;
          } else {
            matchBits = 562949953421312L;
          }
          weight = this.baseWeight | ((remarkPinyin != null) && (remarkPinyin.length() > 0) ? remarkPinyin.charAt(0) : '\000') | matchBits;
          // The 2^52 bonus is used only when the key was found in a spelling but not in the remark
          // itself.
          if ((nameIndex < 0) && (!remark.equals(remarkPinyin))) {
            bonus = 4503599627370496L;
          } else {
            bonus = 9007199254740992L;
          }
        }
      }
      // Any remark hit lifts weight above Long.MIN_VALUE. The result adds 2^57, the bonus and
      // extraWeight here and then returns, so the nickname is never scored and the final
      // extraWeight step does not run a second time.
      if (weight > this.matchWeight)
      {
        this.matchWeight = (144115188075855872L + weight + bonus + this.extraWeight);
        ContactsSearchableCircleBuddy.hasMatch = true;
        ContactsSearchableCircleBuddy.hasResult = true;
        this.matchType = 2;
        return;
      }
    }
    // Reached only when the remark is empty or had no hit; weight is still Long.MIN_VALUE at this
    // point.
    if ((nickName != null) && (nickName.length() != 0))
    {
      if (nickName.equals(key))
      {
        weight = 0x4000000000000L | this.baseWeight | ((nicknamePinyin != null) && (nicknamePinyin.length() != 0) ? nicknamePinyin.charAt(0) : '\000');
        bonus = 9007199254740992L;
      }
      else if ((!nicknamePinyin.equals(key)) && (!nicknameInitials.equals(key)))
      {
        int nameIndex = nickName.indexOf(key);
        int pinyinIndex;
        if (nicknamePinyin != null) {
          pinyinIndex = nicknamePinyin.indexOf(key);
        } else {
          pinyinIndex = -1;
        }
        int initialsIndex;
        if (nicknameInitials != null) {
          initialsIndex = nicknameInitials.indexOf(key);
        } else {
          initialsIndex = -1;
        }
        if ((nameIndex >= 0) || (pinyinIndex >= 0) || (initialsIndex >= 0))
        {
          long matchBits;
          if ((nameIndex != 0) && (pinyinIndex != 0) && (initialsIndex != 0)) {
            matchBits = 281474976710656L;
          } else {
            matchBits = 562949953421312L;
          }
          weight = matchBits | (this.baseWeight | ((nicknamePinyin != null) && (nicknamePinyin.length() > 0) ? nicknamePinyin.charAt(0) : '\000'));
          if ((nameIndex < 0) && (!nickName.equals(nicknamePinyin))) {
            bonus = 4503599627370496L;
          } else {
            bonus = 9007199254740992L;
          }
        }
      }
      else
      {
        weight = 0x4000000000000L | this.baseWeight | ((nicknamePinyin != null) && (nicknamePinyin.length() != 0) ? nicknamePinyin.charAt(0) : '\000');
        if (!nickName.equals(nicknamePinyin)) {
          bonus = 4503599627370496L;
        } else {
          bonus = 9007199254740992L;
        }
      }
      if (weight > this.matchWeight)
      {
        // A nickname hit gets 2^57 only when there is no remark and 2^56 otherwise, so it ranks
        // below buddies whose remark matched.
        if (TextUtils.isEmpty(remark)) {
          this.matchWeight = (weight + 144115188075855872L);
        } else {
          this.matchWeight = (weight + 72057594037927936L);
        }
        this.matchWeight += bonus;
        this.matchType = 1;
      }
    }
    // extraWeight is added only on a hit, so a miss leaves matchWeight at exactly Long.MIN_VALUE.
    if (this.matchWeight != Long.MIN_VALUE)
    {
      this.matchWeight += this.extraWeight;
      ContactsSearchableCircleBuddy.hasMatch = true;
      ContactsSearchableCircleBuddy.hasResult = true;
    }
  }
  
  @Override
  public String getTitle()
  {
    String remark = this.buddy.remark;
    String nickName = this.buddy.nickName;
    // The title shows the remark, and the nickname becomes the alias. When the remark is empty the
    // nickname is shown alone and the alias is cleared.
    if (TextUtils.isEmpty(remark))
    {
      remark = nickName;
      this.alias = null;
    }
    else
    {
      this.alias = nickName;
    }
    return remark;
  }
  
  @Override
  public Drawable getFaceDrawable()
  {
    return FaceDrawable.getFaceDrawable(this.app, 1, String.valueOf(this.buddy.uin));
  }
  
  @Override
  public int getFaceResId()
  {
    return 0;
  }
  
  @Override
  public Drawable getTagDrawable()
  {
    return null;
  }
  
  @Override
  public String getSubTitle()
  {
    if (!TextUtils.isEmpty(this.alias)) {
      // Example: alias "Bob" gives "(Bob)"; with no alias there is no subtitle.
      return String.format("(%s)", new Object[] { this.alias });
    }
    return null;
  }
  
  @Override
  public String getSourceLabel()
  {
    String label = "人脉圈";
    // Any mode other than 0, 1 or 2 keeps the fixed label.
    switch (this.displayMode)
    {
    default: 
      break;
    case 2: 
      label = null;
      break;
    case 0: 
      label = "人脉圈";
      break;
    case 1: 
      label = this.customLabel;
    }
    return label;
  }
  
  public CircleBuddy getBuddy()
  {
    return this.buddy;
  }
  
  @Override
  public String getUin()
  {
    return this.buddy.uin;
  }
}
