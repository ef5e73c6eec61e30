/*
 * Implements the voice introduction button on a profile card: the owner records and uploads a
 * clip, and others download, play, pause and resume it. bind runs after onFinishInflate has found
 * the child views; it sets the account, the activity and a fresh VoiceData, then applies theme
 * colours and calls updateFromCard. updateFromCard copies the card into voiceData and then redraws
 * through refreshView. Clicks, player callbacks and the server callbacks (onReqApplyUploadVoice2,
 * onTransferVoice2, onVoiceManager2) all change the bits in voiceData.flags or the shared
 * voicePlayer, then redraw through refreshView or updateIconVisibility. Downloads are requested by
 * sending message 1 to the handler.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.taf.jce.HexUtil;
import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.profile.ProfileCardInfo;
import com.tencent.mobileqq.profile.ProfileCardTemplate;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.VoiceHelper;
import com.tencent.mobileqq.utils.VoicePlayer;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;

import unnamed.MarkReadTask;
import unnamed.TransferVoiceTask;
import unnamed.VoiceIntroHandler;
import unnamed.VoiceManagerTask;

public class VoiceIntroView
  extends OvalProgress
  implements View.OnClickListener, VoiceHelper, VoicePlayer.VoicePlayerListener
{
  /**
   * Bits written as literals into voiceData.flags: 1 and 2 around downloads, 4 by cancelUpload, 8
   * after a failed download transfer.
   */
  protected final int FLAG_DOWNLOAD_PENDING = 1;
  protected final int FLAG_DOWNLOAD_STARTED = 2;
  protected final int FLAG_NEED_DOWNLOAD = 1;
  protected final int FLAG_UPLOAD_FAILED = 8;
  protected final int FLAG_UPLOAD_PENDING = 4;
  public QQAppInterface app;
  public CardHandler cardHandler;
  private ImageView defaultIcon;
  private TextView durationText;
  /**
   * Receives download request message 1, drives the VoicePlayer, and runs the delayed
   * server-result tasks posted by onVoiceManager2.
   */
  private Handler handler = new VoiceIntroHandler(this);
  boolean isFriendListen;
  boolean isSelf;
  private ImageView loadingIcon;
  /**
   * Set when an upload or delete request is sent; onVoiceManager2 measures its result delay from
   * this time.
   */
  long lastActionTime;
  public FriendProfileCardActivity profileActivity;
  ProfileCardInfo profileCardInfo;
  MicroPhoneDialog recordDialog;
  public VoiceIntroView.VoiceData voiceData;
  /**
   * Null when idle; created lazily in playVoice and released and nulled by pauseVoice and
   * onPlayerCompletion, so each new play builds a new player.
   */
  VoicePlayer voicePlayer;
  private ImageView voiceIcon;
  
  public VoiceIntroView(Context context)
  {
    super(context);
  }
  
  public VoiceIntroView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public VoiceIntroView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * State 2 is the one pausePlay2 acts on, and handleBack and refreshView treat it as playback in
   * progress.
   */
  private boolean isPlayingVoice()
  {
    return (this.voicePlayer != null) && (this.voicePlayer.getState() == 2);
  }
  
  /**
   * Hides the voice icon and duration (INVISIBLE, keeping their space), removes the default icon
   * (GONE) and shows the spinner; updateIconVisibility undoes it.
   */
  void showLoadingAnimation()
  {
    if (this.voiceIcon.getVisibility() != 4) {
      this.voiceIcon.setVisibility(4);
    }
    if (this.durationText.getVisibility() != 4) {
      this.durationText.setVisibility(4);
    }
    if (this.loadingIcon.getVisibility() != 0) {
      this.loadingIcon.setVisibility(0);
    }
    if (this.defaultIcon.getVisibility() != 8) {
      this.defaultIcon.setVisibility(8);
    }
    // The loading drawable must implement Animatable, or this cast throws ClassCastException.
    Animatable loadingDrawable = (Animatable)this.loadingIcon.getDrawable();
    if (!loadingDrawable.isRunning()) {
      loadingDrawable.start();
    }
  }
  
  /**
   * Must follow onFinishInflate, because it themes the child views that method looks up.
   */
  public void bind(ProfileCardInfo cardInfo, String uin, QQAppInterface appInterface, FriendProfileCardActivity activity, boolean isFriend)
  {
    Card card = cardInfo.card;
    this.app = appInterface;
    this.profileActivity = activity;
    this.voiceData = new VoiceIntroView.VoiceData(this, uin);
    // The card is the viewer's own when uin equals the logged-in account; isFriendListen matters
    // only for other people and chooses the report action in playVoice.
    if (Utils.isEqual((Object)uin, (Object)this.app.getCurrentUin()))
    {
      this.isSelf = true;
      this.isFriendListen = false;
    }
    else
    {
      this.isFriendListen = isFriend;
      this.isSelf = false;
    }
    this.cardHandler = ((CardHandler)this.app.getBusinessHandler(2));
    this.profileCardInfo = cardInfo;
    int darkColor = getResources().getColor(2131362241);
    int defaultPlayColor = getResources().getColor(2131362242);
    ProfileCardTemplate template = cardInfo.template;
    int playColor;
    // A template is used only when its attribute map is non-empty; each attribute is applied by
    // key, and a missing colour string keeps the resource colour.
    if ((template != null) && (template.attributes != null) && (template.attributes.size() > 0))
    {
      ProfileCardTemplate.applyAttribute(this.defaultIcon, "src", template, "voiceViewDefault");
      ProfileCardTemplate.applyAttribute(this.voiceIcon, "src", template, "voiceViewPlay");
      ProfileCardTemplate.applyAttribute(this.durationText, "color", template, "voiceViewTimeColor");
      String darkColorValue = (String)template.attributes.get("voiceViewCircleDarkColor");
      // Color.parseColor throws IllegalArgumentException on a malformed colour string, which is
      // not caught here.
      if ((darkColorValue != null) && (darkColorValue.length() > 0)) {
        darkColor = Color.parseColor(darkColorValue);
      }
      String playColorValue = (String)template.attributes.get("voiceViewCirclePlayColor");
      if ((playColorValue != null) && (playColorValue.length() > 0)) {
        playColor = Color.parseColor(playColorValue);
      } else {
        playColor = defaultPlayColor;
      }
    }
    else
    {
      this.defaultIcon.setImageResource(2130839566);
      this.voiceIcon.setImageResource(2130839572);
      this.durationText.setTextColor(getResources().getColor(2131362301));
      darkColor = getResources().getColor(2131362241);
      playColor = getResources().getColor(2131362242);
    }
    // The dark and play colours go to the oval progress ring before the first redraw.
    setThemeColor(darkColor, playColor);
    updateFromCard(cardInfo.card);
  }
  
  @Override
  public void cancelUpload()
  {
    // Does nothing before bind has created voiceData.
    if (this.voiceData == null) {
      return;
    }
    // Marks bit 4, then asks the server to delete the current voice using its file key.
    this.voiceData.flags |= 0x4;
    this.cardHandler.deleteVoice(this.app.getCurrentUin(), this.app.getCurrentUin(), this.voiceData.fileKey);
    // Stamping the time here makes onVoiceManager2 hold the delete result until about 1.2 s after
    // this call.
    this.lastActionTime = System.currentTimeMillis();
    refreshView();
  }
  
  /**
   * Acts only when both url and fileKey are set and the cache path is non-empty but has no file; a
   * clip already on disk starts nothing.
   */
  boolean ensureVoiceDownloaded(VoiceIntroView.VoiceData data)
  {
    if ((!TextUtils.isEmpty(data.url)) && (!TextUtils.isEmpty(data.fileKey)))
    {
      String path = ProfileCardUtil.getVoiceFilePath(data.uin, data.fileKey);
      if ((!TextUtils.isEmpty(path)) && (!FileUtil.fileExists(path)))
      {
        if (QLog.isColorLevel()) {
          QLog.i("Q.profilecard.VoiceIntro", 2, "需要下载语音, path = " + path);
        }
        // Sets both bits 1 and 2; the background prefetch in refreshView sets bit 1 but clears bit
        // 2.
        this.voiceData.flags |= 1;
        this.voiceData.flags |= 0x2;
        // Checking for a queued message 1 keeps repeated clicks from queuing a second download
        // request.
        if (!this.handler.hasMessages(1))
        {
          Message message = Message.obtain();
          message.what = 1;
          message.obj = this.voiceData;
          this.handler.sendMessage(message);
        }
        // The spinner is shown only for other people's cards; for the owner, onTransferVoice2
        // reports the download to the record dialog instead.
        if (!this.isSelf) {
          showLoadingAnimation();
        }
      }
    }
    // Returns isDownloading of this.voiceData whether or not this call queued a request.
    return this.voiceData.isDownloading();
  }
  
  /**
   * State 3 is the one resumePlay2 acts on; any exception while reading the state is logged and
   * reported as not paused.
   */
  boolean isPausedVoice()
  {
    boolean paused = false;
    try
    {
      if ((this.voicePlayer != null) && (this.voicePlayer.getState() == 3)) {
        paused = true;
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.VoiceIntro", 2, "isVoiceInfoPausePlay() " + e.toString());
      }
    }
    return paused;
  }
  
  /**
   * The owner gets a new MicroPhoneDialog on each click unless an upload or delete is running.
   * Others toggle pause and resume, play the cached file, or start a download. Nothing happens
   * while a download is in progress.
   */
  @Override
  public void onClick(View view)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.profilecard.VoiceIntro", 2, "click tiny player....for test time=" + System.currentTimeMillis());
    }
    if (this.isSelf)
    {
      // Own profile: open the recording dialog unless an upload or delete is in progress
      if ((!this.voiceData.isUploading()) && (!this.voiceData.isDeleting()))
      {
        this.recordDialog = new MicroPhoneDialog(this.profileActivity, this.app, this);
        // Preloads the existing clip, converting its whole-second duration to milliseconds (15 s
        // becomes 15000).
        if ((this.voiceData != null) && (!TextUtils.isEmpty(this.voiceData.fileKey))) {
          this.recordDialog.setVoice(this.voiceData.fileKey, this.voiceData.duration * 1000);
        }
        this.recordDialog.show();
      }
    }
    else if ((this.voiceData == null) || (!this.voiceData.isDownloading()))
    {
      // Pause and resume reuse the existing player; only when neither applies is the cache path
      // checked.
      if (isPlayingVoice())
      {
        pausePlay2();
      }
      else if (isPausedVoice())
      {
        resumePlay2();
      }
      else
      {
        // A clip that is not cached yet is downloaded first; onTransferVoice2 then starts playback
        // when the download completes.
        String path = ProfileCardUtil.getVoiceFilePath(this.voiceData.uin, this.voiceData.fileKey);
        if (FileUtil.fileExists(path)) {
          playVoice(path);
        } else {
          ensureVoiceDownloaded(this.voiceData);
        }
      }
    }
    // The activity is told of every click, even one that changed nothing.
    this.profileActivity.onVoiceViewClick();
  }
  
  /**
   * Finds the four child views that all display methods use and makes the whole oval the click
   * target.
   */
  @Override
  protected void onFinishInflate()
  {
    this.durationText = ((TextView)findViewById(2131299418));
    this.voiceIcon = ((ImageView)findViewById(2131299417));
    this.loadingIcon = ((ImageView)findViewById(2131299067));
    this.defaultIcon = ((ImageView)findViewById(2131299419));
    setOnClickListener(this);
  }
  
  /**
   * A successful apply needs no action here. On failure the locally recorded file is deleted and
   * localPath cleared, so refreshView shows the previous state.
   */
  public void onReqApplyUploadVoice2(boolean isSuccess, String uin)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.VoiceIntro", 2, "onReqApplyUploadVoice() isSuccess = " + isSuccess + ", uin = " + uin);
    }
    if (!isSuccess)
    {
      this.profileActivity.showToast(2131498267, 1);
      if (!TextUtils.isEmpty(this.voiceData.localPath)) {
        FileUtils.deleteFile(this.voiceData.localPath);
      }
      this.voiceData.localPath = null;
      refreshView();
    }
  }
  
  /**
   * opType 1 is the download path: the record dialog or playback is told of the result. opType 0
   * is handled only on failure, as a failed upload.
   */
  public void onTransferVoice2(boolean isSuccess, String uin, String fileKey, int opType)
  {
    boolean needRefresh = false;
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.VoiceIntro", 2, "onTransferVoice() isSuccess = " + isSuccess + ", nOpType = " + opType + ", uin = " + uin + ", filekey = " + fileKey);
    }
    if (isSuccess)
    {
      if (opType == 1)
      {
        // If playback waits on this download, the owner's dialog is told when it is waiting for
        // the clip. For others the clip is played at once, with no refreshView call.
        if (this.voiceData.isPlayPending())
        {
          if (this.isSelf)
          {
            if ((this.recordDialog != null) && (this.recordDialog.isShowing()) && (this.recordDialog.isWaitingDownload())) {
              this.recordDialog.onVoiceDownloaded(true);
            }
          }
          else
          {
            // The path is rebuilt from the callback's uin and file key, so it names the file just
            // downloaded.
            String path = ProfileCardUtil.getVoiceFilePath(uin, fileKey);
            updateIconVisibility(false);
            ProfileCardTemplate template = this.profileCardInfo.template;
            if ((template != null) && (template.attributes != null) && (template.attributes.size() > 0)) {
              ProfileCardTemplate.applyAttribute(this.voiceIcon, "src", template, "voiceViewPlaying");
            } else {
              this.voiceIcon.setImageResource(2130839575);
            }
            playVoice(path);
          }
        }
        else
        {
          needRefresh = true;
        }
        // Clears bits 2 and 1 after any successful download, including when playVoice has already
        // started.
        this.voiceData.flags &= 0xFFFFFFFD;
        this.voiceData.flags &= 0xFFFFFFFE;
      }
    }
    else if (opType == 0)
    {
      // A failed upload discards the recorded file, as in onReqApplyUploadVoice2.
      this.profileActivity.showToast(2131498267, 1);
      if (!TextUtils.isEmpty(this.voiceData.localPath)) {
        FileUtils.deleteFile(this.voiceData.localPath);
      }
      this.voiceData.localPath = null;
      needRefresh = true;
    }
    else
    {
      // A failed download clears both download bits and sets bit 8, so the refreshView prefetch
      // does not retry while isDownloadFailed holds.
      if (opType == 1)
      {
        if (this.voiceData.isPlayPending())
        {
          this.profileActivity.showToast(2131498269, 1);
          if (this.isSelf)
          {
            if ((this.recordDialog != null) && (this.recordDialog.isShowing()) && (this.recordDialog.isWaitingDownload())) {
              this.recordDialog.onVoiceDownloaded(false);
            }
          }
          else
          {
            updateIconVisibility(false);
          }
        }
        this.voiceData.flags &= 0xFFFFFFFD;
        this.voiceData.flags &= 0xFFFFFFFE;
        this.voiceData.flags |= 0x8;
      }
      needRefresh = true;
    }
    // Every failure redraws; a success redraws only for a download no playback was waiting on.
    if (needRefresh) {
      refreshView();
    }
  }
  
  /**
   * Results are posted to the handler with a delay rather than handled now; opType 1 goes to
   * TransferVoiceTask, opType 2 to VoiceManagerTask, and other values are dropped.
   */
  public void onVoiceManager2(boolean isSuccess, String uin, int opType, Card card)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.VoiceIntro", 2, "onVoiceManager() isSuccess = " + isSuccess + ", nOpType = " + opType + ", uin = " + uin);
    }
    // Delay the result so that about 1200 ms pass after the last request
    long delay = Math.abs(System.currentTimeMillis() - this.lastActionTime);
    // Examples: last request 300 ms ago gives a 900 ms wait; 5 s ago, or a lastActionTime still 0,
    // gives 100 ms. Math.abs makes a clock that moved back 500 ms count as 500 ms elapsed, a 700
    // ms wait.
    if (delay >= 1200L) {
      delay = 100L;
    } else if (delay < 1200L) {
      delay = 1200L - delay;
    }
    if (opType == 1) {
      this.handler.postDelayed(new TransferVoiceTask(this, isSuccess, uin, card), delay);
    } else if (opType == 2) {
      this.handler.postDelayed(new VoiceManagerTask(this, card, isSuccess), delay);
    }
  }
  
  /**
   * Acts only in state 2 and then swaps to the idle icon; errors from the player are logged and
   * swallowed.
   */
  void pausePlay2()
  {
    try
    {
      if ((this.voicePlayer != null) && (this.voicePlayer.getState() == 2))
      {
        this.voicePlayer.pause();
        ProfileCardTemplate template = this.profileCardInfo.template;
        if ((template != null) && (template.attributes != null) && (template.attributes.size() > 0)) {
          ProfileCardTemplate.applyAttribute(this.voiceIcon, "src", template, "voiceViewPhone");
        } else {
          this.voiceIcon.setImageResource(2130839572);
        }
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.VoiceIntro", 2, "pausePlay() " + e.toString());
      }
    }
  }
  
  /**
   * Releases the player and drops the reference, so the next playVoice builds a new one.
   */
  public void pauseVoice()
  {
    if (this.voicePlayer != null) {
      this.voicePlayer.release();
      this.voicePlayer = null;
    }
  }
  
  /**
   * Marks the clip read and reports a listen event before the audio-busy check, so both happen
   * even when playback is refused.
   */
  void playVoice(String path)
  {
    // Only the first play of an unread clip starts MarkReadTask; later plays find readState
    // already 1.
    if (this.voiceData.readState != 1)
    {
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.VoiceIntro", 2, "未读语音介绍 uin = " + this.voiceData.uin);
      }
      this.voiceData.readState = 1;
      new MarkReadTask(this).start();
    }
    String action = this.isFriendListen ? "listen_frd" : "listen_str";
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "Voice_profile", action, 0, 0, "", "", "", "");
    this.voiceData.playDuration = this.voiceData.duration;
    // When the app says audio is busy, a toast is shown and no player is created.
    if (this.app.isAudioBusy())
    {
      this.profileActivity.showToast(2131496177, 1);
      return;
    }
    // A new player is prepared and given this view as listener so that progress and completion
    // reach updateProgress and onPlayerCompletion.
    if (this.voicePlayer == null)
    {
      this.voicePlayer = new VoicePlayer(path, this.handler);
      this.voicePlayer.init(getContext());
      this.voicePlayer.prepare();
      this.voicePlayer.setListener(this);
    }
    // Only state 1 starts playback; an existing player in any other state is left alone.
    if ((this.voicePlayer == null) || (this.voicePlayer.getState() != 1)) {
      return;
    }
    this.voicePlayer.start();
    // A hidden view is made visible with its progress reset to zero before the ring starts
    // filling.
    if (getVisibility() != 0)
    {
      setVisibility(0);
      setProgressParams(0L, 0L);
      setBackgroundColor(0);
    }
    ProfileCardTemplate template = this.profileCardInfo.template;
    if ((template != null) && (template.attributes != null) && (template.attributes.size() > 0))
    {
      ProfileCardTemplate.applyAttribute(this.voiceIcon, "src", template, "voiceViewPhone");
      return;
    }
    this.voiceIcon.setImageResource(2130839575);
  }
  
  /**
   * The owner always sees the view, with a loading spinner during upload or delete, a duration
   * such as 15" for an existing clip, or the default icon when there is none. Others see it only
   * while playing or when a file key exists; otherwise it becomes GONE.
   */
  void refreshView()
  {
    boolean showDefaultIcon = false;
    if (this.isSelf)
    {
      if (getVisibility() != 0)
      {
        setVisibility(0);
        setBackgroundColor(0);
      }
      if (QLog.isColorLevel()) {
        QLog.d("Q.profilecard.VoiceIntro", 2, "mVoiceInfo.textsize=" + this.durationText.getTextSize());
      }
      // Uploads and deletes blank the duration text with a space; the spinner is shown at the end
      // of this branch.
      if (this.voiceData.isDeleting())
      {
        this.durationText.setText(" ");
      }
      else if (this.voiceData.isUploading())
      {
        this.durationText.setText(" ");
      }
      else if ((this.voiceData != null) && (!TextUtils.isEmpty(this.voiceData.fileKey)))
      {
        if (this.durationText.getVisibility() != 0) {
          this.durationText.setVisibility(0);
        }
        if (this.voiceIcon.getVisibility() != 0) {
          this.voiceIcon.setVisibility(0);
        }
        // A duration of 15 becomes the label 15" (seconds with a double-quote mark).
        this.durationText.setText(String.valueOf(this.voiceData.duration) + "\"");
        ProfileCardTemplate template = this.profileCardInfo.template;
        if ((template != null) && (template.attributes != null) && (template.attributes.size() > 0)) {
          ProfileCardTemplate.applyAttribute(this.voiceIcon, "src", template, "voiceViewPhone");
        } else {
          this.voiceIcon.setImageResource(2130839569);
        }
      }
      else
      {
        if (this.durationText.getVisibility() != 4) {
          this.durationText.setVisibility(4);
        }
        if (this.voiceIcon.getVisibility() != 4) {
          this.voiceIcon.setVisibility(4);
        }
        showDefaultIcon = true;
      }
      // The same busy checks decide between the spinner and the normal icons.
      if ((!this.voiceData.isDeleting()) && (!this.voiceData.isUploading())) {
        updateIconVisibility(showDefaultIcon);
      } else {
        showLoadingAnimation();
      }
    }
    else if ((this.voiceData != null) && ((isPlayingVoice()) || (!TextUtils.isEmpty(this.voiceData.fileKey))))
    {
      // Start a background download of the voice when it is not cached yet
      if ((!this.voiceData.isDownloading()) && (!this.voiceData.isDownloadFailed()) && (!isPlayingVoice()) && (!TextUtils.isEmpty(this.voiceData.fileKey)) && (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())))
      {
        // Prefetches only when idle, not failed, not playing, online, and with no cached file for
        // the current key.
        String path = ProfileCardUtil.getVoiceFilePath(this.voiceData.uin, this.voiceData.fileKey);
        if ((!TextUtils.isEmpty(path)) && (!FileUtil.fileExists(path)))
        {
          // Sets bit 1 and clears bit 2, unlike the click path in ensureVoiceDownloaded, which
          // sets both.
          this.voiceData.flags |= 1;
          this.voiceData.flags &= 0xFFFFFFFD;
          if (!this.handler.hasMessages(1))
          {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = this.voiceData;
            this.handler.sendMessage(message);
          }
        }
      }
      if (getVisibility() != 0)
      {
        setVisibility(0);
        setBackgroundColor(0);
      }
      // Idle clips show their full duration with a spinner, a reset ring or an unread hint; during
      // playback the label shows playDuration.
      if ((!isPlayingVoice()) && (!isPausedVoice()))
      {
        this.durationText.setText(String.valueOf(this.voiceData.duration) + "\"");
        if (this.voiceData.isDownloading())
        {
          showLoadingAnimation();
        }
        else if (this.voiceData.readState == 1)
        {
          // A clip already read gets an empty ring and the idle icon; an unread one keeps its icon
          // and shows the unread hint.
          setProgressParams(0L, 0L);
          ProfileCardTemplate template = this.profileCardInfo.template;
          if ((template != null) && (template.attributes != null) && (template.attributes.size() > 0)) {
            ProfileCardTemplate.applyAttribute(this.voiceIcon, "src", template, "voiceViewPhone");
          } else {
            this.voiceIcon.setImageResource(2130839572);
          }
          updateIconVisibility(false);
        }
        else
        {
          updateIconVisibility(false);
          showUnreadHint(true);
        }
      }
      else if (isPlayingVoice())
      {
        this.durationText.setText(String.valueOf(this.voiceData.playDuration) + "\"");
        updateIconVisibility(false);
      }
      else
      {
        this.durationText.setText(String.valueOf(this.voiceData.duration) + "\"");
        updateIconVisibility(false);
      }
    }
    else if (getVisibility() != 8)
    {
      // No clip and no playback: the view is removed from layout.
      setVisibility(8);
    }
  }
  
  /**
   * Redraws from the card even when updateVoiceData ignores it because of a null card or a
   * different uin.
   */
  public void updateFromCard(Card card)
  {
    updateVoiceData(card);
    refreshView();
  }
  
  /**
   * True shows the default icon and hides the voice icon and duration; false does the reverse.
   * Both stop and remove the spinner, so every non-loading state ends it.
   */
  void updateIconVisibility(boolean showDefaultIcon)
  {
    if (showDefaultIcon)
    {
      if (this.voiceIcon.getVisibility() != 4) {
        this.voiceIcon.setVisibility(4);
      }
      if (this.durationText.getVisibility() != 4) {
        this.durationText.setVisibility(4);
      }
      if (this.defaultIcon.getVisibility() != 0) {
        this.defaultIcon.setVisibility(0);
      }
    }
    else
    {
      if (this.voiceIcon.getVisibility() != 0) {
        this.voiceIcon.setVisibility(0);
      }
      if (this.durationText.getVisibility() != 0) {
        this.durationText.setVisibility(0);
      }
      if (this.defaultIcon.getVisibility() != 8) {
        this.defaultIcon.setVisibility(8);
      }
    }
    Animatable loadingDrawable = (Animatable)this.loadingIcon.getDrawable();
    if (loadingDrawable.isRunning()) {
      loadingDrawable.stop();
    }
    if (this.loadingIcon.getVisibility() != 8) {
      this.loadingIcon.setVisibility(8);
    }
  }
  
  /**
   * Stores the player position on the oval and forces a redraw of the ring.
   */
  private void applyProgress(int progress, int max)
  {
    setProgressParams(progress, max);
    invalidate();
  }
  
  /**
   * Only a card for the same uin as voiceData is applied; others are ignored.
   */
  void updateVoiceData(Card card)
  {
    if ((card != null) && (Utils.isEqual((Object)this.voiceData.uin, (Object)card.uin)))
    {
      // On a new file key the cached file for the old key is deleted, unless it is playing, and
      // bit 1 is cleared so the new clip can be fetched.
      if (!Utils.isEqual((Object)this.voiceData.fileKey, (Object)card.strVoiceFilekey))
      {
        // The path is built before the key is replaced, so it names the old file.
        String path = ProfileCardUtil.getVoiceFilePath(this.voiceData.uin, this.voiceData.fileKey);
        if ((!isPlayingVoice()) && (!TextUtils.isEmpty(path))) {
          FileUtils.deleteFile(path);
        }
        this.voiceData.fileKey = card.strVoiceFilekey;
        this.voiceData.flags &= 0xFFFFFFFE;
      }
      this.voiceData.readState = card.bRead;
      this.voiceData.url = card.strUrl;
      this.voiceData.duration = card.shDuration;
      // When the card says not to show the voice, other people's view drops the key and url, sets
      // readState to 2 and duration to 0, and refreshView then hides it.
      if ((!this.isSelf) && (!card.isShowVoice()))
      {
        if (QLog.isColorLevel()) {
          QLog.i("Q.profilecard.VoiceIntro", 2, "updateVoiceData| can not show voice");
        }
        this.voiceData.fileKey = null;
        this.voiceData.url = null;
        this.voiceData.readState = 2;
        this.voiceData.duration = 0;
      }
      else
      {
        this.voiceData.readState = card.bRead;
        this.voiceData.url = card.strUrl;
        this.voiceData.duration = card.shDuration;
      }
    }
  }
  
  /**
   * Player progress callback; every update repaints the ring.
   */
  @Override
  public void updateProgress(String path, int progress, int max)
  {
    applyProgress(progress, max);
  }
  
  /**
   * Secondary progress is not drawn.
   */
  @Override
  public void updateSecondaryProgress(String path, int progress, int max) {}
  
  /**
   * Every completion releases the player and redraws, so the next click builds a new player.
   */
  @Override
  public void onPlayerCompletion(int state, String path, int extra)
  {
    // For state 8 the same toast as a failed download is shown and the file is deleted, so the
    // next click downloads it again.
    if (state == 8)
    {
      this.profileActivity.showToast(2131498269, 1);
      FileUtils.deleteFile(path);
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.profilecard.VoiceIntro", 2, "playerCompletion　state=" + state + " path=" + path);
    }
    if (this.voicePlayer != null)
    {
      this.voicePlayer.release();
      this.voicePlayer = null;
    }
    refreshView();
  }
  
  /**
   * Answers the VoiceHelper check by possibly queuing a download and returning whether one is now
   * in progress.
   */
  @Override
  public boolean isVoiceReady()
  {
    return ensureVoiceDownloaded(this.voiceData);
  }
  
  /**
   * Takes one action per call, in priority order: stop an ongoing recording, else pause playback,
   * else close an open record dialog.
   */
  public void handleBack()
  {
    if ((this.recordDialog != null) && (this.recordDialog.isRecording())) {
      this.recordDialog.stopRecord();
    } else if ((isPlayingVoice()) && (this.voicePlayer != null)) {
      pausePlay2();
    } else if ((this.recordDialog != null) && (this.recordDialog.isShowing())) {
      this.recordDialog.dismissDialog();
    }
  }
  
  /**
   * Acts only in state 3, restarting the paused player and restoring the playing icon; errors are
   * logged and swallowed.
   */
  void resumePlay2()
  {
    try
    {
      if ((this.voicePlayer != null) && (this.voicePlayer.getState() == 3))
      {
        this.voicePlayer.start();
        ProfileCardTemplate template = this.profileCardInfo.template;
        if ((template != null) && (template.attributes != null) && (template.attributes.size() > 0)) {
          ProfileCardTemplate.applyAttribute(this.voiceIcon, "src", template, "voiceViewPhone");
        } else {
          this.voiceIcon.setImageResource(2130839575);
        }
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.VoiceIntro", 2, "resumePlay() " + e.toString());
      }
    }
  }
  
  /**
   * Checks the recorded file, hashes it, and sends path, size, MD5 and a whole-second duration
   * through cardHandler; any exception is only printed.
   */
  @Override
  public void uploadVoice(String path, long durationMillis)
  {
    try
    {
      if (TextUtils.isEmpty(path))
      {
        this.profileActivity.showToast(2131496962, 1);
        return;
      }
      // A missing path or a path that is not a regular file shows a toast and sends nothing.
      File file = new File(path);
      if ((!file.exists()) || (!file.isFile()))
      {
        this.profileActivity.showToast(2131496962, 1);
        return;
      }
      this.voiceData.localPath = path;
      // The long length is cast to int for the request.
      int fileSize = (int)file.length();
      if (QLog.isColorLevel()) {
        QLog.d("Q.profilecard.VoiceIntro", 2, "upload voice ptt path = " + path + " fileSize = " + fileSize);
      }
      // The MD5 covers the whole file; the finally block closes the stream even if hashing throws.
      FileInputStream md5Input = new FileInputStream(file);
      byte[] md5;
      try
      {
        md5 = MD5.toMD5Byte(md5Input, file.length());
      }
      finally
      {
        md5Input.close();
      }
      if (QLog.isColorLevel()) {
        QLog.d("Q.profilecard.VoiceIntro", 2, "md5 = " + HexUtil.bytes2HexStr(md5));
      }
      // Round the duration to whole seconds
      short duration = (short)(int)((500L + durationMillis) / 1000L);
      if (QLog.isColorLevel()) {
        QLog.d("Q.profilecard.VoiceIntro", 2, "shDuration = " + (int)duration);
      }
      // The duration is rounded half up (2499 ms gives 2, 2500 ms gives 3), and the short cast
      // keeps only its low 16 bits.
      this.cardHandler.uploadVoice(this.voiceData.uin, path, fileSize, md5, duration);
      this.voiceData.playDuration = duration;
      // Stamps the request time for the onVoiceManager2 delay, then redraws, which shows the
      // spinner if voiceData reports an upload in progress.
      this.lastActionTime = System.currentTimeMillis();
      refreshView();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
