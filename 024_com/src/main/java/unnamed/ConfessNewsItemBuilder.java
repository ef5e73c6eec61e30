/*
 * Builds the chat bubble for a confession-news message. getView inflates and caches subviews once
 * per recycled row. It then fills in a title naming the receiver, an info line and the confession
 * text, whose size and wrapping depend on its measured width. The record is stored as the
 * background's tag for ConfessNewsClickListener, and the caller's listener receives touch and
 * long-press events.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.confess.ConfessNewsBgView;
import com.tencent.mobileqq.data.MessageForConfessNews;
import com.tencent.mobileqq.data.MessageRecord;

import java.util.Locale;

public class ConfessNewsItemBuilder extends BaseBubbleBuilder
{
  public ConfessNewsItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo);
  }
  
  /**
   * Menu items come only from addViewActions on a fresh builder; the pressed view does not change
   * the result.
   */
  @Override
  public PopupMenuItem[] collectViewActions(View paramView)
  {
    PopupMenuBuilder localPopupMenuBuilder = new PopupMenuBuilder();
    addViewActions(localPopupMenuBuilder);
    return localPopupMenuBuilder.build();
  }
  
  @Override
  protected View getView(MessageRecord paramMessageRecord, BaseBubbleViewHolder paramHolder, View paramView, LinearLayout paramLinearLayout, BubbleMenuListener paramListener)
  {
    MessageForConfessNews localNews = (MessageForConfessNews)paramMessageRecord;
    ConfessNewsHolder localHolder = (ConfessNewsHolder)paramHolder;
    // Only a newly inflated view gets its subviews looked up and its click listener installed. A
    // recycled view keeps the holder fields filled on its first pass.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(2131558767, null);
      localHolder.titleView = ((TextView)paramView.findViewById(2131377884));
      localHolder.descView = ((TextView)paramView.findViewById(2131364799));
      localHolder.infoView = ((TextView)paramView.findViewById(2131377143));
      localHolder.divider = paramView.findViewById(2131364770);
      localHolder.bgView = ((ConfessNewsBgView)paramView.findViewById(2131363179));
      localHolder.bgView.setPressMask(true);
      localHolder.bgView.setOnClickListener(new ConfessNewsClickListener(this));
    }
    // This tag is replaced by the record near the end of the method, which is the same object cast
    // as MessageForConfessNews.
    localHolder.bgView.setTag(localNews);
    localHolder.bgView.setBgType(localNews.nBGType);
    localHolder.uniseq = paramMessageRecord.uniseq;
    localHolder.friendUin = paramMessageRecord.frienduin;
    boolean isTroop = paramMessageRecord.istroop == 1;
    // Both roles are decided by comparing the logged-in uin with the uins stored on the message.
    // Being the receiver selects a fixed resource name for the title.
    boolean isConfessor = this.qqai.getCurrentAccountUin().equals(localNews.strConfessorUin);
    boolean isReceiver = this.qqai.getCurrentAccountUin().equals(localNews.strRecUin);
    String title;
    if (isReceiver)
    {
      title = String.format(Locale.getDefault(), "%s收到的坦白说", new Object[] { StringResources.getString(2131702779) });
    }
    else
    {
      String recNick = localNews.strRecNick;
      // In a group chat, a nick type of 1 or an empty nick triggers a lookup of the receiver's
      // group display name. An empty lookup result keeps the stored nick.
      if ((isTroop) && ((localNews.nRecNickType == 1) || (TextUtils.isEmpty(recNick))))
      {
        String showName = FriendTypeUtils.getShowName(this.qqai, localNews.strGroupUin, localNews.strRecUin);
        if (!TextUtils.isEmpty(showName)) {
          recNick = showName;
        }
      }
      // Nicks over seven characters are shortened, so a ten-character nick is ellipsized to a
      // width of 7. A nick of seven characters or fewer, or a null nick, is passed to the format
      // unchanged.
      String shownNick = (recNick != null) && (recNick.length() > 7) ? ConfessTextUtils.ellipsize(recNick, 7.0F) : recNick;
      title = String.format(Locale.getDefault(), "%s收到的坦白说", new Object[] { shownNick });
    }
    localHolder.titleView.setText(title);
    String desc = localNews.strConfessorDesc;
    float width = LayoutConfig.measureWidth(desc);
    String confessorNick = localNews.strConfessorNick;
    if (isConfessor) {
      confessorNick = StringResources.getString(2131702778);
    }
    String timeText;
    // A time of zero or below gives an empty time text, so the " | " separator is left out below.
    if (localNews.confessTime <= 0L) {
      timeText = "";
    } else {
      // The stored time is multiplied by 1000 before formatting.
      timeText = TimeFormatter.formatTime(1000L * localNews.confessTime, true, "");
    }
    StringBuilder localStringBuilder = new StringBuilder();
    // Business type 1 shows a count line built from nConfessNum and a target word: the receiver's
    // own word first, then a choice by nGetConfessSex (1 or otherwise). Every other type shows the
    // confessor nick and optional time.
    if (localNews.nBizType == 1)
    {
      String target = isReceiver ? StringResources.getString(2131702783)
          : localNews.nGetConfessSex == 1 ? StringResources.getString(2131702780) : StringResources.getString(2131702781);
      localStringBuilder.append(String.format(Locale.getDefault(), StringResources.getString(2131702782), new Object[] { Integer.valueOf(localNews.nConfessNum), target }));
    }
    else
    {
      localStringBuilder.append("来自");
      localStringBuilder.append(confessorNick);
      if (!TextUtils.isEmpty(timeText)) {
        localStringBuilder.append(" | ").append(timeText);
      }
    }
    localHolder.infoView.setText(localStringBuilder.toString());
    // Text measuring over 8 gets 21sp with 1.2 line spacing; 8 or less gets 24sp with single
    // spacing.
    if (width > 8.0F)
    {
      localHolder.descView.setTextSize(1, 21.0F);
      localHolder.descView.setLineSpacing(0.0F, 1.2F);
      // For a width of 10.0 with needsWrap true, i is (int)(10 * 0.7) = 7, so a newline goes after
      // the seventh character.
      if ((width <= 12.0F) && (LayoutConfig.needsWrap(desc)))
      {
        // break the text into two lines at about 70% of its measured width
        int i = (int)(width * 0.7D);
        desc = desc.substring(0, i) + "\n" + desc.substring(i, desc.length());
      }
    }
    else
    {
      localHolder.descView.setTextSize(1, 24.0F);
      localHolder.descView.setLineSpacing(0.0F, 1.0F);
    }
    localHolder.descView.setText(desc);
    // The content description joins the title, the possibly wrapped text, a comma and the info
    // line.
    if (this.accessibilityEnabled)
    {
      paramHolder.descBuilder.append(title).append(desc).append(",").append(localStringBuilder.toString());
      paramView.setContentDescription(paramHolder.descBuilder.toString());
    }
    localHolder.bgView.setTag(paramMessageRecord);
    localHolder.bgView.setOnTouchListener(paramListener);
    localHolder.bgView.setOnLongClickListener(paramListener);
    return paramView;
  }
  
  @Override
  protected BaseBubbleViewHolder createHolder()
  {
    return new ConfessNewsHolder();
  }
}
