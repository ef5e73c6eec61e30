/*
 * Describes a fixed six-slot entrance row for DirectSearchManager. It gives the layout to inflate,
 * the six view ids in order and the matching id-to-index mapping, so slot i shows configured entry
 * i. It offers no prebuilt content view and no icon views, so the manager inflates the layout
 * itself and sets no icons. Entries are fetched lazily for title lookups.
 */
package com.tencent.mobileqq.search;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.search.view.IContentEntranceLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.OldEntranceClickCallback;

public class OldSimpleContentEntranceLayout
  implements IContentEntranceLayout
{
  public static final String TAG = "Q.uniteSearch." + SimpleContentEntranceLayout.class.getSimpleName();
  protected List entries;
  private BaseActivity activity;
  private int entryType;
  
  public static BaseActivity getActivity(OldSimpleContentEntranceLayout paramOldSimpleContentEntranceLayout)
  {
    return paramOldSimpleContentEntranceLayout.activity;
  }
  
  public OldSimpleContentEntranceLayout(BaseActivity paramBaseActivity, int paramInt)
  {
    this.activity = paramBaseActivity;
    this.entryType = paramInt;
  }
  
  public int getLayoutId()
  {
    return 2130969088;
  }
  
  /**
   * Must stay in step with getEntranceViewIds: the n-th id there maps to index n here, and any
   * other id gives -1.
   */
  public int getEntryIndex(int paramInt)
  {
    switch (paramInt)
    {
    default: 
      return -1;
    case 2131363747: 
      return 0;
    case 2131363748: 
      return 1;
    case 2131363749: 
      return 2;
    case 2131363751: 
      return 3;
    case 2131363753: 
      return 4;
    case 2131363755: 
      return 5;
    }
  }
  
  public View getContentView()
  {
    return null;
  }
  
  public DirectSearchManager$OnClickCallback getOnClickCallback()
  {
    return new OldEntranceClickCallback(this);
  }
  
  /**
   * Assumes the entrance view is a ViewGroup whose first child is the title TextView.
   */
  public TextView getTitleView(View paramView)
  {
    return (TextView)((ViewGroup)paramView).getChildAt(0);
  }
  
  public SearchEntryConfigManager$SearchEntry getSearchEntry(Integer paramInteger)
  {
    // Reloads whenever the cache is null or empty, so an empty config is queried again on every
    // call.
    if ((this.entries == null) || (this.entries.size() == 0)) {
      this.entries = SearchEntryConfigManager.getSearchEntries(this.activity, this.activity.getAppInterface().getCurrentAccountUin(), this.entryType);
    }
    int i = getEntryIndex(paramInteger.intValue());
    if ((this.entries == null) || (i >= this.entries.size()) || (i == -1)) {
      return null;
    }
    return (SearchEntryConfigManager$SearchEntry)this.entries.get(i);
  }
  
  public ImageView getIconView(View paramView)
  {
    return null;
  }
  
  /**
   * Returns "" when the id has no entry or the entry's title is empty.
   */
  public String getTitle(int paramInt)
  {
    SearchEntryConfigManager$SearchEntry localSearchEntry = getSearchEntry(Integer.valueOf(paramInt));
    if ((localSearchEntry != null) && (!TextUtils.isEmpty(localSearchEntry.title))) {
      return localSearchEntry.title;
    }
    return "";
  }
  
  /**
   * The ids come back in slot order, matching getEntryIndex.
   */
  public List getEntranceViewIds()
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(Integer.valueOf(2131363747));
    localArrayList.add(Integer.valueOf(2131363748));
    localArrayList.add(Integer.valueOf(2131363749));
    localArrayList.add(Integer.valueOf(2131363751));
    localArrayList.add(Integer.valueOf(2131363753));
    localArrayList.add(Integer.valueOf(2131363755));
    return localArrayList;
  }
}
