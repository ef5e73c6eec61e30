/*
 * Wraps one discussion member as a searchable item and scores a query against its names. The
 * constructor fetches the member's friend remark from the friends manager and computes lowercased
 * spell and initials forms of the remark, the discussion remark and the member name. match() tests
 * friend remark, discussion remark, member name and uin in turn, stops at the first field that
 * matches, and stores a packed score in matchValue and that field in matchType. getDisplayName
 * reads matchType to choose the title and, as a side effect, sets the subText that getSubText
 * formats, so it has to run first after each match.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ChnToSpell;

public class SearchableDiscussionMember
  extends IContactSearchable
{
  /**
   * Values stored in matchType, one for each field that can produce the score; getDisplayName
   * switches on them.
   */
  private static final int MATCH_INTE_REMARK = 2;
  private static final int MATCH_NAME = 1;
  private static final int MATCH_REMARK = 3;
  private static final int MATCH_UIN = 0;
  private QQAppInterface app;
  /**
   * OR-ed into every score together with the first character of the matched field's spell form, or
   * of the uin.
   */
  private long baseScore;
  private String inteRemarkInitials;
  private String inteRemarkSpell;
  private DiscussionMemberInfo member;
  private String memberNameInitials;
  private String memberNameSpell;
  private int matchType;
  /**
   * Set only for a friend whose remark is not empty; otherwise it stays null.
   */
  private String remark;
  private String remarkInitials;
  private String remarkSpell;
  private String subText;
  
  /**
   * matchWeight, which is inherited, is added to any score that match produces. ChnToSpell is
   * initialised before use; output of mode 1 is kept as the spell form and of mode 2 as the
   * initials, both lowercased to compare with the lowercased query.
   */
  @SuppressLint({"DefaultLocale"})
  public SearchableDiscussionMember(Context paramContext, QQAppInterface paramQQAppInterface, DiscussionMemberInfo paramDiscussionMemberInfo, long paramLong1, long paramLong2)
  {
    this.app = paramQQAppInterface;
    this.member = paramDiscussionMemberInfo;
    this.baseScore = paramLong1;
    this.matchWeight = paramLong2;
    ChnToSpell.init(paramContext);
    // If getManager returns null, no friend remark is looked up.
    FriendsManagerImp localFriendsManagerImp = (FriendsManagerImp)this.app.getManager(6);
    if (localFriendsManagerImp != null)
    {
      Friends localFriends = localFriendsManagerImp.findFriend(this.member.memberUin);
      if ((localFriends != null) && (localFriends.isFriend()) && (localFriends.remark != null) && (localFriends.remark.length() > 0))
      {
        this.remark = localFriends.remark;
        this.remarkSpell = ChnToSpell.toSpell(localFriends.remark, 1).toLowerCase();
        this.remarkInitials = ChnToSpell.toSpell(localFriends.remark, 2).toLowerCase();
      }
    }
    // Spell forms of the discussion remark are built only when there is no friend remark, so when
    // a friend remark exists, match compares the discussion remark only in its raw form.
    if ((this.remark == null) && (this.member.inteRemark != null) && (this.member.inteRemark.length() > 0))
    {
      this.inteRemarkSpell = ChnToSpell.toSpell(this.member.inteRemark, 1).toLowerCase();
      this.inteRemarkInitials = ChnToSpell.toSpell(this.member.inteRemark, 2).toLowerCase();
    }
    if ((this.member.memberName != null) && (this.member.memberName.length() > 0))
    {
      this.memberNameSpell = ChnToSpell.toSpell(this.member.memberName, 1).toLowerCase();
      this.memberNameInitials = ChnToSpell.toSpell(this.member.memberName, 2).toLowerCase();
    }
  }
  
  // Scores the query against friend remark, discussion remark, member name and uin, in that order of preference
  @SuppressLint({"DefaultLocale"})
  public void match(String paramString)
  {
    // Only the query is lowercased; raw remarks and names are compared as stored, so
    // case-insensitive hits come through the lowercased spell and initials forms.
    String str = paramString.toLowerCase();
    // Long.MIN_VALUE means no match. Each field's block returns once it produces a score, so
    // weaker fields are never tried after a hit.
    this.matchValue = Long.MIN_VALUE;
    if ((this.remark != null) && (this.remark.length() > 0))
    {
      // Partial branch: the query is searched for inside the raw remark, its spell form and its
      // initials.
      if ((!this.remark.equals(str)) && ((this.remarkSpell == null) || (!this.remarkSpell.equals(str))) && ((this.remarkInitials == null) || (!this.remarkInitials.equals(str))))
      {
        int i = this.remark.indexOf(str);
        int j;
        if (this.remarkSpell != null) {
          j = this.remarkSpell.indexOf(str);
        } else {
          j = -1;
        }
        int k;
        if (this.remarkInitials != null) {
          k = this.remarkInitials.indexOf(str);
        } else {
          k = -1;
        }
        if ((i >= 0) || (j >= 0) || (k >= 0))
        {
          // 2^49 if any of the three forms starts with the query, otherwise 2^48, OR-ed with
          // baseScore and the first character of the spell form.
          long l = ((i != 0) && (j != 0) && (k != 0) ? 281474976710656L : 562949953421312L) | (this.baseScore | ((this.remarkSpell != null) && (this.remarkSpell.length() > 0) ? this.remarkSpell.charAt(0) : '\000'));
          if (l > this.matchValue)
          {
            // Adds 2^53 when the raw remark contains the query or equals its own spell form, or
            // 2^52 for a hit through spell or initials only; 2^57 marks a friend-remark hit.
            this.matchValue = ((i < 0) && (!this.remark.equals(this.remarkSpell)) ? l + 4503599627370496L : l + 9007199254740992L) + 144115188075855872L;
            this.matchType = 3;
          }
        }
      }
      else
      {
        // Exact branch: 2^50 takes the place of the prefix and contains bits, so an exact hit
        // beats any partial hit with the same higher bits. Example: a query equal to the remark
        // gives 2^57 + 2^53 + (2^50 | baseScore | first spell character), then matchWeight is
        // added.
        long l = 0x4000000000000L | this.baseScore | ((this.remarkSpell != null) && (this.remarkSpell.length() > 0) ? this.remarkSpell.charAt(0) : '\000');
        if (l > this.matchValue)
        {
          this.matchValue = ((!this.remark.equals(str)) && (!this.remark.equals(this.remarkSpell)) ? l + 4503599627370496L : l + 9007199254740992L) + 144115188075855872L;
          this.matchType = 3;
        }
      }
      // Adding matchWeight only on a hit keeps an unmatched item at Long.MIN_VALUE.
      if (this.matchValue != Long.MIN_VALUE)
      {
        this.matchValue += this.matchWeight;
        return;
      }
    }
    // The same scheme, still topped with 2^57, applied to the discussion remark; reached only when
    // the friend remark is absent or did not match.
    if ((this.member.inteRemark != null) && (this.member.inteRemark.length() > 0))
    {
      if ((!this.member.inteRemark.equals(str)) && ((this.inteRemarkSpell == null) || (!this.inteRemarkSpell.equals(str))) && ((this.inteRemarkInitials == null) || (!this.inteRemarkInitials.equals(str))))
      {
        int i = this.member.inteRemark.indexOf(str);
        int j;
        if (this.inteRemarkSpell != null) {
          j = this.inteRemarkSpell.indexOf(str);
        } else {
          j = -1;
        }
        int k;
        if (this.inteRemarkInitials != null) {
          k = this.inteRemarkInitials.indexOf(str);
        } else {
          k = -1;
        }
        if ((i >= 0) || (j >= 0) || (k >= 0))
        {
          long l = ((i != 0) && (j != 0) && (k != 0) ? 281474976710656L : 562949953421312L) | (this.baseScore | ((this.inteRemarkSpell != null) && (this.inteRemarkSpell.length() > 0) ? this.inteRemarkSpell.charAt(0) : '\000'));
          if (l > this.matchValue)
          {
            this.matchValue = ((i < 0) && (!this.member.inteRemark.equals(this.inteRemarkSpell)) ? l + 4503599627370496L : l + 9007199254740992L) + 144115188075855872L;
            this.matchType = 2;
          }
        }
      }
      else
      {
        long l = 0x4000000000000L | this.baseScore | ((this.inteRemarkSpell != null) && (this.inteRemarkSpell.length() > 0) ? this.inteRemarkSpell.charAt(0) : '\000');
        if (l > this.matchValue)
        {
          this.matchValue = ((!this.member.inteRemark.equals(str)) && (!this.member.inteRemark.equals(this.inteRemarkSpell)) ? l + 4503599627370496L : l + 9007199254740992L) + 144115188075855872L;
          this.matchType = 2;
        }
      }
      if (this.matchValue != Long.MIN_VALUE)
      {
        this.matchValue += this.matchWeight;
        return;
      }
    }
    // The member name uses the same bits, but its top bit drops to 2^56 whenever a friend or
    // discussion remark exists. A name hit therefore ranks below the same kind of hit on a member
    // that has only a name.
    if ((this.member.memberName != null) && (this.member.memberName.length() > 0))
    {
      if ((!this.member.memberName.equals(str)) && ((this.memberNameSpell == null) || (!this.memberNameSpell.equals(str))) && ((this.memberNameInitials == null) || (!this.memberNameInitials.equals(str))))
      {
        int i = this.member.memberName.indexOf(str);
        int j;
        if (this.memberNameSpell != null) {
          j = this.memberNameSpell.indexOf(str);
        } else {
          j = -1;
        }
        int k;
        if (this.memberNameInitials != null) {
          k = this.memberNameInitials.indexOf(str);
        } else {
          k = -1;
        }
        if ((i >= 0) || (j >= 0) || (k >= 0))
        {
          long l1 = ((i != 0) && (j != 0) && (k != 0) ? 281474976710656L : 562949953421312L) | (this.baseScore | ((this.memberNameSpell != null) && (this.memberNameSpell.length() > 0) ? this.memberNameSpell.charAt(0) : '\000'));
          if (l1 > this.matchValue)
          {
            long l2;
            if ((i < 0) && (!this.member.memberName.equals(this.memberNameSpell))) {
              l2 = l1 + 4503599627370496L;
            } else {
              l2 = l1 + 9007199254740992L;
            }
            if ((TextUtils.isEmpty(this.remark)) && (TextUtils.isEmpty(this.member.inteRemark))) {
              this.matchValue = (l2 + 144115188075855872L);
            } else {
              this.matchValue = (l2 + 72057594037927936L);
            }
            this.matchType = 1;
          }
        }
      }
      else
      {
        long l1 = 0x4000000000000L | this.baseScore | ((this.memberNameSpell != null) && (this.memberNameSpell.length() > 0) ? this.memberNameSpell.charAt(0) : '\000');
        if (l1 > this.matchValue)
        {
          long l2;
          if ((!this.member.memberName.equals(str)) && (!this.member.memberName.equals(this.memberNameSpell))) {
            l2 = l1 + 4503599627370496L;
          } else {
            l2 = l1 + 9007199254740992L;
          }
          if ((TextUtils.isEmpty(this.remark)) && (TextUtils.isEmpty(this.member.inteRemark))) {
            this.matchValue = (l2 + 144115188075855872L);
          } else {
            this.matchValue = (l2 + 72057594037927936L);
          }
          this.matchType = 1;
        }
      }
      if (this.matchValue != Long.MIN_VALUE)
      {
        this.matchValue += this.matchWeight;
        return;
      }
    }
    // The uin has no spell forms: exact gives 2^50, a prefix 2^49 and a hit elsewhere 2^48, always
    // plus 2^53. Example: uin "12345" and query "234" give 2^48 | baseScore | '1', plus 2^53, plus
    // 2^56 if the member has a name.
    if (this.member.memberUin != null)
    {
      if (this.member.memberUin.equals(str))
      {
        long l1 = 0x4000000000000L | this.baseScore | this.member.memberUin.charAt(0);
        if (l1 > this.matchValue)
        {
          long l2 = l1 + 9007199254740992L;
          if ((TextUtils.isEmpty(this.remark)) && (TextUtils.isEmpty(this.member.inteRemark)) && (TextUtils.isEmpty(this.member.memberName))) {
            this.matchValue = (l2 + 144115188075855872L);
          } else {
            this.matchValue = (l2 + 72057594037927936L);
          }
          this.matchType = 0;
        }
      }
      else
      {
        int i = this.member.memberUin.indexOf(str);
        if (i >= 0)
        {
          long l1 = (i == 0 ? 562949953421312L : 281474976710656L) | this.baseScore | this.member.memberUin.charAt(0);
          if (l1 > this.matchValue)
          {
            long l2 = l1 + 9007199254740992L;
            if ((TextUtils.isEmpty(this.remark)) && (TextUtils.isEmpty(this.member.inteRemark)) && (TextUtils.isEmpty(this.member.memberName))) {
              this.matchValue = (l2 + 144115188075855872L);
            } else {
              this.matchValue = (l2 + 72057594037927936L);
            }
            this.matchType = 0;
          }
        }
      }
      if (this.matchValue != Long.MIN_VALUE) {
        this.matchValue += this.matchWeight;
      }
    }
  }
  
  /**
   * Face drawable for the member's uin, with face type 1.
   */
  public Drawable getAvatar()
  {
    return FaceDrawable.getFaceDrawable(this.app, 1, this.member.memberUin);
  }
  
  /**
   * Fixed category label; bindContactView shows it after the status prefix.
   */
  public String getCategoryName()
  {
    return "讨论组成员";
  }
  
  /**
   * For a uin or name hit, the friend remark and then the discussion remark are preferred as the
   * title, and the field that was hit becomes subText. For a remark hit, the remark is the title
   * and the uin the subText. Example: a name hit on a member with a discussion remark shows that
   * remark with the name below it.
   */
  public String getDisplayName()
  {
    String str;
    switch (this.matchType)
    {
    case 0: 
      if ((this.remark != null) && (this.remark.length() > 0))
      {
        str = this.remark;
        this.subText = this.member.memberUin;
        break;
      }
      if ((this.member.inteRemark != null) && (this.member.inteRemark.length() > 0))
      {
        str = this.member.inteRemark;
        this.subText = this.member.memberUin;
        break;
      }
      if ((this.member.memberName != null) && (this.member.memberName.length() > 0))
      {
        str = this.member.memberName;
        this.subText = this.member.memberUin;
        break;
      }
      // When there are no names at all, the uin is the title and subText keeps its previous value.
      str = this.member.memberUin;
      break;
    case 1: 
      if ((this.remark != null) && (this.remark.length() > 0))
      {
        str = this.remark;
        this.subText = this.member.memberName;
        break;
      }
      if ((this.member.inteRemark != null) && (this.member.inteRemark.length() > 0))
      {
        str = this.member.inteRemark;
        this.subText = this.member.memberName;
        break;
      }
      str = this.member.memberName;
      this.subText = this.member.memberUin;
      break;
    case 2: 
      str = this.member.inteRemark;
      this.subText = this.member.memberUin;
      break;
    case 3: 
      str = this.remark;
      this.subText = this.member.memberUin;
      break;
    default: 
      str = null;
      break;
    }
    return str;
  }
  
  public Drawable getExtraIcon()
  {
    return null;
  }
  
  public int getIconRes()
  {
    return 0;
  }
  
  public Object getMember()
  {
    return this.member;
  }
  
  /**
   * Wraps subText in parentheses, so "10001" becomes "(10001)"; returns null until getDisplayName
   * has set subText.
   */
  public String getSubText()
  {
    if (this.subText != null) {
      return String.format("(%s)", new Object[] { this.subText });
    }
    return null;
  }
  
  public String getUin()
  {
    return this.member.memberUin;
  }
}
