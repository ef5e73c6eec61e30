/*
 * Wraps a PhoneContact as a searchable contact entry. The constructor lowercases the name and the
 * contact's stored full and initial spellings. match scores a keyword against these and against
 * the mobile number, writing the result to matchWeight. Name hits are tried first and return at
 * once; the mobile number is checked only when the name is empty or misses, and its hits rank
 * lower. The getters give the name, the number, a resource label and an identifier.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneContact;

public class ContactsSearchablePhoneContact
  extends IContactSearchable
{
  /**
   * Low-order weight ORed into every hit; the shorter constructor passes 65536 (bit 16).
   */
  private long baseWeight;
  private Context context;
  public PhoneContact contact;
  private String fullPinyin;
  private String initialPinyin;
  private String mobile;
  private String name;
  
  @Override
  public Object getData()
  {
    return getContact();
  }
  
  public ContactsSearchablePhoneContact(Context context, QQAppInterface app, PhoneContact contact, long extraWeight)
  {
    this(context, app, contact, 65536L, extraWeight);
  }
  
  @SuppressLint({"DefaultLocale"})
  public ContactsSearchablePhoneContact(Context context, QQAppInterface app, PhoneContact contact, long baseWeight, long extraWeight)
  {
    this.context = context;
    this.extraWeight = extraWeight;
    this.baseWeight = baseWeight;
    this.contact = contact;
    this.name = contact.name;
    if (this.name != null) {
      this.name = this.name.toLowerCase();
    }
    this.mobile = contact.mobileNo;
    // pinyinAll and pinyinInitial are lowercased with no null check, so the contact must supply
    // both.
    this.fullPinyin = contact.pinyinAll.toLowerCase();
    this.initialPinyin = contact.pinyinInitial.toLowerCase();
  }
  
  @Override
  @SuppressLint({"DefaultLocale"})
  public void match(String keyword)
  {
    String key = keyword.toLowerCase();
    this.matchWeight = Long.MIN_VALUE;
    // Bits 50, 49 and 48 mark an exact, a prefix and a substring match; the low bits hold the base weight and the first letter
    if ((this.name != null) && (this.name.length() != 0))
    {
      long weight;
      if (this.name.equals(key))
      {
        char first;
        if ((this.fullPinyin != null) && (this.fullPinyin.length() > 0)) {
          first = this.fullPinyin.charAt(0);
        } else {
          first = '\000';
        }
        // Example: name "ann" with key "ann" gives 2^50 | 65536 | the first character of
        // fullPinyin, plus 2^53.
        weight = 0x4000000000000L | this.baseWeight | first;
        weight += 9007199254740992L;
      }
      else
      {
        int pinyinMatch;
        if ((this.fullPinyin != null) && (this.fullPinyin.equals(key))) {
          pinyinMatch = 1;
        } else if ((this.initialPinyin != null) && (this.initialPinyin.equals(key))) {
          pinyinMatch = 1;
        } else {
          pinyinMatch = 0;
        }
        if (pinyinMatch != 0)
        {
          char first;
          if ((this.fullPinyin != null) && (this.fullPinyin.length() > 0)) {
            first = this.fullPinyin.charAt(0);
          } else {
            first = '\000';
          }
          weight = 0x4000000000000L | this.baseWeight | first;
          // A spelling-only exact hit gets 2^52 instead of 2^53, unless the name is identical to
          // its full spelling.
          weight += (!this.name.equals(this.fullPinyin) ? 4503599627370496L : 9007199254740992L);
        }
        else
        {
          int nameIndex = this.name.indexOf(key);
          int pinyinIndex;
          if (this.fullPinyin != null) {
            pinyinIndex = this.fullPinyin.indexOf(key);
          } else {
            pinyinIndex = -1;
          }
          int initialIndex;
          if (this.initialPinyin != null) {
            initialIndex = this.initialPinyin.indexOf(key);
          } else {
            initialIndex = -1;
          }
          if ((nameIndex < 0) && (pinyinIndex < 0) && (initialIndex < 0))
          {
            weight = Long.MIN_VALUE;
          }
          else
          {
            long matchBits;
            // Bit 49 is set when any string starts with the key, and bit 48 otherwise. An empty
            // key is found at index 0 of a non-empty name, so it counts as a prefix hit.
            if ((nameIndex == 0) || (pinyinIndex == 0) || (initialIndex == 0)) {
              matchBits = 562949953421312L;
            } else {
              matchBits = 281474976710656L;
            }
            char first;
            if ((this.fullPinyin != null) && (this.fullPinyin.length() > 0)) {
              first = this.fullPinyin.charAt(0);
            } else {
              first = '\000';
            }
            weight = this.baseWeight | first | matchBits;
            if (weight > this.matchWeight) {
              if ((nameIndex < 0) && (!this.name.equals(this.fullPinyin))) {
                weight += 4503599627370496L;
              } else {
                weight += 9007199254740992L;
              }
            }
          }
        }
      }
      // On a name hit the result is 2^57 + weight + extraWeight, and the method returns, skipping
      // the mobile check and the final addition. On a miss weight is Long.MIN_VALUE and the mobile
      // number is tried.
      if (weight > this.matchWeight)
      {
        this.matchWeight = (144115188075855872L + weight + this.extraWeight);
        return;
      }
    }
    // Mobile hits add 2^53 and 2^56 instead of 2^57, so they rank below any name hit. Example: a
    // number starting with the key gives bit 49 | 65536 | its first digit, plus 2^53 + 2^56.
    if (this.mobile != null)
    {
      if (this.mobile.equals(key))
      {
        long weight = 0x4000000000000L | this.baseWeight | this.mobile.charAt(0);
        if (weight > this.matchWeight) {
          this.matchWeight = (weight + 9007199254740992L + 72057594037927936L);
        }
      }
      else
      {
        int mobileIndex = this.mobile.indexOf(key);
        if (mobileIndex >= 0)
        {
          long weight;
          if (mobileIndex == 0) {
            weight = 562949953421312L;
          } else {
            weight = 281474976710656L;
          }
          weight = weight | this.baseWeight | this.mobile.charAt(0);
          if (weight > this.matchWeight) {
            this.matchWeight = (weight + 9007199254740992L + 72057594037927936L);
          }
        }
      }
    }
    // extraWeight is added only after a mobile hit, so a miss stays Long.MIN_VALUE.
    if (this.matchWeight != Long.MIN_VALUE) {
      this.matchWeight += this.extraWeight;
    }
  }
  
  @Override
  public String getTitle()
  {
    // A null name is formatted as the text "null".
    return String.format("%s", new Object[] { this.contact.name });
  }
  
  @Override
  public Drawable getFaceDrawable()
  {
    return null;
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
  public String getSourceLabel()
  {
    return this.context.getString(2131498349);
  }
  
  @Override
  public String getSubTitle()
  {
    return String.format("(%s)", new Object[] { this.contact.mobileNo });
  }
  
  public PhoneContact getContact()
  {
    return this.contact;
  }
  
  @Override
  public String getUin()
  {
    String uin = this.contact.uin;
    // When there is no real uin (null or "0"), the nation code joined to the mobile number serves
    // as the identifier.
    if ((uin == null) || (uin.equals("0"))) {
      uin = this.contact.nationCode + this.contact.mobileNo;
    }
    return uin;
  }
}
