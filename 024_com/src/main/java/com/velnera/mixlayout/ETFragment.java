/*
 * Holds one laid-out piece of content, either a text run or an emoticon span, along with its size,
 * line index and owning paragraph, and renders it. A bitmap-type fragment with non-empty text is
 * drawn by passing the string and the paragraph's font to the engine's native text call. A canvas
 * is painted by draw, which fills a highlight band, aligns the content to the bottom of the line,
 * and then draws either the emoticon or the underline and text. Both draw methods return early
 * until a paragraph is set, since font, highlight and underline all come from it.
 */
package com.velnera.mixlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.mobileqq.text.QQText;

public class ETFragment {
    public static final int TYPE_BITMAP = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_EMOTICON = 2;
    private ETEngine engine;
    private ETParagraph paragraph;
    private String text;
    private int lineIndex;
    private int width;
    private int height;
    private int type;
    private QQText.EmotcationSpan emoticonSpan;

    public ETFragment(String text) {
        this.engine = ETEngine.getInstance();
        this.text = text;
        // The line index stays -1 until setLineIndex is called, and width and height stay 0 until
        // they are set.
        this.lineIndex = -1;
        this.type = TYPE_BITMAP;
    }

    public ETFragment(QQText.EmotcationSpan emoticonSpan) {
        this.engine = ETEngine.getInstance();
        this.emoticonSpan = emoticonSpan;
        if (emoticonSpan != null) {
            // The size is taken from the drawable's current bounds; with a null span the fragment
            // stays 0 by 0 but is still typed as an emoticon.
            Rect bounds = emoticonSpan.getDrawable().getBounds();
            width = bounds.width();
            height = bounds.height();
        }
        this.type = TYPE_EMOTICON;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setParagraph(ETParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public int getType() {
        return type;
    }

    public ETParagraph getParagraph() {
        return paragraph;
    }

    public void drawToBitmap(Bitmap bitmap, int offsetX, int offsetY) {
        if (engine == null || bitmap == null || paragraph == null) {
            return;
        }
        // Only non-empty bitmap-type text is drawn here; text and emoticon fragments do nothing.
        if (text != null && text.length() != 0 && type == TYPE_BITMAP) {
            ETFont font = paragraph.getFont();
            engine.native_drawText(text, bitmap, offsetX, offsetY, font);
        }
    }

    public void draw(Canvas canvas, int offsetX, int offsetY, int lineHeight) {
        if (canvas == null || paragraph == null) {
            return;
        }
        Paint paint = new Paint();

        if (paragraph.isHighlighted()) {
            paint.setColor(paragraph.getHighlightColor());
            paint.setStyle(Paint.Style.FILL);
            // The band covers the full line height and is drawn first so the content paints over
            // it.
            canvas.drawRect(new Rect(offsetX, offsetY, offsetX + width, offsetY + lineHeight), paint);
        }

        // The content is aligned to the bottom of the line; for example, a lineHeight of 40 and a
        // height of 30 start the content at offsetY + 10.
        int newOffsetY = offsetY + (lineHeight - height);

        if (emoticonSpan != null) {
            drawEmoticon(canvas, offsetX, newOffsetY);
        } else {
            ETFont font = paragraph.getFont();
            if (font != null) {
                if (paragraph.isUnderlined()) {
                    drawUnderline(canvas, paint, font, offsetX, newOffsetY);
                }
                if (text != null && type == TYPE_TEXT) {
                    drawText(canvas, paint, font, offsetX, newOffsetY);
                }
            }
        }
    }

    private void drawEmoticon(Canvas canvas, int offsetX, int offsetY) {
        int bottom = offsetY + emoticonSpan.getDrawable().getBounds().height();
        // The span gets offsetX as x and the computed bottom as its bottom argument, with top and
        // y passed as zero.
        emoticonSpan.draw(canvas, null, 0, 0, offsetX, 0, 0, bottom, null);
    }

    private void drawText(Canvas canvas, Paint paint, ETFont font, int offsetX, int offsetY) {
        if (paint == null) {
            paint = new Paint();
        }
        // The reset drops the highlight color and FILL style that draw left on the shared Paint.
        paint.reset();
        paint.setColor(font.getColor());
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(font.getSize());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting it moves the baseline down until the glyph tops sit
        // at offsetY.
        offsetY -= (int) fontMetrics.ascent;
        canvas.drawText(text, offsetX, offsetY, paint);
    }

    private void drawUnderline(Canvas canvas, Paint paint, ETFont font, int offsetX, int offsetY) {
        if (paint == null) {
            paint = new Paint();
        }
        paint.reset();
        paint.setColor(font.getColor());
        paint.setStrokeWidth(font.getSize() / 24);
        // The line sits 2 pixels above the fragment's bottom; with offsetY 10 and height 30 it is
        // drawn at y 38.
        offsetY += height - 2;
        canvas.drawLine(offsetX, offsetY, offsetX + width, offsetY, paint);
    }
}
