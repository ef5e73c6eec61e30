/*
 * Backs the discovery list: setData replaces the rows, getView reuses a row's holder from the view
 * tag when its view type matches and otherwise creates one, and every holder it creates is kept in
 * holders. That holder list drives two later passes: getAutoPlayView compares the manager's
 * playing view with the cover view of each share-group row by visible ratio, and release destroys
 * banner holders. Capacity and AutoPlayManager2 come from the owning screen code.
 */
package com.tencent.biz.qqstory.storyHome.discover;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.biz.qqstory.storyHome.qqstorylist.autoplay.AutoPlayManager2;
import com.tencent.biz.qqstory.storyHome.qqstorylist.autoplay.NewQQStoryAutoPlayView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.common.StoryListUtils;
import com.tencent.biz.qqstory.support.logging.SLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShareDiscoverListAdapter extends BaseAdapter
{
  private Activity activity;
  private AutoPlayManager2 autoPlayManager;
  private Capacity capacity;
  private List<ShareDiscoverListAdapter$ListDiscoverData> datas = new ArrayList();
  /**
   * Grows by one for each holder created and is never trimmed here, so it also holds holders whose
   * rows have scrolled away.
   */
  private List<ShareDiscoverListAdapter$ListItemHolder> holders = new ArrayList();

  public ShareDiscoverListAdapter(Activity paramActivity, Capacity paramCapacity, AutoPlayManager2 paramAutoPlayManager2)
  {
    this.activity = paramActivity;
    this.capacity = paramCapacity;
    this.autoPlayManager = paramAutoPlayManager2;
  }

  /**
   * Copies the given rows into the adapter's own list; null leaves it empty.
   */
  public void setData(List paramList)
  {
    this.datas.clear();
    if (paramList != null)
      this.datas.addAll(paramList);
    notifyDataSetChanged();
  }

  /**
   * Starts from the manager's playing view and walks every share-group holder, taking the cover
   * from the first child of its contentLayout. Where both views exist, the one with the higher
   * visible ratio becomes the candidate and ties favour the current one. E.g. candidate 0.4 and
   * cover 0.7: the candidate is stopped and the cover takes its place. Returns null only when
   * there is no playing view and no cover.
   */
  public NewQQStoryAutoPlayView getAutoPlayView()
  {
    NewQQStoryAutoPlayView localPlayingView = this.autoPlayManager.getPlayingView();
    Iterator<ShareDiscoverListAdapter$ListItemHolder> localIterator = this.holders.iterator();
    while (localIterator.hasNext())
    {
      ShareDiscoverListAdapter$ListItemHolder localListItemHolder = localIterator.next();
      if ((localListItemHolder instanceof ListShareGroupData$ListShareGroupItemHolder))
      {
        NewQQStoryAutoPlayView localCoverView = (NewQQStoryAutoPlayView)((ListShareGroupData$ListShareGroupItemHolder)localListItemHolder).contentLayout.getChildAt(0).findViewById(2131370469);
        if ((localPlayingView != null) && (localCoverView != null))
        {
          // keeps the view with the higher value and stops the other one
          if (StoryListUtils.getVisibleRatio(localPlayingView) >= StoryListUtils.getVisibleRatio(localCoverView))
          {
            // When the cover is the playing view itself, nothing is stopped.
            if (localPlayingView != localCoverView)
            {
              localCoverView.stopPlay();
              localCoverView = localPlayingView;
            }
            else
            {
              SLog.log("story.discover.ShareDiscoverListAdapter", "compare mPlayingView and cover is the same");
              localCoverView = localPlayingView;
            }
          }
          else
          {
            localPlayingView.stopPlay();
          }
        }
        // A row whose cover is null keeps the current candidate.
        if (localCoverView != null)
          localPlayingView = localCoverView;
      }
    }
    return localPlayingView;
  }

  public int getCount()
  {
    return this.datas.size();
  }

  public ShareDiscoverListAdapter$ListDiscoverData getItem(int paramInt)
  {
    return (ShareDiscoverListAdapter$ListDiscoverData)this.datas.get(paramInt);
  }

  /**
   * The position is the id, so ids change whenever setData reorders rows.
   */
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public int getItemViewType(int paramInt)
  {
    return getItem(paramInt).getViewType();
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SLog.logFormat("story.discover.ShareDiscoverListAdapter", "getView, position=%d, view=%s, type=%d", Integer.valueOf(paramInt), paramView, Integer.valueOf(getItemViewType(paramInt)));
    ShareDiscoverListAdapter$ListDiscoverData localListDiscoverData = getItem(paramInt);
    int i = localListDiscoverData.getViewType();
    ShareDiscoverListAdapter$ListItemHolder localListItemHolder;
    // A recycled view's holder is kept only when its view type matches this row; otherwise a new
    // holder is built below.
    if (paramView != null)
    {
      localListItemHolder = (ShareDiscoverListAdapter$ListItemHolder)paramView.getTag();
      if ((localListItemHolder != null) && (localListItemHolder.getViewType() != i))
        localListItemHolder = null;
    }
    else
    {
      localListItemHolder = null;
    }
    if (localListItemHolder == null)
    {
      localListItemHolder = localListDiscoverData.createHolder(paramViewGroup, this.capacity);
      // Each new holder is recorded for getAutoPlayView and release.
      this.holders.add(localListItemHolder);
    }
    localListItemHolder.bind(paramInt, localListDiscoverData);
    // Set on every bind so the next recycle of this view finds its holder.
    localListItemHolder.itemView.setTag(localListItemHolder);
    return localListItemHolder.itemView;
  }

  /**
   * Counts distinct data classes, not getViewType values: three banner rows and two share-group
   * rows give 2, and an empty list gives 1.
   */
  public int getViewTypeCount()
  {
    Set localSet = new HashSet();
    Iterator localIterator = this.datas.iterator();
    while (localIterator.hasNext())
      localSet.add(((ShareDiscoverListAdapter$ListDiscoverData)localIterator.next()).getClass());
    int i = localSet.size();
    if (i > 0)
      return i;
    return 1;
  }

  /**
   * Only banner holders are destroyed; every other holder is left as it is.
   */
  public void release()
  {
    Iterator localIterator = this.holders.iterator();
    while (localIterator.hasNext())
    {
      ShareDiscoverListAdapter$ListItemHolder localListItemHolder = (ShareDiscoverListAdapter$ListItemHolder)localIterator.next();
      if ((localListItemHolder instanceof ListBannerData$ListBannerItemHolder))
        ((ListBannerData$ListBannerItemHolder)localListItemHolder).destroy();
    }
  }
}
