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

/**
 * Adapter over bubble items. selectedIndex is set in the constructor's call and is also rewritten
 * in getView whenever the current bubble's row is drawn.
 */
public class BubbleListAdapter
  extends BaseAdapter
{
  final ChatBubbleSettingActivity activity;
  private float density = 1.0F;
  private ArrayList<ChatBubbleSettingActivity$BubbleListItem> bubbleList = new ArrayList();
  int selectedIndex = 0;
  
  public BubbleListAdapter(ChatBubbleSettingActivity paramChatBubbleSettingActivity)
  {
    activity = paramChatBubbleSettingActivity;
    int i = paramChatBubbleSettingActivity.svipHandler.getBubbleId();
    long l = System.currentTimeMillis();
    // densityDpi is a dots-per-inch value, such as 320, not a scale factor such as 2.0.
    density = paramChatBubbleSettingActivity.getResources().getDisplayMetrics().densityDpi;
    BubbleSettingManager localBubbleSettingManager = BubbleSettingManager.getInstance(ChatBubbleSettingActivity._access$1200(paramChatBubbleSettingActivity));
    // selectedIndex is passed as a boxed Integer, an immutable copy, so this call cannot change
    // the field; it is set from the built list below.
    bubbleList = localBubbleSettingManager.buildBubbleListFromUpdate(localBubbleSettingManager.buildDefaultBubbleList(paramChatBubbleSettingActivity.getResources()), i, Integer.valueOf(selectedIndex));
    for (int j = 0; j < bubbleList.size(); j++) {
      if (((ChatBubbleSettingActivity$BubbleListItem)bubbleList.get(j)).bubbleId == i) {
        selectedIndex = j;
        break;
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d(ChatBubbleSettingActivity.class.getSimpleName(), 2, "init t=" + (System.currentTimeMillis() - l));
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
  public Object getItem(int paramInt)
  {
    Object localObject = null;
    // Positions at or past the end return null instead of an item.
    if (paramInt < getCount()) {
      localObject = (ChatBubbleSettingActivity$BubbleListItem)bubbleList.get(paramInt);
    }
    return localObject;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    ChatBubbleSettingActivity$BubbleListItem localBubbleListItem = (ChatBubbleSettingActivity$BubbleListItem)getItem(paramInt);
    if (localBubbleListItem != null) {
      return localBubbleListItem.bubbleId;
    }
    // A position with no item reports id 0.
    return 0L;
  }
  
  public int getSelectedIndex()
  {
    return selectedIndex;
  }
  
  public final int getSelectedBubbleId()
  {
    // An out-of-range selection returns 0, for example after setBubbleList swaps in a shorter
    // list.
    if ((selectedIndex >= 0) && (selectedIndex < bubbleList.size())) {
      return ((ChatBubbleSettingActivity$BubbleListItem)bubbleList.get(selectedIndex)).bubbleId;
    }
    return 0;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ChatBubbleSettingActivity$BubbleListItem localBubbleListItem = (ChatBubbleSettingActivity$BubbleListItem)getItem(paramInt);
    // A position with no item yields null instead of a row view.
    if (localBubbleListItem == null) {
      return null;
    }
    BubbleViewHolder localBubbleViewHolder;
    // The holder keeps the three image views, so findViewById runs only when a row is inflated,
    // not on reuse.
    if (paramView == null)
    {
      paramView = activity.getLayoutInflater().inflate(R.layout.chat_bubble_grid_item, null);
      localBubbleViewHolder = new BubbleViewHolder(activity);
      localBubbleViewHolder.frame = ((ImageView)paramView.findViewById(R.id.chat_bubble_setting_frame));
      localBubbleViewHolder.thumb = ((ImageView)paramView.findViewById(R.id.chat_bubble_setting_thumb));
      localBubbleViewHolder.selectedMark = ((ImageView)paramView.findViewById(R.id.chat_bubble_setting_selected));
      paramView.setTag(localBubbleViewHolder);
    }
    else
    {
      localBubbleViewHolder = (BubbleViewHolder)paramView.getTag();
    }
    String str = localBubbleListItem.iconPath;
    int i = localBubbleListItem.bubbleId;
    if (!TextUtils.isEmpty(localBubbleListItem.iconPath))
    {
      // Thumbnails are cached under "chatbubblesetting_" plus the id, e.g. "chatbubblesetting_12".
      // A ConstantState is stored, so each row gets its own drawable.
      Pair localPair = (Pair)BaseApplicationImpl.sImageCache.get("chatbubblesetting_" + String.valueOf(i));
      if (localPair != null)
      {
        localBubbleViewHolder.thumb.setImageDrawable(((Drawable.ConstantState)localPair.first).newDrawable(activity.getResources()));
      }
      else
      {
        localBubbleViewHolder.thumb.setImageDrawable(null);
        boolean bool;
        // checkedItems holds a per-id flag that the loader sets and the applier clears from other
        // threads, so it is read under its own lock.
        synchronized (activity.checkedItems)
        {
          bool = activity.checkedItems.get(i);
        }
        // load the thumbnail in the background unless a load is already running
        if (!bool) {
          new Thread(new BubbleImageLoader(this, i, str, paramInt)).start();
        }
      }
    }
    else
    {
      // Without an icon path, iconResId is used as a drawable resource id.
      localBubbleViewHolder.thumb.setImageResource(localBubbleListItem.iconResId);
    }
    // i is reused here: it held the bubble id above and now holds a 1/0 selected flag.
    if (activity.svipHandler.getBubbleId() == localBubbleListItem.bubbleId) {
      i = 1;
    } else {
      i = 0;
    }
    // Drawing the current bubble's row also moves selectedIndex to that position.
    if (i != 0) {
      selectedIndex = paramInt;
    }
    localBubbleViewHolder.selectedMark.setVisibility(i != 0 ? 0 : 8);
    // The frame is made visible every time, because the default case may have hidden it on a
    // recycled row.
    localBubbleViewHolder.frame.setVisibility(View.VISIBLE);
    // expireTime is in seconds and is scaled to match currentTimeMillis; an expireTime of 90
    // compares as 90000 ms.
    long l = System.currentTimeMillis();
    switch (localBubbleListItem.permission)
    {
    case 1: 
      localBubbleViewHolder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_normal);
      break;
    case 2: 
      // For kinds 2 and 3 a positive, unexpired expiry gets a shared frame. An expired or zero
      // expiry falls back to a kind-specific frame.
      if ((localBubbleListItem.expireTime > 0L) && (l <= localBubbleListItem.expireTime * 1000L))
      {
        localBubbleViewHolder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_free);
        break;
      }
      localBubbleViewHolder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_vip);
      break;
    case 3: 
      if ((localBubbleListItem.expireTime > 0L) && (l <= localBubbleListItem.expireTime * 1000L))
      {
        localBubbleViewHolder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_free);
        break;
      }
      localBubbleViewHolder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_svip);
      break;
    case 4: 
      // Kind 4 with expiry 0 gets its own frame. Once expired, the background is cleared.
      if (localBubbleListItem.expireTime == 0L)
      {
        localBubbleViewHolder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_activity);
        break;
      }
      if (l <= localBubbleListItem.expireTime * 1000L) {
        localBubbleViewHolder.frame.setBackgroundResource(R.drawable.chat_bubble_setting_frame_free);
      } else {
        localBubbleViewHolder.frame.setBackgroundResource(0);
      }
      break;
    default: 
      localBubbleViewHolder.frame.setVisibility(View.GONE);
      break;
    }
    return paramView;
  }
  
  public void setBubbleList(ArrayList<ChatBubbleSettingActivity$BubbleListItem> paramArrayList)
  {
    // Only the reference is replaced. selectedIndex is left as it is, and the view refreshes only
    // on notifyDataSetChanged.
    bubbleList = paramArrayList;
  }
}
