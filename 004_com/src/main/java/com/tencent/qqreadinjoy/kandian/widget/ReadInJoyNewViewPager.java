package com.tencent.qqreadinjoy.kandian.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.kandian.ChannelManagerView$OnExpandCloseListener;
import com.tencent.qqreadinjoy.kandian.KanDianListViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.ReadInJoyPagerEngineObserver;
import unnamed.ReadInJoyPagerObserver;

public class ReadInJoyNewViewPager extends ViewPager
    implements ReadInJoyViewPagerDisplayListener, ChannelManagerView$OnExpandCloseListener
{
  private ReadInJoyNewViewPager$OnChannelListChangeListener channelListChangeListener;
  private Map itemSets = new HashMap();
  public Map expandedStates = new HashMap();
  private Map itemMaps = new HashMap();
  private Map groups = new HashMap();
  public com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver observer = new ReadInJoyPagerObserver(this);
  public com.tencent.qqreadinjoy.engine.ReadInJoyObserver engineObserver = new ReadInJoyPagerEngineObserver(this);

  public static ReadInJoyNewViewPager$OnChannelListChangeListener getChannelListChangeListener(ReadInJoyNewViewPager paramReadInJoyNewViewPager)
  {
    return paramReadInJoyNewViewPager.channelListChangeListener;
  }

  public static Map getGroups(ReadInJoyNewViewPager paramReadInJoyNewViewPager)
  {
    return paramReadInJoyNewViewPager.groups;
  }

  public ReadInJoyNewViewPager(Context paramContext)
  {
    super(paramContext);
  }

  public ReadInJoyNewViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public void setOnChannelListChangeListener(ReadInJoyNewViewPager$OnChannelListChangeListener paramOnChannelListChangeListener)
  {
    this.channelListChangeListener = paramOnChannelListChangeListener;
  }

  public KanDianListViewGroup getGroup(Integer paramInteger)
  {
    return (KanDianListViewGroup)this.groups.get(paramInteger);
  }

  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  // A touch that starts near the left edge may still be intercepted by the parent.
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 1:
    case 2:
    default:
      return super.onInterceptTouchEvent(paramMotionEvent);
    case 0:
      if (paramMotionEvent.getX() <= getWidth() / 8)
      {
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(paramMotionEvent);
      }
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    return super.onInterceptTouchEvent(paramMotionEvent);
  }

  public void onGroupAdded(Integer paramInteger, KanDianListViewGroup paramKanDianListViewGroup)
  {
    this.groups.put(paramInteger, paramKanDianListViewGroup);
  }

  public void onGroupRemoved(Integer paramInteger, KanDianListViewGroup paramKanDianListViewGroup)
  {
    this.groups.remove(paramInteger);
  }

  public void onGroupShown(Integer paramInteger, KanDianListViewGroup paramKanDianListViewGroup)
  {
    paramKanDianListViewGroup = (KanDianListViewGroup)this.groups.get(paramInteger);
    if (paramKanDianListViewGroup != null)
      paramKanDianListViewGroup.refreshData(getItemMap(paramInteger), isExpanded(paramInteger));
  }

  public void onGroupSelected(Integer paramInteger, KanDianListViewGroup paramKanDianListViewGroup)
  {
    paramKanDianListViewGroup = (KanDianListViewGroup)this.groups.get(paramInteger);
    if (paramKanDianListViewGroup != null)
    {
      if (paramInteger.intValue() == ReadInJoyLogicEngine.getInstance().getCurrentChannelId())
        this.expandedStates.put(paramInteger, Boolean.valueOf(true));
      paramKanDianListViewGroup.updateData(getItemSet(paramInteger), getItemMap(paramInteger));
    }
  }

  private boolean isExpanded(Integer paramInteger)
  {
    Boolean localBoolean = (Boolean)this.expandedStates.get(paramInteger);
    if (localBoolean != null)
      return localBoolean.booleanValue();
    return false;
  }

  private Set getItemSet(Integer paramInteger)
  {
    Set localSet = (Set)this.itemSets.get(paramInteger);
    if (localSet == null)
    {
      localSet = new HashSet();
      this.itemSets.put(paramInteger, localSet);
    }
    return localSet;
  }

  private Map getItemMap(Integer paramInteger)
  {
    Map localMap = (Map)this.itemMaps.get(paramInteger);
    if (localMap == null)
    {
      localMap = new HashMap();
      this.itemMaps.put(paramInteger, localMap);
    }
    return localMap;
  }

  public void pauseAllGroups()
  {
    Iterator localIterator = this.groups.values().iterator();
    while (localIterator.hasNext())
      ((KanDianListViewGroup)localIterator.next()).pause();
  }

  public void refreshAllGroups()
  {
    Iterator localIterator = this.groups.keySet().iterator();
    while (localIterator.hasNext())
    {
      Integer localInteger = (Integer)localIterator.next();
      KanDianListViewGroup localKanDianListViewGroup = (KanDianListViewGroup)this.groups.get(localInteger);
      localKanDianListViewGroup.refreshData(getItemMap(localInteger), isExpanded(localInteger));
      localKanDianListViewGroup.refresh();
    }
  }

  public void resumeAllGroups()
  {
    Iterator localIterator = this.groups.values().iterator();
    while (localIterator.hasNext())
      ((KanDianListViewGroup)localIterator.next()).resume();
  }

  public void stopAllGroups()
  {
    Iterator localIterator = this.groups.values().iterator();
    while (localIterator.hasNext())
      ((KanDianListViewGroup)localIterator.next()).stop();
  }

  public void clearAllGroups()
  {
    Iterator localIterator = this.groups.values().iterator();
    while (localIterator.hasNext())
      ((KanDianListViewGroup)localIterator.next()).clear();
  }

  public void onExpand()
  {
    int i = ReadInJoyLogicEngine.getInstance().getCurrentChannelId();
    KanDianListViewGroup localKanDianListViewGroup = (KanDianListViewGroup)this.groups.get(Integer.valueOf(i));
  }

  public void onCollapse()
  {
    int i = ReadInJoyLogicEngine.getInstance().getCurrentChannelId();
    KanDianListViewGroup localKanDianListViewGroup = (KanDianListViewGroup)this.groups.get(Integer.valueOf(i));
  }
}
