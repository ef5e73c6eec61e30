/*
 * Callback receiving the search key, the JSON result groups and a completion flag.
 */
package com.tencent.mobileqq.search.searchengine;

import org.json.JSONArray;

public interface QuickSearchGroupEngine$OnSearchResultListener
{
  public abstract void onSearchResult(String paramString, JSONArray paramJSONArray, boolean paramBoolean);
}
