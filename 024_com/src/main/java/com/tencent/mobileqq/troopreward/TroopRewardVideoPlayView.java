/*
 * Plays a reward video inside a RelativeLayout that stacks the player's video view, a cover image
 * and a status overlay, in that order. The video manager reports playback events through the
 * listener methods here. These set the playing, paused, buffering, completed and hasError flags
 * and call refreshState, which rebuilds the overlay through showOverlay. setTroopRewardInfo must
 * come before playback, since startPlayback does nothing without a reward info that has a vid; the
 * overlay's play button reaches startPlayback through onClick. An optional outside title bar given
 * to setOutTitleBar is hidden when playback starts or full screen is entered, and shown again on
 * leaving full screen.
 */
package com.tencent.mobileqq.troopreward;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.troop.utils.TVKTroopVideoManager;
import com.tencent.mobileqq.troop.utils.TVKTroopVideoManager$OnPlayListener;
import com.tencent.mobileqq.troop.utils.TVKTroopVideoManager$OnSeekListener;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.troop.widget.MediaControllerX;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

public class TroopRewardVideoPlayView
  extends RelativeLayout
  implements View.OnClickListener, TVKTroopVideoManager$OnPlayListener, TVKTroopVideoManager$OnSeekListener, MediaControllerX.MediaControllerListener, TVK_IMediaPlayer.OnCompletionListener, TVK_IMediaPlayer.OnErrorListener, TVK_IMediaPlayer.OnInfoListener
{
  /**
   * Set and cleared only by onInfo codes 701 and 702; while true, a playing video still shows the
   * loading overlay.
   */
  protected boolean buffering;
  /**
   * True from construction until playback starts, so the idle view shows the play button; pause
   * sets it again.
   */
  protected boolean completed;
  protected Context context;
  /**
   * Text from the last onError, shown by the error overlay; when null, a string resource is shown
   * instead.
   */
  protected String errorMessage;
  protected boolean hasError;
  protected URLImageView iVCover;
  protected MediaControllerX mediaController;
  protected RelativeLayout overlayLayout;
  /**
   * Position saved by pause and sought to by resume; zero means resume does not seek.
   */
  protected int playPosition;
  protected boolean playing;
  protected View playingView;
  protected boolean paused;
  protected TroopRewardInfo rewardInfo;
  /**
   * Outside view set by setOutTitleBar; it may stay null, so each use checks it first.
   */
  View rootView;
  protected TVKTroopVideoManager videoManager;
  
  public TroopRewardVideoPlayView(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  public TroopRewardVideoPlayView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }
  
  public TroopRewardVideoPlayView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }
  
  /**
   * The Context must be a BaseActivity because it is cast twice, and any other Context throws
   * ClassCastException. The video view is added first and the cover second, so the cover draws
   * over the video. refreshState then creates the overlay above both and shows the play button,
   * because completed is true.
   */
  protected void init(Context paramContext)
  {
    this.context = paramContext;
    this.videoManager = new TVKTroopVideoManager((BaseActivity)this.context);
    this.videoManager.sourceType = 2;
    this.videoManager.busType = "bus_type_troop_reward";
    this.playingView = this.videoManager.videoView;
    addView(this.playingView, -1, -1);
    this.iVCover = new URLImageView(paramContext);
    addView(this.iVCover, -1, -1);
    this.iVCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
    this.iVCover.setAdjustViewBounds(true);
    this.completed = true;
    refreshState();
    this.mediaController = new MediaControllerX(this.context, (BaseActivity)this.context, "");
    this.mediaController.setMediaControllerListener(this);
    this.videoManager.setMediaController(this.mediaController);
    // Visibility 8 is View.GONE, which hides the controller's out-link button.
    this.mediaController.setOutLinkBtnVisible(8);
    this.mediaController.hide();
    // Routes each player event this view handles back to this object; no callback can reach the
    // flags before these are set.
    TVKTroopVideoManager localTVKTroopVideoManager = this.videoManager;
    localTVKTroopVideoManager.onPlayListener = this;
    localTVKTroopVideoManager.onSeekListener = this;
    localTVKTroopVideoManager.onCompletionListener = this;
    localTVKTroopVideoManager.onErrorListener = this;
    localTVKTroopVideoManager.onInfoListener = this;
  }
  
  @Override
  public void onCompletion(TVK_IMediaPlayer paramTVK_IMediaPlayer)
  {
    this.completed = true;
    this.playing = false;
    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the controller is asked
    // to switch orientation before the idle view returns.
    if ((this.context.getResources().getConfiguration().orientation == 2) && (this.mediaController != null)) {
      this.mediaController.switchOrientation(0);
    }
    refreshState();
    // Brings back the cover that startPlayback hid; the play button overlay still sits above it.
    this.iVCover.setVisibility(0);
  }
  
  @Override
  public void onPlay(TVK_IMediaPlayer paramTVK_IMediaPlayer)
  {
    // Clears every other state, so refreshState shows no overlay unless buffering is still true.
    this.playing = true;
    this.completed = false;
    this.paused = false;
    this.hasError = false;
    refreshState();
  }
  
  @Override
  public void onResume()
  {
    this.paused = false;
    this.hasError = false;
    // Drops the position saved by pause, so a later resume does not seek.
    this.playPosition = 0;
    refreshState();
  }
  
  @Override
  public boolean onError(TVK_IMediaPlayer paramTVK_IMediaPlayer, int paramInt1, int paramInt2, int paramInt3, String paramString, Object paramObject)
  {
    // An error outranks every other flag in refreshState, so the error overlay stays until onPlay,
    // onResume, onPause or startPlayback clears hasError.
    this.hasError = true;
    this.completed = false;
    this.playing = false;
    this.paused = false;
    this.errorMessage = paramString;
    if ((this.context.getResources().getConfiguration().orientation == 2) && (this.mediaController != null)) {
      this.mediaController.switchOrientation(0);
    }
    if (this.mediaController != null)
    {
      // The controller is marked with playError and shown, while this view's own overlay shows the
      // message.
      this.mediaController.playError = true;
      this.mediaController.show();
    }
    refreshState();
    return false;
  }
  
  @Override
  public void onExitFullScreen()
  {
    // Restores the outside title bar that was hidden on entering full screen or by startPlayback.
    refreshState();
    View localView = this.rootView;
    if (localView != null) {
      localView.setVisibility(0);
    }
  }
  
  @Override
  public void onEnterFullScreen()
  {
    refreshState();
    View localView = this.rootView;
    if (localView != null) {
      localView.setVisibility(8);
    }
  }
  
  @Override
  public boolean onInfo(TVK_IMediaPlayer paramTVK_IMediaPlayer, int paramInt, Object paramObject)
  {
    // 701: buffering started, 702: buffering finished
    if (paramInt == 701) {
      this.buffering = true;
    } else if (paramInt == 702) {
      this.buffering = false;
    }
    // Other info codes leave buffering unchanged but still refresh the overlay.
    refreshState();
    return false;
  }
  
  @Override
  public void onPause()
  {
    this.hasError = false;
    // With playing still true and completed false, paused makes refreshState choose the loading
    // overlay rather than none.
    this.paused = true;
    refreshState();
  }
  
  public void pause()
  {
    TVKTroopVideoManager localTVKTroopVideoManager = this.videoManager;
    if (localTVKTroopVideoManager != null)
    {
      // The position is read before stop so resume can seek back to it; completed then makes the
      // overlay show the play button.
      this.playPosition = localTVKTroopVideoManager.getCurrentPosition();
      this.videoManager.stop();
      this.completed = true;
      refreshState();
    }
  }
  
  public void resume()
  {
    TVKTroopVideoManager localTVKTroopVideoManager = this.videoManager;
    if (localTVKTroopVideoManager != null)
    {
      // Only shows the cover and seeks to the saved position; play is not called here.
      this.iVCover.setVisibility(0);
      int i = this.playPosition;
      if (i != 0) {
        localTVKTroopVideoManager.seekTo(i);
      }
    }
  }
  
  // Picks the overlay for the current state: error, play button, none while playing, otherwise loading.
  private void refreshState()
  {
    if (this.hasError) {
      showOverlay(2);
    } else if (this.completed) {
      showOverlay(3);
    } else if ((this.playing) && (!this.paused) && (!this.buffering)) {
      showOverlay(0);
    } else {
      showOverlay(1);
    }
  }
  
  // 1: loading indicator, 2: error message, 3: play button; any other value leaves the overlay empty.
  private void showOverlay(int paramInt)
  {
    // Does nothing if the manager or its video view is missing; init sets both before its first
    // refreshState.
    if ((this.videoManager != null) && (this.playingView != null))
    {
      if (this.overlayLayout == null)
      {
        this.overlayLayout = new RelativeLayout(this.context);
        addView(this.overlayLayout, -1, -1);
      }
      else
      {
        // Removing and re-adding the overlay makes it the last child, so it draws over the video
        // view and the cover.
        removeView(this.overlayLayout);
        addView(this.overlayLayout, -1, -1);
      }
      // Each call rebuilds the overlay from empty, so old indicators, messages and buttons do not
      // pile up.
      this.overlayLayout.removeAllViews();
      this.overlayLayout.setBackgroundDrawable(null);
      if (paramInt == 1)
      {
        TextView localTextView = new TextView(this.context);
        // The drawable is cast to Animatable and started, so the resource must be an animated
        // drawable or the cast throws.
        Drawable localDrawable = this.context.getResources().getDrawable(2130839706);
        localTextView.setCompoundDrawablesWithIntrinsicBounds(localDrawable, null, null, null);
        ((Animatable)localDrawable).start();
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        localLayoutParams.addRule(13);
        this.overlayLayout.addView(localTextView, localLayoutParams);
      }
      else if (paramInt == 2)
      {
        this.overlayLayout.setBackgroundResource(2130839698);
        RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams.addRule(13);
        this.overlayLayout.addView(localRelativeLayout, localLayoutParams);
        TextView localTextView = new TextView(this.context);
        localTextView.setId(2131362011);
        // A null errorMessage falls back to the string resource; the content description is always
        // that resource.
        localTextView.setText(this.errorMessage == null ? this.context.getResources().getString(2131431012) : this.errorMessage);
        localTextView.setContentDescription(this.context.getResources().getString(2131431012));
        localRelativeLayout.addView(localTextView, -2, -2);
      }
      else if (paramInt == 3)
      {
        this.overlayLayout.setBackgroundResource(2130839698);
        RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams.addRule(13);
        this.overlayLayout.addView(localRelativeLayout, localLayoutParams);
        ImageView localImageView = new ImageView(this.context);
        localImageView.setId(2131362013);
        localImageView.setImageResource(2130839702);
        // Clicks on this button reach onClick, which matches it by the id set above.
        localImageView.setOnClickListener(this);
        localImageView.setContentDescription(this.context.getString(2131430450));
        RelativeLayout.LayoutParams localButtonParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 14 is CENTER_HORIZONTAL inside the centered inner layout.
        localButtonParams.addRule(14);
        localRelativeLayout.addView(localImageView, localButtonParams);
      }
      this.overlayLayout.bringToFront();
      this.overlayLayout.setVisibility(0);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131362013: 
      // When the reported network type is 0, a toast is shown instead of starting playback.
      if (TroopFileUtils.getNetworkType(this.context) == 0) {
        QQToast.makeText(this.context, this.context.getResources().getString(2131430446), 1).show();
      } else {
        startPlayback();
      }
      break;
    default: 
      break;
    }
  }
  
  public void setTroopRewardInfo(TroopRewardInfo paramTroopRewardInfo)
  {
    // A null info is ignored and the previous one stays. A null rewardId or an empty clearPicUrl
    // leaves the manager's id or the current cover unchanged.
    if (paramTroopRewardInfo == null) {
      return;
    }
    this.rewardInfo = paramTroopRewardInfo;
    if (paramTroopRewardInfo.rewardId != null) {
      this.videoManager.rewardId = paramTroopRewardInfo.rewardId;
    }
    if (!TextUtils.isEmpty(paramTroopRewardInfo.clearPicUrl))
    {
      URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
      URLDrawable localURLDrawable = URLDrawable.getDrawable(paramTroopRewardInfo.clearPicUrl, localURLDrawableOptions);
      this.iVCover.setImageDrawable(localURLDrawable);
    }
  }
  
  protected void startPlayback()
  {
    TroopRewardInfo localTroopRewardInfo = this.rewardInfo;
    if (localTroopRewardInfo == null) {
      return;
    }
    if (localTroopRewardInfo.vid == null) {
      return;
    }
    // Every flag is cleared here, but the overlay is not refreshed until the manager's callbacks,
    // such as onInfo or onPlay, arrive.
    this.playing = false;
    this.completed = false;
    this.paused = false;
    this.hasError = false;
    this.buffering = false;
    // Hiding the cover lets the video view underneath show through.
    if ((this.iVCover != null) && (this.iVCover.getVisibility() == 0)) {
      this.iVCover.setVisibility(8);
    }
    this.videoManager.play(this.rewardInfo.vid);
    this.mediaController.show();
    View localView = this.rootView;
    if (localView != null) {
      localView.setVisibility(8);
    }
  }
  
  public void setOutTitleBar(View paramView)
  {
    this.rootView = paramView;
  }
}
