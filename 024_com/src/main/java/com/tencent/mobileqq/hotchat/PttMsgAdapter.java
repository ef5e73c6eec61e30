/*
 * Adapts a list of voice (PTT) messages for a HorizontalListView. setMessages flattens the
 * messages into rows of three kinds: an optional header, hourly time lines and message entries.
 * getView binds those rows to views, and several height methods turn row positions into pixel
 * offsets from two shared row heights. Message rows are registered with FileTransferManager, so
 * onFileStatusChanged can update a row's status icon and animation. MediaPlayerManager decides
 * which row shows playback progress, and messages with status -1 are sent for download both when
 * listed and when bound.
 */
package com.tencent.mobileqq.hotchat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.aio.FileTransferManager;
import com.tencent.mobileqq.activity.aio.FileTransferManager$Callback;
import com.tencent.mobileqq.activity.aio.MediaPlayerManager;
import com.tencent.mobileqq.activity.aio.MediaPlayerManager$PttShowCallback;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.item.PttItemBuilder;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForPtt;
import com.tencent.mobileqq.hotchat.ui.GlowView;
import com.tencent.mobileqq.hotchat.ui.GlowView$InnerViewOnClickListener;
import com.tencent.mobileqq.hotchat.ui.PttTimeLineItemInfo;
import com.tencent.mobileqq.ptt.preop.PTTPreDownloader;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.widget.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PttMsgAdapterInitTask;
import unnamed.PttStatusIconClickListener;

public class PttMsgAdapter extends BaseAdapter
  implements FileTransferManager$Callback
{
  /**
   * Pixel heights read from resources in the constructor. They are static, so every adapter shares
   * them and the most recent construction sets them. All height and offset methods sum these per
   * row type.
   */
  public static int pttItemHeight;
  public static int timeLineItemHeight;
  public BitmapDrawable defaultAvatar;
  HorizontalListView listView;
  protected Context context;

  public View emptyView;
  FriendsManager friendsManager;
  protected QQAppInterface app;
  public GlowView$InnerViewOnClickListener itemClickListener;
  protected LayoutInflater inflater;
  protected int screenWidth;
  /**
   * Passed to TimeLineView.setTimeText for each type 1 row.
   */
  public boolean showTimeLine;
  public MediaPlayerManager$PttShowCallback pttShowCallback;
  /**
   * Flattened PttTimeLineItemInfo rows: type 0 holds a message, type 1 a time line text and type 2
   * the header. setMessages builds the list, and getView and the height methods index it directly.
   */
  public List items;
  MediaPlayerManager mediaPlayerManager;
  SessionInfo sessionInfo;

  public PttMsgAdapter(Context paramContext, QQAppInterface paramQQAppInterface, SessionInfo paramSessionInfo, GlowView$InnerViewOnClickListener paramInnerViewOnClickListener, MediaPlayerManager$PttShowCallback paramPttShowCallback, HorizontalListView paramHorizontalListView)
  {
    this.showTimeLine = true;

    this.items = new ArrayList();

    this.itemClickListener = paramInnerViewOnClickListener; this.context = paramContext; this.app = paramQQAppInterface; this.sessionInfo = paramSessionInfo;
    this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
    this.pttShowCallback = paramPttShowCallback;
    this.listView = paramHorizontalListView;

    this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

    pttItemHeight = this.context.getResources().getDimensionPixelSize(2131559193);
    timeLineItemHeight = this.context.getResources().getDimensionPixelSize(2131559194);

    // Further setup runs on a background thread through ThreadManager, so it may finish after the
    // constructor returns.
    ThreadManager.post(new PttMsgAdapterInitTask(this), 5, null, true);
    // Default placeholder, which getView returns and getCount counts while items is empty;
    // setEmptyView can replace it.
    this.emptyView = new View(this.context);

    this.mediaPlayerManager = ((MediaPlayerManager)this.app.getManager(23));
    this.friendsManager = ((FriendsManager)this.app.getManager(50));
  }

  /**
   * A null or empty list returns early and leaves the previous rows in place. Otherwise items is
   * rebuilt from scratch. The method does not notify, so the list changes on screen only after
   * notifyDataSetChanged. With the flag set, a type 2 header comes first.
   */
  public void setMessages(List paramList, boolean paramBoolean)
  {
    if ((paramList == null) || (paramList.isEmpty()))
      return;
    this.items.clear();
    if (paramBoolean)
    {
      PttTimeLineItemInfo localPttTimeLineItemInfo1 = new PttTimeLineItemInfo();
      localPttTimeLineItemInfo1.type = 2;
      this.items.add(localPttTimeLineItemInfo1);
    }
    // Start of the hour of the last time line. Starting at 0 makes the first message with a time
    // of at least 3600 always open a time line.
    long l1 = 0L;
    for (int i = 0; i < paramList.size(); i++)
    {
      MessageForPtt localMessageForPtt = (MessageForPtt)paramList.get(i);
      if (localMessageForPtt == null)
        continue;
      // a time line entry is inserted whenever a message starts a new hour
      if (localMessageForPtt.time - l1 >= 3600L)
      {
        PttTimeLineItemInfo localPttTimeLineItemInfo2 = new PttTimeLineItemInfo();
        localPttTimeLineItemInfo2.type = 1;
        // Message time is in seconds and is scaled by 1000 for Date. Labels for today are just the
        // hour, e.g. 14:00; other days append # and the relative-day text from TimeFormatterUtils.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("HH:00");
        Date localDate = new Date(localMessageForPtt.time * 1000L);
        String str3 = TimeFormatterUtils.getRelativeDay(localMessageForPtt.time * 1000L);
        if (str3.equals("今天"))
          localPttTimeLineItemInfo2.text = localSimpleDateFormat.format(localDate);
        else
          localPttTimeLineItemInfo2.text = (localSimpleDateFormat.format(localDate) + "#" + str3);
        this.items.add(localPttTimeLineItemInfo2);
        // Rounds down to the hour, e.g. 7300 becomes 7200. A later message at 10700 stays under
        // this line, while one at 10800 opens the next.
        l1 = localMessageForPtt.time - localMessageForPtt.time % 3600L;
      }
      PttTimeLineItemInfo localPttTimeLineItemInfo3 = new PttTimeLineItemInfo();
      localPttTimeLineItemInfo3.type = 0;
      localPttTimeLineItemInfo3.message = localMessageForPtt;
      this.items.add(localPttTimeLineItemInfo3);

      // A message not yet fetched (status -1) gets a download started as soon as it is listed.
      if (PttItemBuilder.getPttStatus(this.app, localMessageForPtt) == -1)
        ChatActivityFacade.downloadPtt(this.app, this.sessionInfo.uin, localMessageForPtt, false, 1, 0);
    }
  }

  /**
   * Predicts the pixel height that setMessages would produce for the same list and header flag,
   * without building rows. If the extra message would open a new hour after the list, one more
   * time line height is added, but not its own row. The sum minus paramInt is returned, clamped at
   * 0, and a null or empty list gives 0. Example with the header and messages at 7200 and 7300: T
   * + T + P + P, where T is the time line height and P the message row height.
   */
  public int measureHeight(List paramList, boolean paramBoolean, int paramInt, MessageForPtt paramMessageForPtt)
  {
    int i = 0;
    long l1 = 0L;
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      if (paramBoolean)
        i += timeLineItemHeight;
      for (int j = 0; j < paramList.size(); j++)
      {
        MessageForPtt localMessageForPtt = (MessageForPtt)paramList.get(j);
        if (localMessageForPtt == null)
          continue;
        if (localMessageForPtt.time - l1 >= 3600L)
        {
          i += timeLineItemHeight;
          l1 = localMessageForPtt.time - localMessageForPtt.time % 3600L;
        }
        i += pttItemHeight;
      }

      if ((paramMessageForPtt != null) && (paramMessageForPtt.time - l1 >= 3600L))
        i += timeLineItemHeight;
      i = i - paramInt >= 0 ? i - paramInt : 0;
    }
    return i;
  }

  /**
   * Null is ignored, so the placeholder cannot be cleared through this method.
   */
  public void setEmptyView(View paramView)
  {
    if (paramView != null)
      this.emptyView = paramView;
  }

  /**
   * Searches forward from the row after paramInt for a message row that is unread, not sent by the
   * current account and whose status is neither 2004 nor 2005. It returns that row's index in
   * items, or -1. Passing -1 starts the search at the first row.
   */
  public int findNextUnread(int paramInt)
  {
    for (int i = paramInt + 1; i < this.items.size(); i++)
    {
      if (((PttTimeLineItemInfo)this.items.get(i)).type != 0)
        continue;
      MessageForPtt localMessageForPtt = ((PttTimeLineItemInfo)this.items.get(i)).message;
      if (localMessageForPtt == null)
        continue;
      int j = PttItemBuilder.getPttStatus(this.app, localMessageForPtt);
      if ((!localMessageForPtt.isReadPtt) && (!localMessageForPtt.senderuin.equals(this.app.getCurrentAccountUin())))
      {
        if ((j == 2005) || (j == 2004))
          continue;
        return i;
      }
    }
    return -1;
  }

  /**
   * Walks items from the end toward the start, counting unread messages received from others;
   * non-message rows and statuses 2004 and 2005 are skipped. The walk stops at the first read
   * message received from others. It returns the index of the paramInt-th unread message found
   * from the end, otherwise the earliest one reached, or -1 if none. Example: if the last three
   * messages are unread and paramInt is 2, the second-last message's index is returned.
   */
  public int findPrevUnread(int paramInt)
  {
    int i = -1;
    int j = this.items.size() - 1;
    // The j-- update also runs on each continue, so skipped rows still advance the walk.
    for (int k = 0; ; j--)
    {
      if (j < 0)
        break;
      PttTimeLineItemInfo localPttTimeLineItemInfo = (PttTimeLineItemInfo)this.items.get(j);
      int m = PttItemBuilder.getPttStatus(this.app, localPttTimeLineItemInfo.message);
      if (localPttTimeLineItemInfo.type != 0)
        continue;
      if (localPttTimeLineItemInfo.message.senderuin.equals(this.app.getCurrentAccountUin()))
        continue;
      if ((m == 2005) || (m == 2004))
        continue;
      if (localPttTimeLineItemInfo.message.isReadPtt)
        break;
      k++;
      if (k == paramInt)
        return j;
      i = j;
    }
    return i;
  }

  /**
   * Sums the heights of all rows after paramInt, exclusive. Example: with 5 rows and paramInt 2,
   * rows 3 and 4 are summed.
   */
  public int getHeightAfter(int paramInt)
  {
    int j = 0;
    for (int i = this.items.size() - 1; i > paramInt; i--)
    {
      if (((PttTimeLineItemInfo)this.items.get(i)).type == 0)
        j += pttItemHeight;
      else
        j += timeLineItemHeight;
    }
    return j;
  }

  /**
   * Sums rows 0 to paramInt-1, which gives the top offset of row paramInt. When paramInt is at or
   * beyond the row count, every iteration is skipped and 0 is returned.
   */
  public int getHeightBefore(int paramInt)
  {
    int i = 0;
    for (int j = 0; j < paramInt; j++)
    {
      if (paramInt >= this.items.size())
        continue;
      if (((PttTimeLineItemInfo)this.items.get(j)).type == 0)
        i += pttItemHeight;
      else
        i += timeLineItemHeight;
    }
    return i;
  }

  /**
   * For any valid i this equals getHeightBefore(i) plus the height of row i plus
   * getHeightAfter(i).
   */
  public int getTotalHeight()
  {
    int i = 0;
    for (int j = 0; j < this.items.size(); j++)
    {
      if (((PttTimeLineItemInfo)this.items.get(j)).type == 0)
        i += pttItemHeight;
      else
        i += timeLineItemHeight;
    }
    return i;
  }

  /**
   * Returns the top offset of the message row whose uniseq matches, summing the heights of earlier
   * rows. A null argument or no match also returns 0, the same value as a match on the first row.
   */
  public int getOffsetOf(MessageForPtt paramMessageForPtt)
  {
    if (paramMessageForPtt != null)
    {
      int i = 0;
      for (int j = 0; j < this.items.size(); j++)
      {
        if (((PttTimeLineItemInfo)this.items.get(j)).type != 0)
        {
          i += timeLineItemHeight;
        }
        else
        {
          if ((((PttTimeLineItemInfo)this.items.get(j)).message != null) && (((PttTimeLineItemInfo)this.items.get(j)).message.uniseq == paramMessageForPtt.uniseq))
            return i;
          i += pttItemHeight;
        }
      }
    }
    return 0;
  }

  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int paramInt)
  {
    // With no rows, type 0 is reported for the placeholder that getView returns.
    if ((this.items == null) || (this.items.isEmpty()))
      return 0;
    return ((PttTimeLineItemInfo)this.items.get(paramInt)).type;
  }

  @Override
  public int getViewTypeCount()
  {
    // Three view types match row types 0 to 2, so recycled views of each kind are kept apart.
    return 3;
  }

  @Override
  public int getCount()
  {
    // With no rows the placeholder counts as one row, so the list still lays out the empty view.
    int i = this.items.size();
    if ((i == 0) && (this.emptyView != null))
      i++;
    return i;
  }

  @Override
  public Object getItem(int paramInt)
  {
    if (this.items.size() == 0)
      return this.emptyView;
    if (paramInt < this.items.size())
      return this.items.get(paramInt);
    return this.emptyView;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * For message rows, a recycled view is reused only when its tag holds a ViewHolder; otherwise
   * the row layout is inflated. The holder is attached to both the row and its GlowView, so click
   * callbacks on the GlowView can reach the holder.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if ((this.items == null) || (this.items.isEmpty()))
      if (this.emptyView != null)
        paramView = this.emptyView;
      else
        paramView = new View(this.context);
    else switch (getItemViewType(paramInt))
      {
      // Header and time line rows share TimeLineView; a recycled view of another class is
      // replaced.
      case 2: if ((paramView == null) || (!(paramView instanceof TimeLineView)))
          paramView = new TimeLineView(this.context);
        ((TimeLineView)paramView).showHead();
        break;
      case 1: if ((paramView == null) || (!(paramView instanceof TimeLineView)))
          paramView = new TimeLineView(this.context);
        ((TimeLineView)paramView).setTimeText(((PttTimeLineItemInfo)this.items.get(paramInt)).text, this.showTimeLine);
        break;
      case 0: PttMsgAdapter$ViewHolder localViewHolder = null;
        if (paramView != null)
          localViewHolder = (PttMsgAdapter$ViewHolder)paramView.getTag();
        if (localViewHolder == null)
        {
          paramView = LayoutInflater.from(this.context).inflate(2130969883, null);

          localViewHolder = new PttMsgAdapter$ViewHolder();

          paramView.setTag(localViewHolder);
          localViewHolder.titleText = ((TextView)paramView.findViewById(2131365757));
          localViewHolder.voiceView = ((GlowView)paramView.findViewById(2131368149));
          localViewHolder.statusIcon = ((ImageView)paramView.findViewById(2131368151));
          localViewHolder.timeText = localViewHolder.voiceView.timeView;
          localViewHolder.unreadDot = ((ImageView)paramView.findViewById(2131368150));
          localViewHolder.voiceView.setInnerOnClickListener(this.itemClickListener);
          localViewHolder.voiceView.setTag(localViewHolder);
        }
        localViewHolder.message = ((PttTimeLineItemInfo)this.items.get(paramInt)).message;
        localViewHolder.position = paramInt;
        int i = PttItemBuilder.getPttStatus(this.app, localViewHolder.message);
        // A message with status -1 starts its download and is drawn with status 2001 in the
        // meantime.
        if (i == -1)
        {
          ChatActivityFacade.downloadPtt(this.app, this.sessionInfo.uin, localViewHolder.message, false, 1, 0);
          i = 2001;
        }
        updateHolder(paramInt, localViewHolder);
        updateStatus(localViewHolder, i, localViewHolder.message);
        PTTPreDownloader.getInstance(this.app).preDownload(localViewHolder.message);
        // Registering the row lets FileTransferManager call onFileStatusChanged with this view,
        // which reads the holder back from the tag.
        FileTransferManager.getInstance(this.app).register(paramView, this);
        break;
      default:
        paramView = new View(this.context);
      }
    return paramView;
  }

  /**
   * Refreshes a bound row from its message: playback progress when MediaPlayerManager is playing
   * this message, recomputed duration text, the unread dot for unread messages from others and the
   * avatar. With talk-back enabled, it also sets an accessible description built from the sender
   * name (falling back to 用户) and the duration text.
   */
  protected void updateHolder(int paramInt, PttMsgAdapter$ViewHolder paramViewHolder)
  {
    if (isPlayingMessage(paramViewHolder.message))
    {
      int i = this.mediaPlayerManager.getPlayer().getPlayingProgress();
      showProgress(paramViewHolder, i);
    }
    else
    {
      setProgressVisible(paramViewHolder, true);
    }
    paramViewHolder.voiceView.stopAnimation();

    // Recomputes voiceLength and timeStr on the message itself before they are shown.
    updateVoiceTime(paramViewHolder.message);
    if (TextUtils.isEmpty(paramViewHolder.message.timeStr))
      paramViewHolder.timeText.setText("");
    else {
      paramViewHolder.timeText.setText(paramViewHolder.message.timeStr);
    }

    if ((!paramViewHolder.message.isReadPtt) && (!paramViewHolder.message.senderuin.equals(this.app.getCurrentAccountUin())))
      paramViewHolder.unreadDot.setVisibility(0);
    else
      paramViewHolder.unreadDot.setVisibility(8);

    paramViewHolder.flags = 32;
    paramViewHolder.voiceView.getAvatar().setTag(Boolean.valueOf(false));
    setAvatar(paramViewHolder.message, paramViewHolder.voiceView);

    if (AppSetting.enableTalkBack)
    {
      Object localObject = null;
      if (this.itemClickListener != null)
        localObject = this.itemClickListener.getSenderName(paramViewHolder);
      if (TextUtils.isEmpty((CharSequence)localObject))
        localObject = "用户";
      String str = (String)localObject + "发出语音消息，" + paramViewHolder.message.timeStr + "秒，按钮双击可" + "以播放或者暂定 语音";
      paramViewHolder.voiceView.getAvatar().setContentDescription(str);
    }
  }

  /**
   * Only rows attached to the list are touched, and rows whose tag is not a ViewHolder (time
   * lines, placeholder) are skipped. A row showing the playing message has its progress made
   * visible and its animation restarted with progress 1.
   */
  public void refreshVisibleItems()
  {
    if ((this.listView == null) || (this.listView.getChildCount() <= 0))
      return;

    int i = this.listView.getChildCount();
    for (int j = 0; j < i; j++)
    {
      View localView = this.listView.getChildAt(j);
      if ((localView == null) || (localView.getTag() == null) || (!(localView.getTag() instanceof PttMsgAdapter$ViewHolder)))
        continue;
      PttMsgAdapter$ViewHolder localViewHolder = (PttMsgAdapter$ViewHolder)localView.getTag();
      if (isPlayingMessage(localViewHolder.message))
      {
        localViewHolder.voiceView.setVisibleProgress(true);
        localViewHolder.voiceView.startAnimationFrom(this.itemClickListener.getVoiceTarget(localViewHolder), localViewHolder.message.voiceLength * 1000, 1);
      }
    }
  }

  /**
   * Mutates the message: a voiceLength of 1 or less is read again through QQRecorder, then timeStr
   * is reformatted from voiceLength.
   */
  private void updateVoiceTime(MessageForPtt paramMessageForPtt)
  {
    if (paramMessageForPtt == null)
      return;

    if (paramMessageForPtt.voiceLength <= 1)
    {
      paramMessageForPtt.voiceLength = QQRecorder.getVoiceLength(paramMessageForPtt);
    }
    paramMessageForPtt.timeStr = PttItemBuilder.formatVoiceLength(paramMessageForPtt.voiceLength);
  }

  /**
   * Chooses the avatar from senderuin: a friend other than the current account gets
   * FaceDrawable.getFaceDrawable, and anyone else gets getFaceDrawableForUser. A null message or a
   * uin parsing to 0 or less gets the default face, loaded once and cached in defaultAvatar. A
   * non-numeric uin throws NumberFormatException, which is caught and printed, leaving the
   * previous image.
   */
  public void setAvatar(MessageForPtt paramMessageForPtt, GlowView paramGlowView)
  {
    try
    {
      FaceDrawable localFaceDrawable;
      if ((paramMessageForPtt != null) && (Long.parseLong(paramMessageForPtt.senderuin) > 0L))
      {
        String str = paramMessageForPtt.senderuin;
        if ((this.friendsManager.isFriend(str)) && (!this.app.getCurrentAccountUin().equals(str)))
          localFaceDrawable = FaceDrawable.getFaceDrawable(this.app, 1, str);
        else
          localFaceDrawable = FaceDrawable.getFaceDrawableForUser(this.app, 200, str, true);
        // A null drawable leaves the current image in place.
        if (localFaceDrawable != null)
          paramGlowView.getAvatar().setImageDrawable(localFaceDrawable);
        return;
      }

      if (this.defaultAvatar == null)
        this.defaultAvatar = ((BitmapDrawable)ImageUtil.getDefaultFaceDrawable());
      paramGlowView.getAvatar().setImageDrawable(this.defaultAvatar);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }

  /**
   * Starts the GlowView animation over voiceLength * 1000, e.g. 5 gives 5000. Progress of 0 or
   * below starts from the beginning, and a positive value resumes from it. A null holder does
   * nothing.
   */
  public void showProgress(PttMsgAdapter$ViewHolder paramViewHolder, int paramInt)
  {
    if (paramViewHolder == null)
      return;
    if (paramInt <= 0)
      paramViewHolder.voiceView.startAnimation(this.itemClickListener.getVoiceTarget(paramViewHolder), paramViewHolder.message.voiceLength * 1000);
    else
      paramViewHolder.voiceView.startAnimationFrom(this.itemClickListener.getVoiceTarget(paramViewHolder), paramViewHolder.message.voiceLength * 1000, paramInt);
  }

  public void resetProgress(PttMsgAdapter$ViewHolder paramViewHolder)
  {
    showProgress(paramViewHolder, 0);
  }

  public void setProgressVisible(PttMsgAdapter$ViewHolder paramViewHolder, boolean paramBoolean)
  {
    if (paramViewHolder == null)
      return;
    paramViewHolder.voiceView.setVisibleProgress(paramBoolean);
  }

  /**
   * True when the player holds the same instance, or a MessageForPtt with the same frienduin and
   * uniseq, so another object for the playing message still matches.
   */
  public boolean isPlayingMessage(ChatMessage paramChatMessage)
  {
    ChatMessage localChatMessage = this.mediaPlayerManager.getPlayingMessage();

    return (localChatMessage == paramChatMessage) || ((localChatMessage instanceof MessageForPtt)) && (localChatMessage.frienduin != null) && (localChatMessage.frienduin.equals(paramChatMessage.frienduin)) && (localChatMessage.uniseq == paramChatMessage.uniseq);
  }

  /**
   * Writes the read flag into the message itself and syncs the unread dot: read hides it, unread
   * shows it.
   */
  public void setReadState(PttMsgAdapter$ViewHolder paramViewHolder, boolean paramBoolean)
  {
    if (paramViewHolder == null)
      return;
    paramViewHolder.message.isReadPtt = paramBoolean;
    if (paramBoolean)
      paramViewHolder.unreadDot.setVisibility(8);
    else
      paramViewHolder.unreadDot.setVisibility(0);
  }

  /**
   * Maps a transfer status to the row's look. The first group hides the status icon and resets the
   * animation; 2003 and 1003 stop the animation and hide the icon; 2004, 2005, 1004 and 1005 stop
   * it and show the icon. Any other code leaves the icon as it was, which on a recycled row may
   * come from a previous message.
   */
  public void updateStatus(PttMsgAdapter$ViewHolder paramViewHolder, int paramInt, final MessageForPtt paramMessageForPtt)
  {
    switch (paramInt)
    {
    case 2000:
    case 2001:
    case 2002:
    case 1000:
    case 999:
    case 1001:
    case 1002:
    case -1:
      paramViewHolder.statusIcon.setVisibility(8);
      paramViewHolder.voiceView.resetAnimation();
      break;
    case 2003:
    case 1003:
      paramViewHolder.voiceView.stopAnimation();
      paramViewHolder.statusIcon.setVisibility(8);
      break;
    case 2005:
    case 2004:
    case 1005:
    case 1004:
      paramViewHolder.voiceView.stopAnimation();
      paramViewHolder.statusIcon.setVisibility(0);
    default:
    }

    // Only a visible icon gets a new click listener bound to this holder.
    if (paramViewHolder.statusIcon.getVisibility() == 0)
      paramViewHolder.statusIcon.setOnClickListener(new PttStatusIconClickListener(this, paramViewHolder));
  }

  // Transfer progress of a voice file shown by one of the item views.
  @Override
  public void onFileStatusChanged(View paramView, FileMsg paramFileMsg, int paramInt1, int paramInt2)
  {
    // Ignores files other than type 2 and statuses 2001, 2002 and 1002. The view may have been
    // recycled for another message, so the holder's uniseq must match the file's before anything
    // changes.
    if ((paramFileMsg.fileType != 2) || (paramInt1 == 2002) || (paramInt1 == 1002) || (paramInt1 == 2001))
      return;

    MessageForPtt localMessageForPtt = null;

    PttMsgAdapter$ViewHolder localViewHolder = (PttMsgAdapter$ViewHolder)paramView.getTag();
    if (localViewHolder != null)
      localMessageForPtt = localViewHolder.message;
    if ((localMessageForPtt == null) || (localMessageForPtt.uniseq != paramFileMsg.uniseq))
      return;

    // For 1003 and 2003, only a non-stream 2003 refreshes the whole list, and a FileMsg status of
    // 1004 or 1005 also refreshes it. Otherwise the fileSize markers -2, -3 and -1 replace the
    // status with 999, 1001 and 1005, and status 2005 sets the message's fileSize to -4. The
    // resulting status then goes to updateStatus.
    if ((paramInt1 == 1003) || (paramInt1 == 2003))
    {
      if ((!paramFileMsg.isStream) && (paramInt1 == 2003))
        notifyDataSetChanged();
    }
    else if ((paramFileMsg.status == 1005) || (paramFileMsg.status == 1004))
    {
      notifyDataSetChanged();
    }
    else if (localMessageForPtt.fileSize == -2L)
    {
      paramInt1 = 999;
    }
    else if (localMessageForPtt.fileSize == -3L)
    {
      paramInt1 = 1001;
    }
    else if (localMessageForPtt.fileSize == -1L)
    {
      paramInt1 = 1005;
    }
    else if (paramInt1 == 2005)
    {
      localMessageForPtt.fileSize = -4L;
    }
    updateStatus(localViewHolder, paramInt1, localViewHolder.message);
  }
}
