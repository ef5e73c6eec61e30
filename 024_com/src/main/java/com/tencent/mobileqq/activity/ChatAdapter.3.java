/*
 * Binds chat message rows from a Cursor into list item views: it copies row columns into a
 * ViewHolder, then sets avatars, nicknames, secret-file bubbles and public-account article cards.
 * readHolderFields fills the holder first, and when the stored uniseq is not positive it assigns a
 * new one and writes it back through the message manager. updateSecretFileStatus resets the
 * secret-file sub-views to a hidden, listener-free state before showing only what the holder's
 * status and send direction need, so a reused view keeps nothing from its previous row. The
 * article binders read per-position timestamps from the owning ChatActivity and attach that
 * activity's shared listeners, tagging each view with a holder for those listeners to read.
 */
package com.tencent.mobileqq.activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.biz.pubaccount.util.PubAccountHttpDownloader;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.photopreview.SecretFileTimerTextView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.transfile.BaseTransProcessor;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XCursorAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NameLongClickListener;
import unnamed.SecretFileProgressListener;
import unnamed.WatchTimeoutCallback;
import unnamed.SecretFileExpireCallback;

public class ChatAdapter extends XCursorAdapter
{
  private AnimationDrawable animationDrawable;
  /**
   * Not read from the cursor: readHolderFields copies it into each holder's troopUin, and
   * updateSecretFileStatus includes it in its log line.
   */
  private String buildLocalPath;
  HashMap<Long, Long> idMap = new HashMap<>();
  private boolean enabled = true;
  /**
   * Starts at -1; bindNickname passes it to setTextColor and picks the name shadow by whether it
   * is still -1.
   */
  private int selectedPosition = -1;
  /**
   * Owning screen that supplies the shared click, article and long-press listeners and the
   * msgTimestamps array indexed by cursor position.
   */
  public final ChatActivity chatActivity;
  /**
   * Scale factor multiplied by 1.0F in bindMultiArticle to size the divider height in pixels.
   */
  float density;
  public QQAppInterface app;
  private int avatarSize;
  private int bubbleWidth;
  private int bubbleHeight;

  /**
   * Sets the avatar image, click listener and tag for every row; a long-press listener is attached
   * only for visible rows of type 1 or 3000 sent by someone other than the current user, and is
   * cleared in every other case.
   */
  private void bindAvatar(ViewHolder paramViewHolder, int paramInt)
  {
    String name = null;
    if ((!paramViewHolder.isHidden()) && ((paramInt == 1) || (paramInt == 3000)))
    {
      if (!this.app.getCurrentUin().equals(paramViewHolder.senderUin))
      {
        if (paramInt == 1)
        {
          // For type 1 the name comes from the troop manager; unlike the 3000 branch there is no
          // fallback to senderUin here, so the listener can receive null.
          name = this.app.getTroopManager().getTroopMemberName(paramViewHolder.senderUin, paramViewHolder.friendUin);
        }
        else if (paramInt == 3000)
        {
          // For type 3000 a contact entry that reports isFriend() wins; otherwise the discussion
          // member's inteRemark is used, and a missing member gives null.
          FriendManager manager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
          Friends friend = manager.findFriend(paramViewHolder.senderUin);
          if ((friend != null) && (friend.isFriend()))
          {
            name = friend.name;
          }
          else
          {
            DiscussionMemberInfo info = manager.getDiscussionMember(paramViewHolder.friendUin, paramViewHolder.senderUin);
            name = info != null ? info.inteRemark : null;
          }
          // A null or whitespace-only name falls back to the raw senderUin; for example a remark
          // of "  " gives the listener senderUin.
          if ((name == null) || (name.trim().length() == 0))
            name = paramViewHolder.senderUin;
        }
        paramViewHolder.avatarView.setOnLongClickListener(new NameLongClickListener(this, name));
      }
      else
        paramViewHolder.avatarView.setOnLongClickListener(null);
    }
    else
    {
      paramViewHolder.avatarView.setOnLongClickListener(null);
    }
    // Picks whose face to draw: selfUin when the holder is a sent message, friendUin when
    // troopType is 1000 or 1004, otherwise senderUin. For example, a received row with troopType 1
    // draws the sender's face.
    String str = paramViewHolder.isSend() ? paramViewHolder.selfUin : ((paramViewHolder.troopType != 1000) && (paramViewHolder.troopType != 1004)) ? paramViewHolder.senderUin : paramViewHolder.friendUin;
    // The second argument to getFaceDrawable is 2 only for type 1006 and 0 otherwise.
    int gender = paramInt == 1006 ? 2 : 0;
    paramViewHolder.avatarView.setImageDrawable(FaceDrawable.getFaceDrawable(this.app, gender, str));
    paramViewHolder.avatarView.setOnClickListener(this.chatActivity.clickListener);
    // The shared click listener has no other link to the row, so it reads the holder back from the
    // tag.
    paramViewHolder.avatarView.setTag(paramViewHolder);
  }

  /**
   * Acts only for troop types 1 and 3000; for any other type the name view's text, colour and
   * shadow are left as they were.
   */
  private void bindNickname(Cursor paramCursor, ViewHolder paramViewHolder)
  {
    if ((paramViewHolder.troopType == 1) || (paramViewHolder.troopType == 3000))
    {
      paramViewHolder.nameView.setTextColor(this.selectedPosition);
      // The shadow depends only on whether selectedPosition is still -1, and applies to both
      // branches below.
      if (this.selectedPosition == -1)
        paramViewHolder.nameView.setShadowLayer(5.0F, 0.0F, 1.0F, -16777216);
      else
        paramViewHolder.nameView.setShadowLayer(0.0F, 0.0F, 0.0F, -1);
      if (paramViewHolder.troopType == 1)
      {
        String str = paramCursor.getString(paramCursor.getColumnIndex("troopnick"));
        // A non-empty troopnick is shown with a trailing colon, so "Ann" becomes "Ann:"; null or
        // empty shows senderUin with no colon.
        paramViewHolder.nameView.setText((str != null) && (str.length() != 0) ? str + ":" : paramViewHolder.senderUin);
      }
      else if (3000 == paramViewHolder.troopType)
      {
        // Same rule as above, but the name is looked up through the friend manager by friendUin
        // and senderUin.
        String str = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).getDiscussionMemberName(paramViewHolder.friendUin, paramViewHolder.senderUin);
        paramViewHolder.nameView.setText((str != null) && (str.length() != 0) ? str + ":" : paramViewHolder.senderUin);
      }
    }
  }

  public void updateSecretFileStatus(ViewHolder viewHolder)
  {
    // Start time for the develop-level timing log at the end of this method.
    long t1 = SystemClock.elapsedRealtime();
    if (QLog.isDevelopLevel())
      QLog.d(SecretFileContents.TAG, 4, "settingSecretfileItemStatus ", new Exception("status:" + viewHolder.secretFileInfo.status));
    if ((viewHolder == null) || (viewHolder.secretFileView == null))
    {
      if (QLog.isColorLevel())
        QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + "chatadapter settingSecretfileItemStatus error view null");
      return;
    }
    if (QLog.isColorLevel())
      QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + " settingSecretfileItemStatus isSend:" + viewHolder.isSend() + ",status:" + viewHolder.secretFileInfo.status + ",fileKey:" + (viewHolder.secretFileInfo.fileKey != null ? "<hidden>" : null) + ",msg:" + this.buildLocalPath);
    // All three child views must be present; if any lookup returns null the method logs and
    // returns before changing anything.
    View bg = viewHolder.secretFileView.findViewById(2131296668);
    ImageView iconView = (ImageView)viewHolder.secretFileView.findViewById(2131296669);
    SecretFileTimerTextView statusInfo = (SecretFileTimerTextView)viewHolder.secretFileView.findViewById(2131296670);
    if ((bg == null) || (iconView == null) || (statusInfo == null))
    {
      if (QLog.isColorLevel())
        QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + " chatadapter settingSecretfileItemStatus error bg:" + bg + ",iconView:" + iconView + ",statusInfo:" + statusInfo);
      return;
    }
    // The reset below hides the icon, status text, filter, progress and download views, clears
    // listeners, stops the timer and re-enables the bubble, so each status case below only has to
    // turn on what it shows.
    bg.setBackgroundResource(2130837657);
    View bubbleFilter = viewHolder.secretFileView.findViewById(2131296671);
    iconView.setVisibility(4);
    statusInfo.setText("");
    statusInfo.setVisibility(4);
    statusInfo.setBackgroundDrawable(null);
    statusInfo.stopTimer();
    bubbleFilter.setVisibility(4);
    // Visibility arguments are the standard View constants: 0 visible, 4 invisible (keeps its
    // space), 8 gone.
    viewHolder.progressView.setVisibility(8);
    viewHolder.downloadView.setVisibility(8);
    viewHolder.secretFileView.setOnClickListener(null);
    viewHolder.secretFileView.setOnLongClickListener(null);
    viewHolder.secretFileView.setEnabled(true);
    // Detaches any progress listener set by an earlier bind of this reused view.
    viewHolder.progressView.setProgressListener(null, false);
    // sender side
    if (viewHolder.isSend())
    {
      statusInfo.setTextColor(-9276814);
      statusInfo.setShadowLayer(0.0F, 0.0F, 2.0F, -268435457);
      switch (viewHolder.secretFileInfo.status)
      {
      case 0:
        {
          // Status 0 looks up the live transfer processor by friendUin, msgId and fileKey.
          IHttpCommunicatorListener listener = this.app.getTransferManager().findProcessor(viewHolder.friendUin, viewHolder.msgId, viewHolder.secretFileInfo.fileKey);
          // With no processor the transfer cannot report progress, so the status is moved to 4,
          // saved through the message manager, and the row is drawn the same way case 4 draws it,
          // with its download and bubble click listeners.
          if (listener == null)
          {
            if (QLog.isColorLevel())
              QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + " chatadapter settingSecretfileItemStatus error processor null");
            viewHolder.secretFileInfo.status = 4;
            this.app.getMessageManager().updateSecretFileStatus(viewHolder.friendUin, viewHolder.msgId, viewHolder.secretFileInfo.status);
            statusInfo.stopTimer();
            viewHolder.downloadView.setVisibility(0);
            if (viewHolder.secretFileInfo.isOnlyWatchOnce())
              iconView.setImageResource(2130840353);
            else
              iconView.setImageResource(2130840354);
            iconView.setVisibility(0);
            statusInfo.setText(2131495866);
            statusInfo.setVisibility(0);
            viewHolder.downloadView.setOnClickListener(this.chatActivity.secretFileClickListener);
            viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
            return;
          }
          // The progress view is bound to the processor only when it is a BaseTransProcessor; any
          // other listener type still gets the icon and percentage text below.
          if ((listener instanceof BaseTransProcessor))
          {
            if (QLog.isColorLevel())
              QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + " settingSecretfileItemStatus processor not null");
            viewHolder.progressView.setProcessor((BaseTransProcessor)listener);
          }
          if (viewHolder.secretFileInfo.isOnlyWatchOnce())
            iconView.setImageResource(2130840350);
          else
            iconView.setImageResource(2130840351);
          iconView.setVisibility(0);
          // ClipDrawable with gravity 48 (top) and orientation 2 (vertical) clips the image
          // vertically as its level changes.
          ClipDrawable drawable = new ClipDrawable(this.context.getResources().getDrawable(2130837658), 48, 2);
          viewHolder.progressView.setBackgroundDrawable(drawable);
          // Progress comes from the transfer status manager and is truncated to int.
          int progress = (int)this.app.getTransferStatusManager().getProgress(viewHolder.friendUin, viewHolder.sessionKey, viewHolder.uniseq, viewHolder.troopType);
          // Reported progress below SENDING_START_FAKE_PROGRESS is raised to that constant; a
          // transfer that reports 0 therefore shows the constant followed by "%".
          if (progress < SecretFileContents.SENDING_START_FAKE_PROGRESS)
            progress = SecretFileContents.SENDING_START_FAKE_PROGRESS;
          viewHolder.progressView.refreshProgress();
          // The percentage shown is the transfer progress, clamped to the fake start value.
          statusInfo.setText(progress + "%");
          // From here on SecretFileProgressListener receives the progress updates, with statusInfo
          // and iconView passed to it.
          viewHolder.progressView.setProgressListener(new SecretFileProgressListener(this, statusInfo, viewHolder, iconView), false);
          viewHolder.progressView.setVisibility(0);
          statusInfo.setVisibility(0);
          break;
        }
      case 1:
        {
          iconView.setVisibility(0);
          statusInfo.setVisibility(0);
          viewHolder.progressView.setVisibility(8);
          // The timer callback is always enabled for watch-once files; for other files it is
          // turned off once watchedTimes is above zero, and the status text is then set as well.
          boolean shouldCallback = true;
          if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          {
            iconView.setImageResource(2130840350);
          }
          else
          {
            iconView.setImageResource(2130840351);
            if (viewHolder.secretFileInfo.watchedTimes > 0)
            {
              statusInfo.setText(2131495865);
              shouldCallback = false;
            }
          }
          // setTime is called in both cases; only the callback flag differs, based on
          // shouldCallback.
          statusInfo.setTime(viewHolder.secretFileInfo.getOverTime(), new WatchTimeoutCallback(this, viewHolder, iconView, statusInfo), shouldCallback);
          viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
          break;
        }
      case 2:
        // Status 2 disables the bubble and sets no click listener.
        viewHolder.secretFileView.setEnabled(false);
        iconView.setImageResource(2130840355);
        iconView.setVisibility(0);
        statusInfo.setText(2131495865);
        statusInfo.setVisibility(0);
        break;
      case 3:
        // Status 3 stops the timer, clears the click listener and disables the bubble.
        statusInfo.stopTimer();
        viewHolder.secretFileView.setOnClickListener(null);
        iconView.setImageResource(2130840355);
        iconView.setVisibility(0);
        statusInfo.setVisibility(0);
        statusInfo.setText(2131495867);
        viewHolder.secretFileView.setEnabled(false);
        break;
      case 4:
        // Status 4 shows the download view and routes both the download view and the bubble to the
        // secret-file click listener.
        statusInfo.stopTimer();
        viewHolder.downloadView.setVisibility(0);
        if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          iconView.setImageResource(2130840353);
        else
          iconView.setImageResource(2130840354);
        iconView.setVisibility(0);
        statusInfo.setText(2131495866);
        statusInfo.setVisibility(0);
        viewHolder.downloadView.setOnClickListener(this.chatActivity.secretFileClickListener);
        viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
        break;
      default:
        // Any unlisted sender status shows a generic text and icon with no click listener
        // attached.
        statusInfo.stopTimer();
        statusInfo.setText(2131495872);
        statusInfo.setVisibility(0);
        if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          iconView.setImageResource(2130840353);
        else
          iconView.setImageResource(2130840354);
        iconView.setVisibility(0);
        break;
      }
    }
    else
    {
      // Received-message branch: a different text colour and shadow, and its own status codes,
      // including 5 to 8.
      statusInfo.setTextColor(-8546125);
      statusInfo.setShadowLayer(0.0F, 0.0F, 2.0F, 1157627903);
      switch (viewHolder.secretFileInfo.status)
      {
      case 2:
        viewHolder.secretFileView.setEnabled(false);
        iconView.setImageResource(2130840355);
        iconView.setVisibility(0);
        statusInfo.setText(2131495864);
        statusInfo.setVisibility(0);
        break;
      case 3:
        // Status 3 also zeroes validTime on the in-memory info; this method does not persist that
        // change.
        viewHolder.secretFileInfo.validTime = 0;
        statusInfo.stopTimer();
        iconView.setImageResource(2130840355);
        iconView.setVisibility(0);
        statusInfo.setText(2131495867);
        statusInfo.setVisibility(0);
        viewHolder.secretFileView.setEnabled(false);
        break;
      case 5:
        iconView.setVisibility(0);
        statusInfo.setVisibility(0);
        // The null check covers only the icon and timer setup; the click listener is attached in
        // either case.
        if (viewHolder.secretFileInfo != null)
        {
          if (viewHolder.secretFileInfo.isOnlyWatchOnce())
            iconView.setImageResource(2130840350);
          else
            iconView.setImageResource(2130840351);
          // Status 5 starts the countdown to getOverTime() with SecretFileExpireCallback always
          // enabled.
          statusInfo.setTime(viewHolder.secretFileInfo.getOverTime(), new SecretFileExpireCallback(this, viewHolder, iconView, statusInfo), true);
        }
        viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
        break;
      case 6:
        // Status 6 picks the icon by watch-once mode, sets its status text and keeps the bubble
        // clickable.
        if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          iconView.setImageResource(2130840353);
        else
          iconView.setImageResource(2130840354);
        iconView.setVisibility(0);
        statusInfo.setText(2131495871);
        statusInfo.setVisibility(0);
        viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
        break;
      case 7:
      case 8:
        // Statuses 7 and 8 only show the filter overlay; the icon and status text stay hidden from
        // the reset.
        bubbleFilter.setVisibility(0);
        break;
      default:
        // Any other received status falls back to the same generic text and icons as the sender
        // default.
        statusInfo.stopTimer();
        if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          iconView.setImageResource(2130840353);
        else
          iconView.setImageResource(2130840354);
        iconView.setVisibility(0);
        statusInfo.setText(2131495872);
        statusInfo.setVisibility(0);
        break;
      }
    }
    // Reports the time spent in this method, measured from t1.
    if (QLog.isDevelopLevel())
      QLog.d("ChatAdapter", 4, "performance-secretfile  settingSecretfileItemStatus  id:" + viewHolder.msgId + ",time:" + (SystemClock.elapsedRealtime() - t1));
  }

  /**
   * Saves the status through the message manager first; when needUpdatePanel is true the
   * secret-file manager is then told about the change with the same peer, id and status.
   */
  private void updateSecretFileInfo(long id, String peerUin, SecretFileInfo info, boolean needUpdatePanel)
  {
    if (QLog.isColorLevel())
      QLog.d(SecretFileContents.TAG, 2, "msgId:" + id + " ChatAdapter secretfileUpdateInfo id:" + id + ",peerUin:" + peerUin + ",status:" + info.status + ",watchedTimes:" + info.watchedTimes);
    this.app.getMessageManager().updateSecretFileStatus(peerUin, id, info.status);
    if (needUpdatePanel)
      this.app.getSecretFileManager().notifyStatusChanged(peerUin, id, info.status);
  }

  /**
   * Column 0 is read by position as msgId; every other field is read by column name, so the cursor
   * must contain all the names used here.
   */
  protected void readHolderFields(Cursor paramCursor, ViewHolder paramViewHolder)
  {
    paramViewHolder.msgId = paramCursor.getLong(0);
    paramViewHolder.selfUin = paramCursor.getString(paramCursor.getColumnIndex("selfuin"));
    paramViewHolder.friendUin = paramCursor.getString(paramCursor.getColumnIndex("frienduin"));
    paramViewHolder.senderUin = paramCursor.getString(paramCursor.getColumnIndex("senderuin"));
    // troopUin comes from the adapter's buildLocalPath field, not from the row.
    paramViewHolder.troopUin = buildLocalPath;
    paramViewHolder.sendFlag = paramCursor.getInt(paramCursor.getColumnIndex("issend"));
    paramViewHolder.troopType = paramCursor.getInt(paramCursor.getColumnIndex("istroop"));
    paramViewHolder.extraFlag = paramCursor.getInt(paramCursor.getColumnIndex("extraflag"));
    // tipFlag is not in the row and is reset to 0 on every read.
    paramViewHolder.tipFlag = 0;
    paramViewHolder.time = paramCursor.getLong(paramCursor.getColumnIndex("time"));
    paramViewHolder.msgSeq = paramCursor.getLong(paramCursor.getColumnIndex("msgseq"));
    // The long vipBubbleID column is cast to int.
    paramViewHolder.bubbleId = (int)paramCursor.getLong(paramCursor.getColumnIndex("vipBubbleID"));
    paramViewHolder.uniseq = paramCursor.getLong(paramCursor.getColumnIndex("uniseq"));
    paramViewHolder.msgType = paramCursor.getInt(paramCursor.getColumnIndex("msgtype"));
    paramViewHolder.versionCode = paramCursor.getInt(paramCursor.getColumnIndex("versionCode"));
    paramViewHolder.sendFailCode = paramCursor.getInt(paramCursor.getColumnIndex("sendFailCode"));
    // A uniseq of zero or below is replaced by the uniseq a new MessageRecord holds and written
    // back by friendUin, troopType and msgId, so later reads of this row return the same value.
    if (paramViewHolder.uniseq <= 0L)
    {
      paramViewHolder.uniseq = new MessageRecord().uniseq;
      this.app.getMessageManager().updateUniseq(paramViewHolder.friendUin, paramViewHolder.troopType, paramViewHolder.msgId, paramViewHolder.uniseq);
    }
  }

  /**
   * Binds a card for a single public-account article: it fills a new holder, shows an optional
   * date header, the title, time, cover and up to five digest lines, then attaches the activity's
   * listeners.
   */
  private void bindSingleArticle(View paramView, Context paramContext, Cursor paramCursor)
  {
    ViewHolder viewHolder = new ViewHolder();
    readHolderFields(paramCursor, viewHolder);
    View view = paramView.findViewById(2131296640);
    TextView title = (TextView)paramView.findViewById(2131296641);
    TextView time = (TextView)paramView.findViewById(2131296642);
    ImageView cover = (ImageView)paramView.findViewById(2131296643);
    TextView digest1 = (TextView)paramView.findViewById(2131296644);
    TextView digest2 = (TextView)paramView.findViewById(2131296645);
    TextView digest3 = (TextView)paramView.findViewById(2131296646);
    TextView digest4 = (TextView)paramView.findViewById(2131296647);
    TextView digest5 = (TextView)paramView.findViewById(2131296648);
    // The five digest views are kept in display order so the loop below can pair them with
    // digestList by index.
    ArrayList digestViews = new ArrayList();
    digestViews.add(digest1);
    digestViews.add(digest2);
    digestViews.add(digest3);
    digestViews.add(digest4);
    digestViews.add(digest5);
    TextView dateTime = (TextView)paramView.findViewById(2131296630);
    // A positive timestamp for this cursor position shows the date header; it is in seconds and
    // multiplied by 1000, so 60 becomes 60000 ms. Zero or negative hides the header.
    long timestamp = this.chatActivity.msgTimestamps[paramCursor.getPosition()];
    if (timestamp > 0L)
    {
      CharSequence dateString = TimeFormatterUtils.formatDateTime(paramContext, 3, timestamp * 1000L);
      dateTime.setVisibility(0);
      dateTime.setText(dateString);
    }
    else
    {
      dateTime.setVisibility(8);
    }
    PAMessage pamessage = cursorToPaMessage(paramCursor);
    // Only the first item is used, so the parsed message must have at least one item.
    PAMessage.Item item = pamessage.items.get(0);
    viewHolder.url = item.url;
    viewHolder.actionUrl = item.actionUrl;
    viewHolder.nativeJumpString = item.nativeJumpString;
    viewHolder.type = pamessage.type;
    // Overrides the holder fields read above for the article listeners; msgId is read again from
    // column 0.
    viewHolder.layoutType = 5;
    viewHolder.msgId = paramCursor.getLong(0);
    title.setText(item.title);
    long t;
    // The item's own time is preferred and sendTime is the fallback; when both are 0 the time view
    // is hidden.
    if (item.time != 0L)
      t = item.time;
    else
      t = pamessage.sendTime;
    if (t != 0L)
    {
      time.setText(TimeFormatterUtils.formatDateTimeMonthly(paramContext, t * 1000L));
      time.setVisibility(0);
    }
    else
    {
      time.setVisibility(8);
    }
    try
    {
      // The cover URL passes through makeURL and the request carries the current uin as "my_uin";
      // any exception while loading shows the placeholder image.
      URLDrawable drawable = URLDrawable.getDrawable(PubAccountHttpDownloader.makeURL(item.cover));
      drawable.addHeader("my_uin", this.app.getCurrentUin());
      cover.setImageDrawable(drawable);
    }
    catch (Exception localException)
    {
      cover.setImageResource(2130837631);
    }
    List<String> digestText = item.digestList;
    // A null digest list counts as zero. With 2 digests the first two views are shown and the
    // other three are gone; digests past the fifth are not shown.
    int digestTextCount = digestText != null ? digestText.size() : 0;
    for (int index = 0; index < digestViews.size(); index++)
    {
      TextView digest = (TextView)digestViews.get(index);
      if (digestTextCount > index)
      {
        digest.setText(digestText.get(index));
        digest.setVisibility(0);
      }
      else
      {
        digest.setVisibility(8);
      }
    }
    // The tag lets the shared article and long-press listeners find this holder.
    view.setTag(viewHolder);
    view.setOnClickListener(this.chatActivity.articleClickListener);
    view.setOnTouchListener(this.chatActivity.bubbleLongClickListener);
    view.setOnLongClickListener(this.chatActivity.bubbleLongClickListener);
  }

  /**
   * Binds a multi-article card by building one child view per item inside a container, separated
   * by thin dividers.
   */
  private void bindMultiArticle(View paramView, Context paramContext, Cursor paramCursor)
  {
    // Divider height in pixels, for example 2 at a density of 2.0.
    int margin = (int)(1.0F * this.density);
    PAMessage pamessage = cursorToPaMessage(paramCursor);
    ArrayList<PAMessage.Item> items = pamessage.items;
    TextView dateTime = (TextView)paramView.findViewById(2131296630);
    long timestamp = this.chatActivity.msgTimestamps[paramCursor.getPosition()];
    if (timestamp > 0L)
    {
      CharSequence dateString = TimeFormatterUtils.formatDateTime(paramContext, 3, timestamp * 1000L);
      dateTime.setVisibility(0);
      dateTime.setText(dateString);
    }
    else
    {
      dateTime.setVisibility(8);
    }
    ViewGroup container = (ViewGroup)paramView.findViewById(2131296631);
    // The container may be reused from an earlier row, so its old children are removed before the
    // items are added.
    container.removeAllViews();
    for (int index = 0; index < items.size(); index++)
    {
      PAMessage.Item item = items.get(index);
      ViewHolder itemHolder = new ViewHolder();
      itemHolder.layoutType = 5;
      itemHolder.url = item.url;
      itemHolder.type = pamessage.type;
      itemHolder.actionUrl = item.actionUrl;
      itemHolder.nativeJumpString = item.nativeJumpString;
      itemHolder.msgId = paramCursor.getLong(0);
      View convertView;
      // The first item uses its own layout with no divider; the last item (when there is more than
      // one) and the middle items each use a different layout and are preceded by a divider. A
      // single item takes only the first-item path.
      if (index == 0)
      {
        convertView = LayoutInflater.from(paramContext).inflate(2130903095, null);
      }
      else if (index == items.size() - 1)
      {
        ImageView divider = new ImageView(paramContext);
        divider.setLayoutParams(new ViewGroup.LayoutParams(-1, margin));
        divider.setBackgroundResource(2130839344);
        container.addView(divider);
        convertView = LayoutInflater.from(paramContext).inflate(2130903093, null);
      }
      else
      {
        ImageView divider = new ImageView(paramContext);
        divider.setLayoutParams(new ViewGroup.LayoutParams(-1, margin));
        divider.setBackgroundResource(2130839344);
        container.addView(divider);
        convertView = LayoutInflater.from(paramContext).inflate(2130903094, null);
      }
      TextView title = (TextView)convertView.findViewById(2131296632);
      ImageView cover = (ImageView)convertView.findViewById(2131296633);
      title.setText(item.title);
      try
      {
        // Unlike the single-article card, the cover is loaded straight from item.cover, without
        // makeURL or the uin header; any exception shows the placeholder.
        cover.setImageDrawable(URLDrawable.getDrawable(item.cover));
      }
      catch (Exception localException)
      {
        cover.setImageResource(2130837631);
      }
      container.addView(convertView);
      // Each child gets its own holder tag, so a tap opens that item's url, actionUrl or
      // nativeJumpString.
      convertView.setTag(itemHolder);
      convertView.setOnClickListener(this.chatActivity.articleClickListener);
      convertView.setOnTouchListener(this.chatActivity.bubbleLongClickListener);
      convertView.setOnLongClickListener(this.chatActivity.bubbleLongClickListener);
    }
  }
}
