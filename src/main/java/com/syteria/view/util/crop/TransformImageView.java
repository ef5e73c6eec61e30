package com.syteria.view.util.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import unnamed.ImageRefreshRunnable;
import unnamed.ScaleStepRunnable;

/**
 * An image view that can be panned and zoomed (ImagePositionController drives it from touches).
 * The picture is first placed by the initial show strategy (fit to the view's centre when none is
 * set); the user's moves and zoom are kept on top of that placement, and getScale() is the zoom
 * relative to it.
 */
public class TransformImageView extends ImageView {
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private TransformImageView$InitialImageShowStrategy initialStrategy;
    private boolean transformEnabled = true;
    private float minScale = 1f;
    private float maxScale = 4f;
    /** The pace of an animated zoom (zoomTo with a duration): ScaleStepRunnable reads it each frame. */
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
    }

    public void setInitialImageShowStratege(TransformImageView$InitialImageShowStrategy strategy) {
        this.initialStrategy = strategy;
        // placed anew once the view can take it (after its layout when it has none yet)
        post(new ImageRefreshRunnable(this));
    }

    /** While disabled, moves and zooms are ignored. */
    public void setTransformEnabled(boolean enabled) {
        this.transformEnabled = enabled;
    }

    public void setZoomLimit(float min, float max) {
        this.minScale = min;
        this.maxScale = max;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        userMatrix.reset();
        baseMatrix.reset();
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            if (initialStrategy != null) {
                baseMatrix.set(initialStrategy.getInitialMatrix(this, w, h, viewWidth, viewHeight, new Matrix()));
            } else {
                baseMatrix.setRectToRect(new RectF(0, 0, w, h), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
            }
        }
        applyMatrix();
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        setImageMatrix(displayMatrix);
    }

    /** The zoom the user added to the initial placement (1 when untouched). */
    public float getScale() {
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Where the picture is drawn now, in the view's coordinates (empty without a picture). */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            displayRect.setEmpty();
        } else {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            displayMatrix.mapRect(displayRect);
        }
        return displayRect;
    }

    public RectF getImageRect() {
        return new RectF(getDisplayRect());
    }

    /** Zooms to scale around (centerX, centerY). */
    public void scaleTo(float scale, float centerX, float centerY) {
        if (!transformEnabled || scale <= 0f) {
            return;
        }
        float factor = scale / getScale();
        userMatrix.postScale(factor, factor, centerX, centerY);
        applyMatrix();
    }

    /** Zooms to scale around (centerX, centerY) over durationMs, one ScaleStepRunnable step a frame. */
    public void zoomTo(float scale, float centerX, float centerY, long durationMs) {
        if (durationMs <= 0) {
            scaleTo(scale, centerX, centerY);
            return;
        }
        post(new ScaleStepRunnable(this, System.currentTimeMillis(), durationMs, getScale(), scale, centerX, centerY));
    }

    /** Moves the picture by (dx, dy), wherever that takes it. */
    public void panFree(float dx, float dy) {
        if (!transformEnabled) {
            return;
        }
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    public void translateBy(float dx, float dy) {
        panFree(dx, dy);
    }

    public void moveBy(float dx, float dy) {
        panFree(dx, dy);
    }

    /** Moves the picture by (dx, dy), but keeps it centred on a side where it is smaller than the view. */
    public void panBy(float dx, float dy) {
        panFree(dx, dy);
        RectF rect = getDisplayRect();
        float cx = rect.width() < getWidth() ? getWidth() / 2f - rect.centerX() : 0f;
        float cy = rect.height() < getHeight() ? getHeight() / 2f - rect.centerY() : 0f;
        if (cx != 0f || cy != 0f) {
            panFree(cx, cy);
        }
    }
}
