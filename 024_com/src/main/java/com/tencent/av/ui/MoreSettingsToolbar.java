/*
 * Controls a settings panel inside an activity held by a weak reference: a volume seek bar with a
 * percentage label, a record button, and rows of item buttons. onCreate looks up the views and
 * drawables, so it must run before show, hide, handleTouchEvent or updateVolumeLabel, which use
 * the fields it sets. show places the panel below another view, refreshes which items are visible,
 * loads the stored volume into the seek bar and hides the beauty toolbar. hide writes savedVolume
 * back through AVNotifyCenter, shows the beauty toolbar again and refreshes the UI layer. The
 * shown flag guards both, so a repeated call only logs; handleTouchEvent hides the panel for
 * touches outside two cached rectangles.
 */
package com.tencent.av.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.av.SessionMgr;
import com.tencent.av.VideoController;
import com.tencent.av.app.SessionInfo;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.gaudio.AVNotifyCenter;
import com.tencent.av.opengl.effects.EffectController;
import com.tencent.av.tips.TipsUtil;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;

import unnamed.ToolbarLayoutListener;
import unnamed.RecordTimeoutTask;
import unnamed.VolumeSeekListener;

public class MoreSettingsToolbar
{
  /**
   * Held weakly so the toolbar does not keep the activity alive; only updateBeautyToolbar checks
   * get() for null, and every other method assumes the activity still exists.
   */
  public WeakReference<AVActivity> activityRef;
  public VideoAppInterface appInterface;
  RelativeLayout.LayoutParams labelLayoutParams;
  int labelCenterX;
  TextView progressLabel;
  public Drawable mVolumeLowDrawable;
  /**
   * Window-coordinate bounds filled lazily by initViewRects; a zero right or bottom edge means the
   * rectangle has not been measured yet.
   */
  Rect moreBtnRect = new Rect();
  public Runnable recordRunnable = new RecordTimeoutTask(this);
  /**
   * 0 before a start click and 1 after one; onRecordClick switches between the two and sets the
   * record button background to match.
   */
  public int recordState = 0;
  public int recordTick = 0;
  /**
   * Filled from loadVolume in show and pushed back to AVNotifyCenter for the current account in
   * hide.
   */
  public int savedVolume = 0;
  /**
   * Set to true by show; nothing in this class resets it.
   */
  public boolean showing = false;
  public Drawable thumbDrawable;
  int thumbWidth;
  Rect toolbarRect = new Rect();
  public RelativeLayout toolbarLayout = null;
  public Drawable volumeHighDrawable;
  SeekBar.OnSeekBarChangeListener seekBarListener = new VolumeSeekListener(this);
  /**
   * The flag returned by isShown and tested by show and hide so each acts only on a real change.
   */
  boolean shown = false;
  public Drawable volumeMutedDrawable;
  public SeekBar volumeSeekBar = null;
  
  public MoreSettingsToolbar(VideoAppInterface paramVideoAppInterface, AVActivity paramAVActivity)
  {
    this.appInterface = paramVideoAppInterface;
    this.activityRef = new WeakReference<>(paramAVActivity);
  }
  
  /**
   * A first click posts recordRunnable on the app handler to run one second later. A second click
   * resets recordTick and recordState to 0 and restores the button background; it does not remove
   * the posted runnable.
   */
  private void onRecordClick(View paramView)
  {
    if (this.recordState == 0)
    {
      QLog.i("MoreSettingsToolbar", 1, "start record.");
      this.recordState = 1;
      ((Button)this.activityRef.get().findViewById(2131432073)).setBackgroundResource(2130840777);
      this.appInterface.getHandler().postDelayed(this.recordRunnable, 1000L);
    }
    else if (this.recordState == 1)
    {
      QLog.i("MoreSettingsToolbar", 1, "cancel record.");
      this.recordTick = 0;
      this.recordState = 0;
      ((Button)this.activityRef.get().findViewById(2131432073)).setBackgroundResource(2130840809);
    }
  }
  
  /**
   * Reads the per-account volume and treats -1 as nothing stored, so a missing value becomes
   * AVNotifyCenter.defaultVolume; the result is also copied into the static
   * SessionInfo.currentVolume.
   */
  public static int loadVolume(VideoAppInterface paramVideoAppInterface)
  {
    int i = AVNotifyCenter.getVolume(paramVideoAppInterface.getCurrentAccountUin());
    if (i == -1) {
      i = AVNotifyCenter.defaultVolume;
    }
    SessionInfo.currentVolume = i;
    return i;
  }
  
  /**
   * Static route into the private updateBeautyToolbar for callers that hold a toolbar instance.
   */
  public static void refreshBeautyToolbar(MoreSettingsToolbar paramMoreSettingsToolbar, boolean paramBoolean)
  {
    paramMoreSettingsToolbar.updateBeautyToolbar(paramBoolean);
  }
  
  /**
   * Updates only the static SessionInfo.currentVolume; the per-account value is written by hide
   * through AVNotifyCenter.setVolume.
   */
  public static void saveVolume(int paramInt)
  {
    SessionInfo.currentVolume = paramInt;
  }
  
  /**
   * Acts only when the activity, its uiLayer and an effect setting UI in mode 4 all exist, and
   * takes toolbar 4 as a BeautyToolbar. true calls onShow(0, false) and false calls onHide; in any
   * other case nothing happens.
   */
  private void updateBeautyToolbar(boolean paramBoolean)
  {
    if ((this.activityRef != null) && (this.activityRef.get() != null) && (this.activityRef.get().uiLayer != null))
    {
      EffectSettingUi localEffectSettingUi = this.activityRef.get().uiLayer.getEffectSettingUi();
      if ((localEffectSettingUi != null) && (localEffectSettingUi.getMode() == 4))
      {
        BeautyToolbar localBeautyToolbar = (BeautyToolbar)localEffectSettingUi.getToolbar(4);
        if (localBeautyToolbar != null)
        {
          if (paramBoolean) {
            localBeautyToolbar.onShow(0, false);
          } else {
            localBeautyToolbar.onHide();
          }
        }
      }
    }
  }
  
  /**
   * Sets item visibility by the session call type, then counts visible children of the item row.
   * Call type 2 shows the record item only while mediaManager is recording and hides the
   * speak-manager item. Call type 4 hides the record item, shows speak-manager if either session
   * flag is set, picks the camera icon from the camera state and shows moreToolbarView only while
   * isShown() is true. Other call types change none of these.
   */
  private void updateItemState(long paramLong)
  {
    int j = this.activityRef.get().sessionHolder.getSessionInfo().callType;
    if (j == 2)
    {
      if ((this.activityRef.get().mediaManager != null) && (this.activityRef.get().mediaManager.isRecording())) {
        updateRecordBtnState(paramLong, true);
      } else {
        updateRecordBtnState(paramLong, false);
      }
      updateSpeakMgrBtnState(false);
      QavPanel.setBtnImage((ImageButton)this.activityRef.get().findViewById(2131432076), 2130840606);
    }
    else if (j == 4)
    {
      updateRecordBtnState(paramLong, false);
      if ((!this.activityRef.get().sessionHolder.getSessionInfo().speakMgrOn) && (!this.activityRef.get().sessionHolder.getSessionInfo().speakMgrEnabled)) {
        updateSpeakMgrBtnState(false);
      } else {
        updateSpeakMgrBtnState(true);
      }
      // Assumes that in call type 4 uiLayer is a MultiVideoCtrlLayerUIBase; any other layer type
      // makes the cast throw.
      boolean cameraClosed = !((MultiVideoCtrlLayerUIBase)this.activityRef.get().uiLayer).isCameraOpened();
      ImageButton localImageButton = (ImageButton)this.activityRef.get().findViewById(2131432076);
      if (cameraClosed) {
        QavPanel.setBtnImage(localImageButton, 2130840606);
      } else {
        localImageButton.setImageResource(2130840604);
      }
      ((MultiVideoCtrlLayerUIBase)this.activityRef.get().uiLayer).moreToolbarView.setVisibility(isShown() ? 0 : 8);
    }
    LinearLayout localLinearLayout = (LinearLayout)this.activityRef.get().findViewById(2131432071);
    int i = 0;
    // Reuses j as the loop index because the call type is no longer needed.
    for (j = 0; j < localLinearLayout.getChildCount(); j++)
    {
      if (localLinearLayout.getChildAt(j).getVisibility() == 0) {
        i++;
      }
    }
    QLog.i("MoreSettingsToolbar", 1, "updateItem. visibileItemCnt = " + i);
    // Shown only when exactly two items are visible; nothing here hides it again for other counts.
    if (i == 2) {
      ((ImageView)this.activityRef.get().findViewById(2131432081)).setVisibility(0);
    }
  }
  
  public boolean isShown()
  {
    return this.shown;
  }
  
  /**
   * Both ids lead to the same record toggle; clicks on any other view are ignored.
   */
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131432073:
    case 2131432074:
      QLog.d("MoreSettingsToolbar", 1, "onClick qav_moresettings_toolbar_record");
      onRecordClick(paramView);
      break;
    default:
      break;
    }
  }
  
  /**
   * Toggles the panel and reports the click first. The first int is 1 when hiding and 0 when
   * showing; the second is 0 when paramBoolean is true and 1 otherwise.
   */
  public void onClickMore(long paramLong, View paramView, boolean paramBoolean)
  {
    QLog.w("MoreSettingsToolbar", 1, "onClick_More, isdouble[" + paramBoolean + "], seq[" + paramLong + "]");
    if (isShown())
    {
      ReportController.report(null, "dc00898", "", "", "0X8009984", "0X8009984", 1, paramBoolean ? 0 : 1, "", "", "", "");
      hide();
    }
    else
    {
      ReportController.report(null, "dc00898", "", "", "0X8009984", "0X8009984", 0, paramBoolean ? 0 : 1, "", "", "", "");
      show(paramLong);
    }
  }
  
  protected void onCreate()
  {
    QLog.i("MoreSettingsToolbar", 1, "onCreate.");
    this.toolbarLayout = (RelativeLayout)this.activityRef.get().findViewById(2131432068);
    this.volumeSeekBar = (SeekBar)this.activityRef.get().findViewById(2131432084);
    this.progressLabel = (TextView)this.activityRef.get().findViewById(2131432085);
    // Cleared so the next updateVolumeLabel call measures the label, thumb and seek bar again.
    this.labelLayoutParams = null;
    this.mVolumeLowDrawable = this.activityRef.get().getResources().getDrawable(2130840572);
    this.volumeHighDrawable = this.activityRef.get().getResources().getDrawable(2130840574);
    this.thumbDrawable = this.activityRef.get().getResources().getDrawable(2130840575);
    this.volumeMutedDrawable = this.activityRef.get().getResources().getDrawable(2130840573);
    // A maximum of 100 makes progress a percentage, which updateVolumeLabel divides by 100 to
    // place its label.
    this.volumeSeekBar.setMax(100);
    this.volumeSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
    this.volumeSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarLayoutListener(this));
    QavPanel.setBtnTopDrawable(this.toolbarLayout.findViewById(2131432079), 2130840712);
    // debug mode: tint the volume bar so it stands out
    if (AudioHelper.getDebugValue(0) == 1) {
      this.activityRef.get().findViewById(2131432084).setBackgroundColor(-65281);
    }
  }
  
  protected void onDestroy()
  {
    QLog.i("MoreSettingsToolbar", 1, "onDestroy.");
  }
  
  /**
   * The top margin is set to the other view's bottom edge in window coordinates. For example, a
   * top of 200 and a height of 96 give a margin of 296, so the panel opens directly beneath that
   * view.
   */
  public void show(long paramLong)
  {
    QLog.w("MoreSettingsToolbar", 1, "show, mIsShown[" + this.shown + "], seq[" + paramLong + "]");
    if (!this.shown)
    {
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.toolbarLayout.getLayoutParams();
      View localView = this.activityRef.get().findViewById(2131431898);
      int[] arrayOfInt = new int[2];
      localView.getLocationInWindow(arrayOfInt);
      int i = arrayOfInt[1];
      int j = localView.getHeight() + i;
      localLayoutParams.setMargins(localLayoutParams.leftMargin, j, localLayoutParams.rightMargin, localLayoutParams.bottomMargin);
      this.toolbarLayout.setLayoutParams(localLayoutParams);
      // Runs while shown is still false, so in call type 4 moreToolbarView is set to GONE here.
      updateItemState(paramLong);
      this.toolbarLayout.setVisibility(0);
      this.shown = true;
      this.showing = true;
      this.savedVolume = loadVolume(this.appInterface);
      this.volumeSeekBar.setProgress(this.savedVolume);
      this.volumeSeekBar.setContentDescription(this.activityRef.get().getResources().getString(2131494656));
      EffectController localEffectController = VideoController.getInstance().getEffectController(this.activityRef.get().getApplicationContext());
      // Tips are refreshed only when an effect controller exists.
      if (localEffectController != null)
      {
        localEffectController.onPanelShow(paramLong);
        TipsUtil.updateTips(paramLong, this.appInterface);
      }
      updateBeautyToolbar(false);
      // Removes the UI layer's pending hideRunnable so that it does not fire while the panel is
      // open.
      this.appInterface.getHandler().removeCallbacks(this.activityRef.get().uiLayer.hideRunnable);
    }
  }
  
  public void hide()
  {
    // hide takes its own sequence number from AudioHelper.nextSeq instead of receiving one from
    // the caller.
    long l = AudioHelper.nextSeq();
    QLog.w("MoreSettingsToolbar", 1, "hide, mIsShown[" + this.shown + "], seq[" + l + "]");
    if (this.shown)
    {
      // Runs while shown is still true, so in call type 4 moreToolbarView is set to VISIBLE here.
      updateItemState(l);
      this.toolbarLayout.setVisibility(8);
      this.shown = false;
      AVNotifyCenter.setVolume(this.appInterface.getCurrentAccountUin(), this.savedVolume);
      // A saved volume of 0 leaves volumeAdjusted unchanged; any positive value marks the current
      // session, if there is one.
      if (this.savedVolume > 0)
      {
        SessionInfo localSessionInfo = SessionMgr.getInstance().getCurrentSession();
        if (localSessionInfo != null) {
          localSessionInfo.volumeAdjusted = true;
        }
      }
      updateBeautyToolbar(true);
      this.activityRef.get().uiLayer.updateUi();
    }
  }
  
  void handleTouchEvent(MotionEvent paramMotionEvent)
  {
    // The rectangles must be measured before they are compared with the touch coordinates.
    initViewRects();
    QLog.i("MoreSettingsToolbar", 1, "dispatchTouchEvent. event.x = " + paramMotionEvent.getRawX() + ", event.y = " + paramMotionEvent.getRawY());
    // hide when the touch falls outside both the more button and the toolbar
    if (((!(paramMotionEvent.getRawX() >= this.moreBtnRect.left)) || (!(paramMotionEvent.getRawX() <= this.moreBtnRect.right)) || (!(paramMotionEvent.getY() >= this.moreBtnRect.top)) || (!(paramMotionEvent.getRawY() <= this.moreBtnRect.bottom)))
        && ((paramMotionEvent.getRawX() < this.toolbarRect.left) || (paramMotionEvent.getRawX() > this.toolbarRect.right) || (paramMotionEvent.getY() < this.toolbarRect.top) || (paramMotionEvent.getRawY() > this.toolbarRect.bottom)))
    {
      hide();
      // Runs even when the panel was already hidden, although hide also calls it when the panel
      // was shown.
      updateBeautyToolbar(true);
    }
  }
  
  public void updateRecordBtnState(long paramLong, boolean paramBoolean)
  {
    QLog.w("MoreSettingsToolbar", 1, "updateRecordBtnState, show[" + paramBoolean + "], seq[" + paramLong + "]");
    ((LinearLayout)this.activityRef.get().findViewById(2131432072)).setVisibility(paramBoolean ? 0 : 8);
  }
  
  public void updateSpeakMgrBtnState(boolean paramBoolean)
  {
    QLog.i("MoreSettingsToolbar", 1, "updateSpeakMgrBtnState. show = " + paramBoolean);
    ((LinearLayout)this.activityRef.get().findViewById(2131432078)).setVisibility(paramBoolean ? 0 : 8);
  }
  
  /**
   * The first call caches the label params, the thumb width and a base x equal to the seek bar's
   * left margin plus half the thumb. The label is then centred over the thumb's travel, which is
   * the bar width minus the thumb width, scaled by paramInt over 100 using integer division.
   */
  public void updateVolumeLabel(int paramInt)
  {
    if (this.labelLayoutParams == null)
    {
      this.labelLayoutParams = ((RelativeLayout.LayoutParams)this.progressLabel.getLayoutParams());
      this.thumbWidth = this.thumbDrawable.getIntrinsicWidth();
      this.labelCenterX = (((RelativeLayout.LayoutParams)this.volumeSeekBar.getLayoutParams()).leftMargin + this.thumbWidth / 2);
    }
    this.progressLabel.setText(paramInt + "%");
    int i = this.progressLabel.getWidth();
    int j = this.volumeSeekBar.getWidth();
    // Example: left margin 20 and thumb 40 give base 40. A label 60 wide on a bar 440 wide at 50
    // gives 40 - 30 + 400 * 50 / 100 = 210.
    this.labelLayoutParams.leftMargin = (this.labelCenterX - i / 2 + (j - this.thumbWidth) * paramInt / 100);
    // The params object is changed in place, so a layout request is needed for the new margin to
    // take effect.
    this.progressLabel.requestLayout();
  }
  
  /**
   * Each rectangle is its view's position in the window plus its width and height, worked out
   * once. For example, a view at (100, 50) that is 80 by 40 gives 100, 50, 180, 90. A view that
   * measured zero size is measured again on the next call.
   */
  void initViewRects()
  {
    int[] arrayOfInt;
    Object localObject;
    if ((this.toolbarRect.right == 0) || (this.toolbarRect.bottom == 0))
    {
      localObject = (ImageView)this.activityRef.get().findViewById(2131432070);
      arrayOfInt = new int[2];
      arrayOfInt[0] = 0;
      arrayOfInt[1] = 0;
      ((ImageView)localObject).getLocationInWindow(arrayOfInt);
      this.toolbarRect.left = arrayOfInt[0];
      this.toolbarRect.top = arrayOfInt[1];
      this.toolbarRect.right = (this.toolbarRect.left + ((ImageView)localObject).getWidth());
      this.toolbarRect.bottom = (this.toolbarRect.top + ((ImageView)localObject).getHeight());
      QLog.i("MoreSettingsToolbar", 1, "initViewRect. calcToolbarRect. ToolBarRect.left = " + this.toolbarRect.left + ", right = " + this.toolbarRect.right + ", top = " + this.toolbarRect.top + ", bottom = " + this.toolbarRect.bottom);
    }
    // Skips the more button when its rectangle is already set; the toolbar rectangle above was
    // handled separately.
    if ((this.moreBtnRect.right != 0) && (this.moreBtnRect.bottom != 0)) {
      return;
    }
    localObject = (ImageButton)this.activityRef.get().findViewById(2131432206);
    arrayOfInt = new int[2];
    arrayOfInt[0] = 0;
    arrayOfInt[1] = 0;
    ((ImageButton)localObject).getLocationInWindow(arrayOfInt);
    this.moreBtnRect.left = arrayOfInt[0];
    this.moreBtnRect.top = arrayOfInt[1];
    this.moreBtnRect.right = (this.moreBtnRect.left + ((ImageButton)localObject).getWidth());
    this.moreBtnRect.bottom = (this.moreBtnRect.top + ((ImageButton)localObject).getHeight());
    QLog.i("MoreSettingsToolbar", 1, "initViewRect. calcMoreBtnRect. MoreBtnRect.left = " + this.moreBtnRect.left + ", right = " + this.moreBtnRect.right + ", top = " + this.moreBtnRect.top + ", bottom = " + this.moreBtnRect.bottom);
  }
}
