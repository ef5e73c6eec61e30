/*
 * Drives the control panel of a video that can switch between a small floating window and full
 * screen. Player callbacks become view visibility, seek-bar progress and time labels, and taps and
 * seek-bar drags become calls on the inner status listener. The callbacks set playState: start 0,
 * stop and complete 1, error 2, buffering 3. updateLayoutForMode, togglePanelFade and
 * updateContentDescription branch on playState. duration, in milliseconds as formatTime reads it,
 * links the seek bar's 0 to 100 scale to the time labels. initViews must run first, because
 * setControlsVisible and most handlers use the views and the controlViews list it sets up.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.widget.qqfloatingscreen.FloatingScreenManager;
import com.tencent.mobileqq.widget.qqfloatingscreen.FloatingScreenParams;
import com.tencent.mobileqq.widget.qqfloatingscreen.FloatingScreenStatusReceiver;
import com.tencent.mobileqq.widget.qqfloatingscreen.listener.IFullScreenEnterListener;
import com.tencent.mobileqq.widget.qqfloatingscreen.listener.IVideoInnerStatusListener;
import com.tencent.mobileqq.widget.qqfloatingscreen.listener.IVideoOuterStatusListener;
import com.tencent.mobileqq.widget.qqfloatingscreen.uiwrapper.FloatingVideoWrapper$2;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Serves as seek-bar listener, exit-request target of the video view and the outer status listener
 * that setInnerStatusListener hands back, so the player and the panel talk through this one
 * object.
 */
public class FloatingVideoWrapper
  extends BaseFloatingWrapper
  implements SeekBar.OnSeekBarChangeListener, ExitRequestListener, IVideoOuterStatusListener
{
  ImageView playButton;
  private ImageView exitButton;
  private ImageView closeButton;
  private LinearLayout controlBar;
  private SeekBar seekBar;
  TextView statusText;
  private TextView durationText;
  private TextView currentTimeText;
  private ImageView statusIcon;
  private TextView playText;
  private TextView stopText;
  private FrameLayout coverContainer;
  private ImageView coverImage;
  private int duration;
  /**
   * Player-side callback; closeScreen and release set it to null, after which taps and seeks no
   * longer reach the player.
   */
  IVideoInnerStatusListener innerStatusListener;
  public FullScreenCloseListener closeListener;
  private IFullScreenEnterListener fullScreenEnterListener;
  /**
   * -1 until the first player callback; afterwards 0 playing, 1 stopped or completed, 2 error, 3
   * buffering.
   */
  int playState = -1;
  /**
   * -1 means no positive size has been reported; onVideoSize keeps the last positive value of each
   * dimension.
   */
  private int videoWidth = -1;
  private int videoHeight = -1;
  /**
   * Seek-bar position on the 0 to 100 scale, not a time.
   */
  private int progress;
  /**
   * 0 means the panel is shown at full alpha, as showPanel sets it; togglePanelFade fades out from
   * 0 and back in from 1.
   */
  int panelState = 0;
  /**
   * The builder and formatter are created lazily and reused by formatTime; the split fields below
   * hold only the values of the last call.
   */
  private StringBuilder timeBuilder;
  private Formatter timeFormatter;
  private int totalSeconds;
  private int seconds;
  private int minutes;
  private int hours;
  private ObjectAnimator fadeAnimator;
  /**
   * Control bar, exit button and close button, whose visibility setControlsVisible switches as a
   * group.
   */
  private List<View> controlViews;
  /**
   * Posted on the UI handler 300 ms after each onVideoStart and removed in closeScreen so it
   * cannot run after the screen has closed.
   */
  private Runnable hideControlsTask = new FloatingVideoWrapper$2(this);
  
  /**
   * Gives code outside this class access to the private setControlsVisible.
   */
  static void access$7300(FloatingVideoWrapper paramFloatingVideoWrapper, boolean paramBoolean)
  {
    paramFloatingVideoWrapper.setControlsVisible(paramBoolean);
  }
  
  /**
   * Returns the cover image view, which is null until initViews has run.
   */
  public static ImageView getCoverImage(FloatingVideoWrapper paramFloatingVideoWrapper)
  {
    return paramFloatingVideoWrapper.coverImage;
  }
  
  public FloatingVideoWrapper(Context paramContext)
  {
    super(paramContext);
  }
  
  /**
   * Creates the cover container and cover image in code and looks up the other controls inside
   * panelView; setContentView later arranges them.
   */
  public void initViews(Context paramContext)
  {
    super.initViews(paramContext);
    this.videoView.setOnBackPressListener(this);
    this.coverContainer = new FrameLayout(this.hostContext);
    this.coverContainer.setId(2131373613);
    this.coverImage = new ImageView(this.hostContext);
    this.coverImage.setId(2131373599);
    this.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
    this.exitButton = ((ImageView)this.panelView.findViewById(2131373603));
    this.exitButton.setContentDescription(AppStrings.getString(2131705016));
    this.closeButton = ((ImageView)this.panelView.findViewById(2131373602));
    this.closeButton.setContentDescription(AppStrings.getString(2131705012));
    this.playText = ((TextView)this.panelView.findViewById(2131373609));
    this.playText.setContentDescription(AppStrings.getString(2131705013));
    this.stopText = ((TextView)this.panelView.findViewById(2131373608));
    this.stopText.setContentDescription(AppStrings.getString(2131705009));
    this.controlBar = ((LinearLayout)this.panelView.findViewById(2131373606));
    this.playButton = ((ImageView)this.panelView.findViewById(2131373604));
    this.playButton.setContentDescription(AppStrings.getString(2131705015));
    this.statusText = ((TextView)this.panelView.findViewById(2131373610));
    this.statusIcon = ((ImageView)this.panelView.findViewById(2131373605));
    this.currentTimeText = ((TextView)this.panelView.findViewById(2131373612));
    this.durationText = ((TextView)this.panelView.findViewById(2131373611));
    // Clicks on these five views are routed to onClick.
    setClickListeners(new View[] { this.exitButton, this.closeButton, this.playText, this.stopText, this.playButton });
    this.seekBar = ((SeekBar)this.panelView.findViewById(2131373615));
    this.seekBar.setOnSeekBarChangeListener(this);
    this.seekBar.setThumb(paramContext.getResources().getDrawable(2130849128));
    this.seekBar.setProgressDrawable(paramContext.getResources().getDrawable(2130845551));
    // The list is created once and cleared on each call, so repeated initViews calls leave three
    // entries instead of duplicates.
    if (this.controlViews == null) {
      this.controlViews = new ArrayList(4);
    }
    this.controlViews.clear();
    this.controlViews.add(this.controlBar);
    this.controlViews.add(this.exitButton);
    this.controlViews.add(this.closeButton);
  }
  
  /**
   * Returns the base class result unchanged. A registered inner listener gets close reason 6 and
   * is dropped; with none registered a release report is sent instead. Resetting duration to 0
   * makes onVideoProgressUpdate ignore updates until the next start with a positive duration.
   */
  public int release(FloatingScreenParams paramFloatingScreenParams, View paramView)
  {
    int i = super.release(paramFloatingScreenParams, paramView);
    if (this.innerStatusListener != null)
    {
      this.innerStatusListener.notifyVideoClose(6);
      this.innerStatusListener = null;
    }
    else
    {
      FloatingVideoReporter.reportRelease();
    }
    this.fullScreenEnterListener = null;
    this.duration = 0;
    return i;
  }
  
  public void closeScreen(int paramInt)
  {
    // The floating window's center is saved with the manager only while floating, before the base
    // close tears the view down.
    if ((this.videoView != null) && (this.videoView.isFloating())) {
      FloatingScreenManager.getInstance().saveFloatingCenter(this.videoView.getCenterX(), this.videoView.getCenterY());
    }
    if (this.innerStatusListener != null)
    {
      this.innerStatusListener.notifyVideoClose(paramInt);
      this.innerStatusListener = null;
    }
    this.fullScreenEnterListener = null;
    // Removing the pending hide task keeps it from touching views after the close.
    ThreadManager.getUIHandler().removeCallbacks(this.hideControlsTask);
    super.closeScreen(paramInt);
  }
  
  /**
   * Rebuilds the hierarchy: rootView holds coverContainer, which holds the content and then the
   * cover image drawn above it, and then panelView drawn above everything, all match-parent.
   */
  public void setContentView(View paramView)
  {
    this.coverContainer.removeAllViews();
    // Each view is detached from any previous parent first, because addView throws for a view that
    // already has a parent.
    detachFromParent(paramView);
    paramView.setId(2131373616);
    this.coverContainer.addView(paramView, new FrameLayout.LayoutParams(-1, -1));
    detachFromParent(this.coverImage);
    this.coverContainer.addView(this.coverImage);
    this.rootView.removeAllViews();
    detachFromParent(this.coverContainer);
    this.rootView.addView(this.coverContainer, new FrameLayout.LayoutParams(-1, -1));
    detachFromParent(this.panelView);
    this.rootView.addView(this.panelView, new FrameLayout.LayoutParams(-1, -1));
  }
  
  /**
   * Returns to the floating layout: video, tip and stop text shown; play controls, status and
   * cover hidden; inputs enabled; panel opaque; control bar and buttons hidden.
   */
  public void resetLayout()
  {
    setViewsVisible(true, new View[] { this.videoView, this.tipView, this.stopText });
    setViewsVisible(false, new View[] { this.playText, this.statusText, this.statusIcon, this.playButton, this.coverImage });
    setViewsEnabled(true, new View[] { this.playText, this.stopText, this.seekBar });
    showPanel();
    updateLayoutForMode(false);
    setControlsVisible(false);
    updateContentDescription();
  }
  
  public void registerStatusReceiver()
  {
    // Creates the receiver once; later calls keep the first receiver and its listener.
    if (this.statusReceiver == null)
    {
      this.statusReceiver = new FloatingScreenStatusReceiver(this.hostContext);
      this.statusReceiver.addStatusListener(0, new VideoScreenStatusListener(this));
    }
  }
  
  /**
   * Close sources pass different reasons to closeScreen: 1 and 2 here, 3 from onExitRequested. The
   * play and stop texts send a report, while the play button resumes without one.
   */
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == 2131373601)
    {
      closeScreen(1);
      FloatingVideoReporter.reportFloatCloseClick();
    }
    else if (i == 2131373602)
    {
      closeScreen(2);
      FloatingVideoReporter.reportCloseButtonClick();
    }
    else if (i == 2131373603)
    {
      minimizeWindow();
      FloatingVideoReporter.reportMinimizeClick();
    }
    else if (i == 2131373609)
    {
      resumePlayback();
      FloatingVideoReporter.reportPlayPauseClick();
    }
    else if (i == 2131373608)
    {
      pausePlayback();
      FloatingVideoReporter.reportPlayPauseClick();
    }
    else if (i == 2131373604)
    {
      resumePlayback();
    }
    else if (i == 2131373607)
    {
      handleEnterClick();
    }
  }
  
  public void setCallback(FloatingWrapperCallback paramFloatingWrapperCallback)
  {
    super.setCallback(paramFloatingWrapperCallback);
  }
  
  public void setFullScreenEnterListener(IFullScreenEnterListener paramIFullScreenEnterListener)
  {
    this.fullScreenEnterListener = paramIFullScreenEnterListener;
  }
  
  /**
   * Returns this so the caller can push player events back through the IVideoOuterStatusListener
   * methods.
   */
  public IVideoOuterStatusListener setInnerStatusListener(IVideoInnerStatusListener paramIVideoInnerStatusListener)
  {
    this.innerStatusListener = paramIVideoInnerStatusListener;
    return this;
  }
  
  public void setCloseListener(FullScreenCloseListener paramFullScreenCloseListener)
  {
    this.closeListener = paramFullScreenCloseListener;
  }
  
  /**
   * Only user drags are forwarded. The setProgress call inside onVideoProgressUpdate also lands
   * here with fromUser false and is ignored, which prevents a loop. The player receives the
   * percentage, and the label gets the time: progress 25 with duration 200000 ms gives
   * onVideoProgressUpdate(50000), shown as 00:50.
   */
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    this.progress = paramInt;
    if ((this.innerStatusListener != null) && (paramBoolean))
    {
      this.innerStatusListener.notifyVideoSeek(this.progress);
      onVideoProgressUpdate((int)((double)this.progress * this.duration / 100.0D));
    }
  }
  
  /**
   * Stops the player while the thumb is dragged; onStopTrackingTouch starts it again whatever its
   * state before the drag.
   */
  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
    if (this.innerStatusListener != null) {
      this.innerStatusListener.notifyVideoStop();
    }
  }
  
  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    if (this.innerStatusListener != null) {
      this.innerStatusListener.notifyVideoStart();
    }
  }
  
  /**
   * A back press on the video view closes with reason 3.
   */
  public void onExitRequested()
  {
    closeScreen(3);
    FloatingVideoReporter.reportBackPress();
  }
  
  /**
   * Reports the duration when it differs from the stored value, shows the stop control, enables
   * input and schedules the hide task. The stored duration and its label change only for a
   * positive new value, so resumePlayback, which passes the stored value, leaves the label alone.
   */
  public void onVideoStart(int paramInt)
  {
    if (this.duration != paramInt) {
      FloatingVideoReporter.reportDuration(paramInt);
    }
    setViewsVisible(false, new View[] { this.playText, this.playButton, this.statusText, this.statusIcon });
    setViewsVisible(true, new View[] { this.stopText });
    setViewsEnabled(true, new View[] { this.playText, this.stopText, this.seekBar });
    ThreadManager.getUIHandler().postDelayed(this.hideControlsTask, 300L);
    if (this.panelView != null)
    {
      // The drawable background is used only on API 23 and up in full screen; otherwise the panel
      // gets a plain color.
      if ((Build.VERSION.SDK_INT >= 23) && (this.videoView != null) && (this.videoView.isFullScreen())) {
        this.panelView.setBackgroundResource(2130845722);
      } else if ((this.hostContext != null) && (this.hostContext.getResources() != null)) {
        this.panelView.setBackgroundColor(this.hostContext.getResources().getColor(2131167138));
      }
    }
    this.playState = 0;
    updateContentDescription();
    if ((paramInt > 0) && (this.duration != paramInt))
    {
      this.duration = paramInt;
      if (this.durationText != null) {
        this.durationText.setText(formatTime(this.duration));
      }
    }
  }
  
  public void onVideoStop()
  {
    setViewsVisible(true, new View[] { this.playText, this.playButton });
    setViewsVisible(false, new View[] { this.stopText, this.statusText, this.statusIcon });
    setViewsEnabled(true, new View[] { this.playText, this.stopText, this.seekBar });
    this.playState = 1;
    updateContentDescription();
  }
  
  /**
   * Shows the end state: seek bar at 100 and the current-time label at the full duration. The
   * cover image is shown only when the flag is true. playState becomes 1, the same as stop, so the
   * play controls can start again.
   */
  public void onVideoComplete(boolean paramBoolean)
  {
    if (this.videoView.isFloating()) {
      FloatingVideoReporter.reportCompleteInFloating();
    } else {
      FloatingVideoReporter.reportCompleteInFullScreen();
    }
    setViewsVisible(true, new View[] { this.playText, this.playButton });
    setViewsVisible(false, new View[] { this.stopText, this.statusText, this.statusIcon });
    setViewsVisible(paramBoolean, new View[] { this.coverImage });
    setViewsEnabled(true, new View[] { this.playText, this.stopText, this.seekBar });
    this.currentTimeText.setText(formatTime(this.duration));
    this.seekBar.setProgress(100);
    this.playState = 1;
    updateContentDescription();
  }
  
  public void onVideoProgressUpdate(int paramInt)
  {
    // Returns early while no duration is known, which also avoids a division by zero below.
    if (this.duration == 0) {
      return;
    }
    // Clamps the position to 0..duration before converting: with duration 90000 a position of
    // 120000 becomes 90000, giving progress 100 and label 01:30.
    int i = paramInt;
    if (paramInt < 0) {
      i = 0;
    } else if (paramInt > this.duration) {
      i = this.duration;
    }
    this.progress = ((int)(100.0D * i / this.duration));
    this.seekBar.setProgress(this.progress);
    this.currentTimeText.setText(formatTime(i));
  }
  
  /**
   * Code 400 is not an error for isErrorCode, so buffering shows the status text without the icon
   * and keeps the inputs enabled.
   */
  public void onVideoBuffering()
  {
    showErrorState(400);
    setViewsEnabled(true, new View[] { this.playText, this.stopText, this.seekBar });
    this.playState = 3;
  }
  
  /**
   * Disables play, stop and seek bar; a later onVideoStart, onVideoStop or onVideoComplete enables
   * them again.
   */
  public void onVideoError(int paramInt)
  {
    showErrorState(401);
    setViewsEnabled(false, new View[] { this.playText, this.stopText, this.seekBar });
    this.playState = 2;
  }
  
  /**
   * A non-positive dimension keeps the previous value, so width and height can update
   * independently. The first resize argument is true when not floating.
   */
  public void onVideoSize(int paramInt1, int paramInt2)
  {
    if (paramInt1 > 0) {
      this.videoWidth = paramInt1;
    }
    if (paramInt2 > 0) {
      this.videoHeight = paramInt2;
    }
    if ((this.videoView != null) && (this.videoView.isAttached())) {
      this.videoView.resize(this.videoView.isFloating() ^ true, this.videoWidth, this.videoHeight);
    }
  }
  
  /**
   * A null drawable or an uninitialized cover view leaves the cover unchanged; otherwise the cover
   * is made visible.
   */
  public void onSetVideoCover(Drawable paramDrawable)
  {
    if ((this.coverImage != null) && (paramDrawable != null))
    {
      this.coverImage.setImageDrawable(paramDrawable);
      this.coverImage.setVisibility(0);
    }
  }
  
  public void onSetVideoCover(Bitmap paramBitmap)
  {
    if ((this.coverImage != null) && (paramBitmap != null))
    {
      this.coverImage.setImageBitmap(paramBitmap);
      this.coverImage.setVisibility(0);
    }
  }
  
  /**
   * Orientation changes are passed on only while the video view is attached.
   */
  public void onOrientationChange(boolean paramBoolean)
  {
    if ((this.videoView != null) && (this.videoView.isAttached())) {
      this.videoView.changeOrientation(paramBoolean);
    }
  }
  
  /**
   * While floating, a tap tries the enter interceptor, then the full-screen enter listener, then
   * restoreWindow, stopping at the first one that applies. The report is sent even when
   * intercepted. In full screen the same tap toggles the panel fade; in any other mode nothing
   * happens.
   */
  private void handleEnterClick()
  {
    if ((this.videoView == null) || (!this.videoView.isAttached())) {
      return;
    }
    if (this.videoView.isFloating())
    {
      if ((this.enterInterceptor == null) || (!this.enterInterceptor.interceptEnter(this.videoView.getCenterX(), this.videoView.getCenterY())))
      {
        if (this.fullScreenEnterListener != null) {
          this.fullScreenEnterListener.onEnter(this.videoView.getCenterX(), this.videoView.getCenterY());
        } else {
          restoreWindow();
        }
      }
      FloatingVideoReporter.reportEnterClick();
      return;
    }
    if (this.videoView.isFullScreen())
    {
      togglePanelFade();
      return;
    }
  }
  
  /**
   * Acts only when the video view is floating; when videoView is null the panel, clipping and
   * description updates still run.
   */
  private void restoreWindow()
  {
    if (this.videoView != null)
    {
      if (!this.videoView.isFloating()) {
        return;
      }
      this.videoView.resize(true, this.videoWidth, this.videoHeight);
      this.videoView.switchToFullScreen();
      setControlsVisible(true);
      updateLayoutForMode(true);
      setViewsVisible(false, new View[] { this.tipView });
    }
    showPanel();
    applyClipping(false);
    updateContentDescription();
  }
  
  /**
   * Mirrors restoreWindow: acts only from full screen, shows the tip, hides the controls and tells
   * the close listener that full screen has ended.
   */
  private void minimizeWindow()
  {
    if (this.videoView != null)
    {
      if (!this.videoView.isFullScreen()) {
        return;
      }
      this.videoView.resize(false, this.videoWidth, this.videoHeight);
      this.videoView.switchToFloating();
      setControlsVisible(false);
      updateLayoutForMode(false);
      setViewsVisible(true, new View[] { this.tipView });
    }
    if (this.closeListener != null) {
      this.closeListener.onFullScreenClosed();
    }
    // Stops any running fade and drops the animator reference when the window shrinks to floating.
    if (this.fadeAnimator != null)
    {
      this.fadeAnimator.removeAllListeners();
      this.fadeAnimator.cancel();
    }
    this.fadeAnimator = null;
    applyClipping(true);
    updateContentDescription();
  }
  
  /**
   * Sets visibility and alpha only when they differ, then records the panel as shown.
   */
  private void showPanel()
  {
    if (this.panelView != null)
    {
      if (this.panelView.getVisibility() != 0) {
        this.panelView.setVisibility(0);
      }
      if (this.panelView.getAlpha() != 1.0F) {
        this.panelView.setAlpha(1.0F);
      }
    }
    this.panelState = 0;
  }
  
  /**
   * true gives the full-screen sizes: wrap-content play button, wrap-content status icon with a 16
   * dp bottom margin, 17 sp text. false gives a match-parent play button, a 20 dp icon with an 8
   * dp margin and 12 sp text.
   */
  private void updateLayoutForMode(boolean paramBoolean)
  {
    // -2 is WRAP_CONTENT; in the true branch it stays the icon size.
    int i = -2;
    if (this.hostContext == null) {
      return;
    }
    Resources localResources = this.hostContext.getResources();
    if (this.playButton != null)
    {
      ViewGroup.LayoutParams localLayoutParams = this.playButton.getLayoutParams();
      if (paramBoolean)
      {
        localLayoutParams.width = -2;
        localLayoutParams.height = -2;
        this.playButton.setImageResource(2130837943);
      }
      else
      {
        localLayoutParams.width = -1;
        localLayoutParams.height = -1;
        this.playButton.setImageResource(2130845721);
      }
      this.playButton.setLayoutParams(localLayoutParams);
    }
    if (this.statusIcon != null)
    {
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.statusIcon.getLayoutParams();
      int k;
      if (paramBoolean)
      {
        k = 32;
        // The plain numbers are pixel fallbacks used only when resources are missing.
        if (localResources != null) {
          k = DensityUtils.dpToPx(16.0F, localResources);
        }
      }
      else
      {
        i = 40;
        k = 16;
        if (localResources != null)
        {
          i = DensityUtils.dpToPx(20.0F, localResources);
          k = DensityUtils.dpToPx(8.0F, localResources);
        }
      }
      localLayoutParams.width = i;
      localLayoutParams.height = i;
      localLayoutParams.setMargins(0, 0, 0, k);
      this.statusIcon.setLayoutParams(localLayoutParams);
    }
    if (this.statusText != null)
    {
      if (paramBoolean) {
        this.statusText.setTextSize(17.0F);
      } else {
        this.statusText.setTextSize(12.0F);
      }
    }
    if (this.panelView != null)
    {
      // Error and buffering keep the error color, so a mode switch does not mask that state.
      if ((this.playState != 2) && (this.playState != 3))
      {
        if ((Build.VERSION.SDK_INT >= 23) && (paramBoolean)) {
          this.panelView.setBackgroundResource(2130845722);
        } else if (localResources != null) {
          this.panelView.setBackgroundColor(localResources.getColor(2131167138));
        }
      }
      else if (localResources != null) {
        this.panelView.setBackgroundColor(localResources.getColor(2131166854));
      }
    }
  }
  
  /**
   * Uses INVISIBLE (4) rather than GONE, so hidden controls keep their layout space; null entries
   * are skipped.
   */
  private void setControlsVisible(boolean paramBoolean)
  {
    Iterator localIterator = this.controlViews.iterator();
    while (localIterator.hasNext())
    {
      View localView = (View)localIterator.next();
      if (localView != null)
      {
        if (paramBoolean) {
          localView.setVisibility(0);
        } else {
          localView.setVisibility(4);
        }
      }
    }
  }
  
  final void updateContentDescription()
  {
    if (this.videoView == null) {
      return;
    }
    // Floating: the text depends only on whether playState is 1. Full screen: it follows
    // panelState, and any other panelState leaves the previous description.
    if (this.videoView.isFloating())
    {
      if (this.playState == 1) {
        this.panelView.setContentDescription(AppStrings.getString(2131705010));
      } else {
        this.panelView.setContentDescription(AppStrings.getString(2131705011));
      }
    }
    else if (this.panelState == 0) {
      this.panelView.setContentDescription(AppStrings.getString(2131705014));
    }
    else if (this.panelState == 1) {
      this.panelView.setContentDescription(AppStrings.getString(2131705008));
    }
  }
  
  private void togglePanelFade()
  {
    // A fade-out starts only while playing or stopped, so an error or buffering panel stays
    // visible; a faded panel always fades back in.
    switch (this.panelState)
    {
    default: 
      return;
    case 0: 
      if ((this.playState == 0) || (this.playState == 1)) {
        animatePanelAlpha(1);
      }
      return;
    case 1: 
      animatePanelAlpha(0);
      return;
    }
  }
  
  private void applyClipping(boolean paramBoolean)
  {
    // Outline clipping needs API 21; true clips the video and root to their outlines and uses the
    // floating background drawable.
    if (Build.VERSION.SDK_INT < 21) {
      return;
    }
    if (this.videoView != null)
    {
      this.videoView.setClipToOutline(paramBoolean);
      if ((this.hostContext != null) && (this.hostContext.getResources() != null)) {
        if (paramBoolean) {
          ViewBackgroundUtil.setBackground(this.videoView, this.hostContext.getResources().getDrawable(2130845716));
        } else {
          ViewBackgroundUtil.setBackground(this.videoView, this.hostContext.getResources().getDrawable(2130845715));
        }
      }
    }
    if ((this.rootView != null) && (this.hostContext != null) && (this.hostContext.getResources() != null)) {
      this.rootView.setClipToOutline(paramBoolean);
    }
  }
  
  /**
   * Makes the panel opaque, shows the controls only in full screen, hides the play button and
   * shows the status text. Codes 400 to 403 pick a message, and any other code falls back to the
   * same text as 401.
   */
  private void showErrorState(int paramInt)
  {
    showPanel();
    if (this.videoView != null) {
      setControlsVisible(this.videoView.isFullScreen());
    }
    setViewsVisible(false, new View[] { this.playButton });
    setViewsVisible(true, new View[] { this.statusText });
    if (this.panelView != null) {
      this.panelView.setBackgroundColor(this.hostContext.getResources().getColor(2131166854));
    }
    if (this.statusIcon != null)
    {
      if (isErrorCode(paramInt))
      {
        this.statusIcon.setImageResource(2130845720);
        this.statusIcon.setVisibility(0);
      }
      else
      {
        this.statusIcon.setVisibility(8);
      }
    }
    if (this.statusText != null)
    {
      if (paramInt == 400) {
        this.statusText.setText(2131699994);
      } else if (paramInt == 401) {
        this.statusText.setText(2131699995);
      } else if (paramInt == 402) {
        this.statusText.setText(2131699997);
      } else if (paramInt == 403) {
        this.statusText.setText(2131699996);
      } else {
        this.statusText.setText(2131699995);
      }
    }
  }
  
  /**
   * 400 is left out, so the buffering state shows text without the icon.
   */
  private boolean isErrorCode(int paramInt)
  {
    return (paramInt == 401) || (paramInt == 402) || (paramInt == 403);
  }
  
  /**
   * Updates the UI through onVideoStart with the stored duration first, then tells the player.
   */
  private void resumePlayback()
  {
    onVideoStart(this.duration);
    if (this.innerStatusListener != null) {
      this.innerStatusListener.notifyVideoStart();
    }
  }
  
  /**
   * Updates the UI through onVideoStop first, then tells the player to stop.
   */
  private void pausePlayback()
  {
    onVideoStop();
    if (this.innerStatusListener != null) {
      this.innerStatusListener.notifyVideoStop();
    }
  }
  
  // 0 fades the panel in, 1 fades it out
  private void animatePanelAlpha(int paramInt)
  {
    float f1 = 1.0F;
    float f2 = 0.0F;
    if (paramInt == 0)
    {
      f1 = 0.0F;
      f2 = 1.0F;
    }
    else if (paramInt != 1)
    {
      return;
    }
    if (this.panelView != null)
    {
      // Animates panelView's alpha over 300 ms; the update listener gets both end values and the
      // end listener gets the direction.
      PropertyValuesHolder localPropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", new float[] { f1, f2 });
      this.fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(this.panelView, new PropertyValuesHolder[] { localPropertyValuesHolder });
      this.fadeAnimator.addUpdateListener(new PanelAlphaUpdateListener(this, f1, f2));
      this.fadeAnimator.addListener(new PanelFadeListener(this, paramInt));
      this.fadeAnimator.setDuration(300L).start();
    }
  }
  
  /**
   * Formats milliseconds as H:MM:SS from one hour up and MM:SS below: 3725000 ms is 3725 s, shown
   * as 1:02:05, while 65000 ms is 01:05.
   */
  private String formatTime(long paramLong)
  {
    if (this.timeFormatter == null)
    {
      this.timeBuilder = new StringBuilder();
      this.timeFormatter = new Formatter(this.timeBuilder, Locale.getDefault());
    }
    // Integer division truncates, so 1999 ms shows as 00:01.
    this.totalSeconds = ((int)(paramLong / 1000L));
    this.seconds = (this.totalSeconds % 60);
    this.minutes = (this.totalSeconds / 60 % 60);
    this.hours = (this.totalSeconds / 3600);
    // Clearing is needed because the Formatter appends to the shared builder on every call.
    this.timeBuilder.setLength(0);
    if (this.hours > 0) {
      return this.timeFormatter.format("%d:%02d:%02d", new Object[] { Integer.valueOf(this.hours), Integer.valueOf(this.minutes), Integer.valueOf(this.seconds) }).toString();
    }
    return this.timeFormatter.format("%02d:%02d", new Object[] { Integer.valueOf(this.minutes), Integer.valueOf(this.seconds) }).toString();
  }
}
