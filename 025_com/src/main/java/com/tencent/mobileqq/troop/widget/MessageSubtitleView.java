/*
 * Shows a rolling stack of up to three single-line chat subtitles, each with the sender's name
 * coloured inside its message text. addSubtitle queues a styled line and posts showNext on a
 * main-looper handler. showNext fills the next free TextView slot; once three lines are showing,
 * it puts the new line in a fourth slot and slides every row up by one line height. hideTop runs
 * on a timer, fades the top row out and slides the rest up. Animations move only pixels, so
 * needsShift records that text must still be copied one slot up before the next change, and both
 * runners retry every 200 ms until no animation is running.
 */
package com.tencent.mobileqq.troop.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.util.VersionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class MessageSubtitleView extends LinearLayout {

    /**
     * Codes for the anim argument of startItemAnimation and animateRange; a value outside 0 to 4
     * starts no animation.
     */
    public static final int _ANIM_TRANSLATE = 0;

    public static final int _ANIM_FADE_IN = 1;

    public static final int _ANIM_FADE_OUT = 2;

    public static final int _ANIM_SHOW_SET = 3;

    public static final int _ANIM_HIDE_SET = 4;

    protected static final float _SHADOW_DX = 3F;

    protected static final float _SHADOW_DY = 3F;

    protected static final float _SHADOW_RADIUS = 3F;

    /**
     * setTextSize(float) reads this value as scaled pixels; initViews passes the literal 18.
     */
    protected static final int _TEXT_SIZE_SP = 18;

    /**
     * Every animation and animation set built in initViews runs for this many milliseconds.
     */
    protected static final int _ANIMATION_DURATION_MS = 200;

    protected static final float _INTERPOLATOR_FACTOR = 0.2F;

    protected static final int _SINGLE_LINE_COUNT = 1;

    /**
     * showNext and hideTop use the literals 3 and 8000 in place of this constant and
     * _DISPLAY_DURATION_MS, so editing the constants alone leaves those methods unchanged.
     */
    protected static final int _MAX_VISIBLE_LINES = 3;

    protected static final int _DISPLAY_DURATION_MS = 8000;

    AlphaAnimation fadeInAnimation;

    AlphaAnimation fadeOutAnimation;

    AnimationSet hideAnimationSet;

    protected LinearLayout container;

    int pendingIndex;

    int pendingShift;

    /**
     * Four TextView slots built in initViews: indexes 0 to 2 hold visible lines, and index 3 holds
     * a line that is sliding in while the stack is full.
     */
    protected ArrayList textViews;

    Context context;

    /**
     * Height of one slot in pixels, taken from the same dimension as each slot's layout height, so
     * the slide moves exactly one row.
     */
    int lineHeight;

    /**
     * Number of lines shown, from 0 to 3; it is also the index of the next free slot.
     */
    int visibleCount;

    /**
     * True after a slide has played but before the text has been copied one slot up; the next
     * showNext or hideTop does that copy first.
     */
    boolean needsShift;

    /**
     * Drives hideTop; it is always removed before being posted, so at most one hide is pending.
     */
    private final Runnable pendingHideAndShowRunner = new Runnable() {

        @Override
        public void run() {
            hideTop();
        }
    };

    private Handler handler;

    AnimationSet showAnimationSet;

    TranslateAnimation slideUpAnimation;

    /**
     * Drives showNext; addSubtitle, onAttachedToWindow and the animation listener post it.
     */
    private final Runnable pendingAppendRunner = new Runnable() {

        @Override
        public void run() {
            showNext();
        }
    };

    boolean hasNewText;

    String lastText;

    // Once the animations are done, continue with any queued subtitles.
    Animation.AnimationListener onAnime = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation anim) {
        }

        @Override
        public void onAnimationRepeat(Animation anim) {
        }

        @Override
        public void onAnimationEnd(Animation anim) {
            // Removing before posting leaves at most one pending showNext, however many animations
            // end together.
            if (isOtherAnimationIdle(anim) && !pendingMessages.isEmpty()) {
                handler.removeCallbacks(pendingAppendRunner);
                handler.post(pendingAppendRunner);
            }
        }
    };

    /**
     * FIFO of styled lines waiting to be shown; each showNext call polls at most one.
     */
    public Queue pendingMessages;

    /**
     * Both constructors set the same defaults and then build the slots and animations in
     * initViews.
     */
    public MessageSubtitleView(Context context) {
        super(context);
        this.textViews = new ArrayList();
        this.pendingShift = 0;
        this.pendingIndex = 0;
        this.lineHeight = 0;
        this.visibleCount = 0;
        this.pendingMessages = new LinkedList();
        this.handler = null;
        this.needsShift = false;
        this.hasNewText = false;
        this.lastText = null;
        initViews(context);
    }

    public MessageSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textViews = new ArrayList();
        this.pendingShift = 0;
        this.pendingIndex = 0;
        this.lineHeight = 0;
        this.visibleCount = 0;
        this.pendingMessages = new LinkedList();
        this.handler = null;
        this.needsShift = false;
        this.hasNewText = false;
        this.lastText = null;
        initViews(context);
    }

    /**
     * Runs on any thread that can reach the handler, because the display work is posted to the
     * main looper.
     */
    public void addSubtitle(CharSequence who, CharSequence text) {
        final String whoStr = who.toString();
        String realWho = whoStr;
        // Names longer than 12 characters keep 11 of them plus "...". A 15-character name becomes
        // 14 characters.
        if (realWho != null && realWho.length() > 12) {
            realWho = realWho.substring(0, 11) + "...";
        }

        int colorTrooper = this.context.getResources().getColor(2131427523);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Colours the shortened name plus one following character at the start of text. For
        // "Alice" and "Alice: hi", lim is 6, so "Alice:" is coloured. lim is clamped when text is
        // shorter.
        int lim = realWho.length() + 1;
        if (lim > text.length()) {
            lim = text.length();
        }
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        ssb.setSpan(new ForegroundColorSpan(colorTrooper), 0, lim, 33);
        this.pendingMessages.add(ssb);
        this.handler.post(this.pendingAppendRunner);
    }

    /**
     * Must run on the handler's looper, because it touches views and animation state.
     */
    @TargetApi(11)
    private void showNext() {
        // Wait for all five animations to finish, then retry in 200 ms; the queued line stays in
        // pendingMessages.
        if (!isAllAnimationIdle()) {
            handler.removeCallbacks(pendingAppendRunner);
            handler.postDelayed(pendingAppendRunner, 200);
            return;
        }
        CharSequence t = (CharSequence) this.pendingMessages.poll();
        if (t == null) {
            return;
        }
        // Commit the last slide: copy slots 1..visibleCount into 0..visibleCount-1 with their
        // tags, reset alpha when VersionUtils.e() holds, and blank the slot that was vacated.
        if (this.visibleCount > 0 && needsShift) {
            for (int n = 1; n < this.visibleCount + 1; n++) {
                ((TextView) this.textViews.get(n - 1)).setText(((TextView) this.textViews.get(n))
                        .getText());
                ((TextView) this.textViews.get(n - 1)).setContentDescription(
                        ((TextView) this.textViews.get(n)).getText());
                ((TextView) this.textViews.get(n - 1)).setTag(((TextView) this.textViews.get(n))
                        .getTag());
                if (VersionUtils.e()) {
                    ((TextView) this.textViews.get(n - 1)).setAlpha(1.0F);
                }
            }
            if (this.visibleCount > 0) {
                ((TextView) this.textViews.get(this.visibleCount)).setText("");
                ((TextView) this.textViews.get(this.visibleCount)).setTag(Long.valueOf(0L));
            }
            needsShift = false;
        }
        // With fewer than three lines, the new line appears in the next free slot with no
        // animation, and its tag records when it was shown.
        if (this.visibleCount < 3) {
            TextView itemView = ((TextView) this.textViews.get(this.visibleCount));
            itemView.setText(t);
            itemView.setContentDescription(t);
            itemView.setTag(Long.valueOf(System.currentTimeMillis()));

            // The hide timer starts only with the first line; later lines keep the timer already
            // running.
            if (this.visibleCount == 0) {
                handler.removeCallbacks(pendingHideAndShowRunner);
                this.handler.postDelayed(this.pendingHideAndShowRunner, 8000);
            }
            hasNewText = true;
            this.visibleCount++;
        } else {
            // When the stack is full, the line goes into the hidden fourth slot and enters by
            // sliding.
            TextView itemView = ((TextView) this.textViews.get(3));
            itemView.setText(t);
            itemView.setContentDescription(t);
            itemView.setTag(Long.valueOf(System.currentTimeMillis()));

            // Slot 0 hides (slide and fade out), slots 1 and 2 slide, and slot 3 shows (slide and
            // fade in); visibleCount stays 3.
            animateRange(0, 4, 3, 3);
            needsShift = true;

            handler.removeCallbacks(pendingHideAndShowRunner);
            long tryTime = 8000;

            // After the shift, slot 1 becomes the top line, so its remaining time is 8000 minus
            // its age. A line shown 5000 ms ago hides after 3000 ms.
            if (((TextView) this.textViews.get(1)).getTag() != null) {
                tryTime = 8000 - (System.currentTimeMillis() - ((Long) (((TextView) this.textViews
                        .get(1)).getTag())).longValue());
            }
            if (tryTime > 0) {
                this.handler.postDelayed(this.pendingHideAndShowRunner, tryTime);
            } else {
                // An expired line, or a slot tag of 0 (which gives a large negative value), hides
                // after 1 second.
                this.handler.postDelayed(this.pendingHideAndShowRunner, 1000);
            }
        }
    }

    @TargetApi(11)
    private void hideTop() {
        if (!isAllAnimationIdle()) {
            handler.removeCallbacks(pendingHideAndShowRunner);
            handler.postDelayed(pendingHideAndShowRunner, 200);
            return;
        }
        if (this.visibleCount > 0) {
            // Apply any slide from an earlier call first, so slot 0 holds the line that is now
            // oldest.
            if (needsShift) {
                for (int n = 1; n < this.visibleCount + 1; n++) {
                    ((TextView) this.textViews.get(n - 1)).setText(((TextView) this.textViews
                            .get(n)).getText());
                    ((TextView) this.textViews.get(n - 1))
                            .setContentDescription(((TextView) this.textViews.get(n)).getText());
                    ((TextView) this.textViews.get(n - 1)).setTag(((TextView) this.textViews.get(n))
                            .getTag());

                    if (VersionUtils.e()) {
                        ((TextView) this.textViews.get(n - 1)).setAlpha(1.0F);
                    }
                }
                if (this.visibleCount > 0) {
                    ((TextView) this.textViews.get(this.visibleCount)).setText("");
                    ((TextView) this.textViews.get(this.visibleCount)).setTag(Long.valueOf(0L));
                }
                needsShift = false;
            }

            this.visibleCount -= 1;
            // Slot 0 hides, and slots 1 to 3 slide up one row. The text copy waits for needsShift
            // on the next call.
            animateRange(0, 4, 3, 0);

            // With nothing left, no copy is pending, and the emptied slots keep their old text.
            if (this.visibleCount > 0) {
                needsShift = true;
            } else {
                needsShift = false;
            }
            if (this.visibleCount > 0) {
                handler.removeCallbacks(pendingHideAndShowRunner);
                long tryTime = 8000;
                // Same timing as showNext: the next hide comes 8000 ms after the line that will
                // move to the top was shown, or after 1 s if that time has passed.
                if (((TextView) this.textViews.get(1)).getTag() != null) {
                    tryTime = 8000 - (System.currentTimeMillis() - ((Long) (((TextView) this.textViews
                            .get(1)).getTag())).longValue());
                }
                if (tryTime > 0) {
                    this.handler.postDelayed(this.pendingHideAndShowRunner, tryTime);
                } else {
                    this.handler.postDelayed(this.pendingHideAndShowRunner, 1000);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cleared the runners, so restart both. The hide timer gets a full 8 seconds
        // again, whatever the lines' ages.
        if (!this.pendingMessages.isEmpty()) {
            handler.removeCallbacks(pendingAppendRunner);
            handler.post(pendingAppendRunner);
        }
        if (this.visibleCount > 0) {
            handler.removeCallbacks(pendingHideAndShowRunner);
            handler.postDelayed(pendingHideAndShowRunner, _DISPLAY_DURATION_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both runners so no view or animation work runs while detached.
        handler.removeCallbacks(pendingAppendRunner);
        handler.removeCallbacks(pendingHideAndShowRunner);
        super.onDetachedFromWindow();
    }

    /**
     * Must run before any other method, because it sets the handler, the slots and the animations
     * that all of them use.
     */
    void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService("layout_inflater");
        inflater.inflate(2130903466, this);
        this.container = ((LinearLayout) findViewById(2131296718));

        // The handler uses the main looper, so posted runners touch views on the UI thread
        // whatever thread calls addSubtitle.
        this.handler = new Handler(this.context.getMainLooper());
        // Builds four slots: three visible rows and one staging row for the slide-in.
        for (int i = 0; i < 4; i++) {
            TextView tv = new TextView(context);
            tv.setShadowLayer(3F, 3F, 3F, this.context.getResources().getColor(2131427357));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setSingleLine(true);
            tv.setTextSize(18F);
            tv.setTextColor(Color.WHITE);
            tv.setTag(Long.valueOf(0L));
            LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(this.context.getResources()
                    .getDimensionPixelSize(2131493228), this.context.getResources()
                    .getDimensionPixelSize(2131493230));
            container.addView(tv, textViewLP);
            this.textViews.add(tv);
        }
        this.lineHeight = this.context.getResources().getDimensionPixelSize(2131493230);
        this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.fadeInAnimation.setDuration(_ANIMATION_DURATION_MS);
        this.fadeInAnimation.setInterpolator(new AccelerateInterpolator(_INTERPOLATOR_FACTOR));
        // fillAfter keeps each animation's end state (faded, shifted) until the text is shifted or
        // a new animation starts.
        this.fadeInAnimation.setFillAfter(true);
        this.fadeInAnimation.setAnimationListener(this.onAnime);

        this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.fadeOutAnimation.setDuration(_ANIMATION_DURATION_MS);
        this.fadeOutAnimation.setInterpolator(new AccelerateInterpolator(_INTERPOLATOR_FACTOR));
        this.fadeOutAnimation.setFillAfter(true);
        this.fadeOutAnimation.setAnimationListener(this.onAnime);

        // Moves a row up by exactly one slot height.
        this.slideUpAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -1 * this.lineHeight);
        this.slideUpAnimation.setDuration(_ANIMATION_DURATION_MS);
        this.slideUpAnimation
                .setInterpolator(new AccelerateInterpolator(_INTERPOLATOR_FACTOR));
        this.slideUpAnimation.setAnimationListener(this.onAnime);
        this.slideUpAnimation.setFillAfter(true);

        // Both sets share the single slideUpAnimation instance with the plain slide, so
        // isAllAnimationIdle sees a slide running under any of them.
        this.showAnimationSet = new AnimationSet(true);
        this.showAnimationSet.addAnimation(this.slideUpAnimation);
        this.showAnimationSet.addAnimation(this.fadeInAnimation);
        this.showAnimationSet.setDuration(_ANIMATION_DURATION_MS);
        this.showAnimationSet.setFillAfter(true);
        this.showAnimationSet.setAnimationListener(this.onAnime);

        this.hideAnimationSet = new AnimationSet(true);
        this.hideAnimationSet.addAnimation(this.slideUpAnimation);
        this.hideAnimationSet.addAnimation(this.fadeOutAnimation);
        this.hideAnimationSet.setDuration(_ANIMATION_DURATION_MS);
        this.hideAnimationSet.setFillAfter(true);
        this.hideAnimationSet.setAnimationListener(this.onAnime);
    }

    /**
     * True only when each of the five animations has not started or has ended.
     */
    private boolean isAllAnimationIdle() {
        if (((!this.slideUpAnimation.hasStarted()) || (this.slideUpAnimation.hasEnded()))
                && ((!this.showAnimationSet.hasStarted()) || (this.showAnimationSet.hasEnded()))
                && ((!this.hideAnimationSet.hasStarted()) || (this.hideAnimationSet.hasEnded()))
                && ((!this.fadeInAnimation.hasStarted()) || (this.fadeInAnimation.hasEnded()))
                && ((!this.fadeOutAnimation.hasStarted()) || (this.fadeOutAnimation.hasEnded())))
            return true;
        return false;
    }

    private boolean isOtherAnimationIdle(Animation a) {
        // When the animation that ended is slideUpAnimation, this returns true without checking
        // the others. For any other animation it matches isAllAnimationIdle.
        if (((a == this.slideUpAnimation) || (!this.slideUpAnimation.hasStarted()) || (this.slideUpAnimation
                .hasEnded()))
                && ((a == this.slideUpAnimation)
                || (!this.showAnimationSet.hasStarted()) || (this.showAnimationSet.hasEnded()))
                && ((a == this.slideUpAnimation)
                        || (!this.hideAnimationSet.hasStarted()) || (this.hideAnimationSet
                        .hasEnded()))
                && ((a == this.slideUpAnimation)
                        || (!this.fadeInAnimation.hasStarted()) || (this.fadeInAnimation.hasEnded()))
                && ((a == this.slideUpAnimation)
                        || (!this.fadeOutAnimation.hasStarted()) || (this.fadeOutAnimation
                        .hasEnded())))
            return true;
        return false;
    }

    /**
     * Starts startAnim on startPos, the plain slide on every row between, and lastAnim on lastPos.
     * animateRange(0, 4, 3, 3) gives hide, slide, slide, show. When lastPos is not above startPos,
     * only startPos animates.
     */
    private void animateRange(int startPos, int startAnim, int lastPos, int lastAnim) {
        startItemAnimation(startPos, startAnim);
        if (lastPos > startPos) {
            for (int i = startPos + 1; i < lastPos; i++) {
                startItemAnimation(i, 0);
            }
            startItemAnimation(lastPos, lastAnim);
        }
    }

    private void startItemAnimation(int index, int anim) {
        switch (anim) {
            case _ANIM_TRANSLATE:
                ((TextView) this.textViews.get(index)).startAnimation(this.slideUpAnimation);
                break;
            case _ANIM_FADE_IN:
                ((TextView) this.textViews.get(index)).startAnimation(this.fadeInAnimation);
                break;
            case _ANIM_FADE_OUT:
                ((TextView) this.textViews.get(index)).startAnimation(this.fadeOutAnimation);
                break;
            case _ANIM_SHOW_SET:
                ((TextView) this.textViews.get(index)).startAnimation(this.showAnimationSet);
                break;
            case _ANIM_HIDE_SET:
                ((TextView) this.textViews.get(index)).startAnimation(this.hideAnimationSet);
                break;
        }
    }
}
