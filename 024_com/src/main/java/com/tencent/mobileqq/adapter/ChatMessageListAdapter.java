/*
 * Binds rows of a chat-message cursor to list item views. Each row gets one of ten layouts, chosen
 * from the sender flag, the peer id and, for text starting with character code 22, a type field
 * parsed from the message text. getItemViewType computes and caches that type, newView inflates
 * the matching layout, and bindView fills text, pictures, voice bubbles, friend requests or system
 * notices, asking the application's transfer manager for upload and download state. Display text
 * and view types are cached per message id until invalidateCache, and time headers come from
 * timeStampCache. Taps come back to onClick, which starts the Intent in the view's tag or runs a
 * Runnable stored there.
 */
package com.tencent.mobileqq.adapter;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatWindowActivity;
import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.config.ADParser;
import com.tencent.mobileqq.config.struct.ADMsg;
import com.tencent.mobileqq.content.Message;
import com.tencent.mobileqq.data.AddFriendSystemMsg;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.service.message.remote.MessageRecordInfo;
import com.tencent.mobileqq.service.message.storage.StorageMessage;
import com.tencent.mobileqq.service.storageutil.StorageManager;
import com.tencent.mobileqq.streamtransfile.StreamDataManager;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.Recorder;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import unnamed.RecordLongClickListener;
import unnamed.UploadRetryListener;
import unnamed.TroopPicDownloadTask;
import unnamed.FriendPicDownloadTask;
import unnamed.GroupPicDownloadTask;
import unnamed.AvatarClickListener;
import unnamed.TextCopyTag;
import unnamed.OperationDialogListener;
import unnamed.FadeInListener;
import unnamed.FadeOutListener;
import unnamed.AdClickListener;
import unnamed.AdButtonClickListener;
import unnamed.FriendRequestClickListener;
import unnamed.FriendRequestLongClickListener;
import unnamed.VideoRetryListener;
import unnamed.VoiceClickTag;
import unnamed.VoicePlayRunnable;
import unnamed.PicDownloadRunnable;
import unnamed.MessageQueryHandler;

/**
 * The adapter is also the click listener for most tappable views it binds, so one onClick serves
 * every row; the Message interface supplies MSG_RECORD_URI_PREFIX used by loadMessages.
 */
public class ChatMessageListAdapter extends CursorAdapter implements View.OnClickListener, Message {

  /**
   * Number of newest rows loadMessages fetches for every table type except 1.
   */
  public static final int CHAT_MESSAGE_LINE_COUNT = 30;
  /**
   * Page size used when the table type is 1; getChatMsgLineCount chooses between this and the
   * 30-row size.
   */
  public static final int CHAT_TROOP_MESSAGE_LINE_COUNT = 60;
  /**
   * Token passed to queryHandler.startQuery by loadMessages so the query handler can tell which
   * request completed.
   */
  private static final int TOKEN_1 = 1000;
  private static final int TOKEN_2 = 1001;

  private final String logTag = "ChatMessageListAdapter";
  /**
   * Intent extra key for a numeric request type sent to the preview activity. The shown binding
   * code sets 5 or 6 for received files, 7 or 8 for sent ones, and 9 with an upload flag when an
   * upload has not started or has failed.
   */
  private final String requestTypeKey = "requestType";
  /**
   * Intent extra key carrying the row's istroop value to the preview activity.
   */
  private final String curTypeKey = "curType";
  /**
   * Gap in seconds between consecutive message times above which refreshTimeHeaders opens a new
   * time section.
   */
  private final int timeInterval = 60;
  /**
   * Pixel padding reached by voice clips of 60 seconds or more; calcPttPadding scales shorter
   * clips toward it.
   */
  private final int bubbleMaxWidth;
  /**
   * Base compound-drawable padding in pixels for voice bubbles; calcPttPadding adds it for
   * durations of 1 to 59 seconds, and received voice rows that are not yet local use it alone.
   */
  private final int paddingSmall;
  /**
   * Left padding, in pixels, applied to sent voice buttons whenever their bubble is laid out with
   * a duration.
   */
  private final int paddingLeft;
  /**
   * Right padding, in pixels, applied together with paddingLeft on sent voice buttons.
   */
  private final int paddingRight;
  /**
   * While true, getMessageText returns the raw msg column without caching, and getItemViewType
   * recomputes every row without storing the result.
   */
  public boolean cacheInvalid;
  /**
   * Mirrors the last value passed to setTranscriptMode2, starting out pinned to the bottom.
   */
  public boolean transcriptBottom = true;
  public Activity activity;
  public QQApplication app;
  /**
   * One animated drawable shared by every sent-voice row, set as the right compound drawable of
   * the playing row's button; startPttAnimation and showPttIdle start and stop it.
   */
  public AnimationDrawable pttPlayingLeft = null;
  /**
   * One animated drawable shared by received-voice rows, set as the left compound drawable of the
   * button whose path the activity reports as playing.
   */
  public AnimationDrawable pttPlayingRight = null;
  /**
   * Maps a message id (cursor column 0) to its time in seconds, for messages that open a time
   * section; bindTimeHeader shows a header only for ids found here.
   */
  public HashMap timeStampCache;
  /**
   * Message id to the display text built by getMessageText; emptied by invalidateCache.
   */
  HashMap textCache = new HashMap();
  /**
   * Message id to the computed view type; emptied by invalidateCache.
   */
  HashMap viewTypeCache = new HashMap();
  /**
   * newView sets this object's newView flag on every inflation.
   */
  Profile profile = new Profile();
  /**
   * Raw offset of the default time zone in milliseconds. Each constructor call refreshes it, and
   * getMessageDateTime adds it to epoch times before dividing them into days.
   */
  private static int timeOffset;
  /**
   * Intrinsic height of a placeholder drawable, used with defaultImageWidth as the minimum size of
   * a received picture's image view while the file is not local.
   */
  private final int defaultImageHeight;
  private final int defaultImageWidth;
  private Handler handler;
  private LayoutInflater inflater;
  /**
   * Asynchronous query helper created around this adapter; loadMessages sends its message query
   * through it.
   */
  private MessageQueryHandler queryHandler;
  /**
   * Display density, used to turn dp amounts into pixels for bubble widths, paddings and
   * text-width limits.
   */
  private float density;
  private int screenWidth;
  private static final int MSG_TIME_TROOP_INTERVAL = 180;
  private static final int MSG_TIME_FRINED_INTERVAL = 60;

  // Item layouts, indexed by view type.
  final static int[] xmls = {
      2130903061,
      2130903064,
      2130903059,
      2130903062,
      2130903060,
      2130903063,
      2130903066,
      2130903066,
      2130903058,
      2130903065
  };

  /**
   * Static buffer reused by every getMessageDateTime call and reset at the start of each call, so
   * calls from different threads must not overlap.
   */
  private static StringBuffer dateStrBuf = new StringBuffer();

  /**
   * Static calendar in the default time zone, reused by getMessageDateTime to read hour, minute,
   * month and day of a timestamp.
   */
  private static Calendar stampCal = Calendar.getInstance();

  /**
   * The activity must have the app's application class as its application context. Binding also
   * casts it to ChatWindowActivity and casts its parent to ActivityGroup, so it must be that
   * activity.
   */
  public ChatMessageListAdapter(Activity activity, Handler handler) {
    // Starts with no cursor and with auto-requery off; rows appear only after changeCursor
    // receives a non-null cursor.
    super(activity, null, false);
    inflater = (LayoutInflater) activity
        .getSystemService("layout_inflater");
    // The query handler needs both this adapter and the activity.
    this.queryHandler = new MessageQueryHandler(this, activity);
    timeStampCache = new HashMap();
    this.activity = activity;
    this.handler = handler;
    density = activity.getResources().getDisplayMetrics().density;
    // Updated on every construction, although the field is static and shared by all adapters.
    timeOffset = TimeZone.getDefault().getRawOffset();
    QLog.d("gene2", "mDensity = " + density);
    // Only the maximum bubble width differs between branches (100 dp below density 1, 120 dp
    // otherwise); the three paddings use the same dp values. Example at density 1.5: width 180 px,
    // paddingSmall 51, left 24, right 36.
    if (density < 1) {
      bubbleMaxWidth = (int) (100 * density);
      paddingSmall = (int) (34 * density);
      paddingLeft = (int) (16 * density);
      paddingRight = (int) (24 * density);
    } else {
      bubbleMaxWidth = (int) (120 * density);
      paddingSmall = (int) (34 * density);
      paddingLeft = (int) (16 * density);
      paddingRight = (int) (24 * density);
    }
    app = ((QQApplication) activity.getApplicationContext());
    // Both dimensions are read from the same placeholder drawable; they size received pictures
    // that are still remote.
    defaultImageWidth = this.activity.getResources().getDrawable(2130837551).getIntrinsicWidth();
    defaultImageHeight = this.activity.getResources().getDrawable(2130837551).getIntrinsicHeight();
    screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
    // Both animations are loaded once here and reused for every voice row, so only one row per
    // side can show the playing state.
    pttPlayingLeft = (AnimationDrawable) this.activity.getResources().getDrawable(2130968584);
    pttPlayingRight = (AnimationDrawable) this.activity.getResources().getDrawable(2130968594);
  }

  /**
   * A null cursor is ignored, so the rows already shown stay in place.
   */
  @Override
  public void changeCursor(Cursor cursor) {
    if (cursor != null) {
      // Make sure the previous cursor is deactivated.
      if (getCursor() != null)
        getCursor().deactivate();

      // CursorAdapter.changeCursor swaps in the new cursor; notifyDataSetChanged then makes the
      // list rebind all visible rows.
      super.changeCursor(cursor);
      notifyDataSetChanged();
    }
  }

  /**
   * Empties both caches and sets cacheInvalid; from then on the caches are bypassed rather than
   * refilled, so getMessageText returns raw column text.
   */
  public final void invalidateCache() {
    textCache.clear();
    viewTypeCache.clear();

    // Anything that requires getMessageText() needs to be
    // careful since the cache might be stale.
    cacheInvalid = true;
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    View view;

    profile.newView = true;
    // The cursor already sits on the row being created; getItemViewType moves it to that same
    // position, so bindView still sees the right row.
    final int position = cursor.getPosition();
    int viewType = getItemViewType(position);
    // The view type indexes xmls directly, so every value getItemViewType returns must be below
    // its length of 10.
    view = inflater.inflate(xmls[viewType], parent, false);

    return view;
  }

  /**
   * With doTrim false, or while cacheInvalid is set, this returns the raw msg column, which may be
   * null. Otherwise it returns cached text by message id, or builds the text, stores it and
   * returns it.
   */
  private CharSequence getMessageText(Cursor cursor, boolean doTrim) {
    CharSequence rtStr;

    boolean hitCache = false;
    if (doTrim && !cacheInvalid) {
      // Column 0 is the message id used as the key of every per-row cache in this adapter.
      int msgID = cursor.getInt(0);
      hitCache = textCache.containsKey(msgID);
      if (hitCache) {
        rtStr = (CharSequence) textCache.get(msgID);
      } else {
        String msg = cursor.getString(cursor.getColumnIndex("msg"));
        // Null or empty text yields "" and is not cached, so it is checked again on each call.
        if (msg == null || msg.equals("")) {
          rtStr = "";
        } else {
          // Text containing character code 20 goes through the emoticon code conversion and
          // becomes a spanned sequence sized with the screen density.
          if (msg.indexOf(20) != -1) {
            String msgWithEmoCode = EmoWindow.EmoCode2Symbol(msg);
            rtStr = EmoWindow.toShownEmoSpanMsg(this.activity, this.density, msgWithEmoCode.trim());
          } else if (msg.charAt(0) != 22) {
            rtStr = msg.trim();
            // Whitespace-only text becomes a single space, so a non-empty msg column never yields
            // an empty display string.
            if (rtStr.length() == 0)
              rtStr = " ";
          } else {
            rtStr = msg;
          }
          // Cached after any of the three conversions; a later invalidateCache is the only shown
          // way to drop the entry.
          textCache.put(msgID, rtStr);
        }
      }
    } else {
      rtStr = cursor.getString(cursor.getColumnIndex("msg"));
    }

    return rtStr;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    cursor.getInt(0);
    cursor.getInt(cursor.getColumnIndex("istroop"));
    cursor.getInt(cursor.getColumnIndex("issend"));

    // The type comes from viewTypeCache when possible; computing it also repositions the cursor on
    // the same row.
    switch (getItemViewType(cursor.getPosition())) {
      // received text
      case 0: {
        CharSequence message = this.getMessageText(cursor, true);

        TextView tv = (TextView) view.findViewById(2131558537);
        RelativeLayout senderLayout = (RelativeLayout) view.findViewById(2131558545);
        TextView content = (TextView) view.findViewById(2131558534);
        ImageView sendImage = (ImageView) view.findViewById(2131558530);
        TextView timestamp = (TextView) view.findViewById(2131558528);

        String senderuin = cursor.getString(cursor.getColumnIndex("senderuin"));
        ImageView sendrimage = (ImageView) view.findViewById(2131558543);
        short faceid = cursor.getShort(cursor.getColumnIndex("faceid"));

        sendrimage.setVisibility(8);
        content.setOnClickListener(null);
        cursor.getLong(0);
        cursor.getString(cursor.getColumnIndex("frienduin"));
        int msgType = cursor.getInt(cursor.getColumnIndex("istroop"));

        if (senderLayout != null) {
          senderLayout.setVisibility(0);
        }

        // The activity serves as the context-menu listener, and the displayed text itself is set
        // as the view's tag.
        content.setOnCreateContextMenuListener(this.activity);
        content.setTag(message);

        content.setText(message);
        content.setBackgroundResource(2130837535);

        // istroop 1 shows the troop nickname; 2000 shows the name column, or mId when name is null
        // or empty; any other value hides the sender line.
        if (msgType == 1) {
          showTroopMember(tv, senderuin, cursor, sendImage);
        } else if (msgType == 2000) {
          String memberUin = cursor.getString(cursor.getColumnIndex("mId"));
          String memberName = cursor.getString(cursor.getColumnIndex("name"));
          tv.setText((memberName != null && !"".equals(memberName)) ? memberName : memberUin);
          tv.setVisibility(0);
        } else {
          tv.setVisibility(8);
        }

        bindTimeHeader(cursor, timestamp);
        // The avatar shows the sender's face and opens an AvatarClickListener built from the same
        // uin, troop index and face id.
        loadAvatar(msgType, faceid, sendImage, senderuin);
        break;
      }
      // sent text
      case 1: {
        CharSequence message = this.getMessageText(cursor, true);
        TextView sendFailMessage = (TextView) view.findViewById(2131558554);
        int extraflag = cursor.getShort(cursor.getColumnIndex("extraflag"));
        // The send-fail state is one bit of the extraflag column tested against
        // MessageRecordInfo.EXTRA_FLAG_SEND_FAIL.
        boolean sendFailFlag = (extraflag & MessageRecordInfo.EXTRA_FLAG_SEND_FAIL) != 0;
        // Maximum text width is the screen width minus 120 dp on failure, or 70 dp otherwise.
        // Example, 480 px at density 1.5: failed gives 480 − 180 = 300 px, sent gives 480 − 105 =
        // 375 px.
        final int padding = sendFailFlag ? 120 : 70;
        sendFailMessage.setMaxWidth((int) (context.getResources().getDisplayMetrics().widthPixels - padding * this.density));
        TextView timeHeader = (TextView) view.findViewById(2131558546);

        ImageView sendImage = (ImageView) view.findViewById(2131558530);
        short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));

        sendFailMessage.setOnCreateContextMenuListener(this.activity);
        sendFailMessage.setTag(message);
        sendFailMessage.setText(message);
        sendFailMessage.setBackgroundResource(2130837538);

        final String copyMsg = message.toString();
        if (sendFailFlag) {
          ImageView failView = (ImageView) view.findViewById(2131558522);
          failView.setVisibility(View.VISIBLE);
          failView.setOnClickListener(this);
          // The fail icon is routed to onClick with a TextCopyTag made from the message text;
          // onClick runs that tag only if it is a Runnable.
          failView.setTag(new TextCopyTag(this, copyMsg));
        } else {
          ImageView failView = (ImageView) view.findViewById(2131558522);
          failView.setVisibility(View.GONE);
        }

        bindTimeHeader(cursor, timeHeader);
        // Sent text uses the own uin and troop index 0 for the avatar, whatever the row's istroop.
        loadAvatar(0, faceId, sendImage, app.selfUin);
        break;
      }
      // received picture
      case 2: {
        CharSequence message = getMessageText(cursor, false);
        TextView timeHeader = (TextView) view.findViewById(2131558528);
        ImageView sendrImage = (ImageView) view.findViewById(2131558530);
        TextView senderNick = (TextView) view.findViewById(2131558537);
        View sendImageStub = view.findViewById(2131558538);
        ImageView rImage = (ImageView) view.findViewById(2131558539);
        rImage.setVisibility(View.VISIBLE);
        ProgressBar rProgressBar = (ProgressBar) view.findViewById(2131558540);
        rProgressBar.setVisibility(View.GONE);
        long _id = cursor.getLong(0);
        String friendUin = cursor.getString(cursor.getColumnIndex("frienduin"));
        int istroop = cursor.getInt(cursor.getColumnIndex("istroop"));
        String sender = cursor.getString(cursor.getColumnIndex("senderuin"));
        short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));
        // Field 0 is the file path or remote key used below; field 1 becomes the uuid for friend
        // and group download tasks.
        String[] data = TransfileUtile.analysisTransFileProtocolData((String) message);
        String m = data[0];
        // Every media row tags its root view with path + friend uin + message id in this same
        // format.
        view.setTag(m + friendUin + _id);
        // The tap target's first tag is this preview Intent; the branches below add a request type
        // or replace the tag with a download task.
        Intent action = (new Intent(this.activity, PhotoPreview.class))
            .putExtra(this.curTypeKey, istroop).putExtra("url", m)
            .putExtra("_id", _id).putExtra("friendUin", friendUin);
        sendImageStub.setTag(action);
        // A path under SDCARD_PATH counts as downloaded: the thumbnail is shown and a tap opens
        // the preview with request type 6 and the file URI. If no thumbnail drawable is found, a
        // fallback image is shown and tapping is turned off.
        if (m.startsWith(AppConstants.SDCARD_PATH)) {
          sendImageStub.setOnClickListener(this);
          rImage.setMinimumWidth(0);
          rImage.setMinimumHeight(0);

          Uri mUri = Uri.parse(m);
          String thumPath = ImageUtil.getThumbPath(context, mUri);
          Drawable dr = this.app.getDrawable(Uri.parse(thumPath));
          QLog.v("pic", "drawable: " + dr);
          if (dr == null) {
            dr = this.activity.getResources().getDrawable(2130837550);
            sendImageStub.setOnClickListener(null);
          }
          rImage.setImageDrawable(dr);
          rImage.setVisibility(View.VISIBLE);
          action.putExtra(this.requestTypeKey, 6)
              .setData(mUri);
        } else {
          // Otherwise the picture is remote: request type 5, and what is shown depends on the
          // transfer manager's status for the (friend uin, path, id) triple.
          action.putExtra(requestTypeKey, 5);
          int status = this.app.getTransferManager().getTransferStatus(friendUin, m, _id);

          rImage.setVisibility(View.GONE);
          // While remote, the image starts hidden and empty, with its minimum size taken from the
          // placeholder drawable.
          rImage.setMinimumWidth(this.defaultImageWidth);
          rImage.setMinimumHeight(this.defaultImageHeight);
          rImage.setImageDrawable(null);
          sendImageStub.setOnClickListener(this);

          QLog.v("pic", "status: " + status);
          switch (status) {
            // For -1, 2004 and 2005 a placeholder is shown (one image for -1, another for 2004 and
            // 2005). The tag becomes a download task chosen by istroop: 1 troop, 0 friend, 2000 or
            // 1001 group. Any other istroop leaves a null tag, so taps do nothing.
            case -1:
            case 2004:
            case 2005: {
              rImage.setImageResource(status == -1 ? 2130837551 : 2130837552);
              rImage.setVisibility(View.VISIBLE);

              Runnable downloadTask = null;
              if (istroop == 1) {
                downloadTask = new TroopPicDownloadTask(this, rProgressBar,
                    friendUin, m, _id, sendImageStub, action, rImage);
              } else if (istroop == 0) {
                String uuid = data[1];
                downloadTask = new FriendPicDownloadTask(this, rProgressBar,
                    friendUin, m, uuid, _id, sendImageStub, action, rImage);
              } else if (istroop == 2000 || istroop == 1001) {
                String uuid = data[1];
                downloadTask = new GroupPicDownloadTask(this, rProgressBar,
                    friendUin, istroop, m, uuid, _id, sendImageStub, action, rImage);
              }

              sendImageStub.setOnClickListener(this);
              // Replaces the preview Intent set earlier, so a tap runs the download task instead
              // of opening the preview.
              sendImageStub.setTag(downloadTask);

              // The download starts on its own only for status -1, and only when getConnInfo()
              // returns 1 or the boolean preference is on; calling onClick here runs the task
              // during binding.
              final boolean isWifiConnected = BaseApplication.getConnInfo() == 1;
              final boolean autoDownloadWhenWifi = PreferenceManager.getDefaultSharedPreferences(
                      activity).getBoolean(activity.getString(2131361947), false);
              if (isWifiConnected || autoDownloadWhenWifi) {
                if (status == -1) {
                  onClick(sendImageStub);
                }
              }
              break;
            }

            // For 2000 and 2001 the image is hidden and an empty progress bar is shown.
            case 2000:
            case 2001: {
              rImage.setVisibility(View.GONE);

              rProgressBar.setVisibility(View.VISIBLE);
              rProgressBar.setProgress(0);
              break;
            }

            // Percent = transferred × 100 / total in long arithmetic, so large files do not
            // overflow int. Example: 30720 of 102400 bytes gives 30, which goes to both the bar
            // and the Intent.
            case 2002: {
              long currentValue = this.app.getTransferManager().getTransferredSize(friendUin, m, _id);
              long totalValue = this.app.getTransferManager().getTotalSize(friendUin, m, _id);
              int currentProgress = (int) ((currentValue * 100) / totalValue);
              rImage.setVisibility(View.GONE);
              rProgressBar.setVisibility(View.VISIBLE);
              rProgressBar.setProgress(currentProgress);

              action.putExtra(this.requestTypeKey, 5)
                  .putExtra("url", m).putExtra("progress", currentProgress);
              break;
            }

            default:
              break;
          }

        }

        // Only troop rows (istroop 1) show a sender nickname on received pictures; the avatar
        // below still uses the sender uin.
        if (istroop == 1) {
          showTroopMember(senderNick, sender, cursor, sendrImage);
        } else {
          senderNick.setVisibility(View.GONE);
        }

        bindTimeHeader(cursor, timeHeader);
        loadAvatar(istroop, faceId, sendrImage, sender);
        break;
      }
      // sent picture
      case 3: {
        CharSequence message = getMessageText(cursor, false);
        TextView timeHeaderText = (TextView) view.findViewById(2131558546);
        ImageView sendImage = (ImageView) view.findViewById(2131558548);
        sendImage.setVisibility(View.VISIBLE);
        ImageView headImageView = (ImageView) view.findViewById(2131558530);
        ProgressBar statusFrame = (ProgressBar) view.findViewById(2131558549);
        statusFrame.setProgress(0);

        ImageView sendFailImage = (ImageView) view.findViewById(2131558522);
        sendFailImage.setVisibility(View.GONE);

        View clickLayout = view.findViewById(2131558547);
        clickLayout.setTag(null);
        // Context menu and tag are reset first because recycled views keep the settings of a
        // failed upload from an earlier row.
        clickLayout.setOnCreateContextMenuListener(null);
        clickLayout.setOnClickListener(this);

        long msgId = cursor.getLong(0);
        String frienduin = cursor.getString(cursor.getColumnIndex("frienduin"));
        int isTroopMessage = cursor.getInt(cursor.getColumnIndex("istroop"));
        int msgtime = cursor.getInt(cursor.getColumnIndex("time"));
        short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));

        // Field 1 is read as a long, with null treated as 0; a value above 0 skips the
        // transfer-status branch and the picture counts as sent.
        String[] datas = TransfileUtile.analysisTransFileProtocolData((String) message);

        long fileTag = 0;
        if (datas != null && datas.length > 1) {
          fileTag = Long.parseLong(datas[1] == null ? "0" : datas[1]);
        }

        String filename = datas[0];
        view.setTag(filename + frienduin + msgId);
        Uri mUri = Uri.parse(filename);
        String thumPath = ImageUtil.getThumbPath(context, mUri);
        // With no thumbnail, a fallback image is shown and the tap target gets no listener.
        Drawable dr = this.app.getDrawable(Uri.parse(thumPath));
        if (dr == null) {
          dr = this.activity.getResources().getDrawable(2130837550);
          clickLayout.setOnClickListener(null);
        }

        sendImage.setImageDrawable(dr);

        Intent action = (new Intent(this.activity, PhotoPreview.class))
            .putExtra(this.curTypeKey, isTroopMessage).setData(mUri)
            .putExtra("_id", msgId).putExtra("url", filename)
            .putExtra("friendUin", frienduin).putExtra("type", isTroopMessage)
            .putExtra("filePath", ImageUtil.getRealPathFromContentURI(this.activity, mUri))
            .putExtra("fileId", msgId);

        // Upload state is shown only while fileTag is 0 or less and the transfer manager still
        // holds a task for this file. Otherwise the row is treated as sent, with request type 8
        // and no progress bar.
        if (fileTag <= 0 && this.app.getTransferManager().getTransferTask(
            frienduin, filename, msgId) != null) {
          int status = this.app.getTransferManager().getTransferStatus(
              frienduin, filename, msgId);

          // Request type 7 is the default while a task exists. Statuses -1, 1004 and 1005 change
          // it to 9 with the upload extra, which makes onClick use request code 4 instead of 101.
          action.putExtra(this.requestTypeKey, 7)
              .putExtra("url", filename);
          statusFrame.setVisibility(View.VISIBLE);
          switch (status) {
            case -1: {
              action.putExtra(this.requestTypeKey, 9);
              action.putExtra("upload", true);
              break;
            }
            case 1000:
            case 1001:
              statusFrame.setVisibility(View.VISIBLE);
              statusFrame.setProgress(0);
              break;
            // Same percent formula as received pictures: transferred × 100 / total.
            case 1002: {
              long current = this.app.getTransferManager().getTransferredSize(frienduin, filename, msgId);
              long total = this.app.getTransferManager().getTotalSize(frienduin, filename, msgId);
              int progress = (int) ((current * 100) / total);
              statusFrame.setProgress(progress);
              action.putExtra("progress", progress);
              break;
            }
            case 1003:
              statusFrame.setVisibility(View.GONE);
              break;
            // For 1004 and 1005 the tap target also gets the activity's context menu, and the fail
            // icon gets an UploadRetryListener tag built from the URI, friend uin and istroop.
            case 1004:
            case 1005: {
              clickLayout.setTag(action);
              clickLayout.setOnCreateContextMenuListener(this.activity);

              action.putExtra(this.requestTypeKey, 9);
              action.putExtra("upload", true);

              sendFailImage.setVisibility(View.VISIBLE);
              statusFrame.setVisibility(View.GONE);
              sendFailImage.setOnClickListener(this);
              sendFailImage.setTag(new UploadRetryListener(this, mUri, frienduin, isTroopMessage));
              break;
            }
            default:
              break;
          }
        } else {
          action.putExtra(this.requestTypeKey, 8);
          statusFrame.setVisibility(View.GONE);
        }

        // The tap target's tag ends as the Intent in every branch, including the failure branch
        // that already set it.
        clickLayout.setTag(action);

        // bindTimeHeader right after either replaces this text or hides the header.
        timeHeaderText.setText(getMessageDateTime(msgtime * 1000L, false));
        bindTimeHeader(cursor, timeHeaderText);
        // Sent pictures use the own uin and troop index 0 for the avatar.
        loadAvatar(0, faceId, headImageView, this.app.selfUin);
        break;
      }
      // received voice
      case 4: {
        CharSequence mess = this.getMessageText(cursor, false);

        TextView senderNick = (TextView) view.findViewById(2131558537);
        View sendImageStub = view.findViewById(2131558538);
        TextView timeHeader = (TextView) view.findViewById(2131558528);
        ImageView sendrImage = (ImageView) view.findViewById(2131558530);
        Button voicePlayingRightView = (Button) view.findViewById(2131558541);
        ImageView voicePlayingStatusSendLeft = (ImageView) view.findViewById(2131558542);
        ImageView voicePlayingStatusReceiveLeft = (ImageView) view.findViewById(2131558543);
        TextView voiceDuration = (TextView) view.findViewById(2131558544);

        voiceDuration.setText(null);
        long _id = cursor.getLong(0);

        String friendUin = cursor.getString(cursor.getColumnIndex("frienduin"));
        String sender = cursor.getString(cursor.getColumnIndex("senderuin"));
        int istroop = cursor.getInt(cursor.getColumnIndex("istroop"));
        short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));

        String[] value = TransfileUtile.analysisTransFileProtocolData((String) mess);
        String m = value[0];

        // Field 3, logged as isread, is 1 when missing and otherwise parsed with Integer.valueOf,
        // which throws on non-numeric text. A value of 0 shows the marker, queues a stream
        // autoplay task and may trigger autoplay below.
        int auth = -1;
        if (value.length < 4) {
          auth = 1;
        } else {
          auth = Integer.valueOf(value[3]);
        }

        view.setTag(m + friendUin + _id);
        Intent action = (new Intent(this.activity, PhotoPreview.class))
            .putExtra(this.curTypeKey, istroop).putExtra("url", m)
            .putExtra("_id", _id).putExtra("friendUin", friendUin);
        sendImageStub.setTag(action);
        if (m.startsWith(AppConstants.SDCARD_PATH)) {
          if (auth == 0) {
            // Only local voice files that are marked 0 register a stream autoplay task for this
            // friend, path, id and istroop.
            StreamDataManager.addStreamAutoPlayTask(friendUin, m, _id, istroop);
          }

          voicePlayingRightView.setVisibility(View.VISIBLE);
          // Duration comes from the AMR file and shows with a trailing double quote; for example,
          // 12 seconds shows as 12".
          int fileTime = Recorder.getAmrFilePlayTime(m);
          voiceDuration.setText(String.valueOf(fileTime) + "\"");
          voicePlayingRightView.setOnClickListener(this);
          int bublebg = calcPttPadding(fileTime);
          voicePlayingRightView.setCompoundDrawablePadding(bublebg);
          // If the activity reports this path as playing, the shared animation is attached and
          // restarted. Stopping first is what restarts it, because AnimationDrawable.start does
          // nothing while it is already running.
          if (((ChatWindowActivity) activity).isPlayingUrl(m)) {
            pttPlayingRight.setBounds(0, 0, pttPlayingRight.getMinimumWidth(), pttPlayingRight.getMinimumHeight());
            voicePlayingRightView
                .setCompoundDrawables(pttPlayingRight, null, null, null);
            pttPlayingRight.stop();
            pttPlayingRight.start();
          } else {
            Drawable voiceCliceRecvStuto2 = this.activity.getResources().getDrawable(2130838100);
            voiceCliceRecvStuto2.setBounds(0, 0, voiceCliceRecvStuto2.getMinimumWidth(), voiceCliceRecvStuto2.getMinimumHeight());
            voicePlayingRightView
                .setCompoundDrawables(voiceCliceRecvStuto2, null, null, null);
          }
          voicePlayingStatusSendLeft.clearAnimation();
          voicePlayingStatusSendLeft.setAnimation(null);
          voicePlayingStatusSendLeft.setVisibility(View.GONE);
          QLog.v("ptt", "isread: " + auth);
          if (auth == 0) {
            voicePlayingStatusReceiveLeft.setVisibility(View.VISIBLE);
            voicePlayingStatusReceiveLeft.setImageResource(2130838045);
          } else {
            voicePlayingStatusReceiveLeft.setVisibility(View.GONE);
          }

          // A tap runs this VoicePlayRunnable, which receives the path, both views, friend uin,
          // id, all parsed fields and istroop.
          voicePlayingRightView.setTag(new VoicePlayRunnable(this, m, voicePlayingRightView, voicePlayingStatusReceiveLeft,
              friendUin, _id, value, istroop));
          // getCurrentActivity tells whether the chat screen is the one in front of its
          // ActivityGroup parent.
          ActivityGroup threatActivity = (ActivityGroup) ((ChatWindowActivity) activity).getParent();
          Activity subActivity = threatActivity.getCurrentActivity();
          // Autoplay calls onClick directly only when all of these hold: marked 0, messages not
          // loading, the row is the cursor's last, not stopped, the chat screen is current, and
          // the static autoplay switch is on. bindView binds the cursor's current row, so isLast
          // selects the newest message.
          if (auth == 0 && !((ChatWindowActivity) activity).isMessageLoading()
              && getCursor().isLast() && !ChatWindowActivity.bStoped
              && subActivity instanceof ChatWindowActivity && ChatWindowActivity.bAutoPlay) {
            QLog.d("autoplay", "this.getCursor().getCount() = " + getCursor().getCount());
            QLog.d("autoplay", "this.getCursor().isLast() = " + getCursor().isLast());

            QLog.d("autoplay", "parent: " + threatActivity.getClass());
            QLog.d("autoplay", "curActivty: " + subActivity.getClass());
            QLog.d("autoplay", "mContext isStop: " + ChatWindowActivity.bStoped);
            onClick(voicePlayingRightView);
          }
        } else {
          // Remote voice: request type 5, no duration text, no compound drawable and only the base
          // padding until the file is local.
          action.putExtra(this.requestTypeKey, 5);

          int status = this.app.getTransferManager()
              .getTransferStatus(friendUin, m, _id);

          voicePlayingRightView.setVisibility(View.VISIBLE);
          voiceDuration.setText(null);
          voicePlayingRightView.setCompoundDrawables(null, null, null, null);
          voicePlayingRightView.setCompoundDrawablePadding(paddingSmall);

          voicePlayingRightView.setOnClickListener(this);
          QLog.v("aaa", "status:" + status);
          switch (status) {
            // For these statuses the tag becomes a PicDownloadRunnable with field 1 as uuid. 2004
            // and 2005 show an indicator; -1 hides it and starts the download at once through
            // onClick, with no network or preference check, unlike pictures.
            case -1:
            case 2004:
            case 2005: {
              voicePlayingStatusSendLeft.clearAnimation();
              voicePlayingStatusSendLeft.setAnimation(null);
              voicePlayingStatusSendLeft.setVisibility(View.GONE);

              Runnable voicePlayRun = null;
              String uuid = value[1];
              voicePlayRun = new PicDownloadRunnable(this, istroop, friendUin,
                  m, uuid, _id);
              if (status != -1) {
                voicePlayingStatusReceiveLeft.setVisibility(View.VISIBLE);
                voicePlayingStatusReceiveLeft.setImageResource(2130838110);
              } else {
                voicePlayingStatusReceiveLeft.setVisibility(View.GONE);
              }

              voicePlayingRightView.setTag(voicePlayRun);

              PreferenceManager.getDefaultSharedPreferences(this.activity);
              if (status == -1) {
                this.onClick(voicePlayingRightView);
              }
              break;
            }
            // For 2000 and 2001 a status icon is shown with the repeating fade animation from
            // startBlinkAnimation.
            case 2000:
            case 2001: {
              voicePlayingStatusSendLeft.setVisibility(View.VISIBLE);
              startBlinkAnimation(voicePlayingStatusSendLeft);
              break;
            }
            default:
              break;
          }
        }

        if (istroop == 1) {
          showTroopMember(senderNick, sender, cursor, sendrImage);
        } else {
          senderNick.setVisibility(View.GONE);
        }

        bindTimeHeader(cursor, timeHeader);
        loadAvatar(istroop, faceId, sendrImage, sender);
        break;
      }
      // sent voice
      case 5: {
        CharSequence mess = this.getMessageText(cursor, false);

        view.findViewById(2131558547);
        TextView timeHeaderText = (TextView) view.findViewById(2131558546);
        // The header is hidden first because the -2 branch below leaves the case before
        // bindTimeHeader runs.
        timeHeaderText.setVisibility(View.GONE);
        Button voiceClickStuto = (Button) view.findViewById(2131558550);
        ImageView voicePlayingStatusSendRight = (ImageView) view.findViewById(2131558551);
        TextView voiceDuration = (TextView) view.findViewById(2131558552);
        ImageView sendFailImage = (ImageView) view.findViewById(2131558522);
        sendFailImage.setVisibility(View.GONE);
        ImageView sendImage = (ImageView) view.findViewById(2131558530);
        voiceDuration.setText(null);
        voiceClickStuto.setCompoundDrawables(null, null, null, null);
        long _id = cursor.getLong(0);
        QLog.v("gene2", "_id = " + _id);

        String frienduin = cursor.getString(cursor.getColumnIndex("frienduin"));
        int isTroopMessage = cursor.getInt(cursor.getColumnIndex("istroop"));
        loadAvatar(isTroopMessage, cursor.getShort(cursor.getColumnIndex("faceid")), sendImage, app.selfUin);
        String filePath = (String) mess;
        QLog.v("gene2", "str: " + filePath);
        String[] value = TransfileUtile.analysisTransFileProtocolData(filePath);
        String m = value[0];
        view.setTag(m + frienduin + _id);
        QLog.v("gene2", "url =  " + m + "------friendUin = " + frienduin + "------_id = " + _id);
        // Field 1 is read as a long (null counts as 0). -2 and -3 select special displays; other
        // values of 0 or less go to transfer-state handling when a task exists.
        long tag = 0;
        if (value != null && value.length > 1) {
          tag = Long.parseLong(value[1] == null ? "0" : value[1]);
        }
        Uri mUri = Uri.parse(m);
        QLog.v("gene2", "uri =  " + mUri);
        voiceClickStuto.setVisibility(View.VISIBLE);
        Intent action = (new Intent(this.activity, PhotoPreview.class))
            .putExtra(this.curTypeKey, isTroopMessage).setData(mUri)
            .putExtra("_id", _id).putExtra("url", m).putExtra("friendUin", frienduin)
            .putExtra("type", isTroopMessage).putExtra("filePath", ImageUtil.getRealPathFromContentURI(this.activity, mUri))
            .putExtra("fileId", _id);
        QLog.v("gene2", "fileSize =  " + tag);
        // For -2 only the blinking indicator is shown, and the case ends here, before the
        // VoiceClickTag and the time header are set.
        if (tag == -2) {
          voicePlayingStatusSendRight.setVisibility(View.VISIBLE);
          startBlinkAnimation(voicePlayingStatusSendRight);
          break;
        }
        // For -3 the idle voice bubble with its duration is shown and made clickable, the same
        // display as a finished upload.
        if (tag == -3) {
          QLog.d("gene", "11111111111111");
          int fileTime = Recorder.getAmrFilePlayTime(m);
          int bublebg = calcPttPadding(fileTime);

          int left = this.paddingLeft;
          int top = voiceClickStuto.getPaddingTop();
          int right = this.paddingRight;
          int bottom = voiceClickStuto.getPaddingBottom();

          Drawable voiceCliceSendStuto = this.activity.getResources().getDrawable(2130838103);
          voiceCliceSendStuto.setBounds(0, 0, voiceCliceSendStuto.getMinimumWidth(), voiceCliceSendStuto.getMinimumHeight());
          voiceClickStuto.setCompoundDrawables(null, null, voiceCliceSendStuto, null);
          voiceClickStuto.setCompoundDrawablePadding(bublebg);
          voiceClickStuto.setPadding(left, top, right, bottom);
          voiceDuration.setText(String.valueOf(fileTime) + "\"");
          voiceClickStuto.setOnCreateContextMenuListener(null);
          voiceClickStuto.setOnClickListener(this);
          voicePlayingStatusSendRight.clearAnimation();
          voicePlayingStatusSendRight.setAnimation(null);
          voicePlayingStatusSendRight.setVisibility(View.GONE);
        } else if (tag <= 0 && this.app.getTransferManager().getTransferTask(
            frienduin, m, _id) != null) {
          // Request type 7 is the default while a task exists; -1, 1004 and 1005 switch it to 9
          // with the upload extra.
          int status = this.app.getTransferManager().getTransferStatus(
              frienduin, m, _id);
          action.putExtra(this.requestTypeKey, 7)
              .putExtra("url", m);

          QLog.v("gene", "status =  " + status);
          switch (status) {
            case -1: {
              action.putExtra(this.requestTypeKey, 9);
              action.putExtra("upload", true);
              break;
            }
            // For 1003 the idle bubble with duration is shown and the status icon's animation is
            // cleared.
            case 1003: {
              voicePlayingStatusSendRight.setVisibility(View.GONE);
              voicePlayingStatusSendRight.clearAnimation();
              voicePlayingStatusSendRight.setAnimation(null);
              int fileTime = Recorder.getAmrFilePlayTime(m);
              int bublebg = calcPttPadding(fileTime);

              int left = this.paddingLeft;
              int top = voiceClickStuto.getPaddingTop();
              int right = this.paddingRight;
              int bottom = voiceClickStuto.getPaddingBottom();

              Drawable voiceCliceSendStuto = this.activity.getResources().getDrawable(2130838103);
              voiceCliceSendStuto.setBounds(0, 0, voiceCliceSendStuto.getMinimumWidth(), voiceCliceSendStuto.getMinimumHeight());
              voiceClickStuto.setCompoundDrawables(null, null, voiceCliceSendStuto, null);
              voiceClickStuto.setCompoundDrawablePadding(bublebg);
              voiceClickStuto.setPadding(left, top, right, bottom);
              voiceDuration.setText(String.valueOf(fileTime) + "\"");
              voiceClickStuto.setOnCreateContextMenuListener(null);
              voiceClickStuto.setOnClickListener(this);
              break;
            }
            // For 1004 and 1005 the bubble gets no duration text; the fail icon gets a
            // VideoRetryListener tag and the button gets the context menu. The Intent is stored
            // under a keyed tag, so the VoiceClickTag set later as the plain tag does not replace
            // it.
            case 1004:
            case 1005: {
              int bublebg = calcPttPadding(Recorder.getAmrFilePlayTime(m));

              int left = this.paddingLeft;
              int top = voiceClickStuto.getPaddingTop();
              int right = this.paddingRight;
              int bottom = voiceClickStuto.getPaddingBottom();

              Drawable voiceCliceSendStuto = this.activity.getResources().getDrawable(2130838103);
              voiceCliceSendStuto.setBounds(0, 0, voiceCliceSendStuto.getMinimumWidth(), voiceCliceSendStuto.getMinimumHeight());
              voiceClickStuto.setCompoundDrawables(null, null, voiceCliceSendStuto, null);
              voiceClickStuto.setCompoundDrawablePadding(bublebg);
              voiceClickStuto.setPadding(left, top, right, bottom);
              voiceClickStuto.setOnClickListener(this);
              voiceClickStuto.setTag(2131559117, action);
              voiceClickStuto.setOnCreateContextMenuListener(this.activity);

              voicePlayingStatusSendRight.setVisibility(View.GONE);
              voicePlayingStatusSendRight.clearAnimation();
              voicePlayingStatusSendRight.setAnimation(null);
              sendFailImage.setVisibility(View.VISIBLE);
              sendFailImage.setOnClickListener(this);
              sendFailImage.setTag(new VideoRetryListener(this, mUri, isTroopMessage));
              action.putExtra(this.requestTypeKey, 9);
              action.putExtra("upload", true);
              break;
            }
            default:
              break;
          }
        } else {
          // A finished upload gets request type 8; the shared animation is attached if the
          // activity reports this path as playing, otherwise the idle drawable.
          action.putExtra(this.requestTypeKey, 8)
              .putExtra("url", m);
          int fileTime = Recorder.getAmrFilePlayTime(m);
          int bublebg = calcPttPadding(fileTime);
          int left = this.paddingLeft;
          int top = voiceClickStuto.getPaddingTop();
          int right = this.paddingRight;
          int bottom = voiceClickStuto.getPaddingBottom();
          if (((ChatWindowActivity) activity).isPlayingUrl(m)) {
            pttPlayingLeft.setBounds(0, 0, pttPlayingLeft.getMinimumWidth(), pttPlayingLeft.getMinimumHeight());
            voiceClickStuto.setCompoundDrawables(null, null, pttPlayingLeft, null);
            pttPlayingLeft.stop();
            pttPlayingLeft.start();
          } else {
            Drawable voiceCliceSendStuto = this.activity.getResources().getDrawable(2130838103);
            voiceCliceSendStuto.setBounds(0, 0, voiceCliceSendStuto.getMinimumWidth(), voiceCliceSendStuto.getMinimumHeight());
            voiceClickStuto.setCompoundDrawables(null, null, voiceCliceSendStuto, null);
          }
          voiceClickStuto.setCompoundDrawablePadding(bublebg);
          voiceClickStuto.setPadding(left, top, right, bottom);
          voiceDuration.setText(String.valueOf(fileTime) + "\"");
          voiceClickStuto.setOnCreateContextMenuListener(null);
          voiceClickStuto.setOnClickListener(this);
          voicePlayingStatusSendRight.clearAnimation();
          voicePlayingStatusSendRight.setAnimation(null);
          voicePlayingStatusSendRight.setVisibility(View.GONE);
        }
        // Set as the plain tag in every branch except -2; onClick runs it only if it is a
        // Runnable.
        voiceClickStuto.setTag(new VoiceClickTag(this, frienduin, m, _id, voiceClickStuto));
        bindTimeHeader(cursor, timeHeaderText);
        break;
      }
      // video
      case 6:
      // Both video view types only show the parsed path as text and the usual root tag; no click
      // handling is attached.
      case 7: {
        CharSequence mess = getMessageText(cursor, true);

        TextView file = (TextView) view.findViewById(2131558562);
        long _id = cursor.getLong(0);
        String friendUin = cursor.getString(cursor.getColumnIndex("frienduin"));
        String m = TransfileUtile.analysisTransFileProtocolData((String) mess)[0];
        view.setTag(m + friendUin + _id);
        file.setVisibility(View.VISIBLE);
        file.setText(m);

        break;
      }
      // friend request
      case 8: {
        this.getMessageText(cursor, true);

        LinearLayout requestLayout = (LinearLayout) view.findViewById(2131558527);
        ViewGroup rl = (ViewGroup) view.findViewById(2131558529);
        ImageView iconView = (ImageView) view.findViewById(2131558530);
        TextView nickView = (TextView) view.findViewById(2131558437);
        TextView nickName = (TextView) view.findViewById(2131558438);
        ImageView tipView = (ImageView) view.findViewById(2131558532);
        TextView cmmdView = (TextView) view.findViewById(2131558533);
        TextView cmmdMessage = (TextView) view.findViewById(2131558534);
        TextView timestamp = (TextView) view.findViewById(2131558528);
        final ImageView request_msg_red_icon = (ImageView) view.findViewById(2131558536);

        long msgId = cursor.getLong(0);
        String msg = cursor.getString(cursor.getColumnIndex("msg"));
        String frienduin = cursor.getString(cursor.getColumnIndex("senderuin"));
        int msgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));

        // The raw msg text is decoded with the sender uin and msgtype into the request fields
        // shown below.
        final AddFriendSystemMsg amsg = AddFriendSystemMsg.decode(msg, frienduin, msgtype);

        String senderName = cursor.getString(cursor.getColumnIndex("name"));

        nickName.setText(frienduin);
        bindTimeHeader(cursor, timestamp);
        short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));
        loadAvatar(0, faceId, iconView, frienduin);
        cmmdMessage.setText(StringUtil.trimUnreadableInFriendRequest(amsg.sMsg));
        // The extra message line shows only when sMsg is non-empty; its text is first passed
        // through StringUtil.trimUnreadableInFriendRequest.
        if (amsg.sMsg != null && !"".equals(amsg.sMsg)) {
          cmmdMessage.setVisibility(View.VISIBLE);
        } else {
          cmmdMessage.setVisibility(View.GONE);
        }
        // A leading run of 5 to 11 digits in the message is replaced by "Ta"; for example, "123456
        // wants to add you" becomes "Ta wants to add you".
        amsg.message = amsg.message.replaceAll("^[0-9]{5,11}", "Ta");
        cmmdView.setText(amsg.message);
        nickView.setText(senderName);
        // msgtype 188 shows the tip icon; 9, 187, 189, 190 and 191 hide it; any other value leaves
        // the icon as the recycled view had it.
        switch (msgtype) {
          case 9:
          case 187:
          case 189:
          case 190:
          case 191: {
            tipView.setVisibility(View.GONE);
            break;
          }
          case 188:
            tipView.setVisibility(View.VISIBLE);
            break;
          default:
            break;
        }
        // The red icon stays visible until the key sender uin + message id exists in the
        // preferences file named 9998; the click listener receives both the preferences and that
        // key.
        final SharedPreferences sp = activity.getSharedPreferences(String.valueOf(9998L), Context.MODE_PRIVATE);
        String enterId = frienduin + msgId;
        if (sp.contains(enterId)) {
          request_msg_red_icon.setVisibility(View.GONE);
        } else {
          request_msg_red_icon.setVisibility(View.VISIBLE);
        }
        if (amsg != null) {
          rl.setOnClickListener(
              new FriendRequestClickListener(this, msgtype, frienduin, amsg, sp, enterId));
          rl.setOnLongClickListener(new FriendRequestLongClickListener(this, msgId));
        }
        // Requests whose sender is 10000 hide the whole request layout; all others show it.
        if (frienduin.equals(String.valueOf(10000L))) {
          requestLayout.setVisibility(View.GONE);
        } else {
          requestLayout.setVisibility(View.VISIBLE);
        }
        break;
      }
      // system record
      case 9: {
        this.getMessageText(cursor, true);
        RelativeLayout r_layout = (RelativeLayout) view.findViewById(2131558555);
        TextView s_message = (TextView) view.findViewById(2131558416);
        RelativeLayout rl = (RelativeLayout) view.findViewById(2131558555);
        TextView textView = (TextView) view.findViewById(2131558558);
        TextView noticeMessage = (TextView) view.findViewById(2131558560);
        ImageView noticeImg = (ImageView) view.findViewById(2131558559);
        TextView timestamp = (TextView) view.findViewById(2131558556);
        int type = cursor.getInt(cursor.getColumnIndex("msgtype"));
        String message = cursor.getString(cursor.getColumnIndex("msg"));
        long msgtime = cursor.getInt(cursor.getColumnIndex("time"));
        long msgID = cursor.getLong(0);

        // The time column holds seconds, so it is multiplied by 1000 before formatting; this
        // header is always set, unlike bindTimeHeader rows.
        timestamp.setText(getMessageDateTime(msgtime * 1000L, false));
        rl.setOnLongClickListener(new RecordLongClickListener(this, msgID));

        // msgtype 9 shows the text plainly, 513 is parsed as an ad, and any other type hides the
        // whole layout.
        switch (type) {
          case 9:
            noticeImg.setVisibility(View.GONE);
            noticeMessage.setVisibility(View.GONE);
            s_message.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
            break;
          case 513: {
            ADMsg ad = ADParser.parseSingleAD(message);

            // Each ad part appears only when non-empty. The action text and image need a URL, and
            // the action text falls back to a string resource when buttonText is empty.
            if (ad.title.length() > 0) {
              s_message.setVisibility(View.VISIBLE);
              s_message.setText(ad.title);
            } else {
              s_message.setVisibility(View.GONE);
            }
            if (ad.body.length() > 0) {
              textView.setVisibility(View.VISIBLE);
              textView.setText(ad.body);
            } else {
              textView.setVisibility(View.GONE);
            }
            if (ad.url.length() > 0) {
              noticeMessage.setVisibility(View.VISIBLE);
              noticeImg.setVisibility(View.VISIBLE);
              if (ad.buttonText.length() > 0) {
                noticeMessage.setText(ad.buttonText);
              } else {
                noticeMessage.setText(context.getResources().getString(2131362712));
              }
              noticeMessage.setOnClickListener(new AdClickListener(this, ad, context));
              noticeImg.setOnClickListener(new AdButtonClickListener(this, ad, context));
            } else {
              noticeImg.setVisibility(View.GONE);
              noticeMessage.setVisibility(View.GONE);
            }
            QLog.v("wdc", "adMsg title:" + ad.title + "  body:" + ad.body + " url:" + ad.url + "button:" + ad.button);
            break;
          }
          default:
            r_layout.setVisibility(View.GONE);
            break;
        }
        break;
      }

      default:
        break;
    }
  }

  /**
   * Binds a system-record row: a timestamp that is always visible, a long-click listener that
   * receives the message id, then plain text for msgtype 9, an ad built by ADParser for 513, or a
   * hidden layout for other types.
   */
  private void bindAdMessage(Context context, View view, Cursor cursor) {
    RelativeLayout r_layout = (RelativeLayout) view.findViewById(2131558555);
    TextView s_message = (TextView) view.findViewById(2131558416);
    RelativeLayout rl = (RelativeLayout) view.findViewById(2131558555);
    TextView textView = (TextView) view.findViewById(2131558558);
    TextView noticeMessage = (TextView) view.findViewById(2131558560);
    ImageView noticeImg = (ImageView) view.findViewById(2131558559);
    TextView timestamp = (TextView) view.findViewById(2131558556);
    int type = cursor.getInt(cursor.getColumnIndex("msgtype"));
    String message = cursor.getString(cursor.getColumnIndex("msg"));
    long msgtime = cursor.getInt(cursor.getColumnIndex("time"));
    long msgID = cursor.getLong(0);

    timestamp.setText(getMessageDateTime(msgtime * 1000L, false));
    rl.setOnLongClickListener(new RecordLongClickListener(this, msgID));

    // As in bindView's system case, only types 9 and 513 keep the layout visible.
    switch (type) {
      case 9:
        noticeImg.setVisibility(View.GONE);
        noticeMessage.setVisibility(View.GONE);
        s_message.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(message);
        break;
      case 513: {
        ADMsg ad = ADParser.parseSingleAD(message);

        if (ad.title.length() > 0) {
          s_message.setVisibility(View.VISIBLE);
          s_message.setText(ad.title);
        } else {
          s_message.setVisibility(View.GONE);
        }
        if (ad.body.length() > 0) {

          textView.setVisibility(View.VISIBLE);
          textView.setText(ad.body);
        } else {
          textView.setVisibility(View.GONE);
        }
        if (ad.url.length() > 0) {

          noticeMessage.setVisibility(View.VISIBLE);

          noticeImg.setVisibility(View.VISIBLE);
          if (ad.buttonText.length() > 0) {
            noticeMessage.setText(ad.buttonText);
          } else {
            noticeMessage.setText(context.getResources()
                .getString(2131362712));
          }
          noticeMessage.setOnClickListener(new AdClickListener(this,
              ad, context));
          noticeImg.setOnClickListener(new AdButtonClickListener(this, ad,
              context));
        } else {

          noticeImg.setVisibility(View.GONE);
          noticeMessage.setVisibility(View.GONE);
        }
        QLog.v("wdc", "adMsg title:" + ad.title + "  body:" + ad.body +
            " url:" + ad.url + "button:" + ad.button);
        break;
      }
      default:
        r_layout.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Binds a friend-request row from the decoded AddFriendSystemMsg: names, avatar, message lines,
   * tip icon by msgtype, the red icon from the 9998 preferences file, and click and long-click
   * listeners.
   */
  private void bindFriendRequest(View view, Cursor cursor) {
    LinearLayout requestLayout = (LinearLayout) view.findViewById(2131558527);
    ViewGroup rl = (ViewGroup) view.findViewById(2131558529);
    ImageView iconView = (ImageView) view.findViewById(2131558530);
    TextView nickView = (TextView) view.findViewById(2131558437);
    TextView nickName = (TextView) view.findViewById(2131558438);
    ImageView tipView = (ImageView) view.findViewById(2131558532);
    TextView cmmdView = (TextView) view.findViewById(2131558533);
    TextView cmmdMessage = (TextView) view.findViewById(2131558534);
    TextView timestamp = (TextView) view.findViewById(2131558528);
    final ImageView request_msg_red_icon = (ImageView) view.findViewById(2131558536);

    long msgId = cursor.getLong(0);
    String msg = cursor.getString(cursor.getColumnIndex("msg"));
    String frienduin = cursor.getString(cursor.getColumnIndex("senderuin"));
    int msgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));

    final AddFriendSystemMsg amsg = AddFriendSystemMsg.decode(msg, frienduin, msgtype);

    String senderName = cursor.getString(cursor.getColumnIndex("name"));

    nickName.setText(frienduin);
    bindTimeHeader(cursor, timestamp);
    short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));
    loadAvatar(0, faceId, iconView, frienduin);
    cmmdMessage.setText(StringUtil.trimUnreadableInFriendRequest(amsg.sMsg));
    if (amsg.sMsg != null && !"".equals(amsg.sMsg)) {
      cmmdMessage.setVisibility(View.VISIBLE);
    } else {
      cmmdMessage.setVisibility(View.GONE);
    }
    // Leading 5 to 11 digits are replaced by "Ta" before the text is shown.
    amsg.message = amsg.message.replaceAll("^[0-9]{5,11}", "Ta");
    cmmdView.setText(amsg.message);
    nickView.setText(senderName);
    switch (msgtype) {
      case 9:
      case 187:
      case 189:
      case 190:
      case 191: {
        tipView.setVisibility(View.GONE);
        break;
      }
      case 188:
        tipView.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
    final SharedPreferences sp = activity.getSharedPreferences(String.valueOf(9998L), Context.MODE_PRIVATE);
    String enterId = frienduin + msgId;
    if (sp.contains(enterId)) {
      request_msg_red_icon.setVisibility(View.GONE);
    } else {
      request_msg_red_icon.setVisibility(View.VISIBLE);
    }
    if (amsg != null) {
      rl.setOnClickListener(new FriendRequestClickListener(this, msgtype, frienduin, amsg, sp, enterId));
      rl.setOnLongClickListener(new FriendRequestLongClickListener(this, msgId));
    }
    if (frienduin.equals(String.valueOf(10000L))) {
      requestLayout.setVisibility(View.GONE);
    } else {
      requestLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows field 0 of the parsed message as plain text and tags the root view with path + friend
   * uin + id, the same way the video case in bindView does.
   */
  private static void showVideoMsg(View mainHolderView, Cursor cursor, CharSequence message) {
    TextView fileTextView = (TextView) mainHolderView.findViewById(2131558562);
    long _id = cursor.getLong(0);
    String friendUin = cursor.getString(cursor.getColumnIndex("frienduin"));
    String filePath = TransfileUtile.analysisTransFileProtocolData((String) message)[0];
    mainHolderView.setTag(filePath + friendUin + _id);
    fileTextView.setVisibility(View.VISIBLE);
    fileTextView.setText(filePath);
  }

  /**
   * Binds a sent-voice row from the parsed message fields: field 1 as a long selects a blinking
   * state (-2), an idle bubble (-3), a transfer-status display, or the finished, playable state.
   */
  private void bindVoiceMessage(View mainHolderView, Cursor cursor, CharSequence message) {
    mainHolderView.findViewById(2131558547);
    TextView timeHeaderText = (TextView) mainHolderView
        .findViewById(2131558546);
    timeHeaderText.setVisibility(View.GONE);
    Button voiceClickStuto = (Button) mainHolderView
        .findViewById(2131558550);
    ImageView voicePlayingStatusSendRight = (ImageView) mainHolderView
        .findViewById(2131558551);
    TextView voiceDuration = (TextView) mainHolderView
        .findViewById(2131558552);
    ImageView sendFailImage = (ImageView) mainHolderView
        .findViewById(2131558522);
    sendFailImage.setVisibility(View.GONE);
    ImageView sendImage = (ImageView) mainHolderView
        .findViewById(2131558530);
    voiceDuration.setText(null);
    voiceClickStuto.setCompoundDrawables(null, null, null, null);
    long _id = cursor.getLong(0);
    QLog.v("gene2", "_id = " + _id);

    String frienduin = cursor.getString(cursor.getColumnIndex("frienduin"));
    int isTroopMessage = cursor.getInt(cursor.getColumnIndex("istroop"));
    loadAvatar(isTroopMessage, cursor.getShort(cursor.getColumnIndex("faceid")), sendImage, app.selfUin);
    String filePath = (String) message;
    QLog.v("gene2", "str: " + filePath);
    String[] value = TransfileUtile.analysisTransFileProtocolData(filePath);
    String m = value[0];
    mainHolderView.setTag(m + frienduin + _id);
    QLog.v("gene2", "url =  " + m + "------friendUin = " + frienduin + "------_id = " + _id);
    long tag;
    if (value != null && value.length > 1) {
      tag = Long.parseLong(value[1] == null ? "0" : value[1]);
    } else {
      tag = 0;
    }
    Uri mUri = Uri.parse(m);
    QLog.v("gene2", "uri =  " + mUri);
    voiceClickStuto.setVisibility(View.VISIBLE);
    Intent action = (new Intent(this.activity, PhotoPreview.class))
        .putExtra(this.curTypeKey, isTroopMessage).setData(mUri)
        .putExtra("_id", _id).putExtra("url", m).putExtra("friendUin", frienduin)
        .putExtra("type", isTroopMessage).putExtra("filePath", ImageUtil.getRealPathFromContentURI(this.activity, mUri))
        .putExtra("fileId", _id);
    QLog.v("gene2", "fileSize =  " + tag);
    // For -2 only the indicator blinks; the click tag and time header are left unset, and the
    // header stays hidden from the earlier call.
    if (tag == -2) {
      voicePlayingStatusSendRight.setVisibility(View.VISIBLE);
      startBlinkAnimation(voicePlayingStatusSendRight);
    } else {
      if (tag == -3) {
        QLog.d("gene", "11111111111111");
        int fileTime = Recorder.getAmrFilePlayTime(m);
        int bublebg = calcPttPadding(fileTime);

        int left = this.paddingLeft;
        int top = voiceClickStuto.getPaddingTop();
        int right = this.paddingRight;
        int bottom = voiceClickStuto.getPaddingBottom();

        Drawable voiceCliceSendStuto = this.activity.getResources().getDrawable(2130838103);
        voiceCliceSendStuto.setBounds(0, 0, voiceCliceSendStuto.getMinimumWidth(), voiceCliceSendStuto.getMinimumHeight());
        voiceClickStuto.setCompoundDrawables(null, null, voiceCliceSendStuto, null);
        voiceClickStuto.setCompoundDrawablePadding(bublebg);
        voiceClickStuto.setPadding(left, top, right, bottom);
        voiceDuration.setText(String.valueOf(fileTime) + "\"");
        voiceClickStuto.setOnCreateContextMenuListener(null);
        voiceClickStuto.setOnClickListener(this);
        voicePlayingStatusSendRight.clearAnimation();
        voicePlayingStatusSendRight.setAnimation(null);
        voicePlayingStatusSendRight.setVisibility(View.GONE);
      } else if (tag <= 0 && this.app.getTransferManager().getTransferTask(
          frienduin, m, _id) != null) {
        int status = this.app.getTransferManager().getTransferStatus(
            frienduin, m, _id);
        action.putExtra(this.requestTypeKey, 7)
            .putExtra("url", m);

        QLog.v("gene", "status =  " + status);
        switch (status) {
          case -1: {
            action.putExtra(this.requestTypeKey, 9);
            action.putExtra("upload", true);
            break;
          }
          case 1003: {
            voicePlayingStatusSendRight.setVisibility(View.GONE);
            voicePlayingStatusSendRight.clearAnimation();
            voicePlayingStatusSendRight.setAnimation(null);
            int fileTime = Recorder.getAmrFilePlayTime(m);
            int bublebg = calcPttPadding(fileTime);

            int left = this.paddingLeft;
            int top = voiceClickStuto.getPaddingTop();
            int right = this.paddingRight;
            int bottom = voiceClickStuto.getPaddingBottom();

            Drawable voiceCliceSendStuto = this.activity.getResources().getDrawable(2130838103);
            voiceCliceSendStuto.setBounds(0, 0, voiceCliceSendStuto.getMinimumWidth(), voiceCliceSendStuto.getMinimumHeight());
            voiceClickStuto.setCompoundDrawables(null, null, voiceCliceSendStuto, null);
            voiceClickStuto.setCompoundDrawablePadding(bublebg);
            voiceClickStuto.setPadding(left, top, right, bottom);
            voiceDuration.setText(String.valueOf(fileTime) + "\"");
            voiceClickStuto.setOnCreateContextMenuListener(null);
            voiceClickStuto.setOnClickListener(this);
            break;
          }

          case 1004:
          case 1005: {
            int bublebg = calcPttPadding(Recorder.getAmrFilePlayTime(m));

            int left = this.paddingLeft;
            int top = voiceClickStuto.getPaddingTop();
            int right = this.paddingRight;
            int bottom = voiceClickStuto.getPaddingBottom();

            Drawable voiceCliceSendStuto = this.activity.getResources().getDrawable(2130838103);
            voiceCliceSendStuto.setBounds(0, 0, voiceCliceSendStuto.getMinimumWidth(), voiceCliceSendStuto.getMinimumHeight());
            voiceClickStuto.setCompoundDrawables(null, null, voiceCliceSendStuto, null);
            voiceClickStuto.setCompoundDrawablePadding(bublebg);
            voiceClickStuto.setPadding(left, top, right, bottom);
            voiceClickStuto.setOnClickListener(this);
            // The Intent is kept under a keyed tag because the VoiceClickTag set below replaces
            // the plain tag.
            voiceClickStuto.setTag(2131559117, action);
            voiceClickStuto.setOnCreateContextMenuListener(this.activity);

            voicePlayingStatusSendRight.setVisibility(View.GONE);
            voicePlayingStatusSendRight.clearAnimation();
            voicePlayingStatusSendRight.setAnimation(null);
            sendFailImage.setVisibility(View.VISIBLE);
            sendFailImage.setOnClickListener(this);
            sendFailImage.setTag(new VideoRetryListener(this, mUri, isTroopMessage));
            action.putExtra(this.requestTypeKey, 9);
            action.putExtra("upload", true);
            break;

          }
          default: {
            break;
          }
        }
      } else {
        action.putExtra(this.requestTypeKey, 8)
            .putExtra("url", m);
        int fileTime = Recorder.getAmrFilePlayTime(m);
        int bublebg = calcPttPadding(fileTime);
        int left = this.paddingLeft;
        int top = voiceClickStuto.getPaddingTop();
        int right = this.paddingRight;
        int bottom = voiceClickStuto.getPaddingBottom();
        if (((ChatWindowActivity) activity).isPlayingUrl(m)) {
          pttPlayingLeft.setBounds(0, 0, pttPlayingLeft.getMinimumWidth(), pttPlayingLeft.getMinimumHeight());

          voiceClickStuto.setCompoundDrawables(null, null, pttPlayingLeft, null);
          pttPlayingLeft.stop();
          pttPlayingLeft.start();
        } else {
          Drawable voiceCliceSendStuto = this.activity.getResources().getDrawable(2130838103);
          voiceCliceSendStuto.setBounds(0, 0, voiceCliceSendStuto.getMinimumWidth(), voiceCliceSendStuto.getMinimumHeight());
          voiceClickStuto.setCompoundDrawables(null, null, voiceCliceSendStuto, null);
        }
        voiceClickStuto.setCompoundDrawablePadding(bublebg);
        voiceClickStuto.setPadding(left, top, right, bottom);
        voiceDuration.setText(String.valueOf(fileTime) + "\"");
        voiceClickStuto.setOnCreateContextMenuListener(null);
        voiceClickStuto.setOnClickListener(this);
        voicePlayingStatusSendRight.clearAnimation();
        voicePlayingStatusSendRight.setAnimation(null);
        voicePlayingStatusSendRight.setVisibility(View.GONE);

      }
      // Runs for every value except -2.
      voiceClickStuto.setTag(new VoiceClickTag(this, frienduin, m, _id, voiceClickStuto));
      bindTimeHeader(cursor, timeHeaderText);
    }
  }

  /**
   * Maps a clip length in seconds to compound-drawable padding in pixels, in bands. Examples with
   * bubbleMaxWidth 240 and paddingSmall 68: 10 s gives 240·10·9/16/15 + 68 = 158; 20 s gives 135 +
   * (5·960)/15/16 + 68 = 223; 60 s or more gives 240.
   */
  private int calcPttPadding(int fileTime) {
    int bublebg = paddingSmall;
    // The 60-second cap returns bubbleMaxWidth without paddingSmall added.
    if (fileTime >= 60) {
      bublebg = this.bubbleMaxWidth;
    } else if (fileTime > 45 && fileTime < 60) {
      // Each band starts at a fixed fraction of the maximum (9/16, 13/16, 15/16) and grows
      // linearly across its 15 seconds, all in integer division.
      bublebg = (this.bubbleMaxWidth * 15) / 16 +
          ((fileTime - 45) * (this.bubbleMaxWidth)) / 15 / 16 + paddingSmall;
    } else if (fileTime > 30 && fileTime <= 45) {
      bublebg = (this.bubbleMaxWidth * 13) / 16 +
          ((fileTime - 30) * (this.bubbleMaxWidth * 2)) / 15 / 16 + paddingSmall;
    } else if (fileTime > 15 && fileTime <= 30) {
      bublebg = (this.bubbleMaxWidth * 9) / 16 +
          ((fileTime - 15) * (this.bubbleMaxWidth * 4)) / 15 / 16 + paddingSmall;
    } else if (fileTime > 0 && fileTime <= 15) {
      // Durations of 0 or less skip every band and return paddingSmall alone.
      bublebg = (this.bubbleMaxWidth * fileTime * 9) / 16 / 15 + paddingSmall;
    }

    QLog.d("gene2", "pad = " + bublebg);
    return bublebg;
  }

  /**
   * Attaches the shared sent-voice animation to the right of the given button and restarts it.
   * Both animations are stopped first, so a received-voice animation does not keep running beside
   * it.
   */
  public final void startPttAnimation(Button voiceClickStuto) {
    pttPlayingLeft.setBounds(0, 0, pttPlayingLeft.getMinimumWidth(), pttPlayingLeft.getMinimumHeight());

    voiceClickStuto.setCompoundDrawables(null, null, pttPlayingLeft, null);
    pttPlayingLeft.stop();
    pttPlayingRight.stop();
    pttPlayingLeft.start();
  }

  /**
   * Stops the shared sent-voice animation and puts a fresh idle drawable, bounded to its minimum
   * size, on the right of the button.
   */
  public final void showPttIdle(Button voiceClickStuto) {
    pttPlayingLeft.stop();
    Drawable voiceCliceSendStuto = this.activity.getResources().getDrawable(2130838103);
    voiceCliceSendStuto.setBounds(0, 0, voiceCliceSendStuto.getMinimumWidth(), voiceCliceSendStuto.getMinimumHeight());
    voiceClickStuto.setCompoundDrawables(null, null, voiceCliceSendStuto, null);
  }

  /**
   * Binds a received-voice row. A local file gets its duration, bubble padding, playing or idle
   * drawable, read marker and possible autoplay; a remote one gets a download runnable or a
   * blinking status chosen by transfer status.
   */
  private void bindPttMessage(View view, Cursor cursor, CharSequence message) {
    TextView senderNick = (TextView) view.findViewById(2131558537);
    View sendImageStub = view.findViewById(2131558538);
    TextView timeHeader = (TextView) view.findViewById(2131558528);
    ImageView sendrImage = (ImageView) view.findViewById(2131558530);
    Button voicePlayingRightView = (Button) view.findViewById(2131558541);
    ImageView voicePlayingStatusSendLeft = (ImageView) view.findViewById(2131558542);
    ImageView voicePlayingStatusReceiveLeft = (ImageView) view.findViewById(2131558543);
    TextView voiceDuration = (TextView) view.findViewById(2131558544);

    voiceDuration.setText(null);
    long _id = cursor.getLong(0);

    String friendUin = cursor.getString(cursor.getColumnIndex("frienduin"));
    String sender = cursor.getString(cursor.getColumnIndex("senderuin"));
    int istroop = cursor.getInt(cursor.getColumnIndex("istroop"));
    short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));

    String[] value = TransfileUtile.analysisTransFileProtocolData((String) message);
    String m = value[0];

    // A missing field 3 counts as 1; 0 enables the marker, the stream autoplay task and the
    // autoplay check.
    int auth = -1;
    if (value.length < 4) {
      auth = 1;
    } else {
      auth = Integer.valueOf(value[3]);
    }

    view.setTag(m + friendUin + _id);
    Intent action = (new Intent(this.activity, PhotoPreview.class))
        .putExtra(this.curTypeKey, istroop).putExtra("url", m)
        .putExtra("_id", _id).putExtra("friendUin", friendUin);
    sendImageStub.setTag(action);
    if (m.startsWith(AppConstants.SDCARD_PATH)) {
      if (auth == 0) {
        StreamDataManager.addStreamAutoPlayTask(friendUin, m, _id, istroop);
      }

      voicePlayingRightView.setVisibility(View.VISIBLE);
      int fileTime = Recorder.getAmrFilePlayTime(m);
      voiceDuration.setText(String.valueOf(fileTime) + "\"");
      voicePlayingRightView.setOnClickListener(this);
      int bublebg = calcPttPadding(fileTime);
      voicePlayingRightView.setCompoundDrawablePadding(bublebg);
      if (((ChatWindowActivity) activity).isPlayingUrl(m)) {
        pttPlayingRight.setBounds(0, 0, pttPlayingRight.getMinimumWidth(), pttPlayingRight.getMinimumHeight());
        voicePlayingRightView
            .setCompoundDrawables(pttPlayingRight, null, null, null);
        pttPlayingRight.stop();
        pttPlayingRight.start();
      } else {
        Drawable voiceCliceRecvStuto2 = this.activity.getResources().getDrawable(2130838100);
        voiceCliceRecvStuto2.setBounds(0, 0, voiceCliceRecvStuto2.getMinimumWidth(), voiceCliceRecvStuto2.getMinimumHeight());
        voicePlayingRightView
            .setCompoundDrawables(voiceCliceRecvStuto2, null, null, null);
      }
      voicePlayingStatusSendLeft.clearAnimation();
      voicePlayingStatusSendLeft.setAnimation(null);
      voicePlayingStatusSendLeft.setVisibility(View.GONE);
      QLog.v("ptt", "isread: " + auth);
      if (auth == 0) {
        voicePlayingStatusReceiveLeft.setVisibility(View.VISIBLE);
        voicePlayingStatusReceiveLeft.setImageResource(2130838045);
      } else {
        voicePlayingStatusReceiveLeft.setVisibility(View.GONE);

      }

      voicePlayingRightView.setTag(new VoicePlayRunnable(this, m, voicePlayingRightView, voicePlayingStatusReceiveLeft,
          friendUin, _id, value, istroop));
      ActivityGroup threatActivity = (ActivityGroup) ((ChatWindowActivity) activity).getParent();
      Activity subActivity = threatActivity.getCurrentActivity();
      // Autoplay happens only on the cursor's last row, through a direct onClick call on the voice
      // button.
      if (auth == 0 && !((ChatWindowActivity) activity).isMessageLoading()
          && getCursor().isLast() && !ChatWindowActivity.bStoped
          && subActivity instanceof ChatWindowActivity && ChatWindowActivity.bAutoPlay) {
        QLog.d("autoplay", "this.getCursor().getCount() = " + getCursor().getCount());
        QLog.d("autoplay", "this.getCursor().isLast() = " + getCursor().isLast());

        QLog.d("autoplay", "parent: " + threatActivity.getClass());
        QLog.d("autoplay", "curActivty: " + subActivity.getClass());
        QLog.d("autoplay", "mContext isStop: " + ChatWindowActivity.bStoped);
        onClick(voicePlayingRightView);
      }
    } else {
      action.putExtra(this.requestTypeKey, 5);

      int status = this.app.getTransferManager()
          .getTransferStatus(friendUin, m, _id);

      voicePlayingRightView.setVisibility(View.VISIBLE);
      voiceDuration.setText(null);
      voicePlayingRightView.setCompoundDrawables(null, null, null, null);
      voicePlayingRightView.setCompoundDrawablePadding(paddingSmall);

      voicePlayingRightView.setOnClickListener(this);
      QLog.v("aaa", "status:" + status);
      switch (status) {
        case -1:
        case 2004:
        case 2005: {
          voicePlayingStatusSendLeft.clearAnimation();
          voicePlayingStatusSendLeft.setAnimation(null);
          voicePlayingStatusSendLeft.setVisibility(View.GONE);

          Runnable voicePlayRun = null;
          String uuid = value[1];
          voicePlayRun = new PicDownloadRunnable(this, istroop, friendUin,
              m, uuid, _id);
          if (status != -1) {
            voicePlayingStatusReceiveLeft.setVisibility(View.VISIBLE);
            voicePlayingStatusReceiveLeft.setImageResource(2130838110);
          } else {

            voicePlayingStatusReceiveLeft.setVisibility(View.GONE);
          }

          voicePlayingRightView.setTag(voicePlayRun);

          PreferenceManager.getDefaultSharedPreferences(this.activity);
          // Status -1 starts the download right away, with no network check.
          if (status == -1) {
            this.onClick(voicePlayingRightView);
          }
          break;
        }
        case 2000:
        case 2001: {

          voicePlayingStatusSendLeft.setVisibility(View.VISIBLE);
          startBlinkAnimation(voicePlayingStatusSendLeft);
          break;
        }
        default:
          break;
      }
    }

    if (istroop == 1) {
      showTroopMember(senderNick, sender, cursor, sendrImage);
    } else {
      senderNick.setVisibility(View.GONE);
    }

    bindTimeHeader(cursor, timeHeader);
    loadAvatar(istroop, faceId, sendrImage, sender);
  }

  /**
   * Shows a troop sender name in the given text view: troopnick first, then friendnick when that
   * is null or empty, then the sender uin; the avatar view is tagged with the chosen name.
   */
  private static void showTroopMember(TextView timeHeaderText, String senderUin, Cursor cursor, ImageView headImageView) {
    int idx;
    String nick = null;

    idx = cursor.getColumnIndex("troopnick");
    // The lookup happens only when troopnick's column index is above 0; a missing column (-1)
    // leaves nick null, so the uin is shown.
    if (idx > 0) {
      nick = cursor.getString(idx);
      if (nick == null || "".equals(nick)) {
        nick = cursor.getString(cursor.getColumnIndex("friendnick"));
      }
    }
    nick = (nick == null || "".equals(nick)) ? senderUin : nick;
    timeHeaderText.setText(nick);
    timeHeaderText.setVisibility(View.VISIBLE);
    headImageView.setTag(nick);
  }

  /**
   * Binds a sent-picture row: a thumbnail or fallback image, a preview Intent on the tap target,
   * and upload progress or failure state while fileTag is 0 or less and a transfer task exists.
   */
  private void bindPhotoMessage(Context context, View mainHolderView, Cursor cursor, CharSequence message) {
    TextView timeHeaderText = (TextView) mainHolderView.findViewById(2131558546);
    ImageView sendImage = (ImageView) mainHolderView.findViewById(2131558548);
    sendImage.setVisibility(View.VISIBLE);
    ImageView headImageView = (ImageView) mainHolderView.findViewById(2131558530);

    ProgressBar statusFrame = (ProgressBar) mainHolderView.findViewById(2131558549);
    statusFrame.setProgress(0);

    ImageView sendFailImage = (ImageView) mainHolderView.findViewById(2131558522);
    sendFailImage.setVisibility(View.GONE);

    View clickLayout = mainHolderView.findViewById(2131558547);
    clickLayout.setTag(null);
    clickLayout.setOnCreateContextMenuListener(null);
    clickLayout.setOnClickListener(this);

    long msgId = cursor.getLong(0);
    String frienduin = cursor.getString(cursor.getColumnIndex("frienduin"));
    int isTroopMessage = cursor.getInt(cursor.getColumnIndex("istroop"));
    int msgtime = cursor.getInt(cursor.getColumnIndex("time"));
    short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));

    String[] datas = TransfileUtile.analysisTransFileProtocolData((String) message);

    long fileTag = 0;
    if (datas != null && datas.length > 1) {
      fileTag = Long.parseLong(datas[1] == null ? "0" : datas[1]);
    }

    String filename = datas[0];
    mainHolderView.setTag(filename + frienduin + msgId);
    Uri mUri = Uri.parse(filename);
    String thumPath = ImageUtil.getThumbPath(context, mUri);
    Drawable dr = this.app.getDrawable(Uri.parse(thumPath));
    if (dr == null) {
      dr = this.activity.getResources().getDrawable(2130837550);
      clickLayout.setOnClickListener(null);
    }

    sendImage.setImageDrawable(dr);

    Intent action = (new Intent(this.activity, PhotoPreview.class))
        .putExtra(this.curTypeKey, isTroopMessage).setData(mUri)
        .putExtra("_id", msgId).putExtra("url", filename)
        .putExtra("friendUin", frienduin).putExtra("type", isTroopMessage)
        .putExtra("filePath", ImageUtil.getRealPathFromContentURI(this.activity, mUri))
        .putExtra("fileId", msgId);

    // With fileTag above 0, or no task left, the picture counts as sent: request type 8 and no
    // progress bar.
    if (fileTag <= 0 && this.app.getTransferManager().getTransferTask(
        frienduin, filename, msgId) != null) {
      int status = this.app.getTransferManager().getTransferStatus(
          frienduin, filename, msgId);

      action.putExtra(this.requestTypeKey, 7)
          .putExtra("url", filename);
      statusFrame.setVisibility(View.VISIBLE);
      switch (status) {
        case -1: {
          action.putExtra(this.requestTypeKey, 9);
          action.putExtra("upload", true);

          break;
        }
        case 1000:
        case 1001:
          statusFrame.setVisibility(View.VISIBLE);
          statusFrame.setProgress(0);
          break;
        case 1002: {
          long current = this.app.getTransferManager().getTransferredSize(frienduin, filename, msgId);

          long total = this.app.getTransferManager().getTotalSize(frienduin, filename, msgId);
          // Percent in long arithmetic, for example 512 of 2048 bytes gives 25.
          int progress = (int) ((current * 100) / total);

          statusFrame.setProgress(progress);
          action.putExtra("progress", progress);
          break;
        }
        case 1003:
          statusFrame.setVisibility(View.GONE);
          break;
        case 1004:
        case 1005: {
          clickLayout.setTag(action);
          clickLayout.setOnCreateContextMenuListener(this.activity);

          action.putExtra(this.requestTypeKey, 9);
          action.putExtra("upload", true);

          sendFailImage.setVisibility(View.VISIBLE);
          statusFrame.setVisibility(View.GONE);
          sendFailImage.setOnClickListener(this);
          sendFailImage.setTag(new UploadRetryListener(this, mUri, frienduin, isTroopMessage));

          break;
        }
        default:
          break;
      }
    } else {
      action.putExtra(this.requestTypeKey, 8);
      statusFrame.setVisibility(View.GONE);
    }

    clickLayout.setTag(action);

    timeHeaderText.setText(getMessageDateTime(msgtime * 1000L, false));
    bindTimeHeader(cursor, timeHeaderText);
    loadAvatar(0, faceId, headImageView, this.app.selfUin);
  }

  /**
   * Binds a received-picture row: a local file shows its thumbnail with request type 6; a remote
   * one shows a placeholder, a download task, an auto-start check, or progress according to
   * transfer status.
   */
  private void bindPhotoReceived(Context context, View mainHolderView, Cursor cursor, CharSequence message) {
    TextView timeHeaderText = (TextView) mainHolderView.findViewById(2131558528);
    ImageView headImageView = (ImageView) mainHolderView.findViewById(2131558530);
    TextView senderNick = (TextView) mainHolderView.findViewById(2131558537);
    View clickLayout = mainHolderView.findViewById(2131558538);
    ImageView sendImage = (ImageView) mainHolderView.findViewById(2131558539);
    sendImage.setVisibility(View.VISIBLE);
    ProgressBar recvProgressFaBar = (ProgressBar) mainHolderView.findViewById(2131558540);
    recvProgressFaBar.setVisibility(View.GONE);

    long msgId = cursor.getLong(0);
    String friendUin = cursor.getString(cursor.getColumnIndex("frienduin"));
    int isTroopMessage = cursor.getInt(cursor.getColumnIndex("istroop"));
    String senderNickUin = cursor.getString(cursor.getColumnIndex("senderuin"));
    short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));

    String[] data = TransfileUtile.analysisTransFileProtocolData((String) message);
    String m = data[0];
    mainHolderView.setTag(m + friendUin + msgId);
    Intent action = (new Intent(this.activity, PhotoPreview.class))
        .putExtra(this.curTypeKey, isTroopMessage).putExtra("url", m)
        .putExtra("_id", msgId).putExtra("friendUin", friendUin);
    clickLayout.setTag(action);
    if (m.startsWith(AppConstants.SDCARD_PATH)) {
      clickLayout.setOnClickListener(this);
      sendImage.setMinimumWidth(0);
      sendImage.setMinimumHeight(0);

      Uri mUri = Uri.parse(m);

      String thumPath = ImageUtil.getThumbPath(context, mUri);
      Drawable dr = this.app.getDrawable(Uri.parse(thumPath));
      QLog.v("pic", "drawable: " + dr);
      if (dr == null) {
        dr = this.activity.getResources().getDrawable(2130837550);
        clickLayout.setOnClickListener(null);
      }
      sendImage.setImageDrawable(dr);
      sendImage.setVisibility(View.VISIBLE);
      action.putExtra(this.requestTypeKey, 6).setData(mUri);
    } else {
      action.putExtra(this.requestTypeKey, 5);
      int status = this.app.getTransferManager()
          .getTransferStatus(friendUin, m, msgId);
      sendImage.setVisibility(View.GONE);
      sendImage.setMinimumWidth(this.defaultImageWidth);
      sendImage.setMinimumHeight(this.defaultImageHeight);
      sendImage.setImageDrawable(null);
      clickLayout.setOnClickListener(this);
      QLog.v("pic", "status: " + status);
      switch (status) {
        case -1:
        case 2004:
        case 2005: {
          sendImage.setImageResource(status == -1 ? 2130837551 : 2130837552);
          sendImage.setVisibility(View.VISIBLE);

          Runnable picPlayRun = null;
          // The download task type follows istroop: 1 troop, 0 friend, 2000 or 1001 group; other
          // values leave a null tag.
          if (isTroopMessage == 1) {
            picPlayRun = new TroopPicDownloadTask(this, recvProgressFaBar,
                friendUin, m, msgId, clickLayout, action, sendImage);
          } else if (isTroopMessage == 0) {
            String uuid = data[1];
            picPlayRun = new FriendPicDownloadTask(this, recvProgressFaBar,
                friendUin, m, uuid, msgId, clickLayout, action, sendImage);
          } else if (isTroopMessage == 2000 || isTroopMessage == 1001) {
            String uuid = data[1];
            picPlayRun = new GroupPicDownloadTask(this, recvProgressFaBar,
                friendUin, isTroopMessage, m, uuid, msgId, clickLayout, action, sendImage);
          }
          clickLayout.setOnClickListener(this);
          clickLayout.setTag(picPlayRun);
          final boolean isWifiConnected = BaseApplication.getConnInfo() == 1;
          final boolean autoDownloadWhenWifi = PreferenceManager
              .getDefaultSharedPreferences(activity).getBoolean(activity.getString(2131361947), false);
          // Auto-download runs only for status -1 and only when getConnInfo() returns 1 or the
          // preference is on.
          if (isWifiConnected || autoDownloadWhenWifi) {
            if (status == -1) {
              this.onClick(clickLayout);
            }
          }
          break;
        }

        case 2000:
        case 2001: {
          sendImage.setVisibility(View.GONE);
          recvProgressFaBar.setVisibility(View.VISIBLE);
          recvProgressFaBar.setProgress(0);
          break;
        }

        case 2002: {
          long current = this.app.getTransferManager().getTransferredSize(friendUin, m, msgId);

          long total = this.app.getTransferManager().getTotalSize(friendUin, m, msgId);
          int progress = (int) ((current * 100) / total);
          sendImage.setVisibility(View.GONE);
          recvProgressFaBar.setVisibility(View.VISIBLE);
          recvProgressFaBar.setProgress(progress);

          action.putExtra(this.requestTypeKey, 5)
              .putExtra("url", m).putExtra("progress", progress);
          break;
        }
        default:
          break;
      }
    }

    if (isTroopMessage == 1) {
      showTroopMember(senderNick, senderNickUin, cursor, headImageView);
    } else {
      senderNick.setVisibility(View.GONE);
    }

    bindTimeHeader(cursor, timeHeaderText);
    loadAvatar(isTroopMessage, faceId, headImageView, senderNickUin);
  }

  /**
   * Rebuilds timeStampCache by scanning every row in order. An id is recorded when its time
   * exceeds the previous row's by more than 60 seconds. Example, times 1000, 1030, 1100: 1000 is
   * recorded, because the first comparison is against 0; 1030 is not; 1100 is, since 70 > 60.
   */
  private void refreshTimeHeaders(Cursor cursor) {
    timeStampCache.clear();
    if (cursor.moveToFirst()) {
      /* Record the ids of messages that start a new time section. */
      int prevTime = 0;
      do {
        int id = cursor.getInt(0);
        int time = cursor.getInt(cursor.getColumnIndex("time"));

        // Rows must come in ascending time order for the gaps to mean anything; a time earlier
        // than the previous one never opens a section.
        if (time - prevTime > timeInterval) {
          timeStampCache.put(id, time);
        }
        prevTime = time;
      } while (cursor.moveToNext());
    }
    // Leaves the cursor on the first row; with an empty cursor this returns false and nothing is
    // stored.
    cursor.moveToFirst();
  }

  /**
   * Adds a section start for one message without replacing a time already recorded for that id.
   */
  public final void putTimeStampIfAbsent(int id, int time) {
    if (!timeStampCache.containsKey(id))
      timeStampCache.put(id, time);
  }

  /**
   * Sets the face drawable for the uin and a click listener built from the uin, troop index and
   * face id; the troop index is 0 for sent and friend-request rows.
   */
  private void loadAvatar(int troopIndex, short faceId, ImageView view, String uin) {
    Drawable d = this.app.getFaceDrawable(faceId, uin, false);
    view.setImageDrawable(d);
    view.setOnClickListener(new AvatarClickListener(this, uin, troopIndex, faceId));

  }

  /**
   * Shows the time header if this message starts a new time section.
   */
  private void bindTimeHeader(Cursor cursor, TextView timeHeader) {
    // Headers are keyed by the message id in column 0; the stored seconds are turned into
    // milliseconds before formatting, without the time-only option.
    int id = cursor.getInt(0);
    if (timeStampCache.containsKey(id)) {
      timeHeader.setVisibility(View.VISIBLE);
      timeHeader.setText(
          getMessageDateTime(((Integer) timeStampCache.get(id)) * 1000L, false));
    } else {
      timeHeader.setVisibility(View.GONE);
    }
  }

  /**
   * Binds a sent text row: caps the text width by screen width minus 120 dp on failure or 70 dp
   * otherwise, shows the fail icon with a TextCopyTag only when the fail bit is set, then the time
   * header and own avatar.
   */
  private void bindSendFailText(Context context, View mainHolderView, Cursor cursor, CharSequence message) {
    TextView sendFailTextView = (TextView) mainHolderView.findViewById(2131558554);
    int extraflag = cursor.getShort(cursor.getColumnIndex("extraflag"));
    boolean sendFailFlag = (extraflag & MessageRecordInfo.EXTRA_FLAG_SEND_FAIL) != 0;
    final int padding = sendFailFlag ? 120 : 70;
    sendFailTextView.setMaxWidth((int) (context.getResources().getDisplayMetrics().widthPixels - padding * this.density));
    TextView timeHeaderText = (TextView) mainHolderView.findViewById(2131558546);

    ImageView sendImage = (ImageView) mainHolderView.findViewById(2131558530);
    short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));

    sendFailTextView.setOnCreateContextMenuListener(this.activity);
    sendFailTextView.setTag(message);
    sendFailTextView.setText(message);
    sendFailTextView.setBackgroundResource(2130837538);

    final String copyMsg = message.toString();
    if (sendFailFlag) {
      ImageView failView = (ImageView) mainHolderView.findViewById(2131558522);
      failView.setVisibility(View.VISIBLE);
      failView.setOnClickListener(this);
      failView.setTag(new TextCopyTag(this, copyMsg));
    } else {
      ImageView failView = (ImageView) mainHolderView.findViewById(2131558522);
      failView.setVisibility(View.GONE);
    }
    bindTimeHeader(cursor, timeHeaderText);
    loadAvatar(0, faceId, sendImage, app.selfUin);
  }

  /**
   * Binds a received text row: the text, tagged with itself and given the activity's context menu,
   * a sender line for istroop 1 or 2000, then the time header and the sender's avatar.
   */
  private void bindTextMessage(View mainHolderView, Cursor cursor, CharSequence message) {
    TextView senderNick = (TextView) mainHolderView.findViewById(2131558537);
    RelativeLayout senderLayout = (RelativeLayout) mainHolderView.findViewById(2131558545);
    TextView messageText = (TextView) mainHolderView.findViewById(2131558534);
    ImageView headImageView = (ImageView) mainHolderView.findViewById(2131558530);
    TextView timeHeaderText = (TextView) mainHolderView.findViewById(2131558528);

    String senderNickUin = cursor.getString(cursor.getColumnIndex("senderuin"));
    ImageView sendrImage = (ImageView) mainHolderView.findViewById(2131558543);
    short faceId = cursor.getShort(cursor.getColumnIndex("faceid"));

    sendrImage.setVisibility(View.GONE);
    messageText.setOnClickListener(null);
    cursor.getLong(0);
    cursor.getString(cursor.getColumnIndex("frienduin"));
    int isTroopMessage = cursor.getInt(cursor.getColumnIndex("istroop"));
    if (senderLayout != null) {
      senderLayout.setVisibility(View.VISIBLE);
    }

    messageText.setOnCreateContextMenuListener(this.activity);
    messageText.setTag(message);

    messageText.setText(message);
    messageText.setBackgroundResource(2130837535);

    // istroop 2000 shows the name column, falling back to mId when the name is null or empty.
    if (isTroopMessage == 1) {
      showTroopMember(senderNick, senderNickUin, cursor, headImageView);
    } else if (isTroopMessage == 2000) {
      String memberUin = cursor.getString(cursor.getColumnIndex("mId"));
      String memberName = cursor.getString(cursor.getColumnIndex("name"));
      senderNick.setText((memberName != null && !"".equals(memberName)) ? memberName : memberUin);
      senderNick.setVisibility(View.VISIBLE);
    } else {
      senderNick.setVisibility(View.GONE);
    }

    bindTimeHeader(cursor, timeHeaderText);
    loadAvatar(isTroopMessage, faceId, headImageView, senderNickUin);
  }

  /**
   * Moves the adapter cursor to the position, leaving it there, and returns the layout index. It
   * throws IllegalStateException when the position cannot be reached.
   */
  @Override
  public int getItemViewType(int position) {
    Cursor cursor = getCursor();
    if (!cursor.moveToPosition(position))
      throw new IllegalStateException("couldn't move cursor to position " + position);
    int viewType = 0;

    int msgID = cursor.getInt(0);
    // Computed when the id is not cached or the cache is invalid; otherwise the cached Integer is
    // returned.
    if (!viewTypeCache.containsKey(msgID) || cacheInvalid) {
      int type = cursor.getInt(cursor.getColumnIndex("issend"));
      CharSequence msg = getMessageText(cursor, true); // "true": check cache.
      int msgType = 0;

      // Only text starting with character code 22 carries a type field; all other text keeps
      // msgType 0.
      if (msg != null && msg.length() > 0 && msg.charAt(0) == 22) {
        String[] value = TransfileUtile.analysisTransFileProtocolData((String) msg);
        // Fewer than 3 fields means type 1; otherwise field 2 is parsed as an int, which throws on
        // non-numeric text.
        msgType = value.length < 3 ? 1 : Integer.valueOf(value[2]);
      }

      // Type × 2 + issend. Examples: plain text received gives 0; fields with type 1 sent (issend
      // 1) give 3; type 2 received gives 4.
      viewType = msgType * 2 + type;

      String uinType = cursor.getString(cursor.getColumnIndex("frienduin"));

      // The peer ids 9998 and 10000 override the computed value with the friend-request and
      // system-record layouts.
      if (String.valueOf(9998L).equals(uinType)) {
        viewType = 8;
      } else if (String.valueOf(10000L).equals(uinType)) {
        viewType = 9;
      }

      // Stored only while the cache is valid, so after invalidateCache every call recomputes.
      if (!cacheInvalid)
        viewTypeCache.put(msgID, viewType);
    } else {
      viewType = (Integer) viewTypeCache.get(msgID);
    }

    return viewType;
  }

  /**
   * Must equal the length of xmls and exceed every value getItemViewType returns.
   */
  @Override
  public int getViewTypeCount() {
    return 10;
  }

  /**
   * Formats an epoch time in milliseconds. Today, yesterday and the day before get an optional day
   * label, a period-of-day string and usually a 12-hour time. Older or future days get month, day
   * and a 24-hour time. The static buffer and calendar are reused on each call.
   */
  public static String getMessageDateTime(long mstime, boolean timeOnly) {
    dateStrBuf.setLength(0);
    long now = System.currentTimeMillis() + timeOffset;

    stampCal.setTimeInMillis(mstime);

    // Day numbers count whole days since the epoch after adding the raw zone offset, for both now
    // and the message, so the three recent days compare as plain integers.
    int todayDate = (int) (now / (24L * 60L * 60L * 1000L));
    int lastDate = todayDate - 1;
    int befLastDate = todayDate - 2;

    int msgDate = (int) ((mstime + timeOffset) / (24L * 60L * 60L * 1000L));
    boolean needAddDate = false;

    // Today gets no day label, only the period string and time; yesterday and the day before get
    // their own label first.
    if (msgDate == todayDate) {
      needAddDate = true;
    } else if (msgDate == lastDate) {
      dateStrBuf.append(QQApplication.getContext().getString(
          2131362463));
      needAddDate = true;
    } else if (msgDate == befLastDate) {
      dateStrBuf.append(QQApplication.getContext().getString(
          2131362464));
      needAddDate = true;
    }

    int hh = stampCal.get(Calendar.HOUR_OF_DAY);
    int mi = stampCal.get(Calendar.MINUTE);
    // The period string follows the hour: 0–5, 6–8, 9–11, 12–17 and 18–23 each select a different
    // string resource.
    if (needAddDate) {
      if (hh >= 0 && hh < 6) {
        dateStrBuf.append(QQApplication.getContext().getString(
            2131362465));
      } else if (hh >= 6 && hh < 9) {
        dateStrBuf.append(QQApplication.getContext().getString(
            2131362466));
      } else if (hh >= 9 && hh < 12) {
        dateStrBuf.append(QQApplication.getContext().getString(
            2131362467));
      } else if (hh >= 12 && hh < 18) {
        dateStrBuf.append(QQApplication.getContext().getString(
            2131362468));
      } else if (hh >= 18 && hh < 24) {
        dateStrBuf.append(QQApplication.getContext().getString(
            2131362469));
      }
      // With timeOnly set, only today's messages get a clock time; yesterday and the day before
      // end after their labels.
      if (!timeOnly || msgDate == todayDate) {
        // 12-hour clock with a two-digit hour: 12 stays 12, 13–23 become 01–11, and 0 prints as
        // 00. For example, 15:07 prints 03:07 after the 12–17 period string.
        if (hh == 12) {
          hh = 12;
        } else {
          hh = hh % 12;
        }

        if (hh < 10)
          dateStrBuf.append('0');
        dateStrBuf.append(hh);
        dateStrBuf.append(':');
        if (mi < 10)
          dateStrBuf.append('0');
        dateStrBuf.append(mi);
      }
    } else {
      // Other days print month + 1 and a string, the day and a string, a space, then, unless
      // timeOnly, an unpadded 24-hour hour and a padded minute. For example, 9:05 on 3 May gives
      // 5, 3 and 9:05.
      dateStrBuf.append(stampCal.get(Calendar.MONTH) + 1).append(QQApplication.getContext().getString(
          2131362470)).append(stampCal.get(Calendar.DATE)).append(QQApplication.getContext().getString(
          2131362471)).append(' ');
      if (!timeOnly) {
        dateStrBuf.append(hh);
        dateStrBuf.append(':');
        if (mi < 10)
          dateStrBuf.append('0');
        dateStrBuf.append(mi);
      }
    }

    return dateStrBuf.toString();
  }

  /**
   * Maps the hour before the first colon of a text like "14:05" to the same five period strings
   * used by getMessageDateTime; hours outside 0–23 give "". Text without a colon makes substring
   * throw StringIndexOutOfBoundsException.
   */
  private static String getCustomTime(String str) {
    String tInt = str.substring(0, str.indexOf(":"));
    String msgTime = "";
    int tmpInt = Integer.valueOf(tInt).intValue();
    QLog.v("wdc", "tInt: " + tmpInt);
    if (tmpInt >= 0 && tmpInt < 6) {
      msgTime = QQApplication.getContext().getString(
          2131362465);
    } else if (tmpInt >= 6 && tmpInt < 9) {
      msgTime = QQApplication.getContext().getString(
          2131362466);
    } else if (tmpInt >= 9 && tmpInt < 12) {
      msgTime = QQApplication.getContext().getString(
          2131362467);
    } else if (tmpInt >= 12 && tmpInt < 18) {
      msgTime = QQApplication.getContext().getString(
          2131362468);
    } else if (tmpInt >= 18 && tmpInt < 24) {
      msgTime = QQApplication.getContext().getString(
          2131362469);
    }
    return msgTime;
  }

  /**
   * Table type 1 uses the 60-row page; every other type uses 30.
   */
  private static int getChatMsgLineCount(int type) {
    return type == 1 ? CHAT_TROOP_MESSAGE_LINE_COUNT : CHAT_MESSAGE_LINE_COUNT;
  }

  /**
   * Stores the flag and switches the chat list between TRANSCRIPT_MODE_ALWAYS_SCROLL, which
   * scrolls to the bottom whenever data changes, and TRANSCRIPT_MODE_NORMAL, which scrolls only
   * when the last item is already visible.
   */
  public final void setTranscriptMode2(boolean isToBottom) {
    transcriptBottom = isToBottom;
    ChatWindowActivity activity1 = (ChatWindowActivity) activity;
    int transcriptMode;
    if (transcriptBottom)
      transcriptMode = ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL;
    else
      transcriptMode = ListView.TRANSCRIPT_MODE_NORMAL;
    activity1.getMessageListView().setTranscriptMode(transcriptMode);
  }

  /**
   * Starts an asynchronous query for the newest page of one conversation; the query handler
   * receives the result under TOKEN_1.
   */
  public final void loadMessages(String tableId, int tableType) {
    // Offset = row count − page size, clamped at 0. Example: 100 friend messages give "@limit
    // 70,30", the last 30 rows; 12 messages give "@limit 0,30".
    int offset = this.getMessageCount(tableId, tableType) - getChatMsgLineCount(tableType);
    if (offset < 0)
      offset = 0;
    String selection = "@limit " + offset + "," + getChatMsgLineCount(tableType);
    StringBuilder sb = new StringBuilder();
    sb.append(Message.MSG_RECORD_URI_PREFIX);
    sb.append(app.selfUin);
    sb.append('/');
    // The path segment comes from the table type: 1 troop, 0 and 1000–1004 friend, 2000 msgTemp
    // for the table id "grpTemp" and grp otherwise. Other types add no segment, so the URI holds
    // two slashes in a row.
    switch (tableType) {
      case 1:
        sb.append("troop");
        break;
      case 0:
      case 1000:
      case 1001:
      case 1002:
      case 1003:
      case 1004:
        sb.append("friend");
        break;
      case 2000:
        if (tableId.equals("grpTemp"))
          sb.append("msgTemp");
        else
          sb.append("grp");
        break;
      default:
        break;
    }

    sb.append('/');
    sb.append(tableId);
    Uri mMsgUri = Uri.parse(sb.toString());
    queryHandler.startQuery(TOKEN_1, null, mMsgUri, null, selection, null, null);
  }

  /**
   * 获取消息数
   */
  private int getMessageCount(final String tableId, int tableType) {
    // Counts all rows of the table named by MessageRecord.getTableName. Any exception, including a
    // failure to open the database, is swallowed and returns 0, which makes loadMessages start at
    // offset 0.
    final String tableName = MessageRecord.getTableName(tableId, tableType);
    QQApplication application = (QQApplication) this.activity.getApplicationContext();
    int count = 0;
    SQLiteDatabase db = null;
    try {
      db = application.getDbHelper().getDatabase();
      QLog.d("query", "[rawQuery]" + this.getClass().getName() + " getMessageNumber");
      count = db.count(tableName, null, null);
    } catch (Exception e) {
    }
    return count;
  }

  @Override
  public void onClick(View v) {
    Object objTag = v.getTag();
    // Views other than the two voice buttons accept both tag kinds: an Intent is started for a
    // result, and a Runnable is run on the calling thread.
    if (v.getId() != 2131558550
        && v.getId() != 2131558541) {

      if (v.getId() == 2131558538) {
        v.findViewById(2131558539);
      } else {
        v.findViewById(2131558548);
      }

      if (objTag != null) {
        if (objTag instanceof Intent) {
          Intent action = (Intent) objTag;
          // The upload extra, set with request type 9, selects request code 4; every other Intent
          // uses request code 101.
          boolean upload = action.getBooleanExtra("upload", false);
          if (upload) {
            this.activity.startActivityForResult(action, 4);
          } else {
            this.activity.startActivityForResult(action, 101);
          }
        } else if (objTag instanceof Runnable) {
          ((Runnable) objTag).run();
        }
      }
    } else {
      // The two voice buttons run only Runnable tags; any other tag on them is ignored.
      if (objTag != null) {
        if (objTag instanceof Runnable) {
          ((Runnable) objTag).run();
        }
      }
    }
  }

  /**
   * Rewrites a voice message's msg column with its fourth field set to 1, so later binding treats
   * it as read: no marker, no stream autoplay task and no autoplay. The row is matched by _id in
   * the table given by StorageMessage.getDBTableName.
   */
  public static void updataReadedMessageDataForPtt(final String tableId, long msgId,
                                                   String[] data, int tableType) {

    QLog.v("wdc", "----id:" + msgId);
    String pttUrl = data[0];
    // Field 1 must parse as a long or this throws NumberFormatException; a missing field 2 becomes
    // file type 1.
    long tag = Long.valueOf(data[1]);
    int fileType = data.length < 3 ? 1 : Integer.valueOf(data[2]);
    QLog.v("wdc", "----id:" + (data.length < 4 ? 1 : Integer.valueOf(data[3])));

    StringBuffer sb = new StringBuffer();
    // The rebuilt text is character code 22, then path|tag|fileType|1. For example, fields path,
    // 0, 2, 0 become the same prefix followed by path|0|2|1.
    sb.append((char) 22).append(pttUrl).append('|').append(tag)
        .append('|').append(fileType).append('|').append(1);

    final StorageMessage storageMessage = new StorageMessage();
    ContentValues values = new ContentValues();
    values.put("msg", sb.toString());

    StorageManager.instance().update(storageMessage,
        StorageMessage.getDBTableName(tableId, tableType),
        values, "_id =?", new String[]{String.valueOf(msgId)});
  }

  /**
   * Shows a dialog titled with the url that lists a string-array resource; when tag is true the
   * second entry is replaced by another string, so the array needs at least two items. Choices go
   * to an OperationDialogListener built from the user and the flag.
   */
  private void showOperationDialog(String url, final String user, final boolean tag) {
    String[] items = this.activity.getResources().getStringArray(2131165184);
    if (tag) {
      items[1] = this.activity.getResources().getString(2131361905);

    }

    AlertDialog.Builder builder = (new AlertDialog.Builder(this.activity)).setTitle(url).setItems(items,
        new OperationDialogListener(this, user, tag));
    builder.create().show();
  }

  /**
   * Clears any running or pending animation on the view, the same two calls the voice bindings
   * make before hiding a status icon.
   */
  private static void stopAlphaFadeAnimation(View view) {
    view.clearAnimation();
    view.setAnimation(null);
  }

  /**
   * Loads a fade-in and a fade-out animation and gives each listener the view and the other
   * animation, then starts the fade-in. Callers stop it with clearAnimation and
   * setAnimation(null).
   */
  private void startBlinkAnimation(View view) {
    Animation fadeIn = AnimationUtils.loadAnimation(this.activity,
        2130968576);
    final Animation fadeOut = AnimationUtils.loadAnimation(this.activity,
        2130968577);
    fadeIn.setAnimationListener(new FadeInListener(this,
        view, fadeOut));
    fadeOut.setAnimationListener(new FadeOutListener(this,
        view, fadeIn));
    view.startAnimation(fadeIn);
  }

  private static void startTransFadeAnimation() {
  }
}
