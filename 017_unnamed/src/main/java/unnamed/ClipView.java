/*
 * Draws a centered crop frame over the photo preview and cuts the matching part of the displayed
 * bitmap. onDraw recomputes clipRect from the view size on every pass, dims everything around it
 * and outlines it. cropBitmap maps clipRect back to bitmap pixels through the image view's display
 * rect. PreviewGestureListener also reads clipRect to bound panning, so both rely on a draw having
 * run; before that clipRect is all zeros.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.tencent.mobileqq.activity.PhotoPreview;

public class ClipView extends View {

    /* parent PhotoPreview */
    final PhotoPreview photoPreview;

    /* clip region rect */
    final Rect clipRect = new Rect();
    /**
     * One paint is reused for every fill and stroke in onDraw, so each step sets its own color and
     * style before drawing.
     */
    final Paint paint = new Paint();
    int bitmapWidth;
    int bitmapHeight;
    int clipWidth;
    int clipHeight;

    public ClipView(PhotoPreview photoPreview, Context context,
                    int bitmapWidth, int bitmapHeight, int clipWidth, int clipHeight) {
        super(context);
        this.photoPreview = photoPreview;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;

        this.clipHeight = clipHeight;
        this.clipWidth = clipWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // clip rect
        this.clipRect.left = (this.getWidth() - this.clipWidth) / 2;
        this.clipRect.right = (this.getWidth() + this.clipWidth) / 2;
        this.clipRect.top = (this.getHeight() - this.clipHeight) / 2;
        this.clipRect.bottom = (this.getHeight() + this.clipHeight) / 2;

        // The four corners plus the strips above, below, left and right of the frame tile
        // everything outside it, so the frame itself is never dimmed.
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

        // Both strokes use one rect grown by 2 px per side, and the 3 px white line is drawn over
        // the 5 px dark one, leaving a dark rim on each side of the white line.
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

    public Bitmap cropBitmap() {
        Bitmap result = null;

        Bitmap bitmap = this.photoPreview.mImageView.getRotateBitmap().bitmap;

        if (bitmap != null) {
            result = bitmap;
            RectF rect = this.photoPreview.mImageView.getDisplayRect();
            // This is display pixels per bitmap pixel: a display rect at left -100 and 2000 wide
            // over a 1000 px bitmap gives 2.0, so frame left 240 maps to (240 + 100) / 2 = 170.
            float scaleFactor = rect.width() / ((float)bitmap.getWidth());
            int left = (int) ((this.clipRect.left - rect.left) / scaleFactor);
            int top = (int) ((this.clipRect.top - rect.top) / scaleFactor);
            int width = (int) (this.clipRect.width() / scaleFactor);
            int height = (int) (this.clipRect.height() / scaleFactor);

            // A negative start shortens the size by the overshoot and becomes 0, so left -30 with
            // width 300 gives 0 and 270; anything past the right or bottom edge is then cut.
            width = left < 0 ? width + left : width;
            height = top < 0 ? height + top : height;
            left = left < 0 ? 0 : left;
            top = top < 0 ? 0 : top;
            width = left + width > bitmap.getWidth() ? bitmap.getWidth() - left : width;
            height = top + height > bitmap.getHeight() ? bitmap.getHeight() - top : height;

            try {
                // If this runs out of memory, result still holds the source bitmap, or the
                // unscaled crop when only the scaling failed.
                result = Bitmap.createBitmap(bitmap, left, top, width, height);
                result = Bitmap.createScaledBitmap(result, this.bitmapWidth, this.bitmapHeight, true);
            } catch (OutOfMemoryError e) {
                // fall back to drawing the visible clip area of the image view
                try {
                    // The fallback renders at frame size, not bitmapWidth by bitmapHeight, shifted
                    // so the frame's top-left sits at the canvas origin.
                    result = Bitmap.createBitmap(this.clipWidth, this.clipHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    int dX = (this.getWidth() - this.clipWidth) / 2;
                    int dY = (this.getHeight() - this.clipHeight) / 2;
                    canvas.translate(-dX, -dY);
                    this.photoPreview.mImageView.draw(canvas);
                    canvas.translate(dX, dY);
                } catch (OutOfMemoryError e2) {
                }
            }
        }
        // The result is null only when the image view has no bitmap.
        return result;
    }
}
