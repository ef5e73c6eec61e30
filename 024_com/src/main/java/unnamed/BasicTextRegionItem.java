/*
 * Renders a text sticker made of a background bitmap with a text box on it, choosing among several
 * box configurations the one that best suits the current text. setText measures the text against
 * every entry in items through fitLayout, which leaves its results in the shared textLayout and
 * layout fields. setText then scores the entries, picks one and sets both paints to its text size.
 * draw paints the chosen bitmap, centers the text in that entry's box and layers outline, shadow
 * and fill passes. currentItem stays null until setText has run, so draw, getWidth and getHeight
 * need a prior setText call.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的区域文字模板
 *
 */

public class BasicTextRegionItem extends DynamicTextItem {

    /**
     * 不同尺寸的样式
     */
    ArrayList<TextItemConfig> items = new ArrayList<>();

    /**
     * 当前的样式
     */
    TextItemConfig currentItem = null;

    // 文字颜色
    private TextPaint fillPaint;

    // 是否有描边
    boolean hasOutline = false;
    // 描边大小
    private int outlineWidth;
    // 描边颜色
    private int outlineColor;
    // 描边画笔
    private TextPaint strokePaint;

    // 背景大小
    private RectF backgroundRect = new RectF();
    // 背景图片画笔
    private Paint backgroundPaint;
    // 选中框的内边距
    private float padding = 0;

    // 是否有阴影
    boolean hasShadow = false;
    // 阴影大小
    private int shadowWidth;
    // 阴影 X 方向偏移
    private int shadowOffsetX;
    // 阴影 Y 方向偏移
    private int shadowOffsetY;
    // 阴影颜色
    private int shadowColor;


    /**
     * Recomputed on every draw from the chosen box and the measured layout; together with textY
     * this is the top-left corner of the text in bitmap coordinates.
     */
    float textX = 0; // 文字绘制位置

    float textY = 0;

    float textWidth = 0; // 文字尺寸

    float textHeight = 0;

    Resources resources = BaseApplicationImpl.getContext().getResources();

    /**
     * Layout built on strokePaint alongside the inherited textLayout, with the same text, width
     * and line limit, so the outline and shadow passes wrap the same way as the fill.
     */
    StaticLayout layout;
    private InputFilter lengthFilter;

    /**
     * Fill defaults to opaque black. The stroke paint fills and strokes with round joins so that,
     * drawn under the fill, it extends around each glyph. Its 3dp width is only a starting value,
     * since draw resets it from the outline or shadow settings.
     */
    public BasicTextRegionItem(int resourceId, @NonNull List<String> resources) {
        super(resourceId, resources);
        fillPaint = new TextPaint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFF000000);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        strokePaint = new TextPaint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(0xFF000000);
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(3.0f, BaseApplicationImpl.getContext().getResources()));
    }

    /**
     * Both paints get the typeface so the stroke glyphs match the fill glyphs they sit under.
     */
    public void setTypeface( Typeface typeface) {
        fillPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
    }

    /**
     * Sets only the fill color; outline and shadow colors come from setOutline and setShadow.
     */
    public void setTextColor(int color) {
        fillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The save and restore pair brackets the translations below, so the caller's canvas is
        // left as it was.
        canvas.save();

            // draw background
            canvas.drawBitmap(currentItem.bitmap, 0, 0, backgroundPaint);

            if (textLayout != null) {
                textWidth = getLayoutWidth(textLayout);
                textHeight = textLayout.getHeight();
                // Centers the text in the entry's box. For example, offsetX 20, boxWidth 200 and a
                // text width of 150 give textX = 20 + 25 = 45.
                textX = currentItem.offsetX + (currentItem.boxWidth - textWidth) / 2;
                textY = currentItem.offsetY + (currentItem.boxHeight - textHeight) / 2;
                canvas.translate(textX, textY);

                // draw stroke text
                if (hasOutline) {
                    // The outline pass is drawn first so later passes paint over it; strokePaint
                    // is reconfigured here because the shadow pass reuses the same paint and
                    // layout.
                    strokePaint.setStrokeWidth(outlineWidth);
                    strokePaint.setColor(outlineColor);
                    layout.draw(canvas);
                }

                if (hasShadow) {
                    strokePaint.setStrokeWidth(shadowWidth);
                    strokePaint.setColor(shadowColor);
                    // The shadow is drawn at the shifted position and the shift is undone right
                    // after, so the fill below lands at the centered spot.
                    canvas.translate(shadowOffsetX, shadowOffsetY);
                    layout.draw(canvas);
                    canvas.translate(-shadowOffsetX, -shadowOffsetY);
                }

                // The fill is drawn last so it stays on top of the outline and shadow.
                textLayout.draw(canvas);

                // draw frame if necessary
                if (shouldDrawFrame(0)) {
                    // The frame is in the translated text coordinates, enlarged by padding on
                    // every side, with a corner radius of 6.
                    backgroundRect.left = 0 - padding;
                    backgroundRect.top = 0 - padding;
                    backgroundRect.right = textWidth + padding;
                    backgroundRect.bottom = textHeight + padding;
                    canvas.drawRoundRect(backgroundRect, 6, 6, getFramePaint());
                }
            }


            canvas.restore();
    }

    @Override
    public void setText(int position, String content) {
        super.setText(position, content);
        String text = getText(position);
        // Empty text is replaced by two spaces so that a layout can still be measured for every
        // entry.
        String proximitiText = adjustText(10, TextUtils.isEmpty(text) ? "  " : text);

        // calc best size
        Point[] alignment = new Point[items.size()];
        boolean[] fit = new boolean[items.size()];
        StaticLayout[] layouts = new StaticLayout[items.size()];
        StaticLayout[] layouts2 = new StaticLayout[items.size()];
        float[] textSize = new float[items.size()];
        // Each fitLayout call leaves its last layouts in textLayout and layout, which are read out
        // right after. An entry where no size fits keeps the layouts built at its minimum text
        // size.
        for (int i = 0; i < items.size(); i ++) {
            alignment[i] = new Point(0, 0);
            TextItemConfig item = items.get(i);
            fit[i] = false;
            fit[i] = fitLayout((int)item.boxWidth, (int)item.boxHeight,
                    item.heightTextSize, item.widthTextSize,
                    proximitiText, item.widthSampleCount,item.maxLines, alignment[i]);
            layouts[i] = textLayout;
            layouts2[i] = layout;
            textSize[i] = textLayout.getPaint().getTextSize();
        }

        // score each fitting layout by the share of the box it covers
        float[] scores = new float[items.size()];
        for (int i = 0; i < items.size(); i ++) {
            TextItemConfig item = items.get(i);
            fillPaint.setTextSize(textSize[i]);
            strokePaint.setTextSize(textSize[i]);
            if (fit[i]) {
                // Box sizes are converted from dp to px before comparing them with the layout. The
                // score is the share of the box area covered: a 150x60 layout in a 300x100 box
                // scores 0.3.
                float alignWidth = DensityUtils.dpToPx(item.boxWidth, resources);
                float alignHeight = DensityUtils.dpToPx(item.boxHeight, resources);
                float actualHeight = layouts[i].getHeight();
                scores[i] = actualHeight * getLayoutWidth(layouts[i]) / (alignHeight * alignWidth);
            } else {
                scores[i] = 0;
            }
            if (QLog.isColorLevel()) {
                QLog.i("BasicTextRegionTextItem", 2, "scale:" + scores[i] + " index:" + i);
            }
        }

        // pick best
        int curIndex = items.size() - 1;
        // The walk starts at the last entry and moves toward index 0. A fitting entry replaces a
        // non-fitting one; otherwise a higher score wins, unless both fit and the candidate has
        // more lines. Ties keep the higher index. Example: fit {true, true}, scores {0.5, 0.4},
        // lines {2, 1}: index 0 scores higher but has more lines, so index 1 stays.
        for (int i = items.size() - 1; i >= 0; i --) {
            if (fit[i] && !fit[curIndex]) {
                curIndex = i;
            } else if (scores[i] > scores[curIndex]) {
                if (fit[i] && fit[curIndex] && layouts[i].getLineCount() > layouts[curIndex].getLineCount()) {
                    // do nothing
                } else {
                    curIndex = i;
                }
            }
        }
        if (QLog.isColorLevel()) {
            QLog.i("BasicTextRegionTextItem", 2, "curIndex:" + curIndex);
        }

        // Restores the chosen layouts and paint sizes, because the scoring loop left both paints
        // at the last entry's size.
        currentItem = items.get(curIndex);
        textLayout = layouts[curIndex];
        layout = layouts2[curIndex];
        fillPaint.setTextSize(textSize[curIndex]);
        strokePaint.setTextSize(textSize[curIndex]);
    }

    /**
     * Tries text sizes from maxTextSize down to minTextSize and returns true at the first size
     * that fits, with pt set to the leftover width and height. If no size fits, it returns false
     * and pt is (0, 0).
     */
    private boolean fitLayout(int boxWidth, int boxHeight, int maxTextSize, int minTextSize,
                              String text, int sampleWord, int maxLines, Point pt) {
        for (int i = maxTextSize; i >= minTextSize; i --) {
            fillPaint.setTextSize(i);
            strokePaint.setTextSize(i);
            StaticLayout newLayout = StaticLayoutFactory.create(text, 0, text.length(), fillPaint, boxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false, null, 0, maxLines);
            StaticLayout newStrokeLayout = StaticLayoutFactory.create(text, 0, text.length(), strokePaint, boxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false, null, 0, maxLines);
            textLayout = newLayout;
            layout = newStrokeLayout;
            boolean fit = true;
            // A multi-line layout fits only if the text ends within the second line. When the text
            // has at least sampleWord characters, the first line must also hold at least that
            // many; with sampleWord 4, a 10-character text breaking after 3 characters fails.
            if (newLayout.getLineCount() > 1) {
                // the whole text has to be visible within the first two lines
                int figureStart = newLayout.getLineVisibleEnd(1);
                if (figureStart < text.length()) {
                    fit = false;
                }
                if (QLog.isColorLevel()) {
                    QLog.d("BasicTextRegionTextItem", 2, "[" + text.length() + "," + sampleWord + "," + newLayout.getLineEnd(0));
                }
                if (text.length() >= sampleWord && newLayout.getLineEnd(0) < sampleWord) {
                    fit = false;
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d("BasicTextRegionTextItem", 2, "==>" + newLayout.getHeight() + " ==>" + boxHeight + " ==>" + i + " ==>" + minTextSize);
            }
            // The height limit applies to single-line layouts too.
            if (newLayout.getHeight() > boxHeight) {
                fit = false;
            }
            if (fit) {
                float textWidth = getLayoutWidth(newLayout);
                // For example, boxWidth 200, text width 150, boxHeight 100 and layout height 60
                // give pt (50, 40).
                pt.set((int)(boxWidth - textWidth), (int)(boxHeight - newLayout.getHeight()));
                return true;
            }
            pt.set(0, 0);
        }
        return false;
    }

    @Override
    public boolean isAutoSize() {
        return true;
    }

    @Override
    public int getLineCount() {
        // Reports 1 however many lines the chosen layout wraps to.
        return 1;
    }

    @Override
    public float getWidth() {
        // The item's size is that of the background bitmap, not of the text box.
        return currentItem.bitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return currentItem.bitmap.getHeight();
    }

    @Override
    public int getGravity() {
        return 0;
    }

    /**
     * 设置描边
     *
     * @param isAchieve 是否描边
     * @param width     描边大小 dp
     * @param color     描边颜色
     */
    final void setOutline(boolean isAchieve, float width, int color) {

        // When disabled, the earlier width and color remain stored, but draw ignores them.
        hasOutline = isAchieve;
        if (hasOutline) {
            outlineWidth = DensityUtils.dpToPx(width, BaseApplicationImpl.getContext().getResources());
            outlineColor = color;
        }
    }

    /**
     * Always turns the shadow on. radius becomes the stroke width of the shadow pass, and the
     * offsets are converted from dp to px.
     */
    void setShadow(float radius,float dx,float dy,int shadowColor){

        hasShadow = true;
        if (hasShadow){
            this.shadowColor = shadowColor;
            shadowWidth = DensityUtils.dpToPx(radius, BaseApplicationImpl.getApplication().getResources());
            shadowOffsetX = DensityUtils.dpToPx(dx,BaseApplicationImpl.getApplication().getResources());
            shadowOffsetY = DensityUtils.dpToPx(dy,BaseApplicationImpl.getApplication().getResources());
        }
    }

    @Override
    public InputFilter getLengthFilter() {
        // The filter is created on the first call and the same instance is returned afterwards.
        if (lengthFilter == null) {
            lengthFilter = new RegionTextLengthFilter(this, 20);
        }
        return lengthFilter;
    }

}
