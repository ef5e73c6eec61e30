package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.subaccount.datamanager.SubAccountMessageData;
import com.tencent.widget.AbsListView;

import java.util.List;

import unnamed.SubAccountViewHolder;

/**
 * Two row types. Type 0 is a message row, for an entry that has a message record. Type 1 is a
 * filler view, used for a null entry or a missing record. No row is enabled.
 */
public class SubAccountMessageAdapter extends BaseAdapter
{
  private static final int ITEM_TYPE_COMMON = 0;
  private static final int ITEM_TYPE_COUNT = 2;
  private static final int ITEM_TYPE_NONE = 1;
  private QQAppInterface app;
  private int bottomMargin = 0;
  /**
   * Set only by getCount and read by getMessageView to choose the first, middle, last or
   * single-row background.
   */
  private int count = 0;
  private View.OnClickListener itemListener;
  private Context mContext;
  private LayoutInflater mInflater;
  private List<SubAccountMessageData> mMessages;
  private int mReserved = 0;
  private int minHeight = 200;

  public SubAccountMessageAdapter(QQAppInterface paramQQAppInterface, List<SubAccountMessageData> paramList, View.OnClickListener paramOnClickListener)
  {
    this.app = paramQQAppInterface;
    this.mContext = this.app.getApplication();
    this.mMessages = paramList;
    this.mInflater = LayoutInflater.from(this.mContext);
    this.bottomMargin = this.mContext.getResources().getDimensionPixelSize(2131427491);
    this.itemListener = paramOnClickListener;
  }

  private View getEmptyView(View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = this.mInflater.inflate(2130903779, null);
    // Fill the remaining list height, but never less than minHeight
    int i = paramViewGroup.getHeight() - this.bottomMargin;
    // For example, height 800 with margin 100 gives 700. Height 250 gives 150, which is raised to
    // 200. Before layout, getHeight is 0, so minHeight is used.
    int j = i;
    if (i <= this.minHeight)
      j = this.minHeight;
    AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-1, -1);
    localLayoutParams.width = -1;
    localLayoutParams.height = j;
    paramView.setLayoutParams(localLayoutParams);
    // The Boolean tag sets this view apart from message rows, whose tag is a SubAccountViewHolder.
    // The split into view types stops either from being recycled as the other.
    paramView.setTag(Boolean.valueOf(true));
    return paramView;
  }

  private View getMessageView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SubAccountViewHolder localViewHolder;
    if (paramView == null)
    {
      paramView = this.mInflater.inflate(2130903781, null);
      localViewHolder = new SubAccountViewHolder(this);
      localViewHolder.contentView = paramView.findViewById(2131299090);
      localViewHolder.avatar = ((ImageView)paramView.findViewById(2131299095));
      localViewHolder.unreadView = ((TextView)paramView.findViewById(2131299101));
      localViewHolder.senderView = ((TextView)paramView.findViewById(2131299097));
      localViewHolder.messageView = ((TextView)paramView.findViewById(2131299100));
      localViewHolder.timeView = ((TextView)paramView.findViewById(2131299098));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (SubAccountViewHolder)paramView.getTag();
    }
    SubAccountMessageData localSubAccountMessageData = (SubAccountMessageData)getItem(paramInt);
    if ((localSubAccountMessageData != null) && (localSubAccountMessageData.getMessageRecord() != null))
    {
      String sendername = localSubAccountMessageData.getMessageRecord().sendername;
      String str = TextUtils.isEmpty(sendername) ? localSubAccountMessageData.getMessageRecord().senderuin : sendername;
      localViewHolder.senderView.setText(str);
      localViewHolder.messageView.setText(localSubAccountMessageData.messageContent);
      localViewHolder.timeView.setText(localSubAccountMessageData.timeText);
      // The sender uin is kept on the avatar so that updateAvatar can tell whether a recycled row
      // still shows this sender.
      localViewHolder.avatar.setTag(localSubAccountMessageData.getMessageRecord().senderuin);
      Drawable localDrawable = this.app.getFaceDrawable(localSubAccountMessageData.getMessageRecord().senderuin, 0);
      localViewHolder.avatar.setImageDrawable(localDrawable);
      localViewHolder.avatar.setVisibility(0);
      int i = localSubAccountMessageData.getMessageRecord().unreadNum;
      if (i > 0)
      {
        localViewHolder.unreadView.setVisibility(0);
        if (i > 99)
        {
          localViewHolder.unreadView.setText("99+");
        }
        else
        {
          ViewGroup.LayoutParams localLayoutParams = localViewHolder.unreadView.getLayoutParams();
          DisplayMetrics localDisplayMetrics = this.mContext.getResources().getDisplayMetrics();
          if ((localLayoutParams != null) && (localDisplayMetrics.density > 0.0F))
          {
            // A single digit gets a fixed width of 15 dp, for example 30 px at density 2.0. Two
            // digits wrap their content. The count text is set only when layout params exist and
            // density is positive.
            if (i < 10)
              localLayoutParams.width = ((int)(localDisplayMetrics.density * 15.0F));
            else
              localLayoutParams.width = -2;
            localViewHolder.unreadView.setText(String.valueOf(i));
          }
        }
      }
      else
      {
        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
        localViewHolder.unreadView.setVisibility(4);
      }
      // isEnabled is false for every row, so clicks reach the caller only through this listener.
      localViewHolder.contentView.setOnClickListener(this.itemListener);
      // Background depends on the item's position in the list and its read state
      if (this.count == 1)
      {
        // A count of 1 is tested before position 0, so a lone row gets the single-row background
        // and not the first-row one.
        if (localSubAccountMessageData.getMessageRecord().isread)
          localViewHolder.contentView.setBackgroundResource(2130838033);
        else
          localViewHolder.contentView.setBackgroundResource(2130840602);
      }
      else if (paramInt == 0)
      {
        if (localSubAccountMessageData.getMessageRecord().isread)
          localViewHolder.contentView.setBackgroundResource(2130838037);
        else
          localViewHolder.contentView.setBackgroundResource(2130840604);
      }
      else if (paramInt == this.count - 1)
      {
        if (localSubAccountMessageData.getMessageRecord().isread)
          localViewHolder.contentView.setBackgroundResource(2130838035);
        else
          localViewHolder.contentView.setBackgroundResource(2130840598);
      }
      else if (localSubAccountMessageData.getMessageRecord().isread)
      {
        localViewHolder.contentView.setBackgroundResource(2130838036);
      }
      else
      {
        localViewHolder.contentView.setBackgroundResource(2130840600);
      }
    }
    return paramView;
  }

  @Override
  public int getCount()
  {
    // The size is cached in count for getMessageView, so the list must call this before it binds
    // rows.
    if (this.mMessages != null)
      this.count = this.mMessages.size();
    else
      this.count = 0;
    return this.count;
  }

  @Override
  public Object getItem(int paramInt)
  {
    if ((this.mMessages != null) && (paramInt >= 0) && (paramInt < this.mMessages.size()))
      return this.mMessages.get(paramInt);
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    if (this.mMessages != null)
      return paramInt;
    return 0L;
  }

  @Override
  public int getItemViewType(int paramInt)
  {
    // Type 0 needs both the item and its record to be non-null, the same test getMessageView uses
    // before binding.
    SubAccountMessageData localSubAccountMessageData = (SubAccountMessageData)getItem(paramInt);
    if ((localSubAccountMessageData != null) && (localSubAccountMessageData.getMessageRecord() != null))
      return 0;
    return 1;
  }

  @Override
  public int getViewTypeCount()
  {
    // This must stay equal to the number of values getItemViewType returns.
    return 2;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (getItemViewType(paramInt) == 0)
      return getMessageView(paramInt, paramView, paramViewGroup);
    return getEmptyView(paramView, paramViewGroup);
  }

  @Override
  public boolean isEnabled(int paramInt)
  {
    return false;
  }

  /**
   * This does not notify the list. count changes only on the next getCount call.
   */
  public void setMessages(List<SubAccountMessageData> paramList)
  {
    this.mMessages = paramList;
  }

  /**
   * Reloads the face only if the avatar's tag still equals the uin. A recycled row now showing
   * another sender is left alone.
   */
  public void updateAvatar(String paramString, View paramView)
  {
    if ((paramView == null) || (TextUtils.isEmpty(paramString)))
      return;
    ImageView localImageView = (ImageView)paramView.findViewById(2131299095);
    if (localImageView != null)
    {
      Object localObject = localImageView.getTag();
      if ((localObject != null) && ((localObject instanceof String)) && (paramString.equals(localObject)))
        localImageView.setImageDrawable(this.app.getFaceDrawable(0, paramString, false, true));
    }
  }
}
