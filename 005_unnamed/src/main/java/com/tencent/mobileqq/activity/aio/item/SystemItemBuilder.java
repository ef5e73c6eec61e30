/*
 * A chat item builder for the BaseBubbleBuilder framework that supplies its own view holder and
 * otherwise returns fixed empty results: no bubble view, an empty summary, view type 0, no menu
 * items, and no action handling.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

import unnamed.SystemItemViewHolder;

public class SystemItemBuilder
  extends BaseBubbleBuilder
{
  /**
   * Passes every collaborator unchanged to BaseBubbleBuilder.
   */
  public SystemItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo, AIOAnimationConatiner paramAIOAnimationConatiner)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo, paramAIOAnimationConatiner);
  }
  
  protected View createBubbleView(ChatMessage paramChatMessage, BaseBubbleBuilder$ViewHolder paramViewHolder, View paramView, BaseChatItemLayout paramBaseChatItemLayout, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    // Always returns null, so no bubble content view is produced for any message, whatever view is
    // passed in for reuse.
    return null;
  }
  
  protected BaseBubbleBuilder$ViewHolder createViewHolder()
  {
    // The holder is built with a reference to this builder.
    return new SystemItemViewHolder(this);
  }
  
  protected String getSummary(ChatMessage paramChatMessage)
  {
    return "";
  }
  
  public int getItemViewType(ChatMessage paramChatMessage)
  {
    // Every message handled by this builder reports the same view type, 0.
    return 0;
  }
  
  public QQCustomMenuItem[] getMenuItems(View paramView)
  {
    // Returns null rather than an empty array, whatever view is given.
    return null;
  }
  
  /**
   * Any action passed in is ignored.
   */
  public void handleItemAction(int paramInt, Context paramContext, ChatMessage paramChatMessage) {}
}
