/*
 * Binds chat list rows from a message cursor into recycled item views, keeping a ViewHolder in
 * each view's tag so the child view lookups run only when a view is first bound. bindMessageView
 * reads the row into the holder, sets timestamp, avatar, bubble style and send state, then chooses
 * a binder by viewType and, for the fallback case, by curMsgType. bindStructMsgView does the same
 * for structured messages, rebuilding the bubble content from the parsed message.
 * resetTranslateState runs inside bindMessageView to undo per-row animation and size changes and
 * to pick the translated bubble or show a one-time guide. Rows share adapter state: fileMsgFields,
 * contentTextColors and the translate-guide fields.
 */
package com.tencent.mobileqq.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.util.widget.AsyncImageView;
import com.renbevan.translate.model.Trans_entity;
import com.renbevan.translate.model.TranslateCache;
import com.renbevan.translate.util.LocaleUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.utils.MessagePkgUtils;
import com.tencent.mobileqq.chat.BubbleUtils;
import com.tencent.mobileqq.customviews.MessageProgressTextView;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.structmsg.AbsShareMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.transfile.TranDbRecord;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XCursorAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 聊天界面消息列表的适配器。
 */
public class ChatAdapter extends XCursorAdapter
{
  Trans_entity translateEntity;

  private AnimationDrawable loadingAnimation;

  /**
   * Conversation uin used as the key for the disk translation cache lookup in resetTranslateState.
   */
  private String curFriendUin;

  /**
   * Read, not set, by the shown code; it picks the file branch for viewType 6 and the switch case
   * for the fallback viewType.
   */
  private int curMsgType;

  private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);

  HashMap<Long, Long> uniseqTimeMap = new HashMap<>();

  /** 翻译气泡引导是否还未展示过 */
  private boolean showTranslateGuide = true;

  /** 展示翻译引导的消息uniseq */
  private long translateGuideUniseq = -1L;

  /**
   * Captured from a freshly inflated content text view and reapplied on every bind, so a colour
   * changed on a recycled view is reset before reuse.
   */
  private ColorStateList contentTextColors = null;

  /**
   * Per-message field array, indexed by position: 0 is a path with one leading character dropped,
   * 1 a size, 3 a flag, 4 a URL, and 5 to 8 extra fields read only for type -20000.
   */
  private String[] fileMsgFields = null;

  /**
   * Supplies per-position timestamps, the shared touch, resend and share listeners, and the uin
   * type used for bubble styling.
   */
  public final ChatActivity activity;

  public QQAppInterface app;

  /**
   * Applied in pixels to the content text of fallback-type rows.
   */
  private float contentTextSize;

  private float timeTextSize;

  private int timeTextColor;

  private int maskColor;

  /**
   * Fixed width given to structured message content inside the bubble.
   */
  private int structMsgWidth;

  private int bubblePaddingLeft;

  private int bubblePaddingTop;

  private int bubblePaddingRight;

  /**
   * 绑定结构化消息的view
   */
  private void bindStructMsgView(View view, Context context, Cursor cursor)
  {
    // Stays null unless the bubble's old first child can be handed back to the structured message
    // for reuse.
    View reusableView = null;
    // Child lookups happen only when the view has no holder yet; later binds reuse the cached
    // references.
    ViewHolder holder = (ViewHolder)view.getTag();
    if (holder == null)
    {
      holder = new ViewHolder();
      view.setTag(holder);
      holder.timeText = ((TextView)view.findViewById(R.id.timestamp));
      holder.nameText = ((TextView)view.findViewById(R.id.nickname));
      holder.avatarView = ((ImageView)view.findViewById(R.id.portrait));
      holder.titleText = ((TextView)view.findViewById(R.id.chat_item_line));
      holder.replyIcon = ((ImageView)view.findViewById(R.id.tips_icon));
      holder.progressText = ((MessageProgressTextView)view.findViewById(R.id.message_progress));
      holder.loadingBar = ((ProgressBar)view.findViewById(R.id.loading));
      holder.bubbleIcon = ((ImageView)view.findViewById(R.id.bubble_icon));
      holder.retryButton = ((ImageView)view.findViewById(R.id.chat_item_failed));
      holder.sendingBar = ((ProgressBar)view.findViewById(R.id.chat_item_sending));
      holder.bubbleContainer = ((ViewGroup)view.findViewById(R.id.bubble_container));
      holder.bubbleShadow = view.findViewById(R.id.bubble_shadow);
      holder.structExtraContainer = ((ViewGroup)view.findViewById(2131296672));
    }
    // Structured rows always carry viewType 10 and layoutType -3, whatever the cursor holds.
    holder.viewType = 10;
    holder.layoutType = -3;
    // Must run before any holder field is read below, since uniseq, uin, bubbleType and send flags
    // come from it.
    readHolderFields(cursor, holder);
    byte[] msgData = cursor.getBlob(cursor.getColumnIndex("msgData"));
    // Parsing can yield null; the content building below is then skipped and only the blob length
    // is logged.
    holder.structMsg = StructMsgFactory.getFromBytes(msgData);
    if (holder.structMsg != null)
    {
      // Copies the row's identity onto the parsed message so its own views and listeners know
      // which message they belong to.
      holder.structMsg.uniseq = holder.msgUniseq;
      holder.structMsg.uin = holder.uin;
      holder.structMsg.senderUin = holder.senderUin;
    }
    holder.bubbleInfo = BubbleUtils.getBubbleInfo(holder.bubbleType, this.app, mContext.getResources(), this);

    // 绑定时间
    long time = activity.msgTimestamps[cursor.getPosition()];
    // Stored timestamps are seconds and are scaled to milliseconds for formatting; zero or
    // negative hides the label, e.g. 1700000000 becomes 1700000000000 ms.
    if (time > 0L)
    {
      CharSequence timeStr = TimeFormatterUtils.formatDateTime(context, 3, time * 1000L);
      holder.timeText.setVisibility(View.VISIBLE);
      holder.timeText.setText(timeStr);
    }
    else
    {
      holder.timeText.setVisibility(View.GONE);
    }

    bindAvatar(view, holder, cursor);
    holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
    holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
    holder.bubbleContainer.setTag(holder);
    // Reset to false because layoutStyle 3 sets it true below, and a recycled view would otherwise
    // keep that state.
    holder.bubbleContainer.setAddStatesFromChildren(false);
    holder.bubbleShadow.setVisibility(View.INVISIBLE);
    setBubbleStyleByUinType(holder, activity.getUinType());
    bindTroopInfo(cursor, holder);
    // The constant 10 matches the viewType assigned above.
    bindFoldState(holder, 10);
    if (needFriendStatus(holder)) {
      holder.friendStatus = cursor.getInt(cursor.getColumnIndex("friendstatus"));
    }

    // 发送失败ui
    holder.retryButton.setTag(holder);
    holder.retryButton.setOnClickListener(activity.resendClickListener);
    // A row counts as failed only when sendFlag is 32768 and the file is local; failure wins over
    // the sending check when both hold.
    boolean msgFailed = (holder.sendFlag == 32768) && (holder.isLocalFile());
    // The in-flight set is keyed by a value built from uniseq, uin and uin type, so all three must
    // match the key used when sending started.
    boolean msgSending = MessageCache.getMsgSending().contains(holder.msgUniseq + holder.uin + holder.uinType);
    if (msgFailed) {
      holder.retryButton.setVisibility(View.VISIBLE);
      holder.sendingBar.setVisibility(View.GONE);
    } else if (msgSending) {
      holder.retryButton.setVisibility(View.GONE);
      holder.sendingBar.setVisibility(View.VISIBLE);
    } else {
      holder.retryButton.setVisibility(View.GONE);
      holder.sendingBar.setVisibility(View.GONE);
    }

    if (holder.structMsg != null)
    {
      View extraView;
      // 只有旧view的结构化消息类型相同时才复用
      if (holder.bubbleContainer.getChildCount() > 0)
      {
        // The old first child is reused only when its tag under the given key has the same class
        // as the new message; a mismatch drops both it and the old extra view, and a null child
        // leaves reusableView null.
        View firstChild = holder.bubbleContainer.getChildAt(0);
        extraView = holder.structExtraContainer.getChildAt(0);
        if (firstChild != null)
        {
          Object viewTag = firstChild.getTag(2131296272);
          if (QLog.isColorLevel()) {
            QLog.d("structMsg", 2, "bindviwfor structmsg tag:" + viewTag);
          }
          if (viewTag == null || viewTag.getClass() != holder.structMsg.getClass())
          {
            extraView = null;
          }
          else
          {
            reusableView = firstChild;
          }
        }
        else
        {
          reusableView = firstChild;
        }
      }
      else
      {
        // An empty bubble means nothing to reuse, so neither old view is passed on.
        extraView = null;
      }
      // Cleared before getView, which may return the reusable view that is then added back below.
      holder.bubbleContainer.removeAllViews();
      View contentView = holder.structMsg.getView(activity, reusableView);
      // Share messages send bubble clicks to their own listener, and with layoutStyle 2 the share
      // icon gets the activity's listener and the holder as tag.
      if (holder.structMsg instanceof AbsShareMsg)
      {
        if (holder.structMsg.layoutStyle == 2)
        {
          ImageView shareIcon = (ImageView)contentView.findViewById(2131299070);
          if (shareIcon != null)
          {
            shareIcon.setOnClickListener(activity.shareIconClickListener);
            contentView.setTag(holder);
          }
        }
        holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
        holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
        AbsShareMsg shareMsg = (AbsShareMsg)holder.structMsg;
        holder.bubbleContainer.setOnClickListener(shareMsg.clickListener);
      }
      else if (holder.structMsg.layoutStyle == 3)
      {
        // For layoutStyle 3 the content view handles touch and long click itself, and the
        // container mirrors its pressed states.
        contentView.setOnLongClickListener(activity.bubbleTouchListener);
        contentView.setOnTouchListener(activity.bubbleTouchListener);
        contentView.setTag(holder);
        contentView.setClickable(true);
        holder.bubbleContainer.setAddStatesFromChildren(true);
      }
      // Width is structMsgWidth and height -2, which is WRAP_CONTENT.
      FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(structMsgWidth, -2);
      holder.bubbleContainer.addView(contentView, contentParams);
      // The extra container is emptied each bind and refilled only when the message returns a
      // non-null source view.
      holder.structExtraContainer.removeAllViews();
      Resources resources = holder.structExtraContainer.getResources();
      FrameLayout.LayoutParams extraParams = new FrameLayout.LayoutParams(-2, -2);
      RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams)holder.structExtraContainer.getLayoutParams();
      // Left margin differs for messages sent by the current user and those received.
      if (holder.isSelfMessage()) {
        containerParams.leftMargin = resources.getDimensionPixelOffset(2131427489);
      } else {
        containerParams.leftMargin = resources.getDimensionPixelOffset(2131427490);
      }
      View sourceView = holder.structMsg.getSourceView(activity, extraView);
      if (sourceView != null) {
        holder.structExtraContainer.addView(sourceView, extraParams);
      }
    }
    else if (QLog.isColorLevel())
    {
      QLog.d("structMsg", 2, "holder.structMsg is null,msgdata:"
          + (msgData == null ? "null" : (Object)Integer.valueOf(msgData.length)));
    }
  }

  /**
   * 按viewType绑定消息的view
   * 
   * @param view 创建的View
   * @param context 上下文
   * @param cursor 查询数据库消息列表的游标
   */
  @SuppressLint("NewApi")
  private void bindMessageView(View view, Context context, Cursor cursor, int viewType)
  {
    // Same holder caching as the structured binder, with extra child views for link, file and
    // translate layouts.
    ViewHolder holder = (ViewHolder)view.getTag();
    if (holder == null)
    {
      holder = new ViewHolder();

      view.setTag(holder);
      holder.timeText = ((TextView)view.findViewById(R.id.timestamp));
      holder.nameText = ((TextView)view.findViewById(R.id.nickname));
      holder.avatarView = ((ImageView)view.findViewById(R.id.portrait));
      holder.titleText = ((TextView)view.findViewById(R.id.chat_item_line));
      
      holder.contentText = ((TextView)view.findViewById(R.id.msgbody));
      if (holder.contentText != null)
      {
        // Only holders whose layout has a content text view update the shared colour list.
        this.contentTextColors = holder.contentText.getTextColors();
      }
      holder.replyIcon = ((ImageView)view.findViewById(R.id.tips_icon));
      holder.bubbleIcon = ((ImageView)view.findViewById(R.id.bubble_icon));
      holder.progressText = ((MessageProgressTextView)view.findViewById(R.id.message_progress));
      holder.loadingBar = ((ProgressBar)view.findViewById(R.id.loading));
      holder.retryButton = ((ImageView)view.findViewById(R.id.chat_item_failed));
      holder.sendingBar = ((ProgressBar)view.findViewById(R.id.chat_item_sending));
      holder.bubbleContainer = ((ViewGroup)view.findViewById(R.id.bubble_container));
      holder.bubbleShadow = view.findViewById(R.id.bubble_shadow);
      
      holder.infoText = ((TextView)view.findViewById(R.id.link_info_1));
      holder.infoText2 = ((TextView)view.findViewById(R.id.link_info_2));
      holder.infoText3 = ((TextView)view.findViewById(R.id.link_info_3));
      holder.thumbImage = ((AsyncImageView)view.findViewById(R.id.link_img));
      holder.thumbProgress = ((ProgressBar)view.findViewById(R.id.link_loading));
      holder.extraView = view.findViewById(R.id.link_extra);
      holder.iconView = ((ImageView)view.findViewById(R.id.file_share_icon));
      holder.iconProgress = ((ProgressBar)view.findViewById(R.id.transfile_loading));
      
      // Starts with no animation so later binders see a clean state.
      holder.animation = null;
      holder.translateIcon = (ImageView)view.findViewById(R.id.translate_icon);

      // 文件消息
      if (view.findViewById(R.id.file_layout_item1) != null)
      {
        // Only layouts that contain the first file row get the six row views and transfer widgets;
        // other holders keep these fields null.
        holder.rowViews = new ArrayList<>();
        
        holder.rowViews.add(view.findViewById(R.id.file_layout_item1));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item2));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item3));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item4));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item5));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item6));

        holder.transferContainer = ((ViewGroup)view.findViewById(R.id.file_layout_container));
        holder.transferIcon1 = ((ImageView)view.findViewById(R.id.file_layout_mask));
        holder.transferIcon2 = ((ImageView)view.findViewById(R.id.file_layout_ring));
        holder.transferText = ((TextView)view.findViewById(R.id.file_layout_percent));
        holder.transferIcon3 = ((ImageView)view.findViewById(R.id.file_layout_play));
      }
    }

    // 更新ui样式
    if (holder.contentText != null)
    {
      // Restores the captured default colours before any binder changes them for this row.
      holder.contentText.setTextColor(this.contentTextColors);
    }
    // Click state is reset because a recycled view may carry a listener or disabled state from its
    // last message.
    holder.bubbleContainer.setOnClickListener(null);
    holder.bubbleContainer.setClickable(true);
    holder.bubbleContainer.setEnabled(true);
    holder.viewType = viewType;

    // 获取数据
    readHolderFields(cursor, holder);

    // 绑定底图气泡
    holder.bubbleInfo = BubbleUtils.getBubbleInfo(holder.bubbleType, this.app, 
                                                  mContext.getResources(), this);

    // 绑定时间
    long time = activity.msgTimestamps[cursor.getPosition()];
    // Same seconds-to-milliseconds conversion as in the structured binder; 0 passed to
    // setVisibility is VISIBLE.
    if (time > 0L)
    {
      CharSequence timeStr = TimeFormatterUtils.formatDateTime(context, 3, time * 1000L);
      holder.timeText.setVisibility(0);
      holder.timeText.setText(timeStr);
    }
    else
    {
      holder.timeText.setVisibility(View.GONE);
    }

    // 重置气泡与翻译状态
    resetTranslateState(holder);

    // resetTranslateState, just above, runs after the timestamp and bubble info are set so it can
    // replace both for translated or guide rows.
    bindAvatar(view, holder, cursor);

    // 气泡图设置监听器
    if (viewType == 2) {
      // viewType 2 only attaches bubble listeners; 6 and the fallback also clear content text long
      // click; 7 sets no touch listener and removes the long click listener; only the fallback
      // applies contentTextSize.
      holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setTag(holder);
    } else if (viewType == 6) {
      holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setTag(holder);
      holder.contentText.setTag(null);
      holder.contentText.setOnLongClickListener(null);
      holder.contentText.setLongClickable(false);
      holder.bubbleContainer.setAddStatesFromChildren(false);
      holder.bubbleShadow.setVisibility(View.INVISIBLE);
    } else if (viewType == 7) {
      holder.bubbleContainer.setOnLongClickListener(null);
      holder.bubbleContainer.setTag(holder);
      holder.bubbleContainer.setAddStatesFromChildren(false);
      holder.bubbleShadow.setVisibility(View.INVISIBLE);
    } else {
      holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setTag(holder);
      holder.contentText.setTag(null);
      holder.contentText.setOnLongClickListener(null);
      holder.contentText.setLongClickable(false);
      holder.bubbleContainer.setAddStatesFromChildren(false);
      // Unit 0 is pixels, so contentTextSize is already a pixel value.
      holder.contentText.setTextSize(0, contentTextSize);
      holder.bubbleShadow.setVisibility(View.INVISIBLE);
    }

    setBubbleStyleByUinType(holder, activity.getUinType());
    bindTroopInfo(cursor, holder);
    // Fold and read state take the real viewType, unlike the structured binder, which always
    // passes 10.
    bindFoldState(holder, viewType);
    bindReadState(holder, viewType);

    if (needFriendStatus(holder)) {
      holder.friendStatus = cursor.getInt(cursor.getColumnIndex("friendstatus"));
    }

    // 发送失败ui
    holder.retryButton.setTag(holder);
    holder.retryButton.setOnClickListener(activity.resendClickListener);
    // Same failure and sending rules as for structured rows.
    boolean msgFailed = (holder.sendFlag == 32768) && (holder.isLocalFile());
    boolean msgSending = MessageCache.getMsgSending().contains(holder.msgUniseq + holder.uin + holder.uinType);
    if (msgFailed) {
      holder.retryButton.setVisibility(View.VISIBLE);
      holder.sendingBar.setVisibility(View.GONE);
    } else if (msgSending) {
      holder.retryButton.setVisibility(View.GONE);
      holder.sendingBar.setVisibility(View.VISIBLE);
    } else {
      holder.retryButton.setVisibility(View.GONE);
      holder.sendingBar.setVisibility(View.GONE);
    }

    refreshExtraViews(holder);

    if (viewType == 2) {
      // File fields are rebuilt only when no transfer is running for this fileKey; otherwise the
      // holder keeps the values read from the cursor.
      if (app.getFileTransferHandler().findTransfer(holder.fileKey, holder.uin, holder.uinType) == null) {
        // The first field minus its first character is the path, e.g. "x/sd/f.txt" gives
        // "/sd/f.txt"; an empty result falls back to a derived name and writes a derived size into
        // field 1.
        holder.filePath = (this.fileMsgFields.length > 0 ? this.fileMsgFields[0].substring(1) : "");
        if (holder.filePath.length() == 0) {
          holder.filePath = getTransFileName(holder.msgTime, holder.msgSeq, "", holder.uin);
          if (this.fileMsgFields.length < 2) {
            // Arrays.copyOf pads with null, so the array always has a slot 1 for the size written
            // next.
            this.fileMsgFields = Arrays.copyOf(this.fileMsgFields, 2);
          }
          this.fileMsgFields[1] = String.valueOf(getTransFileSize(holder.msgTime, holder.msgSeq, "", holder.uin));
        }

        holder.cacheKey = getFileBaseName(holder.msgTime, holder.msgSeq, holder.filePath, holder.uin);
        holder.fileExt = getFileExtension(holder.filePath);
        // A positive size in field 1 is used as is; otherwise a local file takes its on-disk
        // length, falling back to field 1 when that is 0, and a remote file takes field 1 or 0.
        if ((this.fileMsgFields.length > 1) && (this.fileMsgFields[1] != null) && (Long.valueOf(this.fileMsgFields[1]) > 0L))
        {
          holder.fileSize = Long.valueOf(this.fileMsgFields[1]);
        }
        else if (holder.isLocalFile())
        {
          File f = new File(holder.filePath);
          holder.fileSize = (f.exists() ? f.length() : 0L);
          if(QLog.isColorLevel()){
            QLog.d("ChatAdapter", 2, "--------->>bindView 1 filePath:" + holder.filePath +",fileExists:"+f.exists()+", fileSize:"+f.length());
          }
          if(holder.fileSize == 0L){
            holder.fileSize =  (this.fileMsgFields.length > 1)?Long.valueOf(this.fileMsgFields[1]).longValue():0L;
          }
        }
        else
        {
          holder.fileSize = (this.fileMsgFields.length > 1 ? Long.valueOf(this.fileMsgFields[1]).longValue() : 0L);
          if(QLog.isColorLevel()){
            QLog.d("ChatAdapter", 2, "--------->>bindView 2 filePath:" + holder.filePath +"fileMsgLength:"+this.fileMsgFields.length+", fileSize:"+holder.fileSize);
          }
        }
        
        holder.fileSizeText = FileUtil.filesizeToString(holder.fileSize);
        // The URL is present only when the array has more than four fields.
        holder.fileUrl = (this.fileMsgFields.length > 4 ? this.fileMsgFields[4] : null);
        // Overwrites friendStatus with the file transfer status computed from path, size and key.
        holder.friendStatus = getFileTransStatus(holder.uin, holder.filePath, holder.isLocalFile(), holder.fileSize, holder.msgTime, holder.msgSeq, holder.fileKey);
      }
      holder.layoutType = 0;
      holder.localPath = buildLocalPath(holder);
      bindFileView(holder);
    } else if (viewType == 6) {
      // Types other than -1031 and -2002 get the default file view; those two also fill URL and
      // flag for remote files and use the transfer view.
      if (curMsgType != -1031 && curMsgType != -2002)
      {
        resolveLocalFile(holder);
        bindDefaultFileView(holder);
      }
      else
      {
        resolveLocalFile(holder);
        if (!holder.isLocalFile())
        {
          if (this.fileMsgFields != null && this.fileMsgFields.length > 4)
            holder.fileUrl = this.fileMsgFields[4];
          else {
            holder.fileUrl = null;
          }
          if (this.fileMsgFields == null)
            holder.fileFlag = true;
          else {
            // Missing fields or fewer than four entries give true; otherwise field 3 is trimmed
            // and parsed, so " 0" gives false.
            holder.fileFlag = this.fileMsgFields.length < 4 ? true : Integer.valueOf(this.fileMsgFields[3].trim()).intValue() != 0;
          }
        }
        bindTransferView(holder);
      }
    } else if (viewType == 8) {
      byte[] msgData = cursor.getBlob(cursor.getColumnIndex("msgData"));
      // A failed parse is logged and the face is still bound with null, so the row is drawn rather
      // than left stale.
      try
      {
        bindMarkFace(holder, (MarkFaceMessage)MessagePkgUtils.getObjectFromBytes(msgData));
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.e("ChatAdapter", 2, "MarketFace parse error:", e);
        }
        bindMarkFace(holder, (MarkFaceMessage)null);
      }
    } else if (viewType == 7) {
      // The stored record is looked up again by uniseq; the extra view is bound only when a
      // related message is found.
      MessageRecord record = app.getMessageFacade().queryMsgItemByUniseq(holder.uin, 0, holder.msgUniseq);
      holder.relatedMessage = app.getMessageFacade().getRelatedMessage(record);
      holder.localPath = buildLocalPath(holder);
      if (holder.relatedMessage != null) {
        bindExtraMessage(holder);
      }
    } else {
      switch (curMsgType)
      {
      // Fields 4 to 8 are read only when there are more than eight; otherwise the holder keeps the
      // values read from the cursor.
      case -20000:
        resolveLocalFile(holder);
        if((this.fileMsgFields != null) && (this.fileMsgFields.length > 8))
        {
            holder.fileUrl = this.fileMsgFields[4];
            holder.fileName = this.fileMsgFields[5];
            holder.fileType = this.fileMsgFields[6];
            holder.fileDuration = Long.valueOf(this.fileMsgFields[7]);
            holder.fileNum = Integer.valueOf(this.fileMsgFields[8].trim()); 
        }
        bindPicView(holder);
        break;
      case -3005:
      case -3004:
      case -3001:
      case -3000:
      case -2001:
      case -2000:
      case -1003:
        // With fields present, the MD5 comes from picUrl and the stored picture record is loaded;
        // the picture view is bound only for a non-empty picUrl, and a null array drops to the
        // plain view.
        if (this.fileMsgFields != null)
        {
          resolveLocalFile(holder);
          if (this.fileMsgFields.length > 4)
            holder.fileUrl = this.fileMsgFields[4];
          else {
            holder.fileUrl = null;
          }
          holder.picMd5 = TransfileUtile.getPicMD5ByMsgContent(holder.picUrl);
          holder.picDbRecord = new TranDbRecord.PicDbRecord();
          holder.picDbRecord.loadFromDb(this.app, holder.uin, holder.uinType, holder.msgUniseq);
          if (!"".equals(holder.picUrl)) {
            bindPicView(holder);
          }
          break;
        }
        holder.localPath = null;
        bindPlainView(holder);
        break;
      case -2005:
        holder.localPath = null;
        bindPlainView(holder);
        break;
      case -1000:
        holder.localPath = null;
        bindPlainView(holder);
        break;
      default:
        // Types not listed here go to bindOtherView with the raw view and cursor.
        bindOtherView(view, context, cursor);
        break;
      }
    }
  }
  
  @SuppressLint("NewApi")
  private void resetTranslateState(ViewHolder holder)
  {
    // Both dimensions are set back to wrap content, undoing any fixed bubble size left from the
    // view's previous message.
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)holder.bubbleContainer.getLayoutParams();
    localLayoutParams.width = -2;
    localLayoutParams.height = -2;

    if (holder.bubbleContainer != null) {
      holder.bubbleContainer.clearAnimation();
      holder.bubbleContainer.setAnimation(null);
    }
    if (holder.contentText != null) {
      holder.contentText.clearAnimation();
      holder.contentText.setAnimation(null);

      // View.setAlpha exists only from API 11, so older devices skip it.
      if (Build.VERSION.SDK_INT > 10) {
        holder.contentText.setAlpha(1.0F);
      }
    }
    // The translate icon is hidden unless the memory cache holds a translation for this language,
    // uin and uniseq.
    String translateLan_type = LocaleUtil.getTranslateLanguage(mContext.getApplicationContext());
    if (!TranslateCache.get_mem_instance(mContext.getApplicationContext()).hasTranslation(translateLan_type, holder.uinString, holder.msgUniseq) &&
    		holder.translateIcon != null)
    {
      holder.translateIcon.clearAnimation();
      holder.translateIcon.setVisibility(View.GONE);
    }
    
    // For bubble type 100000, a translated entry in the disk cache for a received message switches
    // to bubble 100001; any other case keeps 100000.
    if(holder.bubbleType == 100000){
      Trans_entity transEntity = TranslateCache.get_disk_instance(mContext.getApplicationContext()).
    		  getEntity(curFriendUin, holder.msgUniseq, translateLan_type); 
      if(transEntity != null && transEntity.isTranslated() && !holder.isSelfMessage()){
    	  holder.bubbleInfo = BubbleUtils.getBubbleInfo(100001, this.app, mContext.getResources(), this);
      }else{ 
	      holder.bubbleInfo = BubbleUtils.getBubbleInfo(100000, this.app, mContext.getResources(), this);
      }
    }
    
    // 翻译气泡界面第一次出现要在时间戳上显示一下引导信息
    if(showTranslateGuide && !holder.isSelfMessage() && 
       holder.bubbleType == 100000 && holder.sentStatus == -1000){
      
      holder.timeText.setVisibility(View.VISIBLE);    
      holder.timeText.setText(2131496076);
      SharedPreUtils.setTranlateBubbleFirstAppear(activity, app.getAccount());
      showTranslateGuide = false;
      translateGuideUniseq = holder.msgUniseq;
      StatisticCollector.getInstance(BaseApplication.getContext()).reportClickEvent(app, app.getCurrentUin(), "", "Translate_external", "Newbie_guide__external", 0, 1, 0);
    }

    // The uniseq starts at -1, so this runs only after the guide was shown, and it puts the guide
    // text back whenever the same message is rebound.
    if ((translateGuideUniseq >= 0L) && (translateGuideUniseq == holder.msgUniseq)) {

      holder.timeText.setVisibility(View.VISIBLE);
      holder.timeText.setText(2131496076);

    }
  }
  
}
