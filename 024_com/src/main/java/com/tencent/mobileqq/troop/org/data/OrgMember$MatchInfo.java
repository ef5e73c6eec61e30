/*
 * Holds one query's match result: position, exactness, matched candidate, kind.
 */
package com.tencent.mobileqq.troop.org.data;

public class OrgMember$MatchInfo
{
  public int matchStart;
  public boolean matched;
  public boolean exact;
  public int matchedIndex;
  public int matchType = -1;
}
