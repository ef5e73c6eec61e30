/*
 * Renders a public-account message that has several items as a vertical list of tappable entries,
 * each with a title and a cover image. getItemView rebuilds the whole list on every call. Each
 * entry gets its own PAMultiViewHolder tag carrying the item's URLs, message type, uniseq and
 * position for the shared click listener. The only menu entry deletes the message, sending a read
 * confirmation first when it is the latest message from the peer.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.util.PublicAccountUtil;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.aio.AbstractChatItemBuilder;
import com.tencent.mobileqq.activity.aio.AbstractChatItemBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForPubAccount;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.data.PAMessage$Item;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

import java.util.ArrayList;

import unnamed.PAMultiItemClickListener;
import unnamed.PAMultiViewHolder;

public class PAMultiItemBuilder extends AbstractChatItemBuilder
{
  /**
   * One listener for every entry; it is attached to each entry view, whose tag holds that entry's
   * holder.
   */
  View.OnClickListener itemClickListener = new PAMultiItemClickListener(this);

  public PAMultiItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo);
  }

  @Override
  protected View getItemView(MessageRecord paramMessageRecord, AbstractChatItemBuilder$ViewHolder paramViewHolder, View paramView, LinearLayout paramLinearLayout, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    // The recycled view and the passed holder are not used; each bind makes a new container and
    // new holders.
    LinearLayout localLinearLayout = new LinearLayout(this.mContext);
    localLinearLayout.setOrientation(1);
    MessageForPubAccount localMessageForPubAccount = (MessageForPubAccount)paramMessageRecord;
    PAMessage localPAMessage = localMessageForPubAccount.mPAMessage;
    // Divider height is 1dp in pixels, truncated: density 2.0 gives 2px, and 1.5 gives 1px.
    int i = (int)(1.0F * BaseChatItemLayout.mDensity);
    ArrayList localArrayList = localPAMessage.items;
    // localObject is the same container, used through its ViewGroup type to add views.
    Object localObject = localLinearLayout;
    for (int j = 0; j < localArrayList.size(); j++)
    {
      PAMessage$Item localItem = (PAMessage$Item)localArrayList.get(j);
      PAMultiViewHolder localViewHolder = new PAMultiViewHolder(this);
      localViewHolder.itemType = 5;
      localViewHolder.url = localItem.url;
      localViewHolder.msgType = localPAMessage.type;
      localViewHolder.actionUrl = localItem.actionUrl;
      localViewHolder.nativeJumpString = localItem.nativeJumpString;
      localViewHolder.uniseq = localMessageForPubAccount.uniseq;
      localViewHolder.position = j;
      View localView;
      // The first item uses its own layout and no divider, and a single-item message only ever
      // takes this branch. Each later item gets a divider ImageView added before it, and the last
      // item uses a third layout. With three items, the order is first, divider, middle, divider,
      // last.
      if (j == 0)
      {
        localView = LayoutInflater.from(this.mContext).inflate(2130903161, null);
      }
      else if (j == localArrayList.size() - 1)
      {
        ImageView localImageView1 = new ImageView(this.mContext);
        localImageView1.setLayoutParams(new ViewGroup.LayoutParams(-1, i));
        localImageView1.setBackgroundResource(2130838658);
        ((ViewGroup)localObject).addView(localImageView1);
        localView = LayoutInflater.from(this.mContext).inflate(2130903159, null);
      }
      else
      {
        ImageView localImageView2 = new ImageView(this.mContext);
        localImageView2.setLayoutParams(new ViewGroup.LayoutParams(-1, i));
        localImageView2.setBackgroundResource(2130838658);
        ((ViewGroup)localObject).addView(localImageView2);
        localView = LayoutInflater.from(this.mContext).inflate(2130903160, null);
      }
      TextView localTextView = (TextView)localView.findViewById(2131296922);
      ImageView localImageView = (ImageView)localView.findViewById(2131296923);
      localTextView.setText(localItem.title);
      // If building the cover drawable throws, a fixed placeholder image is shown instead, so the
      // entry still appears.
      try
      {
        URLDrawable localURLDrawable = URLDrawable.getDrawable(localItem.cover);
        localImageView.setImageDrawable(localURLDrawable);
      }
      catch (Exception localException)
      {
        localImageView.setImageResource(2130837577);
      }
      ((ViewGroup)localObject).addView(localView);
      // The tag carries this entry's holder to the click listener. Touch and long-click go to the
      // row listener shared with the other entries.
      localView.setTag(localViewHolder);
      localView.setOnClickListener(this.itemClickListener);
      localView.setOnTouchListener(paramOnLongClickAndTouchListener);
      localView.setOnLongClickListener(paramOnLongClickAndTouchListener);
    }
    return localLinearLayout;
  }

  @Override
  protected AbstractChatItemBuilder$ViewHolder createViewHolder()
  {
    return new PAMultiViewHolder(this);
  }

  @Override
  public QQCustomMenuItem[] getMenuItems(View paramView)
  {
    QQCustomMenu localQQCustomMenu = new QQCustomMenu();
    // A single entry, handled by the matching case in onMenuItemClicked.
    localQQCustomMenu.add(2131300637, this.mContext.getString(2131495818));
    return localQQCustomMenu.toItemArray();
  }

  @Override
  public void onMenuItemClicked(int paramInt, Context paramContext, ChatMessage paramChatMessage)
  {
    switch (paramInt)
    {
    default:
      return;
    case 2131300637:
      // When the deleted message is the peer's latest (same uniseq), a read confirmation is sent
      // before the deletion. issend == 1 is passed to the delete call as a boolean.
      MessageRecord localMessageRecord = ChatActivityFacade.getLastPeerMessageRecord(this.mApp, this.mSessionInfo);
      if ((localMessageRecord != null) && (localMessageRecord.uniseq == paramChatMessage.uniseq))
        ChatActivityFacade.sendReadConfirm(this.mApp, this.mSessionInfo);
      PublicAccountUtil.deletePubAccountMsg(this.mApp, this.mContext, this.mSessionInfo.uin, this.mSessionInfo.uinType, paramChatMessage.uniseq, paramChatMessage.issend == 1);
      return;
    }
  }
}
