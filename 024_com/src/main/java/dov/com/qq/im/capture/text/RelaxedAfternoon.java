/*
 * Lays out and draws a two-item text sticker, stacked top to bottom at x = 0: an editable title
 * (item 0) on a black background, then a fixed date line on a black background, then a "by" label
 * above an editable author name (item 1) on a white background. setText rebuilds the drawer for
 * the changed item and caches the sticker's width and height, which getWidth and getHeight return.
 * onDraw stores each selected item's rectangle in titleBounds or bubbleBounds. hitTest and
 * hitTestEvent test touches against those stored rectangles, so an item can only be hit once it
 * has been drawn at least once while selected.
 */
package dov.com.qq.im.capture.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import dov.com.qq.im.capture.util.InfoStickerUtils;
import dov.com.tencent.biz.qqstory.takevideo.doodle.layer.TextLayer;
import dov.com.tencent.biz.qqstory.takevideo.doodle.util.DisplayUtil;
import dov.com.tencent.biz.qqstory.takevideo.doodle.util.GestureHelper;

import java.util.List;

import unnamed.RelaxedAfternoonLengthFilter;

public class RelaxedAfternoon extends DynamicTextItem {
    /**
     * Selection rectangles in sticker coordinates. onDraw writes each one only while its item is
     * selected, and both hit tests read them; each starts empty, and an empty rectangle never
     * contains a point.
     */
    private RectF titleBounds = new RectF();
    private RectF bubbleBounds = new RectF();
    private InputFilter lengthFilter;
    /**
     * Placeholder values: the constructor replaces dateText, and setText for item 1 replaces
     * authorName.
     */
    private String authorName = "lumi";
    private String dateText = "05/09";
    private String byLabel = "by";
    /**
     * Running vertical offset, reset at the start of onDraw and advanced past each block.
     */
    int drawY = 0;
    private TextPaint titlePaint = new TextPaint();
    private int titleTextSize,titleGap,bubbleGap,backgroundPaddingX,backgroundPaddingY;
    private int tagTextSize;
    private int dateTextSize;
    private int lineHeight;
    /**
     * Cached by setText once the title drawer exists; until then both stay 0.
     */
    private float contentWidth;
    private float totalHeight;
    /**
     * Each drawer lays out its text within maxWidth and paints its own padded background.
     * titleDrawer is created anew on each title change; the other two are created once in the
     * constructor.
     */
    TextDrawImplement titleDrawer;
    TextDrawImplement tagDrawer;
    TextDrawImplement dateDrawer;
    private TextPaint tagPaint;

    public RelaxedAfternoon(int type, List<String> defaultText, Typeface typeface) {
        super(type, defaultText);
        // Title paint: the given typeface, or the default bold face when none is given; it ends up
        // left-aligned, white, 41dp and slanted by a negative skew.
        titlePaint.setTypeface(Typeface.DEFAULT);
        titlePaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        if(typeface==null) {
            titlePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            titlePaint.setTypeface(typeface);
        }
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        titlePaint.setTextSkewX(-0.15f);
        titleTextSize = AIOUtils.dp2px(41,BaseApplicationImpl.getContext().getResources());
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(android.graphics.Paint.Align.LEFT);

        titleGap = AIOUtils.dp2px(34,BaseApplicationImpl.getContext().getResources());
        bubbleGap = AIOUtils.dp2px(45,BaseApplicationImpl.getContext().getResources());


        backgroundPaddingX  =  AIOUtils.dp2px(4,BaseApplicationImpl.getContext().getResources());
        backgroundPaddingY  =  AIOUtils.dp2px(3,BaseApplicationImpl.getContext().getResources());
        // The tag block uses the same 4dp by 3dp background padding as the title and date blocks,
        // but with inverted colours: black text on white.
        tagDrawer = new TextDrawImplement(0);
        tagDrawer.setBackground(new PathDrawBackground(Color.WHITE, backgroundPaddingX, backgroundPaddingY));


        tagPaint = new TextPaint();
        tagPaint.setTextSkewX(-0.15f);
        // Without a typeface, the tag and date paints keep the platform default face, whereas the
        // title falls back to bold.
        if(typeface!=null){
            tagPaint.setTypeface(typeface);
        }
        tagPaint.setAntiAlias(true);
        tagPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        tagTextSize = AIOUtils.dp2px(19,BaseApplicationImpl.getContext().getResources());
        tagPaint.setTextSize(tagTextSize);
        tagPaint.setColor(Color.BLACK);

        TextPaint datePaint = new TextPaint();
        if(typeface!=null){
            datePaint.setTypeface(typeface);
        }
        dateText = InfoStickerUtils.getDateText();
        datePaint.setAntiAlias(true);
        datePaint.setTextSkewX(-0.15f);
        datePaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        dateTextSize = AIOUtils.dp2px(23,BaseApplicationImpl.getContext().getResources());
        datePaint.setTextSize(dateTextSize);
        datePaint.setColor(Color.WHITE);
        dateDrawer = new TextDrawImplement(0);
        dateDrawer.setBackground(new PathDrawBackground(Color.BLACK, backgroundPaddingX, backgroundPaddingY));

        // The date is laid out only once, here. maxWidth is a static field, so it was already
        // computed when the class was loaded.
        dateDrawer.setText(dateText, maxWidth, dateTextSize, datePaint);


        // A null or empty list sets no item, so titleDrawer stays null and width and height stay
        // 0. Otherwise items are set in list order through setText, which drops any index past 1.
        int size = defaultText==null? 0 :defaultText.size();
        for(int i=0;i<size;i++) {
            setText(i, defaultText.get(i));
        }

    }

    /**
     * Rebuilds the layout for one item. Width and total height are recomputed after either item
     * changes, once the title has been laid out. The constructor sets the title before the author,
     * so on the first pass the title's measurements use the tag drawer before any text is set.
     */
    @Override
    public void setText(int index, String text) {
        // Indexes outside 0..1 are ignored, and the stored text is left unchanged.
        if(index<0||index>=getItemCount())return;
        super.setText(index,text);
        String currentText = getText(index);
        // Empty text becomes two full-width spaces, so the drawer still produces a block with a
        // visible background and a non-zero size.
        if (TextUtils.isEmpty(currentText)) {
            currentText = "　　";
        }
        lineHeight = AIOUtils.dp2px(18, BaseApplicationImpl.getContext().getResources());
        if(index==0){
            // The title is laid out with one leading space, and a fresh drawer is built on every
            // title change.
            currentText = " " + currentText;
            titleDrawer = new TextDrawImplement(0);
            titleDrawer.setBackground(new PathDrawBackground(Color.BLACK, backgroundPaddingX, backgroundPaddingY));
            titleDrawer.setText(currentText, maxWidth, titleTextSize, titlePaint);
        } else {
            // The author is cut to its first 18 characters; for example, a 25-character name keeps
            // characters 0..17. The tag drawer then gets two lines: the label, a line break, then
            // the name.
            if(currentText.length()>18){
                authorName = currentText.substring(0,18);
            }else {
                authorName = currentText;
            }
            tagDrawer.setText(byLabel+"\n"+authorName, maxWidth, tagTextSize, tagPaint);
        }
        // Width is the widest of the three blocks. Height adds the three block heights and both
        // gaps; for example, blocks of 60, 35 and 50 px with gaps of 68 and 90 px give 303 px.
        // Both values are left unchanged while no title has been set.
        if (titleDrawer != null) {
            contentWidth = Math.max(titleDrawer.getWidth(),dateDrawer.getWidth());
            contentWidth = Math.max(tagDrawer.getWidth(),contentWidth);
            totalHeight = titleDrawer.getHeight()+titleGap+dateDrawer.getHeight()+bubbleGap+tagDrawer.getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Blocks are drawn top-down, each starting at drawY, which then grows by the block height
        // plus the following gap. The total matches totalHeight from setText.
        drawY = 0;
        titleDrawer.draw(canvas,0,drawY);
        drawY+=titleDrawer.getHeight();
        drawY+=titleGap;
        dateDrawer.draw(canvas,0,drawY);
        drawY+=dateDrawer.getHeight();
        drawY+=bubbleGap;
        tagDrawer.draw(canvas,0,drawY);
        if (isSelected(1)) {
            // The rectangle from the tag drawer is local to the tag block, so it is shifted down
            // by that block's drawY before being drawn and kept for hit testing.
            bubbleBounds.set(tagDrawer.getLineBounds(2, tagDrawer.getLineCount()));
            bubbleBounds.top+=drawY;
            bubbleBounds.bottom+=drawY;
            canvas.drawRoundRect(bubbleBounds, 6, 6, getSelectionPaint());
        }
        drawY+=tagDrawer.getHeight();


        if(isSelected(0)){
            // The title is the first block and sits at the origin, so its rectangle needs no
            // offset.
            titleBounds.left = 0;
            titleBounds.top = 0;
            titleBounds.right = titleDrawer.getWidth();
            titleBounds.bottom = titleDrawer.getHeight();
            canvas.drawRoundRect(titleBounds, 6, 6, getSelectionPaint());
        }
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public float getWidth() {
        return contentWidth;
    }

    @Override
    public float getHeight() {
        return totalHeight;
    }

    @Override
    public int hitTest(float parentWidth, float parentHeight, float touchX, float touchY) {
        // Stored rectangles are scaled from sticker size to parentWidth and shifted by half the
        // parent size, so touch points are measured from the parent's centre. For example,
        // parentWidth 600 and a 300 px wide sticker give scale 2, turning a title spanning 0..300
        // into -300..300.
        float scale = parentWidth/this.getWidth();
        RectF tempBubbleBounds = new RectF(
                bubbleBounds.left*scale,
                bubbleBounds.top*scale,
                bubbleBounds.right*scale,
                bubbleBounds.bottom*scale);
        RectF tempTitleBounds = new RectF(
                titleBounds.left*scale,
                titleBounds.top*scale,
                titleBounds.right*scale,
                titleBounds.bottom*scale);
        PointF borderOffset = new PointF((float)(-parentWidth/2.0),(float)(-parentHeight/2.0));
        // The author rectangle is tested first, so a point inside both rectangles yields 1; a
        // point outside both yields -1.
        if (containsPoint(touchX, touchY, tempBubbleBounds, borderOffset)) {
            return 1;
        }
        if (containsPoint(touchX, touchY, tempTitleBounds, borderOffset)) {
            return 0;
        }
        return -1;
    }

    @Override
    public int hitTestEvent(MotionEvent event, float parentWidth, float parentHeight, @Nullable TextLayer.TextItem selectedTextItem, GestureHelper gestureHelper) {
        int defaultSelectIndex = -1;
        float x = event.getX();
        float y = event.getY();

            // When an item is already selected, the gesture helper does the hit test. Otherwise
            // the stored rectangles are used unscaled, with the sticker centred in the parent; for
            // example, parentWidth 1080 and width 500 give an x offset of 290.
            if (selectedTextItem != null) {
                defaultSelectIndex = gestureHelper.hitTest(selectedTextItem, x, y);
            } else {
                PointF borderOffset = new PointF((float)(parentWidth - this.getWidth())/2, (float)(parentHeight - this.getHeight())/2);
                if (containsPoint(x, y, bubbleBounds, borderOffset)) {
                    defaultSelectIndex = 1;
                } else if (containsPoint(x, y, titleBounds, borderOffset)){
                    defaultSelectIndex = 0;
                }
            }

        return defaultSelectIndex;
    }

    /**
     * Shifts the container by borderOffset and tests strictly inside it, so points on an edge
     * miss. A null container or offset gives false.
     */
    private boolean containsPoint(float x, float y, RectF container, PointF borderOffset) {
        if (container == null || borderOffset == null) {
            return false;
        }
        RectF borderBounds = new RectF(container.left + borderOffset.x, container.top + borderOffset.y,
                container.right + borderOffset.x, container.bottom + borderOffset.y);
        if (x > borderBounds.left && x < borderBounds.right && y > borderBounds.top && y < borderBounds.bottom) {
            return true;
        }
        return false;
    }

    @Override
    public InputFilter getInputFilter() {
        // The filter is built on first request with this item and 20, then reused.
        if (lengthFilter == null) {
            lengthFilter = new RelaxedAfternoonLengthFilter(this, 20);
        }
        return lengthFilter;
    }

    /**
     * Computed once at class load from the application's resources. maxWidth is the screen width
     * less the layer padding and both horizontal margins, and it is the wrap width given to every
     * drawer.
     */
    final public static int largePadding = AIOUtils.dp2px(18,BaseApplicationImpl.getContext().getResources());
    final public static int backgroundPadding = AIOUtils.dp2px(6,BaseApplicationImpl.getContext().getResources());
    final public static int maxWidth = BaseApplicationImpl.getContext().getResources().getDisplayMetrics().widthPixels- TextLayer.horizontalPadding-2*DisplayUtil.getHorizontalMargin();

}
