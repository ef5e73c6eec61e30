/*
 * Renders a confession-news chat message as a card in the chat list, reusing an inflated layout
 * when the list recycles a row. getItemView binds each message: it builds a title naming the
 * recipient, a source line that is either a count of evaluations or the confessor and time, and a
 * description whose text size and line break depend on its measured length. Taps on the background
 * view go to a ConfessNewsClickListener, which reaches the message through the view's tag. The
 * item offers no menu entries.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.mobileqq.confess.ConfessNewsBgView;
import com.tencent.mobileqq.confess.ConfessShareHelper;
import com.tencent.mobileqq.confess.TagUtils;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForConfessNews;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

import java.util.Locale;

import unnamed.ConfessNewsClickListener;
import unnamed.ConfessNewsViewHolder;

public class ConfessNewsItemBuilder extends AbstractChatItemBuilder
{
  public ConfessNewsItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo);
  }
  
  /**
   * The holder returned here is the one getItemView later casts to ConfessNewsViewHolder, so the
   * two types must stay in step.
   */
  @Override
  protected AbstractChatItemBuilder$ViewHolder createViewHolder()
  {
    return new ConfessNewsViewHolder();
  }
  
  @Override
  protected View getItemView(MessageRecord paramMessageRecord, AbstractChatItemBuilder$ViewHolder paramViewHolder, View paramView, LinearLayout paramLinearLayout, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    MessageForConfessNews localMessage = (MessageForConfessNews)paramMessageRecord;
    ConfessNewsViewHolder holder = (ConfessNewsViewHolder)paramViewHolder;
    // Subviews are looked up and the click listener attached only on first inflation; a recycled
    // view keeps its holder fields, so only per-message data is rebound below.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(2130903226, null);
      holder.titleView = ((TextView)paramView.findViewById(2131429044));
      holder.descView = ((TextView)paramView.findViewById(2131429218));
      holder.sourceView = ((TextView)paramView.findViewById(2131429219));
      holder.contentView = paramView.findViewById(2131428701);
      holder.bgView = ((ConfessNewsBgView)paramView.findViewById(2131429215));
      holder.bgView.setPressMask(true);
      holder.bgView.setOnClickListener(new ConfessNewsClickListener(this));
    }
    // The tag is reset on every bind so a recycled card's click listener sees the current message,
    // not the one shown before.
    holder.bgView.setTag(localMessage);
    holder.bgView.setBgType(localMessage.nBGType);
    holder.uniseq = paramMessageRecord.uniseq;
    holder.friendUin = paramMessageRecord.frienduin;
    boolean bool1;
    if (paramMessageRecord.istroop == 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    boolean bool2;
    if (paramMessageRecord.istroop == 1) {
      bool2 = true;
    } else {
      bool2 = false;
    }
    // Comparing the current account with the confessor and recipient uins decides where the
    // first-person pronoun replaces a nickname.
    boolean bool3 = this.app.getCurrentAccountUin().equals(localMessage.strConfessorUin);
    boolean bool4 = this.app.getCurrentAccountUin().equals(localMessage.strRecUin);
    String localTitle;
    if (bool4)
    {
      localTitle = String.format(Locale.getDefault(), "%s收到的坦白说", new Object[] { "我" });
    }
    else
    {
      String localObject2 = localMessage.strRecNick;
      // In a troop chat (istroop 1), the troop member name replaces the stored nick when
      // nRecNickType is 1 or the nick is empty; an empty troop name keeps the stored nick.
      if ((bool2) && ((localMessage.nRecNickType == 1) || (TextUtils.isEmpty(localObject2))))
      {
        String localTroopNick = ContactUtils.getTroopMemberName(this.app, localMessage.strGroupUin, localMessage.strRecUin);
        if (!TextUtils.isEmpty(localTroopNick)) {
          localObject2 = localTroopNick;
        }
      }
      String localObject3 = localObject2;
      // Only names longer than 7 characters are shortened, e.g. a 10-character nick is passed to
      // ellipsize with 7.0F; a null nick is formatted as is.
      if (localObject2 != null)
      {
        localObject3 = localObject2;
        if (localObject2.length() > 7) {
          localObject3 = ConfessShareHelper.ellipsize(localObject2, 7.0F);
        }
      }
      localTitle = String.format(Locale.getDefault(), "%s收到的坦白说", new Object[] { localObject3 });
    }
    holder.titleView.setText(localTitle);
    String localDesc = localMessage.strConfessorDesc;
    // This measured length f, not the character count, picks the description's size and line-break
    // branch below.
    float f = TagUtils.getTextLength(localDesc);
    String localNick = localMessage.strConfessorNick;
    if (bool3) {
      localNick = "我";
    }
    String localTime;
    // A confessTime of zero or less yields an empty time, so the " | " separator is skipped;
    // otherwise it is multiplied by 1000 before formatting.
    if (localMessage.confessTime <= 0L)
    {
      localTime = "";
    }
    else
    {
      localTime = TimeFormatterUtils.formatTime(localMessage.confessTime * 1000L, true, "");
    }
    StringBuilder localStringBuilder = new StringBuilder();
    // For nBizType 1 the source line shows nConfessNum with a pronoun: first person when the
    // current user is the recipient, one third-person form when nGetConfessSex is 1, the other for
    // any other value.
    if (localMessage.nBizType == 1)
    {
      String str;
      if (bool4) {
        str = "我";
      } else if (localMessage.nGetConfessSex == 1) {
        str = "她";
      } else {
        str = "他";
      }
      localStringBuilder.append(String.format(Locale.getDefault(), "有%d个人对%s这样评价", new Object[] { Integer.valueOf(localMessage.nConfessNum), str }));
    }
    else
    {
      localStringBuilder.append("来自").append(localNick);
      if (!TextUtils.isEmpty(localTime)) {
        localStringBuilder.append(" | ").append(localTime);
      }
    }
    holder.sourceView.setText(localStringBuilder.toString());
    // Lengths up to 8 get 24sp with normal spacing; longer ones drop to 21sp with 1.2 line
    // spacing.
    if (f > 8.0F)
    {
      holder.descView.setTextSize(1, 21.0F);
      holder.descView.setLineSpacing(0.0F, 1.2F);
      // medium-length descriptions are broken onto two lines
      if ((f <= 12.0F) && (TagUtils.canBreakLine(localDesc)))
      {
        // The break index is 70% of f truncated, e.g. f = 10 gives j = 7, so the first 7
        // characters sit on line one and the rest on line two.
        int j = (int)(f * 0.7D);
        StringBuilder localObject2 = new StringBuilder();
        localObject2.append(localDesc.substring(0, j));
        localObject2.append("\n");
        localObject2.append(localDesc.substring(j, localDesc.length()));
        localDesc = localObject2.toString();
      }
    }
    else
    {
      holder.descView.setTextSize(1, 24.0F);
      holder.descView.setLineSpacing(0.0F, 1.0F);
    }
    holder.descView.setText(localDesc);
    // With talkback on, title, description and source line are appended to the holder's builder
    // and set as the row's content description.
    if (talkbackEnabled)
    {
      paramViewHolder.contentDescBuilder.append(localTitle).append(localDesc).append(",").append(localStringBuilder.toString());
      paramView.setContentDescription(paramViewHolder.contentDescBuilder.toString());
    }
    return paramView;
  }
  
  /**
   * Menu clicks do nothing, matching the empty array from getMenuItems.
   */
  @Override
  public void onMenuItemClicked(int paramInt, Context paramContext, ChatMessage paramChatMessage) {}
  
  /**
   * A zero-length array, so long-pressing this item offers no menu entries.
   */
  @Override
  public QQCustomMenuItem[] getMenuItems(View paramView)
  {
    return new QQCustomMenuItem[0];
  }
}
