/*
 * Draws a circular download button: a background ring, a progress arc that sweeps clockwise from
 * twelve o'clock, and an inner icon chosen by the current Status. The constructor reads colors,
 * stroke widths and radius from styled attributes. It then builds each icon Path once, inside a
 * 2*radius square whose origin is the circle's top-left corner. onMeasure sizes the view to hold
 * that square plus the thicker stroke and the padding. onDraw shifts the canvas by the padding and
 * half that stroke, so shapes drawn in square coordinates are not clipped. Callers change the icon
 * through setStatus, which triggers a redraw.
 */
package com.eg.fuzedmod.recommendpage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.tencent.mobileqq.R;

public class PProgressBar extends ProgressBar {

    private static final int STROKE_WIDTH_DP = 2;
    private static final int STROKE_WIDTH_DP_2 = 2;
    private static final int COLOR_BLUE = 0xFF487DFF;
    private static final int COLOR_BLUE_2 = 0xFF487DFF;
    private static final int COLOR_BLUE_3 = 0xFF487DFF;
    private static final int COLOR_LIGHT_GRAY = 0xFFF4F4F4;

    /**
     * Picks both the inner icon and the outer ring color in onDraw, and starts as DOWNLOADING.
     */
    private Status status = Status.DOWNLOADING;
    protected Paint paint = new Paint();

    protected int strokeWidth = dpToPx(STROKE_WIDTH_DP);
    protected int progressColor = COLOR_BLUE;
    protected int backgroundColor = COLOR_LIGHT_GRAY;
    protected int innerStrokeWidth = dpToPx(STROKE_WIDTH_DP_2);
    /**
     * Circle radius in pixels, also used as the size unit of every icon path; at a density of 2
     * the default is 60.
     */
    private int radius = dpToPx(30);
    /**
     * Square that holds the progress arc, so the arc lies exactly on the circle drawn around
     * (radius, radius).
     */
    private RectF arcBounds;

    private float iconSize;
    private Path startPath;
    private Path continuePath;
    private Path openPath;
    private Path waitingPath;

    public enum Status {
        START,
        DOWNLOADING,
        OPEN,
        CONTINUE,
        WAITING
    }

    public PProgressBar(Context context) {
        this(context, null);
    }

    public PProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //progressbar自定义主题色
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PProgressBar);
        // Attributes are read by their position in the PProgressBar styleable array, and each
        // falls back to the field's current default when unset.
        progressColor = ta.getColor(1, progressColor);
        backgroundColor = ta.getColor(0, COLOR_LIGHT_GRAY);
        strokeWidth = (int) ta.getDimension(2, strokeWidth);
        innerStrokeWidth = (int) ta.getDimension(3, innerStrokeWidth);
        radius = (int) ta.getDimension(4, radius);
        // Built from the final radius, so it has to come after the attribute reads.
        arcBounds = new RectF(0, 0, radius * 2, radius * 2);
        ta.recycle();

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        continuePath = new Path();
        // Worked example with radius 60: the triangle is sqrt(3)/3*60 ≈ 34.6 wide, startX = (120 -
        // 34.6)/2 ≈ 42.7, and the 20% push moves it to ≈ 51.2; the vertical edge runs from y 40 to
        // 80 and the tip sits near (85.8, 60), giving a right-pointing triangle.
        iconSize = radius;
        float startX = (float) ((radius * 2 - Math.sqrt(3) / 3 * iconSize) / 2);
        startX += startX * 0.2;
        continuePath.moveTo(startX, radius - iconSize / 3);
        continuePath.lineTo(startX, radius + iconSize / 3);
        continuePath.lineTo(((float) (startX + Math.sqrt(3) / 3 * iconSize)), radius);
        continuePath.lineTo(startX, radius - iconSize / 3);

        // A vertical shaft through the center with a V at its lower end forms a downward arrow;
        // each arm of the V spans sqrt(2)/6*radius both across and up.
        startPath = new Path();
        startPath.moveTo(radius, radius - radius / 8 * 3);
        startPath.lineTo(radius, radius + radius / 8 * 3);
        startPath.moveTo((float) radius - (float) (Math.sqrt(2) / 6 * radius),
                (float) (radius + radius * 3 / 8) - (float) (Math.sqrt(2) / 6 * radius));
        startPath.lineTo(radius, radius + radius * 3 / 8);
        startPath.lineTo((float) radius + (float) (Math.sqrt(2) / 6 * radius),
                (float) (radius + radius * 3 / 8) - (float) (Math.sqrt(2) / 6 * radius));

        // A diagonal through the center runs from lower left to upper right, and an arrowhead's
        // corner sits near its upper end; the two legs, each radius/3 long, run left and down from
        // that corner, so the arrow points up and to the right.
        openPath = new Path();
        openPath.moveTo((float) (radius - radius * 3 / 8 / Math.sqrt(2)),
                (float) (radius + radius * 3 / 8 / Math.sqrt(2)));
        openPath.lineTo((float) (radius + radius * 3 / 8 / Math.sqrt(2)),
                (float) (radius - radius * 3 / 8 / Math.sqrt(2)));
        openPath.moveTo((float) (radius + 3 * Math.sqrt(2) / 16 * radius - radius / 3),
                (float) (radius - 3 * Math.sqrt(2) / 16 * radius));
        openPath.lineTo((float) (radius + 3 * Math.sqrt(2) / 16 * radius),
                (float) (radius - 3 * Math.sqrt(2) / 16 * radius));
        openPath.lineTo((float) (radius + 3 * Math.sqrt(2) / 16 * radius),
                (float) (radius + radius / 3 - 3 * Math.sqrt(2) / 16 * radius));

        // Two strokes meet at the center like clock hands; with radius 60 and integer division,
        // one rises to y 15 and the other reaches x 105.
        waitingPath = new Path();
        waitingPath.moveTo(radius, radius - radius / 4 * 3);
        waitingPath.lineTo(radius, radius);
        waitingPath.lineTo(radius + radius / 4 * 3, radius);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // invalidate schedules onDraw, so the icon and the ring color follow the new status on the
        // next frame.
        invalidate();
    }

    /**
     * The cast truncates toward zero, so any fractional pixel is dropped.
     */
    protected int dpToPx(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightM = MeasureSpec.getMode(heightMeasureSpec);
        int widthM = MeasureSpec.getMode(widthMeasureSpec);

        // Half of the thicker stroke lies outside the 2*radius square on each side, so one full
        // stroke width is added to each dimension.
        int max = Math.max(strokeWidth, innerStrokeWidth);
        // Only non-EXACTLY modes are replaced, so an exact size from the layout is kept; radius
        // 60, strokes of 4 and no padding give 124 by 124.
        if (heightM != MeasureSpec.EXACTLY) {
            int desiredHeight = 2 * radius + max + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
        }
        if (widthM != MeasureSpec.EXACTLY) {
            int desiredWidth = 2 * radius + max + getPaddingLeft() + getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // The save and the matching restore keep this translation out of anything drawn after this
        // method.
        canvas.save();
        // Shifting by half the thicker stroke puts the ring's outer edge at the padding; strokes
        // of 4 give a 2-pixel shift.
        float inset = Math.max(strokeWidth, innerStrokeWidth) / 2f;
        canvas.translate(getPaddingLeft() + inset, getPaddingTop() + inset);

        // Draws the background circle
        paint.setStyle(Paint.Style.STROKE);
        // The START state shows a blue outer ring, and every other state uses backgroundColor.
        if(status == Status.START){
            paint.setColor(COLOR_BLUE);
        } else {
            paint.setColor(backgroundColor);
        }
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(radius, radius, radius, paint);

        // Draws the progress
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        // Progress as a fraction of max times 360, drawn from -90 (twelve o'clock) clockwise;
        // progress 25 of max 100 gives 90 degrees, ending at three o'clock.
        float swipeAngle = getProgress() * 1.0F / getMax() * 360;
        if (status == Status.DOWNLOADING) {
            paint.setColor(progressColor);
        } else {
            paint.setColor(progressColor);
        }
        canvas.drawArc(arcBounds, -90, swipeAngle, false, paint);

        // Draws inner button
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(innerStrokeWidth);

        // Every icon is stroked at innerStrokeWidth in the fixed blue, whatever progressColor
        // holds.
        switch (status) {
            case START:
                paint.setColor(COLOR_BLUE);
                canvas.drawPath(startPath, paint);
                break;
            case DOWNLOADING:
                //两根竖线
                paint.setColor(COLOR_BLUE);
                // Integer coordinates: with radius 60 the bars stand at x 48 and 72 and span y 42
                // to 78, mirrored about the center.
                canvas.drawLine(
                        radius * 4 / 5, radius - radius * 3 / 10,
                        radius * 4 / 5, radius + radius * 3 / 10, paint);
                canvas.drawLine(
                        radius * 2 - radius * 4 / 5, radius - radius * 3 / 10,
                        radius * 2 - radius * 4 / 5, radius + radius * 3 / 10, paint);
                break;
            case OPEN:
                paint.setColor(COLOR_BLUE);
                canvas.drawPath(openPath, paint);
                break;
            case CONTINUE:
                paint.setColor(COLOR_BLUE);
                canvas.drawPath(continuePath, paint);
                break;
            case WAITING:
                paint.setColor(COLOR_BLUE);
                canvas.drawPath(waitingPath, paint);
                break;
        }
        canvas.restore();
    }
}
