/*
 * Draws an editable text box with a thin border, a resize icon on its bottom-right corner and a
 * delete icon on its top-left corner, and lets the user drag or resize the box by touch inside a
 * limit rectangle. setLayoutBounds must run first: it fixes the limits, the output scale and the
 * first box, then hands over-wide text to setText. setText fits text by lowering the font size,
 * shifting the box left, or cutting it short with "...". onTouch and setText change the shared box
 * fields (position, size, paddings, textSize), then notifyTextSizeChanged reports the geometry and
 * invalidate redraws through onDraw. getTextInfo renders the current text into a padded bitmap
 * whose position is mapped into the output space by the scale factor.
 */
package com.cyrevel.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.cyrevel.R;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * 可拖动缩放的文字
 */
public class DragScaleTextView extends View implements View.OnTouchListener {
    /**
     * Static, so it is shared by all instances; the constructor overwrites it with 26dp in pixels,
     * so 50 holds only before the first instance is built.
     */
    public static int defaultTextSize = 50;//默认字体大小
    /**
     * Also overwritten by the constructor, with 14dp in pixels; scaling gestures and setText never
     * go below it.
     */
    private static int minTextSize = 20;//最小字体大小
    /**
     * Grey used by onDraw while the placeholder text is shown.
     */
    private static final int hintColor = Color.parseColor("#d5d5d5");
    /**
     * While true, onTouch returns false for every event, so the box cannot be dragged, scaled or
     * tapped.
     */
    public boolean touchLocked;

    /*边框四边留出的空隙*/
    private static float defaultHorizontalPadding = 12;
    /**
     * These defaults are the paddings at defaultTextSize; setText scales them by size /
     * defaultTextSize for smaller fonts.
     */
    private static float defaultTopPadding = 12;
    private static float defaultBottomPadding = 19;
    /**
     * The live paddings are multiplied by the same factor as the box in scaling gestures, so
     * padding stays proportional to the box.
     */
    private float horizontalPadding = defaultHorizontalPadding;
    private float topPadding = defaultTopPadding;
    private float bottomPadding = defaultBottomPadding;

    private DragScaleTextView.OnTextSizeChangedListener textSizeChangedListener;
    private SingleTapListener singleTapListener;
    private Paint textPaint;//字笔
    private Paint borderPaint;//边框笔
    private Paint redPaint;//红色笔
    private int borderColor = 0xFFBBBBBB;//边框颜色
    private int textColor = 0xFF000000;//字体颜色
    /**
     * Factor set by setLayoutBounds and read only by getTextInfo, where it maps view pixels to
     * output pixels.
     */
    private float scale;//缩放比例
    private int textSize = defaultTextSize;//字体大小
    /**
     * Box geometry is kept in view pixels; the border runs from boxLeft to boxLeft + boxWidth.
     */
    private float boxLeft;//边框左上角坐标
    private float boxTop;
    private float boxWidth;//边框宽
    private float boxHeight;//边框高
    /**
     * The limit rectangle comes from setLayoutBounds; dragging and growing keep the box inside it.
     */
    private float limitLeft;//框范围限制-左
    private float limitRight;//框范围限制-右
    private float limitTop;//框范围限制-上
    private float limitBottom;//框范围限制-下
    /**
     * The string actually drawn, which may be cut short with "..." or be the placeholder; null
     * means nothing is drawn.
     */
    private String text;//已限制长度的文字
    private boolean showingHint;//是否正在显示提示文字
    /**
     * setText compares new input with this to choose the growing or shrinking path and to spot
     * text appended to the old text.
     */
    private String lastText;//输入的文字（未限制长度）
    /**
     * 0 means no gesture; ACTION_DOWN sets drag or scale and ACTION_UP resets it.
     */
    private int touchMode = 0;
    /**
     * The previous pointer position; each move is measured from it, so it is updated after every
     * handled move.
     */
    private float lastTouchX;
    private float lastTouchY;
    private static final int touchModeDrag = 1;
    private static final int touchModeScale = 2;
    private Bitmap controllerBitmap;//缩放图标
    private Bitmap deleteBitmap;//删除图标
    private boolean touching;
    /**
     * Where the gesture started; used on release for the tap-distance and delete-area tests.
     */
    private float downX;
    private float downY;
    /**
     * Stays 0 if icon decoding fails, which shrinks the icon hit areas and draw offsets to zero.
     */
    private int iconWidth;
    private int iconHeight;

    /**
     * Turns the dp sizes into pixels, builds the text and border paints, decodes both icons and
     * registers the view as its own touch listener.
     */
    public DragScaleTextView(Context context) {
        super(context);
        PreciseLogCat_raven.getInstance()
                .log("PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5QPAJbGkWPMP/8iS8SMr0fQFhM4j9ji+57gmAdjHhOgfs=");
        Resources resources = context.getResources();
        // Writing the static defaults here means each new instance resets them from the current
        // screen density.
        defaultTextSize = AIOUtils.dp2px(26.0F, resources);
        minTextSize = AIOUtils.dp2px(14.0F, resources);
        defaultHorizontalPadding = AIOUtils.dp2px(8.0F, resources);
        defaultTopPadding = AIOUtils.dp2px(8.0F, resources);
        defaultBottomPadding = AIOUtils.dp2px(10.0F, resources);
        textSize = defaultTextSize;
        horizontalPadding = defaultHorizontalPadding;
        topPadding = defaultTopPadding;
        bottomPadding = defaultBottomPadding;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);

        redPaint = new Paint();
        redPaint.setColor(0xFFFF0000);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(1);

        // A density of 320 is assumed for the source images; on a denser screen inDensity is
        // raised to match, so decoding only scales down. For example, at 240 dpi the image is
        // decoded at 240/320 = 0.75 size, and at 480 dpi it is not scaled.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 320;
        options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        if (options.inDensity < options.inTargetDensity){
            options.inDensity = options.inTargetDensity;
        }
        // If decoding fails, both bitmaps stay null and onDraw skips them; the error is only
        // logged.
        try {
            Bitmap controller = BitmapFactory.decodeResource(context.getResources(), R.drawable.controller, options);
            Bitmap delete = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete, options);
            int size = resources.getDimensionPixelSize(R.dimen.emoticon_diy_controller_size);
            // Both icons are scaled to the same square size from the dimension resource, which is
            // why iconHeight simply copies iconWidth.
            controllerBitmap = Bitmap.createScaledBitmap(controller, size, size, true);
            deleteBitmap = Bitmap.createScaledBitmap(delete, size, size, true);
            iconWidth = size;
            iconHeight = iconWidth;
        } catch (OutOfMemoryError e) {
            QLog.e("DragScaleTextView", 1, "decode icon oom", e);
        } catch (Throwable e) {
            QLog.e("DragScaleTextView", 1, "decode icon error", e);
        }

        // The view handles its own touches through onTouch.
        this.setOnTouchListener(this);
    }

    /**
     * 设置容器位置和宽高
     */
    public void setLayoutBounds(int left, int top, int maxWidth, int maxHeight, String text, int initSize, float scale) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5Q7sHSY5LJNYamfX/UZgV+ANYJ1MTi6ie3lV91tp90jE2tljZUcFhd8/lOGxR1mUnQ");

        // Sets the container rectangle; maxWidth and maxHeight give its right and bottom edges.
        // setText reads these limits, so this must run before it.
        limitLeft = left;
        limitRight = left + maxWidth;
        limitTop = top;
        limitBottom = top + maxHeight;
        this.scale = scale;

        textSize = initSize;
        // A separate paint at initSize measures the text; textPaint is not touched here.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        Rect rect = new Rect();
        // Gap in pixels kept between the bottom of the box and limitBottom; the first box sits
        // centred horizontally, pad above the container's bottom.
        int pad = DisplayUtil.dip2px(getContext(), 6.0F);

        // With no text, the height comes from one glyph so the box has a normal line height, but
        // the width is only border plus padding. For example, 16 px padding gives (1 + 16) * 2 =
        // 34 px. Setting text to null makes onDraw draw no text.
        if (TextUtils.isEmpty(text)){//无文字时按一个字的大小计算框
            text = "中";
            paint.getTextBounds(text, 0, text.length(), rect);
            boxWidth = (1 + horizontalPadding) * 2;
            boxLeft = limitLeft + (maxWidth - boxWidth) / 2;
            // Height is 2 border pixels plus both paddings plus the measured glyph height; the
            // same formula is used throughout.
            boxHeight = 2 + topPadding + bottomPadding + rect.height();
            boxTop = limitBottom - pad - boxHeight;
            this.text = null;
            lastText = null;
        }else {
            paint.getTextBounds(text, 0, text.length(), rect);
            float w = (1 + horizontalPadding) * 2 + rect.width();
            // The text fits at initSize, so the box just wraps it and is centred.
            if (w <= maxWidth) {
                boxWidth = w;
                boxLeft = limitLeft + (maxWidth - boxWidth) / 2;
                boxHeight = 2 + topPadding + bottomPadding + rect.height();
                boxTop = limitBottom - pad - boxHeight;
                this.text = text;
                lastText = text;
            }else {
                // Too wide: the box is pinned 1 px inside the left limit and placed using the
                // height at initSize. lastText is set to the same text before setText runs, so
                // setText takes its growing path (equal lengths) and finds a smaller size or cuts
                // the text short.
                boxLeft = limitLeft + 1;
                float newBoxHeight = 2 + topPadding + bottomPadding + rect.height();
                boxTop = limitBottom - pad - newBoxHeight;
                lastText = text;
                setText(text);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5QGt8IjxR3gmcerDfpacRsqvIKgOGJUMNS");
        super.onDraw(canvas);
        // The border is drawn even when there is no text.
        canvas.drawRect(boxLeft, boxTop, boxLeft + boxWidth, boxTop + boxHeight, borderPaint);
        // The placeholder is drawn in grey; real text uses textColor.
        if (!TextUtils.isEmpty(text)) {
            if (showingHint) {
                textPaint.setColor(hintColor);
            } else {
                textPaint.setColor(textColor);
            }
            textPaint.setTextSize(textSize);

            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // textPaint is centre-aligned, so x is the horizontal middle of the box.
            float x = boxLeft + boxWidth / 2;
            // The baseline is placed so the glyph box is centred between the top and bottom
            // padding. For example, boxTop 100, boxHeight 60, paddings 10 each, metrics top -30
            // and bottom 8 give (100 + 100 + 60 - 10 + 10 - 8 + 30) / 2 = 141.
            float y = (boxTop + boxTop + boxHeight - bottomPadding + topPadding - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

            canvas.drawText(text, x, y, textPaint);
        }
        if (controllerBitmap != null) {
            // The resize icon is centred on the bottom-right corner; iconWidth / 2 is integer
            // division.
            float left = boxLeft + boxWidth - iconWidth / 2;
            float top = boxTop + boxHeight - iconHeight / 2;
            canvas.drawBitmap(controllerBitmap, left, top, textPaint);
        }
        if (deleteBitmap != null) {
            // The delete icon is centred on the top-left corner.
            float left = boxLeft - iconWidth / 2;
            float top = boxTop - iconHeight / 2;
            canvas.drawBitmap(deleteBitmap, left, top, textPaint);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5Qqt3RuaQ9yyn1WPyNJPuX8syScsK5q8Ve0MpK4OBLw28=");
        // When locked, every event falls through to return false.
        if (!touchLocked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
                    // The resize hit area starts half an icon up and left of the bottom-right
                    // corner and reaches half an icon plus 50 px beyond it. It is tested before
                    // the box, so where the two overlap, scaling wins.
                    if (x >= boxLeft + boxWidth - iconWidth / 2 && x <= boxLeft + boxWidth + iconWidth / 2 + 50
                            && y >= boxTop + boxHeight - iconHeight / 2 && y <= boxTop + boxHeight + iconHeight / 2 + 50) {
                        touchMode = touchModeScale;
                    } else if (x >= boxLeft && x <= boxLeft + boxWidth && y >= boxTop && y <= boxTop + boxHeight) {
                        touchMode = touchModeDrag;
                    } else {
                        // A press outside the box and the resize area is not taken; touching stays
                        // false, so the matching up and move events also fall through. For this
                        // reason only the part of the delete area that lies inside the box or the
                        // resize area can start a delete tap.
                        return false;
                    }
                    // Both the move reference and the start point begin at the press position.
                    touching = true;
                    lastTouchX = x;
                    lastTouchY = y;
                    downX = x;
                    downY = y;
                    return true;

                case MotionEvent.ACTION_UP:
                    if (touching) {
                        // A release counts as a tap only when the gesture was not a resize and
                        // moved less than 100 px. The delete area is tested on the press point,
                        // and any other tap goes to onSingleTap.
                        if (touchMode != touchModeScale &&
                                isWithinTapSlop(downX, downY, event.getX(), event.getY())) {
                            if (isInDeleteArea(downX, downY, event.getX(), event.getY())) {
                                if (singleTapListener != null) {
                                    singleTapListener.onDelete(this);
                                }
                            } else if (singleTapListener != null) {
                                singleTapListener.onSingleTap(this);
                            }
                        }
                        // The state reset, the notify and the redraw happen on every handled
                        // release, tap or not.
                        touchMode = 0;
                        touching = false;
                        notifyTextSizeChanged();
                        invalidate();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touching) {
                        switch (touchMode) {
                            // Each axis is accepted or rejected on its own, so a diagonal drag can
                            // slide along an edge. A rejected step leaves that axis where it was
                            // rather than snapping to the limit: with limitLeft 0 and boxLeft 3, a
                            // step of -5 is rejected and boxLeft stays 3.
                            case touchModeDrag:
                                float nowX = event.getX();
                                float nowY = event.getY();
                                float moveX = nowX - lastTouchX;
                                float moveY = nowY - lastTouchY;
                                float newX = boxLeft + moveX;
                                float newY = boxTop + moveY;
                                boolean changed = false;

                                if (newX >= limitLeft && newX + boxWidth <= limitRight) {
                                    boxLeft = newX;
                                    changed = true;
                                }

                                if (newY >= limitTop && newY + boxHeight <= limitBottom) {
                                    boxTop = newY;
                                    changed = true;
                                }
                                if (changed) {
                                    notifyTextSizeChanged();
                                    invalidate();
                                }
                                // The reference moves even when the step was rejected, so rejected
                                // distance does not build up.
                                lastTouchX = nowX;
                                lastTouchY = nowY;
                                return true;

                            case touchModeScale:
                                float nowXTmp = event.getX();
                                float nowYTmp = event.getY();
                                // Shrinking needs the finger to move up and left on both axes, and
                                // stops once textSize reaches minTextSize. disChild is the
                                // per-axis share of a diagonal move, dis / sqrt(2). For example,
                                // boxWidth 200 and dis 14.14 give disChild 10 and scale 0.95.
                                if (nowXTmp < lastTouchX && nowYTmp < lastTouchY) {
                                    if (textSize > minTextSize) {
                                        double dis = distance(nowXTmp, nowYTmp, lastTouchX, lastTouchY);
                                        float disChild = (float) Math.sqrt(Math.pow(dis, 2) / 2);
                                        float scale = (boxWidth - disChild) / boxWidth;
                                        float newWidth = scale * boxWidth;
                                        float newHeight = scale * boxHeight;
                                        float newH = scale * horizontalPadding;
                                        float newT = scale * topPadding;
                                        float newB = scale * bottomPadding;
                                        // Font size follows the box height: new height minus both
                                        // paddings minus the 2 border pixels, truncated to int.
                                        int newTextSize = (int) (newHeight - newT - newB - 2);
                                        if (newTextSize < minTextSize) {
                                            // The factor is chosen so the content height becomes
                                            // minTextSize + 2. For example, minTextSize 28 with 40
                                            // px of content gives a scale of 30 / 40 = 0.75.
                                            scale = (minTextSize + 2) / (boxHeight - topPadding - bottomPadding);
                                            boxWidth *= scale;
                                            boxHeight *= scale;
                                            horizontalPadding *= scale;
                                            topPadding *= scale;
                                            bottomPadding *= scale;
                                            textSize = minTextSize;
                                        } else {
                                            boxWidth = newWidth;
                                            boxHeight = newHeight;
                                            horizontalPadding = newH;
                                            topPadding = newT;
                                            bottomPadding = newB;
                                            textSize = newTextSize;
                                        }
                                        notifyTextSizeChanged();
                                        invalidate();
                                    }
                                } else if (nowXTmp > lastTouchX && nowYTmp > lastTouchY) {
                                    if (boxLeft + boxWidth < limitRight && boxTop + boxHeight < limitBottom) {
                                        double dis = distance(nowXTmp, nowYTmp, lastTouchX, lastTouchY);
                                        float disChild = (float) Math.sqrt(Math.pow(dis, 2) / 2);
                                        float scale = (disChild + boxWidth) / boxWidth;
                                        // The factor is capped by the smaller room ratio so
                                        // neither the right nor the bottom edge passes its limit.
                                        // For example, boxLeft 100, boxWidth 200 and limitRight
                                        // 350 cap the scale at 1.25, giving width 250 and a right
                                        // edge at 350.
                                        scale = Math.min((limitRight - boxLeft) / boxWidth, (limitBottom - boxTop) / boxHeight) < scale ? Math.min((limitRight - boxLeft) / boxWidth, (limitBottom - boxTop) / boxHeight) : scale;
                                        boxWidth *= scale;
                                        boxHeight *= scale;
                                        horizontalPadding *= scale;
                                        topPadding *= scale;
                                        bottomPadding *= scale;
                                        // The font size is derived from the scaled height, as in
                                        // the shrinking branch.
                                        textSize = (int) (boxHeight - topPadding - bottomPadding - 2);
                                        notifyTextSizeChanged();
                                        invalidate();
                                    }
                                }
                                lastTouchX = nowXTmp;
                                lastTouchY = nowYTmp;
                                return true;
                            default:
                                return true;
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Only the press point is tested: a square centred on the top-left corner, half an icon plus
     * 20 px in each direction.
     */
    private boolean isInDeleteArea(float downX, float downY, float upX, float upY) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5Q9zR5P+pTMhXhqA4G8ufxKsTeyfL0TY+3KOGzWm7kx4OzLd12cqWRNLf2vUqUIbI+");
        int space = 20;
        if (downX >= boxLeft - iconWidth / 2 - space && downX <= boxLeft + iconWidth / 2 + space
                && downY >= boxTop - iconHeight / 2 - space && downY <= boxTop + iconHeight / 2 + space) {
            return true;

        }
        return false;
    }

    private boolean isWithinTapSlop(float downX, float downY, float upX, float upY) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5Q8U29lpScByZG1bnapiaV7FlC5OUueagwKOGzWm7kx4OzLd12cqWRNJ4rwPz+MVS9");
        // Squared distance is compared with 100², so no square root is needed. For example, a move
        // of (60, 80) gives 3600 + 6400 = 10000, which is not less than 10000, so it is not a tap.
        float x = downX - upX;
        float y = downY - upY;
        if (x * x + y * y < 100 * 100) {
            return true;
        }
        return false;
    }

    public void setText(String text) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5Q8M3W6pYMTXmKQxPKj/uE3Ea8UMU2B3Pr");
        // Empty input shows the placeholder; text is swapped for it so the placeholder is measured
        // and laid out like real input, and lastText ends up holding it.
        if (TextUtils.isEmpty(text)) {
            this.text = "请输入文字";
            text = this.text;
            showingHint = true;
        } else {
            showingHint = false;
        }
        int lastLength = 0;
        if (!TextUtils.isEmpty(lastText)) {
            lastLength = lastText.length();
        }
        // Input at least as long as before may need a smaller font; shorter input keeps the
        // current font size and only narrows the box.
        if (text.length() >= lastLength) {//输入的文字比上次长，则框扩大
            // 已是最小字号且框已占满宽度时，在原文字后追加的内容不再重新排版
            if (TextUtils.isEmpty(lastText) || textSize != minTextSize || !(boxLeft + boxWidth >= limitRight) || !(boxLeft <= limitLeft)
                    || !text.startsWith(lastText)) {
                // When the guard above skips this block, this.text and the box keep their old
                // values and nothing is redrawn, though lastText still takes the new input.
                Paint paint = new Paint();
                // Sizes are tried from the current textSize down to minTextSize, so this path
                // never enlarges the font. Paddings come from the defaults scaled by size /
                // defaultTextSize: with defaultTextSize 52 and size 39 the scale is 0.75, so a 16
                // px default becomes 12 px.
                for (int size = textSize; size >= minTextSize; size--) {
                    paint.setTextSize(size);
                    Rect rect = new Rect();
                    paint.getTextBounds(text, 0, text.length(), rect);
                    int w = rect.width();
                    int h = rect.height();
                    float scale = size / (float) defaultTextSize;
                    float newHorizontalPadding = scale * defaultHorizontalPadding;
                    float newTopPadding = scale * defaultTopPadding;
                    float newBottomPadding = scale * defaultBottomPadding;
                    float newBoxWidth = (1 + newHorizontalPadding) * 2 + w;
                    // The first size whose box fits from the current left edge is adopted, and the
                    // loop stops.
                    if (boxLeft + newBoxWidth <= limitRight) {
                        horizontalPadding = newHorizontalPadding;
                        boxWidth = newBoxWidth;
                        topPadding = newTopPadding;
                        bottomPadding = newBottomPadding;
                        boxHeight = topPadding + bottomPadding + h + 2;
                        textSize = size;
                        this.text = text;
                        notifyTextSizeChanged();
                        invalidate();
                        break;
                    } else {
                        // The overflow past the right limit is compared with the room left of the
                        // box. For example, with limits 0 and 500, boxLeft 100 and newBoxWidth
                        // 450, the overflow is 50 and the room is 100, so the box moves to 50.
                        float beyondPixels = (boxLeft + newBoxWidth) - limitRight;
                        float remainderPixels = boxLeft - limitLeft;
                        float newBoxLeft = 0;
                        boolean canBeAdjusted = true;
                        if (remainderPixels > beyondPixels) {
                            newBoxLeft = boxLeft - beyondPixels;
                        } else {
                            canBeAdjusted = false;
                            newBoxLeft = limitLeft + 1;
                        }
                        if (QLog.isDevelopLevel()) {
                            QLog.d("DragScaleTextView", 4, "beyondPixels: " + beyondPixels + " ,remainderPixels: " + remainderPixels);
                        }

                        // There is no break here: the loop moves on to the next smaller size,
                        // measured from the shifted boxLeft, and the size that then fits is the
                        // one reported and drawn.
                        if (canBeAdjusted) {
                            horizontalPadding = newHorizontalPadding;
                            boxWidth = newBoxWidth;
                            topPadding = newTopPadding;
                            bottomPadding = newBottomPadding;
                            boxHeight = topPadding + bottomPadding + h + 2;
                            textSize = size;
                            this.text = text;
                            boxLeft = newBoxLeft;
                        } else if (size == minTextSize) {//缩字体无效，缩框也无效
                            boxLeft = newBoxLeft;
                            scale = size / (float) defaultTextSize;
                            newHorizontalPadding = scale * defaultHorizontalPadding;
                            paint.setTextSize(size);
                            StringBuilder builder = new StringBuilder();
                            // Characters are added one at a time until the prefix overflows; the
                            // builder keeps that first overflowing character.
                            for (int i = 0; i < text.length(); i++) {
                                builder.append(text.charAt(i));
                                paint.getTextBounds(builder.toString(), 0, builder.length(), rect);
                                if (boxLeft + (1 + newHorizontalPadding) * 2 + rect.width() > limitRight) {
                                    break;
                                }
                            }
                            String str = "";
                            // Characters are then dropped from the end, with "..." added, until a
                            // candidate fits. For example, "abcdef" overflowing at 'e' gives
                            // builder "abcde", and "abcd..." is tried first, then "abc...".
                            for (int i = builder.length() - 1; i >= 0; i--) {
                                StringBuilder builder1 = new StringBuilder(builder.subSequence(0, i));
                                builder1.append("...");
                                String candidate = builder1.toString();
                                paint.getTextBounds(candidate, 0, candidate.length(), rect);
                                if (boxLeft + (1 + newHorizontalPadding) * 2 + rect.width() <= limitRight) {
                                    str = candidate;
                                    w = rect.width();
                                    h = rect.height();
                                    break;
                                }
                            }
                            this.text = str;
                            textSize = size;
                            horizontalPadding = newHorizontalPadding;
                            topPadding = scale * defaultTopPadding;
                            bottomPadding = scale * defaultBottomPadding;
                            boxWidth = (1 + horizontalPadding) * 2 + w;
                            boxHeight = topPadding + bottomPadding + h + 2;
                            notifyTextSizeChanged();
                            invalidate();
                            break;
                        }
                    }
                }
            }
        } else {//输入的文字比上次短，则框缩小
            // The shrinking path measures at the current size with the current paddings; textSize
            // and boxHeight are left unchanged.
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            int w = rect.width();
            float newBoxWidth = (1 + horizontalPadding) * 2 + w;
            // If the narrower box still passes the right limit, it shifts left by the overflow
            // when there is room, and otherwise pins at limitLeft + 1.
            if (boxLeft + newBoxWidth > limitRight) {//框超出了右边界，则左移
                float beyondPixels = (boxLeft + newBoxWidth) - limitRight;
                float remainderPixels = boxLeft - limitLeft;
                if (remainderPixels > beyondPixels) {
                    boxLeft -= beyondPixels;
                } else {//缩字体无效，缩框也无效
                    boxLeft = limitLeft + 1;
                }
            }

            // Still too wide after moving, so the same prefix-and-ellipsis cut as in the growing
            // path is used, here with the current padding.
            if (boxLeft + newBoxWidth > limitRight) {
                String str = text;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < text.length(); i++) {
                    builder.append(text.charAt(i));
                    paint.getTextBounds(builder.toString(), 0, builder.length(), rect);
                    if (boxLeft + (1 + horizontalPadding) * 2 + rect.width() > limitRight) {
                        break;
                    }
                }
                for (int i = builder.length() - 1; i >= 0; i--) {
                    StringBuilder builder1 = new StringBuilder(builder.subSequence(0, i));
                    builder1.append("...");
                    String candidate = builder1.toString();
                    paint.getTextBounds(candidate, 0, candidate.length(), rect);
                    if (boxLeft + (1 + horizontalPadding) * 2 + rect.width() <= limitRight) {
                        str = candidate;
                        w = rect.width();
                        break;
                    }
                }
                this.text = str;
                boxWidth = (1 + horizontalPadding) * 2 + w;
            } else {
                this.text = text;
                boxWidth = newBoxWidth;
            }
            notifyTextSizeChanged();
            invalidate();
        }
        // There is no early return, so this line runs on every call and records the uncut input,
        // or the placeholder.
        lastText = text;
    }

    public void setTextColor(int textColor) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5Q8M3W6pYMTXnH+z/9cZN+EEFGMnauekbs");
        // Affects the next onDraw and later getTextInfo bitmaps; the listener is not notified.
        this.textColor = textColor;
        invalidate();
    }

    private double distance(float x1, float y1, float x2, float y2) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5QJbabCJSYXyUXDbZGlDSs4vd7LGXnmwwhsy3ddnKlkTSt9qIbDYh+xkJRbZcQMmWV");
        // Plain Euclidean distance between the two points.
        float x = Math.abs(x1 - x2);
        float y = Math.abs(y1 - y2);
        return Math.sqrt(x * x + y * y);
    }

    public TextInfo getTextInfo() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5QIeEs2d604bp+rBjO3Hd7F8xRscquykUN");
        String str = this.text;
        // The placeholder and null are both exported as an empty string.
        if (str == null || str.equals("请输入文字")) {
            str = "";
        }
        // The bitmap has padding / 2 pixels of margin on each side of the text, so the half
        // padding is subtracted from the position below.
        int padding = DisplayUtil.dip2px(getContext(), 8.0F);

        TextInfo textInfo = new TextInfo();
        // Position of the text area relative to the limit rectangle, in output pixels. For
        // example, boxLeft 60, limitLeft 10, horizontalPadding 16, scale 2 and padding 16 give (60
        // + 1 + 16 - 10) * 2 - 8 = 126.
        textInfo.x = (boxLeft + 1 + horizontalPadding - limitLeft) * scale - padding / 2;
        textInfo.y = (boxTop + 1 + topPadding - limitTop) * scale - padding / 2;
        // The font size is scaled with the same factor as the position, then truncated to int.
        int size = (int) (textSize * scale);

        Paint paintFill = new Paint();
        paintFill.setTextAlign(Paint.Align.CENTER);
        paintFill.setTextSize(size);
        paintFill.setColor(textColor);
        paintFill.setStyle(Paint.Style.FILL);

        // A white 3 px stroke is drawn first and the fill on top, which outlines the text.
        Paint paintStroke = new Paint();
        paintStroke.setTextSize(size);
        paintStroke.setTextAlign(Paint.Align.CENTER);
        paintStroke.setColor(0xFFFFFFFF);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(3);

        Bitmap textBitmap;
        Rect rect = new Rect();
        paintFill.getTextBounds(str, 0, str.length(), rect);
        int width = rect.width() + padding;
        int height = rect.height() + padding;
        // Bitmap.createBitmap rejects zero sizes, so a 1x1 bitmap placed at the origin is used
        // instead.
        if (width == 0 || height == 0){
            try {
                textBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                textInfo.x = 0;
                textInfo.y = 0;
            } catch (OutOfMemoryError e) {
                QLog.e("DragScaleTextView", 1, "getTextInfo create textBitmap oom", e);
                // On out-of-memory the bitmap is left null, so callers must handle a TextInfo
                // without a bitmap.
                textBitmap = null;
            }
            textInfo.bitmap = textBitmap;
        }else {
            try {
                textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                QLog.e("DragScaleTextView", 1, "getTextInfo create textBitmap oom", e);
                textBitmap = null;
            }
            if (textBitmap != null){
                Canvas canvas = new Canvas(textBitmap);
                Paint.FontMetricsInt fontMetricsInt = paintFill.getFontMetricsInt();
                // Centred the same way as onDraw: centre alignment for x, and the glyph box
                // centred vertically for the baseline.
                float x = width / 2;
                float y = (height - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                canvas.drawText(str, x, y, paintStroke);
                canvas.drawText(str, x, y, paintFill);
                textInfo.bitmap = textBitmap;
            }
        }

        return textInfo;
    }

    public void setSingleTapListener(SingleTapListener singleTapListener) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5Q8M3W6pYMTXmSk40zFT9k0zPB8s/FEgRDI8ff+icOoXsB1H9ZZY+z0FPIji/g2ixK");
        // A null listener is allowed; onTouch checks it before each call.
        this.singleTapListener = singleTapListener;
    }

    public void setTextSizeChangedListener(OnTextSizeChangedListener textSizeChangedListener) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5Q8M3W6pYMTXnrZTEXuEaEmQEW8Ss0D920uGDfqQgjjDY4bkv0OG06JPCyxVWONuVgK0x6As5PQe8ucbZCR/9JMw==");
        // A null listener is allowed; notifyTextSizeChanged checks for it.
        this.textSizeChangedListener = textSizeChangedListener;
    }

    /**
     * View pixels, not scaled by the output factor.
     */
    public float getBoxLeft() {
        PreciseLogCat_raven.getInstance()
                .log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5QIeEs2d604bqMEAoyG493Lg==");
        return boxLeft;
    }

    public float getBoxTop() {
        PreciseLogCat_raven.getInstance()
                .log(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5QIeEs2d604br9aIQ+g0thpw==");
        return boxTop;
    }

    /**
     * 获取当前字号
     */
    public int getTextSize() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5QIeEs2d604bohT310VxG30IsfEeObrNiT");
        return textSize;
    }

    private void notifyTextSizeChanged() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc7/i7IK1k6H6pPf6ucigl5QM4QJWgt99eNIxbMLnrevrMYwoQ9+0/fC");
        // Measures the displayed text at the current size; a null text leaves the rect empty,
        // giving zero width and height. It also sets textPaint's size as a side effect.
        Rect rect = new Rect();
        textPaint.setTextSize(textSize);
        if (text != null) {
            textPaint.getTextBounds(text, 0, text.length(), rect);
        }
        int w = rect.width();
        int h = rect.height();
        if (textSizeChangedListener != null) {
            // The second argument after height is half the spare width inside the padding and
            // border. For example, boxWidth 100, text width 60 and padding 10 give (100 - 60 - 2 -
            // 20) / 2 = 9. The two vertical values passed are the same expression.
            textSizeChangedListener.onTextSizeChanged(boxLeft, boxTop, boxWidth, boxHeight, (boxWidth - w - 2 - horizontalPadding * 2) / 2, (boxHeight - h - 2 - topPadding - bottomPadding) / 2,
                    (boxHeight - h - 2 - topPadding - bottomPadding) / 2, textSize, text);
        }
    }

    /**
     * Filled by getTextInfo: the position is in output pixels and the bitmap may be null after an
     * out-of-memory error.
     */
    public static class TextInfo {
        public float x;
        public float y;
        public Bitmap bitmap;
    }

    /**
     * onDelete is called for a tap that starts in the delete area; onSingleTap is called for other
     * taps that are not resizes.
     */
    public static interface SingleTapListener {

        public void onSingleTap(DragScaleTextView textView);

        public void onDelete(DragScaleTextView textView);
    }

    /**
     * Called from notifyTextSizeChanged with view-pixel geometry, after drags, resizes, releases
     * and setText layouts.
     */
    public static interface OnTextSizeChangedListener {
        /**
         * @param left 框左边坐标
         * @param top 框上边坐标
         * @param width 框宽
         * @param height 框高
         * @param sl 输入框相对单位左间距
         * @param st 输入框相对单位上间距
         * @param sb 输入框相对单位下间距
         * @param size 字号
         * @param text 输入的文字
         */
        public void onTextSizeChanged(float left, float top, float width, float height, float sl, float st, float sb, int size, String text);
    }
}
