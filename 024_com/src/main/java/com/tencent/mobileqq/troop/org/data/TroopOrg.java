/*
 * Persisted node of a troop's org tree, uniquely keyed by uniId but compared and sorted by
 * mOrg_id. Children live in the unpersisted mSubOrgList keyed by org id, while mSubOrgs holds
 * their ids as JSON array text. orgToList flattens a tree and getSubOrgList lists one level. match
 * searches the org name through OrgMember.testMatch, and createMyOrg builds a grouping node from a
 * member's orgs.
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
  /**
   * Not persisted; wrapped for synchronized access.
   */
  @notColumn
  public List mOrgMembers = Collections.synchronizedList(new ArrayList());
  public String mOrgName;
  public String mOrg_id;
  @notColumn
  TroopOrg mParentOrg;
  public String mParentId = "";
  public String mSubOrgs;
  /**
   * Not persisted; keyed by each child's mOrg_id.
   */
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
  
  public int compareTo(Object paramObject)
  {
    return compareTo((TroopOrg)paramObject);
  }
  
  /**
   * Adds the org before its children, recursing depth first, so the root comes first and sibling
   * order follows the map's key order. A null list or org returns the list unchanged.
   */
  public static List orgToList(List paramList, TroopOrg paramTroopOrg)
  {
    if ((paramList != null) && (paramTroopOrg != null))
    {
      paramList.add(paramTroopOrg);
      Iterator localIterator = paramTroopOrg.mSubOrgList.keySet().iterator();
      while (localIterator.hasNext()) {
        orgToList(paramList, (TroopOrg)paramTroopOrg.mSubOrgList.get((String)localIterator.next()));
      }
    }
    return paramList;
  }
  
  /**
   * Only direct children, in map key order; a null org throws.
   */
  public static List getSubOrgList(TroopOrg paramTroopOrg)
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = paramTroopOrg.mSubOrgList.keySet().iterator();
    while (localIterator.hasNext()) {
      localArrayList.add((TroopOrg)paramTroopOrg.mSubOrgList.get((String)localIterator.next()));
    }
    return localArrayList;
  }
  
  public boolean equals(Object paramObject)
  {
    if ((paramObject instanceof TroopOrg))
    {
      paramObject = (TroopOrg)paramObject;
      // Equality is by mOrg_id alone, and a null mOrg_id throws; non-TroopOrg arguments go to
      // Entity's equality.
      return this.mOrg_id.equals(((TroopOrg)paramObject).mOrg_id);
    }
    return super.equals(paramObject);
  }
  
  /**
   * Orders numerically by mOrg_id, so "9" comes before "10", and a non-numeric id makes parseLong
   * throw. A null argument gives -1.
   */
  public int compareTo(TroopOrg paramTroopOrg)
  {
    int i = -1;
    if (paramTroopOrg == null) {
      return i;
    }
    long l1 = Long.parseLong(this.mOrg_id);
    long l2 = Long.parseLong(paramTroopOrg.mOrg_id);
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
  
  /**
   * matchType becomes 5 on a hit and stays -1 otherwise, including when mOrgName is null.
   */
  public OrgMember$MatchInfo match(String paramString)
  {
    OrgMember$MatchInfo localMatchInfo = new OrgMember$MatchInfo();
    if (this.mOrgName != null)
    {
      String str1 = ChnToSpell.getSpell(this.mOrgName, 1);
      String str2 = ChnToSpell.getSpell(this.mOrgName, 2);
      OrgMember.testMatch(paramString, new String[] { this.mOrgName, str1, str2 }, localMatchInfo);
      if (localMatchInfo.matched) {
        localMatchInfo.matchType = 5;
      }
    }
    return localMatchInfo;
  }
  
  /**
   * Returns null for a null member or one with no orgs. With one org that org itself is returned;
   * with more, a new node with a fixed name and the member's uin as id holds them as children,
   * e.g. orgs 11 and 12 give mSubOrgs ["11","12"].
   */
  public static TroopOrg createMyOrg(OrgMember paramOrgMember)
  {
    TroopOrg localTroopOrg = null;
    if ((paramOrgMember != null) && (paramOrgMember.mOrgList.size() > 0))
    {
      localTroopOrg = new TroopOrg();
      localTroopOrg.mOrgName = "我的小组";
      localTroopOrg.mOrg_id = paramOrgMember.memUin;
      localTroopOrg.troopUin = paramOrgMember.troopUin;
      if (paramOrgMember.mOrgList.size() > 1)
      {
        JSONArray localJSONArray = new JSONArray();
        Iterator localIterator = paramOrgMember.mOrgList.iterator();
        while (localIterator.hasNext())
        {
          TroopOrg localSubOrg = (TroopOrg)localIterator.next();
          // Null entries are skipped; two orgs with the same id share one map slot but both appear
          // in the JSON array.
          if (localSubOrg != null)
          {
            localTroopOrg.mSubOrgList.put(localSubOrg.mOrg_id, localSubOrg);
            localJSONArray.put(localSubOrg.mOrg_id);
          }
        }
        localTroopOrg.mSubOrgs = localJSONArray.toString();
        // Only the multi-org node is flagged; the single-org case leaves isMyOrg as it was.
        localTroopOrg.isMyOrg = 1;
      }
      else
      {
        localTroopOrg = (TroopOrg)paramOrgMember.mOrgList.get(0);
      }
    }
    return localTroopOrg;
  }
}
