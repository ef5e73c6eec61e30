/*
 * Lays out and draws a two-part card: an outlined title on top, a date block below it, and a body
 * reading "by" plus an author name, stacked with fixed gaps. The constructor builds the paints and
 * the date block, then feeds each given text through setText, where index 0 rebuilds the title and
 * recomputes the item size and index 1 rebuilds the body. While editing, draw records the body and
 * title highlight rectangles, and the hit-test methods read those same rectangles, so hit results
 * follow the last draw. All blocks wrap at MAX_WIDTH, computed once from the screen width.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.common.app.BaseApplicationImpl;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.List;

public class CardTextItem extends DynamicTextItem {
    private int gapBeforeBody;
    private int gapAfterTitle;
    private int outlineOffset;
    private int outlineWidth;
    /**
     * Running top edge, in pixels, of the block being drawn; draw resets it to 0 and adds each
     * block's height and gap in turn.
     */
    int yOffset;
    /**
     * Title highlight area, set by draw while index 0 is edited; hit tests return 0 inside it.
     */
    private RectF bubbleRect;
    /**
     * Body highlight area, already shifted to the body's top, set by draw while index 1 is edited;
     * hit tests return 1 inside it and check it before bubbleRect.
     */
    private RectF hitRect;
    private InputFilter inputFilter;
    /**
     * Item size is recomputed only when index 0 is set: the widest block, and the sum of all block
     * heights plus both gaps.
     */
    private float width;
    private float height;
    public static final int BASE_MARGIN;
    public static final int MAX_WIDTH;
    public static final int MARGIN_SMALL;
    private TextPaint titlePaint;
    OutlinedTextBlock titleBlock;
    private int titleSize;
    private int bodySize;
    private int dateSize;
    private String authorName;
    private String dateText;
    private String byText;
    private int lineHeight;
    OutlinedTextBlock bodyBlock;
    private TextPaint bodyPaint;
    OutlinedTextBlock dateBlock;

    public CardTextItem(int type, List<String> texts, Typeface typeface) {
        super(type, texts);

        bubbleRect = new RectF();
        hitRect = new RectF();
        authorName = "mira";
        dateText = "05/09";
        byText = "by";

        yOffset = 0;

        titlePaint = new TextPaint();
        titlePaint.setTypeface(Typeface.DEFAULT);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        if (typeface == null) {
            titlePaint.setTypeface(Typeface.defaultFromStyle(1));
        } else {
            titlePaint.setTypeface(typeface);
        }
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePaint.setTextSkewX(-0.15f);
        // Sizes are given in dp and converted to pixels with the application context's resources,
        // so they scale with screen density.
        titleSize = DensityUtils.dpToPx(41, BaseApplicationImpl.getContext().getResources());
        titlePaint.setTextSize(titleSize);
        titlePaint.setColor(-1);
        titlePaint.setTextAlign(Paint.Align.LEFT);

        gapAfterTitle = DensityUtils.dpToPx(34, BaseApplicationImpl.getContext().getResources());

        gapBeforeBody = DensityUtils.dpToPx(45, BaseApplicationImpl.getContext().getResources());

        outlineWidth = DensityUtils.dpToPx(4, BaseApplicationImpl.getContext().getResources());

        outlineOffset = DensityUtils.dpToPx(3, BaseApplicationImpl.getContext().getResources());

        // The body block exists before any text is set, so setText(0) can read its width even when
        // the body text arrives later.
        bodyBlock = new OutlinedTextBlock(0);
        TailShapeDrawer shapeDrawer = new TailShapeDrawer(Color.WHITE, outlineWidth, outlineOffset);
        bodyBlock.setBackgroundDrawer(shapeDrawer);

        bodyPaint = new TextPaint();
        bodyPaint.setTextSkewX(-0.15f);
        if (typeface != null) {
            bodyPaint.setTypeface(typeface);
        }
        bodyPaint.setAntiAlias(true);
        bodyPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bodySize = DensityUtils.dpToPx(19, BaseApplicationImpl.getContext().getResources());
        bodyPaint.setTextSize(bodySize);
        bodyPaint.setColor(Color.BLACK);

        TextPaint datePaint = new TextPaint();
        if (typeface != null) {
            datePaint.setTypeface(typeface);
        }

        dateText = TextDateUtils.getDateText();
        datePaint.setAntiAlias(true);
        datePaint.setTextSkewX(-0.15f);
        datePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dateSize = DensityUtils.dpToPx(23, BaseApplicationImpl.getContext().getResources());
        datePaint.setTextSize(dateSize);
        datePaint.setColor(-1);

        dateBlock = new OutlinedTextBlock(0);
        dateBlock.setBackgroundDrawer(new TailShapeDrawer(Color.BLACK, outlineWidth, outlineOffset));
        // The date is laid out once here; later setText calls do not change it.
        dateBlock.setText(dateText, MAX_WIDTH, dateSize, datePaint);

        // Texts are applied in index order, so the title is sized before the body is set, and that
        // size uses the body block as it stands at that moment.
        int count = (texts == null) ? 0 : texts.size();
        for (int i = 0; i < count; i++) {
            setText(i, texts.get(i));
        }
    }

    @Override
    public void setText(int index, String text) {
        // Only indexes 0 and 1 are accepted, matching getType's 2; any other index returns without
        // effect.
        if ((index < 0) || (index >= getType())) {
            return;
        }
        super.setText(index, text);

        // Reads back the stored text rather than the argument, so whatever the base class keeps is
        // what gets laid out.
        text = super.getRawText(index);

        if (TextUtils.isEmpty(text)) {
            // An empty text becomes two full-width spaces so the outlined block still has a
            // measurable width and height.
            text = "　　";
        }
        lineHeight = DensityUtils.dpToPx(18, BaseApplicationImpl.getContext().getResources());
        String str;
        if (index == 0) {
            // The title gets a leading space and a fresh block on each call, with a black tail
            // background and the white, skewed title paint.
            str = " " + text;
            titleBlock = new OutlinedTextBlock(0);
            titleBlock.setBackgroundDrawer(new TailShapeDrawer(Color.BLACK, outlineWidth, outlineOffset));
            titleBlock.setText(str, MAX_WIDTH, titleSize, titlePaint);

            // Example: title 300 px, date 200 px and body 150 px wide give width 300; height adds
            // the three block heights and both gaps, matching the offsets draw uses.
            width = Math.max(titleBlock.getWidth(), this.dateBlock.getWidth());

            float w = bodyBlock.getWidth();
            width = Math.max(w, width);

            height = (titleBlock.getHeight() + gapAfterTitle + dateBlock.getHeight() + gapBeforeBody + bodyBlock.getHeight());
        } else {
            // Author names longer than 18 characters keep only their first 18; a 25-character name
            // keeps characters 0 to 17.
            if (text.length() > 18) {
                this.authorName = text.substring(0, 18);
            } else {
                this.authorName = text;
            }

            // The body puts the by-line on one line and the author on the next.
            str = byText + "\n" + authorName;
            bodyBlock.setText(str, MAX_WIDTH, bodySize, bodyPaint);
        }
    }

    @Override
    public void draw(Canvas c) {
        // Restarting at 0 makes every draw stack the blocks from the top again.
        yOffset = 0;
        titleBlock.draw(c, 0, yOffset);
        yOffset = (int) (yOffset + titleBlock.getHeight());

        yOffset += gapAfterTitle;
        dateBlock.draw(c, 0, yOffset);
        yOffset = (int) (yOffset + dateBlock.getHeight());

        yOffset += gapBeforeBody;
        bodyBlock.draw(c, 0, yOffset);
        if (super.isEditing(1)) {
            hitRect.set(bodyBlock.getBounds(2, bodyBlock.getLineCount()));
            hitRect.top += yOffset;
            hitRect.bottom += yOffset;
            c.drawRoundRect(hitRect, 6f, 6f, getHighlightPaint());
        }
        yOffset = (int) (yOffset + bodyBlock.getHeight());

        // The title highlight covers the title block from the origin; both rectangles keep their
        // last values when not editing.
        if (super.isEditing(0)) {
            bubbleRect.left = 0f;
            bubbleRect.top = 0f;
            bubbleRect.right = titleBlock.getWidth();
            bubbleRect.bottom = titleBlock.getHeight();
            c.drawRoundRect(bubbleRect, 6f, 6f, getHighlightPaint());
        }
    }

    @Override
    public boolean isScalable() {
        return true;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public float getItemWidth() {
        return width;
    }

    @Override
    public float getItemHeight() {
        return height;
    }


    /**
     * Tests x,y against rect shifted by point, edges excluded: rect 0..10 shifted by (5,5) spans
     * 5..15, so x = 5 misses. A null rect or point gives false.
     */
    private boolean isPointInRect(float x, float y, RectF rect, PointF point)
    {
        boolean result = false;
        if ((rect != null) && (point != null)) {
            RectF tmpRect = new RectF(rect.left + point.x, rect.top + point.y, rect.right + point.x,
                    rect.bottom + point.y);

            if ((x > tmpRect.left) && (x < tmpRect.right) && (y > tmpRect.top) && (y < tmpRect.bottom)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public InputFilter getInputFilter() {
        if (inputFilter == null) {
            inputFilter = new CardLengthFilter(this, 20);
        }
        return inputFilter;
    }

    @Override
    public int hitTestPoint(float containerWidth, float containerHeight, float x, float y) {
        // Scales the stored rectangles by container width over item width and treats x,y as
        // relative to the container centre; the body (1) is tested before the title (0), and -1
        // means neither.
        float ratio = containerWidth / getItemWidth();

        RectF hitRect1 = new RectF(hitRect.left * ratio, hitRect.top * ratio, hitRect.right * ratio, hitRect.bottom * ratio);
        RectF bubbleRect1 = new RectF(bubbleRect.left * ratio, bubbleRect.top * ratio, bubbleRect.right * ratio, bubbleRect.bottom
                * ratio);

        PointF offset = new PointF(-containerWidth / 2, -containerHeight / 2);

        if (isPointInRect(x, y, hitRect1, offset)) {
            return 1;
        }

        if (isPointInRect(x, y, bubbleRect1, offset)) {
            return 0;
        }

        return -1;
    }

    @Override
    public int hitTestEvent(MotionEvent ev, float containerWidth, float containerHeight,
            @Nullable Touchable dragging, HitTester hitTester)
    {
        int result = -1;

        float x = ev.getX();
        float y = ev.getY();
        // While something is being dragged, the hit tester decides instead of the rectangles.
        if (dragging != null) {
            return hitTester.hitTest(dragging, x, y);
        }
        // The offset centres the unscaled item in the container: a container 1000 px wide and an
        // item 600 px wide give a left offset of 200.
        PointF offset = new PointF((containerWidth - getItemWidth()) / 2,
                (containerHeight - getItemHeight()) / 2);

        if (isPointInRect(x, y, hitRect, offset)) {
            return 1;
        }
        if (isPointInRect(x, y, bubbleRect, offset)) {
            return 0;
        }

        return result;
    }

    static {
        // MAX_WIDTH is the screen width in pixels minus the side margin and twice the chat
        // padding; every block wraps at it.
        Resources localResources = BaseApplicationImpl.getContext().getResources();
        BASE_MARGIN = DensityUtils.dpToPx(18, localResources);
        MARGIN_SMALL = DensityUtils.dpToPx(6, localResources);
        MAX_WIDTH = localResources.getDisplayMetrics().widthPixels - ScreenMargins.sideMargin - ChatSpacing.getPadding() * 2;
    }
}
