/*
 * Binds a public-account chat message with a text-style item into a chat row view. bindView reuses
 * or inflates the row and reads the first entry of the message's item list. It copies the entry's
 * link and icon fields onto the view holder and shows or hides an icon beside the title. It
 * formats the time by which date bucket it falls in and fills up to five digest lines. The holder
 * becomes the tag of the clickable group, which gets this builder's click listener and the
 * caller's touch and long-click listener. The single long-press menu entry deletes the message,
 * sending a read confirmation first when it is the latest peer message.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.util.PublicAccountUtil;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PATextItemClickListener;
import unnamed.PATextItemViewHolder;

public class PATextItemBuilder extends AbstractChatItemBuilder
{
  View.OnClickListener clickListener = new PATextItemClickListener(this);

  public PATextItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo);
  }

  @Override
  protected View bindView(MessageRecord paramMessageRecord, AbstractChatItemBuilder.ViewHolder paramViewHolder, View paramView, LinearLayout paramLinearLayout, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    // The top padding is set on every bind, so a recycled container keeps the same spacing.
    paramLinearLayout.setPadding(0, AIOUtils.dp2px(11.0F, this.mContext.getResources()), 0, 0);
    if (paramView == null)
      paramView = LayoutInflater.from(this.mContext).inflate(2130903097, null);
    // The casts assume a public-account message and a holder made by createViewHolder, or they
    // throw ClassCastException.
    MessageForPubAccount localMessageForPubAccount = (MessageForPubAccount)paramMessageRecord;
    PAMessage localPAMessage = localMessageForPubAccount.mPAMessage;
    PATextItemViewHolder localPATextItemViewHolder = (PATextItemViewHolder)paramViewHolder;
    ArrayList localArrayList1 = localPAMessage.items;
    ViewGroup localViewGroup = (ViewGroup)paramView.findViewById(2131296662);
    ImageView localImageView = (ImageView)paramView.findViewById(2131296664);
    TextView localTextView1 = (TextView)paramView.findViewById(2131296663);
    TextView localTextView2 = (TextView)paramView.findViewById(2131296666);
    TextView localTextView3 = (TextView)paramView.findViewById(2131296665);
    TextView localTextView4 = (TextView)paramView.findViewById(2131296667);
    TextView localTextView5 = (TextView)paramView.findViewById(2131296668);
    TextView localTextView6 = (TextView)paramView.findViewById(2131296669);
    TextView localTextView7 = (TextView)paramView.findViewById(2131296670);
    // The list order is the digest order: view j shows digest entry j.
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.add(localTextView3);
    localArrayList2.add(localTextView4);
    localArrayList2.add(localTextView5);
    localArrayList2.add(localTextView6);
    localArrayList2.add(localTextView7);
    // The message must carry at least one item, or get(0) throws; only the first is shown.
    PAMessage.Item localItem = (PAMessage.Item)localArrayList1.get(0);
    localPATextItemViewHolder.url = localItem.url;
    localPATextItemViewHolder.type = localPAMessage.type;
    localPATextItemViewHolder.actionUrl = localItem.actionUrl;
    localPATextItemViewHolder.nativeJumpString = localItem.nativeJumpString;
    // This value marks the holder as this layout's item, unlike 5 in the single-item builder.
    localPATextItemViewHolder.itemType = 6;
    localPATextItemViewHolder.msgId = localMessageForPubAccount.msgId;
    localPATextItemViewHolder.iconsString = localItem.iconsString;
    // An icon flag of "1" shows the icon beside the title
    int i = 0;
    // The flag is found anywhere in the string: "01" and "1" both show the icon, while null, "" or
    // "0" hide it.
    if ((!TextUtils.isEmpty(localPATextItemViewHolder.iconsString)) && (localPATextItemViewHolder.iconsString.contains("1")))
      i = 1;
    // The title's layout params are changed in place only when they support margins; other kinds
    // of params are left alone while the icon is still shown or hidden.
    Object localObject1 = localTextView1.getLayoutParams();
    if (i != 0)
    {
      if ((localObject1 instanceof ViewGroup.MarginLayoutParams))
      {
        ViewGroup.MarginLayoutParams localMarginLayoutParams2 = (ViewGroup.MarginLayoutParams)localObject1;
        // This is 24 raw pixels, not converted from dp, and it keeps the title clear of the icon.
        localMarginLayoutParams2.rightMargin = 24;
        localTextView1.setLayoutParams(localMarginLayoutParams2);
      }
      localImageView.setVisibility(0);
    }
    else
    {
      if ((localObject1 instanceof ViewGroup.MarginLayoutParams))
      {
        ViewGroup.MarginLayoutParams localMarginLayoutParams1 = (ViewGroup.MarginLayoutParams)localObject1;
        // The margin is reset to 0 because a recycled row may still hold the 24 set for an earlier
        // icon row.
        localMarginLayoutParams1.rightMargin = 0;
        localTextView1.setLayoutParams(localMarginLayoutParams1);
      }
      localImageView.setVisibility(8);
    }
    localTextView1.setText(localItem.title);
    // Times are in seconds; fall back to the message send time when the item has none
    long l1 = 0L;
    if (localItem.time != 0L)
      l1 = localItem.time;
    else if (localPAMessage.sendTime != 0L)
      l1 = localPAMessage.sendTime;
    if (l1 != 0L)
    {
      // getDateName takes milliseconds and returns a resource id. The first id gives an "HH:mm"
      // clock time in the device locale, the second shows that id's own text, and any other id
      // uses the monthly date-time format.
      int m = TimeFormatterUtils.getDateName(1000L * l1);
      if (m == 2131495623)
        localTextView2.setText(new SimpleDateFormat("HH:mm", this.mContext.getResources().getConfiguration().locale).format(new Date(l1 * 1000L)));
      else if (m == 2131495624)
        localTextView2.setText(2131495624);
      else
        localTextView2.setText(TimeFormatterUtils.formatDateTimeMonthly(this.mContext, l1 * 1000L));
      localTextView2.setVisibility(0);
    }
    else
      localTextView2.setVisibility(8);
    List localObject2 = localItem.digestList;
    // A null digest list counts as zero, which hides every digest view.
    int k = localObject2 != null ? localObject2.size() : 0;
    // Each view is shown or hidden on every bind for recycled rows. With 3 digests, views 0 to 2
    // show and views 3 and 4 hide; entries past the fifth are dropped.
    for (int j = 0; j < localArrayList2.size(); j++)
    {
      TextView localTextView = (TextView)localArrayList2.get(j);
      if (k > j)
      {
        localTextView.setText((CharSequence)localObject2.get(j));
        localTextView.setVisibility(0);
      }
      else
        localTextView.setVisibility(8);
    }
    // The holder is the tag of the clickable group, so click handling can reach the item's url,
    // action and type through it.
    localViewGroup.setTag(localPATextItemViewHolder);
    localViewGroup.setOnClickListener(this.clickListener);
    localViewGroup.setOnTouchListener(paramOnLongClickAndTouchListener);
    localViewGroup.setOnLongClickListener(paramOnLongClickAndTouchListener);
    return paramView;
  }

  @Override
  protected AbstractChatItemBuilder.ViewHolder createViewHolder()
  {
    // Must match the cast in bindView.
    return new PATextItemViewHolder(this);
  }

  @Override
  public QQCustomMenuItem[] buildMenuItems(View paramView)
  {
    QQCustomMenu localQQCustomMenu = new QQCustomMenu();
    // The menu has only this entry, and its id is the one onMenuItemSelected handles.
    localQQCustomMenu.add(2131299872, this.mContext.getString(2131494939));
    return localQQCustomMenu.build();
  }

  @Override
  public void onMenuItemSelected(int paramInt, Context paramContext, ChatMessage paramChatMessage)
  {
    switch (paramInt)
    {
    case 2131299872:
      // The read confirmation goes out only when the deleted message is the session's last peer
      // message, and the deletion then happens either way.
      MessageRecord localMessageRecord = ChatActivityFacade.getLastPeerMessageRecord(this.mApp, this.mSessionInfo);
      if ((localMessageRecord != null) && (localMessageRecord.msgId == paramChatMessage.msgId))
        ChatActivityFacade.sendReadConfirm(this.mApp, this.mSessionInfo);
      // issend == 1 tells the delete call whether this account sent the message.
      PublicAccountUtil.deletePubAccountMsg(this.mApp, this.mContext, this.mSessionInfo.curFriendUin, this.mSessionInfo.curType, paramChatMessage.msgId, paramChatMessage.issend == 1);
      break;
    default:
      break;
    }
  }
}
