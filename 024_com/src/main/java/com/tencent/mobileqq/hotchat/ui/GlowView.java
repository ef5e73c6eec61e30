/*
 * Builds a circular button: a 62dp ring image behind a 60dp container that holds a clickable image
 * and a count badge, with a glowing progress arc drawn over them. startGlow runs a 300 ms scale-up
 * of the container toward 1.25x and hands the timeout and progress to listener objects;
 * startRotation animates the sweep from the elapsed fraction up to 370 degrees. While isAnimating
 * and isRotating are both true, dispatchDraw paints the arc and two end dots from the public scale
 * field. stopGlow cancels the animators, and clicks on the inner image are throttled and forwarded
 * to the listener set by setInnerOnClickListener. startGlow, startGlowScaled, startScaleUp,
 * startFadeOut and stopGlow do nothing before Honeycomb.
 */
package com.tencent.mobileqq.hotchat.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.RedDotTextView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;

import unnamed.GlowScaleUpdateListener;
import unnamed.GlowScaleEndListener;
import unnamed.GlowRotateUpdateListener;
import unnamed.GlowRotateEndListener;
import unnamed.GlowFadeUpdateListener;
import unnamed.GlowFadeEndListener;

/**
 *  带光环动画的按钮视图
 */
public class GlowView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener{

    /**
     * Kept for building the child views and for showing the rapid-click toast.
     */
    Context context;

    public ImageView ringView;
    ImageView clickView;
    public RelativeLayout glowContainer;
    public RedDotTextView countText;
    /**
     * Read by dispatchDraw as the arc sweep in degrees, measured clockwise from twelve o'clock;
     * this class never writes it.
     */
    public float scale;

    /**
     * Public static wrappers that let code outside the class call the private startFadeOut and
     * startRotation.
     */
    public static void startFadeOutStatic(GlowView param) {
        param.startFadeOut();
    }

    public static void startRotationStatic(GlowView param, long timeout, int startAngle) {
        param.startRotation(timeout, startAngle);
    }

    /**
     * The animators are kept in fields so that stopAnim can cancel whichever ones are running.
     */
    public ValueAnimator scaleAnimator = null;
    public ValueAnimator rotateAnimator = null;
    public ValueAnimator fadeAnimator = null;
    /**
     * The arc is drawn only while both flags are true. isAnimating also stops startScaleUp from
     * starting a second scale-up.
     */
    public boolean isAnimating = false;
    public boolean isRotating = false;
    /**
     * Selects which of the two paint colours dispatchDraw uses for the arc and its dots.
     */
    boolean highlight;
    public long animStartTime;
    public boolean supportsAnim;

    /**
     * One Paint and one RectF are reused on every frame so that dispatchDraw does not allocate
     * while drawing.
     */
    Paint paint = new Paint();
    public float strokeWidth;
    int  containerSize;

    public GlowView(Context context) {
        this(context, null);
    }

    public GlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    RectF r = new RectF();
    public LinearInterpolator interpolator = new LinearInterpolator();

    /**
     * The ring is added directly to this layout, and the container is added after it so that it
     * sits on top.
     */
    private void initViews() {

        containerSize = AIOUtils.dp2px(60, context.getResources());
        int w = AIOUtils.dp2px(62, context.getResources());
        strokeWidth = AIOUtils.dp2px(2, context.getResources());

        ringView = new ImageView(context);
        LayoutParams ringParams = new LayoutParams(w, w);
        ringParams.addRule(CENTER_IN_PARENT);
        ringView.setImageResource(R.drawable.hc_glowball_ring);
        ringView.setMinimumHeight(w);
        ringView.setMinimumWidth(w);
        super.addView(ringView, ringParams);

        glowContainer = new RelativeLayout(context);
        LayoutParams squareParams = new LayoutParams(containerSize, containerSize);
        squareParams.addRule(CENTER_IN_PARENT);
        super.addView(glowContainer, squareParams);

        clickView = new ImageView(context);
        clickView.setOnClickListener(this);
        clickView.setOnLongClickListener(this);
        clickView.setId(R.id.glow_clickview);
        clickView.setMinimumHeight(containerSize);
        clickView.setMinimumWidth(containerSize);
        LayoutParams ballParams = new LayoutParams(containerSize, containerSize);
        ballParams.addRule(CENTER_IN_PARENT);
        glowContainer.addView(clickView, ballParams);

        LinearLayout countTextWithBg = new LinearLayout(context);
        countTextWithBg.setGravity(Gravity.CENTER);
        countTextWithBg.setOrientation(LinearLayout.HORIZONTAL);
        countTextWithBg.setBackgroundResource(R.drawable.hc_glowball_bg);
        int mMultiImageSize = AIOUtils.dp2px(8, context.getResources());

        ImageView multiIcon = new ImageView(context);
        multiIcon.setScaleType(ScaleType.FIT_CENTER);
        multiIcon.setMinimumHeight(mMultiImageSize);
        multiIcon.setMinimumWidth(mMultiImageSize);
        multiIcon.setImageResource(R.drawable.hc_glowball_number_icon);
        LinearLayout.LayoutParams multiIconParams = new LinearLayout.LayoutParams(
                mMultiImageSize, mMultiImageSize);
        multiIconParams.rightMargin = AIOUtils.dp2px(2, context.getResources());
        multiIconParams.bottomMargin = AIOUtils.dp2px(0.5f, context.getResources());
        countTextWithBg.addView(multiIcon, multiIconParams);

        countText = new RedDotTextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        countText.setTextColor(Color.WHITE);
        countText.setGravity(Gravity.CENTER);
        countText.setIncludeFontPadding(false);
        LinearLayout.LayoutParams multiParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        multiParams.bottomMargin = AIOUtils.dp2px(0.5f, context.getResources());
        countTextWithBg.addView(countText, multiParams);

        LayoutParams countTextWithBgParams = new LayoutParams(
                AIOUtils.dp2px(52.5f, context.getResources()),
                AIOUtils.dp2px(16.5f, context.getResources()));
        // This rule works because the badge and clickView are siblings in glowContainer and the id
        // is set before the rule is added.
        countTextWithBgParams.addRule(ALIGN_BOTTOM, R.id.glow_clickview);
        countTextWithBgParams.addRule(CENTER_HORIZONTAL);
        glowContainer.addView(countTextWithBg, countTextWithBgParams);

        // The shadow layer that dispatchDraw sets on the arc only renders for shapes in a software
        // layer, so hardware layering is turned off whenever animation is supported.
        supportsAnim = VersionUtils.isHoneycomb();
        if (supportsAnim) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public ImageView getClickView() {
        return clickView;
    }

    public void setInnerOnClickListener(GlowView$InnerViewOnClickListener innerClickListener) {
        this.innerClickListener = innerClickListener;
    }

    /**
     * maxFreeCount becomes the timeout, and the progress starts at 0, so the arc will sweep the
     * full circle.
     */
    public void startGlow(boolean isOneToMore, int maxFreeCount) {

        if (supportsAnim) {
            highlight = isOneToMore;
            startScaleUp(maxFreeCount, 0);
        }
    }

    public void startGlowScaled(boolean isOneToMore, int maxFreeCount, int startAngle) {

        if (supportsAnim) {
            highlight = isOneToMore;
            // Jumps straight to the end state of the scale-up (1 + 62/248 = 1.25) and starts the
            // rotation at once, skipping the 300 ms scale animation.
            glowContainer.setScaleX(1 + 62f / 248f);
            glowContainer.setScaleY(1 + 62f / 248f);
            ringView.setScaleX(1.2741935f);
            ringView.setScaleY(1.2741935f);
            isAnimating = true;
            startRotation(maxFreeCount, startAngle);
        }
    }

    public void stopGlow(boolean immediate) {
        stopAnim(immediate);
    }

    GlowView$InnerViewOnClickListener innerClickListener;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        if (v == clickView) {
            long currentTime = SystemClock.elapsedRealtime();
            if (innerClickListener != null) {
                // Clicks less than 600 ms after the last forwarded click get a toast instead.
                // Because lastClickTime is updated only after forwarding, rejected clicks do not
                // extend the wait.
                if (currentTime - lastClickTime < 600) {
                    QQToast.makeText(context, 1, "操作过于频繁！",0).show(context.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                    return;
                }
                innerClickListener.onInnerClick(v);
                lastClickTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks are consumed only when a listener exists and returns true.
        if (v == clickView && innerClickListener != null) {
            return innerClickListener.onInnerLongClick(v);
        }
        return false;
    }

    public void startScaleUp(long timeout, final int startAngle) {

        // The isAnimating guard makes a repeated call a no-op until stopAnim clears the flag.
        if (VersionUtils.isHoneycomb() && !isAnimating) {
            isAnimating = true;
            final long start = timeout;
            scaleAnimator = ValueAnimator.ofFloat(1f, 1.25f);
            scaleAnimator.setDuration(300);
            scaleAnimator.addUpdateListener(new GlowScaleUpdateListener(this));
            // The end listener receives the timeout and progress, so the follow-on step can use
            // them once the 300 ms scale-up finishes.
            scaleAnimator.addListener(new GlowScaleEndListener(this, start, startAngle));

            scaleAnimator.start();
        }
    }

    private void startRotation(long timeout, int startAngle) {

        // 按已经过去的进度算出起始角度
        float barAngle = 360f * (startAngle * 1f / timeout);
        // The code treats startAngle as elapsed progress in the same units as timeout. For
        // example, with timeout 10000 and startAngle 2500, barAngle is 90, and the sweep goes from
        // 90 to 370.
        rotateAnimator = ValueAnimator.ofFloat(0f + barAngle, 360f + 10f);
        // The remaining fraction of timeout minus the 300 ms scale-up. In the example above, the
        // duration is 0.75 × 9700 = 7275 ms, and progress 9900 gives 97 ms, which is then raised
        // to 500.
        long duration = (long) ((1 - startAngle * 1f / timeout) * (timeout - 300));

        // 动画时长最少500ms
        duration = duration >= 500 ? duration : 500;
        rotateAnimator.setDuration(duration);
        rotateAnimator.addUpdateListener(new GlowRotateUpdateListener(this));
        rotateAnimator.addListener(new GlowRotateEndListener(this));
        // A linear interpolator keeps the sweep rate constant, so the arc tracks elapsed time.
        rotateAnimator.setInterpolator(interpolator);
        rotateAnimator.start();
    }

    private void startFadeOut() {

        if (VersionUtils.isHoneycomb()) {
            // The current scales are captured, clamped to at least 1, and passed to the update
            // listener together with a value that runs from 1 to 0 over 200 ms.
            float scaleX = glowContainer.getScaleX() >= 1f ? glowContainer.getScaleX() : 1f;
            float ringScaleX = ringView.getScaleX() >= 1f ? ringView.getScaleX() : 1f;
            fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
            fadeAnimator.setDuration(200);
            fadeAnimator.addUpdateListener(new GlowFadeUpdateListener(this, scaleX, ringScaleX));
            fadeAnimator.addListener(new GlowFadeEndListener(this));
            fadeAnimator.start();
        }
    }

    private void stopAnim(boolean immediate) {
        if (VersionUtils.isHoneycomb()) {
            if ( QLog.isDevelopLevel()){
                QLog.i("GlowView", 2, "stopAnim mIsDoingAnim: " + isAnimating);
            }
            // If isAnimating is already false, nothing is cancelled and the scales are not reset.
            if (isAnimating) {
                isAnimating = false;
                if (immediate) {
                    if (scaleAnimator != null) {
                        scaleAnimator.cancel();
                    }

                    if (rotateAnimator != null) {
                        // Removing the listeners before cancel stops the rotation end listener
                        // from running, because ValueAnimator.cancel also notifies its listeners.
                        rotateAnimator.removeAllListeners();
                        rotateAnimator.cancel();
                    }

                    if (fadeAnimator != null) {
                        fadeAnimator.cancel();
                    }

                    glowContainer.setScaleX(1);
                    glowContainer.setScaleY(1);
                    ringView.setScaleX(1);
                    ringView.setScaleY(1);
                    isRotating = false;
                } else {
                    if (scaleAnimator != null) {
                        scaleAnimator.cancel();
                    }
                    if (isRotating && rotateAnimator != null) {
                        rotateAnimator.cancel();
                    }
                    isRotating = false;
                }
            }
        }
    }

    public void startBlink() {
        // Pulses the inner image's alpha between 1 and 0.5 every 500 ms, reversing and repeating
        // until stopBlink clears it.
        AlphaAnimation blink = new AlphaAnimation(1.0f, 0.5f);
        blink.setDuration(500);
        blink.setRepeatCount(Animation.INFINITE);
        blink.setRepeatMode(Animation.REVERSE);
        clickView.startAnimation(blink);
    }

    public void stopBlink() {
        clickView.clearAnimation();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children places the arc and dots over the ring and the container.
        super.dispatchDraw(canvas);

        if (isAnimating && isRotating) {
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);

            if (highlight) {
                paint.setColor(0xFF2E72E8);
                paint.setShadowLayer(strokeWidth, 0, 0, 0xFF2E72E8);
            } else {
                paint.setColor(0xFFEE2978);
                paint.setShadowLayer(strokeWidth, 0, 0, 0xFFEE2978);
            }

            float top = glowContainer.getTop();
            float bottom = glowContainer.getBottom();
            float left = glowContainer.getLeft();
            float right = glowContainer.getRight();

            float halfLineWeight = strokeWidth / 2;
            // Pushes the rect out to the container's 1.25x size. For a 120 px container, addition
            // is 15 px per side, plus half the stroke so the line sits outside that edge.
            float addition = glowContainer.getWidth() * (1.25f - 1f) / 2;
            r.set(left - halfLineWeight - addition, top - halfLineWeight - addition,
                    right + halfLineWeight + addition, bottom + halfLineWeight + addition);
            // The sweep starts at -90 degrees, which is twelve o'clock, and runs clockwise by
            // scale degrees.
            canvas.drawArc(r, -90, scale, false, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);

            // The radius of the 1.25x circle: 75 px for a 120 px container.
            float radius = (right - left) * 1.25f / 2;
            canvas.drawCircle(left + glowContainer.getWidth() / 2, top - addition - halfLineWeight, halfLineWeight, paint);
            // The moving dot sits on the arc's leading end at angle scale from the top. At scale
            // 90 it lands at (centre x + radius + half stroke, centre y), the three o'clock point.
            // The centre y uses the width because the container is square.
            canvas.drawCircle(
                    left + glowContainer.getWidth() / 2 + (radius + halfLineWeight) * (float) Math.sin(1f * scale / 180f * Math.PI),
                    top + glowContainer.getWidth() / 2 - (radius + halfLineWeight) * (float) Math.cos(1f * scale / 180f * Math.PI),
                    halfLineWeight, paint);
        }
    }
}
