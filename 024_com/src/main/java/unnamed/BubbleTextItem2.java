/*
 * Draws the base text item on a rounded pill-shaped background in a chosen colour, switching the
 * text between black and white for contrast. setText reuses the parent's layout and sizing, then
 * derives horizontalPadding from the text height. getContentWidth and getContentHeight add that
 * padding and a fixed 32px vertical margin, so the content box covers the background. draw repeats
 * the parent's single-line and multi-line branches, painting the background first, then the text,
 * then the selection box.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.List;

/**
 * 背景色 透明度90%
 * 固定内边距，不随图层等放大缩小而改变。
 * text垂直居中。
 */
public class BubbleTextItem2 extends BaseTextItem {

    /**
     * Colour reported by getColor; it is kept separately because the paint's colour carries the
     * 230 alpha.
     */
    private int backgroundColor = Color.parseColor("#FFFFFF");
    private Paint backgroundPaint = new Paint();
    private float horizontalPadding;
    private RectF backgroundRect2;

    public BubbleTextItem2(int i, List<String> texts) {
        super(i, texts);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // 0xffffff has zero alpha, so alpha is set to 230, about 90% opaque, right afterwards;
        // setColor repeats that order for every colour.
        backgroundPaint.setColor(0xffffff);
        backgroundPaint.setAlpha(230);
        backgroundPaint.setAntiAlias(true);
        backgroundRect2 = new RectF();
    }

    @Override
    public void setColor(int color) {
        // Overrides the parent so the chosen colour tints the background instead of the text; the
        // three listed light backgrounds get black text and every other colour gets white text.
        backgroundPaint.setColor(color);
        backgroundPaint.setAlpha(230);
        backgroundColor = color;
        if (color == Color.parseColor("#FFFFFF") || color == Color.parseColor("#F7E368")
                || color == Color.parseColor("#7ED5F8")) {
            textPaint.setColor(Color.parseColor("#000000"));
        } else {
            textPaint.setColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getColor() {
        return backgroundColor;
    }

    @Override
    public void setText(int minLines, String text) {
        super.setText(minLines, text);
        // 两个内边距 32
        horizontalPadding = (int) Math.ceil(this.textHeight) + 32;
        horizontalPadding = horizontalPadding / 2;
    }

    @Override
    public void draw(Canvas canvas) {

        if (layout == null) {
            return;
        }

        if (layout.getLineCount() == 1) { // 单行居中显示 padding不随文字区域扩大而变大。
            canvas.save();
            canvas.translate(getContentWidth() / 2f, getContentHeight() / 2f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            String text = super.getText(0);
            if (TextUtils.isEmpty(text)) {
                text = "\u3000\u3000";
            }
            // Recomputed from the paint each frame, mirroring the single-line sizes that setText
            // cached.
            int textWidth = (int) textPaint.measureText(text);
            int textHeight = (int) Math.ceil(textPaint.descent() - textPaint.ascent());
            float padding = textHeight + 32;
            padding = padding / 2;
            // The pill is the text width plus padding on each side and the text height plus 32;
            // its corner radius equals padding, half the pill height.
            backgroundRect2.left = -(textWidth + padding * 2) / 2f;
            backgroundRect2.right = (textWidth + padding * 2) / 2f;
            backgroundRect2.top = -(textHeight + 32) / 2f;
            backgroundRect2.bottom = (textHeight + 32) / 2f;
            canvas.drawRoundRect(backgroundRect2, padding, padding, backgroundPaint);
            float textY = -((textPaint.descent() + textPaint.ascent()) / 2);
            canvas.drawText(text, 0, textY, textPaint);
            if (super.isSelected(0)) {
                backgroundRect.left = -textWidth / 2f;
                backgroundRect.top = -textHeight / 2f;
                backgroundRect.right = textWidth / 2f;
                backgroundRect.bottom = textHeight / 2f;
                canvas.drawRoundRect(backgroundRect, (float) 6, (float) 6, getSelectedPaint());
            }
            canvas.restore();
        } else {
            // 多行左对齐
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.save();
            // Shifts the layout right by horizontalPadding and down 16, half the 32px vertical
            // margin, so the background can extend left and up into the content box.
            canvas.translate(horizontalPadding, 16);
            float viewWidth = super.getLayoutWidth(layout);
            float viewHeight = layout.getHeight();
            // r is half the background height and serves as both the side extension and the corner
            // radius, giving multi-line text the same rounded ends as the single-line pill.
            float r = (32 + viewHeight) / 2;
            backgroundRect2.left = -r;
            backgroundRect2.right = viewWidth + r;
            backgroundRect2.top = -16;
            backgroundRect2.bottom = viewHeight + 16;
            canvas.drawRoundRect(backgroundRect2, r, r, backgroundPaint);
            layout.draw(canvas);
            if (super.isSelected(0)) {
                backgroundRect.left = 0;
                backgroundRect.top = 0;
                backgroundRect.right = viewWidth;
                backgroundRect.bottom = viewHeight;
                canvas.drawRoundRect(backgroundRect, (float) 6, (float) 6, getSelectedPaint());
            }
            canvas.restore();
        }

    }

    @Override
    public float getContentWidth() {
        // Width includes padding on both sides, and height adds the same 32px that draw gives the
        // background.
        return textWidth + horizontalPadding * 2;
    }

    @Override
    public float getContentHeight() {
        return textHeight + 32;
    }

}
