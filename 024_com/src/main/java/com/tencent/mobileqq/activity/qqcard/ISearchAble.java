/*
 * Single check of whether an object matches a search string.
 */
package com.tencent.mobileqq.activity.qqcard;

public abstract interface ISearchAble
{
  public abstract boolean isMatch(String paramString);
}
