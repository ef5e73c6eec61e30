/*
 * Binds chat message rows to their ViewHolder views: file-transfer rows, outgoing and incoming
 * images, mark-face and sound emoticons with their badges, and voice messages. Images flow from
 * bindImageMessage into sendImage or receiveImage, both of which build a URLDrawable through
 * createThumbDrawable and then choose a status code that bindImageItem or showImageItem renders.
 * Voice rows flow from bindPttItem, which picks a status code, into applyPttStatus, which lays out
 * the bubble for that code. The codes picked here for outgoing items are in the 1000s and for
 * incoming ones in the 2000s. chatActivity.playingPttInfo is read by both the badge and the voice
 * code to decide which row shows a playing animation.
 */
package com.tencent.mobileqq.activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.BubbleInfo.AnimType;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.emoticonview.EmoticonUtils;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.transfile.ForwardImageProcessor;
import com.tencent.mobileqq.transfile.PicFowardDbRecordData;
import com.tencent.mobileqq.transfile.TranDbRecord.PicDbRecord;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.utils.ActionMsgUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XCursorAdapter;
import java.net.URL;

import org.apache.http.Header;
import org.json.JSONObject;
import unnamed.BlinkInterpolator;
import unnamed.ThumbDownloadListener;

/**
 * Cursor adapter whose bind helpers reset and refill recycled ViewHolder views, so every helper
 * must set each view it touches on every call.
 */
public class ChatAdapter extends XCursorAdapter {

  public final ChatActivity chatActivity;
  public QQAppInterface app;

  private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
  /**
   * Replaced with a fresh started drawable each time updateMediaBadge binds the sound badge of the
   * message that is playing.
   */
  private AnimationDrawable animationDrawable;
  /**
   * Replaced each time applyPttStatus binds the row of the voice message that is playing.
   */
  private AnimationDrawable loadingAnimation;
  /**
   * Created lazily on the first pending voice row and then shared by all pending rows, so they
   * blink in step.
   */
  private Animation blinkAnimation;

  /**
   * Placeholder and error images handed to URLDrawable.getDrawable for every thumbnail built in
   * createThumbDrawable.
   */
  private Drawable defaultDrawable;
  private Drawable errorDrawable;

  private String buildLocalPath;
  private int msgType;
  /**
   * Pixel paddings used by applyPttStatus to lay out voice bubbles.
   */
  private int iconPadding;
  private int bubblePaddingTop;
  private int bubblePaddingBottom;

  private int bubblePaddingEnd;
  private int spacing;
  private int avatarSize;
  /**
   * Screen density used to turn dp into pixels: with density 2.0 the 40dp pending padding becomes
   * 80 px.
   */
  float density;
  private float fontScale;
  private Bitmap bigWheelBitmap;

  private boolean autoPlayEnabled = true;

  private JSONObject extraJson = null;

  void bindFileState(ViewHolder holder, int sendStatus, boolean force) {
        int statusIconVisibility = View.INVISIBLE;
        // The entity is dereferenced straight away, so the activity must return a non-null entity
        // for this holder.
        FileManagerEntity entity = chatActivity.getFileEntity(holder);

        holder.fileNameView.setText(entity.fileName);

        // Copies the entity's fields onto the holder so later handlers for this row can read them
        // from the holder.
        holder.fileName = entity.fileName;
        holder.fileSize = entity.fileSize;
        holder.desc = entity.status;
        holder.serverPath = entity.strServerPath;
        holder.filePath = entity.strFilePath;
        holder.fileSizeText = FileUtil.filesizeToString(entity.fileSize);

        String statusTextPrefix = chatActivity.getString(R.string.chat_file_status_text_prefix);
        // Whatever the cloudType, sizeView ends up showing the formatted size; only status 14 or
        // 15 with nOpType 9 later replaces it with the uploading label.
        switch (entity.cloudType) {
        case 1:
            if (0 == entity.lastTime) {
                holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            } else {
                holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            }
            break;

        case 2:
            holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            break;

        case 3:
            holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            break;

        default:
            holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            break;

        }

        // Each status decides the progress bar, the status text and whether the failure icon
        // shows; the icon choice is kept in a local and applied once after the switch.
        switch (entity.status) {
        case -1:
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.statusText.setVisibility(View.GONE);
            break;
        case 0:
            holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.statusText.setVisibility(View.GONE);
            statusIconVisibility = View.VISIBLE;
            break;
        case 1:
            holder.statusText.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            // Only incoming files get the prefixed hint, and its string is picked by whether
            // cloudType is 0.
            if (!holder.isOutgoing()) {
                if (entity.cloudType == 0) {
                    holder.statusText.setText(statusTextPrefix + chatActivity.getString(2131493094));
                } else {
                    holder.statusText.setText(statusTextPrefix + chatActivity.getString(2131493088));
                }
                holder.statusText.setVisibility(View.VISIBLE);
            }
            break;
        case 2:
            holder.statusText.setVisibility(View.GONE);
            // fProgress is a fraction scaled to percent and truncated: 0.42 gives 42, 0.999 gives
            // 99.
            holder.progressBar.setProgress((int) (entity.fProgress * 100));
            holder.progressBar.setVisibility(View.VISIBLE);
            break;
        case 3:
            holder.statusText.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            // Only outgoing files with cloudType 3 show the prefix followed by the my-computer
            // folder name.
            if (holder.isOutgoing() && 3 == entity.cloudType) {
                holder.statusText.setText(statusTextPrefix + chatActivity.getString(R.string.folder_name_my_computer));
                holder.statusText.setVisibility(View.VISIBLE);
            }
            break;
        case 4:
        case 9:
        case 12:
            holder.statusText.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            break;

        case 5:
        case 6:
        case 7:
        case 8:
            // For statuses 5 to 8 the failure icon shows only when nOpType is 13; otherwise
            // progress and text are both hidden.
            if (13 == entity.nOpType) {
                holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.GONE);
                statusIconVisibility = View.VISIBLE;
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
            break;
        case 10:
        case 11:
            // For statuses 10 and 11, nOpType 10 hides everything and any other nOpType shows the
            // failure icon.
            if (10 == entity.nOpType) {
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
                holder.progressBar.setVisibility(View.INVISIBLE);
            } else {
                holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.GONE);
                statusIconVisibility = View.VISIBLE;
            }
            break;

        case 13:
            holder.statusText.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            break;

        case 14:
        case 15:
            // The icon shows only for status 14 with nOpType 13; status 15 always hides it.
            statusIconVisibility = (14 == entity.status && 13 == entity.nOpType) ? View.VISIBLE : View.INVISIBLE;
            // nOpType 9 shows live progress and swaps the size text for the uploading label.
            if (9 == entity.nOpType) {
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress((int) (entity.fProgress * 100));
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.sizeView.setText(chatActivity.getString(R.string.file_status_text_uploading));
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

            break;

        default:
            holder.statusText.setVisibility(View.GONE);
            break;
        }

        // Replaces the entity status stored in desc earlier, so desc holds the caller's sendStatus
        // when this returns.
        holder.desc = sendStatus;

        // INVISIBLE unless a failure branch raised it, so a recycled row never keeps an old
        // failure icon.
        holder.statusIcon.setVisibility(statusIconVisibility);

        FileManagerUtil.setFileIcon(holder.iconView, entity);

    }

  private void sendImage(ViewHolder holder) {

        logPic(holder, "handleImageSend", "");
        String thumbPath = null;
        URLDrawable displayableDrawable = null;
        boolean isShareApp = ActionMsgUtil.isShareAppActionMsg(holder.msgSubType);
        boolean isMixed;
        // Mixed means a share-app action message or one of the subtypes -3001, -30002 and -30003;
        // it selects forward flag 2 in the URL and the mixed layout.
        if (!isShareApp && holder.msgSubType != -3001 && holder.msgSubType != -30002
                && holder.msgSubType != -30003) {
            isMixed = false;
        } else {
            isMixed = true;
        }
        // Outgoing thumbnails may always download, unlike incoming ones, which depend on network
        // and settings.
        displayableDrawable = createThumbDrawable(holder, isMixed, true, "[up]handleImageSend");
        //判断转发消息
        boolean isFowardMessage = (null != holder.dbRecord && holder.dbRecord.desc == PicDbRecord.EXTRA_FLAG_FOWARD_PHOTO);

        // Only share-app messages and subtype -3001 take the else branch; -30002 and -30003 are
        // mixed but still look up a thumbnail file.
        if (!isShareApp && holder.msgSubType != -3001) {
            if (isFowardMessage) {
                // A forwarded photo carries its thumbnail path in the title of its forward record
                // data.
                thumbPath = ((PicFowardDbRecordData) holder.dbRecord.extraData).title;
                logPic(holder, "handleImageSend", " isFowardData,thumbnail:" + thumbPath);
            }
            // fall back to the local thumbnail, creating it from the original if needed
            if (thumbPath == null || !FileUtils.fileExists(thumbPath)) {
                // Falls back when the forward record gave no path or the file is gone.
                thumbPath = ImageUtil.getThumbPath(chatActivity, holder.filePath);
                // Compresses a new thumbnail only when none exists on disk, the original is
                // present and the drawable has no disk cache, so a cached thumbnail never triggers
                // recompression.
                if (!FileUtils.fileExists(thumbPath) && FileUtils.fileExists(holder.filePath)
                        && !displayableDrawable.hasDiskCache()) {
                    logPic(holder, "handleImageSend", " compressAIOThumbImg");
                    ImageUtil.compressAIOThumbImg(BaseApplication.getContext(), holder.filePath, thumbPath);
                }
            }
        } else {
            // Share-app messages and -3001 show the original file itself as the thumbnail.
            thumbPath = holder.filePath;
            bindShareAppText(holder, true);
        }
        if (MsgUtils.isSendFromLocal(holder.msgRecord)) {
            // Messages sent from this device pass the thumbnail path to the drawable loader
            // through the "file" header.
            displayableDrawable.addHeader("file", thumbPath);
        }

        setPlainDrawable(holder.bubbleTextView, displayableDrawable);
        setCompoundDrawable(holder.bubbleTextView, displayableDrawable, isMixed);
        // Stores the path on the view so later handlers can read it back by fileItemPathTag.
        holder.bubbleTextView.setTag(R.id.fileItemPathTag, thumbPath);

        logPic(holder, "handleImageSend", " fileSize:" + holder.fileSize);
        if (QLog.isColorLevel() && null != holder.dbRecord && holder.dbRecord.desc == 1) {
            QLog.d("raw_photo_4_test", 2, "show:id:" + holder.msgId + ",filePath:" + holder.filePath);
        }

        // A positive fileSize binds fixed status 1003 without asking the transfer manager; zero or
        // negative sizes ask the transfer manager for the current status.
        if (holder.fileSize > 0) {
            holder.sendStatus = 1003;
            bindImageItem(holder, 1003, false);
        } else {
            holder.localPath = buildLocalPath(holder);
            holder.sendStatus = app.getTransferManager().getTransferStatus(holder.peerUin, holder.filePath, holder.msgId);
            IHttpCommunicatorListener processor = app.getTransferManager().findProcessor(holder.peerUin, holder.filePath, holder.msgId);
            logPic(holder, "handleImageSend", "processor:" + processor);
            // With no processor for this file, the status read just above is replaced by 1005.
            if (null == processor) {
                holder.sendStatus = 1005;
            } else if (processor instanceof ForwardImageProcessor) {
                logPic(holder, "handleImageSend", "processor instanceof ForwardImageProcessor:" + processor);

            }
            bindImageItem(holder, holder.sendStatus, false);

        }

    }

  public void updateMediaBadge(ViewHolder holder, URLDrawable urlDrawable) {
        // A null holder leaves everything untouched; a missing emoticon or drawable hides both
        // badges.
        if (holder == null)
            return;

        if (holder.emoticon == null || urlDrawable == null) {
            holder.badgeView.setVisibility(View.GONE);
            holder.badgeExtraView.setVisibility(View.GONE);
            return;
        }

        // 加载徽章图标
        if (holder.emoticon.isSoundEmoticon())
            holder.badgeView.setImageResource(R.drawable.aio_fskin_badge_sound);
        else
            holder.badgeView.setImageResource(R.drawable.aio_fskin_badge_vip);

        // 额外徽章图标
        int badgeType = holder.badgeType;
        // The host of the drawable's URL picks the visibility rule below; a null URL leaves the
        // host null, which reaches the last branch and hides the main badge.
        String urlHost = null;
        URL url = urlDrawable.getURL();
        if (url != null)
            urlHost = url.getHost();

        // The extra badge shows only for badgeType 1, independent of the URL host.
        switch (badgeType) {
        case 1:
            holder.badgeExtraView.setVisibility(View.VISIBLE);
            break;
        default:
            holder.badgeExtraView.setVisibility(View.GONE);
            break;
        }

        // 不同状态显示/隐藏主徽章图标
        if ("aio_preview".equals(urlHost)) {
            // Previews show the badge for sound emoticons, or for badgeType 2 when the emoticon
            // type is 3.
            if (holder.emoticon.isSoundEmoticon())
                holder.badgeView.setVisibility(View.VISIBLE);
            else if (badgeType == 2 && holder.emoticon.type == 3)
                holder.badgeView.setVisibility(View.VISIBLE);
            else
                holder.badgeView.setVisibility(View.GONE);
        } else if ("big_img".equals(urlHost)) {
            // Large images show the badge only when the extra-info header reads "true" and
            // badgeType is not 2; a missing header hides it.
            Header extraInfo = urlDrawable.getHeader("image_dl_extra_info");
            if (extraInfo != null && Boolean.TRUE.toString().equals(extraInfo.getValue()) && badgeType != 2)
                holder.badgeView.setVisibility(View.VISIBLE);
            else
                holder.badgeView.setVisibility(View.GONE);
        } else if ("big_sound".equals(urlHost)) {
            // Large sound items always show the badge; when this message's id matches the playing
            // shareId, which must not be -1, the static image is replaced by a started playing
            // animation.
            if (chatActivity.playingPttInfo != null && chatActivity.playingPttInfo.shareId != -1
                    && holder.msgId == chatActivity.playingPttInfo.shareId) {// 当下播放语音的情况
                holder.badgeView.setVisibility(View.VISIBLE);
                animationDrawable = (AnimationDrawable) chatActivity.getResources().getDrawable(
                        R.anim.fskin_ptt_playing);
                holder.badgeView.setImageDrawable(animationDrawable);
                animationDrawable.start();
            } else {
                holder.badgeView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
    }

  private void bindMarkFace(ViewHolder holder, MarkFaceMessage message) {
    // Mark faces drop the bubble background and keep only the left padding, so the sticker is
    // drawn without a bubble frame.
    holder.bubbleView.setOnClickListener(chatActivity.sixthClickListener);
    holder.bubbleView.setBackgroundDrawable(null);
    holder.bubbleView.setPadding(holder.bubbleView.getPaddingLeft(), 0, 0, 0);
    holder.viewType = 9;

    // A null message keeps whatever emoticon the holder already had.
    if (message != null) {
      holder.emoticon = EmoticonUtils.getEmoticon(message, app);
    }

    if (holder.emoticon == null) {
      setDrawableWithStyle(holder.bubbleTextView, chatActivity.getResources().getDrawable(R.drawable.aio_fskin_err), 3, false);
    } else {
      // Mode 1 builds the mark-face drawable; the badge and send status are refreshed only when an
      // emoticon was found.
      URLDrawable urlDrawable = generateEmotionDrawable(holder, 1);
      setDrawableWithStyle(holder.bubbleTextView, urlDrawable, 3, false);
      updateMediaBadge(holder, urlDrawable);
      updateSendStatus(holder);
    }
  }

  public void bindSoundEmoticon(ViewHolder holder) {
    // Assumes emoticon and info are non-null; only sound emoticons get the mode 2 drawable.
    if (holder.emoticon.info.isSound) {
      URLDrawable urlDrawable = generateEmotionDrawable(holder, 2);
      setDrawableWithStyle(holder.bubbleTextView, urlDrawable, 3, false);
      updateMediaBadge(holder, urlDrawable);
    }
  }

  public void bindAnimatedSound(ViewHolder holder) {
    // Same as bindSoundEmoticon but guarded against missing emoticon data and using mode 3.
    if (holder.emoticon == null || holder.emoticon.info == null || !holder.emoticon.info.isSound) {
      return;
    }
    URLDrawable urlDrawable = generateEmotionDrawable(holder, 3);
    setDrawableWithStyle(holder.bubbleTextView, urlDrawable, 3, false);
    updateMediaBadge(holder, urlDrawable);
  }

  private void receiveImage(ViewHolder holder) {

    boolean canDownLoad = false;
    URLDrawable displayableDrawable = null;
    // Same mixed rule as sendImage.
    boolean isMixed = ActionMsgUtil.isShareAppActionMsg(holder.msgSubType)
            || holder.msgSubType == -3001
            || holder.msgSubType == -30002
            || holder.msgSubType == -30003;
    // auto download on wifi, or when the user allows it
    if (NetworkUtil.getNetworkType(BaseApplication.getContext()) == 1 ||
            PreferenceManager.getDefaultSharedPreferences(
                    chatActivity).getBoolean(chatActivity.getString(R.string.PrefsNewMessage), true)) {
      // The preference defaults to true when unset, so download is allowed unless the user
      // switched it off.
      canDownLoad = true;
    }
    displayableDrawable = createThumbDrawable(holder, isMixed, canDownLoad, "[down]handleImageReceive");
    // The drawable is bound before updateTransferStatus, which reads the drawable's status to pick
    // the row's status code.
    setDrawableWithPadding(holder.bubbleTextView, displayableDrawable, isMixed);
    setCompoundDrawable(holder.bubbleTextView, displayableDrawable, isMixed);
    updateTransferStatus(holder, displayableDrawable, canDownLoad);

    if (isMixed) {
      bindShareAppText(holder, holder.isOutgoing());
    }

  }

  public URL buildImageUrl(ViewHolder holder) {
    // Mixed items use forward flag 2 and all others flag 1, matching createThumbDrawable, so both
    // build the same URL for the same holder.
    boolean isShareApp = ActionMsgUtil.isShareAppActionMsg(holder.msgSubType)
            || holder.msgSubType == -3001
            || holder.msgSubType == -30002
            || holder.msgSubType == -30003;
    int fowardFlag = 0;
    if (isShareApp)
      fowardFlag = 2;
    else
      fowardFlag = 1;
    URL url = URLDrawableHelper.generateURL(chatType, holder.filePath, holder.serverPath, holder.requestType, fowardFlag, holder.extraFlags, holder.reqWidth, holder.reqHeight);
    return url;
  }

  public URLDrawable createThumbDrawable(ViewHolder holder, boolean isShareApp, boolean canDownLoad, String tag) {
    int fowardFlag = 0;
    if (isShareApp)
      fowardFlag = 2;
    else
      fowardFlag = 1;

    logPic(holder, "generateThumbDrawable", "" + tag);
    // The headers added below carry the account, peer, message and server details with the
    // request; the same holder fields must be set before this runs.
    URL url = URLDrawableHelper.generateURL(chatType, holder.filePath, holder.serverPath, holder.requestType, fowardFlag, holder.extraFlags, holder.reqWidth, holder.reqHeight);
    URLDrawable displayableDrawable = URLDrawable.getDrawable(url, defaultDrawable, errorDrawable, false);
    displayableDrawable.addHeader("my_uin", app.getCurrentAccountUin());
    displayableDrawable.addHeader("peer_uin", holder.peerUin);
    displayableDrawable.addHeader("msg_time", String.valueOf(holder.msgTime));
    displayableDrawable.addHeader("need_round_corner", "true");
    displayableDrawable.addHeader("msg_id", String.valueOf(holder.msgId));
    displayableDrawable.addHeader("server_path", holder.serverPath);
    displayableDrawable.addHeader("image_dl_extra_info", URLDrawableHelper.createExtraInfo(holder.requestType, holder.reqHeight));

    // Tags the drawable with the holder's tag so a listener can tell which row it belongs to.
    displayableDrawable.setTag(holder.tag);

    // other_terim is added only when true, so its absence means false.
    if (holder.isOtherTerminal()) {
      displayableDrawable.addHeader("other_terim", String.valueOf(holder.isOtherTerminal()));
    }
    if (isShareApp)
      displayableDrawable.addHeader("is_mixed", "true");

    // When canDownLoad is false the drawable does not fetch by itself; the listener receives the
    // same flag.
    displayableDrawable.setAutoDownload(canDownLoad);
    displayableDrawable.setURLDrawableListener(new ThumbDownloadListener(this, holder, tag, isShareApp, canDownLoad));

    // load a cached image right away unless it is already loading
    if (displayableDrawable.getStatus() != 1 && displayableDrawable.hasDiskCache()) {
      // Running out of memory while reading the cache is logged and the drawable is still returned
      // in whatever state it reached.
      logPic(holder, "generateThumbDrawable", tag + " d.hasDiskCache");
      try {
        displayableDrawable.downloadImediatly();
      } catch (OutOfMemoryError e) {
        logPic(holder, "generateThumbDrawable", tag + " d.downloadImediatly oom", e);
      }
    }

    return displayableDrawable;
  }

  private void updateTransferStatus(ViewHolder holder, URLDrawable displayableDrawable, boolean canDownLoad) {
    int sendStatus = -1;
    // Outgoing rows reuse the stored send status; incoming rows map the drawable's load status to
    // a code and stay at -1 when the drawable is null or the status is unknown.
    if (holder.isSendMessage()) {
      sendStatus = holder.sendStatus;
      if (QLog.isColorLevel()) {
        QLog.d("ChatAdapter", 2, "<--updateSendStatus status=" + sendStatus);
      }
    } else {
      if (displayableDrawable != null) {

        switch (displayableDrawable.getStatus()) {
        // A drawable in status 0 maps to 2002 only when download is allowed; otherwise the code
        // stays -1. Status 2 maps to 2005 and status 3 to 2004.
        case 0:
          if (canDownLoad)
            sendStatus = 2002;
          break;
        case 1:
        case 4:
          if (holder.isSendMessage())
            sendStatus = holder.sendStatus;
          else
            sendStatus = 2003;
          break;
        case 2:
          sendStatus = 2005;
          break;
        case 3:
          sendStatus = 2004;
          break;
        default:
          break;
        }
        if (QLog.isColorLevel()) {
          QLog.d("ChatAdapter", 2, "<--updateReceiveStatus status=" + sendStatus);
        }
      }
    }

    // The cache state is rechecked here but not stored; bindImageMessage is the caller that keeps
    // it on the holder.
    checkDiskCacheStatus(holder);
    showImageItem(holder, sendStatus, true);

  }

  void bindImageMessage(ViewHolder holder) {

    // Stored before dispatching so sendImage and receiveImage see a fresh cache state.
    holder.diskCacheState = checkDiskCacheStatus(holder);

    if (holder.isSendMessage()) {
      sendImage(holder);

    } else {
      receiveImage(holder);
    }
  }

  private void bindPttItem(ViewHolder holder) {

    if (holder.isSendMessage()) {//Outgoing

      // filePath is dereferenced without a check, so it must be non-null for voice rows.
      boolean isLocalPath = holder.filePath.startsWith(AppConstants.SDCARD_ROOT);
      if (isLocalPath) {
        // For local outgoing files fileSize encodes state: above 0 gives 1003, -1 gives 1005, -2
        // gives 1001 and -3 gives 1003; 0 or anything below -3 asks the transfer manager.
        if (holder.fileSize > 0) {
          applyPttStatus(holder, 1003);
        } else if (holder.fileSize == -1) {
          applyPttStatus(holder, 1005);
        } else if (holder.fileSize == -2) {
          applyPttStatus(holder, 1001);
        } else if (holder.fileSize == -3) {
          applyPttStatus(holder, 1003);
        }

        else {
          holder.localPath = buildLocalPath(holder);
          applyPttStatus(holder, app.getTransferManager().getTransferStatus(holder.peerUin, holder.filePath, holder.msgId));
        }

      } else {
        // An outgoing voice message whose path is not under the SD card root is bound with 1004.
        applyPttStatus(holder, 1004);
      }

    } else {//receive

      if (QLog.isColorLevel()) {
        QLog.d("ChatAdapter", 2, "handlePttItem recieve friendUin " + holder.peerUin + " url " + holder.filePath + " _id " + holder.msgId);
      }
      boolean isLocalPath = holder.filePath.startsWith(AppConstants.SDCARD_ROOT);
      // A local incoming file that exists is shown as 2003, and autoplay is offered with the real
      // unread flag.
      if (isLocalPath && FileUtils.fileExists(holder.filePath)) {
        applyPttStatus(holder, 2003);
        chatActivity.dispatchAutoPlay(2, 2003, holder.msgId, holder.filePath,
                holder.isUnread);
      } else {
        holder.localPath = buildLocalPath(holder);
        int pttLoadStatus = app.getTransferManager().getTransferStatus(holder.peerUin, holder.filePath, holder.msgId);
        if (QLog.isColorLevel()) {
          QLog.d("ChatAdapter", 2, "handlePttItem recieve status " + pttLoadStatus);
        }
        // Status -1 means no transfer is known, so a download is requested before autoplay is
        // dispatched with unread false.
        if (pttLoadStatus == -1) {
          requestPttDownload(holder);
        }
        chatActivity.dispatchAutoPlay(2, pttLoadStatus, holder.msgId, holder.filePath, false);
        applyPttStatus(holder, pttLoadStatus);
      }
    }
  }

  void applyPttStatus(ViewHolder holder, int sendStatus) {
    String timeString = null;
    Animation blinkAnim = null;
    int desc = View.INVISIBLE;

    // Clears icon, loading view, paddings, drawables and text color first, because holders are
    // recycled between rows.
    holder.pttIconView.setImageDrawable(null);
    holder.loadingView.setVisibility(View.GONE);
    holder.pttIconView.setPadding(0, 0, 0, 0);
    holder.bubbleTextView.setCompoundDrawablePadding(0);
    holder.bubbleTextView.setCompoundDrawables(null, null, null, null);
    holder.bubbleTextView.setTextColor(chatActivity.getResources().getColor(R.color.chat_textdesc_color));

    switch (sendStatus) {

    // Pending codes show the loading view, a 40dp side padding (120 px at density 3.0) and a blink
    // that repeats forever, reversing each second.
    case -1:
    case 1000:
    case 1001:
    case 2000:
    case 2001:
    case 2002:
    {
      clearDrawableListeners(holder.bubbleTextView);
      holder.bubbleTextView.setPadding((int) (density * 40.0f), this.bubblePaddingTop, (int) (density * 40.0f), this.bubblePaddingBottom);
      holder.loadingView.setVisibility(View.VISIBLE);

      if (blinkAnimation == null) {
        blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setInterpolator(new BlinkInterpolator(this));
        blinkAnimation.setRepeatCount(-1);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setDuration(1000);
      }
      blinkAnim = blinkAnimation;
      desc = View.INVISIBLE;
      timeString = null;
      break;
    }
    case 1004:
    case 1005:
      // Failure codes set the failure icon, then fall through to share the 1003 layout.
      holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
      desc = View.VISIBLE;
      // fall through
    case 1003:
    {
      // The duration text is the play time plus a quote mark, for example 5 gives 5", and
      // computeBubbleWidth widens the leading padding with that time.
      holder.pttIconView.setImageResource(R.drawable.aio_ptt_sound_play_right_icon);
      holder.pttIconView.setPadding(0, 0, this.iconPadding, 0);
      String filePath = holder.filePath;
      // Only the last 10 characters of the path are logged; shorter or null paths log an empty
      // string.
      String pathTail = filePath != null && filePath.length() >= 10 ? filePath.substring(filePath.length() - 10, filePath.length()) : "";
      if (QLog.isColorLevel()) {
        QLog.d("QQRecorder", 2, "bindview path: " + pathTail);
      }
      int len = QQRecorder.getAmrFilePlayTime(holder.filePath);
      timeString = len + "\"";

      holder.bubbleTextView.setPadding(this.computeBubbleWidth(len), this.bubblePaddingTop, this.bubblePaddingEnd, this.bubblePaddingBottom);
      break;

    }
    case 2003: {
      int len = QQRecorder.getAmrFilePlayTime(holder.filePath);

      // A non-positive play time returns at once, skipping the text, animation, status icon and
      // stored status, so the row keeps the cleared state set above.
      if (len <= 0) {
        if (QLog.isColorLevel()) {
          QLog.d("ChatAdapter", 2, "get a amr file length = 0 return now");
        }

        return;
      }

      timeString = len + "\"";

      if (holder.isOutgoing()) {
        holder.pttIconView.setImageResource(R.drawable.aio_ptt_sound_play_right_icon);
        holder.pttIconView.setPadding(0, 0, iconPadding, 0);
        holder.bubbleTextView.setPadding(this.computeBubbleWidth(len), this.bubblePaddingTop, this.bubblePaddingEnd, this.bubblePaddingBottom);
        desc = View.INVISIBLE;

        break;

      } else {

        // Read incoming messages get a status icon that unread ones do not, and incoming bubbles
        // mirror the outgoing padding with the width on the right.
        if (!holder.isUnread) {
          holder.statusIcon.setImageResource(R.drawable.aio_list_ptt_exted_icon_bg);
          desc = View.VISIBLE;
        }
        holder.pttIconView.setImageResource(R.drawable.aio_ptt_sound_play_left_icon);
        holder.pttIconView.setPadding(iconPadding, 0, 0, 0);
        holder.bubbleTextView.setPadding(bubblePaddingEnd, this.bubblePaddingTop, this.computeBubbleWidth(len), this.bubblePaddingBottom);
        break;
      }

    }
    case 2004:
    case 2005:
      // Failure codes use 10dp side padding, the failure icon and no duration text.
      clearDrawableListeners(holder.bubbleTextView);
      holder.bubbleTextView.setPadding((int) (density * 10.0f), this.bubblePaddingTop, (int) (density * 10.0f), this.bubblePaddingBottom);
      holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
      desc = View.VISIBLE;
      timeString = null;
      break;

    default:
      timeString = null;
      desc = View.INVISIBLE;
      break;
    }

    // show the playing animation on the message that is being played
    if (chatActivity.playingPttInfo != null && chatActivity.playingPttInfo.shareId != -1
            && holder.msgId == chatActivity.playingPttInfo.shareId) {
      // Only the row whose message id matches a valid playing shareId gets here; it swaps the icon
      // for a side-specific animation and starts it.
      if (holder.isOutgoing()) {
        loadingAnimation = (AnimationDrawable) chatActivity.getResources().getDrawable(R.anim.ptt_playing_large_right_anim);
        holder.pttIconView.setImageDrawable(loadingAnimation);
      } else {
        loadingAnimation = (AnimationDrawable) chatActivity.getResources().getDrawable(R.anim.ptt_playing_large_anim);
        holder.pttIconView.setImageDrawable(loadingAnimation);
      }

      // The bubble animation is optional and runs only when the activity has an animation view.
      if (chatActivity.bubbleAnimationView != null) {
        chatActivity.bubbleAnimationView.playBubbleAnimation(holder.bubbleView, holder, AnimType.PTT);
      }
      loadingAnimation.start();
    }

    // A null time string clears the text, and a null animation clears any blink left from a
    // pending state.
    holder.bubbleTextView.setText(timeString);
    holder.bubbleView.setAnimation(blinkAnim);

    holder.statusIcon.setVisibility(desc);
    holder.placeholderView.setVisibility(View.GONE);
    // Stored last, so a row that returned early keeps its previous send status.
    holder.sendStatus = sendStatus;
  }

}
