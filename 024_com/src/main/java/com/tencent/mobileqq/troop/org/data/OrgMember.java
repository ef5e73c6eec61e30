/*
 * Holds one troop member's display names with two ChnToSpell spellings of each, fills them from
 * contact, friend and troop-member lookups, and tests them against a search keyword.
 * constructBasicInfo sets troopUin and memUin and must run before refreshNames or match, which
 * both read them. match tries card, remark, nickname and then uin through testMatch, and the
 * matchType it stores picks the label pair that getSearchResultName builds. Sorting uses mJianPing
 * and falls back to memUin.
 */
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

public class OrgMember
  extends Entity
  implements Serializable, Comparable
{
  /**
   * These are the matchType codes that match sets and getSearchResultName reads; MATCH_ORG is set
   * by TroopOrg.match instead.
   */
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
  /**
   * Raw org id text that isInOrg scans; mOrgList below is not a column and holds the TroopOrg
   * objects that createMyOrg reads.
   */
  public String mOrgs;
  @notColumn
  public List mOrgList = new ArrayList();
  public String mPinying;
  public String memUin;
  /**
   * Unique key built by constructBasicInfo from troopUin followed by memUin; equals compares only
   * this when both objects are OrgMember.
   */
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
  
  public int compareTo(Object obj)
  {
    return compareTo((OrgMember)obj);
  }
  
  /**
   * Whole-number test on the ids in the raw mOrgs text, so id 12 does not match a string holding
   * only 123.
   */
  boolean isInOrg(long uin)
  {
    if (this.mOrgs != null) {
      // Splitting on runs of non-digits turns text such as "[12,345]" into "", "12" and "345"; the
      // leading empty piece never equals a number.
      for (String str : this.mOrgs.split("\\D+")) {
        if (str.equals("" + uin)) {
          return true;
        }
      }
    }
    return false;
  }
  
  public boolean equals(Object obj)
  {
    if ((obj instanceof OrgMember))
    {
      OrgMember other = (OrgMember)obj;
      if (this.mem_id.equals(other.mem_id)) {
        return true;
      }
      // Different mem_id values still fall back to the Entity equality check.
      return super.equals(obj);
    }
    return false;
  }
  
  public int compareTo(OrgMember other)
  {
    // Members without mJianPing sort after those with one, for example "ab" against null gives -1;
    // two nulls order by memUin as text.
    if ((this.mJianPing == null) && (other.mJianPing == null)) {
      return this.memUin.compareTo(other.memUin);
    }
    if (this.mJianPing == null) {
      return 1;
    }
    if (other.mJianPing == null) {
      return -1;
    }
    return this.mJianPing.compareToIgnoreCase(other.mJianPing);
  }
  
  public void constructBasicInfo(QQAppInterface app, String groupUin, String memberUin)
  {
    // Group "100" and member "200" give mem_id "100200".
    this.mem_id = (groupUin + memberUin);
    this.troopUin = groupUin;
    this.memUin = memberUin;
    // Only mName gets spellings here; refreshNames below reads mName again but does not recompute
    // mPinying or mJianPing.
    this.mName = ContactUtils.getTroopMemberName(app, groupUin, memberUin);
    if (this.mName != null)
    {
      this.mPinying = ChnToSpell.getSpell(this.mName, 1);
      this.mJianPing = ChnToSpell.getSpell(this.mName, 2);
    }
    refreshNames(app);
  }
  
  public OrgMember$MatchInfo match(String keyword)
  {
    OrgMember$MatchInfo matchInfo = new OrgMember$MatchInfo();
    // These two uins always get matchType -1 without testing any name.
    if ((this.memUin.equals("10000")) || (this.memUin.equals("1000000")))
    {
      matchInfo.matchType = -1;
      return matchInfo;
    }
    // The first group that matches wins, so a card hit hides a remark hit. The card group lists
    // its JianPing form before its Pingying form, unlike the remark and nickname groups, and that
    // order decides matchedIndex.
    testMatch(keyword, new String[] { this.memberCard, this.memberCardJianPing, this.memberCardPingying }, matchInfo);
    if (matchInfo.matched)
    {
      matchInfo.matchType = 1;
      return matchInfo;
    }
    testMatch(keyword, new String[] { this.remark, this.remarkPingying, this.remarkJianPing }, matchInfo);
    if (matchInfo.matched)
    {
      matchInfo.matchType = 2;
      return matchInfo;
    }
    testMatch(keyword, new String[] { this.nickName, this.nickNamePingying, this.nickNameJianPing }, matchInfo);
    if (matchInfo.matched)
    {
      matchInfo.matchType = 3;
      return matchInfo;
    }
    testMatch(keyword, new String[] { this.memUin }, matchInfo);
    if (matchInfo.matched)
    {
      matchInfo.matchType = 4;
      return matchInfo;
    }
    // matched is already false here because the uin test just cleared it.
    matchInfo.matchType = -1;
    return matchInfo;
  }
  
  // Records the first candidate that equals or contains the lowercased query
  public static void testMatch(String keyword, String[] candidates, OrgMember$MatchInfo result)
  {
    // A null keyword or candidate array returns at once and leaves result unchanged; only the
    // keyword is lowercased, not the candidates.
    if (keyword != null) {
      keyword = keyword.toLowerCase();
    }
    if ((candidates == null) || (keyword == null)) {
      return;
    }
    int i = 0;
    while (i < candidates.length)
    {
      String str = candidates[i];
      if (str != null)
      {
        // Only an exact hit sets exact, and a contains hit does not reset it. Keyword "Li" against
        // {"zhangli"} becomes "li", is found at 5, and sets matchStart 5 and matchedIndex 0.
        if (str.equals(keyword))
        {
          result.exact = true;
          result.matchStart = 0;
          result.matched = true;
          result.matchedIndex = i;
          return;
        }
        int j = str.indexOf(keyword);
        if (j >= 0)
        {
          result.matchStart = j;
          result.matched = true;
          result.matchedIndex = i;
          return;
        }
      }
      i += 1;
    }
    // matchedIndex and exact keep whatever an earlier call left in this result.
    result.matched = false;
    result.matchStart = -1;
  }
  
  public void refreshNames(QQAppInterface app)
  {
    this.mName = ContactUtils.getTroopMemberName(app, this.troopUin, this.memUin);
    // Nickname and remark change only when the friend manager exists and the uin is a friend;
    // otherwise they keep their earlier values.
    FriendsManager friendsManager = (FriendsManager)app.getManager(50);
    if (friendsManager != null)
    {
      Friends friend = friendsManager.findFriend(this.memUin);
      if (friend != null)
      {
        this.nickName = friend.name;
        // An empty or null name gets "" spellings rather than null.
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
        this.remark = friend.remark;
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
    // Without troop member info, the card fields and a missing nickname stay as they were.
    TroopMemberInfo memberInfo = ((TroopManager)app.getManager(51)).getTroopMemberInfo(this.troopUin, this.memUin);
    if (memberInfo != null)
    {
      this.memberCard = memberInfo.troopnick;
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
      // The troop friendnick is used only when nickName is still null, so an empty friend name set
      // above blocks this fallback.
      if (this.nickName == null)
      {
        this.nickName = memberInfo.friendnick;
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
   * Returns a main label and a bracketed secondary label for matchType 1 to 4, and null for any
   * other type; type 2 with remark "Bob" and nickname "Robert" gives ("Bob", "(Robert)").
   */
  public Pair getSearchResultName(int type)
  {
    Pair namePair = null;
    switch (type)
    {
    case 1: 
      namePair = new Pair(this.memberCard, "(" + this.memUin + ")");
      break;
    case 2: 
      namePair = new Pair(this.remark, "(" + this.nickName + ")");
      break;
    case 3: 
      namePair = new Pair(this.nickName, "(" + this.memUin + ")");
      break;
    case 4: 
      namePair = new Pair(this.mName, "(" + this.memUin + ")");
      break;
    default: 
      break;
    }
    return namePair;
  }
}
