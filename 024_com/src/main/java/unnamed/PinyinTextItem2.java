/*
 * Renders one editable text as centered rows of large characters, each with a smaller pinyin
 * spelling set alternately above and below it, plus an icon near the top-right. setText splits the
 * normalized text into rows of five characters and records each row's measured width; a lone
 * six-character line stays one row. The widest row, but never less than twice titleWidth, becomes
 * width. draw, getWidth and getHeight read width together with lineHeight.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.ChnToSpell;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.ArrayList;
import java.util.List;

public class PinyinTextItem2 extends DynamicTextItem {

    private android.text.TextPaint mainPaint, subPaint;
    private Bitmap icon;
    private android.content.res.Resources resources;
    /**
     * Row height is 1.3 times titleWidth, e.g. 130 px when titleWidth is 100.
     */
    private int lineHeight;
    /**
     * Width of a reference string in the main paint; it sets the row height and the minimum item
     * width.
     */
    private int titleWidth;
    private InputFilter inputFilter;
    private int width;
    /**
     * Rows from setText; lineWidths holds each row's measureText width at the same position.
     */
    private ArrayList<String> lines = new ArrayList<>();
    private ArrayList<Integer> lineCharWidths = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> charWidthLists = new ArrayList<>();
    private ArrayList<Integer> lineWidths = new ArrayList<>();
    private Rect iconRect = new Rect();

    /**
     * Only the first list entry becomes the text; an empty list leaves no rows.
     */
    public PinyinTextItem2(int type, @NonNull List<String> bitmaps, Typeface mainTypeface, Typeface subTypeface, Bitmap icon) {
        super(type, bitmaps);
        initResources(BaseApplicationImpl.getContext(), mainTypeface, subTypeface, icon);
        if (!bitmaps.isEmpty()) {
            setText(0, bitmaps.get(0));
        }
    }

    private void initResources(Context context, Typeface mainTypeface, Typeface subTypeface, Bitmap icon) {
        resources = context.getResources();
        this.icon = icon;
        initPaints(subTypeface, mainTypeface);
        iconRect.set(0, 0, icon.getWidth(), icon.getHeight());
    }

    private void initPaints(Typeface subTypeface, Typeface mainTypeface) {
        mainPaint = new android.text.TextPaint();
        mainPaint.setTypeface(mainTypeface);
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(Color.parseColor("#ffffff"));
        mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Main text is 79.5 dp and pinyin 14 dp, converted with the display density.
        mainPaint.setTextSize(dpToPx(79.5f));
        mainPaint.setTextAlign(Paint.Align.CENTER);
        titleWidth = (int) mainPaint.measureText(AppStrings.get(2131706365));

        subPaint = new android.text.TextPaint();
        subPaint.setTypeface(subTypeface);
        subPaint.setAntiAlias(true);
        subPaint.setColor(Color.parseColor("#ffffff"));
        subPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        subPaint.setTextSize(dpToPx(14.0f));
        // The main paint's alignment ends as LEFT, set after titleWidth was measured; draw passes
        // each character's left x.
        mainPaint.setTextAlign(Paint.Align.LEFT);

        lineHeight = (int) (1.3f * titleWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // The selection outline is inset 5 px on every side, matching the 10 px that getWidth and
        // getHeight add.
        if (super.isSelected(0)) {
            float left = 5;
            float top = 5;
            float right = (getWidth() - 5);
            float bottom = (getHeight() - 5);
            canvas.drawRoundRect(new RectF(left, top, right, bottom), 6, 6, getSelectionPaint());
        }
        // The icon is a 45 dp square at x = width - 77 dp, y = lineHeight - 78 dp; restore undoes
        // that translation before the text is drawn.
        canvas.save();
        canvas.translate(width - dpToPx(77), lineHeight - dpToPx(78));
        RectF dst = new RectF();
        dst.set(0, 0, dpToPx(45), dpToPx(45));
        canvas.drawBitmap(icon, iconRect, dst, null);
        canvas.restore();
        // top is the bottom edge of the current row, so row i spans i to i + 1 times lineHeight.
        int top = lineHeight;
        int length = lines.size();
        for (int i = 0; i < length; i++) {
            // Each row is centered: a width of 300 and a row width of 200 give a start x of 50.
            int start = (width - lineWidths.get(i)) / 2;
            String line = lines.get(i);
            int columns = 0;
            for (int j = 0; j < line.length(); j++) {
                String str = line.substring(j, j + 1);
                // When CharWidthUtils reports 3 for the character, the character itself is used as
                // its annotation; otherwise ChnToSpell supplies the spelling.
                String pinyin = CharWidthUtils.getCharWidth(str.charAt(0)) == 3 ? str : ChnToSpell.toSpell(str, 1).spelling;
                Rect rect = new Rect();
                mainPaint.getTextBounds(str, 0, 1, rect);
                int hPadding = 20;
                int vPadding = 20;
                // The cell is the glyph's bounds plus 20 raw pixels each way. start advances by
                // this cell width, not by the measureText width used for centering.
                int charHeight = Math.abs(rect.top - rect.bottom) + vPadding;
                int charWidth = Math.abs(rect.right - rect.left) + hPadding;
                // The baseline sits 8.5% of the row height above the row's bottom edge.
                canvas.drawText(str, start, top - lineHeight * 0.085f, mainPaint);
                // The cell rect is vertically centered in the row; its top and bottom anchor the
                // pinyin.
                RectF charRect = new RectF(start, top - lineHeight + (lineHeight - charHeight) / 2, start + charWidth, (top - lineHeight) + (lineHeight + charHeight) / 2);
                if (!TextUtils.isEmpty(pinyin)) {
                    Rect rect1 = new Rect();
                    subPaint.getTextBounds(pinyin, 0, pinyin.length(), rect1);
                    int pinyinWidth = rect1.right - rect1.left;
                    // Alternate the pinyin above and below the characters.
                    if (columns % 2 == 0) {
                        // Even positions put the pinyin baseline on the cell top, odd ones 30 px
                        // below the cell bottom; the count restarts each row.
                        canvas.drawText(pinyin, (charWidth - pinyinWidth) / 2 + start, charRect.top, subPaint);
                    } else {
                        canvas.drawText(pinyin, (charWidth - pinyinWidth) / 2 + start, charRect.bottom + 30, subPaint);
                    }
                }
                start += charWidth;
                columns++;
            }
            top += lineHeight;
        }
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int getTextCount() {
        return 1;
    }

    @Override
    public float getWidth() {
        return width + 10;
    }

    @Override
    public float getHeight() {
        // An empty text still reserves one row, plus a 10 px margin.
        int lines = this.lines.size() == 0 ? 1 : this.lines.size();
        return lineHeight * lines + 10;
    }

    @Override
    public void setText(int i, String text) {
        // Both row lists are cleared before rebuilding so their positions stay matched.
        super.setText(i, text);
        lines.clear();
        lineWidths.clear();
        text = getText(i, new PinyinTextConverter(this));
        String[] split = text.split("\n");
        int length = split.length;
        for (int j = 0; j < length; j++) {
            String str = split[j];
            // A single six-character line stays one row instead of splitting into 5 + 1.
            if (str.length() == 6 && length == 1) {
                lines.add(str);
                lineWidths.add((int) mainPaint.measureText(str));
            } else if (str.length() > 15) {
                String substring = str.substring(0, 5);
                lines.add(substring);
                lineWidths.add((int) mainPaint.measureText(substring));
                String substring2 = str.substring(5, 10);
                lines.add(substring2);
                lineWidths.add((int) mainPaint.measureText(substring2));
                String substring3 = str.substring(10, 15);
                lines.add(substring3);
                lineWidths.add((int) mainPaint.measureText(substring3));
                String substring4 = str.substring(15, str.length());
                lines.add(substring4);
                lineWidths.add((int) mainPaint.measureText(substring4));
            } else if (str.length() > 10) {
                String substring = str.substring(0, 5);
                lines.add(substring);
                lineWidths.add((int) mainPaint.measureText(substring));
                String substring2 = str.substring(5, 10);
                lines.add(substring2);
                lineWidths.add((int) mainPaint.measureText(substring2));
                String substring3 = str.substring(10, str.length());
                lines.add(substring3);
                lineWidths.add((int) mainPaint.measureText(substring3));
            } else if (str.length() > 5) {
                String substring = str.substring(0, 5);
                lines.add(substring);
                lineWidths.add((int) mainPaint.measureText(substring));
                String substring2 = str.substring(5, str.length());
                lines.add(substring2);
                lineWidths.add((int) mainPaint.measureText(substring2));
            } else {
                lines.add(str);
                lineWidths.add((int) mainPaint.measureText(str));
            }
        }
        width = measureMaxWidth(lineWidths);
    }

    private int dpToPx(float dp) {
        // The cast truncates toward zero.
        return (int) (dp * resources.getDisplayMetrics().density);
    }

    private int measureMaxWidth(ArrayList<Integer> widths) {
        // Example: titleWidth 100 with rows of 150 and 250 gives 250; with only a 150 row it gives
        // 200.
        int lineWidth = 2 * titleWidth;
        for (Integer number : widths) {
            lineWidth = number > lineWidth ? number : lineWidth;
        }
        return lineWidth;
    }

    @Override
    public InputFilter getInputFilter() {
        // The filter is created once and reused.
        if (inputFilter == null) {
            inputFilter = new PinyinInputFilter(this, 20);
        }
        return inputFilter;
    }
}
