/*
 * Maps an ordered list of channel ids to pager pages, reusing or building a KanDianListViewGroup
 * for each one and registering it with the ReadInJoyNewViewPager container. When the list is
 * replaced, the old order is kept in previousItems. getItemPosition uses it to flag pages whose
 * index moved, and getItemAt uses it to resolve positions that exist only in the old list. A
 * channel's page cache is saved when its page is destroyed and handed to the next group built for
 * that channel.
 */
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

  public ReadInJoyNewViewPagerAdapter(KanDianViewController viewController)
  {
    this.viewController = viewController;
  }

  public void moveItem(Integer paramInteger1, Integer paramInteger2)
  {
    // The first id must be in the list. It is swapped for the second id at the same index and its
    // cache is dropped; an absent id gives index -1, and add then throws.
    this.pageCaches.remove(paramInteger1);
    int i = this.items.indexOf(paramInteger1);
    this.items.remove(paramInteger1);
    this.items.add(i, paramInteger2);
  }

  /**
   * In both branches the channel ends with a cache whose lastRequestTime is 0; a fresh cache is
   * created if none was stored.
   */
  public void resetCache(Integer channelId)
  {
    ReadInJoyPageItemCache cache = (ReadInJoyPageItemCache)this.pageCaches.get(channelId);
    if (cache == null)
    {
      cache = new ReadInJoyPageItemCache();
      cache.lastRequestTime = 0L;
      this.pageCaches.put(channelId, cache);
      return;
    }
    cache.lastRequestTime = 0L;
    this.pageCaches.put(channelId, cache);
  }

  public void setItems(List newItems)
  {
    // Null or empty input is ignored without a notify, and the old list is copied to previousItems
    // only if it had entries.
    if ((newItems != null) && (!newItems.isEmpty()))
    {
      if (!this.items.isEmpty())
      {
        this.previousItems.clear();
        this.previousItems.addAll(this.items);
      }
      this.items.clear();
      this.items.addAll(newItems);
      notifyDataSetChanged();
    }
  }

  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }

  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  public int getItemPosition(Object object)
  {
    if (object instanceof KanDianListViewGroup)
    {
      Integer channelId = (Integer)((KanDianListViewGroup)object).getTag();
      // -2 is PagerAdapter.POSITION_NONE, which forces a rebuild. With previous [1,2,3] and items
      // [1,3], channel 2 is gone and channel 3 moved from index 2 to 1, so both rebuild while
      // channel 1 stays.
      if ((!this.items.contains(channelId)) || (this.items.indexOf(channelId) != this.previousItems.indexOf(channelId)))
        return -2;
    }
    return super.getItemPosition(object);
  }

  public void destroyItem(ViewGroup container, int position, Object object)
  {
    Integer channelId = getItemAt(position);
    recycleGroup((ReadInJoyNewViewPager)container, channelId, object);
  }

  public Object instantiateItem(ViewGroup container, int position)
  {
    Integer channelId = getItemAt(position);
    return obtainGroup((ReadInJoyNewViewPager)container, channelId);
  }

  private Integer getItemAt(int position)
  {
    // A position past the new list but inside the old one, as when the pager destroys a page after
    // the list shrank, is read from previousItems.
    if ((position < this.previousItems.size()) && (position >= this.items.size()))
      return (Integer)this.previousItems.get(position);
    return (Integer)this.items.get(position);
  }

  private KanDianListViewGroup obtainGroup(ReadInJoyNewViewPager viewPager, Integer channelId)
  {
    KanDianListViewGroup existingGroup = viewPager.getGroup(channelId);
    KanDianListViewGroup group = existingGroup;
    if (existingGroup == null)
      group = createGroup(channelId);
    group.setTag(channelId);
    // onGroupAdded must run before onGroupSelected, because the latter finds the group through the
    // pager's map. The tag set above is what getItemPosition reads.
    viewPager.addView(group);
    viewPager.onGroupAdded(channelId, group);
    viewPager.onGroupSelected(channelId, group);
    return group;
  }

  private void recycleGroup(ReadInJoyNewViewPager viewPager, Integer channelId, Object object)
  {
    KanDianListViewGroup group = (KanDianListViewGroup)object;
    // onGroupShown must run before onGroupRemoved: after removal its map lookup fails and the
    // refresh is skipped.
    viewPager.onGroupShown(channelId, group);
    viewPager.onGroupRemoved(channelId, group);
    viewPager.removeView(group);
    // Stores the group's cache so that createGroup gives it to the next group for this channel; a
    // channel never seen before gets null.
    this.pageCaches.put(channelId, group.pageItemCache);
  }

  private KanDianListViewGroup createGroup(Integer channelId)
  {
    if (ReadInJoyUtils.isSpecialChannel(channelId.intValue()))
      return new FeedsListViewGroup(this.viewController, channelId.intValue(), (ReadInJoyPageItemCache)this.pageCaches.get(channelId));
    return new ChannelListViewGroup(this.viewController, channelId.intValue(), (ReadInJoyPageItemCache)this.pageCaches.get(channelId));
  }
}
