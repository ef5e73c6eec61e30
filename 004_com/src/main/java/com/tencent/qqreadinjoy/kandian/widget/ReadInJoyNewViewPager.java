/*
 * Hosts one KanDianListViewGroup page per channel id and keeps per-channel state that outlives the
 * page views: a lazily created item set, an item map and an expanded flag, plus the map of groups
 * currently attached. The pager adapter drives it through the display callbacks. It adds and
 * selects a group when a page is built, then refreshes and drops it when the page is destroyed.
 * The bulk pause, resume, stop, clear and refresh calls reach only the groups attached at that
 * moment.
 */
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
  /**
   * Maps each channel id to the Set passed to a group's updateData. It is filled only through
   * getItemSet, so a channel keeps one instance across page rebuilds.
   */
  private Map itemSets = new HashMap();
  /**
   * Maps a channel id to a Boolean, and isExpanded reads a missing entry as false. Within this
   * class only onGroupSelected writes here, and it only ever writes true.
   */
  public Map expandedStates = new HashMap();
  private Map itemMaps = new HashMap();
  /**
   * Holds the groups currently attached, keyed by channel id. onGroupShown and onGroupSelected
   * look the group up here rather than using their argument, so they do nothing for a channel that
   * was not added or was already removed.
   */
  private Map groups = new HashMap();
  public com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver observer = new ReadInJoyPagerObserver(this);
  public com.tencent.qqreadinjoy.engine.ReadInJoyObserver engineObserver = new ReadInJoyPagerEngineObserver(this);

  public static ReadInJoyNewViewPager$OnChannelListChangeListener getChannelListChangeListener(ReadInJoyNewViewPager viewPager)
  {
    return viewPager.channelListChangeListener;
  }

  public static Map getGroups(ReadInJoyNewViewPager viewPager)
  {
    return viewPager.groups;
  }

  public ReadInJoyNewViewPager(Context context)
  {
    super(context);
  }

  public ReadInJoyNewViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setOnChannelListChangeListener(ReadInJoyNewViewPager$OnChannelListChangeListener listener)
  {
    this.channelListChangeListener = listener;
  }

  public KanDianListViewGroup getGroup(Integer channelId)
  {
    return (KanDianListViewGroup)this.groups.get(channelId);
  }

  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // Every event first asks the parent not to intercept, so a scrolling parent does not take
    // drags meant for the pages. onInterceptTouchEvent, which runs inside the super call, can lift
    // this for an edge touch.
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(ev);
  }

  // A touch that starts near the left edge may still be intercepted by the parent.
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    switch (ev.getAction())
    {
    case 1:
    case 2:
    default:
      return super.onInterceptTouchEvent(ev);
    case 0:
      // Uses integer division: on a 1080 px wide pager the edge zone is x <= 135, and there the
      // parent may intercept again. Any other down event re-asserts the disallow.
      if (ev.getX() <= getWidth() / 8)
      {
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(ev);
      }
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    return super.onInterceptTouchEvent(ev);
  }

  public void onGroupAdded(Integer channelId, KanDianListViewGroup group)
  {
    this.groups.put(channelId, group);
  }

  public void onGroupRemoved(Integer channelId, KanDianListViewGroup group)
  {
    this.groups.remove(channelId);
  }

  public void onGroupShown(Integer channelId, KanDianListViewGroup group)
  {
    group = (KanDianListViewGroup)this.groups.get(channelId);
    // Pushes the channel's stored item map and expanded flag into the group. The adapter calls
    // this just before detaching a page, so the group gets its latest state as it leaves.
    if (group != null)
      group.refreshData(getItemMap(channelId), isExpanded(channelId));
  }

  public void onGroupSelected(Integer channelId, KanDianListViewGroup group)
  {
    group = (KanDianListViewGroup)this.groups.get(channelId);
    if (group != null)
    {
      // Selecting the engine's current channel marks it expanded; other channels keep their flag,
      // which defaults to false.
      if (channelId.intValue() == ReadInJoyLogicEngine.getInstance().getCurrentChannelId())
        this.expandedStates.put(channelId, Boolean.valueOf(true));
      // Both collections are created on first use, so the group never receives null and later
      // calls get the same instances.
      group.updateData(getItemSet(channelId), getItemMap(channelId));
    }
  }

  private boolean isExpanded(Integer channelId)
  {
    Boolean expanded = (Boolean)this.expandedStates.get(channelId);
    if (expanded != null)
      return expanded.booleanValue();
    return false;
  }

  /**
   * Creates and stores the set on first use, so changes a caller makes to the returned set persist
   * for the channel.
   */
  private Set getItemSet(Integer channelId)
  {
    Set itemSet = (Set)this.itemSets.get(channelId);
    if (itemSet == null)
    {
      itemSet = new HashSet();
      this.itemSets.put(channelId, itemSet);
    }
    return itemSet;
  }

  private Map getItemMap(Integer channelId)
  {
    Map itemMap = (Map)this.itemMaps.get(channelId);
    if (itemMap == null)
    {
      itemMap = new HashMap();
      this.itemMaps.put(channelId, itemMap);
    }
    return itemMap;
  }

  public void pauseAllGroups()
  {
    Iterator iterator = this.groups.values().iterator();
    while (iterator.hasNext())
      ((KanDianListViewGroup)iterator.next()).pause();
  }

  public void refreshAllGroups()
  {
    Iterator iterator = this.groups.keySet().iterator();
    while (iterator.hasNext())
    {
      Integer channelId = (Integer)iterator.next();
      KanDianListViewGroup group = (KanDianListViewGroup)this.groups.get(channelId);
      // Gives each attached group its stored item map and expanded flag before refresh() runs.
      group.refreshData(getItemMap(channelId), isExpanded(channelId));
      group.refresh();
    }
  }

  public void resumeAllGroups()
  {
    Iterator iterator = this.groups.values().iterator();
    while (iterator.hasNext())
      ((KanDianListViewGroup)iterator.next()).resume();
  }

  public void stopAllGroups()
  {
    Iterator iterator = this.groups.values().iterator();
    while (iterator.hasNext())
      ((KanDianListViewGroup)iterator.next()).stop();
  }

  public void clearAllGroups()
  {
    Iterator iterator = this.groups.values().iterator();
    while (iterator.hasNext())
      ((KanDianListViewGroup)iterator.next()).clear();
  }

  public void onExpand()
  {
    int channelId = ReadInJoyLogicEngine.getInstance().getCurrentChannelId();
    KanDianListViewGroup group = (KanDianListViewGroup)this.groups.get(Integer.valueOf(channelId));
  }

  public void onCollapse()
  {
    int channelId = ReadInJoyLogicEngine.getInstance().getCurrentChannelId();
    KanDianListViewGroup group = (KanDianListViewGroup)this.groups.get(Integer.valueOf(channelId));
  }
}
