/*
 * Contract for search-result entries: getMatchState grades a query with the MATCHSTATE constants,
 * and the getters supply the title, description and icon shown.
 */
package com.tencent.mobileqq.search;

import android.graphics.drawable.Drawable;

public abstract interface Searchable
{
  public static final int MATCHSTATE_FULL_MATCH = 1;
  public static final int MATCHSTATE_NO_MATCH = 0;
  public static final int MATCHSTATE_PART_MATCH = 2;

  public abstract int getMatchState(String paramString);

  public abstract String getResultDescription();

  public abstract Drawable getResultIcon();

  public abstract String getResultTitle();
}
