/*
 * Lays out text as a grid of image cells, one character per cell, with a small pinyin label above
 * each cell and the character drawn large and centered inside it. setText strips line breaks and
 * counts code points. From that count it picks single-row mode (fewer than 5, using the first
 * bitmap) or rows of five (using the second bitmap), and it stores the row count and content size
 * that getItemWidth and getItemHeight report. draw reads the same fields and bitmaps, so setText
 * must run first, and the constructor calls it for the first list entry.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.ChnToSpell;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 字帖：每个字画在图片格子里，上方标注拼音
 */
public class PinyinGridTextItem extends DynamicTextItem {

    /**
     * Shared by every draw step; its size switches between the 9dp label size and the large
     * character size for each cell.
     */
    private TextPaint textPaint;

    /**
     * Line height of the 9dp label font, measured once in the constructor; it is the band kept
     * above each cell image for the label.
     */
    private int fontHeight;
    private int rowHeight; // 单行时一行的高度
    /**
     * Row height for multi-row mode, built like rowHeight but from the second bitmap.
     */
    private int altRowHeight;
    private int padding;
    Resources resources;

    /**
     * Index 0 is the cell image for single-row text and index 1 for multi-row text; the
     * constructor reads both, so the list needs at least two entries.
     */
    List<Bitmap> bitmaps = new ArrayList<>(2);

    private int contentWidth;
    private int contentHeight;
    private int rowCount;
    private boolean scaleLastRow;
    private float scale;
    private String text;
    /**
     * Set when the text is empty after stripping line breaks; setText then sizes for one bare cell
     * and draw shows only the first bitmap.
     */
    private boolean emptyText;
    private RectF bgRect = new RectF();

    public PinyinGridTextItem(int id, @NonNull List<String> list, Typeface typeface, List<Bitmap> bitmaps) {
        super(id, list);
        this.bitmaps.addAll(bitmaps);
        resources = BaseApplicationImpl.getContext().getResources();
        textPaint = new TextPaint();
        if (typeface != null) textPaint.setTypeface(typeface);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(DisplayUtil.dpToPx(9, resources));
        fontHeight = textPaint.getFontMetricsInt(null);
        // The fields are still 0 here, so each takes the computed branch: label line height plus a
        // 3dp gap plus the cell image height.
        rowHeight = rowHeight <= 0 ? fontHeight + DisplayUtil.dpToPx(3, resources) + bitmaps.get(0).getHeight() : rowHeight;
        altRowHeight = altRowHeight <= 0 ? fontHeight + DisplayUtil.dpToPx(3, resources) + bitmaps.get(1).getHeight() : altRowHeight;
        padding = padding <= 0 ? DisplayUtil.dpToPx(2, resources) : padding;
        if (list.size() > 0) {
            setText(0, list.get(0));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // After any setText this is never empty, since setText substitutes a space, so it only
        // returns early before setText.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Same threshold as setText: fewer than 5 code points selects the first bitmap and
        // rowHeight, otherwise the second bitmap and altRowHeight, so the drawing matches the
        // reported size.
        boolean use224 = false;
        int len = CharUtil.getCodePointLength(text);
        if (len < 5) {
            use224 = true;
        } else {
            use224 = false;
        }
        int w = use224 ? bitmaps.get(0).getWidth() : bitmaps.get(1).getWidth();
        int h = use224 ? bitmaps.get(0).getHeight() : bitmaps.get(1).getHeight();
        int gap = DisplayUtil.dpToPx(9, resources); // 字与字之间的横向间隔
        int vgap = DisplayUtil.dpToPx(15, resources); // 行与行之间的纵向间隔
        int gap3 = DisplayUtil.dpToPx(3, resources);
        int rh = use224 ? rowHeight : altRowHeight;
        final int bfontSize = use224 ? DisplayUtil.dpToPx(40, resources) : DisplayUtil.dpToPx(36, resources);
        final float sfontSize = DisplayUtil.dpToPx(9, resources);
        textPaint.setTextSize(bfontSize);
        // Line height of the large font, used below to center the character vertically in the cell
        // image.
        int btspH = textPaint.getFontMetricsInt(null);
        canvas.save();
        // All cells are drawn inside the padding; the matching restore comes before the selection
        // border so the border spans the whole item.
        canvas.translate(padding, padding);
        if (emptyText) { // 空文字的特殊处理
            canvas.drawBitmap(bitmaps.get(0), 0, 0, textPaint);
        } else {
            canvas.save();
            int textIndex = 0;
            for (int i = 0; i < rowCount; i++) {
                boolean lastLine = scaleLastRow && (i == rowCount - 1);
                canvas.save();
                int charNum = lastLine ? 6 : 5;
                if (lastLine) {
                    canvas.scale(scale, scale);
                }
                for (int j = 0; j < charNum; j++) {
                    // Stops inside a partly filled last row; textIndex counts chars, not cells.
                    if (textIndex >= text.length()) {
                        break;
                    }
                    char c = text.charAt(textIndex);
                    // A width of 2 makes the cell take two chars; widths 0 and 3 get a label,
                    // where 3 labels the cell with its own text and 0 with the pinyin looked up
                    // for it.
                    int sdk4 = CharUtil.getCharWidth(c);
                    String tmp;
                    if (sdk4 == 2) {
                        tmp = text.substring(textIndex, textIndex + 2);
                    } else {
                        tmp = text.substring(textIndex, textIndex + 1);
                    }
                    float cx = 0.5f * w;
                    if ((sdk4 == 0) || (sdk4 == 3)) {
                        String pinyin = sdk4 == 3 ? tmp : ChnToSpell.toSpell(tmp, 1).pinyin;
                        textPaint.setTextSize(sfontSize);
                        // Baseline that puts the label's descent at the bottom of the fontHeight
                        // band, which was measured at the same 9dp size.
                        float cy = fontHeight - textPaint.descent();
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(pinyin, cx, cy, textPaint);
                    }
                    // 画外框
                    canvas.save();
                    // The cell image starts below the label band plus a 3dp gap, matching the row
                    // height formula.
                    canvas.translate(0, fontHeight + gap3);
                    canvas.drawBitmap(use224 ? bitmaps.get(0) : bitmaps.get(1), 0, 0, textPaint);
                    canvas.restore();
                    // 画中间的文字
                    textPaint.setTextSize(bfontSize);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // Centers the large font's line box in the image: image top, plus half the
                    // leftover height, minus the negative ascent to reach the baseline; e.g. h=200
                    // and btspH=120 put the line top 40px into the image.
                    float cy = fontHeight + gap3 + 0.5f * (h - btspH) - textPaint.ascent();
                    canvas.drawText(tmp, cx, cy, textPaint);
                    textIndex += sdk4 == 2 ? 2 : 1;
                    // Each cell advances by one image width plus the 9dp gap, the same spacing
                    // setText uses for contentWidth.
                    canvas.translate(w + gap, 0);
                }
                // Undoes the horizontal advances so the next row starts at the left edge.
                canvas.restore();
                // The row step is the row height plus the 15dp vertical gap, as in contentHeight.
                canvas.translate(0, rh + vgap);
            }
            canvas.restore();
        }
        canvas.restore();
        // The border is drawn from the item origin at the full padded size with a 6px corner
        // radius.
        if (super.isSelected(0)) {
            bgRect.left = 0;
            bgRect.top = 0;
            bgRect.right = getItemWidth();
            bgRect.bottom = getItemHeight();
            canvas.drawRoundRect(bgRect, 6f, 6f, getBorderPaint());
        }
    }

    @Override
    public void setText(int i, String text) {
        super.setText(i, text);
        String tmp = super.getText(i);
        // Line breaks are removed, so the grid wraps purely by character count.
        tmp = tmp.replaceAll("\\n", "");
        tmp = tmp.replaceAll("\\r", "");
        if (TextUtils.isEmpty(tmp)) {
            emptyText = true;
            tmp = " ";
        } else {
            emptyText = false;
        }
        scaleLastRow = false;
        this.text = tmp;
        int num = CharUtil.getCodePointLength(this.text);
        // Example: 3 code points give a width of 3 image widths plus 2 * 9dp and a height of
        // rowHeight; empty text counts as one cell with the bare image height, since no label is
        // drawn.
        if (num < 5) { // 单行
            rowCount = 1;
            contentWidth = num * bitmaps.get(0).getWidth();
            if (num > 1) {
                contentWidth += (num - 1) * DisplayUtil.dpToPx(9, resources);
            }
            contentHeight = emptyText ? bitmaps.get(0).getHeight() : rowHeight;
        } else { // 多行
            contentWidth = 5 * bitmaps.get(1).getWidth()
                    + DisplayUtil.dpToPx(9, resources) * 4;
            // Ceiling division: 12 code points give 2 full rows and a remainder of 2, so 3 rows.
            rowCount = num / 5;
            if (num % 5 > 0) {
                rowCount++;
            }
            // Rows are separated by 15dp gaps with none after the last, so 3 unscaled rows give 3
            // * altRowHeight + 2 * 15dp.
            contentHeight = (rowCount - 1) * altRowHeight
                    + (rowCount - 1) * DisplayUtil.dpToPx(15, resources)
                    + (scaleLastRow ? (int) (scale * altRowHeight + 0.5f) : altRowHeight);
        }
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public float getItemWidth() {
        // 2dp of padding on each side around the content width computed in setText.
        return contentWidth + padding * 2;
    }

    @Override
    public float getItemHeight() {
        return contentHeight + padding * 2;
    }
}
