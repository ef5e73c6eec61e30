/*
 * Stores one organization node of a troop and links nodes into a tree in memory. mSubOrgList
 * children, mOrgMembers and mParentOrg are not stored as columns. The static helpers flatten a
 * subtree or list the direct children. match tests the name and two spellings through
 * OrgMember.testMatch. createMyOrg groups one member's orgs under a single node. Equality and
 * ordering both use mOrg_id, and ordering reads it as a number.
 */
package com.tencent.mobileqq.troop.org.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.mobileqq.persistence.unique;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class TroopOrg
  extends Entity
  implements Serializable, Comparable
{
  private static final long serialVersionUID = 1L;
  public int isDelete;
  public int isMyOrg;
  public int isRoot;
  public int level;
  public String mMemUins;
  public long mMemNum;
  public String mMgrUin;
  public String mMyUin;
  @notColumn
  public List mOrgMembers = Collections.synchronizedList(new ArrayList());
  public String mOrgName;
  public String mOrg_id;
  @notColumn
  TroopOrg mParentOrg;
  public String mParentId = "";
  public String mSubOrgs;
  @notColumn
  public Map mSubOrgList = Collections.synchronizedMap(new HashMap());
  @notColumn
  public int position;
  @notColumn
  public boolean isSelected;
  @notColumn
  public int pY;
  public String troopUin;
  @unique
  public String uniId;
  public long updateTime;
  
  public int compareTo(Object obj)
  {
    return compareTo((TroopOrg)obj);
  }
  
  /**
   * Pre-order flattening of the tree into orgs; child order follows map key order.
   */
  public static List orgToList(List orgs, TroopOrg org)
  {
    if ((orgs != null) && (org != null))
    {
      orgs.add(org);
      // Each child is added after its parent, then its own children after it; the tree must have
      // no cycles, and a node reachable twice is added twice.
      Iterator keyIterator = org.mSubOrgList.keySet().iterator();
      while (keyIterator.hasNext()) {
        orgToList(orgs, (TroopOrg)org.mSubOrgList.get((String)keyIterator.next()));
      }
    }
    return orgs;
  }
  
  public static List getSubOrgList(TroopOrg org)
  {
    // Only direct children go into the new list, in map key order.
    ArrayList subOrgs = new ArrayList();
    Iterator keyIterator = org.mSubOrgList.keySet().iterator();
    while (keyIterator.hasNext()) {
      subOrgs.add((TroopOrg)org.mSubOrgList.get((String)keyIterator.next()));
    }
    return subOrgs;
  }
  
  public boolean equals(Object obj)
  {
    if ((obj instanceof TroopOrg))
    {
      obj = (TroopOrg)obj;
      // Two orgs with the same mOrg_id are equal whatever their other fields.
      return this.mOrg_id.equals(((TroopOrg)obj).mOrg_id);
    }
    return super.equals(obj);
  }
  
  public int compareTo(TroopOrg org)
  {
    int i = -1;
    if (org == null) {
      return i;
    }
    // Ids compare as numbers, so "9" sorts before "10"; an id that is not a number makes parseLong
    // throw, and a null argument gives -1.
    long l1 = Long.parseLong(this.mOrg_id);
    long l2 = Long.parseLong(org.mOrg_id);
    if (l1 > l2) {
      return 1;
    }
    if (l1 == l2) {
      return 0;
    }
    if (l1 >= l2) {
      i = 0;
    }
    return i;
  }
  
  public OrgMember$MatchInfo match(String keyword)
  {
    OrgMember$MatchInfo matchInfo = new OrgMember$MatchInfo();
    // With a null name nothing is tested, matched stays false and matchType keeps the value the
    // new MatchInfo starts with.
    if (this.mOrgName != null)
    {
      String str1 = ChnToSpell.getSpell(this.mOrgName, 1);
      String str2 = ChnToSpell.getSpell(this.mOrgName, 2);
      OrgMember.testMatch(keyword, new String[] { this.mOrgName, str1, str2 }, matchInfo);
      if (matchInfo.matched) {
        matchInfo.matchType = 5;
      }
    }
    return matchInfo;
  }
  
  public static TroopOrg createMyOrg(OrgMember member)
  {
    TroopOrg myOrg = null;
    // A null member or one with no orgs yields null.
    if ((member != null) && (member.mOrgList.size() > 0))
    {
      myOrg = new TroopOrg();
      myOrg.mOrgName = "我的小组";
      myOrg.mOrg_id = member.memUin;
      myOrg.troopUin = member.troopUin;
      // With two or more orgs a new node takes the member's uin as its id and each non-null org as
      // a child, keeps the ids as JSON text such as ["3","7"] in mSubOrgs, and sets isMyOrg. With
      // exactly one org, that org itself is returned unchanged, with no isMyOrg flag or new name.
      if (member.mOrgList.size() > 1)
      {
        JSONArray subOrgIds = new JSONArray();
        Iterator orgIterator = member.mOrgList.iterator();
        while (orgIterator.hasNext())
        {
          TroopOrg subOrg = (TroopOrg)orgIterator.next();
          if (subOrg != null)
          {
            myOrg.mSubOrgList.put(subOrg.mOrg_id, subOrg);
            subOrgIds.put(subOrg.mOrg_id);
          }
        }
        myOrg.mSubOrgs = subOrgIds.toString();
        myOrg.isMyOrg = 1;
      }
      else
      {
        myOrg = (TroopOrg)member.mOrgList.get(0);
      }
    }
    return myOrg;
  }
}
