/*
 * Backs the memories ListView with one list of VideoCollectionItems kept in DataSortedComparator
 * order. Each item is shown as a year header (collectionType 0) or a day row (collectionType 1).
 * The host context must be a QQStoryMemoriesActivity, whose isSelfMemories decides whether editing
 * is allowed; only then are a current-year item, a today item and a bottom placeholder seeded.
 * setData rebuilds the list and can append a description item and a filler placeholder sized from
 * the screen height that is left, while addData drops a trailing placeholder and merges more
 * items. onMemoriesUpdated applies delete and change events, and updateCollectionData pushes video
 * lists to a bound day row through dayViewHolders.
 */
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

public class MyMemoriesListAdapter
  extends BaseAdapter
{
  /**
   * Screen height in pixels minus 60 dp, set once in the constructor. Placeholder heights are
   * taken from what is left of it.
   */
  private int availableHeight;
  Context context;
  private MemoriesInnerListView$OnInnerListRefreshListener refreshListener;
  /**
   * Filled by day holders in bind, keyed by collectionId, and read only by updateCollectionData.
   */
  HashMap<Integer, WeakReference<MyMemoriesListAdapter$DayCollectionViewHolder>> dayViewHolders = new HashMap();
  private MyMemoriesListView$OnUIClickListener uiClickListener;
  /**
   * Defines the order that binarySearch in insertSorted relies on. Items appended with a plain add
   * are not placed by it.
   */
  private VideoCollectionItem$DataSortedComparator videoCollectionItemComparator = new VideoCollectionItem$DataSortedComparator();
  private ArrayList<VideoCollectionItem> videoCollectionList = new ArrayList();
  
  /**
   * Static accessor through which a day holder passes the UI click listener to its inner list
   * adapter. It returns null until setListeners has run.
   */
  public static MyMemoriesListView$OnUIClickListener getUiClickListener(MyMemoriesListAdapter adapter)
  {
    return adapter.uiClickListener;
  }
  
  public MyMemoriesListAdapter(Context hostContext)
  {
    this.context = hostContext;
    // Checked here because canEdit and setData cast the context to this activity.
    AssertUtils.assertTrue(hostContext instanceof QQStoryMemoriesActivity);
    this.availableHeight = (this.context.getResources().getDisplayMetrics().heightPixels - UIUtils.dip2px(this.context, 60.0F));
    initFakeItems();
  }
  
  final boolean canEdit()
  {
    return ((QQStoryMemoriesActivity)this.context).isSelfMemories();
  }
  
  // Placeholder item whose collectionId carries the spacer height
  private VideoCollectionItem createFakeItem(int fakeId)
  {
    SLog.verbose("Q.qqstory.home.MyMemoriesListAdapter", "getSimpleFakeItem");
    VideoCollectionItem collectionItem = new VideoCollectionItem();
    // Time -1 and the isEmptyFakeItem flag mark this item as not real, which addData and
    // getLastRealItem check. Its key makes the day holder draw only the spacer.
    collectionItem.collectionId = fakeId;
    collectionItem.collectionTime = -1L;
    collectionItem.key = "local_empty_item";
    collectionItem.isEmptyFakeItem = true;
    return collectionItem;
  }
  
  private void initFakeItems()
  {
    // Only the owner gets seeded items. The placeholder height is availableHeight minus one year
    // header (65 dp) and one single-line day (150 dp), the same estimates setData uses. At density
    // 3 with availableHeight 1740 px that is 1740 − 195 − 450 = 1095 px. The placeholder is
    // appended with add, so it stays last.
    if (canEdit())
    {
      insertSorted(VideoCollectionItem.getCurrentYearFakeItem());
      insertSorted(VideoCollectionItem.getTodayFakeItem());
      int i = this.availableHeight - UIUtils.dip2px(this.context, 65.0F) - UIUtils.dip2px(this.context, 150.0F);
      this.videoCollectionList.add(createFakeItem(i));
    }
  }
  
  private void insertSorted(VideoCollectionItem newItem)
  {
    // An item that equals finds at a position above 0 is logged and skipped. Otherwise
    // binarySearch returns −(insertion point) − 1, so −3 inserts at 2. A non-negative result,
    // meaning an item that compares equal, adds nothing.
    if (this.videoCollectionList.indexOf(newItem) > 0) {
      SLog.warn("Q.qqstory.home.MyMemoriesListAdapter", "data already exist, id=%d, time=%d", Integer.valueOf(newItem.collectionId), Long.valueOf(newItem.collectionTime));
      return;
    }
    int i = Collections.binarySearch(this.videoCollectionList, newItem, this.videoCollectionItemComparator);
    if (i < 0) {
      this.videoCollectionList.add(-i - 1, newItem);
    }
  }
  
  public void addData(List<VideoCollectionItem> collectionItems)
  {
    // Only a trailing item flagged isEmptyFakeItem is removed before merging, and no new
    // placeholder is added afterwards.
    if ((this.videoCollectionList.size() > 0) && (((VideoCollectionItem)this.videoCollectionList.get(this.videoCollectionList.size() - 1)).isEmptyFakeItem))
    {
      SLog.info("Q.qqstory.home.MyMemoriesListAdapter", "addData, has fake");
      this.videoCollectionList.remove(this.videoCollectionList.size() - 1);
    }
    SLog.debug("Q.qqstory.home.MyMemoriesListAdapter", "addData, new dataList=%s", collectionItems);
    for (VideoCollectionItem collectionItem : collectionItems) {
      insertSorted(collectionItem);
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
  
  public Object getItem(int position)
  {
    return this.videoCollectionList.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public VideoCollectionItem getLastRealItem()
  {
    // A trailing placeholder is skipped by looking one item back. The result is null for an empty
    // list, or when the candidate has collectionId -1, as the description item does.
    if (this.videoCollectionList.size() > 0)
    {
      VideoCollectionItem collectionItem = (VideoCollectionItem)this.videoCollectionList.get(this.videoCollectionList.size() - 1);
      if (collectionItem.isEmptyFakeItem)
      {
        if (this.videoCollectionList.size() >= 2)
        {
          collectionItem = (VideoCollectionItem)this.videoCollectionList.get(this.videoCollectionList.size() - 2);
          if (collectionItem.collectionId != -1) {
            return collectionItem;
          }
        }
      }
      else if (collectionItem.collectionId != -1) {
        return collectionItem;
      }
    }
    return null;
  }
  
  public int getItemViewType(int position)
  {
    // The view type is the item's collectionType, so it must be 0 or 1 to fit getViewTypeCount of
    // 2. ListView recycles a convertView only into a row of the same type, which keeps the holder
    // cast in bindView consistent.
    return ((VideoCollectionItem)this.videoCollectionList.get(position)).collectionType;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = convertView;
    // A new view gets its holder as its tag in createView; a recycled view keeps the holder it was
    // built with.
    if (convertView == null) {
      itemView = createView(position, parent);
    }
    bindView(position, itemView, parent);
    return itemView;
  }
  
  public int getViewTypeCount()
  {
    return 2;
  }
  
  public void onMemoriesUpdated(DeleteStoryVideoHandler$UpdateMemoriesEvent event)
  {
    // Events with state 1 remove the matching item, except that for the owner this year's header
    // and today's day row stay as emptied items. Any other state copies the event's data into the
    // matching item.
    boolean bool = canEdit();
    for (DeleteStoryVideoHandler$StateVideoCollectionItem stateItem : (ArrayList<DeleteStoryVideoHandler$StateVideoCollectionItem>)event.dataList)
    {
      if (stateItem.state == 1)
      {
        for (VideoCollectionItem collectionItem : this.videoCollectionList)
        {
          if (!collectionItem.equals(stateItem.item)) {
            continue;
          }
          if ((bool) && (collectionItem.collectionType == 0) && (DateUtils.isThisYear(collectionItem.collectionTime)))
          {
            collectionItem.collectionCount = 0;
            collectionItem.address = "";
            collectionItem.label = "";
          }
          else if ((bool) && (collectionItem.collectionType == 1) && (DateUtils.isToday(collectionItem.collectionTime)))
          {
            collectionItem.collectionCount = 0;
            collectionItem.address = "";
            collectionItem.label = "";
            // Today's row keeps only its first video entry, and only when that entry is a
            // PublishVideoItem; otherwise the video list is left as it is.
            if (collectionItem.collectionVideoUIItemList.size() > 0)
            {
              VideoCollectionItem$FakeVideoUIItem firstVideoItem = (VideoCollectionItem$FakeVideoUIItem)collectionItem.collectionVideoUIItemList.get(0);
              if ((firstVideoItem instanceof MemoriesInnerListAdapter$PublishVideoItem))
              {
                collectionItem.collectionVideoUIItemList.clear();
                collectionItem.collectionVideoUIItemList.add(firstVideoItem);
              }
            }
          }
          else
          {
            // The removal inside the for-each is followed at once by break, so the iterator is not
            // used again and no ConcurrentModificationException is raised.
            this.videoCollectionList.remove(collectionItem);
          }
          break;
        }
        continue;
      }
      for (VideoCollectionItem collectionItem : this.videoCollectionList)
      {
        if (collectionItem.equals(stateItem.item))
        {
          // Matching uses equals, so the item keeps its slot in the list and only its contents are
          // replaced.
          collectionItem.copy(stateItem.item);
          break;
        }
      }
    }
    notifyDataSetChanged();
  }
  
  public void setData(List<VideoCollectionItem> collectionItems)
  {
    SLog.debug("Q.qqstory.home.MyMemoriesListAdapter", "setData, dataList size=%d", Integer.valueOf(collectionItems.size()));
    clearItems();
    // With no data, the list is rebuilt as it was after construction: seeded items for the owner,
    // and nothing otherwise.
    if (collectionItems.size() == 0)
    {
      initFakeItems();
      notifyDataSetChanged();
      return;
    }
    // i counts down from availableHeight by an estimated height per item, but only when there are
    // at most five items: 65 dp per year header, 150 dp per day with no second date line, 190 dp
    // per day with one. At density 3, with availableHeight 1740 px and a header plus two days, one
    // of each kind, i ends at 1740 − 195 − 450 − 570 = 525 px.
    int i = this.availableHeight;
    for (VideoCollectionItem collectionItem : collectionItems)
    {
      insertSorted(collectionItem);
      if (collectionItems.size() <= 5)
      {
        if (collectionItem.collectionType == 0) {
          i -= UIUtils.dip2px(this.context, 65.0F);
        } else if (TextUtils.isEmpty(DateUtils.getDateTexts(collectionItem.collectionTime)[0])) {
          i -= UIUtils.dip2px(this.context, 150.0F);
        } else {
          i -= UIUtils.dip2px(this.context, 190.0F);
        }
      }
    }
    // The description item has collectionId -1 and isEmptyFakeItem set. It is left out when the
    // activity shows a friend's memories.
    if (!((QQStoryMemoriesActivity)this.context).isFriendMemory())
    {
      VideoCollectionItem descItem = new VideoCollectionItem();
      descItem.collectionId = -1;
      descItem.collectionTime = -1L;
      descItem.key = "local_desc_item";
      descItem.isEmptyFakeItem = true;
      this.videoCollectionList.add(descItem);
    }
    // The filler is added only when some height was subtracted and some is left. More than five
    // items, or estimates that use up the whole screen, give no filler.
    if ((i != this.availableHeight) && (i > 0)) {
      this.videoCollectionList.add(createFakeItem(i));
    }
    notifyDataSetChanged();
  }
  
  public void setListeners(MemoriesInnerListView$OnInnerListRefreshListener innerRefreshListener, MyMemoriesListView$OnUIClickListener onUIClickListener)
  {
    // Both listeners are read when rows are built, so this must be called before the list creates
    // its first view.
    this.refreshListener = innerRefreshListener;
    this.uiClickListener = onUIClickListener;
  }
  
  public void updateCollectionData(int collectionId, List videoItems)
  {
    SLog.infoFormat("Q.qqstory.home.MyMemoriesListAdapter", "updateCollectionData. collectionId=%d", Integer.valueOf(collectionId));
    // Nothing happens when no day row has been bound for this id, or when its holder has been
    // collected.
    WeakReference<MyMemoriesListAdapter$DayCollectionViewHolder> reference = this.dayViewHolders.get(collectionId);
    if ((reference != null) && (reference.get() != null)) {
      ((MemoriesInnerListAdapter)((MyMemoriesListAdapter$DayCollectionViewHolder)reference.get()).innerListView.getInnerAdapter()).updateVideoList(videoItems, collectionId);
    }
  }
  
  private View createView(int position, ViewGroup parent)
  {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    View itemView;
    if (getItemViewType(position) == 1)
    {
      // The parent is passed for its layout params, but the view is not attached; the ListView
      // attaches it.
      itemView = inflater.inflate(R.layout.qqstory_memories_day_item, parent, false);
      itemView.setTag(new MyMemoriesListAdapter$DayCollectionViewHolder(this, itemView, this.refreshListener));
      return itemView;
    }
    itemView = inflater.inflate(R.layout.qqstory_memories_year_item, parent, false);
    itemView.setTag(new MyMemoriesListAdapter$YearCollectionViewHolder(this, itemView));
    return itemView;
  }
  
  private void bindView(int position, View view, ViewGroup parent)
  {
    SLog.debug("Q.qqstory.home.MyMemoriesListAdapter", "bindview. postion=%d", Integer.valueOf(position));
    int itemViewType = getItemViewType(position);
    VideoCollectionItem collectionItem = (VideoCollectionItem)this.videoCollectionList.get(position);
    if (itemViewType == 1)
    {
      ((MyMemoriesListAdapter$DayCollectionViewHolder)view.getTag()).bind(collectionItem, view, position);
      return;
    }
    ((MyMemoriesListAdapter$YearCollectionViewHolder)view.getTag()).bind(collectionItem, view, position);
  }
}
