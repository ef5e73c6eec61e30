/*
 * Supplies the bubble-style grid. The constructor builds the item list through
 * BubbleSettingManager and finds the index of the bubble in use, and getView fills each cell. A
 * thumbnail comes from the shared image cache when present; otherwise the cell is blanked and a
 * BubbleImageLoader thread is started, and its BubbleImageApplier later fills the cache. The
 * activity's checkedItems map is shared with those two classes so a load already running is not
 * started twice. selectedIndex is written here and by OrderResultTask after a successful change.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.activity.ChatBubbleSettingActivity$BubbleListItem;
import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class BubbleListAdapter
  extends BaseAdapter
{
  final ChatBubbleSettingActivity activity;
  private float density = 1.0F;
  private ArrayList<ChatBubbleSettingActivity$BubbleListItem> bubbleList = new ArrayList();
  /**
   * Index of the bubble in use. It stays 0 when no item matches the current id, and getView
   * overwrites it whenever it draws the matching item.
   */
  int selectedIndex = 0;
  
  public BubbleListAdapter(ChatBubbleSettingActivity settingActivity)
  {
    activity = settingActivity;
    int currentBubbleId = settingActivity.svipHandler.getBubbleId();
    long startTime = System.currentTimeMillis();
    density = settingActivity.getResources().getDisplayMetrics().densityDpi;
    BubbleSettingManager bubbleManager = BubbleSettingManager.getInstance(ChatBubbleSettingActivity._access$1200(settingActivity));
    // selectedIndex is passed as a boxed Integer, an immutable copy, so this call cannot change
    // the field; it is set from the built list below.
    bubbleList = bubbleManager.buildBubbleListFromUpdate(bubbleManager.buildDefaultBubbleList(settingActivity.getResources()), currentBubbleId, Integer.valueOf(selectedIndex));
    // Linear scan for the first item whose id equals the current bubble id; with ids 0, 3, 7 and
    // current id 7, selectedIndex becomes 2.
    for (int j = 0; j < bubbleList.size(); j++) {
      if (((ChatBubbleSettingActivity$BubbleListItem)bubbleList.get(j)).bubbleId == currentBubbleId) {
        selectedIndex = j;
        break;
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d(ChatBubbleSettingActivity.class.getSimpleName(), 2, "init t=" + (System.currentTimeMillis() - startTime));
    }
  }
  
  public ArrayList<ChatBubbleSettingActivity$BubbleListItem> getBubbleList()
  {
    return bubbleList;
  }
  
  @Override
  public int getCount()
  {
    return bubbleList.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    Object item = null;
    // Only the upper bound is checked: a position at or past the end yields null, while a negative
    // position goes straight to ArrayList.get.
    if (position < getCount()) {
      item = (ChatBubbleSettingActivity$BubbleListItem)bubbleList.get(position);
    }
    return item;
  }
  
  @Override
  public long getItemId(int position)
  {
    ChatBubbleSettingActivity$BubbleListItem bubbleItem = (ChatBubbleSettingActivity$BubbleListItem)getItem(position);
    if (bubbleItem != null) {
      return bubbleItem.bubbleId;
    }
    return 0L;
  }
  
  public int getSelectedIndex()
  {
    return selectedIndex;
  }
  
  public final int getSelectedBubbleId()
  {
    // Returns 0 when selectedIndex lies outside the list, for example after setBubbleList installs
    // a shorter list.
    if ((selectedIndex >= 0) && (selectedIndex < bubbleList.size())) {
      return ((ChatBubbleSettingActivity$BubbleListItem)bubbleList.get(selectedIndex)).bubbleId;
    }
    return 0;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ChatBubbleSettingActivity$BubbleListItem bubbleItem = (ChatBubbleSettingActivity$BubbleListItem)getItem(position);
    if (bubbleItem == null) {
      return null;
    }
    BubbleViewHolder holder;
    // A recycled cell carries its BubbleViewHolder as its tag, so the three image views are looked
    // up only when a new cell is inflated.
    if (convertView == null)
    {
      convertView = activity.getLayoutInflater().inflate(R.layout.chat_bubble_grid_item, null);
      holder = new BubbleViewHolder(activity);
      holder.frame = ((ImageView)convertView.findViewById(R.id.chat_bubble_setting_frame));
      holder.thumb = ((ImageView)convertView.findViewById(R.id.chat_bubble_setting_thumb));
      holder.selectedMark = ((ImageView)convertView.findViewById(R.id.chat_bubble_setting_selected));
      convertView.setTag(holder);
    }
    else
    {
      holder = (BubbleViewHolder)convertView.getTag();
    }
    String path = bubbleItem.iconPath;
    int i = bubbleItem.bubbleId;
    if (!TextUtils.isEmpty(bubbleItem.iconPath))
    {
      Pair cached = (Pair)BaseApplicationImpl.sImageCache.get("chatbubblesetting_" + String.valueOf(i));
      if (cached != null)
      {
        // newDrawable builds a separate Drawable from the cached shared state, so cells showing
        // the same bubble do not share one Drawable instance.
        holder.thumb.setImageDrawable(((Drawable.ConstantState)cached.first).newDrawable(activity.getResources()));
      }
      else
      {
        // Blanking first keeps a recycled cell from showing the previous item's thumbnail until
        // the loader finishes.
        holder.thumb.setImageDrawable(null);
        boolean loading;
        // checkedItems holds a per-id flag that the loader sets and the applier clears from other
        // threads, so it is read under its own lock.
        synchronized (activity.checkedItems)
        {
          loading = activity.checkedItems.get(i);
        }
        // load the thumbnail in the background unless a load is already running
        if (!loading) {
          new Thread(new BubbleImageLoader(this, i, path, position)).start();
        }
      }
    }
    else
    {
      // Without an icon path, iconResId is used as a drawable resource id.
      holder.thumb.setImageResource(bubbleItem.iconResId);
    }
    // i is reused as a flag: 1 when this item is the bubble in use, 0 otherwise. For example,
    // current id 5 and item id 5 give 1, so the selected mark becomes VISIBLE (0) instead of GONE
    // (8) and selectedIndex moves to this position.
    if (activity.svipHandler.getBubbleId() == bubbleItem.bubbleId) {
      i = 1;
    } else {
      i = 0;
    }
    if (i != 0) {
      selectedIndex = position;
    }
    holder.selectedMark.setVisibility(i != 0 ? 0 : 8);
    // The frame is made visible before the switch because a recycled cell may still be GONE from
    // an item that hit the default case.
    holder.frame.setVisibility(View.VISIBLE);
    // expireTime is in seconds and is scaled to match currentTimeMillis; an expireTime of 90
    // compares as 90000 ms.
    long now = System.currentTimeMillis();
    switch (bubbleItem.permission)
    {
    // Permission picks the frame. 1 always gets the normal frame. 2 and 3 get the free frame while
    // a positive expireTime has not passed, and otherwise the vip or svip frame. Any value without
    // a case hides the frame.
    case 1: 
      holder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_normal);
      break;
    case 2: 
      // Example: expireTime 100 with now 50000 ms gives the free frame, since 50000 <= 100000;
      // expireTime 0 always gives the vip frame.
      if ((bubbleItem.expireTime > 0L) && (now <= bubbleItem.expireTime * 1000L))
      {
        holder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_free);
        break;
      }
      holder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_vip);
      break;
    case 3: 
      if ((bubbleItem.expireTime > 0L) && (now <= bubbleItem.expireTime * 1000L))
      {
        holder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_free);
        break;
      }
      holder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_svip);
      break;
    case 4: 
      // Kind 4 with expiry 0 gets its own frame. Once expired, the background is cleared.
      if (bubbleItem.expireTime == 0L)
      {
        holder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_activity);
        break;
      }
      if (now <= bubbleItem.expireTime * 1000L) {
        holder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_free);
      } else {
        holder.frame.setBackgroundResource(0);
      }
      break;
    default: 
      holder.frame.setVisibility(View.GONE);
      break;
    }
    return convertView;
  }
  
  public void setBubbleList(ArrayList<ChatBubbleSettingActivity$BubbleListItem> newList)
  {
    // Only the reference is replaced: the grid is not notified and selectedIndex is not recomputed
    // here.
    bubbleList = newList;
  }
}
