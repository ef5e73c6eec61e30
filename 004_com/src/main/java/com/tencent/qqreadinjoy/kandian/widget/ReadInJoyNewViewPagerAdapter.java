package com.tencent.qqreadinjoy.kandian.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqreadinjoy.Feeds.FeedsListViewGroup;
import com.tencent.qqreadinjoy.channel.ChannelListViewGroup;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.kandian.KanDianListViewGroup;
import com.tencent.qqreadinjoy.kandian.KanDianViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadInJoyNewViewPagerAdapter extends PagerAdapter
{
  private List items = new ArrayList();
  private List previousItems = new ArrayList();
  private Map pageCaches = new HashMap();
  private KanDianViewController viewController;

  public ReadInJoyNewViewPagerAdapter(KanDianViewController paramKanDianViewController)
  {
    this.viewController = paramKanDianViewController;
  }

  public void moveItem(Integer paramInteger1, Integer paramInteger2)
  {
    this.pageCaches.remove(paramInteger1);
    int i = ((Integer)this.items.get(paramInteger1.intValue())).intValue();
    this.items.remove(paramInteger2);
    this.items.add(i, paramInteger2);
  }

  public void resetCache(Integer paramInteger)
  {
    ReadInJoyPageItemCache localReadInJoyPageItemCache = (ReadInJoyPageItemCache)this.pageCaches.get(paramInteger);
    if (localReadInJoyPageItemCache == null)
    {
      localReadInJoyPageItemCache = new ReadInJoyPageItemCache();
      localReadInJoyPageItemCache.lastRequestTime = 0L;
      this.pageCaches.put(paramInteger, localReadInJoyPageItemCache);
      return;
    }
    localReadInJoyPageItemCache.lastRequestTime = 0L;
    this.pageCaches.put(paramInteger, localReadInJoyPageItemCache);
  }

  public void setItems(List paramList)
  {
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      if (!this.items.isEmpty())
      {
        this.previousItems.clear();
        this.previousItems.addAll(this.items);
      }
      this.items.clear();
      this.items.addAll(paramList);
      notifyDataSetChanged();
    }
  }

  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }

  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  public int getItemPosition(Object paramObject)
  {
    if (paramObject instanceof KanDianListViewGroup)
    {
      Integer localInteger = (Integer)((KanDianListViewGroup)paramObject).getTag();
      if ((!this.items.contains(localInteger)) || (this.items.indexOf(localInteger) != this.previousItems.indexOf(localInteger)))
        return -2;
    }
    return super.getItemPosition(paramObject);
  }

  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    Integer localInteger = getItemAt(paramInt);
    recycleGroup((ReadInJoyNewViewPager)paramViewGroup, localInteger, paramObject);
  }

  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    Integer localInteger = getItemAt(paramInt);
    return obtainGroup((ReadInJoyNewViewPager)paramViewGroup, localInteger);
  }

  private Integer getItemAt(int paramInt)
  {
    if ((paramInt < this.previousItems.size()) && (paramInt >= this.items.size()))
      return (Integer)this.previousItems.get(paramInt);
    return (Integer)this.items.get(paramInt);
  }

  private KanDianListViewGroup obtainGroup(ReadInJoyNewViewPager paramReadInJoyNewViewPager, Integer paramInteger)
  {
    KanDianListViewGroup localKanDianListViewGroup2 = paramReadInJoyNewViewPager.getGroup(paramInteger);
    KanDianListViewGroup localKanDianListViewGroup1 = localKanDianListViewGroup2;
    if (localKanDianListViewGroup2 == null)
      localKanDianListViewGroup1 = createGroup(paramInteger);
    localKanDianListViewGroup1.setTag(paramInteger);
    paramReadInJoyNewViewPager.addView(localKanDianListViewGroup1);
    paramReadInJoyNewViewPager.onGroupAdded(paramInteger, localKanDianListViewGroup1);
    paramReadInJoyNewViewPager.onGroupSelected(paramInteger, localKanDianListViewGroup1);
    return localKanDianListViewGroup1;
  }

  private void recycleGroup(ReadInJoyNewViewPager paramReadInJoyNewViewPager, Integer paramInteger, Object paramObject)
  {
    KanDianListViewGroup localKanDianListViewGroup = (KanDianListViewGroup)paramObject;
    paramReadInJoyNewViewPager.onGroupShown(paramInteger, localKanDianListViewGroup);
    paramReadInJoyNewViewPager.onGroupRemoved(paramInteger, localKanDianListViewGroup);
    paramReadInJoyNewViewPager.removeView(localKanDianListViewGroup);
    this.pageCaches.put(paramInteger, localKanDianListViewGroup.pageItemCache);
  }

  private KanDianListViewGroup createGroup(Integer paramInteger)
  {
    if (ReadInJoyUtils.isSpecialChannel(paramInteger.intValue()))
      return new FeedsListViewGroup(this.viewController, paramInteger.intValue(), (ReadInJoyPageItemCache)this.pageCaches.get(paramInteger));
    return new ChannelListViewGroup(this.viewController, paramInteger.intValue(), (ReadInJoyPageItemCache)this.pageCaches.get(paramInteger));
  }
}
