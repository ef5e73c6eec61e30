/*
 * Draws and animates one red-packet card through the four draw states held in drawState. State 0
 * shows the plain card drawable, and state 1 also spins a light drawable behind it on every frame.
 * State 2 reveals the card face by clipping the cover from a moving scan line downward, and state
 * 3 shows the opened face. setAnimationData must run before enterAnimation, which plays the
 * drop-in entry; setRedPacketData or openCard then starts opening, which runs a scan animation on
 * the external mask view while onScanCard moves clipY. onLayout sizes the drawables that
 * dispatchDraw uses, and opening refuses to start before the first layout.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.utils.ApolloUtil;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.AnimateUtils;
import com.tencent.util.WeakReferenceHandler;

import java.util.Random;

import unnamed.AlphaAnimationListener;
import unnamed.ScanCardAnimation;

public class QQSportRedPacketCardView extends RelativeLayout
  implements Handler.Callback
{
  private static final String TAG = "qqsport_redPacket_QQSportRedPacketCardView";
  /**
   * Angle of the spinning light in state 1, advanced 10 degrees per drawn frame and kept below
   * 360.
   */
  private float rotateDegree;
  private long startOpenCardTime;
  /**
   * Background used in state 2 when there is no red packet; it is picked at random on entering
   * state 3, so it serves the next empty card, not the current one.
   */
  private Bitmap lostRedPacketBg;
  private Drawable rotateDrawable;
  private View flipMask;
  private AlphaAnimation alphaAnimation;
  private AnimationSet shakeAnimations;
  private ScaleAnimation scaleAnimation;
  private TranslateAnimation scanCardAnimation;
  private ImageView backgroundImage;
  private TextView titleText;
  private RedPacketData redPacketData;
  private WeakReferenceHandler handler;
  private Random random;
  private float scaleFactor;
  private int viewHeight;
  private Drawable cardDrawable;
  private AnimationSet enterAnimations;
  private ImageView logoImage;
  private int viewWidth;
  private Drawable defaultBackground;
  private ImageView typeIcon;
  /**
   * Inset of 2.5 dp on every side between the view edge and the card drawable and background.
   */
  private int padding;
  /**
   * Y offset, relative to the padded origin, above which the card cover is no longer drawn in
   * state 2.
   */
  private int clipY;
  private int enterOffset;
  /**
   * Current draw state 0 to 3, read by dispatchDraw to choose what to paint.
   */
  private int drawState = 0;
  private AnimateUtils.AnimationAdapter alphaAnimationListener;
  private AnimateUtils.AnimationAdapter scaleAnimationListener;
  
  public QQSportRedPacketCardView(Context context)
  {
    super(context);
    this.drawState = 0;
    // Listeners are created before init because init attaches alphaAnimationListener to
    // alphaAnimation.
    this.alphaAnimationListener = new AlphaAnimationListener(this);
    this.scaleAnimationListener = new ScaleAnimationListener(this);
    init(context);
  }
  
  public QQSportRedPacketCardView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.drawState = 0;
    this.alphaAnimationListener = new AlphaAnimationListener(this);
    this.scaleAnimationListener = new ScaleAnimationListener(this);
    init(context);
  }
  
  /**
   * Static accessors expose private animation fields to other classes without widening the fields'
   * visibility.
   */
  public static AnimationSet accessEnterAnimations(QQSportRedPacketCardView cardView)
  {
    return cardView.enterAnimations;
  }
  
  public static ScaleAnimation accessScaleAnimation(QQSportRedPacketCardView cardView)
  {
    return cardView.scaleAnimation;
  }
  
  public static AnimateUtils.AnimationAdapter accessScaleAnimationListener(QQSportRedPacketCardView cardView)
  {
    return cardView.scaleAnimationListener;
  }
  
  /**
   * Picks one URL at random from the shared gold card list and loads its bitmap. With a null or
   * empty list it only logs an error and keeps the previous bitmap, so state 2 falls back to it or
   * to defaultBackground.
   */
  private void loadNextLostRedPacketBg()
  {
    long startTime = System.currentTimeMillis();
    String[] resUrls = QQSportRedPacketManager.goldCardUrls;
    String randomUrl;
    if ((resUrls != null) && (resUrls.length > 0))
    {
      randomUrl = resUrls[this.random.nextInt(resUrls.length)];
      this.lostRedPacketBg = QQSportRedPacketManager.getBitmapWithMode(randomUrl, 2);
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, new Object[] { "loadNextLostRedPacketBg randomUrl:", randomUrl });
      }
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, new Object[] { "loadNextLostRedPacketBg use:", Long.valueOf(System.currentTimeMillis() - startTime) });
      }
      return;
    }
    QLog.e(TAG, 1, "loadNextLostRedPacketBg resUrls is null");
  }
  
  /**
   * Builds the child views in drawing order: background, logo, title, type icon, so later ones
   * paint over earlier ones. setDrawState(0) runs last because it touches every child.
   */
  private void init(Context context)
  {
    this.random = new Random();
    // The handler runs on the main looper with this view as its callback.
    this.handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    this.rotateDrawable = ApolloUtil.loadDrawable(context, R.drawable.qqsport_redpacket_065c);
    this.cardDrawable = ApolloUtil.loadDrawable(context, R.drawable.qqsport_redpacket_064d);
    this.defaultBackground = ApolloUtil.loadDrawable(context, R.drawable.qqsport_redpacket_068a);
    this.backgroundImage = new ImageView(context);
    // MATCH_PARENT on both axes, pinned to all four parent edges, so the background fills the view
    // minus padding.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    layoutParams.addRule(10);
    layoutParams.addRule(9);
    layoutParams.addRule(11);
    layoutParams.addRule(12);
    this.padding = AIOUtils.dpToPx(2.5F, context.getResources());
    layoutParams.bottomMargin = this.padding;
    layoutParams.rightMargin = this.padding;
    layoutParams.topMargin = this.padding;
    layoutParams.leftMargin = this.padding;
    ApolloUtil.setViewBackground(this.backgroundImage, R.drawable.qqsport_redpacket_066e);
    super.addView(this.backgroundImage, layoutParams);
    this.logoImage = new ImageView(context);
    // Added without layout params; onLayout positions it by hand after each pass.
    super.addView(this.logoImage);
    this.titleText = new TextView(getContext());
    // WRAP_CONTENT, centred horizontally and anchored to the bottom, 20 dp above the padded edge;
    // the type icon below uses 42 dp, so it sits above the title.
    layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.addRule(14);
    layoutParams.addRule(12);
    layoutParams.bottomMargin = (this.padding + AIOUtils.dpToPx(20.0F, context.getResources()));
    this.titleText.setTextSize(11.0F);
    this.titleText.setText("现金红包");
    this.titleText.setTextColor(-3413);
    super.addView(this.titleText, layoutParams);
    this.typeIcon = new ImageView(context);
    layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.addRule(12);
    layoutParams.addRule(14);
    layoutParams.bottomMargin = (this.padding + AIOUtils.dpToPx(42.0F, context.getResources()));
    ApolloUtil.setViewBackground(this.typeIcon, R.drawable.qqsport_redpacket_064b);
    super.addView(this.typeIcon, layoutParams);
    // Fade to half opacity over 150 ms, played by enterAnimation when the card is already on
    // screen.
    this.alphaAnimation = new AlphaAnimation(1.0F, 0.5F);
    this.alphaAnimation.setDuration(150L);
    this.alphaAnimation.setAnimationListener(this.alphaAnimationListener);
    setDrawState(0);
  }
  
  /**
   * Shows or hides the children for a state and requests a redraw. States 0 and 1 hide every
   * child, since dispatchDraw paints the card itself. Values outside 0 to 3 are still stored but
   * change no view.
   */
  public void setDrawState(int state)
  {
    this.drawState = state;
    switch (state)
    {
    case 0:
    case 1:
      this.backgroundImage.setVisibility(View.GONE);
      this.typeIcon.setVisibility(View.GONE);
      this.titleText.setVisibility(View.GONE);
      this.logoImage.setVisibility(View.GONE);
      super.postInvalidate();
      break;
    case 2:
      // A non-null data object with a nonzero type gets the full face: type 2 uses the first title
      // and icon, and any other nonzero type uses the second. A null object or type 0 shows only a
      // background.
      if ((this.redPacketData != null) && (this.redPacketData.type != 0))
      {
        ApolloUtil.setViewBackground(this.backgroundImage, R.drawable.qqsport_redpacket_066e);
        this.backgroundImage.setVisibility(View.VISIBLE);
        this.typeIcon.setVisibility(View.VISIBLE);
        if (this.redPacketData.type == 2)
        {
          this.titleText.setText("现金红包");
          ApolloUtil.setViewBackground(this.typeIcon, R.drawable.qqsport_redpacket_064b);
        }
        else
        {
          this.titleText.setText("卡券红包");
          ApolloUtil.setViewBackground(this.typeIcon, R.drawable.qqsport_redpacket_064c);
        }
        this.titleText.setVisibility(View.VISIBLE);
        this.logoImage.setVisibility(View.VISIBLE);
      }
      else
      {
        if (this.lostRedPacketBg != null) {
          this.backgroundImage.setBackgroundDrawable(new BitmapDrawable(this.lostRedPacketBg));
        } else {
          this.backgroundImage.setBackgroundDrawable(this.defaultBackground);
        }
        this.backgroundImage.setVisibility(View.VISIBLE);
        this.typeIcon.setVisibility(View.GONE);
        this.titleText.setVisibility(View.GONE);
        this.logoImage.setVisibility(View.GONE);
      }
      super.postInvalidate();
      break;
    case 3:
      this.backgroundImage.setVisibility(View.VISIBLE);
      if ((this.redPacketData != null) && (this.redPacketData.type != 0))
      {
        this.typeIcon.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.VISIBLE);
        this.logoImage.setVisibility(View.VISIBLE);
      }
      else
      {
        this.typeIcon.setVisibility(View.GONE);
        this.titleText.setVisibility(View.GONE);
        this.logoImage.setVisibility(View.GONE);
      }
      // Loaded after the views are set, so the new bitmap only affects the next state 2 without a
      // red packet.
      loadNextLostRedPacketBg();
      super.postInvalidate();
      break;
    default:
      break;
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, new Object[] { "updateDrawState drawState:", Integer.valueOf(state), " mRedPacketData:", this.redPacketData });
    }
  }
  
  public RedPacketData getRedPacketData()
  {
    return this.redPacketData;
  }
  
  /**
   * The set is built once and reused. The first step grows to 1.02 by 1.05 with a bounce over 600
   * ms. The second starts at 400 ms and scales by 0.9804 by 0.9524 over 200 ms, and 1.02 × 0.9804
   * ≈ 1.0 and 1.05 × 0.9524 ≈ 1.0, so both end at 600 ms near original size. Pivots are 50% of the
   * width and 70% of the height.
   */
  public void startShakeAnimation()
  {
    if (this.shakeAnimations == null)
    {
      this.shakeAnimations = new AnimationSet(false);
      ScaleAnimation shakeStep = new ScaleAnimation(1.0F, 1.02F, 1.0F, 1.05F, 1, 0.5F, 1, 0.7F);
      shakeStep.setInterpolator(new BounceInterpolator());
      shakeStep.setDuration(600L);
      this.shakeAnimations.addAnimation(shakeStep);
      shakeStep = new ScaleAnimation(1.0F, 0.9804F, 1.0F, 0.9524F, 1, 0.5F, 1, 0.7F);
      shakeStep.setInterpolator(new AccelerateInterpolator());
      shakeStep.setDuration(200L);
      shakeStep.setStartOffset(400L);
      this.shakeAnimations.addAnimation(shakeStep);
    }
    startAnimation(this.shakeAnimations);
  }
  
  /**
   * Always stores the mask. It rebuilds the entry set only when none exists, the offset differs
   * from enterOffset, or the scale differs from scaleFactor by more than 0.001.
   */
  public void setAnimationData(int offset, View mask, float scale)
  {
    this.flipMask = mask;
    if ((this.enterAnimations == null) || (offset != this.enterOffset) || (scale > this.scaleFactor + 0.001F) || (scale < this.scaleFactor - 0.001F))
    {
      // Passing false lets each child keep its own timing and interpolator.
      this.enterAnimations = new AnimationSet(false);
      // The card drops from -offset to its place over 400 ms. scaleAnimation then grows it from
      // scale to full size over the next 150 ms with a slight overshoot. The middle scale is
      // 1 to 1 and changes nothing.
      TranslateAnimation dropIn = new TranslateAnimation(0.0F, 0.0F, -offset, 0.0F);
      dropIn.setDuration(400L);
      this.enterAnimations.addAnimation(dropIn);
      ScaleAnimation holdScale = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, 1, 0.5F, 1, 0.5F);
      holdScale.setDuration(400L);
      this.enterAnimations.addAnimation(holdScale);
      this.scaleAnimation = new ScaleAnimation(scale, 1.0F, scale, 1.0F, 1, 0.5F, 1, 0.5F);
      this.scaleAnimation.setDuration(150L);
      this.scaleAnimation.setStartOffset(400L);
      this.scaleAnimation.setInterpolator(new OvershootInterpolator(1.2F));
      this.scaleAnimation.setAnimationListener(this.scaleAnimationListener);
      this.enterAnimations.addAnimation(this.scaleAnimation);
    }
  }
  
  /**
   * Stores the data first, because startOpenCard and setDrawState read it. The logo is cleared
   * when the data or app is null, when no logo URL exists, or when the bitmap cannot be had. Any
   * non-null data starts opening, even with a null app.
   */
  public void setRedPacketData(QQAppInterface app, RedPacketData data)
  {
    this.redPacketData = data;
    if ((this.redPacketData != null) && (app != null))
    {
      String logoUrl = ((QQSportRedPacketManager)app.getManager(263)).getAwardLogoUrl(this.redPacketData.awardId);
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, new Object[] { "onRedPacketDataResponse logo url:", logoUrl });
      }
      if (!TextUtils.isEmpty(logoUrl))
      {
        Bitmap logoBitmap = QQSportRedPacketManager.getBitmap(app, logoUrl, null);
        if (logoBitmap != null)
        {
          this.logoImage.setBackgroundDrawable(new BitmapDrawable(logoBitmap));
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onRedPacketDataResponse setBitmap");
          }
        }
        else
        {
          this.logoImage.setBackgroundDrawable(null);
        }
      }
      else
      {
        this.logoImage.setBackgroundDrawable(null);
      }
    }
    else
    {
      this.logoImage.setBackgroundDrawable(null);
    }
    if (this.redPacketData != null) {
      startOpenCard();
    }
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    int width = right - left;
    int height = bottom - top;
    // If either drawable failed to load, sizes are not cached and the logo is left where
    // RelativeLayout placed it.
    if ((this.rotateDrawable != null) && (this.cardDrawable != null))
    {
      if ((this.viewWidth != width) || (this.viewHeight != height))
      {
        this.viewWidth = width;
        this.viewHeight = height;
        // the rotating light is centered and must cover the whole diagonal
        int halfDiagonal = (int)Math.sqrt(this.viewWidth * this.viewWidth + this.viewHeight * this.viewHeight) >> 1;
        this.rotateDrawable.setBounds(-halfDiagonal, -halfDiagonal, halfDiagonal, halfDiagonal);
        // The card is inset by padding on both sides to match the background's margins.
        this.cardDrawable.setBounds(0, 0, this.viewWidth - this.padding * 2, this.viewHeight - this.padding * 2);
      }
      // The logo keeps a 240 to 140 shape scaled to the width. A 460 px view gives a 240 by 140
      // logo at left 110, flush with the top padding.
      int logoWidth = this.viewWidth * 240 / 460;
      int logoHeight = this.viewWidth * 140 / 460;
      int logoLeft = (this.viewWidth - logoWidth) / 2;
      this.logoImage.layout(logoLeft, this.padding, logoWidth + logoLeft, logoHeight + this.padding);
    }
  }
  
  @Override
  public void dispatchDraw(Canvas canvas)
  {
    // Nothing is drawn, not even the children, unless both drawables exist.
    if ((this.cardDrawable != null) && (this.rotateDrawable != null))
    {
      switch (this.drawState)
      {
      case 0:
        // The card is painted before the children, and the translate keeps it inside the padding.
        canvas.save();
        canvas.translate(this.padding, this.padding);
        this.cardDrawable.draw(canvas);
        canvas.restore();
        super.dispatchDraw(canvas);
        break;
      case 1:
        canvas.save();
        int centerX = getWidth() >> 1;
        int centerY = getHeight() >> 1;
        // Each frame turns the light 10 degrees, so a full turn takes 36 frames. The invalidate
        // below keeps frames coming while state 1 lasts.
        this.rotateDegree += 10.0F;
        this.rotateDegree %= 360.0F;
        canvas.translate(centerX, centerY);
        canvas.rotate(this.rotateDegree);
        this.rotateDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(this.padding, this.padding);
        this.cardDrawable.draw(canvas);
        canvas.restore();
        super.dispatchDraw(canvas);
        super.invalidate();
        break;
      case 2:
        // Children are drawn first here so the clipped cover paints over them.
        super.dispatchDraw(canvas);
        if (QLog.isColorLevel()) {}
        if (this.clipY < this.cardDrawable.getIntrinsicHeight())
        {
          // only the part of the card below the scan line stays covered
          canvas.save();
          canvas.translate(this.padding, this.padding);
          canvas.clipRect(0, this.clipY, this.viewWidth, this.viewHeight);
          this.cardDrawable.draw(canvas);
          canvas.restore();
          break;
        }
        // Once clipY reaches the card's intrinsic height, the view switches to the opened state
        // and hides the mask.
        setDrawState(3);
        if (this.flipMask != null) {
          this.flipMask.setVisibility(View.INVISIBLE);
        }
        break;
      default:
        super.dispatchDraw(canvas);
        break;
      }
      if (QLog.isColorLevel()) {}
    }
  }
  
  /**
   * Clears the red packet data each time. If the view is already shown, it fades to half opacity
   * with the alpha listener. Otherwise it resets to state 0 and plays the entry set. Both branches
   * hide the mask and stop its animation.
   */
  public void enterAnimation()
  {
    if (this.enterAnimations == null)
    {
      QLog.e(TAG, 1, "before flingAnimation must setLayoutData");
      return;
    }
    this.redPacketData = null;
    // isShown also needs every ancestor to be visible, so the view's own visibility is forced to
    // VISIBLE in both branches.
    if (super.isShown())
    {
      super.setVisibility(View.VISIBLE);
      super.clearAnimation();
      if (this.flipMask != null)
      {
        this.flipMask.setVisibility(View.INVISIBLE);
        this.flipMask.clearAnimation();
      }
      this.alphaAnimation.reset();
      // The listener is attached again because startOpenCard detaches it.
      this.alphaAnimation.setAnimationListener(this.alphaAnimationListener);
      super.startAnimation(this.alphaAnimation);
    }
    else
    {
      super.setVisibility(View.VISIBLE);
      super.clearAnimation();
      if (this.scaleAnimation != null) {
        this.scaleAnimation.setAnimationListener(this.scaleAnimationListener);
      }
      setDrawState(0);
      this.enterAnimations.reset();
      super.startAnimation(this.enterAnimations);
      if (this.flipMask != null)
      {
        this.flipMask.setVisibility(View.INVISIBLE);
        this.flipMask.clearAnimation();
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "enterAnimation mEnterAnimations:" + this.enterAnimations);
    }
  }
  
  /**
   * Requires a mask from setAnimationData and a laid-out height. It detaches the scale and alpha
   * listeners so they get no callbacks once opening starts, then runs the scan on the mask and
   * enters state 2.
   */
  private void startOpenCard()
  {
    if ((this.flipMask == null) || (this.viewHeight <= 0))
    {
      QLog.e(TAG, 1, "startOpenCard but not layout yet!");
      return;
    }
    super.clearAnimation();
    if (this.scaleAnimation != null) {
      this.scaleAnimation.setAnimationListener(null);
    }
    if (this.scanCardAnimation == null)
    {
      // Built once, using the view height at its first use as the Y travel.
      this.scanCardAnimation = new ScanCardAnimation(this, 0, 0.0F, 0, 0.0F, 0, 0.0F, 0, this.viewHeight);
      this.scanCardAnimation.setDuration(400L);
      this.scanCardAnimation.setInterpolator(new LinearInterpolator());
    }
    this.alphaAnimation.setAnimationListener(null);
    // Reset to 0 so the whole cover is drawn until the scan moves.
    this.clipY = 0;
    this.flipMask.setVisibility(View.VISIBLE);
    this.flipMask.clearAnimation();
    this.scanCardAnimation.reset();
    this.flipMask.startAnimation(this.scanCardAnimation);
    setDrawState(2);
    this.startOpenCardTime = System.currentTimeMillis();
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "startOpenCard. mStartOpenCardTime:" + this.startOpenCardTime);
    }
  }
  
  /**
   * Acts only in state 2. Progress below 0.99 updates the clip line and redraws; anything later
   * finishes the opening and hides the mask.
   */
  public void onScanCard(float interpolatedTime, Transformation transformation)
  {
    if (this.drawState == 2)
    {
      if (interpolatedTime < 0.99F)
      {
        // the vertical translation of the scan animation is the current clip line
        float[] values = new float[9];
        // Index 5 of the matrix values is the Y translation.
        transformation.getMatrix().getValues(values);
        this.clipY = ((int)values[5]);
        super.invalidate();
        return;
      }
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, new Object[] { "onScanCard interpolatedTime", Float.valueOf(interpolatedTime) });
      }
      setDrawState(3);
      if (this.flipMask != null) {
        this.flipMask.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  /**
   * Drops queued handler work and stops the animations on the mask and this view.
   */
  public void onDestroy()
  {
    this.handler.removeCallbacksAndMessages(null);
    if (this.flipMask != null) {
      this.flipMask.clearAnimation();
    }
    super.clearAnimation();
    QLog.d(TAG, 2, "onDestroy()");
  }
  
  public boolean isCardOpenedWithRedPacket()
  {
    // True only when the card has reached state 3 and its data reports a red packet.
    return (this.redPacketData != null) && (this.redPacketData.isGotRedPacket()) && (this.drawState == 3);
  }
  
  public boolean isOpenClickedOrNoRedPacket()
  {
    // Returns true when there is no data or no red packet; otherwise it returns the data's
    // isOpenClicked flag.
    return (this.redPacketData != null) && (this.redPacketData.isGotRedPacket()) ? this.redPacketData.isOpenClicked : true;
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    // No message is handled here; false lets the Handler fall back to its own handling.
    return false;
  }
  
  /**
   * Opens a card that has its red packet data and is not opening or open yet (the new-year screen's
   * tap); without data there is nothing to open.
   */
  public void openCard()
  {
    if ((this.redPacketData != null) && (this.drawState < 2)) {
      startOpenCard();
    }
  }
  
  public int getDrawState()
  {
    return this.drawState;
  }
  
  /** Whether the card has reached the opened state 3. */
  public boolean isOpened()
  {
    return this.drawState == 3;
  }
}
