/*
 * Builds the chat row for a MessageForMyEnterTroop record: a centered, non-scrollable text line
 * with a fixed string and color, and no long-press menu. getItemView inflates the row only when no
 * view is recycled and keeps its TextView in the holder for later binds.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.AbstractChatItemBuilder;
import com.tencent.mobileqq.activity.aio.AbstractChatItemBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForMyEnterTroop;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

import unnamed.MyEnterTroopViewHolder;

public class MyEnterTroopChatItemBuilder extends AbstractChatItemBuilder
{
  public MyEnterTroopChatItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo);
  }

  @Override
  protected View getItemView(MessageRecord paramMessageRecord, AbstractChatItemBuilder$ViewHolder paramViewHolder, View paramView, LinearLayout paramLinearLayout, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    MyEnterTroopViewHolder localViewHolder = (MyEnterTroopViewHolder)paramViewHolder;
    View localView = paramView;
    // Inflate only when no view is passed in; a recycled view's TextView is already cached in the
    // holder.
    if (localView == null)
    {
      localView = LayoutInflater.from(this.mContext).inflate(2130903189, null);
      localViewHolder.textView = ((TextView)localView.findViewById(2131297094));
    }
    // Reset on every bind because a recycled TextView may carry other settings. Gravity 17 is
    // Gravity.CENTER.
    localViewHolder.textView.setMovementMethod(null);
    localViewHolder.textView.setGravity(17);
    // For other record types, the text from the previous bind stays in place.
    if ((paramMessageRecord instanceof MessageForMyEnterTroop))
    {
      MessageForMyEnterTroop localMessageForMyEnterTroop = (MessageForMyEnterTroop)paramMessageRecord;
      String str = this.mContext.getString(2131493869);
      localViewHolder.textView.setText(str);
      ColorStateList localColorStateList = this.mContext.getResources().getColorStateList(2131361827);
      // The color is applied only if the resource lookup returns non-null. The same string serves
      // as the content description.
      if (localColorStateList != null)
        localViewHolder.textView.setTextColor(localColorStateList);
      localView.setContentDescription(str);
    }
    return localView;
  }

  @Override
  protected AbstractChatItemBuilder$ViewHolder createViewHolder()
  {
    return new MyEnterTroopViewHolder(this);
  }

  @Override
  public QQCustomMenuItem[] getMenuItems(View paramView)
  {
    // No menu items are offered, so onMenuItemClicked has nothing to handle.
    return null;
  }

  @Override
  public void onMenuItemClicked(int paramInt, Context paramContext, ChatMessage paramChatMessage)
  {
  }
}
