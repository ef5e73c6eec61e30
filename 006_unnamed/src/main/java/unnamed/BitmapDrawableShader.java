/*
 * Captures a BitmapDrawable's bitmap, tile modes and gravity once, at construction, and turns them
 * into a shader strategy for a Paint. usesShader decides whether the shader path applies, and
 * applyToPaint installs the shader on a paint. applyBounds rescales the shader to the drawable's
 * bounds, but only in the untiled FILL case. Call applyBounds again whenever the bounds change, so
 * that the local matrix matches the new size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

public class BitmapDrawableShader extends ShaderStrategy
{
    private final Shader shader;
    private final Shader.TileMode tileModeX;
    private final Shader.TileMode tileModeY;
    private final int gravity;
    private final int bitmapWidth;
    private final int bitmapHeight;
    /**
     * Created on the first scaling applyBounds call and then reused, with a reset before each use.
     */
    private Matrix matrix;

    public BitmapDrawableShader(BitmapDrawable drawable)
    {
        final Bitmap bitmap = drawable.getBitmap();
        Shader.TileMode tileX = drawable.getTileModeX();
        Shader.TileMode tileY = drawable.getTileModeY();
        // If either axis tiles, a missing axis falls back to CLAMP. If neither axis tiles, both
        // stay null, which usesShader and applyBounds read as untiled.
        if (tileX != null || tileY != null)
        {
            if (tileX == null)
            {
                tileX = Shader.TileMode.CLAMP;
            }
            if (tileY == null)
            {
                tileY = Shader.TileMode.CLAMP;
            }
            this.tileModeX = tileX;
            this.tileModeY = tileY;
        } else
        {
            this.tileModeX = null;
            this.tileModeY = null;
        }

        // The shader always gets concrete tile modes. A null bitmap gives no shader, so
        // applyToPaint then sets a null shader on the paint.
        shader = ((bitmap == null) ? null : new BitmapShader(bitmap, tileModeX != null ? tileModeX : Shader.TileMode.CLAMP, tileModeY != null ? tileModeY : Shader.TileMode.CLAMP));
        gravity = drawable.getGravity();
        // -1 marks a missing bitmap, and applyBounds treats any non-positive size as a scale of 1.
        bitmapWidth = bitmap == null ? -1 : bitmap.getWidth();
        bitmapHeight = bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public boolean usesShader()
    {
        // True when both axes tile, or when nothing tiles and gravity is FILL. A single tiled axis
        // cannot occur, because the constructor fills in CLAMP.
        return (tileModeX != null && tileModeY != null) || (gravity == Gravity.FILL && tileModeX == null && tileModeY == null);
    }

    @Override
    public void applyToPaint(Paint paint)
    {
        paint.setShader(shader);
    }

    @Override
    public void applyBounds(Rect bounds)
    {
        if (shader != null && gravity == Gravity.FILL && tileModeX == null && tileModeY == null)
        {
            final int boundsWidth = bounds.width();
            final int boundsHeight = bounds.height();
            // Example: a 100x50 bitmap in 200x200 bounds gives a scale of 2.0 by 4.0, stretching
            // the bitmap to fill. A non-positive bitmap size keeps the scale at 1 instead of
            // dividing by it.
            float scaleX = bitmapWidth <= 0 ? 1.0F : (float)boundsWidth / (float)bitmapWidth;
            float scaleY = bitmapHeight > 0 ? (float)boundsHeight / (float)bitmapHeight : 1.0F;
            if (matrix == null)
            {
                matrix = new Matrix();
            }
            matrix.reset();
            matrix.setScale(scaleX, scaleY);
            shader.setLocalMatrix(matrix);
        }
    }
}
