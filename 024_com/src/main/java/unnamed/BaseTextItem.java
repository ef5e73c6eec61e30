/*
 * Lays out and paints an editable, auto-wrapping white text sticker. setText stores the text
 * through the parent, replaces empty text with two ideographic spaces, and builds a layout capped
 * at maxTextWidth and maxLines. It then caches textWidth and textHeight, which getContentWidth and
 * getContentHeight report. draw reads that cached layout: a single line is centred on the content
 * box, several lines are painted left-aligned from the origin, and a rounded selection box is laid
 * over the text when index 0 is selected. fitTextSize and adjustTextSize resize in steps of 10 by
 * calling setTextSize and then setText, because a new size only shows once the layout is rebuilt.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.List;

public class BaseTextItem extends DynamicTextItem {

    /**
     * 文字大小：22dp
     */
    public static final int defaultTextSize;

    /**
     * 文字大小：14dp
     */
    public static final int minTextSize;

    /**
     * Wrap width for every layout: the screen width minus the horizontal margin, but never more
     * than 270dp; on a 1080px screen at density 3 with a 60px margin that is min(1020, 810) = 810.
     */
    public static final int maxTextWidth;

    /**
     * 文本宽度
     */
    protected float textWidth;

    /**
     * 文本高度
     */
    protected float textHeight;
    /**
     * Reused by draw for the selection highlight instead of allocating a RectF each frame;
     * subclasses overwrite it as well.
     */
    protected RectF backgroundRect = new RectF();

    /**
     * Line cap passed to the layout builder; it starts unlimited and is lowered only by
     * fitTextSize when no smaller size fits, after which later setText calls keep using the
     * lowered cap.
     */
    private int maxLines = Integer.MAX_VALUE;

    /**
     * Shared by layout building, measuring and drawing, so any change to its size or alignment
     * affects both the next layout and the next frame.
     */
    protected TextPaint textPaint = new TextPaint();

    static {
        // Resolved once when the class loads, so these sizes do not follow later density or
        // screen-width changes.
        Resources res = BaseApplicationImpl.getContext().getResources();
        defaultTextSize = DensityUtils.dpToPx(22, res);
        minTextSize = DensityUtils.dpToPx(14, res);
        maxTextWidth = Math.min(res.getDisplayMetrics().widthPixels - ChatTags.horizontalMargin, DensityUtils.dpToPx(270, res));
    }

    // 更改默认字体
    public BaseTextItem(int type, List<String> texts) {
        super(type, texts);
        // The paint is configured before setText below builds the first layout, because the layout
        // measures with this paint's size and typeface; the CENTER alignment is replaced by LEFT a
        // few lines on.
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(defaultTextSize);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The first text is laid out immediately so the content size is valid before the first
        // draw; with an empty list no layout is built here and draw returns early while layout is
        // null.
        if (!texts.isEmpty()) {
            // 调用子类的初始化方法
            this.setText(0, texts.get(0));
        }
        // Set after setText, so the first layout used the paint size directly; textSizeChanged is
        // not raised here.
        textSize = defaultTextSize;
    }

    public BaseTextItem() {
        // Uses type 0 and the default text list for type 0.
        this(0, TextSplitter.getDefaultTexts(0));
    }

    @Override
    public void setTextSize(int textSize) {
        // Only updates the paint and flags the change; layout, textWidth and textHeight stay stale
        // until setText runs again.
        textPaint.setTextSize(textSize);
        this.textSize = textSize;
        textSizeChanged = true;
    }

    public void setColor(int res) {
        this.textPaint.setColor(res);
    }

    public int getColor() {
        return this.textPaint.getColor();
    }

    @Override
    public void draw(Canvas canvas) {

        // Nothing is drawn until setText has built a layout.
        if (layout == null) {
            return;
        }


        if (layout.getLineCount() == 1) {

            canvas.save();
            // Moves the origin to the centre of the content box, so the text and highlight are
            // drawn symmetric around 0,0.
            canvas.translate(getContentWidth() / 2f, getContentHeight() / 2f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float x = 0;
            // Baseline that centres the glyph box vertically: ascent is negative, so with ascent
            // -40 and descent 10 the baseline is 15 and the glyphs span -25 to 25.
            float y = -((textPaint.descent() + textPaint.ascent()) / 2);
            String text = super.getText(0);
            // Same placeholder as setText, so the drawn width matches the measured content width.
            if (TextUtils.isEmpty(text)) {
                text = "\u3000\u3000";
            }
            canvas.drawText(text, x, y, textPaint);

            if (super.isSelected(0)) {
                int textWidth = (int) textPaint.measureText(text);
                int textHeight = (int) Math.ceil(textPaint.descent() - textPaint.ascent());
                backgroundRect.left = -textWidth / 2f;
                backgroundRect.top = -textHeight / 2f;
                backgroundRect.right = textWidth / 2f;
                backgroundRect.bottom = textHeight / 2f;
                canvas.drawRoundRect(backgroundRect, 6f, 6f, getSelectedPaint());
            }

            canvas.restore();
        } else {
            // 多行左对齐
            textPaint.setTextAlign(Paint.Align.LEFT);
            // No translation here: the layout paints from 0,0 and fills the content box, whose
            // size setText took from the widest line and the layout height.
            canvas.save();
            layout.draw(canvas);
            if (super.isSelected(0)) {
                float viewWidth = super.getLayoutWidth(layout);
                float viewHeight = layout.getHeight();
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
    public boolean isAutoWrap() {
        return true;
    }

    @Override
    public int getMinLines() {
        return 1;
    }

    @Override
    public void setText(int minLines, String text) {

        // The argument named minLines is used as the text index; the text is read back from the
        // parent below rather than using the raw argument.
        super.setText(minLines, text);

        // 空文本补全
        text = super.getText(minLines);
        if (TextUtils.isEmpty(text)) {
            text = "\u3000\u3000";
        }

        // 初始化布局
        if (textSizeChanged) {
            // Reapplies textSize to the paint once a size change has been flagged; the flag is not
            // cleared here, so every later call reapplies it.
            textPaint.setTextSize(textSize);
        }
        // Wraps at maxTextWidth with normal alignment, no extra spacing and at most maxLines
        // lines.
        layout = TextLayoutBuilder.build(text, 0, text.length(), textPaint, maxTextWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                false, null, 0, maxLines);

        // If the layout still reports more lines than the cap, the text is cut at the end of the
        // last allowed line and laid out again; with maxLines 3 and the third line ending at
        // offset 40, a 55-character text is trimmed to 40.
        if (layout.getLineCount() > maxLines) {
            int end = layout.getLineEnd(maxLines - 1);
            if (end < text.length()) {
                text = "" + text.subSequence(0, end);
            }
            layout = TextLayoutBuilder.build(text, 0, text.length(), textPaint, maxTextWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                    false, null, 0, maxLines);

        }

        // 计算尺寸
        if (layout.getLineCount() == 1) {
            // A single line is sized from the paint's advance and font height rather than the
            // layout, matching how draw centres it with drawText.
            textWidth = textPaint.measureText(text);
            textHeight = textPaint.descent() - textPaint.ascent();
        } else {
            // Wrapped text is as wide as its widest line, not maxTextWidth, so the content box
            // hugs the longest line.
            float width = 0f;
            for (int idx = 0; idx < layout.getLineCount(); idx++) {
                width = Math.max(width, layout.getLineWidth(idx));
            }
            textWidth = width;
            textHeight = layout.getHeight();
        }


    }

    /**
     * Shrinks from textSize - 10 in steps of 10 until the layout is shorter than maxHeight,
     * stopping before minTextSize; with textSize 80 and minTextSize 42 it tries 70, 60 and 50. If
     * none fits, the last size tried stays set and maxLines is cut to the number of lines that
     * fit; if textSize - 10 is already at or below minTextSize, nothing is tried and the current
     * layout is used for that estimate. Returns true only when the line cap was applied.
     */
    public boolean fitTextSize(int minLines, String text, int maxHeight, int textSize) {

        // 随着字号的缩小，逐步渲染，直至渲染完成
        boolean success = false;
        for (int i = textSize - 10; i > minTextSize; i -= 10) {
            setTextSize(i);
            setText(minLines, text);
            if (layout.getHeight() < maxHeight) {
                success = true;
                break;
            }
        }

        if (!success) {
            // 根据行数推测maxLines
            int lineNum = (int) (maxHeight / ((double) layout.getHeight() / layout.getLineCount()));
            maxLines = lineNum;
            setText(minLines, text);
        }

        return !success;
    }

    /**
     * Tries one step of 10 larger and keeps it if the layout stays shorter than maxHeight;
     * otherwise it restores textSize and rebuilds, so the layout always matches the returned size.
     */
    public int adjustTextSize(int minLines, String text, int maxHeight, int textSize) {
        int newTextSize = textSize + 10;
        setTextSize(newTextSize);
        setText(minLines, text);
        if (layout.getHeight() < maxHeight) {

            return newTextSize;
        } else {
            // 减回去
            setTextSize(textSize);
            setText(minLines, text);
            return textSize;
        }
    }

    /**
     * Compares the text length with the end offset of the layout's last line; only text at least
     * two characters longer than the layout holds counts, so a layout ending at 40 flags texts of
     * 42 or more characters.
     */
    public boolean hasOverflow(String text) {
        int lineCount = layout.getLineCount();
        int validLineText = layout.getLineEnd(lineCount - 1);
        if (text.length() > validLineText + 1) {
            return true;
        }
        return false;
    }

    @Override
    public float getContentWidth() {
        return textWidth;
    }

    @Override
    public float getContentHeight() {
        return textHeight;
    }

    @Override
    public int getLeftOffset() {
        return 0;
    }

    /**
     * Returns 0 before any layout exists.
     */
    public int getLineCount() {
        return layout == null ? 0 : layout.getLineCount();
    }
}
