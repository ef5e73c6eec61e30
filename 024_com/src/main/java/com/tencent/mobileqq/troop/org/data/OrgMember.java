package com.tencent.mobileqq.troop.org.data;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.mobileqq.persistence.unique;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Org member row keyed by mem_id (troop uin followed by member uin); sorts by mJianPing, then
 * memUin.
 */
public class OrgMember
  extends Entity
  implements Serializable, Comparable
{
  public static final int MATCH_MEMBER_CARD = 1;
  public static final int MATCH_MEMBER_NICK = 3;
  public static final int MATCH_MEMBER_NONE = -1;
  public static final int MATCH_MEMBER_REMARK = 2;
  public static final int MATCH_MEMBER_UIN = 4;
  public static final int MATCH_ORG = 5;
  public static final int STATE_NONE = 0;
  public static final int STATE_OFF_LINE = 2;
  public static final int STATE_ON_LINE = 1;
  public String derectLeaderUin;
  public String mJianPing;
  public String mName;
  public String mOrgs;
  @notColumn
  public List mOrgList = new ArrayList();
  public String mPinying;
  public String memUin;
  @unique
  public String mem_id;
  public String memberCard;
  public String memberCardJianPing;
  public String memberCardPingying;
  public String nickName;
  public String nickNameJianPing;
  public String nickNamePingying;
  public String phoneNum;
  public String position;
  public String remark;
  public String remarkJianPing;
  public String remarkPingying;
  public int status = 0;
  public long timeStamp;
  public String troopUin;
  
  public int compareTo(Object paramObject)
  {
    return compareTo((OrgMember)paramObject);
  }
  
  /**
   * Whole-number test on the ids in the raw mOrgs text, so id 12 does not match a string holding
   * only 123.
   */
  boolean isInOrg(long paramLong)
  {
    if (this.mOrgs != null) {
      for (String str : this.mOrgs.split("\\D+")) {
        if (str.equals("" + paramLong)) {
          return true;
        }
      }
    }
    return false;
  }
  
  public boolean equals(Object paramObject)
  {
    if ((paramObject instanceof OrgMember))
    {
      OrgMember localOrgMember = (OrgMember)paramObject;
      // Throws if this mem_id is null; a different mem_id still falls back to Entity equality.
      if (this.mem_id.equals(localOrgMember.mem_id)) {
        return true;
      }
      return super.equals(paramObject);
    }
    return false;
  }
  
  public int compareTo(OrgMember paramOrgMember)
  {
    // Members with no mJianPing sort after all others and only tie-break by memUin when both lack
    // it.
    if ((this.mJianPing == null) && (paramOrgMember.mJianPing == null)) {
      return this.memUin.compareTo(paramOrgMember.memUin);
    }
    if (this.mJianPing == null) {
      return 1;
    }
    if (paramOrgMember.mJianPing == null) {
      return -1;
    }
    return this.mJianPing.compareToIgnoreCase(paramOrgMember.mJianPing);
  }
  
  public void constructBasicInfo(QQAppInterface paramQQAppInterface, String paramString1, String paramString2)
  {
    // mem_id is the plain concatenation of troop and member uin, with no separator.
    this.mem_id = (paramString1 + paramString2);
    this.troopUin = paramString1;
    this.memUin = paramString2;
    this.mName = ContactUtils.getTroopMemberName(paramQQAppInterface, paramString1, paramString2);
    if (this.mName != null)
    {
      this.mPinying = ChnToSpell.getSpell(this.mName, 1);
      this.mJianPing = ChnToSpell.getSpell(this.mName, 2);
    }
    refreshNames(paramQQAppInterface);
  }
  
  /**
   * Checks card, then remark, then nick, then uin; the first field group that matches decides
   * matchType (1 to 4), otherwise -1.
   */
  public OrgMember$MatchInfo match(String paramString)
  {
    OrgMember$MatchInfo localMatchInfo = new OrgMember$MatchInfo();
    // These two system uins never match any query.
    if ((this.memUin.equals("10000")) || (this.memUin.equals("1000000")))
    {
      localMatchInfo.matchType = -1;
      return localMatchInfo;
    }
    testMatch(paramString, new String[] { this.memberCard, this.memberCardJianPing, this.memberCardPingying }, localMatchInfo);
    if (localMatchInfo.matched)
    {
      localMatchInfo.matchType = 1;
      return localMatchInfo;
    }
    testMatch(paramString, new String[] { this.remark, this.remarkPingying, this.remarkJianPing }, localMatchInfo);
    if (localMatchInfo.matched)
    {
      localMatchInfo.matchType = 2;
      return localMatchInfo;
    }
    testMatch(paramString, new String[] { this.nickName, this.nickNamePingying, this.nickNameJianPing }, localMatchInfo);
    if (localMatchInfo.matched)
    {
      localMatchInfo.matchType = 3;
      return localMatchInfo;
    }
    testMatch(paramString, new String[] { this.memUin }, localMatchInfo);
    if (localMatchInfo.matched)
    {
      localMatchInfo.matchType = 4;
      return localMatchInfo;
    }
    localMatchInfo.matchType = -1;
    return localMatchInfo;
  }
  
  // Records the first candidate that equals or contains the lowercased query
  public static void testMatch(String paramString, String[] paramArrayOfString, OrgMember$MatchInfo paramMatchInfo)
  {
    // Only the query is lowercased; candidates are compared as stored, so uppercase candidates can
    // only match by containing the lowercased query.
    if (paramString != null) {
      paramString = paramString.toLowerCase();
    }
    if ((paramArrayOfString == null) || (paramString == null)) {
      return;
    }
    int i = 0;
    while (i < paramArrayOfString.length)
    {
      String str = paramArrayOfString[i];
      if (str != null)
      {
        // Exact equality returns before the substring test, so exact stays true only for a
        // whole-string hit; exact is never reset, so reuse a fresh MatchInfo.
        if (str.equals(paramString))
        {
          paramMatchInfo.exact = true;
          paramMatchInfo.matchStart = 0;
          paramMatchInfo.matched = true;
          paramMatchInfo.matchedIndex = i;
          return;
        }
        int j = str.indexOf(paramString);
        if (j >= 0)
        {
          paramMatchInfo.matchStart = j;
          paramMatchInfo.matched = true;
          paramMatchInfo.matchedIndex = i;
          return;
        }
      }
      i += 1;
    }
    // A null query or null array returns here untouched, leaving matched and matchStart as they
    // were.
    paramMatchInfo.matched = false;
    paramMatchInfo.matchStart = -1;
  }
  
  /**
   * Friend data fills nick and remark first; the troop member's friendnick is used only when no
   * friend nick was set, and empty names get empty spellings.
   */
  public void refreshNames(QQAppInterface paramQQAppInterface)
  {
    this.mName = ContactUtils.getTroopMemberName(paramQQAppInterface, this.troopUin, this.memUin);
    FriendsManager localFriendsManager = (FriendsManager)paramQQAppInterface.getManager(50);
    if (localFriendsManager != null)
    {
      Friends localFriends = localFriendsManager.findFriend(this.memUin);
      if (localFriends != null)
      {
        this.nickName = localFriends.name;
        if (!TextUtils.isEmpty(this.nickName))
        {
          this.nickNamePingying = ChnToSpell.getSpell(this.nickName, 1);
          this.nickNameJianPing = ChnToSpell.getSpell(this.nickName, 2);
        }
        else
        {
          this.nickNameJianPing = "";
          this.nickNamePingying = "";
        }
        this.remark = localFriends.remark;
        if (!TextUtils.isEmpty(this.remark))
        {
          this.remarkPingying = ChnToSpell.getSpell(this.remark, 1);
          this.remarkJianPing = ChnToSpell.getSpell(this.remark, 2);
        }
        else
        {
          this.remarkJianPing = "";
          this.remarkPingying = "";
        }
      }
    }
    // Unlike the friends manager, this manager is used without a null check.
    TroopMemberInfo localTroopMemberInfo = ((TroopManager)paramQQAppInterface.getManager(51)).getTroopMemberInfo(this.troopUin, this.memUin);
    if (localTroopMemberInfo != null)
    {
      this.memberCard = localTroopMemberInfo.troopnick;
      if (!TextUtils.isEmpty(this.memberCard))
      {
        this.memberCardPingying = ChnToSpell.getSpell(this.memberCard, 1);
        this.memberCardJianPing = ChnToSpell.getSpell(this.memberCard, 2);
      }
      else
      {
        this.memberCardPingying = "";
        this.memberCardJianPing = "";
      }
      if (this.nickName == null)
      {
        this.nickName = localTroopMemberInfo.friendnick;
        if (!TextUtils.isEmpty(this.nickName))
        {
          this.nickNamePingying = ChnToSpell.getSpell(this.nickName, 1);
          this.nickNameJianPing = ChnToSpell.getSpell(this.nickName, 2);
        }
        else
        {
          this.nickNameJianPing = "";
          this.nickNamePingying = "";
        }
      }
    }
  }
  
  /**
   * Builds the display pair for a matchType; case 4 shows mName rather than the uin, and any other
   * type gives null.
   */
  public Pair getSearchResultName(int paramInt)
  {
    Pair localPair = null;
    switch (paramInt)
    {
    case 1: 
      localPair = new Pair(this.memberCard, "(" + this.memUin + ")");
      break;
    case 2: 
      localPair = new Pair(this.remark, "(" + this.nickName + ")");
      break;
    case 3: 
      localPair = new Pair(this.nickName, "(" + this.memUin + ")");
      break;
    case 4: 
      localPair = new Pair(this.mName, "(" + this.memUin + ")");
      break;
    default: 
      break;
    }
    return localPair;
  }
}
