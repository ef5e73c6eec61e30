/*
 * Renders one or two lines of outlined, centred text into a fixed-size ARGB bitmap. A caller sets
 * the text, size, colours and stroke width, calls render, reads getBitmap and then calls recycle.
 * render shrinks the stroke paint until the text fits, copies that size to the fill paint, and
 * draws the stroke before the fill so the fill sits inside the outline. The text is split only at
 * the first CRLF pair.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

public class TextBitmapRenderer
{
    private int width;
    private int height;
    private Bitmap bitmap;
    private Canvas canvas;
    private TextPaint fillPaint = new TextPaint();
    private TextPaint strokePaint = new TextPaint();
    private Rect textBounds = new Rect();
    private String text = "";
    private int strokeWidth;

    public TextBitmapRenderer(int w, int h) {
        this.width = w;
        this.height = h;
        // Bitmap.createBitmap throws when w or h is zero or negative.
        this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
    }

    public void setText(String t) {
        // Because the text is trimmed, leading or trailing line breaks never reach the split in
        // render. Every pixel of the bitmap is also reset to zero.
        this.text = t.trim();
        if (this.bitmap != null) {
            this.bitmap.eraseColor(0);
        }
    }

    public void loadTypeface() {
        Typeface typeface = FontManager.getInstance().getTypeface("jianqiaohei.ttf");
        this.fillPaint.setTypeface(typeface);
        this.strokePaint.setTypeface(typeface);
    }

    public void setTextSize(float size) {
        this.fillPaint.setTextSize(size);
    }

    public void setFillColor(String color) {
        this.fillPaint.setColor(Color.parseColor(color));
    }

    public void setStrokeColor(String color) {
        this.strokePaint.setColor(Color.parseColor(color));
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void render() {
        String line1, line2;
        this.loadTypeface();
        this.strokePaint.setTextSize(this.fillPaint.getTextSize());
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint.setAntiAlias(true);
        this.strokePaint.setAntiAlias(true);
        this.fillPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        // This height is measured at the unfitted size, so n can exceed the real height of the
        // fitted text.
        int n = this.textBounds.height();
        int n2 = this.text.indexOf("\r\n");
        if (n2 < 0) {
            // Empty text stops here, leaving the bitmap as setText cleared it.
            if (TextUtils.isEmpty(this.text)) return;
            this.fitTextSize(this.text, this.strokePaint, this.width, this.height, this.strokeWidth);
            this.fillPaint.setTextSize(this.strokePaint.getTextSize());
            // The n terms cancel, so the baseline is height/2 + (|ascent| - descent)/2. With
            // height 80, ascent -40 and descent 10, the baseline is at 55.
            float f = (float)n / 2.0f + (Math.abs(this.fillPaint.ascent()) - this.fillPaint.descent()) / 2.0f;
            this.drawText(this.canvas, this.text, (float)(this.width - this.strokePaint.measureText(this.text)) / 2.0f, (float)(this.height - n) / 2.0f + f, this.strokePaint);
            this.drawText(this.canvas, this.text, (float)(this.width - this.fillPaint.measureText(this.text)) / 2.0f, (float)(this.height - n) / 2.0f + f, this.fillPaint);
        } else {
            line1 = this.text.substring(0, n2);
            line2 = this.text.substring(n2 + "\r\n".length());
            // Both lines are fitted to half the height. The second call starts from the size the
            // first call left, so the final size suits both lines.
            this.fitTextSize(line1, this.strokePaint, this.width, this.height / 2, this.strokeWidth);
            this.fitTextSize(line2, this.strokePaint, this.width, this.height / 2, this.strokeWidth);
            this.fillPaint.setTextSize(this.strokePaint.getTextSize());
            float f = (float)n / 2.0f + (Math.abs(this.fillPaint.ascent()) - this.fillPaint.descent()) / 2.0f;
            // The first line's baseline is 0.25 of the height plus the ascent-descent offset, and
            // the second line's is 0.65 of the height plus the same offset.
            this.drawText(this.canvas, line1, (float)(this.width - this.strokePaint.measureText(line1)) / 2.0f, (float)this.height * 0.25f - (float)n / 2.0f + f, this.strokePaint);
            this.drawText(this.canvas, line1, (float)(this.width - this.fillPaint.measureText(line1)) / 2.0f, (float)this.height * 0.25f - (float)n / 2.0f + f, this.fillPaint);
            this.drawText(this.canvas, line2, (float)(this.width - this.strokePaint.measureText(line2)) / 2.0f, (float)this.height * 0.65f - (float)n / 2.0f + f, this.strokePaint);
            this.drawText(this.canvas, line2, (float)(this.width - this.fillPaint.measureText(line2)) / 2.0f, (float)this.height * 0.65f - (float)n / 2.0f + f, this.fillPaint);
        }
        this.canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.fillPaint);
    }

    private void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Steps the size down by 2 until the bounds plus minSize (callers pass the stroke width) fit
     * within 80% of w and h. For w 160 the limit is 128, so text 140 wide with stroke 4 is shrunk.
     */
    private void fitTextSize(String text, Paint paint, int w, int h, int minSize) {
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        while (textBounds.width() + minSize > (float)w * 0.8f || textBounds.height() + minSize > (float)h * 0.8f) {
            paint.setTextSize(paint.getTextSize() - 2.0f);
            paint.getTextBounds(text, 0, text.length(), textBounds);
        }
    }

    public void recycle() {
        // The isRecycled check lets recycle be called twice. After it, the bitmap returned by
        // getBitmap can no longer be drawn or uploaded.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
    }
}
