/*
 * Draws a 55dp circular task counter: a background disc, and a gradient ring that fills clockwise
 * from the top in proportion to progress/maxProgress. Once content is shown, it also draws a
 * centred icon with a "progress/max" label. setProgress either redraws at once, or starts a 500ms
 * animation and hands this view, the previous progress and the callback to ProgressAnimListener.
 * The static accessors expose the sweep angle, paints, label positions, counts and redraw to code
 * outside the class. Label strings are measured where they change, so onDraw only has to centre
 * them.
 */
package com.tencent.biz.pubaccount.readinjoy.task.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import unnamed.DisplayUtils;
import unnamed.ProgressAnimListener;
import unnamed.TaskCallback;

public class TaskProgressBar extends View {
    private Paint backgroundPaint;
    private Paint newTextPaint;
    private Paint oldTextPaint;
    private Paint progressPaint;
    private float sweepAngle;
    private float oldTextWidth;
    private float newTextWidth;
    private float newTextY;
    private float oldTextY;
    private Bitmap centerBitmap;
    private RectF arcBounds;
    private String oldText;
    private String newText;
    private int progress = 1;
    private int maxProgress = 15;
    private boolean contentVisible;

    // Accessors used by the progress animation listener
    public static float setSweepAngle(TaskProgressBar bar, float sweepAngle) {
        // Each setter returns the value it stored and none of them redraws; a redraw is left to
        // refresh.
        bar.sweepAngle = sweepAngle;
        return sweepAngle;
    }

    public static int getMaxProgress(TaskProgressBar bar) {
        return bar.maxProgress;
    }

    public static Paint getOldTextPaint(TaskProgressBar bar) {
        return bar.oldTextPaint;
    }

    /**
     * Goes through the private invalidateView, which calls View.invalidate directly.
     */
    public static void refresh(TaskProgressBar bar) {
        bar.invalidateView();
    }

    public static float setOldTextY(TaskProgressBar bar, float oldTextY) {
        bar.oldTextY = oldTextY;
        return oldTextY;
    }

    public static int getProgress(TaskProgressBar bar) {
        return bar.progress;
    }

    public static Paint getNewTextPaint(TaskProgressBar bar) {
        return bar.newTextPaint;
    }

    public static float setNewTextY(TaskProgressBar bar, float newTextY) {
        bar.newTextY = newTextY;
        return newTextY;
    }

    public TaskProgressBar(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        // Loads the bundled font asset once and derives a style-1 (bold) face. Both text paints
        // share it, so the old and new labels match.
        Typeface typeface = Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "qzone_din.ttf"), 1);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(Color.parseColor("#282C3C"));
        this.backgroundPaint.setAntiAlias(true);
        this.newTextPaint = new Paint();
        this.newTextPaint.setColor(Color.BLACK);
        this.newTextPaint.setAlpha(240);
        this.newTextPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 14.0f));
        this.newTextPaint.setAntiAlias(true);
        this.newTextPaint.setTypeface(typeface);
        this.oldTextPaint = new Paint();
        this.oldTextPaint.setColor(Color.BLACK);
        this.oldTextPaint.setAlpha(240);
        this.oldTextPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 14.0f));
        this.oldTextPaint.setAntiAlias(true);
        this.oldTextPaint.setTypeface(typeface);
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        int[] colors = new int[]{Color.parseColor("#EBD7AA"), Color.parseColor("#EBD7AA"), Color.parseColor("#D9BE83"), Color.parseColor("#D9BE83"), Color.parseColor("#D9BE83"), Color.parseColor("#EBD7AA")};
        // Because positions is null, the colours are spread evenly around the sweep. The gradient
        // is centred at (24dp, 24dp) in view coordinates, and like every SweepGradient it starts
        // at that point's 3 o'clock direction.
        this.progressPaint.setShader(new SweepGradient(DisplayUtils.dpToPx(getContext(), 24.0f), DisplayUtils.dpToPx(getContext(), 24.0f), colors, null));
        this.centerBitmap = BitmapFactory.decodeResource(getResources(), 2130841588);
        this.arcBounds = new RectF();
        // The initial label and angle reflect the field defaults 1 and 15: 1*360/15 = 24 degrees.
        this.newText = "" + this.progress + "/" + this.maxProgress;
        this.newTextWidth = this.newTextPaint.measureText(this.newText);
        // The integer arithmetic happens before the float cast and truncates, e.g. 4 of 7 gives
        // 1440/7 = 205 rather than 205.7. A maxProgress of zero would throw ArithmeticException.
        this.sweepAngle = (float) ((this.progress * 360) / this.maxProgress);
        this.newTextY = (float) DisplayUtils.dpToPx(getContext(), 31.0f);
    }

    public void setProgress(int progress, int maxProgress, boolean animation, final TaskCallback callback) {
        // Any call makes the icon and labels visible, even after an earlier
        // setContentVisible(false).
        this.contentVisible = true;
        // The previous values are captured before the fields are overwritten. The new label is
        // measured right away because onDraw uses only the cached width.
        int oldProgress = this.progress;
        int oldMaxProgress = this.maxProgress;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.newText = "" + this.progress + "/" + this.maxProgress;
        this.newTextWidth = this.newTextPaint.measureText(this.newText);
        if (animation) {
            // The old label uses the maximum captured before maxProgress was overwritten.
            this.oldText = "" + oldProgress + "/" + oldMaxProgress;
            this.oldTextWidth = this.oldTextPaint.measureText(this.oldText);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // In this branch the method neither sets sweepAngle nor invalidates. The listener gets
            // the animator's 0→1 updates together with oldProgress and the callback.
            valueAnimator.addUpdateListener(new ProgressAnimListener(this, oldProgress, callback));
            valueAnimator.start();
            return;
        }
        // Immediate path: jumps straight to the final angle with the same truncating formula as
        // initPaints, then redraws. oldText is left as it was.
        this.sweepAngle = (float) ((this.progress * 360) / this.maxProgress);
        invalidateView();
    }

    public void invalidate() {
        super.invalidate();
    }

    private void invalidateView() {
        super.invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawing order builds the ring. First comes the full disc of radius width/2. Then a
        // wedge runs from 12 o'clock (-90°) clockwise by sweepAngle inside bounds inset 2dp.
        // Finally the disc is drawn again with its radius reduced by 4dp, covering the wedge's
        // inner part and leaving a band about 2dp wide.
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) (getWidth() / 2), this.backgroundPaint);
        this.arcBounds.set((float) DisplayUtils.dpToPx(getContext(), 2.0f), (float) DisplayUtils.dpToPx(getContext(), 2.0f), (float) (getWidth() - DisplayUtils.dpToPx(getContext(), 2.0f)), (float) (getHeight() - DisplayUtils.dpToPx(getContext(), 2.0f)));
        canvas.drawArc(this.arcBounds, -90.0f, this.sweepAngle, true, this.progressPaint);
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) (getWidth() / 2 - DisplayUtils.dpToPx(getContext(), 4.0f)), this.backgroundPaint);
        // Both horizontal positions use the cached widths. oldText stays null until the first
        // animated setProgress, so before that only the new label is drawn, at newTextY (31dp
        // unless changed through setNewTextY).
        if (this.contentVisible) {
            canvas.drawBitmap(this.centerBitmap, (float) ((getWidth() - this.centerBitmap.getWidth()) / 2), (float) ((getHeight() - this.centerBitmap.getHeight()) / 2), this.backgroundPaint);
            if (this.oldText != null) {
                canvas.drawText(this.oldText, (((float) getWidth()) - this.oldTextWidth) / 2.0f, this.oldTextY, this.oldTextPaint);
            }
            canvas.drawText(this.newText, (((float) getWidth()) - this.newTextWidth) / 2.0f, this.newTextY, this.newTextPaint);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always reports a 55dp square. The super call runs
        // first, and its result is then replaced.
        setMeasuredDimension(DisplayUtils.dpToPx(getContext(), 55.0f), DisplayUtils.dpToPx(getContext(), 55.0f));
    }

    /**
     * Package-private switch for the icon and labels only; the ring is drawn either way.
     */
    void setContentVisible(boolean visible) {
        this.contentVisible = visible;
        invalidate();
    }
}
