/*
 * Builds and refreshes the chat bubble for a secret-file message. getBubbleView inflates or reuses
 * the item view, fills the holder and calls updateItemStatus, which clears the holder's widgets
 * and redraws them from the send direction and secretfileInfo.status. Transfer events reach
 * onFileTransferStatus, which maps them through toSecretFileStatus and redraws. Taps go to
 * onClick, which, depending on status, opens the viewer, asks for confirmation or shows a one-time
 * guide. The status on each message's SecretFileInfo is the state that rendering, clicks and
 * persistence all read and write, and the static access methods let the listener classes in the
 * unnamed package reach this builder's app interface and private methods.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.activity.SecretFileViewActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.FileTransferManager;
import com.tencent.mobileqq.activity.aio.FileTransferManager$Callback;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.activity.photopreview.SecretFileTimerTextView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.customviews.MessageProgressTextView;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForSecretFile;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.transfile.BaseTransProcessor;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.BubblePopupWindow;

import java.io.File;

import unnamed.ProgressUpdateListener;
import unnamed.GuideDismissListener;
import unnamed.ActionSheetItemListener2;
import unnamed.FirstTimerCallback;
import unnamed.SecondTimerCallback;
import unnamed.ThirdTimerCallback;
import unnamed.SendConfirmPositiveListener;
import unnamed.SendConfirmNegativeListener;
import unnamed.ViewConfirmPositiveListener;
import unnamed.ViewConfirmNegativeListener;
import unnamed.GuideButtonClickListener;

/**
 * Acts both as the bubble builder for secret-file items and as the transfer callback that
 * getBubbleView registers for each bound view, so upload and download events come back to
 * onFileTransferStatus.
 */
public class SecretFileItemBuilder extends BaseBubbleBuilder
  implements FileTransferManager$Callback
{
  /**
   * Request code that openSecretFile passes to startActivityForResult when it launches
   * SecretFileViewActivity, so the hosting activity can tell the viewer's result apart from other
   * results.
   */
  public static final int REQUEST_VIEW_SECRET_FILE = 10000;
  private static final String TAG = SecretFileItemBuilder.class.getSimpleName();
  BubblePopupWindow bubblePopupWindow;
  /**
   * Time in wall-clock milliseconds of the last click that onClick fully handled; it starts at 0,
   * so the first click always passes the 500 ms gate.
   */
  private long mLastClickTime = 0L;
  
  /**
   * The four app-interface accessors all return the same appInterface field, so the helper
   * listeners can use whichever one they were written against.
   */
  public static QQAppInterface accessAppInterface(SecretFileItemBuilder paramSecretFileItemBuilder)
  {
    return paramSecretFileItemBuilder.appInterface;
  }
  
  public static void accessRefresh(SecretFileItemBuilder paramSecretFileItemBuilder)
  {
    paramSecretFileItemBuilder.refresh();
  }
  
  public static void accessUpdateSecretFileInfo(SecretFileItemBuilder paramSecretFileItemBuilder, MessageForSecretFile paramMessageForSecretFile)
  {
    paramSecretFileItemBuilder.updateSecretFileInfo(paramMessageForSecretFile);
  }
  
  /**
   * Lets the guide-dismiss and other helper listeners open the viewer through the private
   * openSecretFile with the same message, holder and view the click used.
   */
  public static void accessOpenSecretFile(SecretFileItemBuilder paramSecretFileItemBuilder, MessageForSecretFile paramMessageForSecretFile, SecretFileItemBuilder$Holder paramHolder, View paramView)
  {
    paramSecretFileItemBuilder.openSecretFile(paramMessageForSecretFile, paramHolder, paramView);
  }
  
  public static QQAppInterface accessApp(SecretFileItemBuilder paramSecretFileItemBuilder)
  {
    return paramSecretFileItemBuilder.appInterface;
  }
  
  public static QQAppInterface accessQQApp(SecretFileItemBuilder paramSecretFileItemBuilder)
  {
    return paramSecretFileItemBuilder.appInterface;
  }
  
  public static QQAppInterface accessQQAppInterface(SecretFileItemBuilder paramSecretFileItemBuilder)
  {
    return paramSecretFileItemBuilder.appInterface;
  }
  
  public SecretFileItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo, AIOAnimationConatiner paramAIOAnimationConatiner)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo, paramAIOAnimationConatiner);
  }
  
  /**
   * Called for each bind of a list row, and the row may be recycled from another message. The
   * holder fields are looked up only when a new view is inflated, and the widgets are redrawn on
   * every call.
   */
  @Override
  protected View getBubbleView(ChatMessage paramChatMessage, BaseBubbleBuilder$ViewHolder paramViewHolder, View paramView, BaseChatItemLayout paramBaseChatItemLayout, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    SecretFileItemBuilder$Holder localHolder = (SecretFileItemBuilder$Holder)paramViewHolder;
    MessageForSecretFile localMessageForSecretFile = (MessageForSecretFile)paramChatMessage;
    // A null view means nothing is being recycled, so the layout is inflated and the holder's
    // widget references are filled once. contentView and bubbleView point to the same view id.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(2130903168, null);
      localHolder.contentView = paramView.findViewById(2131297029);
      localHolder.progressText = ((MessageProgressTextView)paramView.findViewById(2131297033));
      localHolder.bubbleView = paramView.findViewById(2131297029);
      localHolder.statusView = paramView.findViewById(2131297032);
      localHolder.pictureIcon = ((ImageView)paramView.findViewById(2131297030));
      localHolder.timerText = ((SecretFileTimerTextView)paramView.findViewById(2131297031));
    }
    // updateItemStatus reads secretfileInfo without checking it, so it is only called here when
    // the info exists. Without info, the row keeps whatever the recycled view last showed.
    if (localMessageForSecretFile.secretfileInfo != null) {
      updateItemStatus(paramBaseChatItemLayout, localMessageForSecretFile, localHolder, paramView);
    }
    // The server status check runs on each bind, but the key set inside syncSecretFileState makes
    // it send at most one request per message.
    syncSecretFileState(localMessageForSecretFile);
    paramView.setOnTouchListener(paramOnLongClickAndTouchListener);
    paramView.setOnLongClickListener(paramOnLongClickAndTouchListener);
    // Registering with the transfer manager on every bind ties the view that currently shows this
    // message to later onFileTransferStatus calls.
    FileTransferManager.getInstance(this.appInterface).register(paramView, this);
    return paramView;
  }
  
  /**
   * Asks the server for the file's current status. This happens only with a network connection,
   * only for messages that SecretFileUtil says need a check, and only once per key. For example,
   * friend "100", uniseq 7 and own uin "200" give the key "100_7_200".
   */
  private void syncSecretFileState(MessageForSecretFile paramMessageForSecretFile)
  {
    if ((paramMessageForSecretFile != null) && (paramMessageForSecretFile.secretfileInfo != null) && (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())))
    {
      // each message is checked only once, keyed by friend uin, uniseq and own uin
      String str = paramMessageForSecretFile.frienduin.concat("_").concat(String.valueOf(paramMessageForSecretFile.uniseq)).concat("_").concat(paramMessageForSecretFile.selfuin);
      if ((!SecretFileUtil.checkedKeys.contains(str)) && (SecretFileUtil.needsStatusCheck(paramMessageForSecretFile)))
      {
        // The key is added before the request is sent, so rebinding the row while the request is
        // pending, or after it fails, does not send it again.
        SecretFileUtil.checkedKeys.add(str);
        SecretFileUtil.markChecked(paramMessageForSecretFile.frienduin, paramMessageForSecretFile.uniseq, paramMessageForSecretFile.selfuin);
        SecretFileUtil.requestStatus(this.appInterface, paramMessageForSecretFile, paramMessageForSecretFile.frienduin);
      }
    }
  }
  
  /**
   * Every secret-file message gets the same item type, 2, so the adapter recycles these rows only
   * among themselves.
   */
  @Override
  public int getItemType(ChatMessage paramChatMessage)
  {
    return 2;
  }
  
  @Override
  protected BaseBubbleBuilder$ViewHolder createHolder()
  {
    return new SecretFileItemBuilder$Holder(this);
  }
  
  /**
   * The long-press menu holds only the generic message items that the facade adds for this session
   * type, with nothing specific to secret files.
   */
  @Override
  public QQCustomMenuItem[] getMenuItems(View paramView)
  {
    QQCustomMenu localQQCustomMenu = new QQCustomMenu();
    ChatActivityFacade.addMessageMenuItems(localQQCustomMenu, this.context, this.sessionInfo.sessionType);
    return localQQCustomMenu.getItems();
  }
  
  /**
   * Only the one menu id deletes the message. Any other id is ignored here.
   */
  @Override
  public void onMenuItemClicked(int paramInt, Context paramContext, ChatMessage paramChatMessage)
  {
    if (paramInt == 2131300938) {
      ChatActivityFacade.deleteMessage(this.context, this.appInterface, paramChatMessage);
    }
  }
  
  /**
   * Receives transfer progress for a registered view. It does nothing when the view has no holder,
   * when the recycled view now shows a different uniseq, or when the mapped status is -1.
   */
  @Override
  public void onFileTransferStatus(View paramView, FileMsg paramFileMsg, int paramInt1, int paramInt2)
  {
    // The holder comes from the view, not from the FileMsg, because the list may have rebound this
    // view to another message since it was registered.
    SecretFileItemBuilder$Holder localHolder = (SecretFileItemBuilder$Holder)AIOUtils.getHolder(paramView);
    if (localHolder != null)
    {
      MessageForSecretFile localMessageForSecretFile = (MessageForSecretFile)localHolder.message;
      if (localMessageForSecretFile.uniseq == paramFileMsg.uniseq)
      {
        if (QLog.isColorLevel()) {
          QLog.d(SecretFileContents.TAG, 2, "uniseq:" + localMessageForSecretFile.uniseq + "(ChatActivity.transferListener)uniseq:" + paramFileMsg.uniseq + ",from:" + paramFileMsg.fromUin + ",to:" + paramFileMsg.toUin);
        }
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "uniseq:" + localMessageForSecretFile.uniseq + " transferListener status: " + paramInt1);
        }
        if (QLog.isColorLevel()) {
          QLog.d(SecretFileContents.TAG, 2, "uniseq:" + localMessageForSecretFile.uniseq + " transferListener secretfile status:" + paramInt1 + ",id:" + localMessageForSecretFile.uniseq);
        }
        if ((QLog.isColorLevel()) && (localMessageForSecretFile.secretfileInfo != null)) {
          // This log reads secretfileInfo only when it is present.
          QLog.d(SecretFileContents.TAG, 2, "uniseq:" + localMessageForSecretFile.uniseq + " (ChatAdapter.updateSecretfileItemForFileTransfer)uniseq:" + localMessageForSecretFile.uniseq + ",frienduin" + localMessageForSecretFile.frienduin + ",message.secretfileInfo.status" + localMessageForSecretFile.secretfileInfo.status + ",status" + paramInt1);
        }
        // Only events that toSecretFileStatus maps to a real status change the stored status. The
        // new value is set on the message in memory before the redraw, and is not persisted here.
        int i = toSecretFileStatus(paramInt1, localMessageForSecretFile.isSend());
        if ((i != -1) && (localHolder != null) && (localMessageForSecretFile.secretfileInfo != null))
        {
          localMessageForSecretFile.secretfileInfo.status = i;
          updateItemStatus(localHolder.layout, localMessageForSecretFile, localHolder, paramView);
        }
      }
    }
  }
  
  // Maps a file transfer state to a secret file status, or -1 when it has no effect
  public static int toSecretFileStatus(int paramInt, boolean paramBoolean)
  {
    // For a sent message all twelve listed codes are mapped. For example, 1003 gives 1, which
    // updateItemStatus draws with a running countdown, and 1004 gives 0, which it draws with the
    // failed icon.
    if (paramBoolean)
    {
      switch (paramInt)
      {
      default: 
        return -1;
      case 1000: 
      case 1001: 
      case 1002: 
        return 4;
      case 1003: 
        return 1;
      case 1004: 
      case 1005: 
        return 0;
      case 2000: 
      case 2001: 
      case 2002: 
        return 8;
      case 2003: 
        return 5;
      case 2004: 
      case 2005: 
        return 6;
      }
    }
    // A received message reacts only to the 2000-range codes, so 1003 for a received message
    // returns -1 and onFileTransferStatus ignores the event.
    switch (paramInt)
    {
    default: 
      return -1;
    case 2000: 
    case 2001: 
    case 2002: 
      return 8;
    case 2003: 
      return 5;
    case 2004: 
    case 2005: 
      return 6;
    }
  }
  
  /**
   * Redraws one row from secretfileInfo.status, which must not be null. The sent and received
   * branches use separate switches. Cases that end with break label skip to the timing log. Cases
   * that use a plain break (7 when the file is not ready, and 8) fall to the processor check after
   * the switch. Early returns skip the log.
   */
  public void updateItemStatus(BaseChatItemLayout paramBaseChatItemLayout, MessageForSecretFile paramMessageForSecretFile, SecretFileItemBuilder$Holder paramHolder, View paramView)
  {
    // Start time for the develop-level performance log, which reports how long the redraw took.
    long l = SystemClock.elapsedRealtime();
    if (QLog.isDevelopLevel()) {
      QLog.d(SecretFileContents.TAG, 4, "settingSecretfileItemStatus isSend:" + paramMessageForSecretFile.isSend() + ",state:" + paramMessageForSecretFile.secretfileInfo.status);
    }
    // Without a holder and a view there is nothing to draw into, so only the error log runs.
    if ((paramHolder != null) && (paramView != null))
    {
      if (QLog.isColorLevel()) {
        QLog.d(SecretFileContents.TAG, 2, "uniseq:" + paramMessageForSecretFile.uniseq + " settingSecretfileItemStatus isSend:" + paramMessageForSecretFile.isSend() + ",status:" + paramMessageForSecretFile.secretfileInfo.status + ",fileKey:" + paramMessageForSecretFile.secretfileInfo.fileKey + ",msg:" + paramMessageForSecretFile.msg);
      }
      // Views are recycled, so each widget, timer, listener, processor and the failed icon is
      // reset to a hidden or empty state first. Each case then turns on only what it needs, and
      // nothing from the previous message stays on screen.
      paramHolder.bubbleView.setBackgroundResource(2130837613);
      paramHolder.pictureIcon.setVisibility(4);
      paramHolder.timerText.setText("");
      paramHolder.timerText.setVisibility(4);
      paramHolder.timerText.setBackgroundDrawable(null);
      paramHolder.timerText.stopTimer();
      paramHolder.statusView.setVisibility(4);
      paramHolder.timerText.setTextSize(12.0F);
      paramHolder.progressText.setVisibility(8);
      // Clears the failed icon and its click target. Only the branches that pass this builder as
      // the second argument bring it back, which routes its taps to onErrorIconClick.
      paramBaseChatItemLayout.setFailedIconVisable(false, null);
      paramView.setOnClickListener(null);
      paramHolder.progressText.setProcessor(null);
      paramHolder.progressText.setProgressListener(null, false);
      label:
      {
        if (paramMessageForSecretFile.isSend())
        {
          switch (paramMessageForSecretFile.secretfileInfo.status)
          {
          // A sent status 0 is drawn as a failure. The failed icon is shown and click handling is
          // kept, so the sender can tap the bubble and reach the resend confirmation in onClick.
          case 0: 
            paramHolder.timerText.stopTimer();
            paramBaseChatItemLayout.setFailedIconVisable(true, this);
            if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce()) {
              paramHolder.pictureIcon.setImageResource(2130839616);
            } else {
              paramHolder.pictureIcon.setImageResource(2130839617);
            }
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498081);
            paramHolder.timerText.setVisibility(0);
            paramView.setOnClickListener(this);
            break label;
          // Statuses 1 and 5 on a sent message start a live countdown to getOverTime, and
          // FirstTimerCallback is told when the timer ends.
          case 1: 
          case 5: 
            {
              paramHolder.pictureIcon.setVisibility(0);
              paramHolder.timerText.setVisibility(0);
              paramHolder.progressText.setVisibility(8);
              // For a once-only file the flag stays true. A multi-view file that has already been
              // watched, with watchedTimes of 1 or more, shows preset text and passes false.
              boolean bool = true;
              if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce())
              {
                paramHolder.pictureIcon.setImageResource(2130839614);
              }
              else
              {
                paramHolder.pictureIcon.setImageResource(2130839615);
                if (paramMessageForSecretFile.secretfileInfo.watchedTimes > 0)
                {
                  bool = false;
                  paramHolder.timerText.setText(2131498080);
                }
              }
              paramHolder.timerText.setTextSize(11.0F);
              paramHolder.timerText.setTime(paramMessageForSecretFile.secretfileInfo.getOverTime(), new FirstTimerCallback(this, paramView, paramHolder, paramMessageForSecretFile), bool);
              paramView.setOnClickListener(this);
              break label;
            }
          // Status 2 shows a fixed icon and text, and the bubble is not tappable.
          case 2: 
            paramView.setOnClickListener(null);
            paramHolder.pictureIcon.setImageResource(2130839618);
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498080);
            paramHolder.timerText.setVisibility(0);
            paramView.setOnClickListener(null);
            break label;
          // Status 3 stops any countdown and leaves the bubble untappable with its own text.
          case 3: 
            paramHolder.timerText.stopTimer();
            paramHolder.pictureIcon.setImageResource(2130839618);
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setVisibility(0);
            paramHolder.timerText.setText(2131498082);
            paramView.setOnClickListener(null);
            break label;
          // Status 4 depends on a running transfer processor for this friend and uniseq. If there
          // is one, the row shows the upload progress; if not, the row is treated as failed.
          case 4: 
            {
              IHttpCommunicatorListener localIHttpCommunicatorListener = this.appInterface.getTransFileController().findProcessor(paramMessageForSecretFile.frienduin, paramMessageForSecretFile.uniseq);
              // With no processor, status 4 cannot make progress, so it is reset to 0 both in
              // memory and through the message facade. The row is then drawn exactly like case 0
              // and the method returns.
              if (localIHttpCommunicatorListener == null)
              {
                paramMessageForSecretFile.secretfileInfo.status = 0;
                this.appInterface.getMessageFacade().updateSecretFileStatus(paramMessageForSecretFile, 0);
                paramHolder.timerText.stopTimer();
                paramBaseChatItemLayout.setFailedIconVisable(true, this);
                if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce()) {
                  paramHolder.pictureIcon.setImageResource(2130839616);
                } else {
                  paramHolder.pictureIcon.setImageResource(2130839617);
                }
                paramHolder.pictureIcon.setVisibility(0);
                paramHolder.timerText.setText(2131498081);
                paramHolder.timerText.setVisibility(0);
                paramView.setOnClickListener(this);
                return;
              }
              // The progress text follows the processor only when it is a BaseTransProcessor. A
              // processor of any other type leaves the progress text without a source.
              if ((localIHttpCommunicatorListener != null) && ((localIHttpCommunicatorListener instanceof BaseTransProcessor)))
              {
                if (QLog.isColorLevel()) {
                  QLog.d(SecretFileContents.TAG, 2, "uniseq:" + paramMessageForSecretFile.uniseq + " settingSecretfileItemStatus processor not null");
                }
                paramHolder.progressText.setProcessor((BaseTransProcessor)localIHttpCommunicatorListener);
              }
              if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce()) {
                paramHolder.pictureIcon.setImageResource(2130839614);
              } else {
                paramHolder.pictureIcon.setImageResource(2130839615);
              }
              paramHolder.pictureIcon.setVisibility(0);
              // ClipDrawable gravity 48 is Gravity.TOP and orientation 2 is ClipDrawable.VERTICAL,
              // so the overlay is clipped vertically from the top as the progress level changes.
              ClipDrawable localClipDrawable = new ClipDrawable(this.context.getResources().getDrawable(2130837614), 48, 2);
              paramHolder.progressText.setBackgroundDrawable(localClipDrawable);
              if ((int)this.appInterface.getProgressCache().getProgress(paramMessageForSecretFile.frienduin, paramMessageForSecretFile.fileSize, paramMessageForSecretFile.uniseq, paramMessageForSecretFile.istroop) < SecretFileContents.MIN_PROGRESS) {
                int minProgress = SecretFileContents.MIN_PROGRESS;
              }
              paramHolder.progressText.updateProgress();
              // The timer text shows the progress text's current value followed by a percent sign,
              // for example "35%". The listener keeps it in step with the transfer.
              paramHolder.timerText.setText(paramHolder.progressText.getProgress() + "%");
              // ProgressUpdateListener receives the holder, message, layout and view, so it can
              // redraw this row as the transfer progresses.
              paramHolder.progressText.setProgressListener(new ProgressUpdateListener(this, paramHolder, paramMessageForSecretFile, paramBaseChatItemLayout, paramView), false);
              paramHolder.progressText.setVisibility(0);
              paramHolder.timerText.setVisibility(0);
              paramView.setOnClickListener(this);
              break label;
            }
          // A sent status 6 gets the same icon as a failure but no failed icon. Its own text is
          // shown and the bubble stays tappable, and in onClick this leads to the resend
          // confirmation.
          case 6: 
            if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce()) {
              paramHolder.pictureIcon.setImageResource(2130839616);
            } else {
              paramHolder.pictureIcon.setImageResource(2130839617);
            }
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498086);
            paramHolder.timerText.setVisibility(0);
            paramView.setOnClickListener(this);
            break label;
          // If the file is already on disk, status 7 just shows the countdown. Otherwise a
          // download starts, but only when none is running for this friend and uniseq, which
          // avoids a duplicate transfer.
          case 7: 
            if (SecretFileUtil.isFileReady(this.appInterface, paramMessageForSecretFile))
            {
              showCountdown(paramMessageForSecretFile, paramHolder, paramView);
              return;
            }
            // After this break, control goes to the processor lookup below the switch, not to the
            // timing log.
            if (this.appInterface.getTransFileController().findProcessor(paramMessageForSecretFile.frienduin, paramMessageForSecretFile.uniseq) == null) {
              SecretFileUtil.startDownload(this.appInterface, paramMessageForSecretFile, true);
            }
            break;
          // Status 8 draws nothing in the switch itself. Its display depends entirely on the
          // processor lookup below.
          case 8: 
            break;
          // Status 100 has its own icon and text for a sent message, and the bubble is not
          // tappable.
          case 100: 
            paramHolder.pictureIcon.setImageResource(2130839619);
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498078);
            paramHolder.timerText.setVisibility(0);
            paramView.setOnClickListener(null);
            break label;
          // Any status not listed above stops the timer and shows generic text with the failure
          // icon. It sets no click listener, so the bubble is not tappable.
          default: 
            paramHolder.timerText.stopTimer();
            paramHolder.timerText.setText(2131498087);
            paramHolder.timerText.setVisibility(0);
            if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce()) {
              paramHolder.pictureIcon.setImageResource(2130839616);
            } else {
              paramHolder.pictureIcon.setImageResource(2130839617);
            }
            paramHolder.pictureIcon.setVisibility(0);
            break label;
          }
          // Reached only from statuses 7 and 8. The processor is looked up again after any
          // download start. Without a processor the row shows a countdown with SecondTimerCallback
          // and returns. With one, the status view is shown and the bubble is tappable.
          if (this.appInterface.getTransFileController().findProcessor(paramMessageForSecretFile.frienduin, paramMessageForSecretFile.uniseq) == null)
          {
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setVisibility(0);
            paramHolder.progressText.setVisibility(8);
            boolean bool = true;
            if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce())
            {
              paramHolder.pictureIcon.setImageResource(2130839614);
            }
            else
            {
              paramHolder.pictureIcon.setImageResource(2130839615);
              if (paramMessageForSecretFile.secretfileInfo.watchedTimes > 0)
              {
                bool = false;
                paramHolder.timerText.setText(2131498080);
              }
            }
            paramHolder.timerText.setTextSize(11.0F);
            paramHolder.timerText.setTime(paramMessageForSecretFile.secretfileInfo.getOverTime(), new SecondTimerCallback(this, paramView, paramHolder, paramMessageForSecretFile), bool);
            return;
          }
          paramHolder.statusView.setVisibility(0);
          paramView.setOnClickListener(this);
        }
        else
        {
          // A received message has its own mapping. It has no failed icon and no progress text,
          // and the text resources differ from the sent branch for the same status.
          switch (paramMessageForSecretFile.secretfileInfo.status)
          {
          // Received statuses 0 and 6 show a tappable bubble. In onClick the tap brings up the
          // view confirmation dialog.
          case 0: 
          case 6: 
            if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce()) {
              paramHolder.pictureIcon.setImageResource(2130839616);
            } else {
              paramHolder.pictureIcon.setImageResource(2130839617);
            }
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498086);
            paramHolder.timerText.setVisibility(0);
            paramView.setOnClickListener(this);
            break label;
          case 2: 
            paramView.setOnClickListener(null);
            paramHolder.pictureIcon.setImageResource(2130839618);
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498079);
            paramHolder.timerText.setVisibility(0);
            break label;
          // When a received file reaches status 3, validTime is set to 0 in memory before the
          // timer is stopped, so the file no longer keeps any remaining view time.
          case 3: 
            paramMessageForSecretFile.secretfileInfo.validTime = 0;
            paramHolder.timerText.stopTimer();
            paramHolder.pictureIcon.setImageResource(2130839618);
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498082);
            paramHolder.timerText.setVisibility(0);
            paramView.setOnClickListener(null);
            break label;
          // Received status 5 goes directly to the countdown.
          case 5: 
            showCountdown(paramMessageForSecretFile, paramHolder, paramView);
            break label;
          // Same download logic as the sent case 7. When the file is ready it shows the countdown
          // and returns; otherwise control goes to the processor check after the switch.
          case 7: 
            if (SecretFileUtil.isFileReady(this.appInterface, paramMessageForSecretFile))
            {
              showCountdown(paramMessageForSecretFile, paramHolder, paramView);
              return;
            }
            if (this.appInterface.getTransFileController().findProcessor(paramMessageForSecretFile.frienduin, paramMessageForSecretFile.uniseq) == null) {
              SecretFileUtil.startDownload(this.appInterface, paramMessageForSecretFile, true);
            }
            break;
          case 8: 
            break;
          case 100: 
            paramHolder.pictureIcon.setImageResource(2130839619);
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498077);
            paramHolder.timerText.setVisibility(0);
            break label;
          default: 
            paramHolder.timerText.stopTimer();
            if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce()) {
              paramHolder.pictureIcon.setImageResource(2130839616);
            } else {
              paramHolder.pictureIcon.setImageResource(2130839617);
            }
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498087);
            paramHolder.timerText.setVisibility(0);
            break label;
          }
          // With no transfer running for a received status 7 or 8, the status in memory is set to
          // 0, the facade persists a status, and the row is drawn like the tappable case 0 and 6
          // before the method returns.
          if (this.appInterface.getTransFileController().findProcessor(paramMessageForSecretFile.frienduin, paramMessageForSecretFile.uniseq) == null)
          {
            paramMessageForSecretFile.secretfileInfo.status = 0;
            this.appInterface.getMessageFacade().updateSecretFileStatus(paramMessageForSecretFile, 6);
            if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce()) {
              paramHolder.pictureIcon.setImageResource(2130839616);
            } else {
              paramHolder.pictureIcon.setImageResource(2130839617);
            }
            paramHolder.pictureIcon.setVisibility(0);
            paramHolder.timerText.setText(2131498086);
            paramHolder.timerText.setVisibility(0);
            paramView.setOnClickListener(this);
            return;
          }
          // While a transfer is running, only the status view is shown. No click listener is set,
          // so the bubble is not tappable during the download.
          paramHolder.statusView.setVisibility(0);
        }
      }
      // This log runs only for paths that reach the end of the method, not for the early returns
      // above.
      if (QLog.isDevelopLevel()) {
        QLog.d(TAG, 4, "performance-secretfile  settingSecretfileItemStatus  uniseq:" + paramMessageForSecretFile.uniseq + ",time:" + (SystemClock.elapsedRealtime() - l));
      }
    }
    else if (QLog.isColorLevel())
    {
      QLog.d(SecretFileContents.TAG, 2, "uniseq:" + paramMessageForSecretFile.uniseq + "chatadapter settingSecretfileItemStatus error view null");
    }
  }
  
  /**
   * Shared by the received status 5 and by both status 7 branches when the file is ready. The text
   * size is smaller, the timer counts to getOverTime with ThirdTimerCallback, and the bubble stays
   * tappable even when the info is missing.
   */
  private void showCountdown(MessageForSecretFile paramMessageForSecretFile, SecretFileItemBuilder$Holder paramHolder, View paramView)
  {
    paramHolder.pictureIcon.setVisibility(0);
    paramHolder.timerText.setVisibility(0);
    if (paramMessageForSecretFile.secretfileInfo != null)
    {
      if (paramMessageForSecretFile.secretfileInfo.isOnlyWatchOnce()) {
        paramHolder.pictureIcon.setImageResource(2130839614);
      } else {
        paramHolder.pictureIcon.setImageResource(2130839615);
      }
      paramHolder.timerText.setTextSize(11.0F);
      paramHolder.timerText.setTime(paramMessageForSecretFile.secretfileInfo.getOverTime(), new ThirdTimerCallback(this, paramView, paramHolder, paramMessageForSecretFile), true);
    }
    paramView.setOnClickListener(this);
  }
  
  /**
   * Persists the in-memory status through the message facade. For received messages it also
   * reports the status, together with fileKey, friend uin and uniseq, through the secret file
   * handler. secretfileInfo must not be null.
   */
  private void updateSecretFileInfo(MessageForSecretFile paramMessageForSecretFile)
  {
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, " ChatAdapter secretfileUpdateInfo uniseq:" + paramMessageForSecretFile.uniseq + ",peerUin:" + paramMessageForSecretFile.frienduin + ",status:" + paramMessageForSecretFile.secretfileInfo.status + ",watchedTimes:" + paramMessageForSecretFile.secretfileInfo.watchedTimes);
    }
    // The in-memory status goes into storage first, so a later rebind or process restart sees what
    // the listener that called this method set.
    this.appInterface.getMessageFacade().updateSecretFileStatus(paramMessageForSecretFile, paramMessageForSecretFile.secretfileInfo.status);
    if (!paramMessageForSecretFile.isSend()) {
      this.appInterface.getSecretFileHandler().reportStatus(paramMessageForSecretFile.istroop, paramMessageForSecretFile.secretfileInfo.fileKey, paramMessageForSecretFile.frienduin, paramMessageForSecretFile.uniseq, paramMessageForSecretFile.secretfileInfo.status);
    }
  }
  
  /**
   * Handles taps on the bubble and error icon with a 500 ms gate. For example, clicks at 1000 and
   * 1300 ms: the second is dropped, since 300 is less than 500, and a click at 1600 ms is handled.
   * The time is recorded only at the end, so paths that return early, or that have no valid
   * holder, do not restart the gate.
   */
  @Override
  public void onClick(View paramView)
  {
    super.onClick(paramView);
    // ignore clicks that follow the last handled one within 500 ms
    if (System.currentTimeMillis() - this.mLastClickTime >= 500L)
    {
      SecretFileItemBuilder$Holder localHolder = (SecretFileItemBuilder$Holder)AIOUtils.getHolder(paramView);
      // The click must come from the row's own item view and the message must have info. Clicks
      // from child views are left to the base class's onClick.
      if ((localHolder != null) && (localHolder.itemView == paramView) && (((MessageForSecretFile)localHolder.message).secretfileInfo != null))
      {
        MessageForSecretFile localMessageForSecretFile = (MessageForSecretFile)localHolder.message;
        if (QLog.isColorLevel()) {
          QLog.d(SecretFileContents.TAG, 2, "uniseq:" + localMessageForSecretFile.uniseq + "bubble onClick: issend:" + localMessageForSecretFile.isSend() + "," + localMessageForSecretFile.secretfileInfo.toString());
        }
        label:
        {
          if (localMessageForSecretFile.isSend())
          {
            // For a sent message, statuses 1, 4 and 5 open the viewer. Status 6, and status 2 for
            // a multi-view file, fall through to the resend confirmation. Other statuses do
            // nothing beyond recording the click time.
            switch (localMessageForSecretFile.secretfileInfo.status)
            {
            case 1: 
            case 4: 
            case 5: 
              if (localMessageForSecretFile.secretfileInfo != null) {
                openSecretFile(localMessageForSecretFile, localHolder, paramView);
              }
              break label;
            // A once-only file at status 2 ignores the tap completely and returns without updating
            // mLastClickTime.
            case 2: 
              if ((localMessageForSecretFile.secretfileInfo != null) && (localMessageForSecretFile.secretfileInfo.isOnlyWatchOnce())) {
                return;
              }
              break;
            case 6: 
              break;
            default: 
              break label;
            }
            // The resend confirmation dialog. SendConfirmPositiveListener receives the message so
            // it can act on it when the user confirms.
            DialogUtil.createConfirmDialog(this.context, 230, this.context.getString(2131498101), this.context.getString(2131498102), new SendConfirmPositiveListener(this, localMessageForSecretFile), new SendConfirmNegativeListener(this)).show();
          }
          else
          {
            // For a received message, statuses 0 and 6 ask for confirmation. Statuses 3, 7 and 8
            // are ignored. Status 5, and status 2 for a multi-view file, go on to the opening path
            // below.
            switch (localMessageForSecretFile.secretfileInfo.status)
            {
            case 0: 
            case 6: 
              DialogUtil.createConfirmDialog(this.context, 230, this.context.getString(2131498101), this.context.getString(2131498102), new ViewConfirmPositiveListener(this, localMessageForSecretFile), new ViewConfirmNegativeListener(this)).show();
              break label;
            case 2: 
              if ((localMessageForSecretFile.secretfileInfo != null) && (localMessageForSecretFile.secretfileInfo.isOnlyWatchOnce())) {
                return;
              }
              break;
            // These statuses return straight away, and since the click time is not recorded, the
            // next tap is not delayed.
            case 3: 
            case 7: 
            case 8: 
              return;
            case 5: 
              break;
            default: 
              break label;
            }
            // Notifies the chat facade that a received secret file is being opened, and then
            // either shows the one-time guide or opens the file directly.
            ChatActivityFacade.onSecretFileOpened(this.appInterface, this.sessionInfo);
            // the guide dialog is shown once per account before the first view
            SharedPreferences localSharedPreferences = this.context.getSharedPreferences("secretfile_pic_guide_4.7.2", Build.VERSION.SDK_INT > 10 ? 4 : 0);
            // The flag is stored per account string and defaults to true. The first open for an
            // account shows the guide, and it is cleared to false immediately with commit, before
            // the dialog is shown.
            if (localSharedPreferences.getBoolean(String.valueOf(this.appInterface.getAccount()), true))
            {
              // commit writes synchronously, so even if the process dies while the guide is open,
              // the guide is not shown again for this account.
              localSharedPreferences.edit().putBoolean(String.valueOf(this.appInterface.getAccount()), false).commit();
              Dialog localDialog = new Dialog(this.context, 2131558834);
              localDialog.setCancelable(true);
              localDialog.setCanceledOnTouchOutside(true);
              localDialog.setContentView(2130903331);
              // The guide's button gets its own listener, which is handed the dialog so it can
              // control it.
              localDialog.findViewById(2131297627).setOnClickListener(new GuideButtonClickListener(this, localDialog));
              // The dismiss listener receives the message, holder and view, so whatever happens
              // when the guide closes, for a tap outside, the back key or the button, is tied to
              // this row.
              localDialog.setOnDismissListener(new GuideDismissListener(this, localMessageForSecretFile, localHolder, paramView));
              localDialog.show();
            }
            else
            {
              openSecretFile(localMessageForSecretFile, localHolder, paramView);
            }
          }
        }
        // Recorded only after a handled click that had a valid holder and info, not after the
        // early returns.
        this.mLastClickTime = System.currentTimeMillis();
      }
    }
  }
  
  /**
   * Shown when the failed icon is tapped, which only happens for sent statuses 0 and 4 with no
   * processor. The action sheet offers a normal button, a destructive button and a cancel button,
   * and ActionSheetItemListener2 handles the choice for this message.
   */
  @Override
  protected void onErrorIconClick(View paramView)
  {
    super.onErrorIconClick(paramView);
    SecretFileItemBuilder$Holder localHolder = (SecretFileItemBuilder$Holder)AIOUtils.getHolder(paramView);
    if (localHolder != null)
    {
      MessageForSecretFile localMessageForSecretFile = (MessageForSecretFile)localHolder.message;
      ActionSheet localActionSheet = ActionSheet.create(this.context);
      localActionSheet.addButton(2131496070);
      localActionSheet.addDestructiveButton(2131496069);
      localActionSheet.addCancelButton(2131495547);
      localActionSheet.setOnButtonClickListener(new ActionSheetItemListener2(this, localMessageForSecretFile, localActionSheet));
      localActionSheet.show();
    }
  }
  
  /**
   * Opens a message's file in the viewer if the local file exists. If not, the message is moved to
   * status 2. prepareView runs first, even when the message or info is null.
   */
  private void openSecretFile(MessageForSecretFile paramMessageForSecretFile, SecretFileItemBuilder$Holder paramHolder, View paramView)
  {
    SecretFileUtil.prepareView();
    if (paramMessageForSecretFile != null)
    {
      SecretFileInfo localSecretFileInfo = paramMessageForSecretFile.secretfileInfo;
      if (localSecretFileInfo != null)
      {
        // A missing local file is handled as status 2. The user sees a toast, the status is
        // reported through the handler, set in memory, used to redraw the row, and persisted, in
        // that order.
        if (!new File(localSecretFileInfo.localpath).exists())
        {
          QQToast.makeText(this.context, 2131498090, 1).show(this.context.getResources().getDimensionPixelSize(2131427369));
          this.appInterface.getSecretFileHandler().reportStatus(paramMessageForSecretFile.istroop, paramMessageForSecretFile.secretfileInfo.fileKey, paramMessageForSecretFile.frienduin, paramMessageForSecretFile.uniseq, 2);
          paramMessageForSecretFile.secretfileInfo.status = 2;
          updateItemStatus(paramHolder.layout, paramMessageForSecretFile, paramHolder, paramView);
          this.appInterface.getMessageFacade().updateSecretFileStatus(paramMessageForSecretFile, 2);
        }
        else
        {
          // The viewer receives the whole SecretFileInfo together with direction, friend uin, chat
          // type and uniseq, so it can identify the message on return.
          Intent localIntent = new Intent(this.context, SecretFileViewActivity.class);
          localIntent.putExtra("photo_secretinfo", localSecretFileInfo);
          localIntent.putExtra("photo_issend", paramMessageForSecretFile.isSend());
          localIntent.putExtra("photo_frienduin", paramMessageForSecretFile.frienduin);
          localIntent.putExtra("photo_istroop", paramMessageForSecretFile.istroop);
          localIntent.putExtra("photo_uniseq", paramMessageForSecretFile.uniseq);
          // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so repeated opens do not stack a second
          // viewer on top of one that is already showing. The context must be an Activity, because
          // the result is delivered with REQUEST_VIEW_SECRET_FILE.
          localIntent.addFlags(536870912);
          ((Activity)this.context).startActivityForResult(localIntent, REQUEST_VIEW_SECRET_FILE);
        }
      }
    }
  }
  
  /**
   * Returns the same fixed Chinese summary text for every secret-file message, whatever its
   * content or status.
   */
  @Override
  protected String getMessageSummary(ChatMessage paramChatMessage)
  {
    return "发送了闪照";
  }
}
