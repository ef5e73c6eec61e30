/*
 * Plays a four-page animated introduction on a full-screen SurfaceView, then hands off to the
 * login or main screen. doOnCreate reads the display metrics and builds every sprite and its
 * animators up front, mapping positions from a 640×1136 design space to the real screen. The
 * AniEngine then drives all sprites along one shared timeline. Touches are sorted into taps and
 * horizontal swipes. A swipe seeks the timeline to the next or previous entry of pageStops and
 * moves the page indicator. A tap reveals or presses the skip button, or presses the action
 * button. Every exit goes through finish(), which first starts the next activity and clears the
 * static shown flag.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.animation.Alpha;
import com.tencent.mobileqq.activity.animation.Alpha0;
import com.tencent.mobileqq.activity.animation.AniEngine;
import com.tencent.mobileqq.activity.animation.CheckableImageSprite;
import com.tencent.mobileqq.activity.animation.CircleSprite;
import com.tencent.mobileqq.activity.animation.ImageSprite;
import com.tencent.mobileqq.activity.animation.LabedImageSprite;
import com.tencent.mobileqq.activity.animation.Scale;
import com.tencent.mobileqq.activity.animation.Sprite;
import com.tencent.mobileqq.activity.animation.Suppress;
import com.tencent.mobileqq.activity.animation.TextButton;
import com.tencent.mobileqq.activity.animation.TextSprite;
import com.tencent.mobileqq.activity.animation.Translate;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinnableBitmapDrawable;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppActivity;

import unnamed.TimedFinishAnimation;

public class UserguideActivity extends AppActivity implements SurfaceHolder.Callback, View.OnTouchListener {

  public static final String TAG = "UserGuide";
  private AniEngine engine = null;
  private int bitmapHeight = 0;
  private int bitmapWidth = 0;
  private CheckableImageSprite[] indicators = null;
  /**
   * Timeline positions of the four pages; index i is page i. The length must match the four
   * indicator sprites, because switchIndicator indexes indicators with the same page numbers. The
   * page 3 stop (283) is also the tick at which every icon starts its second movement phase.
   */
  private int[] pageStops = {26, 221, 283, 399};
  /**
   * Index into both pageStops and indicators. It starts at 0, matching the indicator checked in
   * initIndicators, and only toNextScreen and toPreScreen change it, each within
   * 0..pageStops.length-1.
   */
  private int currentPage = 0;
  /**
   * Created hidden (alpha 0). On a non-final page, the first tap makes it fully visible; a later
   * tap inside its bounds finishes the activity.
   */
  private TextButton skipButton = null;
  /**
   * Fades in near the end of the timeline. handleClick treats it as pressable only once its alpha
   * is above 200.
   */
  private TextButton actionButton = null;
  private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
  private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
  /**
   * scaleWidth and scaleHeight use the literals 640 and 1136 instead of these constants, so
   * changing the design size means changing both places.
   */
  private static final float DESIGN_WIDTH = 640.0F;
  private static final float DESIGN_HEIGHT = 1136.0F;
  private final int endFrame = 242;
  /**
   * Makes surfaceCreated call engine.start() only once. Later surface creations, after doOnResume
   * builds a new view, only resume the engine.
   */
  private boolean engineStarted = false;
  private float density;
  /**
   * X of the last ACTION_DOWN. The ACTION_UP handling subtracts the up X from it: the size of the
   * difference separates a tap from a swipe, and its sign gives the swipe direction.
   */
  private float downX;
  /**
   * The common end point and size for every icon and circle. The subtitles are also placed there.
   * initFirstScreen sets these before any sprite that uses them is built.
   */
  private int finalSize;
  private int finalX;
  private int finalY;
  private int screenWidth;
  private int screenHeight;
  /**
   * Starts as the notebook's vertical centre. initFirstScreen then raises it by 40 px, so the dots
   * and icons are laid out relative to the shifted value, not the notebook's own position.
   */
  private int baseY;
  private int centerX;
  /**
   * A release within this many pixels horizontally of the press counts as a tap instead of a
   * swipe.
   */
  private float touchSlop;
  private SurfaceHolder surfaceHolder = null;
  private Paint paint = null;
  /**
   * Set at the start of doOnCreate. It is used both for the create-time log and for the time
   * finish() adds to launchCostTime.
   */
  private long startTime = 0;
  /**
   * While this is true, checkAndMarkVersion clears sIsUserguideShown right after any version
   * mismatch sets it, so that method then returns false.
   */
  static boolean sAlwaysShow = true;
  /**
   * Set only by checkAndMarkVersion on a version mismatch. doOnDestroy and finish clear it, and
   * isShown reports it.
   */
  static boolean sIsUserguideShown = false;

  /**
   * Both arguments are ignored; the result is just the current static flag.
   */
  public static boolean isShown(Context context, String s) {
    return sIsUserguideShown;
  }

  /**
   * Reads "qq_version" from the default preferences. A missing value (null) or any value other
   * than "2310" counts as a mismatch. On a mismatch the method writes "2310" with a synchronous
   * commit and sets the flag, so a second call finds a match and leaves the flag alone.
   * sAlwaysShow then overrides the flag before it is logged and returned.
   */
  public static boolean checkAndMarkVersion(Context context) {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    String oldVersion = pref.getString("qq_version", null);
    if (!"2310".equals(oldVersion)) {
      SharedPreferences.Editor editor = pref.edit();
      editor.putString("qq_version", "2310");
      editor.commit();
      sIsUserguideShown = true;
    }
    if (sAlwaysShow) {
      sIsUserguideShown = false;
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "sIsUserguidShowed: " + sIsUserguideShown + " old qqversion = " + oldVersion + " new qqversion = 2310isNeed " + sIsUserguideShown);
    }
    return sIsUserguideShown;
  }

  @Override
  protected boolean doOnCreate(Bundle paramBundle) {
    // startTime is recorded before super.doOnCreate, so the logged create time and launchCostTime
    // include the superclass's work.
    startTime = System.currentTimeMillis();
    super.doOnCreate(paramBundle);
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    this.density = localDisplayMetrics.density;
    this.touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    // Order matters here. initEngine must run first, because initFirstScreen adds every sprite to
    // engine and relies on the screen size, density and touch slop read above.
    initEngine();
    initFirstScreen();
    if (QLog.isDevelopLevel()) QLog.d("UserGuide", 4, "onCreateTime = " + (System.currentTimeMillis() - startTime));
    return true;
  }

  @Override
  protected void doOnPause() {
    // Pairs with the resume in doOnResume and surfaceCreated, so the timeline freezes while the
    // activity is in the background.
    super.doOnPause();
    if (this.engine != null) {
      this.engine.pause();
    }
  }

  @Override
  protected void doOnResume() {
    super.doOnResume();
    // A new SurfaceView is built on every resume and set as the content, so the holder changes
    // each time. The engine gets the new holder here, and surfaceCreated starts or resumes drawing
    // once that surface exists.
    SurfaceView localSurfaceView = new SurfaceView(this);
    setContentView(localSurfaceView);
    this.surfaceHolder = localSurfaceView.getHolder();
    this.surfaceHolder.addCallback(this);
    localSurfaceView.setOnTouchListener(this);
    if (this.engine != null) {
      this.engine.resume();
      this.engine.surfaceHolder = this.surfaceHolder;
    }
  }

  @Override
  protected void doOnDestroy() {
    super.doOnDestroy();
    // Clears the shown flag, stops the engine, and then asks for a garbage collection after the
    // sprites' bitmaps are no longer driven.
    sIsUserguideShown = false;
    if (this.engine != null) {
      this.engine.stop();
    }
    System.gc();
  }

  @Override
  public void finish() {
    // Taps, the last-page swipe and the skip button all exit through here. The next activity is
    // started before super.finish closes this one, and launchCostTime gets the milliseconds since
    // doOnCreate.
    openMainOrLogin();
    sIsUserguideShown = false;
    super.finish();
    BaseApplicationImpl.launchCostTime += System.currentTimeMillis() - startTime;
  }

  /**
   * Chooses LoginActivity when there is no app runtime or the user is not logged in. Otherwise it
   * chooses SplashActivity with extras tab_index 2 and from 1. Every branch assigns intent, so it
   * is never null when the flags are added.
   */
  public void openMainOrLogin() {
    Intent intent = null;
    if (getAppRuntime() != null) {
      if (!getAppRuntime().isLogin()) {
        intent = new Intent(this, LoginActivity.class);
      } else {
        intent = new Intent(this, SplashActivity.class);
        intent.putExtra("tab_index", 2);
        intent.putExtra("from", 1);
      }
    } else {
      intent = new Intent(this, LoginActivity.class);
    }

    intent.addFlags(67108864);
    startActivity(intent);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent event) {
    // Masking with 0xFF drops the pointer-index bits, so only the primary pointer's down and up
    // events reach the matching cases.
    switch (event.getAction() & 0xFF) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_UP:
        // Example: with touchSlop 24, a press at x=500 and a release at x=510 give |f|=10, which
        // is a tap; a release at x=300 gives f=200, a leftward swipe.
        float f = downX - event.getX();
        if ((f > 0.0F ? f : -f) < this.touchSlop) {
          handleClick(event);
        } else {
          // While the timeline is still moving (not idle), swipes are rejected and false is
          // returned, so a swipe mid-transition cannot seek again.
          if (!engine.getTime().isIdle()) return false;
          handleSlide(event);
        }
    }
    return true;
  }

  private void handleClick(MotionEvent event) {
    if (QLog.isDevelopLevel()) QLog.d("UserGuide", 4, "onClickEvent");
    // The action button wins only if it is more than 200 alpha, has bounds, and contains the
    // point. Otherwise the tap falls through to the page and skip-button logic below.
    if (actionButton.alpha <= 200 || actionButton.bounds == null || !actionButton.bounds
        .contains(event.getX(), event.getY())) {
      if (this.currentPage != this.pageStops.length - 1) {
        // The first tap on a non-final page only reveals the skip button. A TimedFinishAnimation,
        // given this activity and the current time, is queued on the button's task list.
        if (skipButton.alpha == 0) {
          skipButton.alpha = 255;
          skipButton.getTasks().add(new TimedFinishAnimation(this, System.currentTimeMillis()));
          skipButton.dirty = true;
        } else if (skipButton.bounds != null && skipButton.bounds
            .contains(event.getX(), event.getY())) {
          finish();
        }
      } else {
        // On the last page, any tap that misses the action button still finishes.
        finish();
      }
    } else {
      finish();
    }
  }

  private void handleSlide(MotionEvent event) {
    if (QLog.isDevelopLevel()) QLog.d("UserGuide", 4, "onSlipEvent");
    // Positive f means the finger moved left, which pages forward. The threshold uses integer
    // division: 1080 px / 7 = 154 px. A movement beyond touchSlop but under 154 changes no page,
    // yet the timeline is still played.
    float f = downX - event.getX();
    if (f > 0.0F) {
      if (f > this.screenWidth / 7) {
        // A forward swipe on the last page has no page to move to, so it exits instead.
        if (this.currentPage != this.pageStops.length - 1) {
          toNextScreen();
        } else {
          finish();
        }
      }
    } else if (-f > this.screenWidth / 7) {
      toPreScreen();
    }
    // Runs after every accepted swipe, including ones too short to change the page, resuming the
    // timeline from wherever it was sought.
    engine.getTime().play();
  }

  private void toNextScreen() {
    // The guard keeps currentPage in range even if called on the last page. The timeline seeks to
    // the new page's stop with mode 1 (toPreScreen passes 2), and the indicator moves from the old
    // page to the new one.
    if (currentPage < pageStops.length - 1) {
      currentPage += 1;
      if (QLog.isDevelopLevel()) QLog.d("UserGuide", 4, "toNextScreen:" + currentPage);
      engine.getTime().seekTo(pageStops[currentPage], 1);
      switchIndicator(currentPage - 1, currentPage);
    } else if (QLog.isDevelopLevel()) QLog.d("UserGuide", 4, "cannot go to ");
  }

  private void toPreScreen() {
    // Mirrors toNextScreen. On page 0 nothing is sought and only a log line is written.
    if (currentPage > 0) {
      currentPage -= 1;
      if (QLog.isDevelopLevel()) QLog.d("UserGuide", 4, "toPreScreen:" + currentPage);
      engine.getTime().seekTo(pageStops[currentPage], 2);
      switchIndicator(currentPage + 1, currentPage);
    } else if (QLog.isDevelopLevel()) QLog.d("UserGuide", 4, "cannot go to ");
  }

  private void switchIndicator(int lastIndex, int currentIndex) {
    // Both indices must be 0..3. Called with the previous and the new page, it keeps exactly one
    // indicator checked, and sets dirty on both changed sprites.
    CheckableImageSprite lastSprite = indicators[lastIndex];
    lastSprite.setChecked(false);
    lastSprite.dirty = true;
    CheckableImageSprite currentSprite = indicators[currentIndex];
    currentSprite.setChecked(true);
    currentSprite.dirty = true;
  }

  @Override
  public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
    // The first surface starts the engine. Surfaces created after a pause and resume only resume
    // the already running engine.
    if (!this.engineStarted) {
      this.engine.start();
      this.engineStarted = true;
    }
    if (this.engine.isPaused()) {
      this.engine.resume();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
  }

  private void initEngine() {
    // This paint (white, size 30) is handed to the engine as its shared paint. The text sprites
    // pass their own colours and sizes.
    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setTextSize(30F);
    engine = new AniEngine();
    engine.paint = paint;
    // Positions the timeline at pageStops[0] (26) before any sprite exists, so the first page
    // opens there instead of at zero.
    engine.getTime().seekTo(pageStops[currentPage], 1);
    engine.backgroundColor = Color.rgb(240, 240, 240);
  }

  private void initFirstScreen() {
    // Example on a 1080×1920 screen: finalSize = 1080·500/640 = 843, finalX = 536, finalY =
    // 1920·498.7/1136 ≈ 842.
    finalSize = scaleWidth(500F);
    finalX = scaleWidth(318F);
    finalY = scaleHeight(498.7F);
    Bitmap notebookBitmap = loadBitmap(2130840196);
    bitmapWidth = notebookBitmap.getWidth();
    bitmapHeight = notebookBitmap.getHeight();
    centerX = screenWidth / 2;
    // The notebook is centred at scaleHeight(510), e.g. 861 on a 1920-high screen. The following
    // +40 moves baseY to 901 for everything built afterwards.
    baseY = scaleHeight(510.0F);
    Sprite notebookSprite = new ImageSprite(notebookBitmap, centerX, baseY);
    baseY += 40;
    List nbAnimators = new ArrayList(2);
    // The notebook grows to 2.4 times its size while fading from 255 to 0 over 15 ticks from tick
    // 236, ending at 251, after the page 2 stop at 221.
    nbAnimators.add(new Scale(notebookSprite.width, notebookSprite.height, (int) (notebookSprite.width * 2.4F),
        (int) (2.4F * notebookSprite.height), 15L, 236L, accelerateInterpolator));
    nbAnimators.add(new Alpha(255, 0, 15L, 236L, accelerateInterpolator));
    notebookSprite.setAnimators(nbAnimators);
    initDots();
    initScreenSprites();
    engine.addSprite(notebookSprite);
    initIndicators();
    initTexts();
  }

  private void initDots() {
    // Three bursts of three rings, 7 ticks apart (39/46/53, 71/78/85, 102/109/116). All are
    // centred horizontally, 20 px above the shifted baseY.
    int i = baseY - 20;
    addDot(39, i);
    addDot(46, i);
    addDot(53, i);
    addDot(71, i);
    addDot(78, i);
    addDot(85, i);
    addDot(102, i);
    addDot(109, i);
    addDot(116, i);
  }

  private void addDot(int delay, int y) {
    // Each ring starts scaleWidth(480) wide and shrinks to scaleWidth(41.4) over 30 ticks from
    // delay. It fades in for 16 ticks and out for 14, so it is invisible again exactly when the
    // shrink ends at delay+30.
    int color = Color.rgb(171, 203, 222);
    int radius = scaleWidth(480.0F);
    int dotSize = scaleWidth(41.4F);
    Sprite dotSprite = new CircleSprite(screenWidth / 2, y, radius, radius, color, 3);

    List dotAnimators = new ArrayList(3);
    dotAnimators.add(new Alpha(0, 255, 16L, delay, accelerateInterpolator));
    dotAnimators.add(new Alpha(255, 0, 14L, delay + 16, accelerateInterpolator));
    dotAnimators.add(
        new Scale(dotSprite.width, dotSprite.height, dotSize, dotSize, 30L, delay, accelerateInterpolator));
    dotSprite.setAnimators(dotAnimators);
    // Hidden before its delay so the ring does not show at full size from the start.
    dotSprite.alpha = 0;
    engine.addSprite(dotSprite);
  }

  private void initScreenSprites() {
    // The arguments are the ticks at which each icon starts flying in. The three circles take no
    // delay, because they stay invisible until tick 242.
    addFirstIcon(105);
    addSecondIcon(129);
    addThirdIcon(129);
    addCircleFirst();
    addFourthIcon(134);
    addCircleSecond();
    addFifthIcon(159);
    addCircleThird();
    addSixthIcon(164);
    addSeventhIcon(164);
    addEighthIcon(174);
    addNinthIcon(180);
    addTenthIcon(185);
  }

  private void addFirstIcon(int delay) {
    // Each icon grows from iconSize to dockSize while docking. From tick 242 it shares three
    // phases with the others: 40 ticks to a large off-centre pose (ending 282), 47 ticks from 283
    // to near the centre (ending 330), then a short move from 330 to finalX/finalY/finalSize.
    int iconSize = scaleWidth(72.75F);
    int dockSize = scaleWidth(86.8F);
    // Docks up and to the left of the notebook, offset by half the notebook bitmap and half the
    // dock size.
    int startX = centerX - bitmapWidth / 2 - dockSize / 2 + 20;
    int startY = baseY - bitmapHeight / 2 - dockSize / 2 + 20;
    Sprite iconSprite = createIconSprite(-26.5F, -45.5F, iconSize, Color.rgb(117, 189, 240), dockSize, 19, 10, delay, startX, startY);
    // Further phases are appended to the list the sprite got in createIconSprite. They take effect
    // only if the sprite keeps that list rather than a copy.
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(2456.7F);
    int interX1 = scaleWidth(-1132.3F);
    int interY1 = scaleHeight(-800.2F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(531.15F);
    int interX2 = scaleWidth(311.1F);
    int interY2 = scaleHeight(500.2F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, decelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, decelerateInterpolator));

    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 20L, 330, decelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 20L, 330, decelerateInterpolator));

    engine.addSprite(iconSprite);
  }

  private void addSecondIcon(int delay) {
    // Unlike most icons, this one ends in two steps. Scale and position head to an intermediate
    // point over 19 ticks from 330, so the size reaches finalSize at 349. Only the position then
    // moves for 6 more ticks to the shared end point (ending 355).
    int iconSize = scaleWidth(128.15F);
    int dockSize = scaleWidth(152.95F);
    int startX = centerX - 12;
    int startY = baseY - bitmapHeight / 2 - dockSize / 2 - 35;
    Sprite iconSprite = createIconSprite(261.6F, -73.0F, iconSize, Color.rgb(162, 220, 124), dockSize, 19, 10, delay, startX, startY);
    engine.addSprite(iconSprite);
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(1359.75F);
    int interX1 = scaleWidth(-134.8F);
    int interY1 = scaleHeight(87.8F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(519.4F);
    int interX2 = scaleWidth(306.5F);
    int interY2 = scaleHeight(488.0F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    int interX3 = scaleWidth(305.6F);
    int interY3 = scaleHeight(506.7F);
    animators.add(new Translate(interX2, interY2, interX3, interY3, 19L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 19L, 330, accelerateInterpolator));
    animators.add(new Translate(interX3, interY3, this.finalX, this.finalY, 6L, 349, accelerateInterpolator));
  }

  private void addThirdIcon(int delay) {
    // Docks below and to the right of the notebook. Its last phase lasts 24 ticks from 330, so it
    // arrives at tick 354.
    int iconSize = scaleWidth(85.1F);
    int dockSize = scaleWidth(101.55F);
    int startX = centerX + dockSize / 2 + 8;
    int startY = baseY + dockSize / 2 + 32;
    Sprite iconSprite = createIconSprite(740.5F, 1005.6F, iconSize, Color.rgb(189, 125, 222), dockSize, 19, 10, delay, startX, startY);
    engine.addSprite(iconSprite);
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(1630.2F);
    int interX1 = scaleWidth(1347.4F);
    int interY1 = scaleHeight(-560.2F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(484.0F);
    int interX2 = scaleWidth(308.8F);
    int interY2 = scaleHeight(483.9F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 24L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 24L, 330, accelerateInterpolator));
  }

  private void addFourthIcon(int delay) {
    // Docks at the notebook's upper right. The same start formula and size place addCircleFirst at
    // this dock spot.
    int iconSize = scaleWidth(73.25F);
    int dockSize = scaleWidth(87.45F);
    int startX = centerX + bitmapWidth / 2 + dockSize / 2 - 22;
    int startY = baseY - bitmapHeight / 2 - 48;
    Sprite iconSprite = createIconSprite(537.2F, -45.0F, iconSize, Color.rgb(106, 213, 221), dockSize, 19, 10, delay, startX, startY);
    engine.addSprite(iconSprite);
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(1105.0F);
    int interX1 = scaleWidth(1002.2F);
    int interY1 = scaleHeight(-481.1F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(548.05F);
    int interX2 = scaleWidth(329.1F);
    int interY2 = scaleHeight(501.2F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 18L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 18L, 330, accelerateInterpolator));
  }

  private void addCircleFirst() {
    // Built with the fourth icon's dock size and start formula, so it starts exactly where that
    // icon docks. It stays hidden (alpha 0) until the one-tick Alpha0 at 242 shows it. Its
    // first-phase target nearly matches the ninth icon's.
    int size = scaleWidth(87.45F);
    int startX = centerX + bitmapWidth / 2 + size / 2 - 22;
    int startY = baseY - bitmapHeight / 2 - 48;
    Sprite circleSprite = new CircleSprite(startX, startY, size, size, Color.rgb(1, 241, 193), 3);
    engine.addSprite(circleSprite);
    circleSprite.alpha = 0;
    List animators = new ArrayList(3);

    int interX1 = scaleWidth(-1015.6F);
    int interY1 = scaleHeight(1053.7F);
    int interSize1 = scaleWidth(1962.4F);
    animators.add(new Alpha0(0, 255, 1L, 242, accelerateInterpolator));
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(size, size, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(531.4F);
    int interX2 = scaleWidth(305.6F);
    int interY2 = scaleHeight(501.1F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    int interSize3 = scaleWidth(515.85F);
    // A 5-tick scale-only step from 330 comes first. Then position and size finish together over
    // 16 ticks from 335, ending at 351.
    animators.add(new Scale(interSize2, interSize2, interSize3, interSize3, 5L, 330, accelerateInterpolator));
    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 16L, 335, accelerateInterpolator));
    animators.add(new Scale(interSize3, interSize3, this.finalSize, this.finalSize, 16L, 335, accelerateInterpolator));
    circleSprite.setAnimators(animators);
  }

  private void addCircleSecond() {
    // Uses the fifth icon's start formula and dock size, so it starts at that icon's dock spot.
    int size = scaleWidth(131.45F);
    int startX = centerX - bitmapWidth / 2 - 55;
    int startY = baseY + bitmapHeight / 2 - 50;
    Sprite circleSprite = new CircleSprite(startX, startY, size, size, Color.rgb(207, 111, 146), 3);
    engine.addSprite(circleSprite);
    circleSprite.alpha = 0;
    List animators = new ArrayList();
    // The list is attached before it is filled. The adds below count only if the sprite holds this
    // same list.
    circleSprite.setAnimators(animators);

    int interX1 = scaleWidth(651.7F);
    int interY1 = scaleHeight(324.2F);
    int interSize1 = scaleWidth(2114.65F);
    animators.add(new Alpha0(0, 255, 1L, 242, accelerateInterpolator));
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(size, size, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(531.15F);
    int interX2 = scaleWidth(310.7F);
    int interY2 = scaleHeight(500.4F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    int interSize3 = scaleWidth(507.85F);
    int interX3 = scaleWidth(328.0F);
    int interY3 = scaleHeight(510.4F);
    animators.add(new Translate(interX2, interY2, interX3, interY3, 12L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, interSize3, interSize3, 12L, 330, accelerateInterpolator));

    // The final step runs 5 ticks from 342, ending at 347, after the 12-tick step from 330.
    animators.add(new Translate(interX3, interY3, this.finalX, this.finalY, 5L, 342, accelerateInterpolator));
    animators.add(new Scale(interSize3, interSize3, this.finalSize, this.finalSize, 5L, 342, accelerateInterpolator));
  }

  private void addFifthIcon(int delay) {
    // This icon uses 18 fly-in and 11 settle ticks instead of 19 and 10, so its total scale time
    // is still 29 ticks.
    int iconSize = scaleWidth(110.15F);
    int dockSize = scaleWidth(131.45F);
    int startX = centerX - bitmapWidth / 2 - 55;
    int startY = baseY + bitmapHeight / 2 - 50;
    Sprite iconSprite = createIconSprite(98.5F, 1219.4F, iconSize, Color.rgb(121, 164, 194), dockSize, 18, 11, delay, startX, startY);
    engine.addSprite(iconSprite);
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(1789.15F);
    int interX1 = scaleWidth(-967.3F);
    int interY1 = scaleHeight(833.3F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(531.15F);
    int interX2 = scaleWidth(310.7F);
    int interY2 = scaleHeight(500.4F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 16L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 16L, 330, accelerateInterpolator));
  }

  private void addCircleThird() {
    // Uses the sixth icon's start formula and dock size, so it appears where that icon docks. It
    // arrives at the end point at tick 343 (330+13).
    int size = scaleWidth(153.35F);
    int startX = centerX + bitmapWidth / 2 + size / 2 - 8;
    int startY = baseY - 25;
    Sprite circleSprite = new CircleSprite(startX, startY, size, size, Color.rgb(121, 164, 194), 3);
    engine.addSprite(circleSprite);
    circleSprite.alpha = 0;
    List animators = new ArrayList();
    circleSprite.setAnimators(animators);

    int interX1 = scaleWidth(359.3F);
    int interY1 = scaleHeight(260.0F);
    int interSize1 = scaleWidth(754.7F);
    animators.add(new Alpha0(0, 255, 1L, 242, accelerateInterpolator));
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(size, size, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(531.15F);
    int interX2 = scaleWidth(310.7F);
    int interY2 = scaleHeight(500.4F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 13L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 13L, 330, accelerateInterpolator));
  }

  private void addSixthIcon(int delay) {
    // Its end has two steps: 8 ticks from 330 to an intermediate pose, then 13 ticks from 338,
    // ending at 351.
    int iconSize = scaleWidth(128.55F);
    int dockSize = scaleWidth(153.35F);
    int startX = centerX + bitmapWidth / 2 + dockSize / 2 - 8;
    int startY = baseY - 25;
    Sprite iconSprite = createIconSprite(712.5F, 833.5F, iconSize, Color.rgb(121, 164, 194), dockSize, 18, 11, delay, startX, startY);
    engine.addSprite(iconSprite);
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(1543.7F);
    int interX1 = scaleWidth(1213.9F);
    int interY1 = scaleHeight(1243.4F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(531.15F);
    int interX2 = scaleWidth(310.8F);
    int interY2 = scaleHeight(500.4F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    int interSize3 = scaleWidth(515.65F);
    int interX3 = scaleWidth(311.2F);
    int interY3 = scaleHeight(500.4F);
    animators.add(new Translate(interX2, interY2, interX3, interY3, 8L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, interSize3, interSize3, 8L, 330, accelerateInterpolator));

    animators.add(new Translate(interX3, interY3, this.finalX, this.finalY, 13L, 338, accelerateInterpolator));
    animators.add(new Scale(interSize3, interSize3, this.finalSize, this.finalSize, 13L, 338, accelerateInterpolator));
  }

  private void addSeventhIcon(int delay) {
    // Docks upper right, 24 px further in than the fourth icon. It reaches the end point 21 ticks
    // after 330.
    int iconSize = scaleWidth(128.4F);
    int dockSize = scaleWidth(153.2F);
    int startX = centerX + bitmapWidth / 2 + dockSize / 2 - 32;
    int startY = baseY - bitmapHeight / 2 - 10;
    Sprite iconSprite = createIconSprite(713.0F, 56.0F, iconSize, Color.rgb(255, 180, 0), dockSize, 18, 11, delay, startX, startY);
    engine.addSprite(iconSprite);
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(1357.6F);
    int interX1 = scaleWidth(961.4F);
    int interY1 = scaleHeight(544.3F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(525.65F);
    int interX2 = scaleWidth(309.8F);
    int interY2 = scaleHeight(500.3F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 21L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 21L, 330, accelerateInterpolator));
  }

  private void addEighthIcon(int delay) {
    // Docks 26 px right of centre, just above the shifted baseY.
    int iconSize = scaleWidth(98.9F);
    int dockSize = scaleWidth(118.0F);
    int startX = centerX + 26;
    int startY = baseY - dockSize / 2 - 7;
    Sprite iconSprite = createIconSprite(477.1F, -77.0F, iconSize, Color.rgb(121, 164, 194), dockSize, 19, 10, delay, startX, startY);
    engine.addSprite(iconSprite);
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(1263.5F);
    int interX1 = scaleWidth(-311.6F);
    int interY1 = scaleHeight(1310.4F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(531.15F);
    int interX2 = scaleWidth(310.8F);
    int interY2 = scaleHeight(500.0F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 20L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 20L, 330, accelerateInterpolator));
  }

  private void addNinthIcon(int delay) {
    // Its first-phase target (-1016.3, 1052.3, size 1962.4) nearly matches the one addCircleFirst
    // uses.
    int iconSize = scaleWidth(73.25F);
    int dockSize = scaleWidth(87.45F);
    int startX = centerX - dockSize / 2 + 2;
    int startY = baseY + dockSize / 2 + bitmapHeight / 4 - 8;
    Sprite iconSprite = createIconSprite(-38.8F, 1128.8F, iconSize, Color.rgb(207, 111, 146), dockSize, 19, 10, delay, startX, startY);
    engine.addSprite(iconSprite);
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(1962.4F);
    int interX1 = scaleWidth(-1016.3F);
    int interY1 = scaleHeight(1052.3F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(531.4F);
    int interX2 = scaleWidth(305.7F);
    int interY2 = scaleHeight(501.1F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 21L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 21L, 330, accelerateInterpolator));
  }

  private void addTenthIcon(int delay) {
    // Here iconSize (100) is larger than dockSize (87.45), so this icon shrinks while docking,
    // whereas every other icon grows.
    int iconSize = scaleWidth(100.0F);
    int dockSize = scaleWidth(87.45F);
    int startX = centerX - bitmapWidth / 2 - dockSize / 2 + 5;
    int startY = baseY - 15;
    Sprite iconSprite = createIconSprite(-63.0F, 580.2F, iconSize, Color.rgb(0, 153, 255), dockSize, 19, 10, delay, startX, startY);
    engine.addSprite(iconSprite);
    List animators = iconSprite.getAnimators();

    int interSize1 = scaleWidth(752.85F);
    int interX1 = scaleWidth(-92.5F);
    int interY1 = scaleHeight(594.0F);
    animators.add(new Translate(startX, startY, interX1, interY1, 40L, 242, accelerateInterpolator));
    animators.add(new Scale(dockSize, dockSize, interSize1, interSize1, 40L, 242, accelerateInterpolator));

    int interSize2 = scaleWidth(531.15F);
    int interX2 = scaleWidth(310.9F);
    int interY2 = scaleHeight(500.5F);
    animators.add(new Translate(interX1, interY1, interX2, interY2, 47L, 283, accelerateInterpolator));
    animators.add(new Scale(interSize1, interSize1, interSize2, interSize2, 47L, 283, accelerateInterpolator));

    animators.add(new Translate(interX2, interY2, this.finalX, this.finalY, 21L, 330, accelerateInterpolator));
    animators.add(new Scale(interSize2, interSize2, this.finalSize, this.finalSize, 21L, 330, accelerateInterpolator));
  }

  // Circle that flies in from a design-space point towards (targetX, targetY) next to the notebook
  private Sprite createIconSprite(float designX, float designY, int startSize, int color, int targetSize,
      int flyDuration, int settleDuration, int delay, int targetX, int targetY) {
    // Design coordinates may lie off screen, e.g. -26.5 or 1219.4, so icons fly in from outside
    // the visible area.
    int startX = scaleWidth(designX);
    int startY = scaleHeight(designY);
    // The midpoint is four fifths of the way to the target horizontally, truncated to int.
    // Example: startX 100 and targetX 600 give midX 500.
    int midX = startX + (int) ((targetX - startX) * 4.0F / 5.0F);
    // midY is taken from the line toward the notebook centre (centerX, baseY), not toward the
    // target. The fly-in therefore aims at the notebook before the settle step bends it onto the
    // dock spot.
    int midY = interpolate(startX, startY, midX);
    CircleSprite iconSprite = new CircleSprite(startX, startY, startSize, startSize, color, 3);
    // Holds the five animators added here plus the six or seven each caller appends.
    List animators = new ArrayList(13);
    // The scale spans fly-in plus settle. Example: delay 105, 19+10 ticks, so it grows from tick
    // 105 to 134.
    animators.add(new Scale(iconSprite.width, iconSprite.height, targetSize, targetSize, flyDuration + settleDuration, delay, accelerateInterpolator));
    animators.add(new Translate(iconSprite.x, iconSprite.y, midX, midY, flyDuration, delay, decelerateInterpolator, 1));
    animators.add(new Translate(iconSprite.x, iconSprite.y, targetX, targetY, flyDuration + settleDuration, delay, accelerateInterpolator, 2));
    // Example: 105 + 19 = 124. The settle Translate runs from tick 124 to 134.
    int settleStart = delay + flyDuration;
    animators.add(new Translate(midX, midY, targetX, targetY, settleDuration, settleStart, accelerateInterpolator, 1));
    // atan of the slope gives an angle in (-90°, 90°), so leftward and rightward travel along the
    // same line give the same angle. If targetX equals startX, the double division yields
    // ±infinity and atan gives ±π/2 without throwing.
    double angle = Math.atan((double) (targetY - startY) / (targetX - startX));
    // Starts after the settle ends and shrinks to three fifths of the dock size, e.g. 150 → 90,
    // over 10 ticks.
    animators.add(new Suppress(targetSize, targetSize * 3 / 5, targetX, toDegrees((float) angle), 10L, settleStart + settleDuration, decelerateInterpolator));
    iconSprite.setAnimators(animators);
    return iconSprite;
  }

  private void initIndicators() {
    indicators = new CheckableImageSprite[4];
    // Positions use raw pixels, not the design-space scaling. They sit 40 px above the bottom.
    int i = screenHeight - 40;
    Bitmap normalBitmap = loadBitmap(2130840194);
    Bitmap checkedBitmap = loadBitmap(2130840195);
    // Four indicators 60 px apart, starting 90 px left of centre plus half the bitmap width.
    // Example: width 1080 and a 20 px bitmap give x = 460, 520, 580, 640.
    int j = screenWidth / 2 - 90 + normalBitmap.getWidth() / 2;
    CheckableImageSprite flowCheckableImageSprite = new CheckableImageSprite(normalBitmap, checkedBitmap, j, i);
    flowCheckableImageSprite.setChecked(true);
    indicators[0] = flowCheckableImageSprite;
    j += 60;
    flowCheckableImageSprite = new CheckableImageSprite(normalBitmap, checkedBitmap, j, i);
    indicators[1] = flowCheckableImageSprite;
    j += 60;
    flowCheckableImageSprite = new CheckableImageSprite(normalBitmap, checkedBitmap, j, i);
    indicators[2] = flowCheckableImageSprite;
    j += 60;
    flowCheckableImageSprite = new CheckableImageSprite(normalBitmap, checkedBitmap, j, i);
    indicators[3] = flowCheckableImageSprite;
    engine.addSprite(indicators[0]);
    engine.addSprite(indicators[1]);
    engine.addSprite(indicators[2]);
    engine.addSprite(indicators[3]);
  }

  private void initTexts() {
    // Text sizes scale with density, not with the design space. Example: density 3 gives 75 px.
    float f = 25.0F * this.density;

    Sprite textSprite = new TextSprite("你，就是吸引力", Color.rgb(82, 82, 82), f, screenWidth / 2, scaleHeight(720.0F), 1);
    textSprite.alpha = 0;
    List textAnimators = new ArrayList(3);
    // The first headline fades in over ticks 10–25. From 26 it slides down from design y 720 to
    // 803 while fading out, finishing at 50.
    textAnimators.add(new Alpha0(0, 255, 15L, 10L, accelerateInterpolator));
    textAnimators.add(new Alpha(255, 0, 24L, 26L, accelerateInterpolator));
    textAnimators.add(new Translate(textSprite.x, textSprite.y, textSprite.x, scaleHeight(803.0F), 24L, 26L, accelerateInterpolator));
    textSprite.setAnimators(textAnimators);
    engine.addSprite(textSprite);

    textSprite = new TextSprite("你，只需要一个阵地", Color.rgb(82, 82, 82), f, screenWidth / 2, scaleHeight(757.0F), 1);
    textSprite.alpha = 0;
    textAnimators = new ArrayList(2);
    // The second headline fades in at 133. It slides down and fades out over 20 ticks from 222,
    // one tick after the page 2 stop at 221.
    textAnimators.add(new Alpha0(0, 255, 10L, 133L, accelerateInterpolator));
    textAnimators.add(new Translate(textSprite.x, textSprite.y, textSprite.x, scaleHeight(864.0F), 20L, 222L, accelerateInterpolator));
    textAnimators.add(new Alpha(255, 0, 20L, 222L, accelerateInterpolator));
    textSprite.setAnimators(textAnimators);
    engine.addSprite(textSprite);

    f = this.density * 26.0F;
    // Rotations are given in radians and converted by toDegrees: -1.0471976 → about -60°,
    // 0.87266463 → about 50°, 1.0471976 → about 60°.
    createLabelSprite(f, 343.0F, 497.2F, 2130840192, "热 聊", -1.0471976F, Color.rgb(240, 94, 75));
    createLabelSprite(f, 91.5F, 401.3F, 2130840193, "约 会", 0.87266463F, Color.rgb(246, 78, 120));
    createLabelSprite(f, 260.0F, 840.1F, 2130840191, "群 与 活 动", 1.0471976F, Color.rgb(249, 181, 17));
    initSubtitles();
    initActionButton();

    // Anchored to the top-right by density. Example: density 3 gives a 66 px step, so x = 1080 −
    // 132 − 18 = 930 and y = 86.
    skipButton = new TextButton("跳 过》", Color.rgb(136, 136, 136), 22.0F * this.density, this.screenWidth - (int) (22.0F * this.density) * 2 - 18, (int) (22.0F * this.density) + 20, 1);
    // This task list receives the TimedFinishAnimation that handleClick queues on the first tap.
    skipButton.setTasks(new ArrayList(5));
    skipButton.alpha = 0;
    engine.addSprite(skipButton);
  }

  private Sprite createLabelSprite(float textSize, float designX, float designY,
      int bitmapRes, String label, float rotation, int color) {
    int i = scaleWidth(designX);
    int j = scaleHeight(designY);
    Bitmap bitmap = loadBitmap(bitmapRes);

    Sprite labeledSprite = new LabedImageSprite(bitmap, i, j, label, color, 2, textSize);
    labeledSprite.alpha = 0;

    List animators = new ArrayList(3);
    // Fades in over ticks 267–282 and starts fading out at 284, so the label is fully visible at
    // the page 3 stop (283).
    animators.add(new Alpha0(0, 255, 15L, 267L, accelerateInterpolator));
    animators.add(new Alpha(255, 0, 15L, 284L, accelerateInterpolator));
    labeledSprite.setAnimators(animators);

    // The sprite's rotation is set in degrees, converted from the radians passed in.
    labeledSprite.rotation = toDegrees(rotation);
    engine.addSprite(labeledSprite);
    return labeledSprite;
  }

  private void initSubtitles() {
    float textSize = 30.0F * this.density;
    // The subtitles sit at the end point where all icons and circles converge, all of which arrive
    // by tick 355.
    int x = this.finalX;
    int y = this.finalY;

    Sprite flowSprite = new TextSprite("[ 乐  在  沟  通 ]", Color.rgb(82, 82, 82), textSize, x, y, 2);
    flowSprite.alpha = 0;
    engine.addSprite(flowSprite);
    List animators = new ArrayList(1);
    // Fades in over ticks 342–362, while the last icons and circles are still converging.
    animators.add(new Alpha0(0, 255, 20L, 342L, accelerateInterpolator));
    flowSprite.setAnimators(animators);

    // The subtitle line is two thirds of the title size and sits textSize pixels lower, truncated
    // to int.
    flowSprite = new TextSprite("Q  Q  社  交  新  玩  法", Color.rgb(112, 112, 112), 2.0F * textSize / 3.0F, x, y + (int) textSize, 2);
    flowSprite.alpha = 0;
    engine.addSprite(flowSprite);
    animators = new ArrayList(1);
    animators.add(new Alpha0(0, 255, 20L, 342L, accelerateInterpolator));
    flowSprite.setAnimators(animators);
  }

  private void initActionButton() {
    float textSize = 24.0F * this.density;
    int x = screenWidth / 2;
    int y = scaleHeight(878.9F);

    actionButton = new TextButton("给生活更多可能", Color.rgb(0, 153, 255), textSize, x, y, 1, 2, 14.0F);
    actionButton.alpha = 0;
    engine.addSprite(actionButton);
    List animators = new ArrayList(1);
    // Fades in over ticks 383–398, just before the final page stop at 399. The button cannot be
    // pressed until its alpha passes 200.
    animators.add(new Alpha0(0, 255, 15L, 383L, accelerateInterpolator));
    actionButton.setAnimators(animators);
  }

  private int scaleWidth(float paramFloat) {
    // Maps a design x or size from the 640-wide layout to pixels, truncating toward zero. Example:
    // 1080·500/640 = 843.75 → 843; -26.5 → -44.
    return (int) (screenWidth * paramFloat / 640.0F);
  }

  private int scaleHeight(float paramFloat) {
    // Maps a design y from the 1136-high layout. Example: 1920·510/1136 ≈ 861.97 → 861.
    return (int) (screenHeight * paramFloat / 1136.0F);
  }

  // Y on the line from (startX, startY) to the notebook centre (centerX, baseY) at the given x
  private int interpolate(int startX, int startY, int x) {
    // Uses integer arithmetic, multiplying before dividing. Example: startX 0, startY 0, centerX
    // 540, baseY 900 and x 432 give 432·900/540 = 720.
    return (x - startX) * (baseY - startY) / (centerX - startX) + startY;
  }

  private float toDegrees(float r) {
    // Multiplies by 57.3 as an approximation of 180/π. Example: 1.0471976 → 60.004.
    return 57.3F * r;
  }

  private Bitmap loadBitmap(int r) {
    // Requires the resource's drawable to be a SkinnableBitmapDrawable; any other drawable type
    // makes the cast throw ClassCastException.
    return ((SkinnableBitmapDrawable) getResources().getDrawable(r)).getBitmap();
  }
}
