/*
 * Plays a scripted onboarding animation over the emoticon panel that shows a sticker being dragged
 * onto a chat message, then waits for the user to tap a try button or a close icon. The
 * constructor decodes twelve PNGs from the sticker resource directory and works out pixel
 * positions from the screen size. Each onDraw call advances a frame clock, moves or fades elements
 * according to the time window the clock falls in, draws every visible layer and schedules the
 * next frame. onTouchEvent turns a short tap on the close icon, or on the try button once the
 * script has finished, into the owning panel's dismissStickerGuide. Load failures set flags that
 * make drawing dismiss the guide instead of animating.
 */
package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.emoticon.EmojiStickerManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

/**
 * All animation state lives in these fields, and onDraw mutates them frame by frame, so the view
 * is single-use: nothing resets the script once it has run.
 */
public class StickerGuideLayout extends View
{
  /**
   * Top of the second bubble. During the first scroll it is set to the first bubble's bottom plus
   * 150 px, and it rises again in the second scroll.
   */
  private int secondMsgTop;
  /**
   * Clip edge for the second bubble. It is left at the bubble's last seeded top, so the bubble
   * stays hidden until the second scroll lifts it above that line.
   */
  private int secondMsgClipBottom;
  /**
   * These three start tops are snapshotted in the 1300–1400 ms stage, and the diagonal move
   * subtracts its offset from them.
   */
  private int stickerStartTop;
  private int handStartTop;
  private int buttonsStartTop;
  /**
   * Measured panel height. It is read in onDraw only while it is still zero, so the backdrop has
   * zero height until the panel is visible and measured.
   */
  private int panelHeight;
  /**
   * Slope and intercept (below) define the linear offset that interpolate computes from the
   * remaining stickerTravel.
   */
  private float slope;
  /**
   * Frame clock in milliseconds. onDraw adds a fixed 16 per frame, so the script's real speed
   * follows the frame rate.
   */
  private int elapsedTime;
  private float intercept;
  private boolean showSticker;
  private boolean showHand;
  private boolean showArrow;
  private boolean showDetail;
  private float stickerAlpha;
  private boolean showButtons;
  private float handAlpha;
  private boolean showSecondMsg;
  private float arrowAlpha;
  private boolean showLetsGo;
  private float detailAlpha;
  private boolean showTryButton;
  private float letsGoAlpha;
  private boolean lastStageStarted;
  private float tryAlpha;
  private boolean showHighLight;
  /**
   * Distance the first bubble has risen; the scroll stops once this reaches the bubble height plus
   * one step.
   */
  private float firstMsgScrolled;
  private boolean guideFinished;
  private float secondMsgScrolled;
  private float downX;
  private float downY;
  private int tryTop;
  /**
   * Pixels per frame for the first bubble, the second bubble and the horizontal sticker move.
   */
  private int firstMsgStep = 10;
  private int secondMsgStep = 10;
  private int moveStep = 10;
  private float maxDistance = 99999.0F;
  private boolean showFirstMsg = true;
  /**
   * Fraction of the buttons image left visible. It shrinks toward a floor of 0.5.
   */
  private float buttonsScale = 1.0F;
  private EmoticonMainPanel panel;
  /**
   * Density handed to every drawable, so all intrinsic sizes used for layout are scaled by it.
   */
  private float targetDensity;
  private BitmapDrawable msg1Drawable;
  private BitmapDrawable handDrawable;
  private BitmapDrawable stickerDrawable;
  private BitmapDrawable detailDrawable;
  private BitmapDrawable arrowDrawable;
  private BitmapDrawable closeDrawable;
  private BitmapDrawable buttonsDrawable;
  private BitmapDrawable msg2Drawable;
  private BitmapDrawable letsGoDrawable;
  private BitmapDrawable tryDrawable;
  private BitmapDrawable panelDrawable;
  private BitmapDrawable highLightDrawable;
  private int screenWidth;
  private int screenHeight;
  private int closeLeft;
  private int closeTop;
  private int stickerTop;
  private int stickerLeft;
  private int handTop;
  private int handLeft;
  private int arrowTop;
  private int arrowLeft;
  private int detailTop;
  private int detailLeft;
  private int buttonsTop;
  private int buttonsLeft;
  private int letsGoTop;
  private int letsGoLeft;
  private int letsGoBottom;
  private int startOffset;
  private int highLightTop;
  private int highLightLeft;
  private int tryLeft;
  /**
   * Remaining horizontal distance for the sticker. It counts down by moveStep and is also the
   * input to interpolate.
   */
  private float stickerTravel;
  private int firstMsgClipBottom;
  private int firstMsgTop;
  /**
   * Either flag makes onDraw skip the animation and dismiss the guide.
   */
  private boolean loadError;
  private boolean outOfMemory;
  
  /**
   * With a null panel every dismiss path is skipped, so the guide cannot close itself.
   */
  public StickerGuideLayout(Context paramContext, EmoticonMainPanel paramEmoticonMainPanel)
  {
    super(paramContext);
    this.panel = paramEmoticonMainPanel;
    DisplayMetrics displayMetrics = paramContext.getResources().getDisplayMetrics();
    this.targetDensity = displayMetrics.densityDpi;
    // The density is scaled by band: 160 dpi becomes 64, 240 becomes 168, 320 stays 320 and 480
    // becomes 720; values from 281 to 320 are unchanged.
    if (displayMetrics.densityDpi <= 160) {
      this.targetDensity = (displayMetrics.densityDpi * 0.4F);
    } else if (displayMetrics.densityDpi <= 280) {
      this.targetDensity = (displayMetrics.densityDpi * 0.7F);
    } else if (displayMetrics.densityDpi > 320) {
      this.targetDensity = (displayMetrics.densityDpi * 1.5F);
    }
    Resources resources = getResources();
    // The directory is joined to each file name with no separator, so it must already end with
    // one.
    String str = EmojiStickerManager.getStickerResDir();
    // The streams are declared outside the try so that finally can close whichever ones were
    // opened before a failure.
    BufferedInputStream msg1Stream = null;
    BufferedInputStream handStream = null;
    BufferedInputStream stickerStream = null;
    BufferedInputStream detailStream = null;
    BufferedInputStream arrowStream = null;
    BufferedInputStream closeStream = null;
    BufferedInputStream buttonsStream = null;
    BufferedInputStream msg2Stream = null;
    BufferedInputStream letsGoStream = null;
    BufferedInputStream tryStream = null;
    BufferedInputStream panelStream = null;
    BufferedInputStream highLightStream = null;
    try
    {
      // A missing file makes FileInputStream throw here, which skips every later decode and all of
      // the position setup below.
      msg1Stream = new BufferedInputStream(new FileInputStream(str + "emojiStickerGuide_msg1.png"));
      this.msg1Drawable = new BitmapDrawable(resources, msg1Stream);
      this.msg1Drawable.setTargetDensity((int)this.targetDensity);
      handStream = new BufferedInputStream(new FileInputStream(str + "emojiStickerGuide_handLeft.png"));
      this.handDrawable = new BitmapDrawable(resources, handStream);
      this.handDrawable.setTargetDensity((int)this.targetDensity);
      stickerStream = new BufferedInputStream(new FileInputStream(str + "emojiStickerGuide_sticker.png"));
      this.stickerDrawable = new BitmapDrawable(resources, stickerStream);
      this.stickerDrawable.setTargetDensity((int)this.targetDensity);
      detailStream = new BufferedInputStream(new FileInputStream(str + "emojiStickerGuide_detail.png"));
      this.detailDrawable = new BitmapDrawable(resources, detailStream);
      this.detailDrawable.setTargetDensity((int)this.targetDensity);
      arrowStream = new BufferedInputStream(new FileInputStream(str + "emojiStickerGuide_arrow.png"));
      this.arrowDrawable = new BitmapDrawable(resources, arrowStream);
      this.arrowDrawable.setTargetDensity((int)this.targetDensity);
      closeStream = new BufferedInputStream(new FileInputStream(str + "emojiStickerGuide_close.png"));
      this.closeDrawable = new BitmapDrawable(resources, closeStream);
      this.closeDrawable.setTargetDensity((int)this.targetDensity);
      buttonsStream = new BufferedInputStream(new FileInputStream(str + "emo_sticker_buttons.png"));
      this.buttonsDrawable = new BitmapDrawable(resources, buttonsStream);
      this.buttonsDrawable.setTargetDensity((int)this.targetDensity);
      msg2Stream = new BufferedInputStream(new FileInputStream(str + "emojiStickerGuide_msg2.png"));
      this.msg2Drawable = new BitmapDrawable(resources, msg2Stream);
      this.msg2Drawable.setTargetDensity((int)this.targetDensity);
      letsGoStream = new BufferedInputStream(new FileInputStream(str + "emojiStickerGuide_letsgo.png"));
      this.letsGoDrawable = new BitmapDrawable(resources, letsGoStream);
      this.letsGoDrawable.setTargetDensity((int)this.targetDensity);
      tryStream = new BufferedInputStream(new FileInputStream(str + "emojiStickerGuide_try.png"));
      this.tryDrawable = new BitmapDrawable(resources, tryStream);
      this.tryDrawable.setTargetDensity((int)this.targetDensity);
      panelStream = new BufferedInputStream(new FileInputStream(str + "emojiStickerPanel.png"));
      this.panelDrawable = new BitmapDrawable(resources, panelStream);
      this.panelDrawable.setTargetDensity((int)this.targetDensity);
      highLightStream = new BufferedInputStream(new FileInputStream(str + "emojiStickerHighLight.png"));
      this.highLightDrawable = new BitmapDrawable(resources, highLightStream);
      this.highLightDrawable.setTargetDensity((int)this.targetDensity);
      this.screenWidth = displayMetrics.widthPixels;
      this.screenHeight = displayMetrics.heightPixels;
      // The close icon sits three icon widths in from the right edge, leaving two widths of
      // margin.
      this.closeLeft = (displayMetrics.widthPixels - this.closeDrawable.getIntrinsicWidth() * 3);
      this.closeTop = (displayMetrics.heightPixels / 8);
      // On a 1080x1920 screen the sticker starts at top 1440, left 720.
      this.stickerTop = ((int)(this.screenHeight * 3.0F / 4.0F));
      this.stickerLeft = ((int)(this.screenWidth * 2.0F / 3.0F));
      // The hand overlaps the sticker's lower-left corner: 100 px above the sticker's bottom and
      // 100 px left of its left edge.
      this.handTop = (this.stickerTop + this.stickerDrawable.getIntrinsicHeight() - 100);
      this.handLeft = (this.stickerLeft - 100);
      this.arrowTop = ((int)(this.screenHeight * 1.0F / 2.0F));
      this.arrowLeft = ((int)(this.screenWidth * 1.0F / 2.0F));
      // The arrow ends up at 2/5 height and 3/5 width, for example 768 and 648 on 1080x1920.
      this.arrowTop = ((int)(this.screenHeight * 2.0F / 5.0F));
      this.arrowLeft = ((int)(this.screenWidth * 3.0F / 5.0F));
      // The detail image is centred horizontally, 200 px above one third of the height, for
      // example top 440 on a 1920 px screen.
      this.detailTop = ((int)(this.screenHeight * 1.0F / 3.0F) - 200);
      this.detailLeft = ((int)((this.screenWidth - this.detailDrawable.getIntrinsicWidth()) * 1.0F / 2.0F));
      // The buttons image is centred vertically on the sticker and placed flush against its right
      // edge.
      this.buttonsTop = (this.stickerTop + this.stickerDrawable.getIntrinsicHeight() / 2 - this.buttonsDrawable.getIntrinsicHeight() / 2);
      this.buttonsLeft = (this.stickerLeft + this.stickerDrawable.getIntrinsicWidth());
      this.letsGoTop = (this.screenHeight * 2 / 3);
      this.letsGoLeft = ((this.screenWidth - this.letsGoDrawable.getIntrinsicWidth()) / 2);
      this.letsGoBottom = (this.detailTop + this.letsGoDrawable.getIntrinsicHeight() + 10);
      this.startOffset = 0;
      // The highlight is bottom-aligned with the same status-bar shift that the panel backdrop
      // uses in onDraw.
      this.highLightTop = (this.screenHeight - this.highLightDrawable.getIntrinsicHeight() - ImmersiveUtils.getStatusBarHeight(getContext()));
      this.highLightLeft = 0;
      // Only the horizontal position of the try button is fixed here; tryTop is set in the
      // 4100–4200 ms stage.
      this.tryLeft = ((this.screenWidth - this.tryDrawable.getIntrinsicWidth()) / 2);
      // the first message bubble is at most half the screen wide
      int msgWidth = this.msg1Drawable.getIntrinsicWidth() + 50 > this.screenWidth / 2 ? this.screenWidth / 2 : this.msg1Drawable.getIntrinsicWidth() + 50;
      // For example, stickerLeft 720 and a 350 px bubble give msgWidth 400, so the sticker travels
      // 320 px left.
      this.stickerTravel = (this.stickerLeft - msgWidth);
      // The first bubble starts one step below the mid-screen clip line, fully hidden, and the
      // first scroll lifts it into view above that line.
      this.firstMsgClipBottom = (this.screenHeight / 2);
      this.firstMsgTop = (this.firstMsgClipBottom + this.firstMsgStep);
    }
    catch (Exception localException)
    {
      // After a load failure, positions after the failing file stay zero and some drawables stay
      // null; onDraw checks this flag before touching them.
      this.loadError = true;
      QLog.e("StickerGuideLayout", 1, "e = " + localException);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // This error is caught separately because OutOfMemoryError is not an Exception.
      QLog.e("StickerGuideLayout", 1, "StickerGuideLayout, OOM + " + localOutOfMemoryError);
      this.outOfMemory = true;
    }
    finally
    {
      // Each stream is closed whether or not its decode finished.
      closeQuietly(msg1Stream);
      closeQuietly(handStream);
      closeQuietly(stickerStream);
      closeQuietly(detailStream);
      closeQuietly(arrowStream);
      closeQuietly(closeStream);
      closeQuietly(buttonsStream);
      closeQuietly(msg2Stream);
      closeQuietly(letsGoStream);
      closeQuietly(tryStream);
      closeQuietly(panelStream);
      closeQuietly(highLightStream);
    }
  }
  
  /**
   * Close errors are swallowed so that one failing stream cannot stop the remaining closes in the
   * finally block.
   */
  private static void closeQuietly(BufferedInputStream paramStream)
  {
    if (paramStream == null) {
      return;
    }
    try
    {
      paramStream.close();
    }
    catch (Exception localException) {}
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // The guideFinished guard makes the OOM path dismiss only once, and returning without
    // postInvalidateDelayed stops the frame loop.
    if (this.outOfMemory)
    {
      if (!this.guideFinished)
      {
        if (this.panel != null) {
          this.panel.dismissStickerGuide();
        }
        this.guideFinished = true;
      }
      return;
    }
    // This path has no guard, so dismissStickerGuide runs on every draw that still reaches this
    // view.
    if (this.loadError)
    {
      if (this.panel != null) {
        this.panel.dismissStickerGuide();
      }
      return;
    }
    // A visibility of 0 is View.VISIBLE.
    if ((this.panelHeight == 0) && (this.panel != null) && (this.panel.getVisibility() == 0)) {
      this.panelHeight = this.panel.getMeasuredHeight();
    }
    paramCanvas.save();
    // The panel snapshot is drawn where the real panel sits: at the bottom, raised by the status
    // bar height.
    paramCanvas.translate(0.0F, this.screenHeight - this.panelHeight - ImmersiveUtils.getStatusBarHeight(getContext()));
    this.panelDrawable.setBounds(0, 0, this.screenWidth, this.panelHeight);
    this.panelDrawable.draw(paramCanvas);
    // The translucent black fill dims the panel image behind the guide.
    paramCanvas.drawColor(Color.parseColor("#4c000000"));
    paramCanvas.restore();
    // animation timeline, driven by the elapsed time in milliseconds
    if ((this.elapsedTime > 500) && (this.elapsedTime <= 1000))
    {
      // With a 10 px step, the window (500, 1000] covers 31 frames, so the first bubble can rise
      // at most 310 px before this stage ends.
      if (this.firstMsgScrolled < this.msg1Drawable.getIntrinsicHeight() + this.firstMsgStep)
      {
        this.firstMsgTop -= this.firstMsgStep;
        this.firstMsgScrolled += this.firstMsgStep;
        this.secondMsgTop = (this.firstMsgTop + this.msg1Drawable.getIntrinsicHeight() + 150);
        this.secondMsgClipBottom = this.secondMsgTop;
      }
    }
    else if ((this.elapsedTime > 1000) && (this.elapsedTime <= 1100))
    {
      // The clock hits (1000, 1100] on 6 frames, so stickerAlpha reaches 0.6 before the next stage
      // sets it to 1.
      this.showSticker = true;
      this.stickerAlpha += 0.1F;
    }
    else if ((this.elapsedTime > 1100) && (this.elapsedTime <= 1200))
    {
      this.stickerAlpha = 1.0F;
      this.showHand = true;
      this.handAlpha += 0.1F;
    }
    else if ((this.elapsedTime > 1200) && (this.elapsedTime <= 1300))
    {
      // The arrow and detail image fade in together, then are snapped to full alpha in the next
      // stage.
      this.handAlpha = 1.0F;
      this.showArrow = true;
      this.showDetail = true;
      this.arrowAlpha += 0.1F;
      this.detailAlpha += 0.1F;
    }
    else if ((this.elapsedTime > 1300) && (this.elapsedTime <= 1400))
    {
      this.arrowAlpha = 1.0F;
      this.detailAlpha = 1.0F;
      this.showButtons = true;
      // The line passes through (full travel, 0) and (0, intercept), so the offset grows from 0 to
      // the gap between the sticker's start and the first bubble's top. This is recomputed on
      // every frame of the window, but nothing moves then, so the values stay the same.
      this.intercept = (this.stickerTop - this.firstMsgTop);
      this.slope = (-this.intercept / this.stickerTravel);
      this.buttonsStartTop = this.buttonsTop;
      this.handStartTop = this.handTop;
      this.stickerStartTop = this.stickerTop;
    }
    else if ((this.elapsedTime > 1400) && (this.elapsedTime <= 2300))
    {
      // Example: travel 400 and intercept 600 give slope -1.5 and offsets 0, 15, …, 585. The
      // offset is taken before the decrement, so the last one is computed at travel 10. The window
      // has 56 frames, so at most 560 px of travel is covered.
      if (this.stickerTravel > 0.0F)
      {
        float offset = interpolate(this.stickerTravel);
        // The sticker, the buttons and the hand move together, so they keep their relative layout
        // along the diagonal.
        this.stickerLeft -= this.moveStep;
        this.buttonsLeft -= this.moveStep;
        this.handLeft -= this.moveStep;
        this.stickerTravel -= this.moveStep;
        this.stickerTop = (this.stickerStartTop - (int)offset);
        this.buttonsTop = (this.buttonsStartTop - (int)offset);
        this.handTop = (this.handStartTop - (int)offset);
      }
    }
    else if ((this.elapsedTime > 2300) && (this.elapsedTime <= 2800))
    {
      // The hand slides right 10 px per frame until its right edge reaches the buttons' right
      // edge.
      this.showArrow = false;
      if (this.handLeft + this.handDrawable.getIntrinsicWidth() < this.buttonsLeft + this.buttonsDrawable.getIntrinsicWidth()) {
        this.handLeft += this.moveStep;
      }
    }
    else if ((this.elapsedTime > 2800) && (this.elapsedTime <= 3200))
    {
      // At 0.05 per frame the scale reaches the 0.5 floor after 10 of the window's 25 frames. No
      // stage covers 3200–3500 ms, so the shrunk buttons hold still until then.
      this.showHand = false;
      this.buttonsScale -= 0.05F;
      if (this.buttonsScale < 0.5D) {
        this.buttonsScale = 0.5F;
      }
    }
    else if ((this.elapsedTime > 3500) && (this.elapsedTime <= 4000))
    {
      // The second scroll lifts both bubbles and the sticker by the same step, so the sticker
      // stays attached to the first bubble.
      this.showButtons = false;
      this.showDetail = false;
      this.showSecondMsg = true;
      if (this.secondMsgScrolled < this.msg2Drawable.getIntrinsicHeight() + this.firstMsgStep)
      {
        this.secondMsgTop -= this.secondMsgStep;
        this.firstMsgTop -= this.firstMsgStep;
        this.stickerTop -= this.firstMsgStep;
        this.secondMsgScrolled = (this.secondMsgStep + this.secondMsgScrolled);
      }
    }
    else if ((this.elapsedTime > 4000) && (this.elapsedTime <= 4100))
    {
      // The highlight appears together with the "let's go" text, and both stay drawn to the end.
      this.showLetsGo = true;
      this.lastStageStarted = true;
      this.showHighLight = true;
      this.letsGoAlpha += 0.1F;
    }
    else if ((this.elapsedTime > 4100) && (this.elapsedTime <= 4200))
    {
      // The try button is centred vertically on the "let's go" image.
      this.letsGoAlpha = 1.0F;
      this.tryTop = (this.letsGoTop + this.letsGoDrawable.getIntrinsicHeight() / 2 - this.tryDrawable.getIntrinsicHeight() / 2);
      this.tryAlpha += 0.0F;
    }
    else if (this.elapsedTime > 4200)
    {
      // From here on guideFinished lets onTouchEvent accept a tap on the try button.
      this.tryAlpha = 1.0F;
      this.showTryButton = true;
      this.guideFinished = true;
    }
    // Layers are drawn in this order, so later ones paint over earlier ones.
    if (this.showFirstMsg)
    {
      paramCanvas.save();
      // Clipping at firstMsgClipBottom hides any part of the bubble still below its starting line.
      paramCanvas.clipRect(0, 0, this.screenWidth, this.firstMsgClipBottom);
      paramCanvas.translate(50.0F, this.firstMsgTop);
      this.msg1Drawable.setBounds(0, 0, this.msg1Drawable.getIntrinsicWidth(), this.msg1Drawable.getIntrinsicHeight());
      this.msg1Drawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.showSticker)
    {
      paramCanvas.save();
      paramCanvas.translate(this.stickerLeft, this.stickerTop);
      // Alpha fractions are mapped to 0–255; a fraction of 1 gives full opacity.
      this.stickerDrawable.setAlpha((int)(this.stickerAlpha * 255.0F));
      this.stickerDrawable.setBounds(0, 0, this.stickerDrawable.getIntrinsicWidth(), this.stickerDrawable.getIntrinsicHeight());
      this.stickerDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.showHand)
    {
      paramCanvas.save();
      paramCanvas.translate(this.handLeft, this.handTop);
      this.handDrawable.setAlpha((int)(this.handAlpha * 255.0F));
      this.handDrawable.setBounds(0, 0, this.handDrawable.getIntrinsicWidth(), this.handDrawable.getIntrinsicHeight());
      this.handDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.showArrow)
    {
      paramCanvas.save();
      paramCanvas.translate(this.arrowLeft, this.arrowTop);
      this.arrowDrawable.setAlpha((int)(this.arrowAlpha * 255.0F));
      this.arrowDrawable.setBounds(0, 0, this.arrowDrawable.getIntrinsicWidth(), this.arrowDrawable.getIntrinsicHeight());
      this.arrowDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.showDetail)
    {
      paramCanvas.save();
      paramCanvas.translate(this.detailLeft, this.detailTop);
      this.detailDrawable.setAlpha((int)(this.detailAlpha * 255.0F));
      this.detailDrawable.setBounds(0, 0, this.detailDrawable.getIntrinsicWidth(), this.detailDrawable.getIntrinsicHeight());
      this.detailDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.showButtons)
    {
      paramCanvas.save();
      paramCanvas.translate(this.buttonsLeft, this.buttonsTop);
      // The bounds shrink with buttonsScale. At scale 1 they cover the full image. At 0.5, with a
      // width of 100, the left edge is 50 and the right edge is 100.
      this.buttonsDrawable.setBounds(this.buttonsDrawable.getIntrinsicWidth() - (int)(this.buttonsDrawable.getIntrinsicWidth() * this.buttonsScale), (int)(this.buttonsDrawable.getIntrinsicHeight() - this.buttonsDrawable.getIntrinsicHeight() * this.buttonsScale), this.buttonsDrawable.getIntrinsicWidth(), this.buttonsDrawable.getIntrinsicHeight());
      this.buttonsDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.showSecondMsg)
    {
      paramCanvas.save();
      // Same reveal-by-clip as the first bubble, using the second bubble's own start line.
      paramCanvas.clipRect(0, 0, this.screenWidth, this.secondMsgClipBottom);
      paramCanvas.translate(50.0F, this.secondMsgTop);
      this.msg2Drawable.setBounds(0, 0, this.msg2Drawable.getIntrinsicWidth(), this.msg2Drawable.getIntrinsicHeight());
      this.msg2Drawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.showLetsGo)
    {
      paramCanvas.save();
      paramCanvas.translate(this.letsGoLeft, this.letsGoTop);
      this.letsGoDrawable.setAlpha((int)(this.letsGoAlpha * 255.0F));
      this.letsGoDrawable.setBounds(0, 0, this.letsGoDrawable.getIntrinsicWidth(), this.letsGoDrawable.getIntrinsicHeight());
      this.letsGoDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.showTryButton)
    {
      paramCanvas.save();
      paramCanvas.translate(this.tryLeft, this.tryTop);
      this.tryDrawable.setAlpha((int)(this.tryAlpha * 255.0F));
      this.tryDrawable.setBounds(0, 0, this.tryDrawable.getIntrinsicWidth(), this.tryDrawable.getIntrinsicHeight());
      this.tryDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    // The close icon is drawn on every frame, so it can be tapped at any stage.
    paramCanvas.save();
    paramCanvas.translate(this.closeLeft, this.closeTop);
    this.closeDrawable.setBounds(0, 0, this.closeDrawable.getIntrinsicWidth(), this.closeDrawable.getIntrinsicHeight());
    this.closeDrawable.draw(paramCanvas);
    paramCanvas.restore();
    if (this.showHighLight)
    {
      paramCanvas.save();
      paramCanvas.translate(this.highLightLeft, this.highLightTop);
      this.highLightDrawable.setBounds(0, 0, this.highLightDrawable.getIntrinsicWidth(), this.highLightDrawable.getIntrinsicHeight());
      this.highLightDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    // Each frame advances the clock by 16 and schedules another redraw, so the loop runs for as
    // long as the view keeps drawing.
    this.elapsedTime += 16;
    postInvalidateDelayed(4L);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions are ignored.
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.downX = paramMotionEvent.getX();
      this.downY = paramMotionEvent.getY();
      break;
    case 1:
      // The try button only dismisses once the script has reached its final stage.
      if ((isTouchedAboveBigButton(this.downX, this.downY, paramMotionEvent.getX(), paramMotionEvent.getY())) && (this.guideFinished) && (this.panel != null)) {
        this.panel.dismissStickerGuide();
      }
      if ((isTouchedAboveClose(this.downX, this.downY, paramMotionEvent.getX(), paramMotionEvent.getY())) && (this.panel != null)) {
        this.panel.dismissStickerGuide();
      }
      break;
    default:
      break;
    }
    // Returning true consumes every touch, so views under the guide receive none.
    return true;
  }
  
  /**
   * The parameters are down x, down y, up x and up y. A tap counts when the finger moved less than
   * 50 px and the down point lies strictly inside the try button.
   */
  private boolean isTouchedAboveBigButton(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    boolean touched = true;
    if (this.tryDrawable == null) {
      QLog.e("StickerGuideLayout", 1, "isTouchedAboveBigButton, mBigButton == null isOOM = " + this.outOfMemory + " isError = " + this.loadError);
    } else if (ImmersiveUtils.isSupporImmersive() == 1)
    {
      // When immersive mode is reported as 1, the button's vertical range is shifted down by the
      // status bar height before the test.
      if ((!(Math.sqrt((paramFloat1 - paramFloat3) * (paramFloat1 - paramFloat3) + (paramFloat2 - paramFloat4) * (paramFloat2 - paramFloat4)) < 50.0D)) || (!(paramFloat1 > this.tryLeft)) || (!(paramFloat1 < this.tryLeft + this.tryDrawable.getIntrinsicWidth())) || (!(paramFloat2 > this.tryTop + ImmersiveUtils.getStatusBarHeight(getContext()))) || (!(paramFloat2 < this.tryTop + this.tryDrawable.getIntrinsicHeight() + ImmersiveUtils.getStatusBarHeight(getContext())))) {
        touched = false;
      }
    }
    else if ((!(Math.sqrt((paramFloat1 - paramFloat3) * (paramFloat1 - paramFloat3) + (paramFloat2 - paramFloat4) * (paramFloat2 - paramFloat4)) < 50.0D)) || (!(paramFloat1 > this.tryLeft)) || (!(paramFloat1 < this.tryLeft + this.tryDrawable.getIntrinsicWidth())) || (!(paramFloat2 > this.tryTop)) || (!(paramFloat2 < this.tryTop + this.tryDrawable.getIntrinsicHeight()))) {
      touched = false;
    }
    return touched;
  }
  
  /**
   * Uses the same tap rule as isTouchedAboveBigButton, applied to the close icon's rectangle.
   */
  private boolean isTouchedAboveClose(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    boolean touched = true;
    if (this.closeDrawable == null) {
      QLog.e("StickerGuideLayout", 1, "isTouchedAboveBigButton, mClose == null isOOM = " + this.outOfMemory + " isError = " + this.loadError);
    } else if (ImmersiveUtils.isSupporImmersive() == 1)
    {
      if ((!(Math.sqrt((paramFloat1 - paramFloat3) * (paramFloat1 - paramFloat3) + (paramFloat2 - paramFloat4) * (paramFloat2 - paramFloat4)) < 50.0D)) || (!(paramFloat1 > this.closeLeft)) || (!(paramFloat1 < this.closeLeft + this.closeDrawable.getIntrinsicWidth())) || (!(paramFloat2 > this.closeTop + ImmersiveUtils.getStatusBarHeight(getContext()))) || (!(paramFloat2 < this.closeTop + this.closeDrawable.getIntrinsicHeight() + ImmersiveUtils.getStatusBarHeight(getContext())))) {
        touched = false;
      }
    }
    else if ((!(Math.sqrt((paramFloat1 - paramFloat3) * (paramFloat1 - paramFloat3) + (paramFloat2 - paramFloat4) * (paramFloat2 - paramFloat4)) < 50.0D)) || (!(paramFloat1 > this.closeLeft)) || (!(paramFloat1 < this.closeLeft + this.closeDrawable.getIntrinsicWidth())) || (!(paramFloat2 > this.closeTop)) || (!(paramFloat2 < this.closeTop + this.closeDrawable.getIntrinsicHeight()))) {
      touched = false;
    }
    return touched;
  }
  
  /**
   * Returns the vertical lift for a given remaining travel, using the slope and intercept set in
   * the 1300–1400 ms stage.
   */
  private float interpolate(float paramFloat)
  {
    return this.slope * paramFloat + this.intercept;
  }
}
