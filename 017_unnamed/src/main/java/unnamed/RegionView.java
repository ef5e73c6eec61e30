/*
 * Draws a dimmed overlay with a centered, outlined frame over the photo preview and captures the
 * image view's drawing under that frame. The width and height fields are the frame size, not the
 * view size from getWidth and getHeight. onDraw places clipRect from both on every pass, and
 * PreviewGestureListener reads clipRect to bound panning. captureBitmap takes its offset from the
 * current view size rather than from clipRect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.activity.PhotoPreview;

public class RegionView extends View {

    /* parent PhotoPreview */
    public final PhotoPreview photoPreview;

    /* clip region rect */
    final Rect clipRect = new Rect();
    final Paint paint = new Paint();
    /**
     * Frame size in pixels, set by the sizing constructor or by setSize and read on each draw and
     * capture.
     */
    public int height;
    public int width;

    public RegionView(PhotoPreview photoPreview, Context context, AttributeSet ats) {
        super(context, ats);
        this.photoPreview = photoPreview;
        scaleForDensity();
    }

    public RegionView(PhotoPreview photoPreview, Context context, AttributeSet ats, int defStyle) {
        super(context, ats, defStyle);
        this.photoPreview = photoPreview;
        scaleForDensity();
    }

    public RegionView(PhotoPreview photoPreview, Context context, int width, int height) {
        super(context);
        this.photoPreview = photoPreview;
        this.width = width;
        this.height = height;
    }

    /**
     * Multiplies width by the display density, a dp-to-pixel conversion; height is left as it is.
     */
    protected void scaleForDensity() {
        this.width = (int) (this.width * this.photoPreview.getResources().getDisplayMetrics().density);
    }

    /**
     * Makes the frame square. The new size is used on the next draw or capture, and no redraw is
     * requested here.
     */
    public void setSize(int size) {
        this.width = size;
        this.height = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // clip rect
        this.clipRect.left = (this.getWidth() - this.width) / 2;
        this.clipRect.right = (this.getWidth() + this.width) / 2;
        this.clipRect.top = (this.getHeight() - this.height) / 2;
        this.clipRect.bottom = (this.getHeight() + this.height) / 2;

        Rect[] dim = new Rect[]{new Rect(0, 0, this.clipRect.left, this.clipRect.top),
                                new Rect(this.clipRect.left, 0, this.clipRect.right, this.clipRect.top),
                                new Rect(this.clipRect.right, 0, this.getWidth(), this.clipRect.top),
                                new Rect(0, this.clipRect.top, this.clipRect.left, this.clipRect.bottom),
                                new Rect(this.clipRect.right, this.clipRect.top, this.getWidth(), this.clipRect.bottom),
                                new Rect(0, this.clipRect.bottom, this.clipRect.left, this.getHeight()),
                                new Rect(this.clipRect.left, this.clipRect.bottom, this.clipRect.right, this.getHeight()),
                                new Rect(this.clipRect.right, this.clipRect.bottom, this.getWidth(), this.getHeight())
                               };
        this.paint.setColor(0x66000000);
        this.paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < dim.length; i++) {
            canvas.drawRect(dim[i], this.paint);
        }
        Rect inner = new Rect(this.clipRect);
        this.paint.setColor(0x00000000);
        canvas.drawRect(inner, this.paint);

        // A dark 5 px stroke and then a white 3 px stroke on the same rect grown by 2 px leave a
        // dark rim on each side of the white line.
        inner.left -= 2;
        inner.right += 2;
        inner.top -= 2;
        inner.bottom += 2;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5);
        this.paint.setColor(0x4D000000);
        canvas.drawRect(inner, this.paint);

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3);
        this.paint.setColor(0xFFFFFFFF);
        canvas.drawRect(inner, this.paint);

    }

    public Bitmap captureBitmap() {
        // ARGB_8888 uses 4 bytes per pixel, so a 480x480 frame needs 921,600 bytes; a zero width
        // or height makes createBitmap throw IllegalArgumentException.
        Bitmap imageViewContent = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageViewContent);
        int dX = (this.getWidth() - this.width) / 2;
        int dY = (this.getHeight() - this.height) / 2;
        // Shifting by the frame offset moves the frame's top-left to the canvas origin, so the
        // part of the image view's drawing at the frame position lands in the bitmap.
        canvas.translate(-dX, -dY);
        this.photoPreview.mImageView.draw(canvas);
        canvas.translate(dX, dY);
        return imageViewContent;
    }
}
