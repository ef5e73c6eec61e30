/*
 * Lays out one text vertically, one character per row, over a frame bitmap, and picks one of three
 * font sizes by length. Up to 5 characters are drawn large, 6 to 10 medium, and longer text is
 * split into two 10-character columns drawn small, with characters past 20 dropped. setText
 * chooses the size and places the text rectangle inside the top textAreaRatio of the frame, moving
 * the frame down when the text is taller than that area. onDraw then only draws the frame, the
 * optional selection rectangle and the glyphs from these precomputed rectangles.
 */
package dov.com.qq.im.capture.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextPaint;

import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.FoodTextLengthFilter;
import unnamed.FoodTextProvider;

public class FoodAloneTextItem
        extends DynamicTextItem {
    /**
     * Column strings in order. onDraw places the last column leftmost, so the first column ends up
     * rightmost.
     */
    private ArrayList<String> textColumns = new ArrayList();
    /**
     * Pixel widths of one sample glyph at each text size; each is used as the square cell size for
     * every character at that size.
     */
    private int largeCharSize;
    private int middleCharSize;
    private int smallCharSize;
    private Bitmap frameBitmap;
    private TextPaint textPaint;
    private String textColor = "#ffffff";
    private InputFilter inputFilter;
    /**
     * Fraction of the frame height, measured from the frame top, that is available to text.
     */
    private float textAreaRatio = 0.73F;
    /**
     * Fraction of the free horizontal space that is placed to the left of the text.
     */
    private float textOffsetRatio = 0.31F;
    private int largeTextSize;
    private int middleTextSize;
    private int smallTextSize;
    private int columnSpacing;
    private int rowSpacing;
    private int frameWidth;
    private int frameHeight;
    private int curTextSize;
    private int curCharSize;
    private Resources resources;
    private RectF frameRect = new RectF();
    private RectF textRect = new RectF();

    public FoodAloneTextItem(int fontId, @NonNull List<String> textList, Typeface
            typeface, Bitmap frameBitmap) {
        super(fontId, textList);
        // init reads the size of frameBitmap, so the bitmap must be non-null. init must also run
        // before setText, which uses the sizes it sets.
        init(typeface, frameBitmap);
        if (!textList.isEmpty()) {
            setText(0, textList.get(0));
        }
    }

    private void init(Typeface typeface, Bitmap frameBitmap) {
        this.resources = BaseApplicationImpl.getContext().getResources();

        this.frameBitmap = frameBitmap;
        initPaint(typeface);
        // Each size is set on the paint only to measure its cell; setText later sets the size
        // actually used.
        this.largeTextSize = dpToPx(48.75F);
        this.textPaint.setTextSize(this.largeTextSize);
        this.largeCharSize = ((int) this.textPaint.measureText("呢"));
        this.middleTextSize = dpToPx(27.0F);
        this.textPaint.setTextSize(this.middleTextSize);
        this.middleCharSize = ((int) this.textPaint.measureText("呢"));
        this.smallTextSize = dpToPx(18.0F);
        this.textPaint.setTextSize(this.smallTextSize);
        this.smallCharSize = ((int) this.textPaint.measureText("呢"));

        // Both spacings are 0, so the cells touch.
        this.columnSpacing = dpToPx(0.0F);
        this.rowSpacing = dpToPx(0.0F);
        // The frame is 98% of the bitmap size, and onDraw scales the whole bitmap into this
        // smaller rectangle.
        this.frameWidth = ((int) (this.frameBitmap.getWidth() * 0.98D));
        this.frameHeight = ((int) (this.frameBitmap.getHeight() * 0.98D));
    }

    private void initPaint(Typeface typeface) {
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.parseColor(this.textColor));
        this.textPaint.setTypeface(typeface);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setText(int index, String text) {
        super.setText(index, text);
        String realText = super.getDisplayText(index, new FoodTextProvider(this));

        this.textColumns.clear();

        int curTextWidth = 0;
        int curTextHeight = 0;
        int realTextLen = realText.length();
        // Longer texts are split into two vertical columns drawn in the small size.
        if (realTextLen > 10) {
            // Characters 0-9 form the first column and 10-19 the second.
            this.textColumns.add(realText.substring(0, 10));
            this.textColumns.add(realText.substring(10, Math.min(realTextLen, 20)));
            this.curTextSize = this.smallTextSize;
            this.textPaint.setTextSize(this.curTextSize);
            this.curCharSize = this.smallCharSize;
            curTextWidth = this.curCharSize * 2 + this.columnSpacing;
            curTextHeight = this.curCharSize * 10 + this.rowSpacing * 9;
        } else if (realTextLen > 5) {
            this.textColumns.add(realText);
            this.curTextSize = this.middleTextSize;
            this.textPaint.setTextSize(this.curTextSize);
            this.curCharSize = this.middleCharSize;
            curTextWidth = this.curCharSize * 1;
            curTextHeight = this.curCharSize * realTextLen + this.rowSpacing * Math.max(realTextLen - 1, 0);
        } else {
            this.textColumns.add(realText);
            this.curTextSize = this.largeTextSize;
            this.textPaint.setTextSize(this.curTextSize);
            this.curCharSize = this.largeCharSize;
            curTextWidth = this.curCharSize * 1;
            // Empty text is sized as two large cells, so the frame and selection area keep a
            // visible height.
            curTextHeight = this.curCharSize * (realTextLen == 0 ? 2 : realTextLen) + this.rowSpacing * Math.max((realTextLen == 0 ? 2 : realTextLen) - 1, 0);
        }
        // Text too tall: it starts at y = 0 and the frame is pushed down by the overflow, so the
        // text ends at the text area's bottom edge. For example, frameHeight 1000 and text height
        // 900 place the frame at 170..1170.
        if (curTextHeight > this.frameHeight * this.textAreaRatio) {
            this.frameRect.set(0.0F, curTextHeight - this.textAreaRatio * this.frameHeight, this.frameWidth, this.frameHeight * (1.0F - this.textAreaRatio) + curTextHeight);
            // Horizontally, left is 0.31 of the free width and right equals left plus the text
            // width.
            this.textRect.set((this.frameWidth - curTextWidth) * this.textOffsetRatio, 0.0F, curTextWidth * (1.0F - this.textOffsetRatio) + this.frameWidth * this.textOffsetRatio, curTextHeight);
        } else {
            // Text fits: the frame sits at the origin and the text is centred vertically in its
            // top 0.73. For example, an area of 730 and a text height of 540 give top 95 and
            // bottom 635.
            this.frameRect.set(0.0F, 0.0F, this.frameWidth, this.frameHeight);
            this.textRect.set((this.frameWidth - curTextWidth) * this.textOffsetRatio, (this.frameHeight * this.textAreaRatio - curTextHeight) / 2.0F, curTextWidth * (1.0F - this.textOffsetRatio) + this.frameWidth * this.textOffsetRatio, (curTextHeight + this.frameHeight * this.textAreaRatio) / 2.0F);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect src = new Rect();
        src.set(0, 0, this.frameBitmap.getWidth(), this.frameBitmap.getHeight());
        canvas.drawBitmap(this.frameBitmap, src, this.frameRect, null);
        boolean bubbleVisible = super.isTextSelected(0);
        if (bubbleVisible) {
            // The selection rectangle extends a tenth of a cell below the text.
            canvas.drawRoundRect(new RectF(this.textRect.left, this.textRect.top, this.textRect.right, this.textRect.bottom + 0.1F * this.curCharSize), 6.0F, 6.0F, getSelectionPaint());
        }
        // Paint alignment is CENTER, so x is the centre of the first cell and y is the baseline at
        // the bottom of the first row.
        int x = (int) (this.textRect.left + 0.5D * this.curCharSize);
        int y = (int) (this.textRect.top + this.curCharSize);
        // Columns are drawn from the last to the first while x moves right.
        for (int i = this.textColumns.size() - 1; i >= 0; i--) {
            String txt = this.textColumns.get(i);
            int textCount = txt.length();
            for (int j = 0; j < textCount; j++) {
                canvas.drawText(txt.substring(j, j + 1), x, y, this.textPaint);
                y += this.curCharSize + this.rowSpacing;
            }
            x += this.curCharSize + this.columnSpacing;
            // Returns to the top row for the next column.
            y = (int) (this.textRect.top + this.curCharSize);
        }
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getTextCount() {
        return 1;
    }

    @Override
    public float getWidth() {
        return this.frameWidth;
    }

    @Override
    public float getHeight() {
        // Spans from the higher of the frame and text tops to the frame bottom. This is
        // frameHeight when the text fits, and the overflow plus frameHeight when it does not.
        return this.frameRect.bottom - Math.min(this.textRect.top, this.frameRect.top);
    }

    private int dpToPx(float dp) {
        // Truncates toward zero; the added 0 has no effect.
        return (int) (this.resources.getDisplayMetrics().density * dp + 0.0F);
    }

    @Override
    public InputFilter getInputFilter() {
        if (this.inputFilter == null) {
            // Created once and reused.
            this.inputFilter = new FoodTextLengthFilter(this, 20);
        }
        return this.inputFilter;
    }
}
