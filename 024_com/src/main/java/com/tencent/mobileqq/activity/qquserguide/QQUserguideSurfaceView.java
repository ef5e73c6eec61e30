/*
 * Draws an animated guide of several pages on a SurfaceView: a planet bitmap turns about its
 * centre while clouds drift, and icons and other bitmaps animate over it, with four dots at the
 * bottom marking the page. The int currentState picks the scene, and STATE_n is the value whose
 * scene drawStateN paints. Values 0, 2 and 4 are resting pages the user drags sideways, 1, 3 and 5
 * are automatic rotations between them, and 6 is the final scene. Each drawStateN call paints one
 * whole frame and moves its own counters one step on. onTouchEvent turns a horizontal drag into an
 * angle for setMoveDegree, which on release either moves to the next odd state or starts a roll
 * back. Surface, lifecycle and state changes are mostly made while holding the monitor of the
 * drawing thread started in the constructor, which is then notified.
 */
package com.tencent.mobileqq.activity.qquserguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinnableBitmapDrawable;

import unnamed.SingleTapUpListener;
import unnamed.State7DrawingListener;

/**
 * Acts as its own gesture listener and surface callback. onDown, onScroll and onFling return
 * false, so the detector in gestureDetector reports a handled event only through onSingleTapUp.
 * The surface callbacks hand the holder to drawingThread.
 */
public class QQUserguideSurfaceView
  extends SurfaceView
  implements GestureDetector.OnGestureListener, SurfaceHolder.Callback
{
  /**
   * Values of currentState. Dragging is possible on STATE_1, STATE_3 and STATE_5 (0, 2, 4).
   * STATE_2, STATE_4 and STATE_6 (1, 3, 5) are the rotations between pages, and STATE_7 (6) is the
   * final scene. setMoveDegree accepts STATE_END (7) in its release check, but no method here
   * assigns it.
   */
  public static final int STATE_1 = 0;
  public static final int STATE_2 = 1;
  public static final int STATE_3 = 2;
  public static final int STATE_4 = 3;
  public static final int STATE_5 = 4;
  public static final int STATE_6 = 5;
  public static final int STATE_7 = 6;
  public static final int STATE_DEFAULT = -1;
  public static final int STATE_END = 7;
  public static final String TAG = "QQUserguideSurfaceView";
  /**
   * Opacity 0..255 of the final page's caption; it starts growing by 16 per frame only after the
   * flash has finished.
   */
  int state7TextAlpha;
  /**
   * Current lift in px of the box in state 2, stepped by bounceStep between 0 and bounceMax.
   */
  int bounceOffset;
  /**
   * Visible height in px of the left and right bitmaps during the state 4 intro. The left drawing
   * grows it, and the right drawing reuses the same value in the same frame.
   */
  int revealHeight;
  /**
   * Number of sparkle frames drawn in the state 4 intro; sparkles stop at 20, and the value also
   * multiplies their drift in drawSparkles.
   */
  int sparkleFrame;
  /**
   * Planet angle in degrees, shared by every scene: 0 for page 0, -180 for page 2, -240 for page 4
   * and -297 for the final scene, the same values held in the degreeState fields. setMoveDegree
   * writes it during a drag, and the transition scenes step it.
   */
  float degree;
  int lastState;
  SingleTapUpListener singleTapUpListener;
  State7DrawingListener state7DrawingListener;
  /**
   * Distance moved so far by the grown icon in the final scene; it grows by a quarter of the
   * start-to-end distance each frame.
   */
  float flyOffsetY;
  float flyOffsetX;
  int lastAction;
  /**
   * Makes sure onState7Drawing is called at most once, on the first final frame drawn with a
   * listener set.
   */
  boolean state7Notified;
  /**
   * True between surfaceCreated and surfaceDestroyed; onResume only wakes the drawing thread while
   * it is set.
   */
  boolean surfaceReady;
  /**
   * Set on release when the drag did not pass the page's threshold. drawState2 or drawState4 then
   * turns degree back up and clears the flag on arrival.
   */
  boolean rollingBack;
  /**
   * Set once a move passes the touch slop. While it is set, onTouchEvent skips the gesture
   * detector, and the next up or cancel event ends the drag.
   */
  boolean dragStarted;
  /**
   * Rotation of the bubble during its shake after the icon lands; it grows by 1 per frame and ends
   * after passing 10.
   */
  float bubbleAngle;
  /**
   * How far the dropping icon has travelled, in px. The icon is drawn (state1IconY - dropOffset)
   * above its resting place.
   */
  float dropOffset;
  /**
   * Touch-down point in px. Drag distance is always measured from here, not from the previous
   * move.
   */
  int downX;
  int downY;
  /**
   * Stops the first ripple circle from being drawn or grown once the second one reaches half the
   * maximum radius.
   */
  boolean firstRippleStopped;
  int moveCount;
  /**
   * Set in the final scene when the grown icon reaches finalIconX/finalIconY; the flash sweep
   * starts only after that.
   */
  boolean iconArrived;
  int state1TextAlpha;
  int state3TextAlpha;
  int state5TextAlpha;
  /**
   * True from the first drag move until release. While it is set, scenes rotate the planet by
   * degree instead of snapping it to the page's resting angle.
   */
  boolean isMoving = false;
  /**
   * Gate for raw touch handling in onTouchEvent. Each scene sets it every frame: false while
   * something animates, true on a settled page.
   */
  boolean canReceiveEvent = true;
  /**
   * Top cloud transform, kept between calls because drawTopCloud draws with the matrix built on
   * its previous call.
   */
  Matrix logoMatrix = new Matrix();
  Matrix bottomMatrix = new Matrix();
  Matrix mMatrix = new Matrix();
  Matrix mBubbleMatrix = new Matrix();
  Matrix mBitmapMatrix = new Matrix();
  Matrix mMatrix2 = new Matrix();
  Matrix mAlphaMatrix = new Matrix();
  Matrix boxMatrix = new Matrix();
  Matrix leftMatrix = new Matrix();
  Matrix rightMatrix = new Matrix();
  Matrix mFlashMatrix = new Matrix();
  Matrix centerMatrix = new Matrix();
  Matrix scaleMatrix = new Matrix();
  Matrix sparkleMatrix = new Matrix();
  /**
   * Both cloud layers sweep their angle from +38 down to below -38, then jump back to +38.
   */
  float maxCloudAngle = 38.0F;
  float topCloudAngle = maxCloudAngle;
  float bottomAngleFront = 0.0F;
  /**
   * Starts 38 degrees apart from bottomAngleFront, so the two copies of the bottom cloud stay that
   * far apart as they sweep.
   */
  float bottomAngleBack = maxCloudAngle;
  /**
   * Starts at -1 (STATE_DEFAULT). In that state setMoveDegree ignores drags and all four indicator
   * dots are drawn dim.
   */
  int currentState = -1;
  /**
   * The three bitmaps that take turns in the final scene's cycling animation, indexed with
   * cycleIndex modulo 3.
   */
  Bitmap[] cycleBitmaps = new Bitmap[3];
  /**
   * Vertical offset in dp at which the planet's top edge is drawn; most positions in the
   * constructor are derived from it.
   */
  int baseOffsetDp = 200;
  int frameIndex = 0;
  /**
   * colorState1 and colorState3 hold the same values as the literal background colours in
   * drawState1 and in drawState3 onward.
   */
  final int colorState1;
  final int colorState3;
  final int degreeState1;
  final int degreeState3;
  final int degreeState5;
  final int degreeState7;
  /**
   * Degrees per frame that the clouds turn. Transition scenes pass the fast values and resting
   * pages pass the slow ones.
   */
  float slowCloudSpeed;
  float fastCloudSpeed;
  float slowBottomSpeed;
  float fastBottomSpeed;
  /**
   * Degrees per frame the planet turns in the transitions out of states 0, 2 and 4: 12, 6, and 2
   * (or 4 × density at density 3 or more).
   */
  float rotateStepState2;
  float rotateStepState4;
  float rotateStepState6;
  int drawCount;
  boolean iconDropping;
  boolean bubbleShaking;
  public int transitionFrames;
  public int colorFrom;
  public int colorFromAlt;
  public int colorTo;
  public int colorToAlt;
  public float degreeStep;
  public int colorStep;
  /**
   * Box bounce in state 2. bouncingUp flips at bounceMax, and reaching 0 again ends the bounce and
   * lets the pop animation start.
   */
  boolean bouncing;
  boolean bouncingUp;
  /**
   * Cleared when the pop parts first reach full opening; drawState3 re-enables events when it is
   * false.
   */
  boolean popAnimating;
  /**
   * Frames to wait before the pop parts start moving; it counts down once per frame after the
   * bounce and stops at 0.
   */
  float popDelay;
  float popOffsetY;
  float popOffsetX;
  float popLift;
  float popMaxOffsetY;
  float popMaxOffsetX;
  float popStepY;
  float popStepX;
  /**
   * Pop phases. It opens to popMaxOffsetY, closes once a drag begins, and popClosed marks that it
   * is fully shut so the planet may follow the drag.
   */
  boolean popOpening;
  boolean popClosed;
  boolean popClosing;
  /**
   * True while the state 4 intro (scale, reveal, sparkles, ripple, fly) is still running; drags
   * are ignored until it ends.
   */
  boolean state5Intro;
  boolean scaleDone;
  boolean revealDone;
  /**
   * Scale of scaleBitmap in the intro, from 0.1 up to 1.0; scaleDone marks the end.
   */
  float scaleValue;
  int firstRippleRadius;
  int secondRippleRadius;
  /**
   * Added to in steps of rippleMaxRadius, so one step reaches the limit and the ripple ends as
   * soon as the second circle passes half the radius.
   */
  int rippleProgress;
  boolean rippleDone;
  boolean flyDone;
  /**
   * Scale of the two flying icon copies in state 4; the fly targets in the constructor subtract
   * icon sizes times this factor.
   */
  float smallScale;
  /**
   * Number of frames the step sizes of the fly are computed for. Steps are multiplied by density
   * at density 2 or more, so fewer frames are taken.
   */
  float flyFrames;
  float tiltAngle;
  /**
   * Icon scale in state 5; it grows by 0.02 per frame up to 1.6, the same scale the final scene
   * draws with.
   */
  float growScale;
  boolean flashDone;
  /**
   * Which cycleBitmaps entry is sliding in. It is kept in 0..2 after each frame, and value 2 makes
   * the slide come from the right.
   */
  int cycleIndex;
  Matrix mAddOnMatrix;
  /**
   * Skew of the incoming cycle bitmap. It falls by 0.01 per frame and is reset to 0.2 on each new
   * slide.
   */
  float skew;
  float sparkleScale;
  float sparkleSpacing;
  /**
   * Created with this view as its listener; onDestroy sets it to null.
   */
  public GestureDetector gestureDetector;
  float density;
  int screenWidth;
  int screenHeight;
  /**
   * baseOffsetDp in px; at density 3 it is 600.
   */
  float baseOffset;
  Bitmap planetBitmap;
  Bitmap iconBitmap;
  Bitmap topCloudBitmap;
  Bitmap bottomCloudBitmap;
  Bitmap state1TextBitmap;
  Bitmap state3TextBitmap;
  Bitmap state5TextBitmap;
  Bitmap state7TextBitmap;
  Bitmap boxBitmap;
  Bitmap leftBitmap;
  Bitmap rightBitmap;
  Bitmap flashBitmap;
  Bitmap cycleBitmapFirst;
  Bitmap cycleBitmapSecond;
  Bitmap cycleBitmapThird;
  Bitmap state7BackBitmap;
  Bitmap state7FrontBitmap;
  Bitmap popBackBitmap;
  Bitmap popFrontBitmap;
  Bitmap popTopBitmap;
  Bitmap popBottomBitmap;
  Bitmap popMiddleBitmap;
  Bitmap bubbleBitmap;
  Bitmap centerBitmap;
  Bitmap scaleBitmap;
  Bitmap sparkleBitmap;
  /**
   * Left x of each caption, centring the caption bitmap on the screen.
   */
  float state1TextX;
  float state3TextX;
  float state5TextX;
  float state7TextX;
  /**
   * Point from which the two small icons fly in state 4; the ripple is also centred here.
   */
  float flyStartX;
  float flyStartY;
  float leftTargetX;
  float leftTargetY;
  float rightTargetX;
  float rightTargetY;
  /**
   * Per-frame moves of the two flying icons, computed in the constructor from flyStart to the
   * targets.
   */
  float leftStepX;
  float leftStepY;
  float rightStepX;
  float rightStepY;
  /**
   * Current positions of the two flying icons. setMoveDegree resets them to flyStart when page 4
   * rolls back.
   */
  float leftFlyX;
  float leftFlyY;
  float rightFlyX;
  float rightFlyY;
  /**
   * Largest ripple radius, taken as the integer part of flyStartX so the circle reaches the
   * screen's left edge.
   */
  int rippleMaxRadius;
  /**
   * x offset of the flash bitmap. It starts a full bitmap width to the left and slides to 0.
   */
  int flashOffsetX;
  float orbitRadius;
  /**
   * Width used to centre the planet: scenes shift it left by (planetDrawWidth - screenWidth) / 2.
   */
  int planetDrawWidth;
  int planetWidth;
  int planetHeight;
  /**
   * Planet centre in bitmap coordinates. Scenes that rotate in screen coordinates add the
   * horizontal shift and baseOffset to it.
   */
  int planetCenterX;
  int planetCenterY;
  float bubbleX;
  float bubbleY;
  float state1IconX;
  float state1IconY;
  float state2IconX;
  float state2IconY;
  float state3BoxX;
  float state3BoxY;
  float state3IconX;
  float state3IconY;
  float state4IconX;
  float state4IconY;
  float state4BoxX;
  float state4BoxY;
  float state5IconY;
  float state5IconX;
  int growIconY;
  int growIconX;
  float finalIconY;
  float finalIconX;
  float rippleCenterX;
  float rippleCenterY;
  float rippleStep;
  float state5BoxX;
  float state5BoxY;
  float leftX;
  float leftY;
  float rightX;
  float rightY;
  float revealStep;
  float scaleBitmapY;
  float scaleBitmapX;
  float centerBitmapX;
  float sparkleBaseY;
  float sparkleX;
  float sparkleY;
  /**
   * Distance in px from which each cycle bitmap starts its slide; both offsets then move toward 0
   * by cycleStep per frame.
   */
  float cycleStartOffset;
  float cycleStep;
  float cycleOffsetX;
  float cycleOffsetY;
  /**
   * Lift limit and step of the box bounce: 60 and 15 px at density 3, so 4 frames up and 4 down.
   */
  int bounceMax;
  int bounceStep;
  /**
   * Caption y positions. They start at a fraction of the icon y and slide down while fading in,
   * and are reset to the start when a page is left.
   */
  float state1TextY;
  float state3TextY;
  float state5TextY;
  float state7TextY;
  /**
   * Layout of the four indicator dots: radius 5 dp, gaps 10 dp, row centred near the bottom.
   */
  float dotSpacing;
  float dotRadius;
  float dotsX;
  float dotsY;
  /**
   * Resting positions of the two cloud bitmaps before rotation.
   */
  public float topCloudX;
  public float topCloudY;
  public float bottomCloudX;
  public float bottomCloudY;
  /**
   * Square of the system touch slop, so moves can be compared with dx² + dy² without a square
   * root.
   */
  int touchSlopSquare;
  /**
   * Shared by all drawing. Methods that change its alpha set it back to 255; colour is set before
   * each use that relies on it.
   */
  Paint paint;
  /**
   * Created and started in the constructor. Its monitor guards the shared animation state, and
   * onDestroy sets it to null.
   */
  QQUserguideSurfaceView$DrawingThread drawingThread;
  
  /**
   * Reads screen metrics, loads every bitmap, works out all positions and per-frame steps from
   * density and bitmap sizes, and then starts the drawing thread. Because the thread already
   * exists, surface callbacks can lock on it at any time.
   */
  public QQUserguideSurfaceView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.colorState1 = -12693151;
    this.colorState3 = -4070676;
    this.degreeState1 = 0;
    this.degreeState3 = -180;
    this.degreeState5 = -240;
    this.degreeState7 = -297;
    this.slowCloudSpeed = 0.06F;
    this.fastCloudSpeed = 0.6F;
    this.slowBottomSpeed = 0.02F;
    this.fastBottomSpeed = 0.6F;
    this.rotateStepState2 = 12.0F;
    this.rotateStepState4 = 6.0F;
    this.rotateStepState6 = 2.0F;
    this.drawCount = 0;
    this.iconDropping = true;
    this.bubbleShaking = false;
    this.transitionFrames = 300;
    this.colorFrom = -12103076;
    this.colorFromAlt = -12103076;
    this.colorTo = -6230537;
    this.colorToAlt = -6267488;
    this.degreeStep = 180 / this.transitionFrames;
    this.colorStep = (this.colorTo - this.colorFrom) / this.transitionFrames;
    this.bouncing = true;
    this.bouncingUp = true;
    this.popAnimating = true;
    this.popDelay = 5.0F;
    this.popOffsetY = 0.0F;
    this.popOffsetX = 0.0F;
    this.popLift = 6.0F;
    this.popMaxOffsetY = 40.0F;
    this.popMaxOffsetX = 10.0F;
    this.popStepY = 5.0F;
    this.popStepX = 1.4F;
    this.popOpening = true;
    this.popClosed = false;
    this.popClosing = false;
    this.state5Intro = true;
    this.scaleDone = false;
    this.revealDone = false;
    this.scaleValue = 0.1F;
    this.firstRippleRadius = 0;
    this.secondRippleRadius = 0;
    this.rippleProgress = 0;
    this.rippleDone = false;
    this.flyDone = false;
    this.smallScale = 0.5F;
    this.flyFrames = 30.0F;
    this.tiltAngle = -15.0F;
    this.growScale = 1.0F;
    this.flashDone = false;
    this.cycleIndex = 1;
    this.mAddOnMatrix = new Matrix();
    this.skew = 0.1F;
    this.sparkleScale = 0.3F;
    this.sparkleSpacing = 0.0F;
    // The detector calls back into this view; only onSingleTapUp can make it report an event as
    // handled.
    this.gestureDetector = new GestureDetector(paramContext, this);
    this.density = paramContext.getResources().getDisplayMetrics().density;
    this.screenWidth = paramContext.getResources().getDisplayMetrics().widthPixels;
    this.screenHeight = paramContext.getResources().getDisplayMetrics().heightPixels;
    // dp to px: with 200 dp at density 3 this is 600 px.
    this.baseOffset = (this.baseOffsetDp * this.density);
    // Each of these resources must resolve to a SkinnableBitmapDrawable, or the cast throws
    // ClassCastException and the view is never built.
    this.planetBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839615)).getBitmap();
    this.iconBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839616)).getBitmap();
    this.topCloudBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839622)).getBitmap();
    this.bottomCloudBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839653)).getBitmap();
    this.state1TextBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839649)).getBitmap();
    this.state3TextBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839650)).getBitmap();
    this.state5TextBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839651)).getBitmap();
    this.state7TextBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839652)).getBitmap();
    this.boxBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839623)).getBitmap();
    this.leftBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839624)).getBitmap();
    this.rightBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839625)).getBitmap();
    this.flashBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839626)).getBitmap();
    this.cycleBitmapFirst = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839646)).getBitmap();
    this.cycleBitmapSecond = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839647)).getBitmap();
    this.cycleBitmapThird = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839648)).getBitmap();
    this.state7BackBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839640)).getBitmap();
    this.state7FrontBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839641)).getBitmap();
    this.popBackBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839634)).getBitmap();
    this.popFrontBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839635)).getBitmap();
    this.popTopBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839631)).getBitmap();
    this.popBottomBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839632)).getBitmap();
    this.popMiddleBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839633)).getBitmap();
    // The cycle array holds the same three bitmaps loaded just above, in order.
    this.cycleBitmaps[0] = this.cycleBitmapFirst;
    this.cycleBitmaps[1] = this.cycleBitmapSecond;
    this.cycleBitmaps[2] = this.cycleBitmapThird;
    this.bubbleBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839614)).getBitmap();
    this.centerBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839636)).getBitmap();
    this.scaleBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839627)).getBitmap();
    this.sparkleBitmap = ((SkinnableBitmapDrawable)paramContext.getResources().getDrawable(2130839654)).getBitmap();
    this.state1TextX = (this.screenWidth / 2 - this.state1TextBitmap.getWidth() / 2);
    this.state3TextX = (this.screenWidth / 2 - this.state3TextBitmap.getWidth() / 2);
    this.state5TextX = (this.screenWidth / 2 - this.state5TextBitmap.getWidth() / 2);
    this.state7TextX = (this.screenWidth / 2 - this.state7TextBitmap.getWidth() / 2);
    // Integer division of the summed widths; the sparkles are placed at multiples of this spacing.
    this.sparkleSpacing = ((this.leftBitmap.getWidth() + this.rightBitmap.getWidth()) / 6);
    // Example with screenWidth 1080, icon width 120 and density 3: flyStartX = 540 - 60 - 30 =
    // 450.
    this.flyStartX = (this.screenWidth / 2 - this.iconBitmap.getWidth() / 2 - this.density * 10.0F);
    this.flyStartY = (this.baseOffset - this.boxBitmap.getHeight() + 155.0F * this.density - this.iconBitmap.getHeight() / 2);
    this.leftTargetX = (this.screenWidth / 2 - this.leftBitmap.getWidth() + this.density * 10.0F - this.iconBitmap.getWidth() * this.smallScale);
    this.leftTargetY = (this.baseOffsetDp * this.density - this.leftBitmap.getHeight() + 180.0F * this.density - this.iconBitmap.getHeight() * this.smallScale);
    this.rightTargetX = (this.screenWidth / 2 + this.leftBitmap.getWidth() - (int)(this.density * 10.0F));
    this.rightTargetY = ((int)(this.baseOffsetDp * this.density - this.leftBitmap.getHeight() + 165.0F * this.density - this.iconBitmap.getHeight() * this.smallScale));
    // Steps are (target - start) / flyFrames, so at density below 2 the icons arrive in 30 frames.
    this.leftStepX = (-(this.flyStartX - this.leftTargetX) / this.flyFrames);
    this.leftStepY = (-(this.flyStartY - this.leftTargetY) / this.flyFrames);
    this.rightStepX = (-(this.flyStartX - this.rightTargetX) / this.flyFrames);
    this.rightStepY = (-(this.flyStartY - this.rightTargetY) / this.flyFrames);
    // At density 2 or more the steps are multiplied by density: at density 3 the fly takes about
    // 10 frames, and the clamps in drawState5 stop it at the targets.
    if (this.density >= 2.0F)
    {
      this.leftStepX *= this.density;
      this.leftStepY *= this.density;
      this.rightStepX *= this.density;
      this.rightStepY *= this.density;
    }
    this.leftFlyX = this.flyStartX;
    this.leftFlyY = this.flyStartY;
    this.rightFlyX = this.flyStartX;
    this.rightFlyY = this.flyStartY;
    // With flyStartX = 450 from the example above, the ripple grows to a 450 px radius around the
    // start point.
    this.rippleMaxRadius = ((int)this.flyStartX);
    // Starts the flash fully to the left of its anchor, so it slides in from outside.
    this.flashOffsetX = (-this.flashBitmap.getWidth());
    this.orbitRadius = (267.91F * this.density);
    this.mMatrix2.setRotate(3.0F, this.screenWidth / 2, this.screenHeight / 2);
    // Width, height and centre are read once here; later draws use these cached values.
    this.planetDrawWidth = this.planetBitmap.getWidth();
    this.planetWidth = this.planetBitmap.getWidth();
    this.planetHeight = this.planetBitmap.getHeight();
    this.planetCenterX = (this.planetWidth / 2);
    this.planetCenterY = (this.planetHeight / 2);
    // The bubble is centred with a 5 dp right shift, and its top sits 4 dp below the planet's top
    // edge.
    this.bubbleX = (this.screenWidth / 2 - this.bubbleBitmap.getWidth() / 2 + this.density * 5.0F);
    this.bubbleY = ((this.baseOffsetDp + 4) * this.density);
    this.state1IconX = (this.bubbleX + this.bubbleBitmap.getWidth() - this.density * 10.0F);
    this.state1IconY = ((int)((this.baseOffsetDp + 6) * this.density - this.iconBitmap.getHeight()));
    this.state2IconX = (this.state1IconX - 10.0F);
    this.state2IconY = (this.state1IconY - 10.0F);
    // Box and icon positions for page 2. State 3 draws both 10 px up, with the icon also moved 10
    // px right and the box 10 px right.
    this.state3BoxX = (this.screenWidth / 2 - this.boxBitmap.getWidth() / 2 - this.density * 10.0F);
    this.state3BoxY = (this.baseOffset + 25.0F * this.density);
    this.state3IconX = (this.state3BoxX - this.iconBitmap.getWidth() + 20.0F * this.density);
    this.state3IconY = (this.state3BoxY - this.iconBitmap.getHeight() + 15.0F * this.density);
    this.state4IconX = (this.state3IconX + 10.0F);
    this.state4IconY = (this.state3IconY - 10.0F);
    this.state4BoxX = (this.state3BoxX + 10.0F);
    this.state4BoxY = (this.state3BoxY - 10.0F);
    // Icon position for page 4, above the box at its state 4 spot.
    this.state5IconY = (this.baseOffsetDp * this.density - this.boxBitmap.getHeight() + 155.0F * this.density - this.iconBitmap.getHeight());
    this.state5IconX = (this.screenWidth / 2 - this.leftBitmap.getWidth() / 2 + 15.0F * this.density - this.iconBitmap.getWidth());
    // Where the icon grows in state 5; 30 dp higher than the page 4 position.
    this.growIconY = ((int)(this.baseOffsetDp * this.density - this.boxBitmap.getHeight() + 125.0F * this.density - this.iconBitmap.getHeight()));
    this.growIconX = ((int)(this.screenWidth / 2 - this.leftBitmap.getWidth() / 2 + 15.0F * this.density - this.iconBitmap.getWidth()));
    // Final resting point of the icon in the last scene. x centres the icon after the 1.6 scale
    // used there.
    this.finalIconY = ((this.baseOffsetDp + 50) * this.density);
    this.finalIconX = (this.screenWidth / 2 - this.iconBitmap.getWidth() * 1.6F / 2.0F);
    this.rippleCenterX = this.flyStartX;
    this.rippleCenterY = this.flyStartY;
    // Ripple growth per frame: about 20.78 px at density 3, 8 px at density 2, and about 4.59 px
    // at density 1.5.
    if (this.density >= 3.0F) {
      this.rippleStep = (4.0F * this.density * (float)Math.sqrt(this.density));
    } else if (this.density >= 2.0F) {
      this.rippleStep = (4.0F * this.density);
    } else {
      this.rippleStep = (2.5F * this.density * (float)Math.sqrt(this.density));
    }
    // Box and left/right bitmap positions for page 4; the right bitmap starts at the screen centre
    // and the left one ends there.
    this.state5BoxX = (this.screenWidth / 2 - this.boxBitmap.getWidth() / 2 + this.density * 5.0F);
    this.state5BoxY = (this.baseOffset - this.boxBitmap.getHeight() + 140.0F * this.density);
    this.leftX = (this.screenWidth / 2 - this.leftBitmap.getWidth() + this.density * 5.0F);
    this.leftY = (this.baseOffsetDp * this.density - this.leftBitmap.getHeight() + 160.0F * this.density);
    this.rightX = (this.screenWidth / 2 + this.density * 5.0F);
    this.rightY = this.leftY;
    // Left and right bitmaps rise into view 10 dp per frame during the intro.
    this.revealStep = (this.density * 10.0F);
    // scaleBitmap and the centre bitmap are drawn here; the sparkles start at the vertical middle
    // of scaleBitmap.
    this.scaleBitmapY = (this.leftY + this.leftBitmap.getWidth() / 2 + this.density * 5.0F);
    this.scaleBitmapX = (this.screenWidth / 2 - this.scaleBitmap.getWidth() / 2);
    this.centerBitmapX = (this.screenWidth / 2 - this.centerBitmap.getWidth() / 2);
    this.sparkleBaseY = (this.scaleBitmapY + this.scaleBitmap.getHeight() / 2);
    this.sparkleX = (this.screenWidth / 2 - this.centerBitmap.getWidth() / 2 + this.density * 10.0F);
    this.sparkleY = this.sparkleBaseY;
    // At density 3 the slide starts 450 px away.
    this.cycleStartOffset = (150.0F * this.density);
    // At density 3 the step is 36 px, so a slide from -450 reaches 0 in 13 frames.
    if (this.density >= 3.0F) {
      this.cycleStep = (12.0F * this.density);
    } else if (this.density >= 2.0F) {
      this.cycleStep = (6.6F * this.density);
    } else {
      this.cycleStep = (5.5F * this.density);
    }
    // The first slide starts from the upper left, because cycleIndex starts at 1.
    this.cycleOffsetX = (-this.cycleStartOffset);
    this.cycleOffsetY = (-this.cycleStartOffset);
    // Bounce limits in whole px, truncated after scaling.
    this.bounceMax = ((int)(20.0F * this.density));
    this.bounceStep = ((int)(this.density * 5.0F));
    // Starting caption positions; each fades in over 16 frames, as traced in the draw methods.
    this.state1TextY = (this.state1IconY / 3.0F);
    this.state3TextY = (this.state3IconY / 4.0F);
    this.state5TextY = (this.state5IconY / 4.0F);
    this.state7TextY = (this.finalIconY / 4.0F);
    this.dotSpacing = (this.density * 10.0F);
    this.dotRadius = (this.density * 5.0F);
    // Four dots of diameter 2r with three gaps. At density 3, r = 15 and the gap is 30, giving a
    // width of 210, so dotsX = 540 - 105 = 435 on a 1080 px screen.
    this.dotsX = (this.screenWidth / 2 - (this.dotRadius * 8.0F + this.dotSpacing * 3.0F) / 2.0F);
    this.dotsY = (this.screenHeight - 20.0F * this.density - this.dotRadius * 2.0F);
    this.topCloudX = (this.screenWidth / 2 - this.topCloudBitmap.getWidth() / 2);
    this.topCloudY = (this.baseOffset - 35.0F * this.density);
    this.bottomCloudX = (this.screenWidth / 2 - this.bottomCloudBitmap.getWidth() / 2);
    // The bottom cloud sits 5/12 of the area below the planet's top up from the bottom. Example:
    // 1920 - (1920 - 600) × 5 / 12 = 1370.
    this.bottomCloudY = (this.screenHeight - (this.screenHeight - this.baseOffset) * 5.0F / 12.0F);
    // Example: a slop of 24 px gives touchSlopSquare = 576.
    int scaledTouchSlop = ViewConfiguration.get(paramContext).getScaledTouchSlop();
    QLog.d("QQUserguideSurfaceView", 4, "getScaledTouchSlop = " + scaledTouchSlop);
    this.touchSlopSquare = (scaledTouchSlop * scaledTouchSlop);
    // Overrides the field initialisers with density-scaled values. At density 2 the results equal
    // the initial values (1.4, 10, 5, 40, 6).
    this.popStepX = (0.7F * this.density);
    this.popMaxOffsetX = (this.density * 5.0F);
    this.popStepY = (2.5F * this.density);
    this.popMaxOffsetY = (20.0F * this.density);
    this.popLift = (3.0F * this.density);
    // At density 3 the last rotation turns 12 degrees per frame, so it covers the 57 degrees from
    // -240 to -297 in 5 frames.
    if (this.density >= 3.0F) {
      this.rotateStepState6 = (4.0F * this.density);
    } else {
      this.rotateStepState6 = 2.0F;
    }
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    this.paint = new Paint(1);
    // The callback is registered before the thread starts, so surfaceCreated can hand the holder
    // over as soon as the surface exists.
    getHolder().addCallback(this);
    this.drawingThread = new QQUserguideSurfaceView$DrawingThread(this);
    this.drawingThread.start();
  }
  
  /**
   * Called from onSingleTapUp on every tap outside the final state.
   */
  public void setOnSingleTapUpListener(SingleTapUpListener paramSingleTapUpListener)
  {
    this.singleTapUpListener = paramSingleTapUpListener;
  }
  
  /**
   * Called once, from the first frame of drawState7 drawn while a listener is set.
   */
  public void setOnState7DrawingListener(State7DrawingListener paramState7DrawingListener)
  {
    this.state7DrawingListener = paramState7DrawingListener;
  }
  
  public QQUserguideSurfaceView(Context paramContext)
  {
    this(paramContext, null, 0);
  }
  
  public QQUserguideSurfaceView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  /**
   * Hands the holder to the drawing thread and marks the surface present, under its monitor, then
   * wakes it.
   */
  @Override
  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    QLog.d("QQUserguideSurfaceView", 4, "hei....surfaceCreated = ");
    synchronized (this.drawingThread)
    {
      this.drawingThread.surfaceHolder = paramSurfaceHolder;
      this.drawingThread.hasSurface = true;
      this.surfaceReady = true;
      this.drawingThread.notify();
      return;
    }
  }
  
  @Override
  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
    QLog.d("QQUserguideSurfaceView", 4, "hei....surfaceChanged = ");
  }
  
  /**
   * Passes the holder, wakes the thread, and blocks the caller until drawingThread.hasSurface
   * becomes false. No method in this class clears that flag, so the wait depends on another thread
   * clearing it and calling notify.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    QLog.d("QQUserguideSurfaceView", 4, "hei....surfaceDestroyed = ");
    if (this.drawingThread != null) {
      synchronized (this.drawingThread)
      {
        this.drawingThread.surfaceHolder = paramSurfaceHolder;
        this.drawingThread.notify();
        this.surfaceReady = false;
        // wait until the drawing thread has let go of the surface
        while (this.drawingThread.hasSurface) {
          try
          {
            this.drawingThread.wait();
          }
          catch (InterruptedException localInterruptedException)
          {
            // An interrupt does not end the wait; the loop waits again while hasSurface is still
            // true.
            localInterruptedException.printStackTrace();
          }
        }
      }
    }
  }
  
  /**
   * Clears resumed under the monitor and wakes the thread so it sees the change.
   */
  public void onPause()
  {
    synchronized (this.drawingThread)
    {
      this.drawingThread.resumed = false;
      this.drawingThread.notify();
      return;
    }
  }
  
  /**
   * resumed is set without holding the monitor; the thread is woken only if a surface exists.
   */
  public void onResume()
  {
    QLog.d("QQUserguideSurfaceView", 4, "hei....onResume = ");
    this.drawingThread.resumed = true;
    if (this.surfaceReady) {
      synchronized (this.drawingThread)
      {
        this.drawingThread.notify();
      }
    }
  }
  
  /**
   * Marks the thread done and wakes it, then drops the references. Methods that lock on
   * drawingThread (setMoveDegree, showLastState, onPause, onResume) must not run after this.
   */
  public void onDestroy()
  {
    QLog.d("QQUserguideSurfaceView", 4, "hei....onDestroy = ");
    synchronized (this.drawingThread)
    {
      this.drawingThread.done = true;
      this.drawingThread.notify();
      this.drawingThread.surfaceHolder = null;
      this.drawingThread = null;
      this.gestureDetector = null;
      return;
    }
  }
  
  /**
   * Called with true on release and false on each drag move, where the float is a drag angle of
   * screen width mapped to 180 degrees. On release, states 0, 2 and 4 either advance to the next
   * odd state or, for 2 and 4, fall back one state with rollingBack set. Either way the change
   * happens under the thread's monitor and the thread is then woken.
   */
  public void setMoveDegree(boolean paramBoolean, float paramFloat)
  {
    synchronized (this.drawingThread)
    {
      if (paramBoolean)
      {
        // finger released: advance to the next state or roll back
        this.isMoving = false;
        if ((this.currentState > -1) && (this.currentState <= 7))
        {
          if (this.currentState == 0)
          {
            // Any leftward drag on page 0 advances. A rightward one leaves degree at 0 (drawState1
            // clamps it), so nothing happens on release.
            if (this.degree < 0.0F)
            {
              // Resets the caption, so it fades in again from the start if this page is shown
              // again.
              this.state1TextAlpha = 0;
              this.state1TextY = (this.state1IconY / 3.0F);
              this.currentState += 1;
            }
          }
          else if (this.currentState == 2)
          {
            // degree = dx-angle / 4 - 180, so any drag with dx ≤ 0 advances and a rightward one
            // rolls back to 0 through state 1.
            if (this.degree <= -180.0F)
            {
              this.state3TextAlpha = 0;
              this.state3TextY = (this.state3IconY / 4.0F);
              this.currentState += 1;
            }
            else
            {
              this.state3TextAlpha = 0;
              this.state3TextY = (this.state3IconY / 4.0F);
              this.rollingBack = true;
              this.currentState -= 1;
            }
          }
          else if (this.currentState == 4)
          {
            // degree = dx-angle / 5 - 240, so a leftward drag advances to the final rotation and
            // any other drag rolls back.
            if (this.degree < -240.0F)
            {
              this.currentState += 1;
            }
            else
            {
              // Restores every intro flag and position, so the whole state 4 intro replays when
              // page 4 is reached again.
              this.state5Intro = true;
              this.scaleDone = false;
              this.revealDone = false;
              this.firstRippleStopped = false;
              this.rippleDone = false;
              this.flyDone = false;
              this.scaleValue = 0.1F;
              this.leftFlyX = this.flyStartX;
              this.leftFlyY = this.flyStartY;
              this.rightFlyX = this.flyStartX;
              this.rightFlyY = this.flyStartY;
              this.sparkleFrame = 0;
              this.sparkleScale = 0.3F;
              this.state5TextAlpha = 0;
              this.state5TextY = (this.state5IconY / 4.0F);
              this.rollingBack = true;
              this.currentState -= 1;
            }
          }
        }
      }
      else
      {
        // Maps the drag onto the page's resting angle. Example on a 1080 px screen with dx = -540:
        // the angle is -90, giving degree -90 on page 0, -202.5 on page 2 and -258 on page 4.
        this.isMoving = true;
        if ((this.currentState > -1) && (this.currentState < 7))
        {
          if (this.currentState == 0) {
            this.degree = paramFloat;
          } else if (this.currentState == 2) {
            this.degree = (paramFloat / 4.0F + -180.0F);
          } else if (this.currentState == 4) {
            this.degree = (paramFloat / 5.0F + -240.0F);
          }
        }
      }
      this.drawingThread.notify();
    }
  }
  
  /**
   * Taps go to the gesture detector only until a drag starts. Raw handling runs only while the
   * current scene allows events, and the method always returns true so this view keeps getting the
   * rest of the gesture.
   */
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    QLog.d("QQUserguideSurfaceView", 4, "onTouchEvent  mCanReceiveEvent= " + this.canReceiveEvent);
    // The detector returns true here only when onSingleTapUp handled a tap, and the down point is
    // then cleared.
    if ((!this.dragStarted) && (this.gestureDetector.onTouchEvent(paramMotionEvent)))
    {
      this.downX = 0;
      this.downY = 0;
    }
    else if (this.canReceiveEvent)
    {
      switch (paramMotionEvent.getAction())
      {
      case 0: 
        this.downX = ((int)paramMotionEvent.getX());
        this.downY = ((int)paramMotionEvent.getY());
        break;
      case 1: 
      case 3: 
        this.downX = 0;
        this.downY = 0;
        // After a drag, both ACTION_UP (1) and ACTION_CANCEL (3) commit or roll back the current
        // state through setMoveDegree.
        if (this.dragStarted)
        {
          this.dragStarted = false;
          setMoveDegree(true, 0.0F);
        }
        break;
      case 2: 
        float dx = paramMotionEvent.getX() - this.downX;
        float dy = paramMotionEvent.getY() - this.downY;
        // The test uses the squared distance against touchSlopSquare. Once past it, every move
        // sends dx × 180 / screenWidth degrees.
        if (dy * dy + dx * dx > this.touchSlopSquare)
        {
          this.dragStarted = true;
          setMoveDegree(false, dx * 90.0F * 2.0F / this.screenWidth / 1.0F);
        }
        break;
      default: 
        break;
      }
    }
    return true;
  }
  
  /**
   * Drops the cycle array and recycles the bitmaps. Afterwards no drawStateN may run, since they
   * draw these bitmaps and drawState7 indexes cycleBitmaps.
   */
  public void recycleBitmaps()
  {
    this.cycleBitmaps[0] = null;
    this.cycleBitmaps[1] = null;
    this.cycleBitmaps[2] = null;
    this.cycleBitmaps = null;
    this.planetBitmap.recycle();
    this.iconBitmap.recycle();
    this.topCloudBitmap.recycle();
    this.bottomCloudBitmap.recycle();
    this.state1TextBitmap.recycle();
    this.state3TextBitmap.recycle();
    this.state5TextBitmap.recycle();
    this.state7TextBitmap.recycle();
    this.boxBitmap.recycle();
    this.leftBitmap.recycle();
    this.rightBitmap.recycle();
    this.flashBitmap.recycle();
    this.bubbleBitmap.recycle();
    this.centerBitmap.recycle();
    this.scaleBitmap.recycle();
    this.sparkleBitmap.recycle();
    this.cycleBitmapFirst.recycle();
    this.cycleBitmapSecond.recycle();
    this.cycleBitmapThird.recycle();
    this.state7BackBitmap.recycle();
    this.state7FrontBitmap.recycle();
  }
  
  /**
   * Page 0. The icon drops in, the bubble shakes, and then the caption fades in. During a drag the
   * planet and bubble turn by degree about the planet centre, and the sky colour blends toward its
   * page 2 value.
   */
  public void drawState1(Canvas paramCanvas)
  {
    if (!this.iconDropping) {
      this.canReceiveEvent = true;
    }
    int save = paramCanvas.save();
    // Same value as colorState1. A leftward drag replaces it with blendSkyColor; for example,
    // degree -90 blends half way.
    int color = -12693151;
    if (this.isMoving)
    {
      if (this.degree < 0.0F) {
        color = blendSkyColor(-this.degree / 180.0F);
      } else {
        // A rightward drag is clamped to 0, so the planet never turns the other way on this page.
        this.degree = 0.0F;
      }
    }
    paramCanvas.drawColor(color);
    paramCanvas.restoreToCount(save);
    int save1 = paramCanvas.save();
    this.mBubbleMatrix.reset();
    if (this.bubbleShaking)
    {
      this.bubbleAngle += 1.0F;
      if (this.bubbleAngle > 10.0F)
      {
        this.bubbleShaking = false;
        this.bubbleAngle = 0.0F;
      }
      // The bubble turns about its bottom-left corner, 1 degree per frame for 11 frames.
      this.mBubbleMatrix.setRotate(this.bubbleAngle, 0.0F, this.bubbleBitmap.getHeight());
    }
    this.mBubbleMatrix.postTranslate(this.bubbleX, this.bubbleY);
    if (this.isMoving) {
      // The pivot is the planet centre in screen coordinates: the bitmap centre shifted by the
      // same horizontal offset and baseOffset used to draw the planet.
      this.mBubbleMatrix.postRotate(this.degree, this.planetCenterX - (this.planetDrawWidth - this.screenWidth) / 2, this.planetCenterY + this.baseOffset);
    }
    paramCanvas.drawBitmap(this.bubbleBitmap, this.mBubbleMatrix, this.paint);
    paramCanvas.restoreToCount(save1);
    int save2 = paramCanvas.save();
    this.mMatrix.reset();
    // Centres the planet horizontally; with a 1200 px planet on a 1080 px screen this shifts it 60
    // px left.
    this.mMatrix.postTranslate(-(this.planetDrawWidth - this.screenWidth) / 2, this.baseOffset);
    if (this.isMoving) {
      this.mMatrix.postRotate(this.degree, this.planetCenterX - (this.planetDrawWidth - this.screenWidth) / 2, this.planetCenterY + this.baseOffset);
    }
    paramCanvas.drawBitmap(this.planetBitmap, this.mMatrix, this.paint);
    paramCanvas.restoreToCount(save2);
    drawTopCloud(paramCanvas, this.slowCloudSpeed);
    int save3 = paramCanvas.save();
    float iconY = this.state1IconY;
    paramCanvas.translate(this.state1IconX, iconY);
    if (this.iconDropping)
    {
      // the icon drops in from above; touch is ignored until it lands
      this.canReceiveEvent = false;
      // At density 3 the icon falls 30 px per frame, so from state1IconY = 600 it lands in 20
      // frames and triggers the bubble shake.
      this.mBitmapMatrix.setTranslate(0.0F, -(iconY - this.dropOffset));
      this.dropOffset += this.density * 10.0F;
      if (this.dropOffset >= iconY)
      {
        this.iconDropping = false;
        this.dropOffset = iconY;
        this.bubbleShaking = true;
      }
    }
    else
    {
      this.canReceiveEvent = true;
    }
    if ((this.isMoving) && (this.degree < 0.0F)) {
      this.mBitmapMatrix.postTranslate(10.0F, -10.0F);
    }
    paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
    this.mBitmapMatrix.reset();
    paramCanvas.restoreToCount(save3);
    // Caption slides by iconY/96 per frame from iconY/3 to iconY/2 (16 frames), while alpha rises
    // 16 per frame; both caps are hit on the 16th frame.
    if ((!this.iconDropping) && (!this.bubbleShaking))
    {
      this.state1TextY += this.state1IconY / 96.0F;
      this.state1TextAlpha += 16;
      if (this.state1TextY > this.state1IconY / 2.0F)
      {
        this.state1TextY = (this.state1IconY / 2.0F);
        this.state1TextAlpha = 255;
      }
      if (this.state1TextAlpha > 255)
      {
        this.state1TextY = (this.state1IconY / 2.0F);
        this.state1TextAlpha = 255;
      }
      drawBitmapWithAlpha(paramCanvas, this.state1TextX, this.state1TextY, this.state1TextBitmap, this.state1TextAlpha);
    }
    drawBottomCloud(paramCanvas, this.slowBottomSpeed);
    drawIndicator(paramCanvas);
  }
  
  /**
   * Transition between pages 0 and 2. It turns the planet 12 degrees per frame and sets
   * currentState to 0 or 2 when the angle passes the end.
   */
  public void drawState2(Canvas paramCanvas)
  {
    // No touch handling during the automatic rotation.
    this.canReceiveEvent = false;
    int save = paramCanvas.save();
    int color = this.colorTo;
    // Sky blends by angle while between 0 and -180 and shows colorTo at either end.
    paramCanvas.drawColor((this.degree < 0.0F) && (this.degree > -180.0F) ? blendSkyColor(-this.degree / 180.0F) : color);
    paramCanvas.restoreToCount(save);
    int save1 = paramCanvas.save();
    paramCanvas.translate(0.0F, this.baseOffset);
    this.mMatrix.reset();
    if (this.rollingBack)
    {
      // Rolling back, for example from -170, takes 15 frames to pass 0.
      this.degree += this.rotateStepState2;
      if (this.degree > 0.0F)
      {
        this.degree = 0.0F;
        this.currentState = 0;
        this.rollingBack = false;
      }
    }
    else
    {
      // Going forward from -30 takes 13 frames to pass -180, where the angle is clamped.
      this.degree -= this.rotateStepState2;
      if (this.degree < -180.0F)
      {
        this.degree = -180.0F;
        // Re-arms the bounce and pop of page 2, so they play again on every arrival.
        this.currentState = 2;
        this.bouncing = true;
        this.bouncingUp = true;
        this.popAnimating = true;
        this.bounceOffset = 0;
        this.popOffsetY = 0.0F;
        this.popOffsetX = 0.0F;
        this.popOpening = true;
        this.popClosed = false;
        this.popClosing = false;
      }
    }
    // Here the canvas is already moved down by baseOffset, so the pivot is in bitmap coordinates
    // before the horizontal shift.
    this.mMatrix.setRotate(this.degree, this.planetCenterX, this.planetCenterY);
    this.mMatrix.postTranslate(-(this.planetDrawWidth - this.screenWidth) / 2, 0.0F);
    paramCanvas.drawBitmap(this.planetBitmap, this.mMatrix, this.paint);
    paramCanvas.restoreToCount(save1);
    drawTopCloud(paramCanvas, this.fastCloudSpeed);
    int save2 = paramCanvas.save();
    paramCanvas.translate(this.state2IconX, this.state2IconY);
    paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
    paramCanvas.restoreToCount(save2);
    drawBottomCloud(paramCanvas, this.fastBottomSpeed);
    drawIndicator(paramCanvas);
  }
  
  /**
   * Page 2. The box and icon bounce once, then the pop parts open after a short delay and the
   * caption fades in. A drag first closes the pop, and only then lets the planet and box follow
   * degree.
   */
  public void drawState3(Canvas paramCanvas)
  {
    if (!this.popAnimating) {
      this.canReceiveEvent = true;
    }
    this.canReceiveEvent = true;
    int save = paramCanvas.save();
    paramCanvas.drawColor(-4070676);
    paramCanvas.restoreToCount(save);
    int save1 = paramCanvas.save();
    this.mMatrix.reset();
    // While a drag is active and the pop is not yet shut, the planet is held at -180 and closing
    // is requested.
    if (this.isMoving)
    {
      if (this.popClosed)
      {
        this.mMatrix.postRotate(this.degree, this.planetCenterX, this.planetCenterY);
      }
      else
      {
        this.popClosing = true;
        this.mMatrix.postRotate(-180.0F, this.planetCenterX, this.planetCenterY);
      }
    }
    else
    {
      // When not dragging, the angle snaps back to the resting -180.
      this.degree = -180.0F;
      this.mMatrix.postRotate(this.degree, this.planetCenterX, this.planetCenterY);
    }
    this.mMatrix.postTranslate(-(this.planetDrawWidth - this.screenWidth) / 2, this.baseOffset);
    paramCanvas.drawBitmap(this.planetBitmap, this.mMatrix, this.paint);
    paramCanvas.restoreToCount(save1);
    int save2 = paramCanvas.save();
    this.boxMatrix.reset();
    // Same spot as state3BoxX/state3BoxY, recomputed inline.
    this.boxMatrix.postTranslate(this.screenWidth / 2 - this.boxBitmap.getWidth() / 2 - 10.0F * this.density, (this.baseOffsetDp + 25) * this.density);
    if (this.bouncing)
    {
      if (this.bouncingUp) {
        this.bounceOffset += this.bounceStep;
      } else {
        this.bounceOffset -= this.bounceStep;
      }
      // At density 3: 15, 30, 45, 60 going up, then 45, 30, 15, 0 coming down, which ends the
      // bounce.
      if (this.bounceOffset >= this.bounceMax)
      {
        this.bounceOffset = this.bounceMax;
        this.bouncingUp = false;
      }
      else if (this.bounceOffset <= 0)
      {
        this.bounceOffset = 0;
        this.bouncingUp = true;
        this.bouncing = false;
      }
      this.boxMatrix.postTranslate(0.0F, -this.bounceOffset);
    }
    else if ((this.isMoving) && (this.degree > -180.0F))
    {
      // The box follows only a rightward drag (degree above -180), turning by how far the drag
      // moves from -180 around the planet centre in screen coordinates.
      this.boxMatrix.postRotate(this.degree - -180.0F, this.planetCenterX - (this.planetDrawWidth - this.screenWidth) / 2, this.planetCenterY + this.baseOffset);
    }
    paramCanvas.drawBitmap(this.boxBitmap, this.boxMatrix, this.paint);
    paramCanvas.restoreToCount(save2);
    drawTopCloud(paramCanvas, this.slowCloudSpeed);
    int save3 = paramCanvas.save();
    paramCanvas.translate(this.state3IconX, this.state3IconY);
    this.mBitmapMatrix.reset();
    // The icon sits at the top of the bounce while the box rises, then comes down with it.
    if (this.bouncing)
    {
      if (this.bouncingUp) {
        this.mBitmapMatrix.setTranslate(0.0F, -this.bounceMax);
      } else {
        this.mBitmapMatrix.setTranslate(0.0F, -this.bounceOffset);
      }
    }
    paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
    paramCanvas.restoreToCount(save3);
    if (!this.bouncing)
    {
      int save4 = paramCanvas.save();
      paramCanvas.translate(this.state3IconX, this.state3IconY);
      paramCanvas.drawBitmap(this.popBackBitmap, this.mBitmapMatrix, this.paint);
      // For the first 5 frames after the bounce, only the closed top part is drawn; movement
      // starts on the sixth.
      if (this.popDelay > 0.0F)
      {
        paramCanvas.drawBitmap(this.popTopBitmap, this.mBitmapMatrix, this.paint);
      }
      else if (this.popDelay == 0.0F)
      {
        // the top and bottom parts move apart, then back together while closing
        paramCanvas.translate(0.0F, -this.popLift);
        this.mBitmapMatrix.reset();
        this.mBitmapMatrix.postTranslate(this.popOffsetX, -this.popOffsetY);
        paramCanvas.drawBitmap(this.popTopBitmap, this.mBitmapMatrix, this.paint);
        this.mBitmapMatrix.reset();
        paramCanvas.drawBitmap(this.popMiddleBitmap, this.mBitmapMatrix, this.paint);
        this.mBitmapMatrix.reset();
        this.mBitmapMatrix.postTranslate(-this.popOffsetX, this.popOffsetY);
        paramCanvas.drawBitmap(this.popBottomBitmap, this.mBitmapMatrix, this.paint);
        this.mBitmapMatrix.reset();
        // Closing takes effect only after opening has finished, since opening is checked first.
        if (this.popOpening)
        {
          this.popOffsetY += this.popStepY;
          this.popOffsetX += this.popStepX;
        }
        else if (this.popClosing)
        {
          this.popOffsetY -= this.popStepY;
          this.popOffsetX -= this.popStepX;
        }
        // At density 3 the parts open 7.5 px per frame to 60 px, which takes 8 frames.
        if (this.popOffsetY >= this.popMaxOffsetY)
        {
          this.popOpening = false;
          this.popAnimating = false;
          this.popOffsetY = this.popMaxOffsetY;
          this.popOffsetX = this.popMaxOffsetX;
        }
        else if (this.popOffsetY < 0.0F)
        {
          this.popOffsetY = 0.0F;
          this.popOffsetX = 0.0F;
          this.popClosed = true;
        }
        // Undoes the lift applied before the parts, so the front part is drawn at the base
        // position.
        paramCanvas.translate(0.0F, this.popLift);
      }
      paramCanvas.drawBitmap(this.popFrontBitmap, this.mBitmapMatrix, this.paint);
      paramCanvas.restoreToCount(save4);
      this.popDelay -= 1.0F;
      if (this.popDelay < 0.0F) {
        this.popDelay = 0.0F;
      }
    }
    if (!this.bouncing)
    {
      // Slides from iconY/4 to iconY/3 at iconY/192 per frame, which is 16 frames, as alpha
      // reaches 255.
      this.state3TextY += this.state3IconY / 192.0F;
      this.state3TextAlpha += 16;
      if (this.state3TextY > this.state3IconY / 3.0F)
      {
        this.state3TextY = (this.state3IconY / 3.0F);
        this.state3TextAlpha = 255;
      }
      if (this.state3TextAlpha > 255)
      {
        this.state3TextY = (this.state3IconY / 3.0F);
        this.state3TextAlpha = 255;
      }
      drawBitmapWithAlpha(paramCanvas, this.state3TextX, this.state3TextY, this.state3TextBitmap, this.state3TextAlpha);
    }
    drawBottomCloud(paramCanvas, this.slowBottomSpeed);
    drawIndicator(paramCanvas);
  }
  
  /**
   * Transition between pages 2 and 4. It turns the planet 6 degrees per frame and draws the box
   * and icon 10 px off their page 2 spots.
   */
  public void drawState4(Canvas paramCanvas)
  {
    this.canReceiveEvent = false;
    int save = paramCanvas.save();
    paramCanvas.drawColor(-4070676);
    paramCanvas.restoreToCount(save);
    int save1 = paramCanvas.save();
    paramCanvas.translate(0.0F, this.baseOffset);
    this.mMatrix.reset();
    if (this.rollingBack)
    {
      this.degree += this.rotateStepState4;
      // Arriving back at -180 re-arms the page 2 bounce and pop, just as drawState2 does on
      // forward arrival.
      if (this.degree > -180.0F)
      {
        this.degree = -180.0F;
        this.currentState = 2;
        this.rollingBack = false;
        this.bouncing = true;
        this.bouncingUp = true;
        this.popAnimating = true;
        this.bounceOffset = 0;
        this.popOffsetY = 0.0F;
        this.popOffsetX = 0.0F;
        this.popOpening = true;
        this.popClosed = false;
        this.popClosing = false;
      }
    }
    else if (this.degree > -240.0F)
    {
      this.degree -= this.rotateStepState4;
    }
    else
    {
      this.degree = -240.0F;
      this.currentState += 1;
    }
    this.mMatrix.setRotate(this.degree, this.planetCenterX, this.planetCenterY);
    this.mMatrix.postTranslate(-(this.planetDrawWidth - this.screenWidth) / 2, 0.0F);
    paramCanvas.drawBitmap(this.planetBitmap, this.mMatrix, this.paint);
    paramCanvas.restoreToCount(save1);
    int save2 = paramCanvas.save();
    paramCanvas.translate(this.state4BoxX, this.state4BoxY);
    this.boxMatrix.reset();
    paramCanvas.drawBitmap(this.boxBitmap, this.boxMatrix, this.paint);
    paramCanvas.restoreToCount(save2);
    drawTopCloud(paramCanvas, this.fastCloudSpeed);
    int save3 = paramCanvas.save();
    paramCanvas.translate(this.state4IconX, this.state4IconY);
    this.mBitmapMatrix.reset();
    paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
    paramCanvas.restoreToCount(save3);
    drawBottomCloud(paramCanvas, this.fastBottomSpeed);
    drawIndicator(paramCanvas);
  }
  
  /**
   * Page 4. The intro plays in order: scale-up, reveal with sparkles, two ripples, and two small
   * icons flying out; then the page settles and drags are accepted. A drag hides all but the
   * planet, clouds and icon.
   */
  public void drawState5(Canvas paramCanvas)
  {
    if (this.state5Intro) {
      this.canReceiveEvent = false;
    } else {
      this.canReceiveEvent = true;
    }
    int save = paramCanvas.save();
    paramCanvas.drawColor(-4070676);
    paramCanvas.restoreToCount(save);
    // Ripples are drawn before the planet, so the planet and every later bitmap cover them.
    if ((this.state5Intro) && (this.revealDone) && (!this.rippleDone))
    {
      // two expanding circles behind the icon
      float centerX = this.rippleCenterX;
      float centerY = this.rippleCenterY;
      if (!this.firstRippleStopped)
      {
        int save1 = paramCanvas.save();
        // Colour blends with radius / max, so each circle pales as it grows.
        this.paint.setColor(blendRippleColor((float)this.firstRippleRadius / this.rippleMaxRadius));
        paramCanvas.drawCircle(centerX, centerY, this.firstRippleRadius, this.paint);
        paramCanvas.restoreToCount(save1);
        // Stored as an int, so each step truncates. At density 3 the 20.78 step adds 20 px per
        // frame, and the first circle passes half of 450 on frame 12.
        this.firstRippleRadius = ((int)(this.firstRippleRadius + this.rippleStep));
      }
      // The second circle starts once the first is at half the maximum radius.
      if (this.firstRippleRadius >= this.rippleMaxRadius * 1 / 2)
      {
        if (this.firstRippleRadius > this.rippleMaxRadius) {
          this.firstRippleRadius = this.rippleMaxRadius;
        }
        int save1 = paramCanvas.save();
        this.paint.setColor(blendRippleColor((float)this.secondRippleRadius / this.rippleMaxRadius));
        paramCanvas.drawCircle(centerX, centerY, this.secondRippleRadius, this.paint);
        paramCanvas.restoreToCount(save1);
        this.secondRippleRadius = ((int)(this.secondRippleRadius + this.rippleStep));
        if (this.secondRippleRadius >= this.rippleMaxRadius * 1 / 2)
        {
          this.firstRippleStopped = true;
          if (this.secondRippleRadius > this.rippleMaxRadius) {
            this.secondRippleRadius = this.rippleMaxRadius;
          }
          // One addition reaches the limit, so the ripple ends, and all ripple values reset, the
          // same frame the second circle reaches half.
          this.rippleProgress += this.rippleMaxRadius;
          if (this.rippleProgress >= this.rippleMaxRadius)
          {
            this.rippleDone = true;
            this.firstRippleStopped = false;
            this.firstRippleRadius = 0;
            this.secondRippleRadius = 0;
            this.rippleProgress = 0;
          }
        }
      }
    }
    int save1 = paramCanvas.save();
    paramCanvas.translate(0.0F, this.baseOffset);
    this.mMatrix.reset();
    if (this.isMoving)
    {
      this.mMatrix.setRotate(this.degree, this.planetCenterX, this.planetCenterY);
    }
    else
    {
      // When not dragging, the angle snaps back to the resting -240.
      this.degree = -240.0F;
      this.mMatrix.setRotate(this.degree, this.planetCenterX, this.planetCenterY);
    }
    this.mMatrix.postTranslate(-(this.planetDrawWidth - this.screenWidth) / 2, 0.0F);
    paramCanvas.drawBitmap(this.planetBitmap, this.mMatrix, this.paint);
    paramCanvas.restoreToCount(save1);
    // The intro layers appear only at rest at -240 or beyond, and never during a drag.
    if ((!(this.degree > -240.0F)) && (!this.isMoving))
    {
      int save2 = paramCanvas.save();
      paramCanvas.translate(this.scaleBitmapX, this.scaleBitmapY);
      this.scaleMatrix.reset();
      if ((this.state5Intro) && (!this.scaleDone))
      {
        // Exactly density 3 grows by 0.2, reaching 1.0 in about 5 frames; other densities take
        // about 9.
        if (this.density == 3.0F) {
          this.scaleValue += 0.2F;
        } else {
          this.scaleValue += 0.1F;
        }
        if (this.scaleValue >= 1.0F)
        {
          this.scaleValue = 1.0F;
          this.scaleDone = true;
        }
        this.scaleMatrix.setScale(this.scaleValue, this.scaleValue, this.scaleBitmap.getWidth() / 2, this.scaleBitmap.getHeight() / 2);
      }
      paramCanvas.drawBitmap(this.scaleBitmap, this.scaleMatrix, this.paint);
      paramCanvas.restoreToCount(save2);
    }
    if (!this.isMoving)
    {
      int save2 = paramCanvas.save();
      paramCanvas.translate(this.state5BoxX, this.state5BoxY);
      this.boxMatrix.reset();
      paramCanvas.drawBitmap(this.boxBitmap, this.boxMatrix, this.paint);
      paramCanvas.restoreToCount(save2);
    }
    if ((!(this.degree > -240.0F)) && (!this.isMoving))
    {
      int save2 = paramCanvas.save();
      paramCanvas.translate(this.leftX, this.leftY);
      this.leftMatrix.reset();
      // During the intro, left, right and centre appear only after the scale-up. Afterwards they
      // are drawn every frame.
      if (this.state5Intro)
      {
        if (this.scaleDone)
        {
          if (!this.revealDone)
          {
            // Grows 10 dp per frame; the shift by height - revealHeight makes the bitmap rise into
            // place.
            this.revealHeight = ((int)(this.revealHeight + this.revealStep));
            if (this.revealHeight > this.leftBitmap.getHeight())
            {
              this.revealHeight = this.leftBitmap.getHeight();
              this.revealDone = true;
            }
            this.leftMatrix.setTranslate(0.0F, this.leftBitmap.getHeight() - this.revealHeight);
          }
          paramCanvas.drawBitmap(this.leftBitmap, this.leftMatrix, this.paint);
        }
      }
      else
      {
        paramCanvas.drawBitmap(this.leftBitmap, this.leftMatrix, this.paint);
      }
      paramCanvas.restoreToCount(save2);
      int save3 = paramCanvas.save();
      paramCanvas.translate(this.rightX, this.rightY);
      this.rightMatrix.reset();
      if (this.state5Intro)
      {
        if (this.scaleDone)
        {
          if (!this.revealDone) {
            this.rightMatrix.setTranslate(0.0F, this.rightBitmap.getHeight() - this.revealHeight);
          } else {
            // After the reveal the shared height goes back to 0, so a replay after roll back
            // starts hidden.
            this.revealHeight = 0;
          }
          paramCanvas.drawBitmap(this.rightBitmap, this.rightMatrix, this.paint);
        }
      }
      else
      {
        paramCanvas.drawBitmap(this.rightBitmap, this.rightMatrix, this.paint);
      }
      paramCanvas.restoreToCount(save3);
      int save4 = paramCanvas.save();
      paramCanvas.translate(this.scaleBitmapX, this.scaleBitmapY);
      this.centerMatrix.reset();
      if (this.state5Intro)
      {
        if (this.scaleDone) {
          paramCanvas.drawBitmap(this.centerBitmap, this.centerMatrix, this.paint);
        }
      }
      else
      {
        paramCanvas.drawBitmap(this.centerBitmap, this.centerMatrix, this.paint);
      }
      paramCanvas.restoreToCount(save4);
      // Sparkles run for 20 frames, starting with the scale-up done, alongside the reveal.
      if ((this.state5Intro) && (this.scaleDone) && (this.sparkleFrame < 20))
      {
        int save5 = paramCanvas.save();
        paramCanvas.translate(this.sparkleX, this.sparkleY);
        drawSparkles(paramCanvas);
        this.sparkleFrame += 1;
        paramCanvas.restoreToCount(save5);
      }
      if ((this.state5Intro) && (this.rippleDone) && (!this.flyDone))
      {
        // two small icons fly from the start point to the left and right targets
        paramCanvas.save();
        paramCanvas.translate(this.leftFlyX, this.leftFlyY);
        this.mBitmapMatrix.reset();
        this.mBitmapMatrix.postScale(this.smallScale, this.smallScale);
        // The small icons tilt 15 degrees about opposite corners, the left one about its
        // bottom-right and the right one about its bottom-left.
        this.mBitmapMatrix.postRotate(15.0F, this.iconBitmap.getWidth() * this.smallScale, this.iconBitmap.getHeight() * this.smallScale);
        paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
        this.leftFlyX += this.leftStepX;
        this.leftFlyY += this.leftStepY;
        // Stops the left icon once its x reaches leftTargetX or goes past it in the decreasing
        // direction.
        if (this.leftFlyX <= this.leftTargetX)
        {
          this.leftFlyX = this.leftTargetX;
          this.leftFlyY = this.leftTargetY;
        }
        paramCanvas.restore();
        paramCanvas.save();
        paramCanvas.translate(this.rightFlyX, this.rightFlyY);
        this.mBitmapMatrix.reset();
        this.mBitmapMatrix.postScale(this.smallScale, this.smallScale);
        this.mBitmapMatrix.postRotate(-15.0F, 0.0F, this.iconBitmap.getHeight() * this.smallScale);
        paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
        this.rightFlyX += this.rightStepX;
        this.rightFlyY += this.rightStepY;
        // The fly ends when the right icon's y reaches its target. Both icons snap into place and
        // the intro ends, so events are accepted from the next frame.
        if (this.rightFlyY >= this.rightTargetY)
        {
          this.rightFlyX = this.rightTargetX;
          this.rightFlyY = this.rightTargetY;
          this.leftFlyX = this.leftTargetX;
          this.leftFlyY = this.leftTargetY;
          this.flyDone = true;
          this.state5Intro = false;
        }
        paramCanvas.restore();
      }
      else if (!this.state5Intro)
      {
        paramCanvas.save();
        paramCanvas.translate(this.leftFlyX, this.leftFlyY);
        this.mBitmapMatrix.reset();
        this.mBitmapMatrix.postScale(this.smallScale, this.smallScale);
        this.mBitmapMatrix.postRotate(15.0F, this.iconBitmap.getWidth() * this.smallScale, this.iconBitmap.getHeight() * this.smallScale);
        paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
        paramCanvas.restore();
        paramCanvas.save();
        paramCanvas.translate(this.rightFlyX, this.rightFlyY);
        this.mBitmapMatrix.reset();
        this.mBitmapMatrix.postScale(this.smallScale, this.smallScale);
        this.mBitmapMatrix.postRotate(-15.0F, 0.0F, this.iconBitmap.getHeight() * this.smallScale);
        paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
        paramCanvas.restore();
      }
    }
    drawTopCloud(paramCanvas, this.slowCloudSpeed);
    int save2 = paramCanvas.save();
    paramCanvas.translate(this.state5IconX, this.state5IconY);
    this.mBitmapMatrix.reset();
    paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
    paramCanvas.restoreToCount(save2);
    // The caption starts fading in once the ripple is done, the same 16-frame slide as on page 2.
    if (this.rippleDone)
    {
      this.state5TextY += this.state5IconY / 192.0F;
      this.state5TextAlpha += 16;
      if (this.state5TextY > this.state5IconY / 3.0F)
      {
        this.state5TextY = (this.state5IconY / 3.0F);
        this.state5TextAlpha = 255;
      }
      if (this.state5TextAlpha > 255)
      {
        this.state5TextY = (this.state5IconY / 3.0F);
        this.state5TextAlpha = 255;
      }
      drawBitmapWithAlpha(paramCanvas, this.state5TextX, this.state5TextY, this.state5TextBitmap, this.state5TextAlpha);
    }
    drawBottomCloud(paramCanvas, this.slowBottomSpeed);
    drawIndicator(paramCanvas);
  }
  
  /**
   * Final rotation from -240 to -297, while the icon grows in place; the scene moves to state 6
   * when the angle passes -297.
   */
  public void drawState6(Canvas paramCanvas)
  {
    this.canReceiveEvent = false;
    int save = paramCanvas.save();
    paramCanvas.drawColor(-4070676);
    paramCanvas.restoreToCount(save);
    int save1 = paramCanvas.save();
    paramCanvas.translate(0.0F, this.baseOffset);
    this.mMatrix.reset();
    this.degree -= this.rotateStepState6;
    // With the step of 2 below density 3, 57 degrees take 29 frames; at density 3, 12 degrees per
    // frame take 5.
    if (this.degree <= -297.0F)
    {
      this.degree = -297.0F;
      this.currentState += 1;
    }
    this.mMatrix.setRotate(this.degree, this.planetCenterX, this.planetCenterY);
    this.mMatrix.postTranslate(-(this.planetDrawWidth - this.screenWidth) / 2, 0.0F);
    paramCanvas.drawBitmap(this.planetBitmap, this.mMatrix, this.paint);
    paramCanvas.restoreToCount(save1);
    drawTopCloud(paramCanvas, this.fastCloudSpeed);
    int save2 = paramCanvas.save();
    paramCanvas.translate(this.growIconX, this.growIconY);
    this.mBitmapMatrix.reset();
    this.mBitmapMatrix.postScale(this.growScale, this.growScale);
    paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
    // Grows 0.02 per frame from 1.0 and stops at 1.6. This runs apart from the rotation, which may
    // end first.
    this.growScale = ((float)(this.growScale + 0.02D));
    if (this.growScale >= 1.6F) {
      this.growScale = 1.6F;
    }
    paramCanvas.restoreToCount(save2);
    drawBottomCloud(paramCanvas, this.fastBottomSpeed);
    drawIndicator(paramCanvas);
  }
  
  /**
   * Final scene. The grown icon moves to its final spot, a flash sweeps in, and then the icon is
   * replaced by a back and front layer with bitmaps cycling between them. The caption fades in,
   * and the listener is told once.
   */
  public void drawState7(Canvas paramCanvas)
  {
    this.canReceiveEvent = false;
    int save = paramCanvas.save();
    paramCanvas.drawColor(-4070676);
    paramCanvas.restoreToCount(save);
    drawTopCloud(paramCanvas, this.slowCloudSpeed);
    int save1 = paramCanvas.save();
    paramCanvas.translate(0.0F, this.baseOffset);
    this.degree = -297.0F;
    this.mMatrix.reset();
    this.mMatrix.setRotate(this.degree, this.planetCenterX, this.planetCenterY);
    this.mMatrix.postTranslate(-(this.planetDrawWidth - this.screenWidth) / 2, 0.0F);
    paramCanvas.drawBitmap(this.planetBitmap, this.mMatrix, this.paint);
    paramCanvas.restoreToCount(save1);
    int save2 = paramCanvas.save();
    // Anchors the flash at the right edge of the 1.6-scaled icon at its final spot, aligned to the
    // icon's bottom.
    paramCanvas.translate(this.screenWidth / 2 + this.iconBitmap.getWidth() * 1.6F / 2.0F, (this.baseOffsetDp + 50) * this.density + this.iconBitmap.getHeight() * 1.6F - this.flashBitmap.getHeight());
    this.mFlashMatrix.reset();
    if ((this.iconArrived) && (!this.flashDone))
    {
      this.mFlashMatrix.setTranslate(this.flashOffsetX, 0.0F);
      paramCanvas.drawBitmap(this.flashBitmap, this.mFlashMatrix, this.paint);
      // Moves 6 × density² px per frame: 54 px at density 3.
      this.flashOffsetX = ((int)(this.flashOffsetX + 6.0F * this.density * this.density));
      if (this.flashOffsetX >= 0)
      {
        this.flashOffsetX = 0;
        this.flashDone = true;
      }
    }
    else if (this.iconArrived)
    {
      paramCanvas.drawBitmap(this.flashBitmap, this.mFlashMatrix, this.paint);
    }
    paramCanvas.restoreToCount(save2);
    float iconY = this.finalIconY;
    float iconX = this.finalIconX;
    // If the final spot is not below the grow spot, the icon counts as arrived at once.
    if (this.finalIconY <= this.growIconY)
    {
      this.iconArrived = true;
    }
    else
    {
      // move the grown icon towards its final place in quarter steps
      this.flyOffsetY += (this.finalIconY - this.growIconY) / 4.0F;
      this.flyOffsetX += (this.finalIconX - this.growIconX) / 4.0F;
      float startY = this.growIconY;
      iconY = this.flyOffsetY + startY;
      iconX = this.growIconX + this.flyOffsetX;
      // The move stops as soon as either coordinate is at or past its final value (>=), and then
      // both snap to it.
      if ((iconY >= this.finalIconY) || (iconX >= this.finalIconX))
      {
        iconY = this.finalIconY;
        iconX = this.finalIconX;
        this.iconArrived = true;
      }
    }
    int save3 = paramCanvas.save();
    paramCanvas.translate(iconX, iconY);
    this.mBitmapMatrix.reset();
    this.mBitmapMatrix.setScale(1.6F, 1.6F);
    if (this.flashDone) {
      paramCanvas.drawBitmap(this.state7BackBitmap, this.mBitmapMatrix, this.paint);
    } else {
      paramCanvas.drawBitmap(this.iconBitmap, this.mBitmapMatrix, this.paint);
    }
    paramCanvas.restoreToCount(save3);
    if (this.flashDone)
    {
      // Stays in place showing the previous bitmap, (cycleIndex + 2) % 3, while the current one,
      // cycleIndex % 3, slides in over it.
      Bitmap bitmap = this.cycleBitmaps[((this.cycleIndex + 2) % 3)];
      int save4 = paramCanvas.save();
      paramCanvas.translate(15.0F * this.density + iconX, iconY);
      this.mAddOnMatrix.reset();
      this.mAddOnMatrix.postScale(1.6F, 1.6F);
      paramCanvas.drawBitmap(bitmap, this.mAddOnMatrix, this.paint);
      paramCanvas.restoreToCount(save4);
      Bitmap nextBitmap = this.cycleBitmaps[((this.cycleIndex + 3) % 3)];
      int save5 = paramCanvas.save();
      paramCanvas.translate(31.0F + iconX, iconY);
      this.mAddOnMatrix.reset();
      // Index 2 slides in from the right with the skew reversed; the others come from the left.
      if (this.cycleIndex % 3 == 2) {
        this.mAddOnMatrix.postSkew(-this.skew, -this.skew);
      } else {
        this.mAddOnMatrix.postSkew(this.skew, this.skew);
      }
      this.mAddOnMatrix.postScale(1.6F, 1.6F);
      this.mAddOnMatrix.postTranslate(this.cycleOffsetX, this.cycleOffsetY);
      paramCanvas.drawBitmap(nextBitmap, this.mAddOnMatrix, this.paint);
      this.skew = ((float)(this.skew - 0.01D));
      if (this.cycleIndex % 3 == 2) {
        this.cycleOffsetX += -this.cycleStep;
      } else {
        this.cycleOffsetX += this.cycleStep;
      }
      this.cycleOffsetY += this.cycleStep;
      // When the slide reaches its place, the next index is chosen and its start side set. Example
      // sequence: index 1 shows 0 under 1, then 2 shows 1 under 2 from the right, then 0 shows 2
      // under 0.
      if (this.cycleOffsetY >= 0.0F)
      {
        this.skew = 0.2F;
        this.cycleIndex += 1;
        if (this.cycleIndex % 3 == 2) {
          this.cycleOffsetX = this.cycleStartOffset;
        } else {
          this.cycleOffsetX = (-this.cycleStartOffset);
        }
        this.cycleOffsetY = (-this.cycleStartOffset);
      }
      this.cycleIndex %= 3;
      paramCanvas.restoreToCount(save5);
    }
    // The front layer is drawn last among the icon layers, so the cycling bitmaps appear between
    // back and front.
    if (this.flashDone)
    {
      int save4 = paramCanvas.save();
      paramCanvas.translate(iconX, iconY);
      this.mBitmapMatrix.reset();
      this.mBitmapMatrix.setScale(1.6F, 1.6F);
      paramCanvas.drawBitmap(this.state7FrontBitmap, this.mBitmapMatrix, this.paint);
      paramCanvas.restoreToCount(save4);
    }
    // Same 16-frame fade as the other captions, from finalIconY/4 to finalIconY/3.
    if (this.flashDone)
    {
      this.state7TextY += this.finalIconY / 192.0F;
      this.state7TextAlpha += 16;
      if (this.state7TextY > this.finalIconY / 3.0F)
      {
        this.state7TextY = (this.finalIconY / 3.0F);
        this.state7TextAlpha = 255;
      }
      if (this.state7TextAlpha > 255)
      {
        this.state7TextY = (this.finalIconY / 3.0F);
        this.state7TextAlpha = 255;
      }
      drawBitmapWithAlpha(paramCanvas, this.state7TextX, this.state7TextY, this.state7TextBitmap, this.state7TextAlpha);
    }
    drawBottomCloud(paramCanvas, this.slowBottomSpeed);
    drawIndicator(paramCanvas);
    // The flag is set only when a listener exists, so a listener set later is still told once.
    if ((!this.state7Notified) && (this.state7DrawingListener != null))
    {
      this.state7DrawingListener.onState7Drawing();
      this.state7Notified = true;
    }
  }
  
  /**
   * Clamps t to 0..1 and blends each channel linearly from (62, 81, 97) to (193, 226, 236). At t =
   * 0.5 this gives (127, 153, 166) after truncation.
   */
  public int blendSkyColor(float paramFloat)
  {
    if (paramFloat < 0.0F) {
      paramFloat = 0.0F;
    } else if (paramFloat > 1.0F) {
      paramFloat = 1.0F;
    }
    return Color.argb(255, (int)(193.0F * paramFloat + (1.0F - paramFloat) * 62.0F), (int)(226.0F * paramFloat + (1.0F - paramFloat) * 81.0F), (int)((1.0F - paramFloat) * 97.0F + 236.0F * paramFloat));
  }
  
  /**
   * Same clamped linear blend, from (92, 200, 239) at t = 0 to (160, 237, 247) at t = 1.
   */
  public int blendRippleColor(float paramFloat)
  {
    if (paramFloat < 0.0F) {
      paramFloat = 0.0F;
    } else if (paramFloat > 1.0F) {
      paramFloat = 1.0F;
    }
    return Color.argb(255, (int)(160.0F * paramFloat + (1.0F - paramFloat) * 92.0F), (int)(237.0F * paramFloat + (1.0F - paramFloat) * 200.0F), (int)((1.0F - paramFloat) * 239.0F + 247.0F * paramFloat));
  }
  
  /**
   * Draws with the transform built on the previous call, then builds the next one. The angle falls
   * by speed each call and wraps from below -38 to +38: about 1270 frames per sweep at 0.06, or
   * 127 at 0.6.
   */
  public void drawTopCloud(Canvas paramCanvas, float paramFloat)
  {
    paramCanvas.save();
    paramCanvas.drawBitmap(this.topCloudBitmap, this.logoMatrix, this.paint);
    this.logoMatrix.reset();
    this.logoMatrix.postTranslate(this.topCloudX, this.topCloudY);
    this.logoMatrix.postRotate(this.topCloudAngle, this.screenWidth / 2, this.planetCenterY);
    this.topCloudAngle -= paramFloat;
    if (this.topCloudAngle < -this.maxCloudAngle) {
      this.topCloudAngle = this.maxCloudAngle;
    }
    paramCanvas.restore();
  }
  
  /**
   * Draws the bottom cloud twice, 38 degrees apart, around a pivot lowered by the gap between the
   * two clouds' y positions, then moves both angles. Each wraps on its own from below -38 to +38.
   */
  public void drawBottomCloud(Canvas paramCanvas, float paramFloat)
  {
    paramCanvas.save();
    this.bottomMatrix.reset();
    this.bottomMatrix.postTranslate(this.bottomCloudX, this.bottomCloudY);
    this.bottomMatrix.postRotate(this.bottomAngleFront, this.screenWidth / 2, this.planetCenterY + this.bottomCloudY - this.topCloudY);
    paramCanvas.drawBitmap(this.bottomCloudBitmap, this.bottomMatrix, this.paint);
    this.bottomMatrix.reset();
    this.bottomMatrix.postTranslate(this.bottomCloudX, this.bottomCloudY);
    this.bottomMatrix.postRotate(this.bottomAngleBack, this.screenWidth / 2, this.planetCenterY + this.bottomCloudY - this.topCloudY);
    paramCanvas.drawBitmap(this.bottomCloudBitmap, this.bottomMatrix, this.paint);
    this.bottomAngleFront -= paramFloat;
    this.bottomAngleBack -= paramFloat;
    if (this.bottomAngleFront < -this.maxCloudAngle) {
      this.bottomAngleFront = this.maxCloudAngle;
    }
    if (this.bottomAngleBack < -this.maxCloudAngle) {
      this.bottomAngleBack = this.maxCloudAngle;
    }
    paramCanvas.restore();
  }
  
  /**
   * Six sparkles at 1, 2, 2, 3, 4 and 6 spacings, each drifting by its own per-frame vector times
   * sparkleFrame. The shared scale shrinks by 0.9 each call, so after 20 frames it is 0.3 × 0.9²⁰
   * ≈ 0.036.
   */
  public void drawSparkles(Canvas paramCanvas)
  {
    paramCanvas.save();
    paramCanvas.translate(this.sparkleSpacing * 1.0F, 0.0F);
    this.sparkleMatrix.reset();
    this.sparkleMatrix.setScale(this.sparkleScale, this.sparkleScale);
    this.sparkleMatrix.postTranslate(-this.sparkleFrame * 3, -this.sparkleFrame * 10);
    paramCanvas.drawBitmap(this.sparkleBitmap, this.sparkleMatrix, this.paint);
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.translate(this.sparkleSpacing * 2.0F, 0.0F);
    this.sparkleMatrix.reset();
    this.sparkleMatrix.setScale(this.sparkleScale, this.sparkleScale);
    this.sparkleMatrix.postTranslate(-this.sparkleFrame * 1, -this.sparkleFrame * 5);
    paramCanvas.drawBitmap(this.sparkleBitmap, this.sparkleMatrix, this.paint);
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.translate(this.sparkleSpacing * 2.0F, 0.0F);
    this.sparkleMatrix.reset();
    this.sparkleMatrix.setScale(this.sparkleScale, this.sparkleScale);
    this.sparkleMatrix.postTranslate(this.sparkleFrame * 1, -this.sparkleFrame * 5);
    paramCanvas.drawBitmap(this.sparkleBitmap, this.sparkleMatrix, this.paint);
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.translate(this.sparkleSpacing * 3.0F, 0.0F);
    this.sparkleMatrix.reset();
    this.sparkleMatrix.setScale(this.sparkleScale, this.sparkleScale);
    this.sparkleMatrix.postTranslate(this.sparkleFrame * 1, -this.sparkleFrame * 10);
    paramCanvas.drawBitmap(this.sparkleBitmap, this.sparkleMatrix, this.paint);
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.translate(this.sparkleSpacing * 4.0F, 0.0F);
    this.sparkleMatrix.reset();
    this.sparkleMatrix.setScale(this.sparkleScale, this.sparkleScale);
    this.sparkleMatrix.postTranslate(this.sparkleFrame * 5, -this.sparkleFrame * 5);
    paramCanvas.drawBitmap(this.sparkleBitmap, this.sparkleMatrix, this.paint);
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.translate(this.sparkleSpacing * 6.0F, 0.0F);
    this.sparkleMatrix.reset();
    this.sparkleMatrix.setScale(this.sparkleScale, this.sparkleScale);
    this.sparkleMatrix.postTranslate(this.sparkleFrame * 7, -this.sparkleFrame * 10);
    paramCanvas.drawBitmap(this.sparkleBitmap, this.sparkleMatrix, this.paint);
    paramCanvas.restore();
    this.sparkleScale *= 0.9F;
  }
  
  /**
   * Draws a bitmap at a point with the given alpha. The paint is shared, so alpha is set back to
   * 255 afterwards.
   */
  public void drawBitmapWithAlpha(Canvas paramCanvas, float paramFloat1, float paramFloat2, Bitmap paramBitmap, int paramInt)
  {
    paramCanvas.save();
    paramCanvas.translate(paramFloat1, paramFloat2);
    this.mAlphaMatrix.reset();
    this.paint.setAlpha(paramInt);
    paramCanvas.drawBitmap(paramBitmap, this.mAlphaMatrix, this.paint);
    this.paint.setAlpha(255);
    paramCanvas.restore();
  }
  
  /**
   * Dot 1 lights for states 0 and 1, dot 2 for 2 and 3, dot 3 for 4 and 5, and dot 4 only for 6.
   * Unlit dots use alpha 102, about 40%.
   */
  public void drawIndicator(Canvas paramCanvas)
  {
    // four page dots; the dot of the current page pair is opaque
    paramCanvas.save();
    paramCanvas.translate(this.dotsX, this.dotsY);
    // Colour -1 is opaque white. The paint keeps this colour after the call, and the ripple
    // drawing sets its own colour before use.
    this.paint.setColor(-1);
    if ((this.currentState != 0) && (this.currentState != 1)) {
      this.paint.setAlpha(102);
    } else {
      this.paint.setAlpha(255);
    }
    paramCanvas.drawCircle(this.dotRadius, this.dotRadius, this.dotRadius, this.paint);
    paramCanvas.translate(this.dotRadius * 2.0F + this.dotSpacing, 0.0F);
    if ((this.currentState != 2) && (this.currentState != 3)) {
      this.paint.setAlpha(102);
    } else {
      this.paint.setAlpha(255);
    }
    paramCanvas.drawCircle(this.dotRadius, this.dotRadius, this.dotRadius, this.paint);
    paramCanvas.translate(this.dotRadius * 2.0F + this.dotSpacing, 0.0F);
    if ((this.currentState != 4) && (this.currentState != 5)) {
      this.paint.setAlpha(102);
    } else {
      this.paint.setAlpha(255);
    }
    paramCanvas.drawCircle(this.dotRadius, this.dotRadius, this.dotRadius, this.paint);
    paramCanvas.translate(this.dotRadius * 2.0F + this.dotSpacing, 0.0F);
    if (this.currentState == 6) {
      this.paint.setAlpha(255);
    } else {
      this.paint.setAlpha(102);
    }
    paramCanvas.drawCircle(this.dotRadius, this.dotRadius, this.dotRadius, this.paint);
    paramCanvas.restore();
    this.paint.setAlpha(255);
  }
  
  /**
   * Jumps straight to the final scene with the planet at -297, under the monitor, and wakes the
   * thread. The final animation then plays from the current values of its fields.
   */
  public void showLastState()
  {
    synchronized (this.drawingThread)
    {
      this.degree = -297.0F;
      this.currentState = 6;
      this.drawingThread.notify();
      return;
    }
  }
  
  /**
   * Returning false here and in onScroll and onFling leaves taps as the only gestures the detector
   * reports as handled.
   */
  @Override
  public boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  @Override
  public void onShowPress(MotionEvent paramMotionEvent) {}
  
  /**
   * In the final state taps are not handled and the listener is not called. On every other state
   * each tap reaches the listener and is consumed.
   */
  @Override
  public boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    boolean handled;
    if (this.currentState == 6)
    {
      handled = false;
    }
    else
    {
      if (this.singleTapUpListener != null) {
        this.singleTapUpListener.onSingleTapUp();
      }
      handled = true;
    }
    return handled;
  }
  
  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }
  
  @Override
  public void onLongPress(MotionEvent paramMotionEvent) {}
  
  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }
}
