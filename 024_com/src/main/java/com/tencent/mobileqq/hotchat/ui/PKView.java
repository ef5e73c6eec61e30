/*
 * Shows a two-sided PK vote panel that swaps between an in-progress layout and a result layout.
 * Each layout is inflated once and reused as the view's only added child. The host feeds heart
 * data and listeners, then calls switchToIng or switchToFinish, which set pkState. That state
 * gates heart updates, the two-colour split bar drawn in dispatchDraw, the hit rectangles set in
 * onLayout and touch handling. setPaused and setResumed move voteState, which decides whether
 * touches are taken and whether the exit animation is replayed through the main-looper handler;
 * votes, count changes and gestures go out through the listeners.
 */
package com.tencent.mobileqq.hotchat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.hotchat.anim.ExplodeLayout;
import com.tencent.mobileqq.hotchat.anim.HeartLayout;
import com.tencent.mobileqq.hotchat.anim.HeartLayout$HeartLayoutListener;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;

import java.util.Set;

import unnamed.ExitAnimationListener;
import unnamed.FinishHolder;
import unnamed.HeartLayoutHandler;
import unnamed.IngHolder;
import unnamed.RoundRectListener;

/**
 * Acts as the heart container's count listener, so count changes reach this view first and are
 * then forwarded to the host's own listener.
 */
public class PKView extends RelativeLayout implements Handler.Callback, HeartContainerView$OnHeartUpdateListener
{
  private static final String TAG = "PKView";
  private static final int VELOCITY_THRESHOLD = 500;
  DisplayMetrics displayMetrics;
  Rect leftRect;
  /**
   * Holds the views of the in-progress layout; it stays null until showIngLayout first runs, and
   * later members that read it assume that has happened.
   */
  public IngHolder ingHolder;
  FinishHolder finishHolder;
  
  View.OnClickListener shareClickListener;
  
  View.OnClickListener closeClickListener;
  
  PKView$OnVoteListener voteListener;
  
  PKView$OnGestureListener gestureListener;
  
  /**
   * Both round-rect buttons share this one listener, and both heart layouts share the next one;
   * each is built with a reference back to this view.
   */
  private RoundRectButton$OnRoundRectButtonListener roundRectListener = new RoundRectListener(this);
  
  private HeartLayout$HeartLayoutListener heartLayoutListener = new HeartLayoutHandler(this);
  
  View ingLayout;
  
  ExplodeLayout finishLayout;
  
  public Animation enterAnimation;
  
  Animation exitAnimation;
  
  int smallPadding;
  
  int leftColor;
  
  int rightColor;
  
  Paint paint;
  
  /**
   * Outer listener that onCountChanged forwards to after updating its own text.
   */
  HeartContainerView$OnHeartUpdateListener heartUpdateListener;
  
  Rect rightRect;
  
  /**
   * Vertical pixel threshold: only a touch that goes down below it starts gesture tracking in
   * onInterceptTouchEvent.
   */
  private int interceptMinY;
  
  private float touchSlop;
  
  /**
   * Special-heart set passed to both heart layouts when the in-progress layout is first built.
   */
  Set specialHearts;
  
  public int heartCount;
  
  int heartType;
  
  int specialHeartType;
  
  /**
   * Posts to the main looper and calls back into handleMessage; message 0 drives the repeated exit
   * animation.
   */
  WeakReferenceHandler handler;
  
  public Context context;
  private VelocityTracker velocityTracker;
  
  public PKView(Context paramContext)
  {
    this(paramContext, null);
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * Converts dp to pixels by multiplying by density and adding 0.5 before truncating to int, which
   * rounds to the nearest pixel.
   */
  public PKView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    this.displayMetrics = this.context.getResources().getDisplayMetrics();
    this.handler = new WeakReferenceHandler(paramContext.getMainLooper(), this);
    this.leftColor = super.getResources().getColor(2131427677);
    this.rightColor = super.getResources().getColor(2131427678);
    this.smallPadding = ((int)(this.displayMetrics.density * 5.0F + 0.5F));
    this.interceptMinY = ((int)(this.displayMetrics.density * 197.0F + 0.5F));
    this.touchSlop = ViewConfiguration.get(paramContext).getScaledTouchSlop();
    Paint newPaint = new Paint();
    this.paint = newPaint;
  }
  
  /**
   * Only stores the values; they are applied to the heart container and heart layouts only when
   * showIngLayout first inflates, so this must be called before the first switchToIng for them to
   * show.
   */
  public void setHeartData(int paramInt1, int paramInt2, int paramInt3, Set paramSet, long paramLong)
  {
    this.heartType = paramInt1;
    this.heartCount = paramInt2;
    this.specialHeartType = paramInt3;
    this.specialHearts = paramSet;
    this.serverTime = paramLong;
  }
  
  /**
   * Inflates and wires the in-progress layout on the first call only. Later calls reuse the same
   * views and just swap it back in for the result layout.
   */
  public void showIngLayout()
  {
    if (this.ingLayout == null)
    {
      this.ingLayout = inflate(this.context, 2130904142, null);
      this.ingHolder = new IngHolder(this, null);
      this.ingHolder.heartContainer = ((HeartContainerView)this.ingLayout.findViewById(2131301506));
      this.ingHolder.leftCountText = ((TextView)this.ingLayout.findViewById(2131301507));
      this.ingHolder.titleText = ((TextView)this.ingLayout.findViewById(2131301497));
      this.ingHolder.shareButton = ((ImageView)this.ingLayout.findViewById(2131301496));
      this.ingHolder.leftButton = ((RoundRectButton)this.ingLayout.findViewById(2131301501));
      this.ingHolder.rightButton = ((RoundRectButton)this.ingLayout.findViewById(2131301503));
      this.ingHolder.leftAvatar = ((ImageView)this.ingLayout.findViewById(2131301500));
      this.ingHolder.rightAvatar = ((ImageView)this.ingLayout.findViewById(2131301502));
      this.ingHolder.leftHeartLayout = ((HeartLayout)this.ingLayout.findViewById(2131301504));
      this.ingHolder.rightHeartLayout = ((HeartLayout)this.ingLayout.findViewById(2131301505));
      this.ingHolder.ingRoot = ((RelativeLayout)this.ingLayout.findViewById(2131301508));
      this.ingHolder.leftNameText = ((TextView)this.ingLayout.findViewById(2131301510));
      this.ingHolder.rightNameText = ((TextView)this.ingLayout.findViewById(2131301511));
      this.ingHolder.closeButton = ((ImageView)this.ingLayout.findViewById(2131301512));
      this.ingHolder.background = this.ingLayout.findViewById(2131301494);
      // The share listener is read here when the layout is built, so setShareBTNListener must be
      // called before the first show for the share button to respond.
      this.ingHolder.heartContainer.setHeartState(this.heartType, this.heartCount, this.serverTime);
      this.ingHolder.leftCountText.setText(String.valueOf(this.heartCount));
      this.ingHolder.leftHeartLayout.setSpecialHeart(this.specialHeartType, this.specialHearts);
      this.ingHolder.rightHeartLayout.setSpecialHeart(this.specialHeartType, this.specialHearts);
      this.ingHolder.heartContainer.setOnHeartUpdateListener(this);
      this.ingHolder.leftButton.setRoundRectButtonListener(this.roundRectListener);
      this.ingHolder.rightButton.setRoundRectButtonListener(this.roundRectListener);
      this.ingHolder.leftHeartLayout.setHeartListener(this.heartLayoutListener);
      this.ingHolder.rightHeartLayout.setHeartListener(this.heartLayoutListener);
      this.ingHolder.shareButton.setOnClickListener(this.shareClickListener);
      this.ingHolder.leftCountText.setContentDescription("可用心数" + this.heartCount);
      this.ingHolder.heartContainer.setContentDescription("可用心数" + this.heartCount);
    }
    // The result layout's animation is cancelled before it is detached, so only one layout is
    // attached at a time and no explode animation keeps running off screen.
    if (this.finishLayout != null)
    {
      this.finishLayout.cancelAnimation();
      super.removeView(this.finishLayout);
    }
    super.addView(this.ingLayout);
  }
  
  /**
   * Mirrors showIngLayout for the result screen: inflate and bind once, then detach the
   * in-progress layout and attach this one; the close and share listeners are captured at first
   * inflation.
   */
  public void showFinishLayout()
  {
    if (this.finishLayout == null)
    {
      this.finishLayout = ((ExplodeLayout)inflate(this.context, 2130904141, null));
      this.finishHolder = new FinishHolder(this, null);
      this.finishHolder.closeText = ((TextView)this.finishLayout.findViewById(2131301495));
      this.finishHolder.titleText = ((TextView)this.finishLayout.findViewById(2131301497));
      this.finishHolder.shareButton = ((ImageView)this.finishLayout.findViewById(2131301496));
      this.finishHolder.avatarImage = ((ImageView)this.finishLayout.findViewById(2131301488));
      this.finishHolder.resultBackground = ((RelativeLayout)this.finishLayout.findViewById(2131301489));
      this.finishHolder.scoreText = ((TextView)this.finishLayout.findViewById(2131301491));
      this.finishHolder.winnerName = ((TextView)this.finishLayout.findViewById(2131301490));
      this.finishHolder.detailText = ((TextView)this.finishLayout.findViewById(2131301492));
      this.finishHolder.hintText = ((TextView)this.finishLayout.findViewById(2131301493));
      this.finishHolder.closeText.setOnClickListener(this.closeClickListener);
      this.finishHolder.shareButton.setOnClickListener(this.shareClickListener);
    }
    if (this.ingLayout != null) {
      super.removeView(this.ingLayout);
    }
    super.addView(this.finishLayout);
  }
  
  String leftName = "";
  String rightName = "";
  /**
   * Takes the values 0, 1, 2 and 3 through setResumed and setPaused; 1 enables the repeating exit
   * animation, while 2 and 3 stop the view from taking touches.
   */
  int voteState = 0;
  /**
   * Set by switchToFinish and cleared by switchToIng; while true, onInterceptTouchEvent leaves
   * touches to the children.
   */
  boolean finished = false;
  long serverTime;
  /**
   * -1 until either switch method runs, then 1 for in progress or 2 for finished; most drawing,
   * layout and touch code checks it before touching a holder.
   */
  int pkState = -1;
  public static final int SIDE_LEFT = 1;
  public static final int SIDE_RIGHT = 2;
  
  /**
   * Applies server heart totals for both sides. Negative totals and any call outside the
   * in-progress state are ignored.
   */
  public void updateHearts(long paramLong1, long paramLong2, boolean paramBoolean)
  {
    if ((paramLong1 >= 0L) && (paramLong2 >= 0L))
    {
      // Outside the in-progress state the holder may not exist or be shown, so updates are dropped
      // rather than stored.
      if (this.pkState != 1) {
        return;
      }
      boolean bool = true;
      // When the flag is true the totals replace the current ones outright, even if they are
      // lower. Otherwise each side only moves upward.
      if (paramBoolean)
      {
        this.leftHearts = paramLong1;
        this.rightHearts = paramLong2;
      }
      else
      {
        // Example: stored 10 and 5, incoming 8 and 7. Left stays 10 and sets the change flag
        // false; right rises to 7 and sets it back to true, so the buttons are refreshed.
        if (this.leftHearts < paramLong1)
        {
          this.leftHearts = paramLong1;
          bool = true;
        }
        else
        {
          bool = false;
        }
        if (this.rightHearts < paramLong2)
        {
          this.rightHearts = paramLong2;
          bool = true;
        }
      }
      // invalidate triggers dispatchDraw, which redraws the colour split from the new totals.
      if (bool)
      {
        this.ingHolder.leftButton.setSenondLineText(String.valueOf(this.leftHearts));
        this.ingHolder.rightButton.setSenondLineText(String.valueOf(this.rightHearts));
        invalidate();
        // In vote state 1 the exit animation plays now, and message 0 is queued two seconds later
        // to play it again.
        if (this.voteState == 1)
        {
          playExitAnimation(String.valueOf(this.leftHearts), String.valueOf(this.rightHearts));
          this.handler.sendEmptyMessageDelayed(0, 2000L);
        }
        // Accessibility text for each side is rebuilt from the side's name and current total each
        // time a total changes.
        this.ingHolder.leftHeartLayout.setContentDescription(this.leftName + "当前心数" + this.leftHearts + "，双击送心给" + this.leftName);
        this.ingHolder.leftButton.setContentDescription(this.leftName + "当前心数" + this.leftHearts + "，双击送心给" + this.leftName);
        this.ingHolder.rightHeartLayout.setContentDescription(this.rightName + "当前心数" + this.rightHearts + "，双击送心给" + this.rightName);
        this.ingHolder.rightButton.setContentDescription(this.rightName + "当前心数" + this.rightHearts + "，双击送心给" + this.rightName);
      }
    }
  }
  
  /**
   * Builds the result screen from the winner text, score, detail text and two image file paths.
   * The int selects one of two result backgrounds, where 1 picks the first.
   */
  public void switchToFinish(String paramString1, String paramString2, long paramLong, String paramString3, String paramString4, int paramInt, String paramString5)
  {
    long l = System.currentTimeMillis();
    this.finished = true;
    showFinishLayout();
    // Any value other than 1 falls through to the second background.
    if (paramInt == 1) {
      this.finishHolder.resultBackground.setBackgroundResource(2130840565);
    } else {
      this.finishHolder.resultBackground.setBackgroundResource(2130840566);
    }
    this.finishHolder.titleText.setText(paramString1);
    this.finishHolder.winnerName.setText(paramString2);
    this.finishHolder.scoreText.setText(String.valueOf(paramLong));
    this.finishHolder.detailText.setText(paramString3);
    this.finishHolder.hintText.setText(this.context.getString(2131371913, new Object[] { paramString2 }));
    BitmapDrawable drawable = null;
    // decodeFile returns null for an unreadable path, which leaves the avatar empty and the
    // background null. Only OutOfMemoryError is caught in this method.
    try
    {
      Bitmap avatarBitmap = BitmapFactory.decodeFile(paramString4);
      this.finishHolder.avatarImage.setImageBitmap(avatarBitmap);
      Bitmap backgroundBitmap = BitmapFactory.decodeFile(paramString5);
      if (backgroundBitmap != null) {
        drawable = new BitmapDrawable(getResources(), backgroundBitmap);
      }
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.hotchat.pk", 2, "switchToFinishFragment|OOM");
      }
    }
    // When no background bitmap was decoded, a solid colour resource is used instead, so the
    // layout always gets some background.
    if (drawable != null) {
      this.finishLayout.setBackgroundDrawable(drawable);
    } else {
      this.finishLayout.setBackgroundColor(getResources().getColor(2131427686));
    }
    this.finishLayout.startExplode();
    this.finishLayout.setContentDescription(paramString2 + "获胜获得总心数为" + paramLong + paramString3);
    this.finishHolder.titleText.setContentDescription("PK战" + paramString1 + "已经结束");
    this.finishHolder.shareButton.setContentDescription("分享PK结果");
    this.finishHolder.closeText.setContentDescription("关闭PK结果");
    // pkState changes only after the layout is fully filled in, so drawing and touch code switch
    // over to the result state in one step.
    this.pkState = 2;
    if (QLog.isColorLevel()) {
      QLog.d("Q.hotchat.pk", 2, "switchToFinishFragment cost time:" + (System.currentTimeMillis() - l));
    }
  }
  
  /**
   * Builds the in-progress screen from a title, two side names and three image paths: left avatar,
   * right avatar and background.
   */
  public void switchToIng(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
  {
    long l = System.currentTimeMillis();
    this.finished = false;
    showIngLayout();
    this.ingHolder.titleText.setText(paramString1);
    this.leftName = paramString2;
    this.ingHolder.leftButton.setFirstLineText(this.leftName);
    // The totals shown are whatever leftHearts and rightHearts already hold; this method does not
    // reset them.
    this.ingHolder.leftButton.setSenondLineText(String.valueOf(this.leftHearts));
    this.rightName = paramString3;
    this.ingHolder.rightButton.setFirstLineText(this.rightName);
    this.ingHolder.rightButton.setSenondLineText(String.valueOf(this.rightHearts));
    BitmapDrawable drawable = null;
    // Any decode failure, including OutOfMemoryError and other exceptions, is logged and leaves
    // drawable null so the fallback colour below applies.
    try
    {
      Bitmap leftBitmap = BitmapFactory.decodeFile(paramString4);
      this.ingHolder.leftAvatar.setImageBitmap(leftBitmap);
      Bitmap rightBitmap = BitmapFactory.decodeFile(paramString5);
      this.ingHolder.rightAvatar.setImageBitmap(rightBitmap);
      Bitmap backgroundBitmap = BitmapFactory.decodeFile(paramString6);
      if (backgroundBitmap != null) {
        drawable = new BitmapDrawable(getResources(), backgroundBitmap);
      }
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.hotchat.pk", 2, "switchToINGFragment|OOM Exception");
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.hotchat.pk", 2, "switchToINGFragment|Exception:" + localException.toString());
      }
    }
    if (drawable != null) {
      this.ingLayout.setBackgroundDrawable(drawable);
    } else {
      this.ingLayout.setBackgroundColor(getResources().getColor(2131427686));
    }
    this.ingHolder.leftNameText.setText(this.leftName);
    this.ingHolder.rightNameText.setText(this.rightName);
    this.ingHolder.ingRoot.setVisibility(0);
    this.ingHolder.titleText.setContentDescription("PK战标题" + paramString1 + paramString2 + "pk" + paramString3);
    this.ingHolder.shareButton.setContentDescription("分享当前PK战");
    this.ingHolder.closeButton.setContentDescription("双击收起PK战窗口");
    // Setting state 1 at the end enables updateHearts, the split-bar drawing, the onLayout hit
    // rectangles and swipe handling.
    this.pkState = 1;
    if (QLog.isColorLevel()) {
      QLog.d("Q.hotchat.pk", 2, "switchToINGFragment cost time:" + (System.currentTimeMillis() - l));
    }
  }
  
  /**
   * All the listener setters ignore null, so none of them can clear a listener once it has been
   * set.
   */
  public void setShareBTNListener(View.OnClickListener paramOnClickListener)
  {
    if (paramOnClickListener != null) {
      this.shareClickListener = paramOnClickListener;
    }
  }
  
  public void setCloseBTNListener(View.OnClickListener paramOnClickListener)
  {
    if (paramOnClickListener != null) {
      this.closeClickListener = paramOnClickListener;
    }
  }
  
  public void setOnHeartUpdateListener(HeartContainerView$OnHeartUpdateListener paramOnHeartUpdateListener)
  {
    if (paramOnHeartUpdateListener != null) {
      this.heartUpdateListener = paramOnHeartUpdateListener;
    }
  }
  
  public void setOnVoteListener(PKView$OnVoteListener paramOnVoteListener)
  {
    if (paramOnVoteListener != null) {
      this.voteListener = paramOnVoteListener;
    }
  }
  
  /**
   * Pausing sets vote state 2. In progress, it stops and hides the animated root and drops any
   * pending replay message so the animation does not restart while hidden.
   */
  public void setPaused(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.voteState = 2;
      if (this.pkState == 1)
      {
        this.ingHolder.ingRoot.clearAnimation();
        this.ingHolder.ingRoot.setAnimation(null);
        this.ingHolder.ingRoot.setVisibility(8);
        this.handler.removeMessages(0);
      }
      else if (this.pkState == 2)
      {
        this.finishHolder.hintText.setVisibility(8);
        this.finishHolder.detailText.setVisibility(0);
      }
    }
    else
    {
      // Un-pausing sets state 3, which still blocks touches, and only stops the result explode
      // animation.
      this.voteState = 3;
      if (this.pkState == 2) {
        this.finishLayout.cancelAnimation();
      }
    }
  }
  
  /**
   * True returns to the idle state 0 and restores the close icon or restarts the explode. False
   * enters state 1, which shows the names and root again and allows the exit animation to replay.
   */
  public void setResumed(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.voteState = 0;
      if (this.pkState == 1) {
        this.ingHolder.closeButton.setImageResource(2130840564);
      } else if (this.pkState == 2) {
        this.finishLayout.startExplode();
      }
    }
    else
    {
      this.voteState = 1;
      if (this.pkState == 1)
      {
        this.ingHolder.leftNameText.setText(this.leftName);
        this.ingHolder.rightNameText.setText(this.rightName);
        this.ingHolder.ingRoot.setVisibility(0);
        this.ingHolder.closeButton.setImageResource(2130840567);
      }
      else if (this.pkState == 2)
      {
        // This branch runs only once finished, when finishHolder is set.
        this.finishHolder.detailText.setVisibility(8);
        this.finishHolder.hintText.setVisibility(0);
      }
    }
  }
  
  /**
   * Loads both animations lazily and runs the exit animation on the in-progress root.
   */
  public void playExitAnimation(String paramString1, String paramString2)
  {
    if (this.enterAnimation == null) {
      this.enterAnimation = AnimationUtils.loadAnimation(this.context, 2130968723);
    }
    // The exit listener is created only on the first call, so it keeps the first pair of strings;
    // arguments passed on later calls are not handed to it.
    if (this.exitAnimation == null)
    {
      this.exitAnimation = AnimationUtils.loadAnimation(this.context, 2130968724);
      this.exitAnimation.setDuration(400L);
      this.exitAnimation.setAnimationListener(new ExitAnimationListener(this, paramString1, paramString2));
    }
    this.ingHolder.ingRoot.startAnimation(this.exitAnimation);
  }
  
  /**
   * Detaches the vote listener, releases both heart layouts and stops the result animation. Each
   * step is guarded, so this can be called before either layout exists.
   */
  public void release()
  {
    if (this.voteListener != null) {
      this.voteListener = null;
    }
    if (this.ingHolder != null)
    {
      this.ingHolder.leftHeartLayout.release();
      this.ingHolder.rightHeartLayout.release();
    }
    if (this.finishLayout != null) {
      this.finishLayout.cancelAnimation();
    }
  }
  
  /**
   * Running totals for the two sides. updateHearts only raises them unless forced, and addVote
   * adds one to either side locally.
   */
  long leftHearts = 0L;
  long rightHearts = 0L;
  public long lastVoteTime = 0L;
  
  /**
   * Paints the split bar after the children have been drawn. The whole background bounds get the
   * left colour, then the right colour covers from a split x to the right edge.
   */
  protected void dispatchDraw(Canvas paramCanvas)
  {
    super.dispatchDraw(paramCanvas);
    if ((this.pkState == 1) && (this.ingHolder != null))
    {
      int i = super.getMeasuredWidth();
      int j;
      // Example: width 1000, left 30, right 10 gives split 1000 * 30 / 40 = 750. Equal zero totals
      // split at half the width, and left zero gives 0, so the right colour fills the whole bar.
      if ((this.leftHearts == 0L) && (this.rightHearts == 0L)) {
        j = i / 2;
      } else if (this.leftHearts == 0L) {
        j = 0;
      } else if (this.rightHearts == 0L) {
        // -1 marks that right has no hearts, so the right-colour rectangle is skipped and the left
        // colour covers the whole bar.
        j = -1;
      } else {
        j = (int)(i * ((float)this.leftHearts / (this.leftHearts + this.rightHearts)));
      }
      this.paint.setColor(this.leftColor);
      paramCanvas.drawRect(this.ingHolder.background.getLeft(), this.ingHolder.background.getTop(), this.ingHolder.background.getRight(), this.ingHolder.background.getBottom(), this.paint);
      this.paint.setColor(this.rightColor);
      if (j != -1) {
        paramCanvas.drawRect(j, this.ingHolder.background.getTop(), this.ingHolder.background.getRight(), this.ingHolder.background.getBottom(), this.paint);
      }
    }
  }
  
  /**
   * Side 1 adds a heart to the left, side 2 to the right. Any other value changes neither total
   * but still takes one heart from the container and notifies the listener.
   */
  public void addVote(int paramInt)
  {
    if (paramInt == 1)
    {
      this.leftHearts += 1L;
      this.ingHolder.leftButton.setSenondLineText(String.valueOf(this.leftHearts));
    }
    else if (paramInt == 2)
    {
      this.rightHearts += 1L;
      this.ingHolder.rightButton.setSenondLineText(String.valueOf(this.rightHearts));
    }
    this.ingHolder.heartContainer.removeHearts(1);
    if (this.voteListener != null) {
      // The first argument passed to onVote is always 1, the number of hearts just cast.
      this.voteListener.onVote(1, paramInt);
    }
  }
  
  /**
   * Replays the exit animation for message 0 only while vote state is still 1, so pausing or
   * resuming in between stops the repeat. Returning false means the message is not marked as
   * handled.
   */
  public boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0: 
      if (this.voteState == 1) {
        playExitAnimation(this.leftName, this.rightName);
      }
      break;
    default: 
      break;
    }
    return false;
  }
  
  /**
   * Keeps heartCount in step with the container and sets one description for a positive count and
   * another for zero or below, then forwards the count.
   */
  @Override
  public void onCountChanged(int paramInt)
  {
    this.heartCount = paramInt;
    this.ingHolder.leftCountText.setText(String.valueOf(paramInt));
    if (paramInt > 0)
    {
      this.ingHolder.leftCountText.setContentDescription("可用心数" + paramInt);
      this.ingHolder.heartContainer.setContentDescription("可用心数" + paramInt);
    }
    else
    {
      this.ingHolder.leftCountText.setContentDescription("没有心了，请稍后再试");
      this.ingHolder.heartContainer.setContentDescription("没有心了，请稍后再试");
    }
    if (this.heartUpdateListener != null) {
      this.heartUpdateListener.onCountChanged(paramInt);
    }
  }
  
  public void setOnGestureListener(PKView$OnGestureListener paramOnGestureListener)
  {
    if (paramOnGestureListener != null) {
      this.gestureListener = paramOnGestureListener;
    }
  }
  
  /**
   * Touch-state values: 0 means no gesture is being tracked, and 1 means a touch started below
   * interceptMinY is being tracked.
   */
  private static final int STATE_NORMAL = 0;
  private static final int STATE_IDLE = 0;
  private static final int STATE_ACTIVE = 1;
  private static final int STATE_PAUSED = 2;
  private static final int STATE_LOCKED = 3;
  private static final int DIRECTION_NONE = 0;
  private static final int DIRECTION_DOWN = 1;
  private float touchDownX;
  private float touchDownY;
  private int touchState = 0;
  
  /**
   * While not paused or finished, a down event below interceptMinY records its start point and
   * sets touchState to 1. From then on every event is intercepted so that onTouchEvent receives
   * the rest of the gesture.
   */
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    if ((this.voteState != 3) && (this.voteState != 2) && (!this.finished))
    {
      if (this.touchState != 1)
      {
        // Action 0 is ACTION_DOWN. Down events above the threshold stay with the children, and
        // touchState stays 0.
        if ((paramMotionEvent.getAction() == 0) & (paramMotionEvent.getY() > this.interceptMinY))
        {
          this.touchDownX = paramMotionEvent.getX();
          this.touchDownY = paramMotionEvent.getY();
          this.touchState = 1;
        }
        return this.touchState == 1;
      }
      return true;
    }
    return super.onInterceptTouchEvent(paramMotionEvent);
  }
  
  /**
   * Handles the intercepted gesture while in progress and not in vote state 2 or 3. It consumes
   * every event in that case and feeds each one to a lazily obtained velocity tracker.
   */
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if ((this.voteState != 3) && (this.voteState != 2) && (this.pkState == 1))
    {
      float f = paramMotionEvent.getY();
      if (this.velocityTracker == null) {
        this.velocityTracker = VelocityTracker.obtain();
      }
      this.velocityTracker.addMovement(paramMotionEvent);
      switch (paramMotionEvent.getAction())
      {
      default: 
        break;
      // Action 3 is ACTION_CANCEL; it just ends tracking.
      case 3: 
        this.touchState = 0;
        break;
      // Action 1 is ACTION_UP. Velocity is computed in pixels per second, and positive y means the
      // finger moved down.
      case 1: 
        Object localObject = this.velocityTracker;
        ((VelocityTracker)localObject).computeCurrentVelocity(1000);
        int i = (int)((VelocityTracker)localObject).getYVelocity();
        // A move larger than the touch slop is treated as a swipe and must pass 500 px/s either
        // way to fire. Example: 40 px moved with slop 16 and velocity 800 gives onSwipeDown, while
        // velocity 300 fires nothing. Smaller moves count as a tap only if they started within the
        // close button's horizontal span.
        if (Math.abs(f - this.touchDownY) > this.touchSlop)
        {
          if (i > 500)
          {
            localObject = this.gestureListener;
            if (localObject != null) {
              ((PKView$OnGestureListener)localObject).onSwipeDown();
            }
          }
          else if ((i < -500) && (this.gestureListener != null))
          {
            this.gestureListener.onSwipeUp();
          }
        }
        else if ((this.touchDownX > this.ingHolder.closeButton.getLeft()) && (this.touchDownX < this.ingHolder.closeButton.getRight()) && (this.gestureListener != null)) {
          this.gestureListener.onTap();
        }
        // Reset after every up so that the next down event has to pass the intercept check again.
        this.touchState = 0;
      }
      return true;
    }
    return super.onTouchEvent(paramMotionEvent);
  }
  
  /**
   * After each layout in the in-progress state, recomputes the areas the two heart layouts accept.
   * The rectangles are reused instead of allocated on every pass.
   */
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.pkState == 1)
    {
      // The left area is the left avatar's bounds as the parent lays them out.
      if (this.leftRect == null) {
        this.leftRect = new Rect(this.ingHolder.leftAvatar.getLeft(), this.ingHolder.leftAvatar.getTop(), this.ingHolder.leftAvatar.getRight(), this.ingHolder.leftAvatar.getBottom());
      } else {
        this.leftRect.set(this.ingHolder.leftAvatar.getLeft(), this.ingHolder.leftAvatar.getTop(), this.ingHolder.leftAvatar.getRight(), this.ingHolder.leftAvatar.getBottom());
      }
      // The right area takes the right button's horizontal span shifted into the right heart
      // layout's coordinates by subtracting that layout's left edge, and the right avatar's
      // vertical span.
      if (this.rightRect == null) {
        this.rightRect = new Rect(this.ingHolder.rightButton.getLeft() - this.ingHolder.rightHeartLayout.getLeft(), this.ingHolder.rightAvatar.getTop(), this.ingHolder.rightButton.getRight() - this.ingHolder.rightHeartLayout.getLeft(), this.ingHolder.rightAvatar.getBottom());
      } else {
        this.rightRect.set(this.ingHolder.rightButton.getLeft() - this.ingHolder.rightHeartLayout.getLeft(), this.ingHolder.rightAvatar.getTop(), this.ingHolder.rightButton.getRight() - this.ingHolder.rightHeartLayout.getLeft(), this.ingHolder.rightAvatar.getBottom());
      }
      this.ingHolder.leftHeartLayout.setValidRect(this.leftRect);
      this.ingHolder.rightHeartLayout.setValidRect(this.rightRect);
    }
  }
}
