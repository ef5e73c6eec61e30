package com.tencent.biz.qqstory.storyHome.memories.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.biz.qqstory.network.handler.DeleteStoryVideoHandler$StateVideoCollectionItem;
import com.tencent.biz.qqstory.network.handler.DeleteStoryVideoHandler$UpdateMemoriesEvent;
import com.tencent.biz.qqstory.storyHome.memories.QQStoryMemoriesActivity;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem$DataSortedComparator;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem$FakeVideoUIItem;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.DateUtils;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.R;
import com.tribe.async.utils.AssertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Top-level list of the memories screen. It keeps year and day collections sorted by the
 * comparator, and may append a description row and a bottom spacer row after them.
 */
public class MyMemoriesListAdapter
  extends BaseAdapter
{
  private int availableHeight;
  Context context;
  private MemoriesInnerListView$OnInnerListRefreshListener refreshListener;
  HashMap<Integer, WeakReference<MyMemoriesListAdapter$DayCollectionViewHolder>> dayViewHolders = new HashMap();
  private MyMemoriesListView$OnUIClickListener uiClickListener;
  private VideoCollectionItem$DataSortedComparator videoCollectionItemComparator = new VideoCollectionItem$DataSortedComparator();
  private ArrayList<VideoCollectionItem> videoCollectionList = new ArrayList();
  
  public static MyMemoriesListView$OnUIClickListener getUiClickListener(MyMemoriesListAdapter adapter)
  {
    return adapter.uiClickListener;
  }
  
  /**
   * The context must be a QQStoryMemoriesActivity, because canEdit and setData cast it.
   * availableHeight is the screen height minus 60dp.
   */
  public MyMemoriesListAdapter(Context paramContext)
  {
    this.context = paramContext;
    AssertUtils.assertTrue(paramContext instanceof QQStoryMemoriesActivity);
    this.availableHeight = (this.context.getResources().getDisplayMetrics().heightPixels - UIUtils.dip2px(this.context, 60.0F));
    initFakeItems();
  }
  
  /**
   * True only when the activity shows the user's own memories. This controls the placeholder items
   * and the share button.
   */
  final boolean canEdit()
  {
    return ((QQStoryMemoriesActivity)this.context).isSelfMemories();
  }
  
  // Placeholder item whose collectionId carries the spacer height
  private VideoCollectionItem createFakeItem(int paramInt)
  {
    SLog.verbose("Q.qqstory.home.MyMemoriesListAdapter", "getSimpleFakeItem");
    VideoCollectionItem localVideoCollectionItem = new VideoCollectionItem();
    localVideoCollectionItem.collectionId = paramInt;
    localVideoCollectionItem.collectionTime = -1L;
    localVideoCollectionItem.key = "local_empty_item";
    localVideoCollectionItem.isEmptyFakeItem = true;
    return localVideoCollectionItem;
  }
  
  /**
   * Only editable memories get placeholders: this year's item, today's item, and a spacer. The
   * spacer's height is availableHeight minus 65dp (year row) and 150dp (day row).
   */
  private void initFakeItems()
  {
    if (canEdit())
    {
      insertSorted(VideoCollectionItem.getCurrentYearFakeItem());
      insertSorted(VideoCollectionItem.getTodayFakeItem());
      int i = this.availableHeight - UIUtils.dip2px(this.context, 65.0F) - UIUtils.dip2px(this.context, 150.0F);
      // The spacer is appended rather than inserted sorted so that it stays the last row.
      this.videoCollectionList.add(createFakeItem(i));
    }
  }
  
  private void insertSorted(VideoCollectionItem paramVideoCollectionItem)
  {
    if (this.videoCollectionList.indexOf(paramVideoCollectionItem) > 0) {
      SLog.warn("Q.qqstory.home.MyMemoriesListAdapter", "data already exist, id=%d, time=%d", Integer.valueOf(paramVideoCollectionItem.collectionId), Long.valueOf(paramVideoCollectionItem.collectionTime));
      return;
    }
    // A negative result encodes the insertion point as -(index)-1. For example, -3 inserts at
    // index 2. A non-negative result means the comparator found an equal item, so nothing is
    // added.
    int i = Collections.binarySearch(this.videoCollectionList, paramVideoCollectionItem, this.videoCollectionItemComparator);
    if (i < 0) {
      this.videoCollectionList.add(-i - 1, paramVideoCollectionItem);
    }
  }
  
  public void addData(List<VideoCollectionItem> paramList)
  {
    // Only the single last row is dropped, and only if it is a fake item (spacer or description).
    // This lets new items be sorted in without a trailing placeholder between them.
    if ((this.videoCollectionList.size() > 0) && (((VideoCollectionItem)this.videoCollectionList.get(this.videoCollectionList.size() - 1)).isEmptyFakeItem))
    {
      SLog.info("Q.qqstory.home.MyMemoriesListAdapter", "addData, has fake");
      this.videoCollectionList.remove(this.videoCollectionList.size() - 1);
    }
    SLog.debug("Q.qqstory.home.MyMemoriesListAdapter", "addData, new dataList=%s", paramList);
    for (VideoCollectionItem localVideoCollectionItem : paramList) {
      insertSorted(localVideoCollectionItem);
    }
    notifyDataSetChanged();
  }
  
  private void clearItems()
  {
    this.videoCollectionList.clear();
  }
  
  public int getCount()
  {
    return this.videoCollectionList.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.videoCollectionList.get(paramInt);
  }
  
  /**
   * The id is the position, so ids are not stable across data changes.
   */
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  /**
   * Skips at most one trailing fake row. The description row (collectionId -1) never counts as
   * real. Returns null when no real item is found.
   */
  public VideoCollectionItem getLastRealItem()
  {
    if (this.videoCollectionList.size() > 0)
    {
      VideoCollectionItem localVideoCollectionItem = (VideoCollectionItem)this.videoCollectionList.get(this.videoCollectionList.size() - 1);
      if (localVideoCollectionItem.isEmptyFakeItem)
      {
        if (this.videoCollectionList.size() >= 2)
        {
          localVideoCollectionItem = (VideoCollectionItem)this.videoCollectionList.get(this.videoCollectionList.size() - 2);
          if (localVideoCollectionItem.collectionId != -1) {
            return localVideoCollectionItem;
          }
        }
      }
      else if (localVideoCollectionItem.collectionId != -1) {
        return localVideoCollectionItem;
      }
    }
    return null;
  }
  
  /**
   * Must return 0 (year) or 1 (day), because getViewTypeCount is 2.
   */
  public int getItemViewType(int paramInt)
  {
    return ((VideoCollectionItem)this.videoCollectionList.get(paramInt)).collectionType;
  }
  
  /**
   * A recycled view always comes from the same view type, so its tag holds the matching holder.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    if (paramView == null) {
      localView = createView(paramInt, paramViewGroup);
    }
    bindView(paramInt, localView, paramViewGroup);
    return localView;
  }
  
  public int getViewTypeCount()
  {
    return 2;
  }
  
  /**
   * State 1 removes the matching item. For own memories, this year's year item and today's day
   * item are reset to empty instead. Other states copy the new data into the matching item.
   */
  public void onMemoriesUpdated(DeleteStoryVideoHandler$UpdateMemoriesEvent paramUpdateMemoriesEvent)
  {
    boolean bool = canEdit();
    for (DeleteStoryVideoHandler$StateVideoCollectionItem localStateVideoCollectionItem : (ArrayList<DeleteStoryVideoHandler$StateVideoCollectionItem>)paramUpdateMemoriesEvent.dataList)
    {
      if (localStateVideoCollectionItem.state == 1)
      {
        for (VideoCollectionItem localVideoCollectionItem : this.videoCollectionList)
        {
          if (!localVideoCollectionItem.equals(localStateVideoCollectionItem.item)) {
            continue;
          }
          if ((bool) && (localVideoCollectionItem.collectionType == 0) && (DateUtils.isThisYear(localVideoCollectionItem.collectionTime)))
          {
            localVideoCollectionItem.collectionCount = 0;
            localVideoCollectionItem.address = "";
            localVideoCollectionItem.label = "";
          }
          else if ((bool) && (localVideoCollectionItem.collectionType == 1) && (DateUtils.isToday(localVideoCollectionItem.collectionTime)))
          {
            localVideoCollectionItem.collectionCount = 0;
            localVideoCollectionItem.address = "";
            localVideoCollectionItem.label = "";
            if (localVideoCollectionItem.collectionVideoUIItemList.size() > 0)
            {
              VideoCollectionItem$FakeVideoUIItem localFakeVideoUIItem = (VideoCollectionItem$FakeVideoUIItem)localVideoCollectionItem.collectionVideoUIItemList.get(0);
              if ((localFakeVideoUIItem instanceof MemoriesInnerListAdapter$PublishVideoItem))
              {
                // Only the leading publish entry is kept, so today's row still offers publishing.
                localVideoCollectionItem.collectionVideoUIItemList.clear();
                localVideoCollectionItem.collectionVideoUIItemList.add(localFakeVideoUIItem);
              }
            }
          }
          else
          {
            // The break right after this keeps the loop from advancing its iterator over the
            // modified list.
            this.videoCollectionList.remove(localVideoCollectionItem);
          }
          break;
        }
        continue;
      }
      for (VideoCollectionItem localVideoCollectionItem : this.videoCollectionList)
      {
        if (localVideoCollectionItem.equals(localStateVideoCollectionItem.item))
        {
          localVideoCollectionItem.copy(localStateVideoCollectionItem.item);
          break;
        }
      }
    }
    notifyDataSetChanged();
  }
  
  /**
   * Replaces all rows. An empty list falls back to the placeholders. Otherwise the row heights of
   * up to 5 items are subtracted from the screen height to size a bottom spacer.
   */
  public void setData(List<VideoCollectionItem> paramList)
  {
    SLog.debug("Q.qqstory.home.MyMemoriesListAdapter", "setData, dataList size=%d", Integer.valueOf(paramList.size()));
    clearItems();
    if (paramList.size() == 0)
    {
      initFakeItems();
      notifyDataSetChanged();
      return;
    }
    int i = this.availableHeight;
    for (VideoCollectionItem localVideoCollectionItem : paramList)
    {
      insertSorted(localVideoCollectionItem);
      // Example: a 1000px availableHeight at density 2, one year row (65dp = 130px) and one day
      // row without secondary text (150dp = 300px) leave a 570px spacer.
      if (paramList.size() <= 5)
      {
        if (localVideoCollectionItem.collectionType == 0) {
          i -= UIUtils.dip2px(this.context, 65.0F);
        } else if (TextUtils.isEmpty(DateUtils.getDateTexts(localVideoCollectionItem.collectionTime)[0])) {
          i -= UIUtils.dip2px(this.context, 150.0F);
        } else {
          i -= UIUtils.dip2px(this.context, 190.0F);
        }
      }
    }
    if (!((QQStoryMemoriesActivity)this.context).isFriendMemory())
    {
      VideoCollectionItem descItem = new VideoCollectionItem();
      descItem.collectionId = -1;
      descItem.collectionTime = -1L;
      descItem.key = "local_desc_item";
      descItem.isEmptyFakeItem = true;
      this.videoCollectionList.add(descItem);
    }
    // No spacer is added when nothing was subtracted (more than 5 items) or when the rows already
    // fill the screen.
    if ((i != this.availableHeight) && (i > 0)) {
      this.videoCollectionList.add(createFakeItem(i));
    }
    notifyDataSetChanged();
  }
  
  public void setListeners(MemoriesInnerListView$OnInnerListRefreshListener paramOnInnerListRefreshListener, MyMemoriesListView$OnUIClickListener paramOnUIClickListener)
  {
    this.refreshListener = paramOnInnerListRefreshListener;
    this.uiClickListener = paramOnUIClickListener;
  }
  
  /**
   * Updates the inner video list of the day row currently bound to collectionId. Does nothing if
   * no holder was registered or it has been garbage-collected.
   */
  public void updateCollectionData(int collectionId, List paramList)
  {
    SLog.infoFormat("Q.qqstory.home.MyMemoriesListAdapter", "updateCollectionData. collectionId=%d", Integer.valueOf(collectionId));
    WeakReference<MyMemoriesListAdapter$DayCollectionViewHolder> reference = this.dayViewHolders.get(collectionId);
    if ((reference != null) && (reference.get() != null)) {
      ((MemoriesInnerListAdapter)((MyMemoriesListAdapter$DayCollectionViewHolder)reference.get()).innerListView.getInnerAdapter()).updateVideoList(paramList, collectionId);
    }
  }
  
  private View createView(int paramInt, ViewGroup paramViewGroup)
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
    View localView;
    // Type 1 inflates a day row; every other type inflates a year row.
    if (getItemViewType(paramInt) == 1)
    {
      localView = localLayoutInflater.inflate(R.layout.qqstory_memories_day_item, paramViewGroup, false);
      localView.setTag(new MyMemoriesListAdapter$DayCollectionViewHolder(this, localView, this.refreshListener));
      return localView;
    }
    localView = localLayoutInflater.inflate(R.layout.qqstory_memories_year_item, paramViewGroup, false);
    localView.setTag(new MyMemoriesListAdapter$YearCollectionViewHolder(this, localView));
    return localView;
  }
  
  private void bindView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SLog.debug("Q.qqstory.home.MyMemoriesListAdapter", "bindview. postion=%d", Integer.valueOf(paramInt));
    int itemViewType = getItemViewType(paramInt);
    VideoCollectionItem localVideoCollectionItem = (VideoCollectionItem)this.videoCollectionList.get(paramInt);
    if (itemViewType == 1)
    {
      ((MyMemoriesListAdapter$DayCollectionViewHolder)paramView.getTag()).bind(localVideoCollectionItem, paramView, paramInt);
      return;
    }
    ((MyMemoriesListAdapter$YearCollectionViewHolder)paramView.getTag()).bind(localVideoCollectionItem, paramView, paramInt);
  }
}
