/*
 * Binds a public-account chat message that shows one item into a chat row view. bindView reuses or
 * inflates the row and reads the first entry of the message's item list. It copies that entry's
 * link fields onto the view holder and fills in the title, time, cover image, up to five digest
 * lines and a "more" label. The holder becomes the tag of the clickable view, which gets this
 * builder's click listener and the caller's touch and long-click listener. createViewHolder
 * supplies the holder type that bindView casts to. The long-press menu has one entry, handled by
 * onMenuItemSelected, which deletes the message.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.util.PubAccountHttpDownloader;
import com.tencent.biz.pubaccount.util.PublicAccountUtil;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.AbstractChatItemBuilder;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForPubAccount;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.PASingleItemClickListener;
import unnamed.PASingleItemViewHolder;

public class PASingleItemBuilder extends AbstractChatItemBuilder
{
  View.OnClickListener clickListener = new PASingleItemClickListener(this);

  public PASingleItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo);
  }

  @Override
  protected View bindView(MessageRecord paramMessageRecord, AbstractChatItemBuilder.ViewHolder paramViewHolder, View paramView, LinearLayout paramLinearLayout, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    // The top padding is set on every bind, so a recycled container keeps the same spacing
    // whatever row used it before.
    paramLinearLayout.setPadding(0, AIOUtils.dp2px(11.0F, this.mContext.getResources()), 0, 0);
    // A recycled row is reused as is; the layout is inflated only when the list passes no view.
    if (paramView == null)
      paramView = LayoutInflater.from(this.mContext).inflate(2130903096, null);
    // Both casts assume the record is a public-account message and the holder came from
    // createViewHolder; anything else throws ClassCastException.
    MessageForPubAccount localMessageForPubAccount = (MessageForPubAccount)paramMessageRecord;
    PASingleItemViewHolder localPASingleItemViewHolder = (PASingleItemViewHolder)paramViewHolder;
    View localView = paramView.findViewById(2131296649);
    TextView localTextView1 = (TextView)paramView.findViewById(2131296651);
    TextView localTextView2 = (TextView)paramView.findViewById(2131296652);
    ImageView localImageView = (ImageView)paramView.findViewById(2131296653);
    TextView localTextView3 = (TextView)paramView.findViewById(2131296654);
    TextView localTextView4 = (TextView)paramView.findViewById(2131296655);
    TextView localTextView5 = (TextView)paramView.findViewById(2131296656);
    TextView localTextView6 = (TextView)paramView.findViewById(2131296657);
    TextView localTextView7 = (TextView)paramView.findViewById(2131296658);
    TextView localTextView8 = (TextView)paramView.findViewById(2131296660);
    // The list order is the digest order: view j shows digest entry j.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(localTextView3);
    localArrayList.add(localTextView4);
    localArrayList.add(localTextView5);
    localArrayList.add(localTextView6);
    localArrayList.add(localTextView7);
    PAMessage localPAMessage = localMessageForPubAccount.mPAMessage;
    // Only the first item is shown, and the message must have at least one, or get(0) throws.
    PAMessage.Item localItem = (PAMessage.Item)localPAMessage.items.get(0);
    // These fields ride on the holder, which becomes the tag of the clickable view, so click
    // handling can read them from the view.
    localPASingleItemViewHolder.url = localItem.url;
    localPASingleItemViewHolder.actionUrl = localItem.actionUrl;
    localPASingleItemViewHolder.nativeJumpString = localItem.nativeJumpString;
    localPASingleItemViewHolder.type = localPAMessage.type;
    localPASingleItemViewHolder.itemType = 5;
    localPASingleItemViewHolder.msgId = localMessageForPubAccount.msgId;
    localPASingleItemViewHolder.moreText = localPAMessage.moreText;
    // A null or empty moreText falls back to a string resource.
    if (!TextUtils.isEmpty(localPAMessage.moreText))
      localTextView8.setText(localPAMessage.moreText);
    else
      localTextView8.setText(2131496711);
    localTextView1.setText(localItem.title);
    // Times are in seconds; fall back to the message send time when the item has none
    long l = 0L;
    if (localItem.time != 0L)
      l = localItem.time;
    else if (localPAMessage.sendTime != 0L)
      l = localPAMessage.sendTime;
    if (l != 0L)
    {
      // Example: item time 0 and sendTime 1700000000 give l = 1700000000, passed to the formatter
      // as 1700000000000 milliseconds.
      localTextView2.setText(TimeFormatterUtils.formatDateTimeMonthly(this.mContext, l * 1000L));
      localTextView2.setVisibility(0);
    }
    else
      localTextView2.setVisibility(8);
    // Any exception while building the URL or drawable leaves the placeholder drawable in place,
    // so a bad cover value never breaks the row.
    try
    {
      URLDrawable localURLDrawable = URLDrawable.getDrawable(PubAccountHttpDownloader.makeURL(localItem.cover));
      // The current account's uin is sent as a header with the cover image request.
      localURLDrawable.addHeader("my_uin", this.mApp.getCurrentAccountUin());
      localImageView.setImageDrawable(localURLDrawable);
    }
    catch (Exception localException)
    {
      localImageView.setImageResource(2130837575);
    }
    List localObject = localItem.digestList;
    // A null digest list counts as zero entries, which hides all five digest views.
    int i = localObject != null ? localObject.size() : 0;
    // Every view is set both ways because rows are recycled. With 2 digests, views 0 and 1 show
    // them and views 2 to 4 are hidden; digests past the fifth are not shown.
    for (int j = 0; j < localArrayList.size(); j++)
    {
      TextView localTextView = (TextView)localArrayList.get(j);
      if (i > j)
      {
        localTextView.setText((CharSequence)localObject.get(j));
        localTextView.setVisibility(0);
      }
      else
        localTextView.setVisibility(8);
    }
    localView.setTag(localPASingleItemViewHolder);
    localView.setOnClickListener(this.clickListener);
    localView.setOnTouchListener(paramOnLongClickAndTouchListener);
    localView.setOnLongClickListener(paramOnLongClickAndTouchListener);
    return paramView;
  }

  @Override
  protected AbstractChatItemBuilder.ViewHolder createViewHolder()
  {
    // Must match the cast in bindView.
    return new PASingleItemViewHolder(this);
  }

  @Override
  public QQCustomMenuItem[] buildMenuItems(View paramView)
  {
    QQCustomMenu localQQCustomMenu = new QQCustomMenu();
    // The menu has this single entry, and its id is the one onMenuItemSelected checks for.
    localQQCustomMenu.add(2131299872, this.mContext.getString(2131494939));
    return localQQCustomMenu.build();
  }

  @Override
  public void onMenuItemSelected(int paramInt, Context paramContext, ChatMessage paramChatMessage)
  {
    switch (paramInt)
    {
    case 2131299872:
      // A read confirmation is sent only when the message being deleted is the session's last
      // message from the peer. Otherwise the deletion goes ahead without one.
      MessageRecord localMessageRecord = ChatActivityFacade.getLastPeerMessageRecord(this.mApp, this.mSessionInfo);
      if ((localMessageRecord != null) && (localMessageRecord.msgId == paramChatMessage.msgId))
        ChatActivityFacade.sendReadConfirm(this.mApp, this.mSessionInfo);
      // issend == 1 is passed as a boolean flag for a message this account sent.
      PublicAccountUtil.deletePubAccountMsg(this.mApp, this.mContext, this.mSessionInfo.curFriendUin, this.mSessionInfo.curType, paramChatMessage.msgId, paramChatMessage.issend == 1);
      break;
    default:
      break;
    }
  }
}
