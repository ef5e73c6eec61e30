/*
 * Draws a scan overlay: a translucent mask over the whole view except a rectangle given to
 * setBounds, a frame drawable in that rectangle, and, while scanning, a line drawable that moves
 * downward through it. Until setBounds is called the whole view is masked. While running, onDraw
 * schedules a redraw of only the rectangle every FRAME_DELAY ms, so the animation keeps itself
 * going until stopScan clears the flag.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ScanOverlayView extends View {
    
    static final long FRAME_DELAY = 20;
    static final long SCAN_PERIOD = 5000;
    
    Drawable frameDrawable;
    Drawable scanDrawable;
    
    Paint maskPaint;
    
    protected int scanHeight;
    
    protected int scanRange;
    /**
     * Scan-line speed in pixels per millisecond, so the line crosses scanRange once per
     * SCAN_PERIOD.
     */
    protected double scale;
    long startTime;
    Rect bounds;
    
    int width = 0;
    int height = 0;
    
    boolean running = false;
    
    public ScanOverlayView(Context context) {
        super(context);
        
        frameDrawable = getResources().getDrawable(R.drawable.scan_frame);
        scanDrawable = getResources().getDrawable(R.drawable.scan_line);
        scanHeight = scanDrawable.getIntrinsicHeight();
        
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x7f gives a roughly half-transparent black mask.
        maskPaint.setColor(0x7f000000);
    }
    
    public void setBounds(int left, int top, int right, int bottom) {
        Rect bounds = new Rect(left, top, right, bottom);
        frameDrawable.setBounds(bounds);
        
        // The line's top can move only this far while its bottom stays inside the rectangle. If
        // the rectangle is no taller than the line, this is zero or less, and onDraw keeps the
        // line at the top.
        scanRange = bottom - top - scanHeight;
        scale = (double)scanRange / SCAN_PERIOD;

        this.bounds = bounds;
        
        invalidate();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {   
        width = w;
        height = h;
        
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        
        Rect bounds = this.bounds;
        if (bounds == null) {
            canvas.drawRect(0, 0, width, height, maskPaint);
            return;
        }
        
        // Four strips cover everything outside the rectangle, leaving it unmasked.
        canvas.drawRect(0, 0, width, bounds.top, maskPaint);
        canvas.drawRect(0, bounds.top, bounds.left, bounds.bottom, maskPaint);
        canvas.drawRect(bounds.right, bounds.top, width, bounds.bottom, maskPaint);
        canvas.drawRect(0, bounds.bottom, width, height, maskPaint);
        
        frameDrawable.draw(canvas);
        
        if (running) {
            
            /* Time offset */
            long offset = System.currentTimeMillis() - startTime;
            /* Convert to y movement */
            int sy = scanRange > 0 ? (int)(offset * scale) % scanRange : 0; 
            /* Draw it at correct place */
            scanDrawable.setBounds(bounds.left, bounds.top + sy, bounds.right,
                    bounds.top + sy + scanHeight);
            /* Draw the scan line */
            scanDrawable.draw(canvas);
            /* Schedule the next frame for the scan area */
            postInvalidateDelayed(FRAME_DELAY, bounds.left, bounds.top, bounds.right,
                    bounds.bottom);
        }
    }
    
    /*
     * Below API 14 the delayed invalidation of the area is posted manually.
     */
    @Override
    public void postInvalidateDelayed(long delayMilliseconds, int left, int top, int right,
            int bottom) {
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            super.postInvalidateDelayed(delayMilliseconds, left, top, right, bottom);
        } else {
            postDelayed(new InvalidateRunnable(this, left, top, right, bottom), delayMilliseconds); 
        }
    }
    
    public void startScan() {
        // The guard stops a second call from resetting startTime and making the line jump.
        if (!running) {
            startTime = System.currentTimeMillis();
            running = true;
            invalidate();
        }
    }
    
    public void stopScan() {
        // No invalidate is made here. The already-scheduled frame redraws without the line and
        // schedules nothing more.
        running = false;
    }
}
