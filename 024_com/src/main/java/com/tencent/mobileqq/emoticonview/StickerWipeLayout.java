/*
 * A full-screen overlay view that plays a scripted two-round guide animation over a dimmed
 * background. The constructor loads eight PNG images from the directory given by
 * EmojiStickerManager.getResourcePath() and lays out their starting positions from the screen size
 * and each image's intrinsic size. Each onDraw call picks a phase from a frame counter, moves or
 * fades the images, draws them, adds 16 to the counter and calls invalidate to schedule the next
 * frame. After the last phase, drawing stops and a reset task is posted. If loading failed,
 * EmojiStickerManager is asked to dismiss the guide instead. A tap after playback ends also
 * dismisses it.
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

import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.emoticon.EmojiStickerManager;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import unnamed.AnimationResetTask;

public class StickerWipeLayout extends View{
    private BaseChatPie chatPie;
    /**
     * Target density handed to every loaded drawable. It is derived from densityDpi in the
     * constructor, not taken as-is.
     */
    private float density;
    private BitmapDrawable clearArrow;
    private BitmapDrawable rightArrow;
    private BitmapDrawable handLeft;
    private BitmapDrawable finger;
    private BitmapDrawable clearTip;
    private BitmapDrawable loveSticker1;
    private BitmapDrawable loveSticker2;
    private BitmapDrawable stickerGuide;

    /**
     * Visibility flags for the hand and arrow pairs; they are cleared while the sticker slides
     * back and set again before the second round.
     */
    private boolean showLeftHand = true;
    private boolean showArrows = true;
    /**
     * Shared opacity (0.3 to 1.0) of the sticker and the two love images; it is converted to 0-255
     * when drawn.
     */
    private float alpha = 1.0f;
    /**
     * Frame counter in units of 16 per drawn frame. Real duration therefore depends on how fast
     * frames arrive.
     */
    private int elapsedTime;
    /**
     * Pixels moved per frame while a sliding phase is active.
     */
    private int moveStep = 10;

    private int screenWidth;
    private int screenHeight;

    private int tipX;
    private int tipY;

    private int leftHandX;
    private int leftHandY;
    private int rightHandX;
    private int rightHandY;

    private int arrowLeftX;
    private int arrowLeftY;
    private int arrowRightX;
    private int arrowRightY;

    private int loveX1;
    private int loveY1;
    private int loveX2;
    private int loveY2;

    private int stickerX;
    private int stickerY;
    /**
     * Sliding bounds for the sticker: it moves right until stickerEndX and back until
     * stickerStartX.
     */
    private int stickerStartX;
    private int stickerEndX;

    /**
     * Set when image loading fails; onDraw checks these flags before any drawing.
     */
    private boolean hasError;
    private boolean outOfMemory;
    /**
     * Becomes true once playback finishes or after an out-of-memory dismissal. Taps only dismiss
     * the guide once it is true.
     */
    private boolean hasPlayed;

    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position to detect a tap.
     */
    private float downX;
    private float downY;

    private Runnable resetRunnable = new AnimationResetTask(this, null);

    public static BaseChatPie getChatPie(StickerWipeLayout layout) {
        return layout.chatPie;
    }

    public StickerWipeLayout(Context context, BaseChatPie pie) {
        super(context);
        this.chatPie = pie;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Scales densityDpi by bucket. For example, 160 becomes 64, 240 becomes 168, 320 stays 320
        // because no branch matches, and 480 becomes 720. Intrinsic sizes, and every position
        // computed from them, follow this value.
        density = dm.densityDpi;
        if (dm.densityDpi <= 160) {
            density = 0.4f * dm.densityDpi;
        } else if (dm.densityDpi <= 280) {
            density = 0.7f * dm.densityDpi;
        } else if (dm.densityDpi > 320) {
            density = 1.5f * dm.densityDpi;
        }

        Resources res = getResources();
        String resDir = EmojiStickerManager.getResourcePath();

        BufferedInputStream stream1 = null;
        BufferedInputStream stream2 = null;
        BufferedInputStream stream3 = null;
        BufferedInputStream stream4 = null;
        BufferedInputStream stream5 = null;
        BufferedInputStream stream6 = null;
        BufferedInputStream stream7 = null;
        BufferedInputStream stream8 = null;

        // Every image must load before any layout value is computed. A failure part way through
        // leaves the remaining positions at 0, with only the error flag set.
        try {
            stream1 = new BufferedInputStream(new FileInputStream(
                    resDir + "emojiStickerGuide_clearArrow.png"));
            clearArrow = new BitmapDrawable(res, stream1);
            clearArrow.setTargetDensity((int) density);

            stream2 = new BufferedInputStream(new FileInputStream(resDir
                    + "emo_sticker_right_arrow.png"));
            rightArrow = new BitmapDrawable(res, stream2);
            rightArrow.setTargetDensity((int) density);

            stream3 = new BufferedInputStream(new FileInputStream(resDir
                    + "emojiStickerGuide_handLeft.png"));
            this.handLeft = new BitmapDrawable(res, stream3);
            this.handLeft.setTargetDensity((int) density);

            stream4 = new BufferedInputStream(new FileInputStream(resDir
                    + "emo_sticker_finger2.png"));
            this.finger = new BitmapDrawable(res, stream4);
            this.finger.setTargetDensity((int) density);

            stream5 = new BufferedInputStream(new FileInputStream(resDir
                    + "emo_sticker_clear_tip.png"));
            this.clearTip = new BitmapDrawable(res, stream5);
            this.clearTip.setTargetDensity((int) density);

            stream6 = new BufferedInputStream(new FileInputStream(resDir
                    + "emo_sticker_qqlovely.png"));
            this.loveSticker1 = new BitmapDrawable(res, stream6);
            this.loveSticker1.setTargetDensity((int) density);

            stream7 = new BufferedInputStream(new FileInputStream(resDir
                    + "emo_sticker_qqlovely2.png"));
            this.loveSticker2 = new BitmapDrawable(res, stream7);
            this.loveSticker2.setTargetDensity((int) density);

            stream8 = new BufferedInputStream(new FileInputStream(resDir
                    + "emojiStickerGuide_sticker2.png"));
            this.stickerGuide = new BitmapDrawable(res, stream8);
            this.stickerGuide.setTargetDensity((int) density);

            // Layout example with a 1080x1920 screen and a 200px-wide hand image: tipY = 1152,
            // leftHandX = 540-200-50 = 290 and rightHandX = 590. The hands sit 50px to each side
            // of the centre, on one row above the tip.
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            tipX = (screenWidth - this.clearTip.getIntrinsicWidth()) / 2;
            tipY = screenHeight * 3 / 5;

            leftHandX = screenWidth / 2 - this.handLeft.getIntrinsicWidth() - 50;
            leftHandY = tipY - this.handLeft.getIntrinsicHeight() - 50;
            rightHandX = screenWidth / 2 + 50;
            rightHandY = tipY - this.handLeft.getIntrinsicHeight() - 50;

            // Each arrow is centred horizontally over its hand image and placed 50px above it.
            arrowLeftX = leftHandX
                    + (this.handLeft.getIntrinsicWidth() - this.clearArrow
                            .getIntrinsicWidth()) / 2;
            arrowLeftY = leftHandY - this.clearArrow.getIntrinsicHeight() - 50;
            arrowRightX = rightHandX
                    + (this.finger.getIntrinsicWidth() - this.rightArrow
                            .getIntrinsicWidth()) / 2;
            arrowRightY = rightHandY - this.rightArrow.getIntrinsicHeight()
                    - 50;

            loveX1 = leftHandX - 100;
            loveY1 = leftHandY - 50;

            loveX2 = leftHandX;
            loveY2 = leftHandY - this.loveSticker2.getIntrinsicHeight();

            stickerX = leftHandX + this.handLeft.getIntrinsicWidth() - 100;
            stickerY = leftHandY - this.stickerGuide.getIntrinsicHeight() + 50;
            // The return bound is the left hand's starting x, not the sticker's own starting x, so
            // the slide back can end further left than where the sticker began.
            stickerStartX = leftHandX;
            stickerEndX = screenWidth + 50;

        } catch (Exception e) {
            hasError = true;
            QLog.e("StickerWipeLayout", 1, "e = " + e);
        } catch (OutOfMemoryError localOutOfMemoryError) {
            QLog.e("StickerWipeLayout", 1,
                    "StickerWipeLayout, OOM + " + localOutOfMemoryError);
            outOfMemory = true;
        } finally {
            try {
                stream1.close();
                stream2.close();
                stream3.close();
                stream4.close();
                stream5.close();
                stream6.close();
                stream7.close();
                stream8.close();
            } catch (Exception e2) {
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Out of memory: dismiss at most once, because hasPlayed is set right after. No invalidate
        // is called, so no further frames are requested.
        if (outOfMemory) {
            if (!hasPlayed && chatPie != null && EmojiStickerManager.guideShowing) {
                EmojiStickerManager.getInstance().dismissGuide(this.chatPie);
            }
            hasPlayed = true;
            return;
        } else if (hasError) {
            if (this.chatPie != null && EmojiStickerManager.guideShowing) {
                EmojiStickerManager.getInstance().dismissGuide(this.chatPie);
            }
            return;
        } else {
            canvas.save();
            // Dims the whole view to about 70% opaque black. This runs on every frame, including
            // the final one that returns early.
            canvas.drawColor(Color.parseColor("#b2000000"));
            canvas.restore();

            // Animation phases keyed on elapsed time, which advances by 16 per frame
            if (this.elapsedTime > 500 && this.elapsedTime <= 1000) {
                this.alpha = (float) (this.alpha - 0.05D);
                if (this.alpha < 0.3F) {
                    this.alpha = 0.3F;
                }

                if (this.stickerX < this.stickerEndX) {
                    this.stickerX += this.moveStep;
                    this.loveX1 -= this.moveStep;
                    this.loveX2 -= this.moveStep;
                    this.leftHandX -= this.moveStep;
                    this.arrowLeftX -= this.moveStep;
                    this.rightHandX += this.moveStep;
                    this.arrowRightX += this.moveStep;
                }
            } else if (this.elapsedTime > 1500 && this.elapsedTime <= 2000) {
                this.showArrows = false;
                this.showLeftHand = false;

                this.alpha = (float) (this.alpha + 0.05D);
                if (this.alpha > 1.0F) {
                    this.alpha = 1.0F;
                }

                if (this.stickerX > this.stickerStartX) {
                    this.stickerX -= this.moveStep;
                    this.loveX1 += this.moveStep;
                    this.loveX2 += this.moveStep;
                }
            } else if (this.elapsedTime > 2000 && this.elapsedTime <= 2500) {
                leftHandX = screenWidth / 2 - this.handLeft.getIntrinsicWidth() - 50;
                leftHandY = tipY - this.handLeft.getIntrinsicHeight() - 50;
                rightHandX = screenWidth / 2 + 50;
                rightHandY = tipY - this.handLeft.getIntrinsicHeight() - 50;

                arrowLeftX = leftHandX
                        + (this.handLeft.getIntrinsicWidth() - this.clearArrow
                                .getIntrinsicWidth()) / 2;
                arrowLeftY = leftHandY - this.clearArrow.getIntrinsicHeight()
                        - 50;
                arrowRightX = rightHandX
                        + (this.finger.getIntrinsicWidth() - this.rightArrow
                                .getIntrinsicWidth()) / 2;
                arrowRightY = rightHandY - this.rightArrow.getIntrinsicHeight()
                        - 50;
            } else if (this.elapsedTime > 2500 && this.elapsedTime <= 2700) {
                this.showArrows = true;
                this.showLeftHand = true;
            } else if (this.elapsedTime > 2700 && this.elapsedTime <= 3200) {
                this.alpha = (float) (this.alpha - 0.05D);
                if (this.alpha < 0.3F) {
                    this.alpha = 0.3F;
                }

                if (this.stickerX < this.stickerEndX) {
                    this.stickerX += this.moveStep;
                    this.loveX1 -= this.moveStep;
                    this.loveX2 -= this.moveStep;
                    this.leftHandX -= this.moveStep;
                    this.arrowLeftX -= this.moveStep;
                    this.rightHandX += this.moveStep;
                    this.arrowRightX += this.moveStep;
                }
            } else if (this.elapsedTime > 3700 && this.elapsedTime <= 4200) {
                this.showArrows = false;
                this.showLeftHand = false;
                this.alpha = (float) (this.alpha + 0.05D);
                if (this.alpha > 1.0F) {
                    this.alpha = 1.0F;
                }

                if (this.stickerX > this.stickerStartX) {
                    this.stickerX -= this.moveStep;
                    this.loveX1 += this.moveStep;
                    this.loveX2 += this.moveStep;
                }
            } else if (this.elapsedTime > 4400) {
                if (!hasPlayed) {
                    postDelayed(this.resetRunnable, 2000L);
                }
                hasPlayed = true;
                return;
            }

            // Each image is drawn by translating the canvas to its position and setting bounds at
            // the origin. save/restore keeps these translations from adding up across images.
            canvas.save();
            canvas.translate(this.tipX, this.tipY);
            this.clearTip.setBounds(0, 0, this.clearTip.getIntrinsicWidth(),
                    this.clearTip.getIntrinsicHeight());
            this.clearTip.draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(this.loveX1, this.loveY1);
            // Only the sticker and the two love images fade; the tip, hands and arrows keep their
            // drawable's own alpha.
            this.loveSticker1.setAlpha((int) (this.alpha * 255.0F));
            this.loveSticker1.setBounds(0, 0,
                    this.loveSticker1.getIntrinsicWidth(),
                    this.loveSticker1.getIntrinsicHeight());
            this.loveSticker1.draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(this.loveX2, this.loveY2);
            this.loveSticker2.setAlpha((int) (this.alpha * 255.0F));
            this.loveSticker2.setBounds(0, 0,
                    this.loveSticker2.getIntrinsicWidth(),
                    this.loveSticker2.getIntrinsicHeight());
            this.loveSticker2.draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(this.stickerX, this.stickerY);
            this.stickerGuide.setAlpha((int) (this.alpha * 255.0F));
            this.stickerGuide.setBounds(0, 0,
                    this.stickerGuide.getIntrinsicWidth(),
                    this.stickerGuide.getIntrinsicHeight());
            this.stickerGuide.draw(canvas);
            canvas.restore();

            if (this.showLeftHand) {
                canvas.save();
                canvas.translate(this.leftHandX, this.leftHandY);
                this.handLeft
                        .setBounds(0, 0, this.handLeft.getIntrinsicWidth(),
                                this.handLeft.getIntrinsicHeight());
                this.handLeft.draw(canvas);
                canvas.restore();

                canvas.save();
                canvas.translate(this.rightHandX, this.rightHandY);
                this.finger.setBounds(0, 0, this.finger.getIntrinsicWidth(),
                        this.finger.getIntrinsicHeight());
                this.finger.draw(canvas);
                canvas.restore();
            }

            if (this.showArrows) {
                canvas.save();
                canvas.translate(arrowLeftX, arrowLeftY);
                this.clearArrow.setBounds(0, 0,
                        this.clearArrow.getIntrinsicWidth(),
                        this.clearArrow.getIntrinsicHeight());
                this.clearArrow.draw(canvas);
                canvas.restore();

                canvas.save();
                canvas.translate(arrowRightX, arrowRightY);
                this.rightArrow.setBounds(0, 0,
                        this.rightArrow.getIntrinsicWidth(),
                        this.rightArrow.getIntrinsicHeight());
                this.rightArrow.draw(canvas);
                canvas.restore();
            }

            // Advancing the counter and then invalidating forms the animation loop. Each drawn
            // frame requests the next one.
            this.elapsedTime += 16;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        // Action values 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. Other actions are
        // ignored.
        case 0:
            this.downX = event.getX();
            this.downY = event.getY();
            break;
        case 1:
            // Dismisses only on a tap (release within 50px of the press), and only after playback
            // has ended.
            if (isNearPoint(this.downX, this.downY, event.getX(), event.getY())
                    && hasPlayed && this.chatPie != null) {
                EmojiStickerManager.getInstance().dismissGuide(this.chatPie);
            }

            break;
        }
        return true;
    }

    /**
     * Euclidean distance check with a strict bound. A move of (30, 40) is exactly 50px, so it is
     * not near.
     */
    private boolean isNearPoint(float downX2, float downY2, float x, float y) {
        return Math.sqrt((downX2 - x) * (downX2 - x) + (downY2 - y)
                * (downY2 - y)) < 50.0D;
    }
}
