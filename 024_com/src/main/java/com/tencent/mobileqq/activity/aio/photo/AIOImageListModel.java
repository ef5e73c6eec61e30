/*
 * Keeps the ordered chat media entries shown by a gallery, and a grid version of them split into
 * date groups. setAnchor or addData seeds the lists. The first accepted addData batch becomes
 * allItems, and its filterItems result becomes items; later batches wait in pending until
 * mergePending puts them at the front. buildGroups turns a list into displayItems by inserting
 * label strings and GAP_ITEM/FILL_ITEM cells, so each group starts a new row of groupSize cells.
 * selectedIndex indexes items and displayIndex indexes displayItems; setSelectedIndex and
 * setDisplayIndex update both from currentInfo.
 */
package com.tencent.mobileqq.activity.aio.photo;

import com.tencent.common.galleryactivity.AbstractImageListModel;
import com.tencent.mobileqq.service.message.MessageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AIOImageListModel implements AbstractImageListModel
{
  // Placeholder cells that follow a group label in the grid
  public static final Object GAP_ITEM = new Object();
  // Placeholder cells that pad the last row of a group
  public static final Object FILL_ITEM = new Object();
  /**
   * Position in items, not allItems; setReversed mirrors it when the order flips.
   */
  int selectedIndex;
  AIORichMediaInfo anchorInfo;
  private String groupLabel;
  private Calendar groupCal;
  /**
   * Grows by the size of each batch that mergePending moves in.
   */
  int headCount;
  public AIORichMediaInfo currentInfo;
  int totalCount;
  int displayIndex;
  /**
   * allItems is unfiltered and never reversed; items is the filterItems result, reversed while
   * reversed is set.
   */
  List<AIORichMediaInfo> allItems = new ArrayList<>();
  List<AIORichMediaInfo> items = new ArrayList<>();
  List<AIORichMediaInfo> pending = new ArrayList<>();
  /**
   * Set once addData accepts its first batch; every later batch goes to pending.
   */
  boolean init = false;
  List<Object> displayItems = new ArrayList<>();
  /**
   * Cells per grid row; 0 makes buildGroups a no-op, leaving displayItems empty.
   */
  int groupSize = 0;
  /**
   * Entries placed since the current label, or -1 when no group has started, so nothing is padded
   * before the first label.
   */
  int groupedCount = -1;
  boolean reversed = false;
  /**
   * Set when a batch holds the anchor while it is still the current entry; until then addData
   * drops batches and mergePending does nothing.
   */
  boolean ready = false;
  boolean hideExtraVideos = false;
  boolean imagesOnly = false;
  public boolean clearLabelOnReset = false;
  
  public AIOImageListModel(boolean imagesOnly, boolean hideExtraVideos)
  {
    this.imagesOnly = imagesOnly;
    this.hideExtraVideos = hideExtraVideos;
  }
  
  @Override
  public AIORichMediaInfo getCurrentInfo()
  {
    return currentInfo;
  }
  
  @Override
  public int getSelectedIndex()
  {
    return selectedIndex;
  }
  
  public AIORichMediaInfo getAnchorInfo()
  {
    return anchorInfo;
  }
  
  @Override
  public void setSelectedIndex(int index)
  {
    selectedIndex = index;
    currentInfo = getItem(index);
    // Gives -1 when currentInfo has no cell in displayItems, for example while groupSize is 0.
    displayIndex = displayItems.indexOf(currentInfo);
  }
  
  public int getAllCount()
  {
    return allItems != null ? allItems.size() : 0;
  }
  
  @Override
  public int getCount()
  {
    return items != null ? items.size() : 0;
  }
  
  @Override
  public AIORichMediaInfo getItem(int index)
  {
    // An out-of-range index yields null instead of throwing, which then becomes currentInfo.
    if ((index < items.size()) && (index >= 0)) {
      return items.get(index);
    }
    return null;
  }
  
  public void setAnchor(AIORichMediaInfo info)
  {
    // info must be non-null because its selected flag is written; buildGroups(false) appends to
    // displayItems without clearing it.
    allItems.clear();
    items.clear();
    selectedIndex = 0;
    currentInfo = info;
    currentInfo.selected = true;
    anchorInfo = currentInfo;
    allItems.add(info);
    items.add(info);
    buildGroups(false, items);
  }
  
  // "I:E" sets the flag for the given type instead of storing a path
  public int updateData(long id, int subId, int type, String value, boolean inDisplayList)
  {
    List list;
    if (inDisplayList) {
      list = displayItems;
    } else {
      list = items;
    }
    // Returns the index of the first matching entry in the chosen list, or -1. Images match on id
    // and subId, while short videos and file pictures match on id only. A match returns its index
    // even when type is unknown and nothing changes.
    for (int i = 0; i < list.size(); i++)
    {
      Object item = list.get(i);
      // In the display list this skips labels and placeholders; items holds only media entries, so
      // every element is cast.
      if ((!inDisplayList) || (AIORichMediaInfo.class.isInstance(item)))
      {
        AIORichMediaData mediaData = ((AIORichMediaInfo) item).mediaData;
        if (AIOImageData.class.isInstance(mediaData))
        {
          AIOImageData data = (AIOImageData) mediaData;
          if ((data.id == id) && (data.subId == subId))
          {
            if ("I:E".equals(value))
            {
              switch (type)
              {
              case 1: 
                data.thumbFailed = true;
                return i;
              case 2: 
                data.bigFailed = true;
                return i;
              case 4: 
                data.originalFailed = true;
                return i;
              default: 
                return i;
              }
            }
            switch (type)
            {
            case 1: 
              data.thumbPath = value;
              return i;
            case 2: 
              data.bigPath = value;
              // When the big image arrives, the thumbnail switches to a sibling file if one exists
              // on disk, e.g. thumbPath "a/t" checks "a/t_hd".
              if ((!data.skipHdThumb) && (new File(data.thumbPath + "_hd").exists())) {
                data.thumbPath = data.thumbPath + "_hd";
              }
              return i;
            case 4: 
              data.originalPath = value;
              return i;
            case 8: 
              data.rawPath = value;
              return i;
            default: 
              return i;
            }
          }
        }
        else if (AIOShortVideoData.class.isInstance(mediaData))
        {
          AIOShortVideoData data = (AIOShortVideoData) mediaData;
          if (data.id == id)
          {
            if ("I:E".equals(value))
            {
              switch (type)
              {
              case 0: 
                data.coverFailed = true;
                return i;
              case 1: 
                data.videoFailed = true;
                return i;
              default: 
                return i;
              }
            }
            switch (type)
            {
            case 0: 
              data.coverPath = value;
              return i;
            case 1: 
              data.videoPath = value;
              return i;
            default: 
              return i;
            }
          }
        }
        else if (AIOFilePicData.class.isInstance(mediaData))
        {
          AIOFilePicData data = (AIOFilePicData) mediaData;
          if (data.id == id)
          {
            if ("I:E".equals(value))
            {
              switch (type)
              {
              case 16: 
                data.thumbFailed = true;
                return i;
              case 18: 
                data.bigFailed = true;
                return i;
              case 20: 
                data.originalFailed = true;
                return i;
              default: 
                return i;
              }
            }
            switch (type)
            {
            case 16: 
              data.thumbPath = value;
              return i;
            case 18: 
              data.bigPath = value;
              return i;
            case 20: 
              data.originalPath = value;
              return i;
            default: 
              return i;
            }
          }
        }
      }
    }
    return -1;
  }
  
  public boolean addData(AIORichMediaData[] datas, int index)
  {
    boolean result = false;
    List<AIORichMediaInfo> list = new ArrayList<>();
    // With no anchor or current entry yet, the last element becomes both, so the loop matches it
    // and sets ready.
    int last = datas.length - 1;
    if (last >= 0)
    {
      AIORichMediaData data = datas[last];
      if ((anchorInfo == null) || (currentInfo == null)) {
        anchorInfo = currentInfo = new AIORichMediaInfo(data);
      }
    }
    for (int i = 0; i < datas.length; i++)
    {
      AIORichMediaData data = datas[i];
      if (init)
      {
        list.add(new AIORichMediaInfo(data));
      }
      else if ((anchorInfo.mediaData.id == data.id) && (anchorInfo.mediaData.subId == data.subId))
      {
        anchorInfo.selected = true;
        if (anchorInfo == currentInfo) {
          ready = true;
        }
        list.add(anchorInfo);
      }
      else if ((currentInfo.mediaData.id == data.id) && (currentInfo.mediaData.subId == data.subId))
      {
        list.add(currentInfo);
      }
      else
      {
        list.add(new AIORichMediaInfo(data));
      }
    }
    if ((index >= 0) && (index >= datas.length)) {}
    if (init)
    {
      // Each later batch goes in front of earlier pending ones, so the batch received last ends up
      // first.
      pending.addAll(0, list);
    }
    else if (ready)
    {
      allItems = list;
      items = filterItems(list);
      if (reversed) {
        Collections.reverse(items);
      }
      // If filtering removed the anchor, indexOf gives -1 and the anchor's position in allItems is
      // used instead.
      if (anchorInfo != null) {
        selectedIndex = items.indexOf(anchorInfo);
      }
      if ((selectedIndex < 0) || (selectedIndex >= items.size())) {
        selectedIndex = allItems.indexOf(anchorInfo);
      }
      // Groups come from allItems, so filtered-out entries still get cells.
      buildGroups(true, allItems);
      init = true;
      result = true;
    }
    return result;
  }
  
  public boolean mergePending()
  {
    boolean result = false;
    // Not reversed: the new entries go in front and selectedIndex shifts by their count, e.g. 3
    // kept entries move index 5 to 8. Reversed: they are appended in reversed order.
    if (ready)
    {
      int size = pending.size();
      if (size > 0)
      {
        headCount += size;
        totalCount = size + totalCount;
        allItems.addAll(0, pending);
        List<AIORichMediaInfo> list = filterItems(pending);
        // buildGroups(false) appends these groups after the existing cells.
        buildGroups(false, list);
        if (reversed)
        {
          Collections.reverse(list);
          items.addAll(list);
        }
        else
        {
          selectedIndex += list.size();
          items.addAll(0, list);
        }
        pending.clear();
        result = true;
      }
    }
    return result;
  }
  
  public List<AIORichMediaInfo> getItems()
  {
    return items;
  }
  
  public void setHeadCount(int count)
  {
    headCount = count;
  }
  
  public void setTotalCount(int count)
  {
    totalCount = count;
  }
  
  public int getHeadCount()
  {
    return headCount;
  }
  
  public int getTotalCount()
  {
    return totalCount;
  }
  
  public void setGroupSize(int size)
  {
    groupSize = size;
  }
  
  // Walks the list from the end and inserts a label plus placeholders whenever the group changes
  public void buildGroups(boolean reset, List<AIORichMediaInfo> list)
  {
    if (groupSize == 0) {
      return;
    }
    if (reset)
    {
      displayItems.clear();
      groupedCount = -1;
      if (clearLabelOnReset) {
        groupLabel = null;
      }
    }
    // Server time is in seconds; the calendar is created once, so "now" stays fixed at the first
    // build.
    if (groupCal == null)
    {
      groupCal = Calendar.getInstance();
      groupCal.setTimeInMillis(MessageCache.getServerTime() * 1000L);
    }
    // The walk starts at the end of the list. Example with groupSize 4: six entries under one
    // label give the label and 3 GAP_ITEM cells, then rows of 4 and 2 entries. When the label
    // changes, 2 FILL_ITEM cells complete the row before the next label row.
    for (int i = list.size() - 1; i >= 0; i--)
    {
      AIORichMediaInfo info = list.get(i);
      String label = getGroupLabel(groupCal, info.mediaData.time);
      // groupLabel survives between calls, so an appended batch that keeps the same label
      // continues the previous group without a new header.
      if (!label.equals(groupLabel))
      {
        groupLabel = label;
        if (groupedCount != -1)
        {
          int rest = groupedCount % groupSize;
          if (rest > 0)
          {
            for (int j = 0; j < groupSize - rest; j++) {
              displayItems.add(FILL_ITEM);
            }
          }
        }
        groupedCount = 0;
        displayItems.add(label);
        for (int j = 0; j < groupSize - 1; j++) {
          displayItems.add(GAP_ITEM);
        }
      }
      displayItems.add(info);
      groupedCount += 1;
    }
  }
  
  // Same year and fewer than 7 days back share one label, otherwise year and month
  String getGroupLabel(Calendar now, long time)
  {
    Calendar calendar = Calendar.getInstance();
    // time is in seconds. Calendar fields 1, 2 and 6 are YEAR, zero-based MONTH (hence month + 1)
    // and DAY_OF_YEAR.
    calendar.setTimeInMillis(1000L * time);
    int nowYear = now.get(1);
    int year = calendar.get(1);
    int month = calendar.get(2);
    // Example: now is day 100; an entry from day 94 gives 6 and gets the fixed label, while one
    // from day 93 gives 7 and gets a year-month label.
    if ((nowYear == year) && (now.get(6) - calendar.get(6) < 7)) {
      return "7\u5929\u5185";
    }
    return String.format(Locale.CHINA, "%d\u5e74%d\u6708", Integer.valueOf(year), Integer.valueOf(month + 1));
  }
  
  public void setDisplayIndex(int index)
  {
    displayIndex = index;
    Object item = getDisplayItem(index);
    // Landing on a label or placeholder moves only displayIndex; currentInfo and selectedIndex
    // keep their values.
    if (AIORichMediaInfo.class.isInstance(item))
    {
      currentInfo = (AIORichMediaInfo) item;
      selectedIndex = items.indexOf(currentInfo);
    }
  }
  
  public int getDisplayIndex()
  {
    return displayIndex;
  }
  
  public Object getDisplayItem(int index)
  {
    // ArrayList.get throws for an index outside displayItems.
    return displayItems.get(index);
  }
  
  public int getDisplayCount()
  {
    return displayItems.size();
  }
  
  public void ensureDisplayItems()
  {
    // Builds the grid on demand from items and moves displayIndex to the current entry's cell.
    if ((displayItems.size() == 0) && (items.size() > 0))
    {
      buildGroups(false, items);
      displayIndex = displayItems.indexOf(currentInfo);
    }
  }
  
  public void setReversed(boolean reversed)
  {
    if (this.reversed != reversed)
    {
      this.reversed = reversed;
      Collections.reverse(items);
      // Mirrors the position, e.g. with 10 items index 2 becomes 7; allItems keeps its order.
      selectedIndex = items.size() - 1 - selectedIndex;
    }
  }
  
  public void removeInfo(AIORichMediaInfo info)
  {
    allItems.remove(info);
    items.remove(info);
    // Unlike rebuildGroups, this rebuilds from the filtered items.
    buildGroups(true, items);
  }
  
  public List<AIORichMediaInfo> filterItems(List<AIORichMediaInfo> list)
  {
    List<AIORichMediaInfo> result = new ArrayList<>();
    // Only imagesOnly mode filters. Short videos with videoType 0 are always dropped, videoType 1
    // only while hideExtraVideos is set, and file and light videos are dropped. The result is
    // always a new list, so callers can reverse it without touching the input.
    if (imagesOnly)
    {
      for (AIORichMediaInfo info : list)
      {
        if (info.mediaData instanceof AIOShortVideoData)
        {
          AIOShortVideoData videoData = (AIOShortVideoData) info.mediaData;
          if ((videoData.videoType == 0) || ((videoData.videoType == 1) && (hideExtraVideos))) {
            continue;
          }
        }
        else if ((info.mediaData instanceof AIOFileVideoData) || (info.mediaData instanceof AIOLightVideoData))
        {
          continue;
        }
        result.add(info);
      }
    }
    else
    {
      result.addAll(list);
    }
    return result;
  }
  
  public boolean showHiddenVideos()
  {
    boolean result = false;
    // Works once: it clears the flag, refilters allItems, and keeps the same entry selected if it
    // is still present; otherwise the last item is selected. Returns false once the videos are
    // already shown.
    if (hideExtraVideos)
    {
      hideExtraVideos = false;
      AIORichMediaInfo info = null;
      if ((selectedIndex >= 0) && (selectedIndex < items.size())) {
        info = items.get(selectedIndex);
      }
      List<AIORichMediaInfo> list = filterItems(allItems);
      if (reversed) {
        Collections.reverse(list);
      }
      items = list;
      if (info != null) {
        selectedIndex = items.indexOf(info);
      }
      if ((selectedIndex < 0) || (selectedIndex >= items.size())) {
        selectedIndex = items.size() - 1;
      }
      buildGroups(true, items);
      result = true;
    }
    return result;
  }
  
  public void rebuildGroups()
  {
    buildGroups(true, allItems);
  }
}
