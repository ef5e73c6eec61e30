/*
 * Lays out a text string with a StaticLayout and draws an underline under each wrapped line, with
 * short upward tick marks that group the characters by kind: ideographs, runs of Latin letters,
 * digits and other symbols. setText wraps the text at maxWidth, records the widest line and the
 * total height for getContentWidth and getContentHeight, and then classifies every character into
 * charTypes. draw walks the same layout line by line, using charTypes and the per-character
 * advances to place the ticks and the underline. It then draws the glyphs on top and, when index 0
 * is selected, a rounded selection box. draw relies on setText having run first, because text,
 * charTypes and leadingNewlines all come from it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.List;

/**
 * 中日韩文本标注item
 */
public class CjkMarkedTextItem extends DynamicTextItem {

    /**
     * Passed to the StaticLayout as its line spacing add, so each wrapped line gets 22dp beyond
     * its font height.
     */
    public static final float fontSize = DimenUtils.dpToPx(22);
    /**
     * Height of each tick mark, drawn upward from the underline in draw.
     */
    public static final float markerLength = DimenUtils.dpToPx(3);

    /**
     * 大文字大小：27dp
     */
    public static final int largeTextSize;

    /**
     * 小边距：6dp
     */
    public static final int paddingSmall;

    /**
     * 最大文本宽度
     */
    public static final int maxWidth;

    /**
     * Codes parallel to text: 2 ideograph, 3 Latin letter, 4 digit, 5 newline, 1 anything else. A
     * negated code marks a character that is joined to the next non-newline character, so draw
     * puts no tick after it.
     */
    private int[] charTypes;
    private String text;

    /**
     * Set in the constructor from this item's typeface; decides the marker line.
     */
    private int lineHeight;

    /**
     * 文本宽度
     */
    private float textWidth;

    /**
     * 文本高度
     */
    private float textHeight;
    /**
     * Count of newline characters at the very start of text; draw compares indexes against it to
     * find the first visible character for a prefix tick.
     */
    private int leadingNewlines;
    /**
     * Reused by draw for the selection box, so no RectF is allocated on each draw.
     */
    private RectF backgroundRect = new RectF();
    private RectF tempRect = new RectF();
    /**
     * Reused for every line in draw; its bottom is overwritten with top plus lineHeight, which is
     * the y position of the underline.
     */
    private Rect lineBounds = new Rect();

    /**
     * Carries state across characters and across lines in draw. It is set once a newline is
     * passed, so the next visible character is checked for a prefix tick. draw resets it before
     * the first line.
     */
    boolean pendingNewline = false;

    private TextPaint textPaint = new TextPaint();

    static {
        Resources res = BaseApplicationImpl.getContext().getResources();
        largeTextSize = DensityUtils.dpToPx(27, res);
        paddingSmall = DensityUtils.dpToPx(6, res);
        int paddingLeft = ChatSpacing.getPadding();
        // StaticLayout wraps lines at this width: the screen width minus a horizontal margin and
        // twice the chat padding.
        maxWidth = res.getDisplayMetrics().widthPixels - ScreenConstants.horizontalMargin - 2 * paddingLeft;
    }

    /**
     * Configures the paint before any layout is built, because setText measures with it. When the
     * list is not empty, the first string is laid out at once.
     */
    public CjkMarkedTextItem(int type, List<String> texts, Typeface typeface) {
        super(type, texts);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A null typeface falls back to the default bold face.
        textPaint.setTypeface(typeface == null ? Typeface.defaultFromStyle(Typeface.BOLD) : typeface);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(largeTextSize);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full font extent from top to bottom at 27dp; draw places each line's underline this far
        // below the line's top.
        lineHeight = (int) Math.abs(fontMetrics.bottom - fontMetrics.top);
        if (!texts.isEmpty()) {
            // 调用子类的初始化方法
            this.setText(0, texts.get(0));
        }

    }


    @Override
    public void setText(int minLines, String text) {

        // The text is read back from the superclass, so whatever it stores for this index is what
        // gets laid out.
        super.setText(minLines, text);

        // 空文本补全
        text = super.getText(minLines);
        if (TextUtils.isEmpty(text)) {
            // Two ideographic spaces (U+3000) give an empty item a non-zero size. They fall
            // outside isCjk, so they are classed as other symbols and get ticks.
            text = "\u3000\u3000";
        }

        this.text = text;

        // 初始化布局
        layout = new StaticLayout(text, textPaint, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, CjkMarkedTextItem.fontSize, false);

        // Content width is the widest wrapped line, not maxWidth. For example, lines of 120 and
        // 300 px give a textWidth of 300.
        float width = 0f;

        for (int idx = 0; idx < layout.getLineCount(); idx++) {
            width = Math.max(width, layout.getLineWidth(idx));
        }

        textWidth = width;
        textHeight = layout.getHeight();

        // Must run after this.text is assigned, because the classification indexes into it.
        computeCharTypes();
    }

    /**
     * 记录每个字符的类型，并统计开头的换行数
     */
    private void computeCharTypes() {

        this.charTypes = new int[this.text.length()];

        char[] t = new char[this.text.length()];
        this.text.getChars(0, this.text.length(), t, 0);

        // lw is the index of the nearest earlier non-newline character, or -1 while there is none.
        // Newlines are skipped, so characters split by a line break still count as neighbours.
        int lw = -1;
        for (int i = 0; i < this.text.length(); i++) {
            // we traverse the text, storing the identity of each character
            char c = t[i];

            if (i > 0) {
                // find the previous character that is not a newline
                for (int j = i - 1; j >= 0; j--) {
                    if (t[j] != '\n') {
                        lw = j;
                        break;
                    }
                }
            } else {
                lw = -1;
            }

            // wc is '\0' when no earlier non-newline character exists, which turns off the
            // back-patching below.
            char wc = lw == -1 ? '\0' : t[lw];

            if (isCjk(c)) {
                // this character is an ideogram
                this.charTypes[i] = 2;
            } else if (isLatin(c)) {
                // a latin character
                this.charTypes[i] = 3;
                // Consecutive Latin letters form one word: the earlier letter is negated, so draw
                // puts no tick between them and only one after the last letter.
                if (wc != '\0' && isLatin(wc)) {
                    this.charTypes[lw] = -3;
                }
            } else if (isDigit(c)) {
                // a digit
                this.charTypes[i] = 4;
            } else if (isNewline(c)) {
                this.charTypes[i] = 5;
            } else {
                // something completely different or unknown
                this.charTypes[i] = 1;

                // A symbol attaches to the character before it. For example, "ab," gives a=3; then
                // b=3 and a becomes -3; then ','=1 and b becomes -3. The result is -3,-3,1, so
                // draw ticks only before a and after the comma.
                if (wc != '\0') {
                    if (isCjk(wc)) {
                        this.charTypes[lw] = -2;
                    } else if (isLatin(wc)) {
                        this.charTypes[lw] = -3;
                    } else if (isDigit(wc)) {
                        this.charTypes[lw] = -4;
                    } else {
                        this.charTypes[lw] = -1;
                    }
                }
            }

        }

        this.leadingNewlines = 0;
        for (char c : this.text.toCharArray()) {
            if (isNewline(c)) {
                this.leadingNewlines++;
            } else {
                break;
            }
        }

    }


    private static final boolean isLatin(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static final boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Covers U+4E00 to U+9FBB, part of the CJK Unified Ideographs block. Kana, Hangul and
     * full-width punctuation fall outside it and are classed as other symbols.
     */
    private static final boolean isCjk(char c) {
        return c >= 0x4e00 && c <= 0x9fbb;
    }

    private static final boolean isNewline(char c) {
        return c == '\n';
    }


    @Override
    public void draw(Canvas canvas) {
        // No layout exists until setText has run.
        if (layout == null) {
            return;
        }


        textPaint.setTextAlign(Paint.Align.LEFT);

        // 多行左对齐
        float viewWidth = super.getLayoutWidth(layout);
        float viewHeight = layout.getHeight();

        int lastLineBottom = 0;
        this.pendingNewline = false;

        for (int idx = 0; idx < layout.getLineCount(); idx++) {
            // we will always paint a line
            // but we will also paint a mark in special circumstances!

            layout.getLineBounds(idx, this.lineBounds);
            int lastLineVisibleText = layout.getLineVisibleEnd(idx);

            // Uses the font's full height instead of the layout's line bottom, so the 22dp spacing
            // add is left out of the underline position.
            this.lineBounds.bottom = this.lineBounds.top + this.lineHeight;

            float xPosition = 0;

            // "real" text widths
            float[] widths = new float[lastLineVisibleText - lastLineBottom];
            // Per-character advances for the visible part of the line; widths[i - lastLineBottom]
            // is the advance of character i.
            this.textPaint.getTextWidths(this.text, lastLineBottom, lastLineVisibleText, widths);

            // traverse indexes in a text line, but ignore newlines
            for (int i = lastLineBottom; i < lastLineVisibleText; i++) {

                if (!String.valueOf(this.text.charAt(i)).equals("\n")) {
                    if (i == this.leadingNewlines || this.pendingNewline) {
                        // if this is the first character on the entire text after the leading newlines, or if
                        // the previous character was a newline we draw a prefix marker
                        if (this.pendingNewline) {
                            this.pendingNewline = false;
                            // After a newline, Latin letters and other symbols (codes ±3 and ±1)
                            // get no prefix tick; ideographs and digits, negated or not, do.
                            if (this.charTypes[i] != -1 && this.charTypes[i] != 1

                                    && this.charTypes[i] != -3 && this.charTypes[i] != 3
                                    ) {
                                canvas.drawLine(this.lineBounds.left + xPosition, this.lineBounds.bottom - markerLength,
                                        this.lineBounds.left + xPosition, this.lineBounds.bottom,
                                        this.textPaint);
                            }
                        } else {
                            canvas.drawLine(this.lineBounds.left + xPosition, this.lineBounds.bottom - markerLength,
                                    this.lineBounds.left + xPosition, this.lineBounds.bottom,
                                    this.textPaint);
                        }

                    }

                    // advance past this character
                    xPosition += widths[i - lastLineBottom];

                    int type = this.charTypes[i];

                    // Only positive codes get a trailing tick; negated codes are joined to the
                    // character that follows.
                    if (type > 0) {
                        // we draw the suffix marker
                        canvas.drawLine(this.lineBounds.left + xPosition, this.lineBounds.bottom - markerLength,
                                this.lineBounds.left + xPosition, this.lineBounds.bottom,
                                this.textPaint);
                    }

                } else {
                    // The next non-newline character follows a newline.
                    this.pendingNewline = true;
                }

            }

            // we paint the entire line, since we know its width now
            canvas.drawLine(this.lineBounds.left, this.lineBounds.bottom,
                    this.lineBounds.left + xPosition, this.lineBounds.bottom,
                    this.textPaint);

            // getLineEnd counts the trailing newline that getLineVisibleEnd leaves out, so the
            // newline never reaches the inner loop. The check below sets pendingNewline for it
            // instead.
            lastLineBottom = layout.getLineEnd(idx);
            if (lastLineBottom > 0 && isNewline(this.text.charAt(lastLineBottom - 1))) {
                this.pendingNewline = true;
            }

        }


        textPaint.setColor(0xffff0000);

        textPaint.setColor(0xffffffff);


        layout.draw(canvas);
        // The selection box is drawn after the glyphs, over the layout width from the superclass
        // and the full layout height, with a 6px corner radius.
        if (super.isSelected(0)) {
            backgroundRect.left = 0;
            backgroundRect.top = 0;
            backgroundRect.right = viewWidth;
            backgroundRect.bottom = viewHeight;
            canvas.drawRoundRect(backgroundRect, (float) 6, (float) 6, getSelectedPaint());
        }

    }

    @Override
    public boolean isAutoWrap() {
        // Wrapping comes from the StaticLayout width set in setText.
        return true;
    }

    @Override
    public int getMinLines() {
        return 1;
    }

    @Override
    public float getContentWidth() {
        return textWidth;
    }

    @Override
    public float getContentHeight() {
        return textHeight;
    }


}
