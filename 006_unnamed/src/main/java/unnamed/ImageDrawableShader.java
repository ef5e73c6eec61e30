/*
 * Builds a BitmapShader with CLAMP on both axes from an ImageDrawable's bitmap and stretches it to
 * the drawing bounds. Unlike the BitmapDrawable variant, it always reports that it uses a shader
 * and always rescales on applyBounds, so the image fills its bounds on both axes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.syteria.component.widget.drawable.ImageDrawable;

/**
 * 封装 {@link Paint} 的 {@link Shader} 供 ImageDrawable 使用
 */
public class ImageDrawableShader extends ShaderStrategy
{
    private final Shader shader;
    private final Matrix matrix = new Matrix();
    private final int bitmapWidth;
    private final int bitmapHeight;

    public ImageDrawableShader(ImageDrawable drawable)
    {
        final Bitmap bitmap = drawable.getBitmap();
        final Shader.TileMode tileX = Shader.TileMode.CLAMP;
        final Shader.TileMode tileY = Shader.TileMode.CLAMP;
        shader = ((bitmap == null) ? null : new BitmapShader(bitmap, tileX, tileY));
        // -1 records a missing bitmap; applyBounds maps any non-positive size to a scale of 1.
        bitmapWidth = bitmap == null ? -1 : bitmap.getWidth();
        bitmapHeight = bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public boolean usesShader()
    {
        return true;
    }

    @Override
    public void applyToPaint(Paint paint)
    {
        paint.setShader(shader);
    }

    @Override
    public void applyBounds(Rect bounds)
    {
        if (shader != null)
        {
            final int boundsWidth = bounds.width();
            final int boundsHeight = bounds.height();
            // e.g. a 40x80 bitmap in 120x40 bounds gives scaleX 3 and scaleY 0.5.
            float scaleX = bitmapWidth <= 0 ? 1.0F : (float)boundsWidth / (float)bitmapWidth;
            float scaleY = bitmapHeight > 0 ? (float)boundsHeight / (float)bitmapHeight : 1.0F;
            // Reset before setScale so no earlier transform carries over on repeated calls.
            matrix.reset();
            matrix.setScale(scaleX, scaleY);
            shader.setLocalMatrix(matrix);
        }
    }
}
