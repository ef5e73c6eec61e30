/*
 * Turns a mixed message (pictures and text) or a long message made of fragments into one vertical
 * bubble layout of text views and picture thumbnails. getBubbleView flattens the message into an
 * ordered list of text and picture records, joining neighbouring text into single records through
 * flushTextToList. bindLayout then builds the layout once per holder, fills one child per record
 * and wires the touch, long-click, double-click and image-click listeners. setBubbleTextColor
 * colours the text from the bubble's custom colours or from send/receive defaults. The context
 * menu offers copy, forward, favourite and delete, each acting on the message's extracted text or
 * on the message record.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.MixedImageOnclickListener;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForLongMsg;
import com.tencent.mobileqq.data.MessageForMixedMsg;
import com.tencent.mobileqq.data.MessageForPic;
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.message.MessageRecordFactory;
import com.tencent.mobileqq.transfile.AbsDownloader;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;
import com.tencent.mobileqq.widget.AnimationTextView;
import com.tencent.mobileqq.widget.AnimationTextView$OnDoubleClick;
import com.tencent.mobileqq.widget.MixedMsgLinearLayout;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavBuilder;
import cooperation.qqfav.QfavReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.MixedMsgDoubleClickListener;

//这个类是里负责混合消息的解析和显示
//意图支持长消息
//既支持图文混合消息，又支持纯文本长消息和纯图片长消息
public class MixedMsgItemBuilder extends BaseBubbleBuilder
{
  private static final String TAG = MixedMsgItemBuilder.class.getSimpleName();
  /**
   * One listener instance is shared by every bubble this builder binds, both by the text children
   * and by the layout itself.
   */
  private AnimationTextView$OnDoubleClick doubleClickListener = new MixedMsgDoubleClickListener(this);
  /**
   * Shared by every thumbnail; it finds the picture to open through the record stored on the
   * clicked view's tag in bindLayout.
   */
  private MixedImageOnclickListener imageClickListener = new MixedImageOnclickListener();

  public MixedMsgItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo, AIOAnimationConatiner paramAIOAnimationConatiner)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo, paramAIOAnimationConatiner);
  }

  /**
   * Moves the collected text into a new text record and empties the builder, so a run of text
   * between pictures becomes one record. An empty builder adds nothing, so two pictures in a row
   * get no blank text view between them.
   */
  private void flushTextToList(SpannableStringBuilder paramSpannableStringBuilder, List paramList)
  {
    if (paramSpannableStringBuilder.length() > 0)
    {
      MessageForText localMessageForText = (MessageForText)MessageRecordFactory.createMsgRecordByMsgType(-1000);
      // The content is copied before clear(), because the new record would otherwise share the
      // builder that is about to be emptied and reused.
      localMessageForText.sb = new SpannableStringBuilder(paramSpannableStringBuilder);
      paramSpannableStringBuilder.clear();
      paramList.add(localMessageForText);
    }
  }

  private void predownloadIfCached(URLDrawable paramURLDrawable)
  {
    // Starts loading only when the image file is already on disk and the drawable's status is not
    // 1, so binding does not start network downloads here.
    if ((AbsDownloader.hasFile(paramURLDrawable.getURL().toString())) && (paramURLDrawable.getStatus() != 1))
    {
      try
      {
        // An OutOfMemoryError while loading is caught so the binding of the remaining children
        // still goes on.
        paramURLDrawable.startDownload();
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
      }
    }
  }

  @Override
  protected View getBubbleView(ChatMessage paramMessageRecord, BaseBubbleBuilder$ViewHolder paramViewHolder, View paramView, BaseChatItemLayout paramBaseChatItemLayout, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    // Rebinds the bubble on every call, even when this holder already shows the same message
    // (same uniseq), so content and font size changes are shown after an adapter refresh.
    MixedMsgItemBuilder$MixedHolder localMixedHolder = (MixedMsgItemBuilder$MixedHolder)paramViewHolder;
    if ((paramMessageRecord instanceof MessageForMixedMsg))
    {
      MessageForMixedMsg localMessageForMixedMsg2 = (MessageForMixedMsg)paramMessageRecord;
      int n = localMessageForMixedMsg2.msgElemList.size();
      for (int i1 = 0; i1 < n; i1++)
      {
        MessageRecord localMessageRecord3 = (MessageRecord)localMessageForMixedMsg2.msgElemList.get(i1);
        // Pictures inside a mixed message with a zero time are given the parent's base info before
        // binding, so the thumbnail lookup works with filled-in fields.
        if (((localMessageRecord3 instanceof MessageForPic)) && (((MessageForPic)localMessageRecord3).time == 0L))
          MessageForMixedMsg.copyBaseInfoFromMixedToPic((MessageForPic)localMessageRecord3, localMessageForMixedMsg2);
      }
      paramView = bindLayout(paramViewHolder, (MixedMsgLinearLayout)paramView, localMessageForMixedMsg2.msgElemList, paramOnLongClickAndTouchListener);
      ((MixedMsgItemBuilder$MixedHolder)paramViewHolder).boundUniseq = paramMessageRecord.uniseq;
      return paramView;
    }
    if ((paramMessageRecord instanceof MessageForLongMsg))
    {
      MessageForLongMsg localMessageForLongMsg = (MessageForLongMsg)paramMessageRecord;
      ArrayList localArrayList = new ArrayList();
      // A long message with no fragments returns the passed view unchanged, and that view may be
      // null; the holder's bound id is not updated in this case.
      if ((localMessageForLongMsg.longMsgFragmentList == null) || (localMessageForLongMsg.longMsgFragmentList.isEmpty()))
        return paramView;
      SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
      Iterator localIterator = localMessageForLongMsg.longMsgFragmentList.iterator();
      // Fragments are flattened in order, and text from neighbouring fragments is joined. Example:
      // text "a", text "b", picture P, text "c" gives the list [text "ab", P, text "c"]. Top-level
      // fragments that are not text, picture or mixed are dropped.
      while (localIterator.hasNext())
      {
        MessageRecord localMessageRecord1 = (MessageRecord)localIterator.next();
        if ((localMessageRecord1 instanceof MessageForText))
        {
          localSpannableStringBuilder.append(((MessageForText)localMessageRecord1).sb);
          continue;
        }
        if ((localMessageRecord1 instanceof MessageForPic))
        {
          flushTextToList(localSpannableStringBuilder, localArrayList);
          localArrayList.add(localMessageRecord1);
          continue;
        }
        // Nested mixed fragments are opened one level deep, and their elements go through the same
        // join rules as top-level fragments.
        if (!(localMessageRecord1 instanceof MessageForMixedMsg))
          continue;
        MessageForMixedMsg localMessageForMixedMsg1 = (MessageForMixedMsg)localMessageRecord1;
        int k = localMessageForMixedMsg1.msgElemList.size();
        for (int m = 0; m < k; m++)
        {
          MessageRecord localMessageRecord2 = (MessageRecord)localMessageForMixedMsg1.msgElemList.get(m);
          if ((localMessageRecord2 instanceof MessageForPic))
          {
            MessageForPic localMessageForPic = (MessageForPic)localMessageRecord2;
            if (localMessageForPic.time == 0L)
              MessageForMixedMsg.copyBaseInfoFromMixedToPic(localMessageForPic, localMessageForMixedMsg1);
            flushTextToList(localSpannableStringBuilder, localArrayList);
            localArrayList.add(localMessageRecord2);
            continue;
          }
          if ((localMessageRecord2 instanceof MessageForText))
            localSpannableStringBuilder.append(((MessageForText)localMessageRecord2).sb);
          else
            localArrayList.add(localMessageRecord2);
        }
      }
      // Flushes the text left after the last picture; without this step trailing text would be
      // lost.
      flushTextToList(localSpannableStringBuilder, localArrayList);
      MixedMsgLinearLayout localMixedMsgLinearLayout = bindLayout(paramViewHolder, (MixedMsgLinearLayout)paramView, localArrayList, paramOnLongClickAndTouchListener);
      ((MixedMsgItemBuilder$MixedHolder)paramViewHolder).boundUniseq = paramMessageRecord.uniseq;
      return localMixedMsgLinearLayout;
    }
    return paramView;
  }

  @Override
  protected String getContentDescription(ChatMessage paramMessageRecord)
  {
    // Returns null, so this builder supplies no content description for the bubble.
    return null;
  }

  @Override
  protected void setBubbleTextColor(BaseBubbleBuilder$ViewHolder paramViewHolder, View paramView, ChatMessage paramMessageRecord, BubbleInfo paramBubbleInfo)
  {
    MixedMsgItemBuilder$MixedHolder localMixedHolder = (MixedMsgItemBuilder$MixedHolder)paramViewHolder;
    // Custom colours are used only for a non-default bubble that reports custom colours. A colour
    // field of 0 counts as unset and keeps the fallback: a fixed colour for the text and a
    // resource colour for links.
    if ((paramBubbleInfo.bubbleId != 0) && (paramBubbleInfo.hasCustomColors()))
    {
      ColorStateList localColorStateList4 = ColorStateList.valueOf(-16777216);
      ColorStateList localColorStateList5 = paramView.getResources().getColorStateList(2131362261);
      ColorStateList localColorStateList6 = localColorStateList4;
      ColorStateList localColorStateList7 = localColorStateList5;
      if (paramBubbleInfo.textColor != 0)
        localColorStateList6 = ColorStateList.valueOf(paramBubbleInfo.textColor);
      if (paramBubbleInfo.linkColor != 0)
        localColorStateList7 = ColorStateList.valueOf(paramBubbleInfo.linkColor);
      localMixedHolder.layout.setTextColors(localColorStateList6, localColorStateList7);
      return;
    }
    Resources localResources = paramView.getResources();
    // Without custom colours, sent and received messages each get their own pair of text and link
    // colour resources.
    ColorStateList localColorStateList1 = paramMessageRecord.isSend() ? localResources.getColorStateList(2131362263) : localResources.getColorStateList(2131362260);
    ColorStateList localColorStateList2 = paramMessageRecord.isSend() ? localResources.getColorStateList(2131362262) : localResources.getColorStateList(2131362261);
    localMixedHolder.layout.setTextColors(localColorStateList1, localColorStateList2);
  }

  public MixedMsgLinearLayout bindLayout(BaseBubbleBuilder$ViewHolder paramViewHolder, MixedMsgLinearLayout paramMixedMsgLinearLayout, List paramList, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    // The layout is built only the first time for a holder and is stored on it, so later binds
    // reuse it and only rebind the content below.
    if (paramMixedMsgLinearLayout == null)
    {
      paramMixedMsgLinearLayout = new MixedMsgLinearLayout(this.mContext);
      paramMixedMsgLinearLayout.setId(2131296282);
      // Orientation 1 is vertical, so the children stack in the order of the record list.
      paramMixedMsgLinearLayout.setOrientation(1);
      paramMixedMsgLinearLayout.setFocusable(false);
      paramMixedMsgLinearLayout.setClickable(true);
      int i = AIOUtils.dp2px(44.0F, this.mContext.getResources());
      paramMixedMsgLinearLayout.setMinimumHeight(i);
      Resources localResources = this.mContext.getResources();
      paramMixedMsgLinearLayout.setPadding(localResources.getDimensionPixelSize(2131427467), localResources.getDimensionPixelSize(2131427465), localResources.getDimensionPixelSize(2131427468), localResources.getDimensionPixelSize(2131427466));
      // Wraps its content and is placed relative to two sibling views by id inside the chat item's
      // RelativeLayout.
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      localLayoutParams.addRule(1, 2131296412);
      localLayoutParams.addRule(3, 2131297011);
      localLayoutParams.leftMargin = AIOUtils.dp2px(3.0F, this.mContext.getResources());
      localLayoutParams.rightMargin = AIOUtils.dp2px(3.0F, this.mContext.getResources());
      paramMixedMsgLinearLayout.setLayoutParams(localLayoutParams);
      paramMixedMsgLinearLayout.textDoubleClickListener = this.doubleClickListener;
      ((MixedMsgItemBuilder$MixedHolder)paramViewHolder).layout = paramMixedMsgLinearLayout;
    }
    // The casts below rely on bindMessages leaving child k in step with record k: a text view for
    // a text record and a thumbnail view for a picture.
    paramMixedMsgLinearLayout.bindMessages(paramList);
    int j = paramList.size();
    for (int k = 0; k < j; k++)
    {
      MessageRecord localMessageRecord = (MessageRecord)paramList.get(k);
      View localView = paramMixedMsgLinearLayout.getChildAt(k);
      if ((localMessageRecord instanceof MessageForText))
      {
        AnimationTextView localAnimationTextView = (AnimationTextView)localView;
        // Unit 0 means pixels, so the configured text size is applied as a raw pixel value; it is
        // set on every bind, so a changed size shows at once.
        localAnimationTextView.setTextSize(0, this.aioConfig.textSize);
        localAnimationTextView.setText(((MessageForText)localMessageRecord).sb);
      }
      else if ((localMessageRecord instanceof MessageForPic))
      {
        MessageForPic localMessageForPic = (MessageForPic)localMessageRecord;
        ChatThumbView localChatThumbView = (ChatThumbView)localView;
        URLDrawable localURLDrawable = PicItemBuilder.getThumbDrawable(this.mContext, localMessageForPic, localChatThumbView);
        // The picture record is stored on the view under this tag id for the shared image click
        // listener.
        localChatThumbView.setTag(2131296293, localMessageForPic);
        localChatThumbView.setImageDrawable(localURLDrawable);
        localChatThumbView.setOnClickListener(this.imageClickListener);
        predownloadIfCached(localURLDrawable);
      }
      else
      {
        QLog.e(TAG, 2, "mixed type not support yet." + localMessageRecord.getClass().getSimpleName());
      }
      // Every child gets the same top gap, and only the last child also gets a bottom gap.
      // Example: with three children the bottom margins are 0, 0 and textPaddingTop.
      LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams)localView.getLayoutParams();
      localLayoutParams2.topMargin = BaseChatItemLayout.textPaddingTop;
      if (k == j - 1)
        localLayoutParams2.bottomMargin = BaseChatItemLayout.textPaddingTop;
      else
        localLayoutParams2.bottomMargin = 0;
      // Listeners go on each child and also on the layout, so a touch or long press anywhere in
      // the bubble reaches the same handler.
      localView.setOnTouchListener(paramOnLongClickAndTouchListener);
      localView.setOnLongClickListener(paramOnLongClickAndTouchListener);
    }
    paramMixedMsgLinearLayout.setOnTouchListener(paramOnLongClickAndTouchListener);
    paramMixedMsgLinearLayout.setOnLongClickListener(paramOnLongClickAndTouchListener);
    paramMixedMsgLinearLayout.layoutDoubleClickListener = this.doubleClickListener;
    return paramMixedMsgLinearLayout;
  }

  @Override
  public int getItemType(ChatMessage paramChatMessage)
  {
    return 2;
  }

  @Override
  protected BaseBubbleBuilder$ViewHolder createBubbleViewHolder()
  {
    return new MixedMsgItemBuilder$MixedHolder(this);
  }

  @Override
  public QQCustomMenuItem[] getMenuItems(View paramView)
  {
    QQCustomMenu localQQCustomMenu = new QQCustomMenu();
    // A title and three fixed items come first; the delete item is added or left out by the facade
    // depending on the session.
    localQQCustomMenu.addTitle(this.mContext.getString(2131495312));
    localQQCustomMenu.add(2131300640, this.mContext.getString(2131495886));
    localQQCustomMenu.add(2131296877, this.mContext.getString(2131496977));
    localQQCustomMenu.add(2131296879, this.mContext.getString(2131494526));
    ChatActivityFacade.addDelMsgMenu(localQQCustomMenu, this.mContext, this.aioConfig.sessionInfo);
    return localQQCustomMenu.toItemArray();
  }

  @Override
  public void onMenuItemClicked(int paramInt, Context paramContext, ChatMessage paramChatMessage)
  {
    // Unknown ids return at once. Only id 2131300637 falls past the switch to the delete call at
    // its end.
    switch (paramInt)
    {
    default:
      return;
    case 2131296877:
      // Forwarding sends only the text extracted from the message, not its pictures.
      CharSequence localCharSequence = MessageForMixedMsg.getTextFromMixedMsg(paramChatMessage);
      Bundle localBundle = new Bundle();
      localBundle.putInt("forward_type", -1);
      localBundle.putString("forward_text", localCharSequence.toString());
      Intent localIntent = new Intent(this.mContext, ForwardRecentActivity.class);
      localIntent.putExtras(localBundle);
      ((Activity)this.mContext).startActivityForResult(localIntent, 21);
      return;
    case 2131296879:
      // Favouriting passes the whole message record as rich media, then records the add in a
      // report.
      QfavBuilder.newRichMedia(paramChatMessage).withMessage(this.mSessionInfo, paramChatMessage).launch((Activity)this.mContext, this.mSessionInfo.getAccount());
      QfavReport.reportAdd(this.mSessionInfo, 6, 8);
      return;
    case 2131300640:
      ((ClipboardManager)this.mContext.getSystemService("clipboard")).setText(MessageForMixedMsg.getTextFromMixedMsg(paramChatMessage));
      return;
    case 2131300637:
    }
    ChatActivityFacade.delMsg(this.mContext, this.mSessionInfo, paramChatMessage);
  }
}
