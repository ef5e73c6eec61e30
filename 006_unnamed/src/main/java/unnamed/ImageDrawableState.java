/*
 * Shared constant state for ImageDrawable, holding the bitmap, its size, gravity, target density
 * and paint. newDrawable builds ImageDrawable instances on this state, with or without Resources.
 * The copy constructor duplicates every field, sharing the bitmap but giving the copy its own
 * Paint.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.syteria.component.widget.drawable.ImageDrawable;

public final class ImageDrawableState extends Drawable.ConstantState {
    public int changingConfigs;
    public Bitmap bitmap;
    public int gravity = Gravity.FILL;
    /**
     * Starts at the platform's default density of 160 dpi.
     */
    public int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
    public int bitmapWidth;
    public int bitmapHeight;
    public Paint paint;

    public ImageDrawableState(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.bitmapWidth = width;
        this.bitmapHeight = height;
        // Filtering and dithering are on by default, for smoother drawing of scaled bitmaps.
        this.paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }
    public ImageDrawableState(ImageDrawableState state) {
        this(state.bitmap, state.bitmapWidth, state.bitmapHeight);
        this.changingConfigs = state.changingConfigs;
        this.gravity = state.gravity;
        this.targetDensity = state.targetDensity;
        // Replaces the Paint made by the delegated constructor with a copy of the source's Paint.
        // Settings carry over, but later changes to one paint don't touch the other.
        this.paint = new Paint(state.paint);
    }

    @Override
    public Drawable newDrawable() {
        return new ImageDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new ImageDrawable(this, res);
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigs;
    }
}
