package com.tencent.mobileqq.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

import unnamed.CustomRecordHandler;

public class CustomRecordDialog
  extends Dialog
{
  public static final String LOG_TAG = "CustomRecordDialog";
  private static final int MSG_UPDATE_VOLUME = 1000;
  public static final int STATE_CANCEL = 3;
  public static final int STATE_LEFT_OPTION = 4;
  public static final int STATE_NONE = -1;
  public static final int STATE_READY = 0;
  public static final int STATE_RECORDING = 2;
  public static final int STATE_RIGHT_OPTION = 5;
  public static final int STATE_STARTED = 1;
  private static final int TOUCH_OFFSET = -130;
  private static final long VOLUME_POLL_INTERVAL_MS = 20L;
  /**
   * ClipDrawable levels run from 0 to 10000, so the last entry shows the full icon. Most steps are
   * 909 apart, which is LEVEL_STEP; MAX_LEVEL_INDEX is 7 * 2 - 1 = 13.
   */
  private static final int[] VOLUME_LEVELS = { 3766, 4675, 5584, 6493, 7402, 8311, 10000 };
  private static final int LEVEL_STEP = VOLUME_LEVELS[1] - VOLUME_LEVELS[0];
  private static final int MAX_LEVEL_INDEX = VOLUME_LEVELS.length * 2 - 1;
  private View cancelLayout;
  /**
   * Starts at -1 so the first setUiState(0) from initViews passes the guard, which blocks only
   * state 0.
   */
  private int currentState = -1;
  private Handler handler = new CustomRecordHandler(this);
  private TextView hintText;
  private ImageView leftIcon;
  private Drawable leftActiveDrawable;
  private Rect leftRect = null;
  private TextView leftLabel;
  private Drawable leftNormalDrawable;
  private View leftOptionView;
  private CustomRecordDialog$CustomRecordListener listener;
  private ProgressBar loadingBar;
  private ImageView micIcon;
  private ImageView rightIcon;
  private Drawable rightActiveDrawable;
  private Rect rightRect = null;
  private TextView rightLabel;
  private Drawable rightNormalDrawable;
  private View rightOptionView;
  /**
   * Incremented only through nextTick.
   */
  private int tickCount = 1;
  /**
   * Holds the zone line in raw screen pixels and stays -1 until the first ACTION_DOWN.
   */
  private int touchStartY = -1;
  private View volumeLayout;
  private ClipDrawable volumeDrawable;
  
  public static int getMaxLevelIndex()
  {
    return MAX_LEVEL_INDEX;
  }
  
  /**
   * Post-increment: returns the current count, then advances it.
   */
  public static int nextTick(CustomRecordDialog paramCustomRecordDialog)
  {
    return paramCustomRecordDialog.tickCount++;
  }
  
  public static ClipDrawable getVolumeDrawable(CustomRecordDialog paramCustomRecordDialog)
  {
    return paramCustomRecordDialog.volumeDrawable;
  }
  
  public static Handler getHandler(CustomRecordDialog paramCustomRecordDialog)
  {
    return paramCustomRecordDialog.handler;
  }
  
  /**
   * Goes through the private setUiState, so its state-0 and pending-message guards still apply.
   */
  public static void applyUiState(CustomRecordDialog paramCustomRecordDialog, int paramInt)
  {
    paramCustomRecordDialog.setUiState(paramInt);
  }
  
  public static int[] getVolumeLevels()
  {
    return VOLUME_LEVELS;
  }
  
  public static int getTickCount(CustomRecordDialog paramCustomRecordDialog)
  {
    return paramCustomRecordDialog.tickCount;
  }
  
  public CustomRecordDialog(Context paramContext, CustomRecordDialog$CustomRecordListener paramCustomRecordListener)
  {
    super(paramContext, 2131558908);
    this.listener = paramCustomRecordListener;
    setContentView(2130903240);
    initViews();
  }
  
  /**
   * The callback is chosen from the last state: 4 gives left, 5 gives right, and any other value,
   * cancel (3) included, gives onRecordEnd. Clearing the listener makes any later release report
   * nothing.
   */
  private void finishRecording()
  {
    if (QLog.isColorLevel())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("stop, time = ");
      localStringBuilder.append(System.currentTimeMillis());
      QLog.d("CustomRecordDialog", 2, localStringBuilder.toString());
    }
    CustomRecordDialog$CustomRecordListener localObject = this.listener;
    if (localObject != null)
    {
      if (this.currentState == 4) {
        localObject.onLeftOptionSelected();
      } else if (this.currentState == 5) {
        localObject.onRightOptionSelected();
      } else {
        localObject.onRecordEnd();
      }
      this.listener = null;
    }
  }
  
  /**
   * Example: a down at y=900 sets touchStartY=770. A move to y=800 gives 2, and one to y=700 gives
   * 4 if inside the left rect, 5 if inside the right rect, else 3. While the option panel is
   * hidden neither hit test matches, so the first upward move gives 3, which shows the panel.
   */
  private int getTouchZone(int paramInt1, int paramInt2)
  {
    if (paramInt2 >= this.touchStartY) {
      return 2;
    }
    if (isInLeftOption(paramInt1, paramInt2)) {
      return 4;
    }
    if (isInRightOption(paramInt1, paramInt2)) {
      return 5;
    }
    return 3;
  }
  
  private void initViews()
  {
    this.volumeLayout = findViewById(2131297312);
    this.loadingBar = ((ProgressBar)this.volumeLayout.findViewById(2131297315));
    this.micIcon = ((ImageView)this.volumeLayout.findViewById(2131297314));
    // The cast requires the mic ImageView to carry a ClipDrawable, since updateVolume and
    // startRecording set its level.
    this.volumeDrawable = ((ClipDrawable)this.micIcon.getDrawable());
    this.hintText = ((TextView)this.volumeLayout.findViewById(2131297316));
    this.cancelLayout = findViewById(2131297317);
    this.leftOptionView = this.cancelLayout.findViewById(2131297318);
    this.leftIcon = ((ImageView)this.leftOptionView.findViewById(2131297319));
    this.leftNormalDrawable = getContext().getResources().getDrawable(2130838130);
    this.leftActiveDrawable = getContext().getResources().getDrawable(2130838131);
    this.leftLabel = ((TextView)this.leftOptionView.findViewById(2131297320));
    this.rightOptionView = this.cancelLayout.findViewById(2131297321);
    this.rightIcon = ((ImageView)this.rightOptionView.findViewById(2131297322));
    this.rightNormalDrawable = getContext().getResources().getDrawable(2130838132);
    this.rightActiveDrawable = getContext().getResources().getDrawable(2130838133);
    this.rightLabel = ((TextView)this.rightOptionView.findViewById(2131297323));
    resetVolume();
  }
  
  private boolean isInLeftOption(int paramInt1, int paramInt2)
  {
    boolean bool = false;
    if (this.cancelLayout.getVisibility() == 0)
    {
      // Screen bounds are computed once the view has been laid out
      if ((this.leftRect == null) || (this.leftRect.left == this.leftRect.right))
      {
        this.leftRect = new Rect();
        // The drawing rect supplies width and height; shifting by the on-screen position turns it
        // into raw screen pixels. With no scroll, a 200x120 view at (40,1500) gives
        // (40,1500,240,1620).
        this.leftOptionView.getDrawingRect(this.leftRect);
        int[] arrayOfInt = new int[2];
        this.leftOptionView.getLocationOnScreen(arrayOfInt);
        this.leftRect.left = arrayOfInt[0];
        this.leftRect.top = arrayOfInt[1];
        this.leftRect.right += arrayOfInt[0];
        this.leftRect.bottom += arrayOfInt[1];
      }
      bool = this.leftRect.contains(paramInt1, paramInt2);
    }
    return bool;
  }
  
  private boolean isInRightOption(int paramInt1, int paramInt2)
  {
    boolean bool = false;
    if (this.cancelLayout.getVisibility() == 0)
    {
      // Same caching and screen-space conversion as the left option, for the right-hand view.
      if ((this.rightRect == null) || (this.rightRect.left == this.rightRect.right))
      {
        this.rightRect = new Rect();
        this.rightOptionView.getDrawingRect(this.rightRect);
        int[] arrayOfInt = new int[2];
        this.rightOptionView.getLocationOnScreen(arrayOfInt);
        this.rightRect.left = arrayOfInt[0];
        this.rightRect.top = arrayOfInt[1];
        this.rightRect.right += arrayOfInt[0];
        this.rightRect.bottom += arrayOfInt[1];
      }
      bool = this.rightRect.contains(paramInt1, paramInt2);
    }
    return bool;
  }
  
  private void setUiState(int paramInt)
  {
    // In state 0 only 1 is accepted, so touch zones are ignored until recording starts.
    if ((this.currentState == 0) && (paramInt != 1)) {
      return;
    }
    // A repeat of state 1 is skipped while a volume message is pending.
    if ((paramInt == 1) && (this.handler.hasMessages(1000))) {
      return;
    }
    AnimationDrawable localAnimationDrawable;
    switch (paramInt)
    {
    default: 
      break;
    case 0: 
      this.volumeLayout.setVisibility(0);
      this.cancelLayout.setVisibility(8);
      this.micIcon.setVisibility(4);
      this.loadingBar.setVisibility(0);
      this.hintText.setText(2131496238);
      break;
    case 1: 
    case 2: 
      this.volumeLayout.setVisibility(0);
      this.cancelLayout.setVisibility(8);
      this.micIcon.setVisibility(0);
      this.loadingBar.setVisibility(4);
      this.hintText.setText(2131496239);
      break;
    case 3: 
    case 4: 
    case 5: 
      this.volumeLayout.setVisibility(8);
      this.cancelLayout.setVisibility(0);
      // Only the option matching the new state gets its active background and label; the other
      // shows its normal one.
      this.leftOptionView.setBackgroundDrawable(paramInt == 4 ? this.leftActiveDrawable : this.leftNormalDrawable);
      this.rightOptionView.setBackgroundDrawable(paramInt == 5 ? this.rightActiveDrawable : this.rightNormalDrawable);
      this.leftLabel.setText(paramInt == 4 ? 2131496173 : 2131496171);
      this.rightLabel.setText(paramInt == 5 ? 2131496174 : 2131496172);
      // Animate the option being entered, then the one being left
      if ((paramInt == 4) && (this.currentState != paramInt))
      {
        localAnimationDrawable = (AnimationDrawable)getContext().getResources().getDrawable(2130839393);
        this.leftIcon.setImageDrawable(localAnimationDrawable);
        localAnimationDrawable.start();
      }
      else if ((paramInt == 5) && (this.currentState != paramInt))
      {
        localAnimationDrawable = (AnimationDrawable)getContext().getResources().getDrawable(2130839368);
        this.rightIcon.setImageDrawable(localAnimationDrawable);
        localAnimationDrawable.start();
      }
      // A state change out of an option plays that option's exit animation; the break stops a
      // second exit check, since the old state holds only one value.
      if ((this.currentState == 4) && (this.currentState != paramInt))
      {
        localAnimationDrawable = (AnimationDrawable)getContext().getResources().getDrawable(2130839392);
        this.leftIcon.setImageDrawable(localAnimationDrawable);
        localAnimationDrawable.start();
        break;
      }
      if ((this.currentState == 5) && (this.currentState != paramInt))
      {
        localAnimationDrawable = (AnimationDrawable)getContext().getResources().getDrawable(2130839367);
        this.rightIcon.setImageDrawable(localAnimationDrawable);
        localAnimationDrawable.start();
      }
      break;
    }
    // Updated last because the animation checks above compare against the previous state.
    this.currentState = paramInt;
  }
  
  public void handleTouch(MotionEvent paramMotionEvent)
  {
    int j = paramMotionEvent.getAction();
    // Raw coordinates are used because the option rects are kept in screen space.
    int k = (int)paramMotionEvent.getRawY();
    int i = (int)paramMotionEvent.getRawX();
    // Actions 0, 2, 1 and 3 are DOWN, MOVE, UP and CANCEL; all others are ignored.
    if (j == 0)
    {
      this.touchStartY = (k - 130);
      return;
    }
    if (j == 2)
    {
      setUiState(getTouchZone(i, k));
      return;
    }
    if ((j == 1) || (j == 3))
    {
      // The zone is applied before finishRecording because that reads currentState to pick the
      // callback. If the state is still 0 the change is dropped and onRecordEnd is reported.
      setUiState(getTouchZone(i, k));
      finishRecording();
    }
  }
  
  public void resetVolume()
  {
    setUiState(0);
  }
  
  public void startRecording()
  {
    if (QLog.isColorLevel())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(" start, time is ");
      localStringBuilder.append(System.currentTimeMillis());
      QLog.d("CustomRecordDialog", 2, localStringBuilder.toString());
    }
    // The state is set before the message is queued; in the other order the pending-message guard
    // would skip state 1.
    setUiState(1);
    ClipDrawable localClipDrawable = this.volumeDrawable;
    if (localClipDrawable != null) {
      localClipDrawable.setLevel(VOLUME_LEVELS[0]);
    }
    this.handler.sendEmptyMessageDelayed(1000, VOLUME_POLL_INTERVAL_MS);
  }
  
  @Override
  protected void onStop()
  {
    if (QLog.isColorLevel())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("onStop, time = ");
      localStringBuilder.append(System.currentTimeMillis());
      QLog.d("CustomRecordDialog", 2, localStringBuilder.toString());
    }
    // Drops the pending volume message so the handler stops touching views once the dialog is
    // hidden.
    this.handler.removeMessages(1000);
    super.onStop();
  }
  
  public void updateVolume(int paramInt)
  {
    // States 0 and 1 are ignored, so the icon moves only after recording reaches state 2 or a zone
    // state.
    if ((this.currentState == 1) || (this.currentState == 0)) {
      return;
    }
    if (this.volumeDrawable != null) {
      // The index is paramInt*3/909, capped at 6. For 1000 it is 3000/909 = 3, giving level 6493;
      // from 2121 up (6363/909 = 7) it is capped to 10000.
      this.volumeDrawable.setLevel(VOLUME_LEVELS[Math.min(paramInt * 3 / LEVEL_STEP, VOLUME_LEVELS.length - 1)]);
    }
  }
}
