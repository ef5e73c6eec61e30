/*
 * Round capture control made of a capture image, a circular progress ring, a tips text and a blue
 * overlay image. A touch listener and a handler, both given this layout, drive it through the
 * static accessors below. showCaptureStart swaps in the capture drawable or animates the overlay,
 * then grows the image and ring together; updateProgress turns elapsed time since startTime into a
 * percentage and seconds text and, at the limit, stops the overlay animation and signals the
 * handler; reset returns every part to idle.
 */
package com.tencent.mobileqq.richmedia.capture.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.shortvideo.util.VideoAnimation;
import com.tencent.mobileqq.widget.CircleProgress;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CaptureLayoutHandler;
import unnamed.CaptureTouchListener;
import unnamed.ScaleAnimatorListener;
import unnamed.ScaleUpdateListener;

/**
 * 自定义拍摄按钮
 */
public class CameraCaptureLayout extends RelativeLayout {
    private static final String TAG = "CameraCaptureLayout";
    /**
     * Public flags that reset clears to false; nothing else in this class sets them.
     */
    public AtomicBoolean capturing = new AtomicBoolean(false);
    public AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Base pixel sizes of the capture image and the ring; applyScale always multiplies these, not
     * the current sizes, so repeated scaling never compounds.
     */
    private int innerSize = AIOUtils.dp2px(59.0f, getResources());
    private int outerSize = AIOUtils.dp2px(84.0f, getResources());
    private TextView tipsView;
    private CircleProgress progressView;
    private ImageView captureView;
    private ImageView blueImage;
    /**
     * Recording limit in ms, 10 s by default; setMaxProgress replaces it with seconds times 1000.
     */
    private float maxDurationMs = 10000.0f;
    /**
     * Wall-clock ms stored through setStartTime and zeroed by reset; if updateProgress runs while
     * it is 0, the elapsed time spans the whole clock value and the limit counts as reached.
     */
    private long startTime;
    private OnTouchListener touchListener = new CaptureTouchListener(this);
    private Handler handler = new CaptureLayoutHandler(this);
    //录制监听器
    private CameraCaptureLayout$CaptureButtonListener captureButtonListener;
    /**
     * Recomputed by every updateProgress and cleared by reset.
     */
    private boolean isMaxReached;
    /**
     * When set, the capture image shows this drawable at start and reset; when null, the capture
     * image is emptied and the blue overlay is used instead.
     */
    private Drawable captureBlueViewSrc;
    private ValueAnimator scaleAnimator;

    /**
     * Static accessors expose private fields and methods to code that holds a layout reference;
     * setStartTime returns the value it stored.
     */
    public static long setStartTime(CameraCaptureLayout layout, long startTime) {
        layout.startTime = startTime;
        return startTime;
    }

    public static Drawable getCaptureBlueViewSrc(CameraCaptureLayout layout) {
        return layout.captureBlueViewSrc;
    }

    public static Handler getCaptureHandler(CameraCaptureLayout layout) {
        return layout.handler;
    }

    public static ImageView getCaptureView(CameraCaptureLayout layout) {
        return layout.captureView;
    }

    public static CameraCaptureLayout$CaptureButtonListener getCaptureButtonListener(CameraCaptureLayout layout) {
        return layout.captureButtonListener;
    }

    public static void accessCancelAnimations(CameraCaptureLayout layout) {
        layout.cancelAnimations();
    }

    public static void accessApplyScale(CameraCaptureLayout layout, float scaleValue) {
        layout.applyScale(scaleValue);
    }

    public static boolean isMaxReached(CameraCaptureLayout layout) {
        return layout.isMaxReached;
    }

    public static ImageView getBlueImage(CameraCaptureLayout layout) {
        return layout.blueImage;
    }

    public static void accessShowCaptureStart(CameraCaptureLayout layout) {
        layout.showCaptureStart();
    }

    public static void accessUpdateProgress(CameraCaptureLayout layout) {
        layout.updateProgress();
    }

    public CameraCaptureLayout(Context context) {
        super(context);
        initViews();
    }

    public CameraCaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true makes the layout's views children of this one, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.camera_capture_layout, this, true);

        tipsView = (TextView) findViewById(R.id.camera_capture_tips);
        progressView = (CircleProgress) findViewById(R.id.camera_capture_progress);
        captureView = (ImageView) findViewById(R.id.camera_capture);
        blueImage = (ImageView) findViewById(R.id.camera_capture_blue_image);
        // Only the capture image receives touches; the ring and texts do not.
        captureView.setOnTouchListener(touchListener);
        captureView.setEnabled(true);

        //设置Progress相关参数
        progressView.setBgAndProgressColor(100, getResources().getColor(R.color.camera_capture_progress_background),
                100, getResources().getColor(R.color.camera_capture_progress));
        progressView.setStrokeWidth(6.0f);
    }

    private void showCaptureStart() {
        if (captureBlueViewSrc != null) {
            captureView.setVisibility(VISIBLE);
            captureView.setImageDrawable(captureBlueViewSrc);
        } else {
            captureView.setImageDrawable(null);

            blueImage.setVisibility(View.VISIBLE);
            // The overlay grows from 0.1 to 1.2 of its size over 400 ms, the same length as the
            // ring animator below.
            VideoAnimation.playScaleAnimation(blueImage, 0.1f, 1.2f, 0.1f, 1.2f, 400, null);
        }

        //实现缩放效果
        scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.1333f);
        // Each call makes a new animator, and cancelAnimations reaches only the latest one.
        scaleAnimator.setDuration(400);
        scaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
        scaleAnimator.addListener(new ScaleAnimatorListener(this));
        scaleAnimator.start();
    }

    private void applyScale(float scaleValue) {
        RelativeLayout.LayoutParams ivlp =
                (RelativeLayout.LayoutParams) captureView.getLayoutParams();
        // The int cast truncates: at scale 1.1333 a 177 px base gives 200.59, so 200 px.
        ivlp.width = (int) (innerSize * scaleValue);
        ivlp.height = (int) (innerSize * scaleValue);
        // Re-adding CENTER_IN_PARENT keeps each view centred while its size changes.
        ivlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureView.setLayoutParams(ivlp);

        RelativeLayout.LayoutParams pvlp =
                (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        pvlp.width = (int) (outerSize * scaleValue);
        pvlp.height = (int) (outerSize * scaleValue);
        pvlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressView.setLayoutParams(pvlp);
    }

    /**
     * Stops the overlay's view animation, detaching its listener, and the scale animator; the
     * image and ring keep the size the animator last applied until reset.
     */
    private void cancelAnimations() {
        if (blueImage != null) {
            Animation animation = blueImage.getAnimation();
            if (animation != null) {
                animation.cancel();
                animation.setAnimationListener(null);
            }
            blueImage.clearAnimation();
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
    }

    /**
     * Returns the control to idle: flags cleared, sizes back to scale 1, timer and limit flag
     * cleared, progress at 0, default tips text, image enabled and overlay hidden.
     */
    public void reset() {
        stopped.set(false);
        capturing.set(false);
        applyScale(1.0f);
        startTime = 0;
        isMaxReached = false;
        progressView.setProgress(0.0f);
        tipsView.setText(R.string.camera_capture_tips);
        captureView.setEnabled(true);

        //切换按钮bg
        if (captureBlueViewSrc != null) {
            captureView.setVisibility(VISIBLE);
            captureView.setImageDrawable(captureBlueViewSrc);
            blueImage.setVisibility(GONE);
        } else {
            captureView.setVisibility(VISIBLE);
            captureView.setImageDrawable(null);
            blueImage.setVisibility(GONE);
        }
    }

    private void updateProgress() {
        int percent;
        // Example with the default 10 s limit: 4350 ms elapsed gives 43 percent and the text "4秒";
        // 12000 ms gives 100 percent but the text still reads "12秒", since only the percentage is
        // capped.
        long duration = System.currentTimeMillis() - startTime;
        isMaxReached = duration >= maxDurationMs;
        if (isMaxReached) {
            percent = 100;
        } else {
            percent = (int) ((duration / maxDurationMs) * 100);
        }
        String timeString = (int) (duration) / 1000 + "秒";
        tipsView.setText(timeString);
        progressView.setProgress(percent);

        // At the limit the overlay animation is stopped, message 3 is posted and any queued
        // message 5 is removed from the handler.
        if (isMaxReached) {
            if (blueImage != null) {
                Animation animation = blueImage.getAnimation();
                if (animation != null) {
                    animation.cancel();
                    animation.setAnimationListener(null);
                }
                blueImage.clearAnimation();
            }
            handler.sendEmptyMessage(3);
            handler.removeMessages(5);
        }

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "updateProgress percent:" + percent + ", time:" + timeString);
        }
    }

    public void setCaptureButtonListener(CameraCaptureLayout$CaptureButtonListener captureButtonListener) {
        this.captureButtonListener = captureButtonListener;
    }

    /**
     * 设置最大录制进度
     *
     * @param duration 秒
     */
    public void setMaxProgress(int duration) {
        // Zero or negative values are ignored and the previous limit stays; 15 becomes 15000 ms.
        if (duration > 0) {
            maxDurationMs = duration * 1000.0f;
        }
    }

    public void setTextTips(String str) {
        if (tipsView != null) {
            tipsView.setText(str);
        }
    }

    /**
     * Only stored; it shows on the capture image at the next showCaptureStart or reset.
     */
    public void setCaptureBlueViewSrc(Drawable src) {
        captureBlueViewSrc = src;
    }
}
