/*
 * Items score themselves against a keyword; getMatchDegree reports that score.
 */
package com.tencent.mobileqq.search;

public abstract interface ISearchable
{
  public static final long MATCH_DEGREE_NO_MATCH = Long.MIN_VALUE;
  
  public abstract long getMatchDegree();
  
  public abstract void match(String keyword);
}
