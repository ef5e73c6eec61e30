/*
 * Plays a video from a shared chat message inside a panel on the chat screen. showVideo releases
 * any previous playback, checks the network and then calls prepareVideo, either at once or through
 * a confirmation dialog. prepareVideo shows a progress dialog and either runs an async query task
 * or asks a business handler for playable addresses, which are stored in videoUrls. startPlayback
 * builds a fresh controller, wires this instance into the video view as every listener and starts
 * the current URL. Player, seek and controller callbacks set the flags isPlaying, hasError,
 * isCompleted, isInterrupted and isBuffering, and updateUiState maps them to one of four overlay
 * views. updateLayout sizes the player by orientation, and release or the hide animation tear
 * everything down.
 */
package com.tencent.mobileqq.troop.logic;

import com.tencent.mobileqq.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.BizTroopHandler;
import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.model.TroopInfoManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.structmsg.StructMsgForGeneralShare;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.troop.widget.MediaControllerX;
import com.tencent.mobileqq.troop.widget.MessageSubtitleView;
import com.tencent.mobileqq.troop.widget.VideoViewX;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.util.VersionUtils;
import com.tencent.util.WeakReferenceHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every player, seek, controller, click and animation callback itself, so one instance
 * serves as listener for the video view, the controller, the overlay buttons and both scale
 * animations.
 */
public class VideoPlayLogic implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, Handler.Callback, View.OnClickListener, Animation.AnimationListener, VideoViewX.OnPlayListener, VideoViewX.OnSeekListener, MediaControllerX.MediaControllerListener
{
  /**
   * Overlay codes understood by showOverlay: 0 hides it during playback, 1 shows a spinner, 2 the
   * error panel and 3 the replay panel; the callers pass the literal values rather than these
   * names.
   */
  private static final int STATE_ERROR = 2;
  private static final int STATE_FINISHED = 3;
  private static final int STATE_IDLE = 0;
  private static final int STATE_LOADING = 1;
  static int counter = 0;
  private QQAppInterface app = null;
  private boolean controllerAttached = false;
  public Handler mainHandler;
  private Context context = null;
  private BaseActivity activity = null;
  private SessionInfo sessionInfo = null;
  private RelativeLayout rootLayout = null;
  private LinearLayout portraitContainer = null;
  private VideoViewX videoView = null;
  private MessageSubtitleView subtitleView = null;
  private RelativeLayout playerContainer = null;
  private RelativeLayout overlayLayout = null;
  private QQProgressDialog progressDialog = null;
  private StructMsgForGeneralShare structMsg = null;
  private View contentView = null;
  private String videoUrl;
  /**
   * Candidate playback addresses; startPlayback plays the entry at videoIndex, and updateUiState
   * moves the index forward when an error happens before playback starts.
   */
  private List videoUrls = new ArrayList();
  private int videoIndex = 0;
  /**
   * Bound to the main looper with this as callback; handleMessage consumes every message without
   * acting on it.
   */
  protected final Handler handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
  private boolean isPlaying = false;
  private boolean hasError = false;
  private boolean isCompleted = false;
  private boolean isInterrupted = false;
  private boolean isBuffering = false;
  private MediaControllerX mediaController = null;
  private Animation showAnimation = null;
  private Animation hideAnimation = null;
  private boolean isAnimating = false;
  /**
   * Snapshot taken by savePlaybackState; the next startPlayback seeks back to it for non-live
   * video, or onVideoStarted discards it for live video.
   */
  private int savedPosition = 0;
  private boolean hasSavedPosition = false;
  /**
   * State code captured from the video view; only the value 4 is acted on, by pausing once the
   * restore completes.
   */
  private int savedState = 0;
  /**
   * Stays -1 until set; 0 marks live playback, which hides the controller's progress, calls
   * setLive(true) and never seeks to a saved position.
   */
  private int liveType = -1;
  private final Runnable layoutRunnable = new LayoutUpdateRunnable(this);
  View.OnClickListener viewClickListener = new VideoViewClickListener(this);
  BizTroopObserver troopObserver = new TroopObserver(this);

  /**
   * The static accessors and trampolines below give code outside the instance, such as the helper
   * listeners, task and runnable created in this class, access to private fields and private
   * steps; each setter returns the value it stored.
   */
  public static int setLiveType(VideoPlayLogic logic, int liveType)
  {
    logic.liveType = liveType;
    return liveType;
  }

  public static Context getContext(VideoPlayLogic logic)
  {
    return logic.context;
  }

  public static View getContentView(VideoPlayLogic logic)
  {
    return logic.contentView;
  }

  public static RelativeLayout getPlayerContainer(VideoPlayLogic logic)
  {
    return logic.playerContainer;
  }

  public static RelativeLayout setPlayerContainer(VideoPlayLogic logic, RelativeLayout playerContainer)
  {
    logic.playerContainer = playerContainer;
    return playerContainer;
  }

  public static SessionInfo getSessionInfo(VideoPlayLogic logic)
  {
    return logic.sessionInfo;
  }

  public static BaseActivity getActivity(VideoPlayLogic logic)
  {
    return logic.activity;
  }

  public static QQAppInterface getApp(VideoPlayLogic logic)
  {
    return logic.app;
  }

  public static StructMsgForGeneralShare getStructMsg(VideoPlayLogic logic)
  {
    return logic.structMsg;
  }

  public static MediaControllerX getMediaController(VideoPlayLogic logic)
  {
    return logic.mediaController;
  }

  public static MessageSubtitleView getSubtitleView(VideoPlayLogic logic)
  {
    return logic.subtitleView;
  }

  public static MessageSubtitleView setSubtitleView(VideoPlayLogic logic, MessageSubtitleView subtitleView)
  {
    logic.subtitleView = subtitleView;
    return subtitleView;
  }

  public static VideoViewX getVideoView(VideoPlayLogic logic)
  {
    return logic.videoView;
  }

  public static VideoViewX setVideoView(VideoPlayLogic logic, VideoViewX videoView)
  {
    logic.videoView = videoView;
    return videoView;
  }

  public static QQProgressDialog getProgressDialog(VideoPlayLogic logic)
  {
    return logic.progressDialog;
  }

  public static Runnable getLayoutRunnable(VideoPlayLogic logic)
  {
    return logic.layoutRunnable;
  }

  public static String getVideoUrl(VideoPlayLogic logic)
  {
    return logic.videoUrl;
  }

  public static List getVideoUrls(VideoPlayLogic logic)
  {
    return logic.videoUrls;
  }

  public static void doPrepareVideo(VideoPlayLogic logic)
  {
    logic.prepareVideo();
  }

  public static void doStartPlayback(VideoPlayLogic logic, boolean withAnimation)
  {
    logic.startPlayback(withAnimation);
  }

  public static int setVideoIndex(VideoPlayLogic logic, int videoIndex)
  {
    logic.videoIndex = videoIndex;
    return videoIndex;
  }

  public static RelativeLayout getRootLayout(VideoPlayLogic logic)
  {
    return logic.rootLayout;
  }

  public static void doRequestVideoUrl(VideoPlayLogic logic)
  {
    logic.requestVideoUrl();
  }

  public static void doUpdateLayout(VideoPlayLogic logic)
  {
    logic.updateLayout();
  }

  /**
   * Both animations scale about the view's own centre (pivot type 1 at 0.5, 0.5) over 300 ms and
   * keep their end frame, so after the hide animation the container stays collapsed until cleared.
   */
  public VideoPlayLogic(QQAppInterface app, Context context, BaseActivity activity, SessionInfo sessionInfo, RelativeLayout rootLayout, LinearLayout portraitContainer)
  {
    this.app = app;
    this.context = context;
    this.activity = activity;
    this.sessionInfo = sessionInfo;
    this.rootLayout = rootLayout;
    this.portraitContainer = portraitContainer;
    // The observer is registered here and removed only in destroy, so each instance must be
    // destroyed or it keeps receiving callbacks.
    this.app.addObserver(this.troopObserver);
    this.showAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
    this.showAnimation.setDuration(300L);
    this.showAnimation.setFillAfter(true);
    this.showAnimation.setAnimationListener(this);
    this.hideAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.hideAnimation.setDuration(300L);
    this.hideAnimation.setFillAfter(true);
    this.hideAnimation.setAnimationListener(this);
    this.mainHandler = new Handler(this.context.getMainLooper());
  }

  /**
   * Creates the progress dialog once and reuses it on later calls. If the manager exists and
   * reports support, the URL lookup runs on QueryTroopFileTask off the main thread; otherwise
   * requestVideoUrl asks the business handler directly.
   */
  private void prepareVideo()
  {
    if (this.progressDialog == null)
      this.progressDialog = new QQProgressDialog(this.context);
    this.progressDialog.setMessage("正在加载中");
    this.progressDialog.show();
    TroopInfoManager manager = (TroopInfoManager)this.app.getManager(33);
    if ((manager != null) && (manager.supportsVideoPlayback()))
    {
      new QueryTroopFileTask(this, manager).execute(new Void[0]);
      return;
    }
    requestVideoUrl();
  }

  /**
   * Restarts the current video without reloading it, but only when the view reports it is
   * prepared; otherwise it returns false and leaves every flag and view untouched.
   */
  private boolean replay()
  {
    boolean result = false;
    if (this.videoView.isPrepared())
    {
      this.isPlaying = false;
      this.isCompleted = false;
      this.isInterrupted = false;
      this.hasError = false;
      this.isBuffering = false;
      this.videoView.restart();
      updateUiState();
      this.playerContainer.clearAnimation();
      this.playerContainer.setVisibility(View.VISIBLE);
      updateLayout();
      result = true;
    }
    return result;
  }

  /**
   * Passes the page URL held from showVideo; when no handler is returned nothing is requested.
   */
  private void requestVideoUrl()
  {
    BizTroopHandler troopHandler = (BizTroopHandler)this.app.getBusinessHandler(21);
    if (troopHandler != null)
      troopHandler.fetchVideoUrls(this.videoUrl);
  }

  /**
   * Rebuilds the overlay from scratch on each call: it clears the children and background, then
   * builds the content for the state. The close button is added for any state whenever the view or
   * hasError reports an error. For example, state 2 with hasError set yields the error text, the
   * open-page link and the close button.
   */
  private void showOverlay(int state)
  {
    if ((this.playerContainer == null) || (this.videoView == null))
      return;
    // While playing, the overlay is only kept when the controller is showing
    if ((state == 0) && ((this.mediaController == null) || (!this.mediaController.isShowing())))
    {
      this.overlayLayout.setVisibility(View.GONE);
      return;
    }
    // The first call adds an overlay that fills the container (-1 is MATCH_PARENT). Later calls
    // remove it and add it again so it is the last child, drawn above a video view added in the
    // meantime.
    if (this.overlayLayout == null)
    {
      this.overlayLayout = new RelativeLayout(this.context);
      this.playerContainer.addView(this.overlayLayout, -1, -1);
    }
    else
    {
      this.playerContainer.removeView(this.overlayLayout);
      this.playerContainer.addView(this.overlayLayout, -1, -1);
    }
    this.overlayLayout.removeAllViews();
    this.overlayLayout.setBackgroundDrawable(null);
    if (state == 1)
    {
      TextView loadingView = new TextView(this.context);
      // The loading drawable is cast to Animatable and started by hand; a plain drawable here
      // would throw at the cast.
      Drawable loadingDrawable = this.context.getResources().getDrawable(R.drawable.troop_video_loading);
      loadingView.setCompoundDrawablesWithIntrinsicBounds(loadingDrawable, null, null, null);
      ((Animatable)loadingDrawable).start();
      RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // Rule 13 centres the spinner in the overlay.
      loadingParams.addRule(13);
      this.overlayLayout.addView(loadingView, loadingParams);
    }
    else if (state == 2)
    {
      this.overlayLayout.setBackgroundResource(R.drawable.troop_video_overlay_bg);
      RelativeLayout errorLayout = new RelativeLayout(this.context);
      RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      errorLayoutParams.addRule(13);
      this.overlayLayout.addView(errorLayout, errorLayoutParams);
      TextView errorText = new TextView(this.context);
      // These ids drive onClick: hj_surface anchors the link beside the text, hj_tip opens the
      // page, hj_title_view replays and hj_transfer_board closes.
      errorText.setId(R.id.hj_surface);
      errorText.setText(this.context.getResources().getString(R.string.troop_video_failed));
      errorText.setContentDescription(this.context.getResources().getString(R.string.troop_video_failed_desc));
      TextView linkText = new TextView(this.context);
      linkText.setId(R.id.hj_tip);
      linkText.setText(this.context.getResources().getString(R.string.troop_video_open_page));
      linkText.setTextColor(this.context.getResources().getColor(R.color.troop_video_link));
      linkText.setContentDescription(this.context.getResources().getString(R.string.troop_video_failed_desc));
      linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      linkText.setOnClickListener(this);
      errorLayout.addView(errorText, -2, -2);
      RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // Rule 1 puts the link to the right of the error text.
      linkParams.addRule(1, R.id.hj_surface);
      errorLayout.addView(linkText, linkParams);
    }
    else if (state == 3)
    {
      this.overlayLayout.setBackgroundResource(R.drawable.troop_video_overlay_bg);
      RelativeLayout finishedLayout = new RelativeLayout(this.context);
      RelativeLayout.LayoutParams finishedLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      finishedLayoutParams.addRule(13);
      this.overlayLayout.addView(finishedLayout, finishedLayoutParams);
      ImageView replayButton = new ImageView(this.context);
      // Tapping this id in onClick checks the network and starts playback again from the current
      // videoIndex.
      replayButton.setId(R.id.hj_title_view);
      replayButton.setImageResource(R.drawable.troop_video_replay);
      replayButton.setOnClickListener(this);
      TextView linkText = new TextView(this.context);
      linkText.setId(R.id.hj_tip);
      RelativeLayout.LayoutParams replayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // Rule 14 centres the replay button horizontally within its group.
      replayParams.addRule(14);
      finishedLayout.addView(replayButton, replayParams);
      RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      linkParams.addRule(3, R.id.hj_title_view);
    }
    // Checks both the view's own error state and the flag set in onError, so the close button
    // appears even if only one of them reports an error.
    if ((this.videoView.isInErrorState()) || (this.hasError))
    {
      ImageView closeButton = new ImageView(this.context);
      closeButton.setId(R.id.hj_transfer_board);
      closeButton.setImageResource(R.drawable.troop_video_close);
      closeButton.setContentDescription(this.context.getResources().getString(R.string.troop_video_close));
      closeButton.setOnClickListener(this);
      closeButton.setContentDescription("按钮关闭视频");
      RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // Rules 11 and 10 pin the close button to the top-right corner, with a 10-pixel margin on
      // each side.
      closeParams.addRule(11);
      closeParams.addRule(10);
      closeParams.rightMargin = 10;
      closeParams.topMargin = 10;
      this.overlayLayout.addView(closeButton, closeParams);
    }
    // Brought to the front after the children are built, so the overlay covers the video surface.
    this.overlayLayout.bringToFront();
    this.overlayLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Chooses the player height from the configuration orientation. In landscape with a visible
   * player it uses the full screen height and hides the portrait container and the parent of the
   * anchor view. In landscape with no visible player it uses height 0 and shows the anchor again.
   * In portrait it uses 180 dp, e.g. density 2.0 gives (int)(360 + 0.5) = 360 px.
   */
  private void updateLayout()
  {
    View anchorParent = null;
    // The anchor may not exist in this activity; each use of anchorParent checks for null first.
    View anchor = this.activity.findViewById(R.id.local_albums_content_root);
    if (anchor != null)
      anchorParent = (View)anchor.getParent();
    DisplayMetrics metrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int height;
    if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      if (this.portraitContainer != null)
        this.portraitContainer.setVisibility(View.GONE);
      if ((this.playerContainer != null) && (this.playerContainer.getVisibility() == View.VISIBLE))
      {
        if (anchorParent != null)
          anchorParent.setVisibility(View.GONE);
        height = metrics.heightPixels;
      }
      else
      {
        if (anchorParent != null)
          anchorParent.setVisibility(View.VISIBLE);
        height = 0;
      }
      // Each landscape layout pass with a controller present sends one full_screen report, with
      // "1" when the controller is shown and "0" otherwise.
      if (this.mediaController != null)
      {
        if (this.mediaController.shouldShowInFullScreen())
        {
          this.mediaController.show();
          ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "video", "full_screen", 0, 0, this.sessionInfo.uin, "1", "", "");
        }
        else
        {
          ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "video", "full_screen", 0, 0, this.sessionInfo.uin, "0", "", "");
        }
      }
    }
    else
    {
      if (this.portraitContainer != null)
        this.portraitContainer.setVisibility(View.VISIBLE);
      if (anchorParent != null)
        anchorParent.setVisibility(View.VISIBLE);
      // 180dp player height in portrait
      height = (int)(180.0F * this.context.getResources().getDisplayMetrics().density + 0.5F);
    }
    // The computed height is applied only when a container exists; without one the portrait
    // container is just made visible.
    if (this.playerContainer != null)
    {
      ViewGroup.LayoutParams layoutParams = this.playerContainer.getLayoutParams();
      layoutParams.height = height;
      this.playerContainer.setLayoutParams(layoutParams);
      this.playerContainer.requestLayout();
    }
    else if (this.portraitContainer != null)
    {
      this.portraitContainer.setVisibility(View.VISIBLE);
    }
    // A hidden player always leaves the portrait container visible, undoing the hide done in the
    // landscape branch.
    if ((this.playerContainer != null) && (this.playerContainer.getVisibility() != View.VISIBLE) && (this.portraitContainer != null))
      this.portraitContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Reports the current position and stops playback only while the view is playing; the
   * keep-screen-on flag is cleared in every case. startPlayback calls it first, so the previous
   * session is reported before a new one begins.
   */
  private void reportPlayTime()
  {
    if ((this.videoView != null) && (this.videoView.isPlaying()))
    {
      ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "video", "play_time", 0, 0, this.sessionInfo.uin, "" + this.videoView.getCurrentPosition(), "", "");
      this.videoView.stopPlayback();
    }
    // Drop FLAG_KEEP_SCREEN_ON
    this.activity.getWindow().clearFlags(128);
  }

  /**
   * Resets every status flag, stops and reports any running playback, and then returns early when
   * there are no URLs, leaving no new controller attached.
   */
  private void startPlayback(boolean withAnimation)
  {
    reportPlayTime();
    this.isPlaying = false;
    this.isCompleted = false;
    this.isInterrupted = false;
    this.hasError = false;
    this.isBuffering = false;
    if (this.videoUrls.size() == 0)
      return;
    // Clamps the index to the last entry, e.g. with 3 URLs an index of 5 becomes 2.
    if (this.videoIndex >= this.videoUrls.size())
      this.videoIndex = (-1 + this.videoUrls.size());
    Uri uri = Uri.parse((String)this.videoUrls.get(this.videoIndex));
    // A new controller is built on every start, and its subtitle and out-link buttons get fresh
    // listeners bound to this instance.
    this.mediaController = new MediaControllerX(this.context, this.activity, this.sessionInfo.uin);
    this.mediaController.setMediaControllerListener(this);
    this.mediaController.setOnSwitchSubTitleBtnClickListener(new SubtitleSwitchListener(this));
    this.mediaController.setonOutLinkBtnClickListener(new OutLinkClickListener(this));
    this.videoView.setMediaController(this.mediaController);
    this.controllerAttached = true;
    // All listeners are attached before setVideoURI and start, so callbacks raised while loading
    // are not missed.
    this.videoView.setOnCompletionListener(this);
    this.videoView.setOnErrorListener(this);
    this.videoView.setOnPlayListener(this);
    this.videoView.setOnSeekListener(this);
    this.videoView.setOnInfoListener(this);
    this.videoView.setVideoURI(uri);
    this.videoView.setOnViewClickListener(this.viewClickListener);
    this.videoView.start();
    if (this.liveType == 0)
    {
      this.mediaController.setProgressVisibility(4);
      this.videoView.setLive(true);
    }
    else
    {
      this.mediaController.setProgressVisibility(0);
      this.videoView.setLive(false);
    }
    // Restores a position saved by savePlaybackState only for non-live video; for live video
    // onVideoStarted discards the snapshot.
    if ((this.liveType != 0) && (this.hasSavedPosition) && (this.savedPosition > 0))
      this.videoView.seekTo(this.savedPosition);
    updateUiState();
    // Clears any leftover hide animation frame before showing the container, because fill-after
    // would otherwise keep it scaled to zero.
    this.playerContainer.clearAnimation();
    this.playerContainer.setVisibility(View.VISIBLE);
    updateLayout();
    // FLAG_KEEP_SCREEN_ON while playing
    this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // When animated, the container grows from its centre; onAnimationEnd resets isAnimating.
    if (withAnimation)
    {
      this.isAnimating = true;
      this.playerContainer.startAnimation(this.showAnimation);
    }
  }

  /**
   * Checks the flags in order: error first, then completed, then playing with no seek or buffering
   * in progress, and otherwise loading.
   */
  private void updateUiState()
  {
    if (this.hasError)
    {
      // Fall back to the next URL if playback never started
      this.videoIndex = (1 + this.videoIndex);
      if ((!this.isPlaying) && (this.videoIndex < this.videoUrls.size()))
      {
        startPlayback(false);
        return;
      }
      showOverlay(2);
      return;
    }
    if (this.isCompleted)
    {
      showOverlay(3);
      return;
    }
    if ((this.isPlaying) && (!this.isInterrupted) && (!this.isBuffering))
    {
      showOverlay(0);
      return;
    }
    showOverlay(1);
  }

  /**
   * Unlike release, this also unregisters the observer, so the instance should not be reused
   * afterwards.
   */
  public void destroy()
  {
    release();
    this.app.removeObserver(this.troopObserver);
  }

  @Override
  public void onControllerShow()
  {
    updateUiState();
  }

  @Override
  public void onControllerHide()
  {
    updateUiState();
  }

  /**
   * Marking the playback interrupted makes updateUiState show the spinner until onSeekComplete
   * clears it.
   */
  @Override
  public void onSeekStart()
  {
    this.hasError = false;
    this.isInterrupted = true;
    updateUiState();
  }

  /**
   * Clears the saved snapshot so a later resume does not seek again. When the saved state code is
   * 4, the video is paused after the seek and the code is reset to 0.
   */
  @Override
  public void onSeekComplete()
  {
    this.isInterrupted = false;
    this.hasError = false;
    this.savedPosition = 0;
    this.hasSavedPosition = false;
    if (this.savedState == 4)
    {
      this.savedState = 0;
      this.videoView.pause();
    }
    updateUiState();
  }

  /**
   * Landscape adds the fullscreen window flag and shows subtitles; portrait clears the same flag
   * (1024) and hides them. The controller is told of the change, and layoutRunnable is posted 10
   * ms later rather than run at once.
   */
  public void handleConfigurationChange(Configuration configuration)
  {
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      if (this.subtitleView != null)
        this.subtitleView.setVisibility(View.VISIBLE);
    }
    else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      this.activity.getWindow().clearFlags(1024);
      if (this.subtitleView != null)
        this.subtitleView.setVisibility(View.GONE);
    }
    if (this.mediaController != null)
      this.mediaController.onConfigurationChanged(configuration);
    if (this.mainHandler != null)
      this.mainHandler.postDelayed(this.layoutRunnable, 10L);
  }

  /**
   * Consumes the back press only while the player is visible. In landscape it asks the controller
   * for an orientation change; in portrait it starts the hide animation.
   */
  public boolean handleBackPress()
  {
    boolean result = false;
    if ((this.playerContainer != null) && (this.playerContainer.getVisibility() == View.VISIBLE))
    {
      result = true;
      if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      {
        if (this.mediaController != null)
          this.mediaController.requestOrientation(0);
      }
      else
        hideVideoPanel();
    }
    return result;
  }

  @Override
  public boolean handleMessage(Message message)
  {
    return true;
  }

  /**
   * Cancels any show animation and starts the hide animation unless one is already running, so
   * repeated calls do not restart it. The actual release happens in onAnimationEnd, about 300 ms
   * later.
   */
  @TargetApi(8)
  public void hideVideoPanel()
  {
    if (this.mediaController != null)
      this.mediaController.hide();
    this.showAnimation.cancel();
    boolean hiding = (this.hideAnimation.hasStarted()) && (!this.hideAnimation.hasEnded());
    if ((this.playerContainer != null) && (!hiding))
    {
      this.isAnimating = true;
      this.playerContainer.startAnimation(this.hideAnimation);
    }
  }

  /**
   * Uses display rotation 1 or 3 (90 or 270 degrees), unlike the other methods, which read the
   * configuration orientation. Before Froyo it always returns false.
   */
  @TargetApi(8)
  public boolean isLandscape()
  {
    boolean result = false;
    if (VersionUtils.isFroyoOrLater())
    {
      int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
      if ((rotation == 1) || (rotation == 3))
        result = true;
    }
    return result;
  }

  public boolean isPlayerVisible()
  {
    return (this.playerContainer != null) && (this.playerContainer.getVisibility() == View.VISIBLE);
  }

  /**
   * The end of the hide animation triggers release, which hides the container and restores the
   * portrait layout; the end of the show animation only clears isAnimating.
   */
  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.isAnimating = false;
    if (animation == this.hideAnimation)
    {
      release();
      return;
    }
    if (animation == this.showAnimation)
    {
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

  /**
   * Dispatches on the ids assigned in showOverlay; unknown ids return at once.
   */
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.hj_title_view:
      if (TroopFileUtils.getNetworkType(this.context) == 0)
        QQToast.makeText(this.context, this.context.getResources().getString(R.string.troop_video_no_network), 1).show();
      else
        startPlayback(false);
      // The Clk_play report is sent even when the missing-network toast prevented the restart.
      ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "video", "Clk_play", 0, 0, this.sessionInfo.uin, "1", "", "");
      return;
    case R.id.hj_tip:
      new StructMsgForGeneralShare.GeneralClickHandler(this.app, this.contentView, this.structMsg).openUrl(this.videoUrl);
      return;
    // The close id falls out of the switch into the code below, which hides the panel and reports
    // close with "1" in landscape or "0" in portrait.
    case R.id.hj_transfer_board:
    }
    hideVideoPanel();
    if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "video", "close", 0, 0, this.sessionInfo.uin, "1", "", "");
      return;
    }
    ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "video", "close", 0, 0, this.sessionInfo.uin, "0", "", "");
  }

  /**
   * Marks playback finished so the replay panel appears, and reports the full duration as the play
   * time.
   */
  @Override
  public void onCompletion(MediaPlayer player)
  {
    this.isCompleted = true;
    this.isPlaying = false;
    if ((this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && (this.mediaController != null))
      this.mediaController.requestOrientation(0);
    // Reads getDuration from the video view, so the report depends on videoView being non-null at
    // completion.
    ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "video", "play_time", 0, 0, this.sessionInfo.uin, "" + this.videoView.getDuration(), "", "");
    updateUiState();
  }

  /**
   * Detaches the controller from the view and flags it as errored before updateUiState decides
   * between retrying the next URL and showing the error panel.
   */
  @Override
  public boolean onError(MediaPlayer player, int what, int extra)
  {
    this.hasError = true;
    this.isCompleted = false;
    this.isInterrupted = false;
    if ((this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && (this.mediaController != null))
      this.mediaController.requestOrientation(0);
    this.videoView.setMediaController(null);
    if (this.mediaController != null)
    {
      this.mediaController.errorOccurred = true;
      this.mediaController.hide();
    }
    // isPlaying is captured before updateUiState, which may restart playback; afterwards it is
    // forced to false unless that call changed it.
    boolean wasPlaying = this.isPlaying;
    updateUiState();
    if (this.isPlaying == wasPlaying)
      this.isPlaying = false;
    return false;
  }

  @Override
  public boolean onInfo(MediaPlayer player, int what, int extra)
  {
    // 701/702: buffering start/end
    if (what == 701)
      this.isBuffering = true;
    else if (what == 702)
      this.isBuffering = false;
    // Every info event refreshes the overlay, including codes other than 701 and 702, which leave
    // isBuffering unchanged.
    updateUiState();
    return false;
  }

  /**
   * For live video a saved position cannot be restored by seeking, so it is dropped here. When the
   * saved state code is 4, the stream is paused again and the code reset to 0. A suc_play report
   * follows each start.
   */
  @Override
  public void onVideoStarted(MediaPlayer player)
  {
    this.isPlaying = true;
    this.isCompleted = false;
    this.isInterrupted = false;
    if ((this.liveType == 0) && (this.hasSavedPosition) && (this.savedPosition > 0))
    {
      this.savedPosition = 0;
      this.hasSavedPosition = false;
      if (this.savedState == 4)
      {
        this.savedState = 0;
        this.videoView.pause();
      }
    }
    updateUiState();
    ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "video", "suc_play", 0, 0, this.sessionInfo.uin, "", "", "");
  }

  /**
   * Sends the play_msg report only while the video view exists and is shown on screen.
   */
  public void reportMessageShown()
  {
    if ((this.videoView != null) && (this.videoView.isShown()))
      ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "video", "play_msg", 0, 0, this.sessionInfo.uin, "", "", "");
  }

  /**
   * Restarts only when savePlaybackState captured a position above 0 and a video view still
   * exists; startPlayback then seeks to it for non-live video.
   */
  public void resumeFromSaved()
  {
    if ((this.hasSavedPosition) && (this.savedPosition > 0) && (this.videoView != null))
      startPlayback(false);
  }

  /**
   * Hides the controller, reports and stops playback, releases the view, then removes every child
   * of the container and clears the controller, view and subtitle references. A new video view
   * must be stored before startPlayback runs again, since it dereferences videoView.
   */
  public void release()
  {
    if (this.mediaController != null)
      this.mediaController.hide();
    if (this.videoView != null)
    {
      reportPlayTime();
      this.videoView.release();
      this.playerContainer.removeAllViews();
      this.mediaController = null;
      this.videoView = null;
      this.subtitleView = null;
    }
    if (this.playerContainer != null)
      this.playerContainer.setVisibility(View.GONE);
    // Runs even when nothing was playing, so the portrait layout and anchor visibility are always
    // restored.
    updateLayout();
    this.activity.getWindow().clearFlags(128);
  }

  /**
   * The snapshot is taken only once, so repeated calls keep the first position and state until a
   * seek or start clears it. It then stops playback and sets isCompleted, so the replay panel
   * covers the player.
   */
  public void savePlaybackState()
  {
    if (this.videoView != null)
    {
      if (!this.hasSavedPosition)
      {
        this.savedState = this.videoView.getCurrentState();
        this.savedPosition = this.videoView.getCurrentPosition();
      }
      reportPlayTime();
      this.isCompleted = true;
      this.hasSavedPosition = true;
      updateUiState();
    }
  }

  /**
   * Calls with a null subtitle are ignored; the update is posted to the UI thread, so this method
   * may be called from any thread.
   */
  public void showSubtitle(CharSequence text, CharSequence subtitle)
  {
    if (subtitle != null)
      this.activity.runOnUiThread(new ShowSubtitleRunnable(this, text, subtitle));
  }

  /**
   * Stores the page URL, message and view, then releases any current playback before checking the
   * network. Type 0 shows a no-network toast and stops. Type 2 prepares the video at once. Any
   * other type first shows a confirmation dialog whose confirm and cancel handlers are bound to
   * this instance.
   */
  public void showVideo(String url, StructMsgForGeneralShare message, View view)
  {
    this.videoUrl = url;
    this.structMsg = message;
    this.contentView = view;
    release();
    if (TroopFileUtils.getNetworkType(this.context) == 0)
    {
      QQToast.makeText(this.context, this.context.getResources().getString(R.string.troop_video_no_network), 1).show();
      return;
    }
    if (TroopFileUtils.getNetworkType(this.context) == 2)
    {
      prepareVideo();
      return;
    }
    DialogUtil.createCustomDialog(this.context, 230, this.context.getString(R.string.visitors_loading), this.context.getString(R.string.troop_video_flow_message), R.string.qlink_lbs_location_confirm, R.string.troop_video_play, new ConfirmClickListener(this), new CancelClickListener(this)).show();
  }

}
