/*
 * Web page fragment for a subscription feed item that adds native controls around its WebView
 * depending on the feed type. onCreateData reads the feed from the intent. onCreateUi then adds a
 * top video player for type 0 feeds, pushes the WebView below it, adds back and share buttons and
 * an optional loading picture for video feeds, and adds a comment bar for types 0 and 1. setFeed
 * later swaps the feed and re-lays out the player. Static accessors let the helper listeners that
 * receive this fragment reach its private state.
 */
package com.tencent.biz.subscribe;

import NS_CERTIFIED_ACCOUNT.CertifiedAccountMeta$StFeed;
import NS_CERTIFIED_ACCOUNT.CertifiedAccountMeta$StShare;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.biz.subscribe.comment.CommentBottomBar;
import com.tencent.biz.subscribe.videoplayer.VideoPlayerView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.ThreadManagerV2;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.webview.swift.WebViewFragment;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;

import unnamed.CommentBarListener;
import unnamed.DisplayUtil;
import unnamed.StringUtil;
import unnamed.SubscribeBackClickListener;
import unnamed.SubscribeConfig;
import unnamed.SubscribeReporter;
import unnamed.SubscribeShareClickListener;
import unnamed.SubscribeShareHelper;
import unnamed.VideoPlayerStateListener;

public class SubscribeHybirdFragment
  extends WebViewFragment
{
  /**
   * Source video dimensions taken from the feed, with 1920x1080 used when the width is not
   * positive; used only to derive the player's height ratio.
   */
  private int videoWidth;
  private CertifiedAccountMeta$StFeed feed;
  private CertifiedAccountMeta$StShare share;
  private ImageView backButton;
  private CommentBottomBar commentBottomBar;
  private VideoPlayerView videoPlayerView;
  private SubscribeShareHelper shareHelper;
  /**
   * Set on every pause and cleared on resume, so onResume starts playback only when returning from
   * a pause.
   */
  private boolean pausedInBackground;
  private int videoHeight;
  private ImageView shareButton;
  /**
   * Player height in pixels: screen width times the capped height/width ratio; also used as the
   * WebView's top margin.
   */
  private int videoViewHeight;
  private ImageView loadingImageView;
  private int screenWidth;
  private int screenHeight;
  /**
   * Height last given to the WebView: -1 with no top margin, otherwise screen height minus the
   * margin; 0 until the first update.
   */
  private int webViewHeight;
  /**
   * Decor view system UI flags, captured when the player is created and read back through the
   * static getter.
   */
  private int systemUiVisibility;
  /**
   * Whether this archive exists decides both whether to download it and whether to show the
   * loading image, which is read from the directory named after the archive path without .zip.
   */
  private File preloadPicFile = new File("/storage/emulated/0/ExampleVendor/ExampleApp/qsubscribe/" + File.separator + "subscribe_preload_pic.zip");
  
  public static int getSystemUiVisibility(SubscribeHybirdFragment fragment)
  {
    return fragment.systemUiVisibility;
  }
  
  public static CertifiedAccountMeta$StFeed getFeed(SubscribeHybirdFragment fragment)
  {
    return fragment.feed;
  }
  
  public static CertifiedAccountMeta$StShare getShare(SubscribeHybirdFragment fragment)
  {
    return fragment.share;
  }
  
  public static CertifiedAccountMeta$StShare setShare(SubscribeHybirdFragment fragment, CertifiedAccountMeta$StShare share)
  {
    fragment.share = share;
    return share;
  }
  
  public static CommentBottomBar getCommentBottomBar(SubscribeHybirdFragment fragment)
  {
    return fragment.commentBottomBar;
  }
  
  public static VideoPlayerView getVideoPlayerView(SubscribeHybirdFragment fragment)
  {
    return fragment.videoPlayerView;
  }
  
  public static File getPreloadPicFile(SubscribeHybirdFragment fragment)
  {
    return fragment.preloadPicFile;
  }
  
  public static SubscribeShareHelper getShareHelper(SubscribeHybirdFragment fragment)
  {
    return fragment.shareHelper;
  }
  
  public static void accessReportShareExposure(SubscribeHybirdFragment fragment, int source)
  {
    fragment.reportShareExposure(source);
  }
  
  public static void accessSetCurrentFeed(SubscribeHybirdFragment fragment, CertifiedAccountMeta$StFeed feed)
  {
    fragment.setCurrentFeed(feed);
  }
  
  /**
   * Both values go to the listener; the title-area buttons pass (true, 1) and the comment bar
   * passes (false, 2).
   */
  private View.OnClickListener createShareClickListener(boolean fromTop, int source)
  {
    return new SubscribeShareClickListener(this, source, fromTop);
  }
  
  /**
   * Hides the built-in title bar and overlays 24dp back and share icons near the top corners. If
   * the archive exists, it also covers the WebView area with a theme-dependent loading image that
   * onProgressChanged hides.
   */
  private void initVideoFeedViews()
  {
    uiHolder.titleBarHolder.rootView.setVisibility(8);
    if (webView != null) {
      webView.setBackgroundColor(-16777216);
    }
    updateContentMargins(BaseApplicationImpl.getApplication().getResources().getDimensionPixelSize(2131296313), 0);
    int size = DisplayUtil.dpToPx(getActivity(), 24.0F);
    this.backButton = new ImageView(getActivity());
    this.backButton.setBackgroundResource(2130848061);
    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(size, size);
    backParams.addRule(10);
    backParams.addRule(9);
    backParams.leftMargin = DisplayUtil.dpToPx(getActivity(), 8.0F);
    backParams.topMargin = DisplayUtil.dpToPx(getActivity(), 35.0F);
    uiHolder.contentLayout.addView(this.backButton, backParams);
    this.backButton.setOnClickListener(new SubscribeBackClickListener(this));
    this.shareButton = new ImageView(getActivity());
    this.shareButton.setBackgroundResource(2130848060);
    RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(size, size);
    shareParams.addRule(10);
    shareParams.addRule(11);
    shareParams.rightMargin = DisplayUtil.dpToPx(getActivity(), 8.0F);
    shareParams.topMargin = DisplayUtil.dpToPx(getActivity(), 35.0F);
    uiHolder.contentLayout.addView(this.shareButton, shareParams);
    this.shareButton.setOnClickListener(createShareClickListener(true, 1));
    if ((this.preloadPicFile != null) && (this.preloadPicFile.exists()))
    {
      this.loadingImageView = new ImageView(getActivity());
      this.loadingImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      boolean nightTheme = ThemeUtil.isNowThemeIsNight(BaseApplicationImpl.getApplication().getRuntime(), false, null);
      // Example: with the night theme this resolves to preloading-video-black.png inside the
      // directory whose path is the archive's path minus .zip.
      String picPath = this.preloadPicFile.getAbsolutePath().replace(".zip", "") + File.separator + "preloading-video-" + (nightTheme ? "black" : "white") + ".png";
      this.loadingImageView.setImageDrawable(URLDrawable.getFileDrawable(picPath, null));
      // Copies the WebView's height and top margin so the image sits over it; the height is -2
      // while webViewHeight is still 0.
      RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(this.screenWidth, this.webViewHeight == 0 ? -2 : this.webViewHeight);
      loadingParams.topMargin = ((RelativeLayout.LayoutParams)getWebView().getLayoutParams()).topMargin;
      this.loadingImageView.setLayoutParams(loadingParams);
      uiHolder.contentLayout.addView(this.loadingImageView);
    }
  }
  
  private void initImageFeedTitleBar()
  {
    if (webView != null) {
      webView.setBackgroundColor(-1);
    }
    titleBar.backgroundView.setBackgroundColor(-1);
    titleBar.rightImage.setImageResource(2130839445);
    titleBar.leftButton.setBackgroundResource(2130839439);
    titleBar.rightImage.setVisibility(0);
  }
  
  /**
   * Reports only when the feed has a non-empty poster id; the event name ends with a suffix the
   * share helper picks from the feed.
   */
  private void reportShareExposure(int source)
  {
    if ((this.feed != null) && (!StringUtil.isEmpty(this.feed.poster.id.get())))
    {
      SubscribeReporter.report(this.feed.poster.id.get(), "auth_share", "exp_" + SubscribeShareHelper.getReportSuffix(this.feed), source, 0, new String[0]);
    }
  }
  
  private void setCurrentFeed(CertifiedAccountMeta$StFeed feed)
  {
    this.feed = feed;
    if (this.commentBottomBar != null) {
      this.commentBottomBar.setCurrentFeed(this.feed);
    }
  }
  
  /**
   * Adds a bottom-anchored comment bar only for feed types 0 and 1 and wires its share button with
   * source 2. It also adds a full-size ViewStub that the bar's input panel binds to. Linking the
   * player happens last, so a player created earlier in onCreateUi receives the bar.
   */
  private void initCommentBottomBar()
  {
    if ((this.feed.type.get() == 0) || (this.feed.type.get() == 1))
    {
      RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(-1, -2);
      barParams.addRule(12);
      this.commentBottomBar = new CommentBottomBar(getActivity());
      this.commentBottomBar.init(getHostActivity(), this.feed, new CommentBarListener(this));
      this.commentBottomBar.setShareClickListener(createShareClickListener(false, 2));
      this.commentBottomBar.setLayoutParams(barParams);
      uiHolder.contentLayout.addView(this.commentBottomBar);
      ViewStub viewStub = new ViewStub(getHostActivity());
      RelativeLayout.LayoutParams stubParams = new RelativeLayout.LayoutParams(-1, -1);
      stubParams.addRule(12);
      viewStub.setLayoutParams(stubParams);
      uiHolder.contentLayout.addView(viewStub);
      if (this.commentBottomBar.getInputPanel() != null) {
        this.commentBottomBar.getInputPanel().bindViewStub(viewStub);
      }
      if (this.videoPlayerView != null) {
        this.videoPlayerView.setCommentBottomBar(this.commentBottomBar);
      }
    }
  }
  
  /**
   * Keeps the WebView below the player: with a 600px margin on a 2000px-high screen, the WebView
   * gets height 1400 and top margin 600.
   */
  private void updateWebViewTopMargin(int topMargin)
  {
    View view = uiHolder.contentLayout.findViewById(2131428225);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
    // without a top margin the view fills its parent
    this.webViewHeight = topMargin == 0 ? -1 : this.screenHeight - topMargin;
    layoutParams.height = this.webViewHeight;
    layoutParams.topMargin = topMargin;
    view.setLayoutParams(layoutParams);
  }
  
  private void downloadLoadingPicIfNeeded()
  {
    // The download runs on a network thread only when the file is missing; its url comes from
    // config, with a built-in default.
    if ((this.preloadPicFile != null) && (this.preloadPicFile.exists()))
    {
      QLog.i("SubscribeHybirdFragment", 1, "loading view pic is exist");
    }
    else
    {
      String url = SubscribeConfig.getInstance().getConfig("KEY_SUBSCRIBE_LOADING_VIEW_DOWNLOAD_URL", "http://cdn.example/video_story/subscribe_preload_pic.zip");
      ThreadManagerV2.executeOnNetWorkThread(new SubscribeHybirdFragment$1(this, url));
    }
  }
  
  private void resetVideoSize()
  {
    // Applies only to type 0 feeds; a non-positive width is replaced by 1920x1080 so the ratio is
    // computed against a positive width.
    if (this.feed.type.get() == 0)
    {
      this.videoWidth = this.feed.video.width.get();
      this.videoHeight = this.feed.video.height.get();
      QLog.i("SubscribeHybirdFragment", 1, "resetVideoHW width:" + this.videoWidth + ", height:" + this.videoHeight);
      if (this.videoWidth <= 0)
      {
        this.videoWidth = 1920;
        this.videoHeight = 1080;
      }
    }
  }
  
  private void initVideoPlayerView()
  {
    // Creates the player only for type 0 feeds, sizes it to screen width by width times ratio,
    // pins it to the top and moves the WebView below it.
    if (this.feed.type.get() == 0)
    {
      this.videoViewHeight = ((int)(ImmersiveUtils.getScreenWidth() * getVideoRatio()));
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.videoViewHeight);
      this.videoPlayerView = new VideoPlayerView(getHostActivity());
      this.videoPlayerView.setId(2131428164);
      this.videoPlayerView.setWifiAutoPlay(true);
      this.videoPlayerView.setHostActivity(getHostActivity());
      this.systemUiVisibility = getHostActivity().getWindow().getDecorView().getSystemUiVisibility();
      this.videoPlayerView.setVideoPlayerStateChange(new VideoPlayerStateListener(this));
      layoutParams.addRule(10);
      uiHolder.contentLayout.addView(this.videoPlayerView, layoutParams);
      updateWebViewTopMargin(this.videoViewHeight);
    }
  }
  
  // height / width of the video, capped at 4:3
  private float getVideoRatio()
  {
    float ratio = (float)this.videoHeight / this.videoWidth;
    // Example: a 1920x1080 video gives 0.5625, so a 1080px-wide screen gets a 607px player; a
    // 1080x1920 video gives about 1.78, which is capped, giving 1440px.
    return !(ratio >= 1.3333334F) ? ratio : 1.3333334F;
  }
  
  @Override
  public void onProgressChanged(WebView view, int progress)
  {
    super.onProgressChanged(view, progress);
    // Hides the loading image once the page passes 25 percent progress.
    if ((progress > 25) && (this.loadingImageView != null)) {
      this.loadingImageView.setVisibility(8);
    }
  }
  
  @Override
  public void onBackEvent()
  {
    // The player and then the comment bar get the first chance to handle back; only if neither
    // consumes it is a return click reported and the base back handling run.
    if (((this.videoPlayerView == null) || (!this.videoPlayerView.onBackPressed())) && ((this.commentBottomBar == null) || (!this.commentBottomBar.onBackPressed())))
    {
      if (this.feed != null)
      {
        String pageType = "";
        // Feed types other than -9998, 0 and 1 report an empty page type.
        switch (this.feed.type.get())
        {
        case -9998: 
          pageType = "auth_person";
          break;
        case 0: 
          pageType = "auth_video";
          break;
        case 1: 
          pageType = "auth_image";
          break;
        default: 
          break;
        }
        SubscribeReporter.report(reportId, pageType, "clk_return", 0, 0, new String[] { "", "" });
      }
      super.onBackEvent();
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Releases the player, destroys the comment bar and drops the loading image's drawable after
    // the base teardown.
    super.onDestroy();
    if (this.videoPlayerView != null) {
      this.videoPlayerView.release();
    }
    if (this.commentBottomBar != null) {
      this.commentBottomBar.destroy();
    }
    if (this.loadingImageView != null) {
      this.loadingImageView.setImageDrawable(null);
    }
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    if ((this.videoPlayerView != null) && (this.videoPlayerView.isPlaying()))
    {
      this.videoPlayerView.pause();
      QLog.d("SubscribeHybirdFragment", 4, "continue to pause play");
    }
    // Set even when nothing was playing, so onResume also starts a player that was stopped before
    // the pause.
    this.pausedInBackground = true;
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    if ((this.pausedInBackground) && (this.videoPlayerView != null) && (!this.videoPlayerView.isPlaying()))
    {
      this.videoPlayerView.play();
      QLog.d("SubscribeHybirdFragment", 4, "continue to play");
    }
    this.pausedInBackground = false;
  }
  
  /**
   * Stops current playback before swapping the feed, then re-lays out the player and updates the
   * comment bar, which must already exist because it is used without a null check.
   */
  public void setFeed(CertifiedAccountMeta$StFeed feed)
  {
    if (this.videoPlayerView != null) {
      this.videoPlayerView.stop();
    }
    this.feed = feed;
    updateVideoLayout();
    this.commentBottomBar.updateFeed(this.feed);
  }
  
  private void updateVideoLayout()
  {
    // For type 0 the player is shown and resized from the new video size, or created if absent.
    // For other types the player is hidden and the WebView returns to full height with no top
    // margin.
    if (this.feed.type.get() == 0)
    {
      resetVideoSize();
      if (this.videoPlayerView != null)
      {
        this.videoPlayerView.setVisibility(0);
        this.videoViewHeight = ((int)(this.screenWidth * getVideoRatio()));
        this.videoPlayerView.getLayoutParams().height = this.videoViewHeight;
        this.videoPlayerView.requestLayout();
        updateWebViewTopMargin(this.videoViewHeight);
      }
      else
      {
        initVideoPlayerView();
      }
    }
    else
    {
      if (this.videoPlayerView != null) {
        this.videoPlayerView.setVisibility(8);
      }
      updateWebViewTopMargin(0);
    }
  }
  
  /**
   * Overwrites the current feed's poster fields and reports a poster exposure. An empty type
   * string is stored as 0; otherwise it is parsed with Integer.parseInt, which throws on
   * non-numeric text.
   */
  public void updatePoster(String id, String nick, String icon, String desc, String type)
  {
    if (this.feed != null)
    {
      this.feed.poster.id.set(id);
      this.feed.poster.nick.set(nick);
      this.feed.poster.icon.set(icon);
      this.feed.poster.desc.set(desc);
      this.feed.poster.type.set(StringUtil.isEmpty(type) ? 0 : Integer.parseInt(type));
      SubscribeReporter.report(id, "auth_person", "exp", 0, 0, new String[0]);
    }
  }
  
  @Override
  protected int onCreateData(Bundle bundle)
  {
    // Requests a custom title bar, background and layout before the base onCreateData runs.
    if (uiHolder != null)
    {
      uiHolder.uiConfig.customTitleBar = true;
      uiHolder.uiConfig.customBackground = true;
      pageConfig.customLayout = true;
    }
    this.shareHelper = new SubscribeShareHelper(getHostActivity());
    // Must run here, before onCreateUi, because every UI step reads the feed and its type.
    initFeedData();
    return super.onCreateData(bundle);
  }
  
  @Override
  protected int onCreateUi(Bundle bundle)
  {
    int result = super.onCreateUi(bundle);
    if (getActivity().getRequestedOrientation() != 1) {
      getActivity().setRequestedOrientation(1);
    }
    getWebView().setVerticalScrollBarEnabled(false);
    getWebView().setHorizontalScrollBarEnabled(false);
    // The player is created before the feed-specific views, so the loading image copies the
    // already-shifted WebView margin and the comment bar can link to the player.
    initVideoPlayerView();
    if ((uiHolder != null) && (uiHolder.progressBar != null)) {
      uiHolder.progressBar.setShowProgress(false);
    }
    if (this.feed.type.get() == 0)
    {
      initVideoFeedViews();
    }
    else
    {
      if (this.feed.type.get() == 1) {
        initImageFeedTitleBar();
      }
      // Non-video feeds use the built-in title bar's right image as the share button.
      titleBar.rightImage.setOnClickListener(createShareClickListener(true, 1));
    }
    initCommentBottomBar();
    return result;
  }
  
  private void initFeedData()
  {
    // Screen size is captured once here and reused by later layout changes.
    this.screenWidth = ImmersiveUtils.getScreenWidth();
    this.screenHeight = ImmersiveUtils.getScreenHeight();
    if (getIntent() != null)
    {
      long openTime = getIntent().getLongExtra("PERF_OPEN_PAGE_TIME", 0L);
      // When the intent carries a nonzero open timestamp, the time elapsed since then is reported
      // as a performance value.
      if (openTime != 0L) {
        SubscribeReporter.reportPerf("SUBSCRIBE_OPEN_PAGE_TIME", SubscribeReporter.buildPerfValue(0, System.currentTimeMillis() - openTime));
      }
    }
    int feedType;
    if (getIntent() == null) {
      feedType = -9999;
    } else {
      feedType = intent.getIntExtra("bundle_key_feed_type", -9999);
    }
    this.feed = new CertifiedAccountMeta$StFeed();
    // With no intent or no feed type, the feed holds only type -9999. Otherwise the feed bytes are
    // merged in, with a parse failure only printed, and then the video size is read and the
    // loading picture is fetched if missing.
    if (feedType == -9999)
    {
      this.feed.type.set(feedType);
    }
    else
    {
      try
      {
        this.feed = this.feed.mergeFrom(intent.getByteArrayExtra("bundle_key_subscribe_feed_bytes_array"));
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      resetVideoSize();
      downloadLoadingPicIfNeeded();
    }
  }
}
