/*
 * Draws the time-scale labels and dots of a ScaleView, placing each adapter item at centerX plus
 * its offset times the adapter's pixels per unit. Items are read in list order. The first item
 * whose time is past maxDurationLimit ends the drawing. A label whose time equals the limit is
 * highlighted, and the limit tip text is drawn at the following item's position. The paints are
 * set up once in the constructor from resources. The center, baseline and character width are
 * computed lazily during drawing.
 */
package dov.com.qq.im.aeeditor.view.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.ScaleItem;
import unnamed.TypefaceLoader;

/**
 * 带时间刻度的进度条 <br/>
 * 绘制刻度文字、分隔点以及超过最长时长的提示 <br/>
 */
public class ScaleTimeBar extends ScaleView {

    // 文字的字体大小
    private int textSize;

    /**
     * The value here is only a default; initPaints replaces it with a dimension from resources.
     */
    private int dotRadius = 3;

    private Paint textPaint = new Paint();

    private Paint highlightPaint = new Paint();

    private Paint tipPaint = new Paint();

    /**
     * Zero means not yet computed; onDraw fills both in on the first draw that gives a nonzero
     * value and keeps them after that.
     */
    private int centerX, centerY;

    // 可处理的视频长度的最大值。默认值是Integer.MAX_VALUE
    private long maxDurationLimit = Integer.MAX_VALUE;

    /**
     * When this is empty, no tip is drawn, even if a limit item exists.
     */
    private String maxDurationLimitTip = "";

    // 单个字符的宽度
    private float charWidth;

    public ScaleTimeBar(Context context) {
        this(context, null);
    }


    public ScaleTimeBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {

        // These values replace textSize and dotRadius before the paints are sized from them.
        textSize = getResources().getDimensionPixelSize(2131296302);
        dotRadius = getResources().getDimensionPixelSize(2131296283);

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getResources().getColor(2131165239));
        textPaint.setStrokeWidth(1);
        // Both label paints load the same typeface, so highlighted and normal labels have matching
        // widths; tipPaint keeps the default typeface.
        textPaint.setTypeface(TypefaceLoader.load(getContext(), "https://fonts.example/ttf/number_bold.ttf"));

        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setColor(getResources().getColor(2131165240));
        highlightPaint.setStrokeWidth(1);
        highlightPaint.setTypeface(TypefaceLoader.load(getContext(), "https://fonts.example/ttf/number_bold.ttf"));

        tipPaint.setAntiAlias(true);
        tipPaint.setTextSize(textSize);
        tipPaint.setStrokeWidth(1);
        tipPaint.setColor(getResources().getColor(2131165239));
    }


    /**
     * 设置最长的视频长度
     * @param maxDurationLimit 大于0时才生效
     */
    public void setMaxDurationLimit(final long maxDurationLimit) {
        // Zero or negative values are ignored, so the previous limit stays in place
        // (Integer.MAX_VALUE until a valid value is set).
        if (maxDurationLimit > 0) {
            this.maxDurationLimit = maxDurationLimit;
        }
    }

    /**
     * 设置最长视频时间超出的tip
     */
    public void setMaxDurationLimitTip(final String tip) {
        maxDurationLimitTip = tip;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scaleAdapter == null) {
            return;
        }

        // If the view has not been measured yet, getCenterX returns 0, and the value is computed
        // again on the next draw.
        if (centerX == 0) {
            centerX = getCenterX();
        }

        if (centerY == 0) {
            centerY = getHeight() / 2;
        }

        if (scaleAdapter.getItems() == null) {
            return;
        }


        float x, y;
        int listSize = scaleAdapter.getItems().size(); // 刻度数
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Puts the middle of the text box on centerY. For example, with top -20, bottom 5 and
        // centerY 30, the baseline is 30 + 12.5 - 5 = 37.5, so the glyphs span from 17.5 to 42.5.
        float baseline = centerY + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom; // 文字垂直居中时的基线y坐标

        ScaleItem maxLimitItem = null; // 最长视频时间刻度的下一个item，用于绘制tip
        for (int i = 0; i < listSize; i++) {
            final ScaleItem item = (ScaleItem) scaleAdapter.getItems().get(i);
            float itemX = centerX + scaleAdapter.getPixelPerUnit() * item.getOffset();

            // An item exactly at the limit marks the next item as the tip anchor, unless it is the
            // last item. The first item past the limit ends the loop, so no later item is drawn.
            if (scaleAdapter.getItemTime(item) == maxDurationLimit) {
                if (i < listSize - 1) {
                    maxLimitItem = (ScaleItem) scaleAdapter.getItems().get(i + 1);
                }
            } else if (scaleAdapter.getItemTime(item) > maxDurationLimit) {
                break;
            }

            // Measured once from a single character and used as a fixed per-character width. A
            // 5-character label with charWidth 10 therefore starts 25 px left of its tick.
            if (charWidth == 0) {
                charWidth = textPaint.measureText("a");
            }

            // Items are skipped when they lie more than five character widths outside the scrolled
            // window [scrollX, scrollX + width]. The margin lets labels centered just off screen
            // still show their visible part.
            float minVisibleWidth = charWidth * 5;
            if (itemX < getScrollX() - minVisibleWidth
                    || itemX > getScrollX() + getWidth() + minVisibleWidth) {
                continue;
            }
            x = itemX;
            y = centerY;

            // 类型1为分隔点，类型0为文字刻度
            if (item.getType() == 1) {
                canvas.drawCircle(x, y, dotRadius, textPaint);
            } else if (item.getType() == 0) {
                String itemText = scaleAdapter.getItemText(item);
                if (!TextUtils.isEmpty(itemText)) {
                    int length = itemText.length();
                    // The highlight uses the same test as the tip, so a label at the limit is only
                    // highlighted when a following item exists to carry the tip.
                    if (scaleAdapter.getItemTime(item) == maxDurationLimit && i < listSize - 1) {
                        canvas.drawText(itemText, 0, length, x - charWidth * length / 2, baseline, highlightPaint);
                    } else {
                        canvas.drawText(itemText, 0, length, x - charWidth * length / 2, baseline, textPaint);
                    }
                }
            }
        } // end for

        // 处理超过长度的tip
        if (maxLimitItem != null) {
            // The tip is left-aligned at the next item's x. Unlike the labels, it is not culled
            // against the visible window.
            float maxDurationTipX = centerX + maxLimitItem.getOffset() * scaleAdapter.getPixelPerUnit();
            if (!TextUtils.isEmpty(maxDurationLimitTip)) {
                int length = (maxDurationLimitTip).length();
                canvas.drawText(maxDurationLimitTip, 0, length, maxDurationTipX, baseline, tipPaint);
            }
        }
    }

    private int getCenterX() {
        return getMeasuredWidth() / 2;
    }

    /**
     * Only the field changes; the paints keep the size applied in initPaints.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
