/*
 * Contract for search result adapters: on top of face-decode completion it adds clearing,
 * teardown, row count and access, starting a search, setting a result callback and setting the
 * source list. The two constants label item kinds.
 */
package com.tencent.mobileqq.search;

import com.tencent.mobileqq.util.FaceDecoder;

import java.util.List;

public abstract interface SearchAdapterInterface
  extends FaceDecoder.DecodeTaskCompletionListener
{
  public static final int TYPE_CONTACT = 0;
  public static final int TYPE_RECENT_USER = 1;
  
  public abstract void clear();
  
  public abstract void destroy();
  
  public abstract int getCount();
  
  public abstract Object getItem(int paramInt);
  
  public abstract boolean isSearching();
  
  public abstract void search(String paramString1, String paramString2);
  
  public abstract void setSearchResultCallBack(ConversationSearchAdapter$SearchResultCallBack paramSearchResultCallBack);
  
  public abstract void setSourceList(List paramList);
}
