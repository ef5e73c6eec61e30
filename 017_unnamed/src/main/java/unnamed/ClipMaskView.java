/*
 * Shows an image, then shades the part of the bounds rectangle outside the clip rectangle with
 * translucent black; setRects supplies both rectangles that draw reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

public class ClipMaskView extends ImageView {
    
    private Rect clipRect;
    
    private Rect boundsRect;
    
    private Paint maskPaint = new Paint();

    public ClipMaskView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Software layer, because hardware-accelerated canvases do not support the XOR clip
            // used in draw.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    
    public void setRects(Rect bounds,Rect clip) {
        clipRect = clip;
        boundsRect = bounds;
    }
    
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        maskPaint.setColor(Color.BLACK);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAlpha(4*40);
        
        canvas.save();
        // XOR with the full clip leaves all but clipRect, so the fill covers bounds minus clip.
        canvas.clipRect(clipRect, Region.Op.XOR);
        canvas.drawRect(boundsRect, maskPaint);
        canvas.restore();

    }

}
