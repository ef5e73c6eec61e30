/*
 * Lays out text in one of three sizes, with a pinyin span on each token, and picks the largest
 * size that fits. setText tries the large size, then the medium size, each on a single line. If
 * neither fits, it uses the small size with explicit line breaks. isMultiLine and trimToLines set
 * the shared paint's text size as a side effect, so the paint keeps the last size tried.
 * buildPinYinLayout splits the text with tokenPattern and attaches a cloned span to each token.
 * setText stores contentWidth and contentHeight for onDraw and the size getters. initPaints must
 * run before setText, because it creates the paint and the three spans and fixes the three wrap
 * widths.
 */
package dov.com.qq.im.capture.text;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import dov.com.tencent.mobileqq.shortvideo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PinYinListener;
import unnamed.PinYinToken;

/**
 * 午夜重组合文字
 *
 */
public class MidNightTextItem extends DynamicTextItem {
    private static final String TAG = MidNightTextItem.class.getSimpleName();
    private static Resources resources;

    private RectF bgRect = new RectF();//背景rect
    private TextPaint paint; //画笔

    private float largeTextSize;
    private float mediumTextSize;
    private float smallTextSize;

    private float pinYinSize; //拼音size
    private float pinYinSizeSecond; // 拼音size
    private float pinYinSizeThird; //拼音size

    private float largeTextWidth; //容器宽度
    private float mediumTextWidth; // 容器宽度
    private float smallTextWidth; //容器宽度

    private int verticalPadding; //上下的padding

    private float contentWidth;  //内容宽度
    private float contentHeight; //内容高度
    private PinYinSpan largePinYinSpan; //大拼音span
    private PinYinSpan mediumPinYinSpan; //中拼音span
    private PinYinSpan smallPinYinSpan; //小拼音span

    private Typeface typeface;
    private Typeface pinYinTypeface;

    /**
     * Each match is either a run of ASCII letters, digits or the listed punctuation (including the
     * double quote), or one other character. For example, "ab12你好" gives "ab12", "你" and "好".
     */
    private static final Pattern tokenPattern = Pattern.compile("[" + "a-zA-Z0-9.^%&',;=?$\\x22" + "]+|[^" + "a-zA-Z0-9.^%&',;=?$\\x22" + "]");

    /**
     * Matches any character that is neither an ASCII letter or digit nor in the CJK range
     * 4E00–9FA5. It is exposed through the static getter below.
     */
    private static final Pattern invalidCharPattern = Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5]");

    public static Pattern getInvalidCharPattern() {
        return invalidCharPattern;
    }

    /**
     * The same listener instance is registered on all three spans in initPaints.
     */
    private PinYinSpan.OnHanZiToPinYinListener listener = new PinYinListener(this);

    public MidNightTextItem(int useTextSize, @NonNull List<String> text, Typeface typeface, Typeface pinYinTypeface) {
        super(useTextSize, text);
        if (resources == null) {
            resources = BaseApplicationImpl.getContext().getResources();
        }
        this.typeface = typeface;
        this.pinYinTypeface = pinYinTypeface;
        initPaints();

        if (!text.isEmpty()) {
            setText(0, text.get(0));
        }
    }

    /**
     * 刷新ui
     *
     * @param lineNumber line number
     * @param value      value
     */
    @Override
    public void setText(int lineNumber, String value) {
        super.setText(lineNumber, value);

        String text = getText(lineNumber);
        // Empty text becomes two ideographic spaces, so a layout with real width and height is
        // still built.
        if (TextUtils.isEmpty(text)) {
            text = "\u3000\u3000";
        }
        float textSize;
        boolean isClip = false;

        /* 优先尝试使用最大号字体 */
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        // The large size is used only if the text fits on one line within largeTextWidth.
        // Otherwise the medium size gets the same single-line test.
        if (!isMultiLine(text, largeTextSize, (int) largeTextWidth)) {
            layout = buildPinYinLayout(text, largePinYinSpan, (int) largeTextWidth);
        } else {
            /* 尝试第二种字体：中等字体 */
            if (!isMultiLine(text, mediumTextSize, (int) mediumTextWidth)) {
                layout = buildPinYinLayout(text, mediumPinYinSpan, (int) mediumTextWidth);
            } else {
                /* 尝试使用最小号 */
                textSize = smallTextSize;
                /* 按最小号字体的折行结果手动插入换行 */
                layout = buildPinYinLayout(trimToLines(text, textSize, (int) smallTextWidth), smallPinYinSpan, (int) smallTextWidth * 2);
                isClip = true;
            }
        }
        // Only the small-size path caps the width. The large and medium paths already fit within
        // their own width.
        contentWidth = !isClip ? measureWidth(layout) : Math.min(measureWidth(layout), smallTextWidth);
        contentHeight = layout.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout != null) {
            // The layout is centre-aligned inside its full width, so it is shifted left by half
            // the unused width to bring the content to x = 0. For example, a layout 600 wide with
            // content 280 is shifted by -160.
            float clipWidth = layout.getWidth() / 2.0f - contentWidth / 2.0f;
            canvas.save();
            canvas.translate(-clipWidth, 0);
            layout.draw(canvas);
            canvas.restore();
            if (shouldDrawBackground(0)) {
                bgRect.left = 0;
                bgRect.top = 0;
                bgRect.right = contentWidth;
                bgRect.bottom = contentHeight;
                canvas.save();
                // The background is drawn verticalPadding lower than the text. getContentHeight
                // adds the same amount so the bounds include it.
                canvas.translate(0, verticalPadding);
                canvas.drawRoundRect(bgRect, 6, 6, getBackgroundPaint());
                canvas.restore();
            }
        }
    }

    @Override
    public float getContentWidth() {
        return contentWidth;
    }

    @Override
    public float getContentHeight() {
        return contentHeight + verticalPadding;
    }

    @Override
    public boolean hasBackground() {
        return true;
    }

    @Override
    public int getMaxLines() {
        return 1;
    }

    /**
     * 初始化paint
     */
    private void initPaints() {

        // Every candidate wrap width below is capped at the screen width minus 4dp.
        int maxWidth = ScreenUtil.SCREEN_WIDTH - AIOUtils.dp2px(4.0f, resources);

        // 字体
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);

        largeTextSize = AIOUtils.dp2px(52.0f, resources);
        mediumTextSize = AIOUtils.dp2px(37.0f, resources);
        smallTextSize = AIOUtils.dp2px(29.0f, resources);

        pinYinSize = AIOUtils.dp2px(12.0f, resources);
        pinYinSizeSecond = pinYinSize;
        pinYinSizeThird = pinYinSize;

        largePinYinSpan = new PinYinSpan();
        largePinYinSpan.setHanZiTypeface(typeface);
        largePinYinSpan.setPinYinTypeface(pinYinTypeface);
        largePinYinSpan.setPinYinTextSize(pinYinSize);
        largePinYinSpan.setHanZiTextSize(largeTextSize);

        mediumPinYinSpan = new PinYinSpan();
        mediumPinYinSpan.setHanZiTypeface(typeface);
        mediumPinYinSpan.setPinYinTypeface(pinYinTypeface);
        mediumPinYinSpan.setPinYinTextSize(pinYinSizeSecond);
        mediumPinYinSpan.setHanZiTextSize(mediumTextSize);

        smallPinYinSpan = new PinYinSpan();
        smallPinYinSpan.setHanZiTypeface(typeface);
        smallPinYinSpan.setPinYinTypeface(pinYinTypeface);
        smallPinYinSpan.setPinYinTextSize(pinYinSizeThird);
        smallPinYinSpan.setHanZiTextSize(smallTextSize);

        // 计算最大宽度
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.setTextSize(largeTextSize);
        // Each wrap width is the width of a fixed sample string at that size, capped at maxWidth.
        largeTextWidth = Math.min(paint.measureText("刚好五个字"), maxWidth);

        paint.setTextSize(mediumTextSize);
        mediumTextWidth = Math.min(paint.measureText("刚好五个字刚好十个字,"), maxWidth);

        paint.setTextSize(smallTextSize);
        smallTextWidth = Math.min(paint.measureText("刚好五个字刚好十个字,"), maxWidth);

        largePinYinSpan.setOnHanZiToPinYinListener(listener);
        mediumPinYinSpan.setOnHanZiToPinYinListener(listener);
        smallPinYinSpan.setOnHanZiToPinYinListener(listener);

        // verticalPadding starts at 0, so it is set to 4dp on the first call.
        if (verticalPadding <= 0) {
            verticalPadding = AIOUtils.dp2px(4.0f, resources);
        }
    }

    @NonNull private List<PinYinToken> tokenize(@NonNull String text) {
        Matcher matcher = tokenPattern.matcher(text);
        List<PinYinToken> list = new ArrayList<>();
        PinYinToken from;
        while (matcher.find()) {
            from = new PinYinToken(this, null);
            from.start = matcher.start();
            from.end = matcher.end();
            from.text = matcher.group();
            list.add(from);
        }
        return list;
    }

    private StaticLayout buildPinYinLayout(@NonNull String text, @NonNull PinYinSpan sourceSpan, int width) {
        List<PinYinToken> pinYinTokens = tokenize(text);

        SpannableString spannable = new SpannableString(text);
        for (PinYinToken pinYinToken : pinYinTokens) {
            // Each token gets its own clone. Setting one span object on a second range would move
            // it rather than add it. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a token's
            // edges out of that span.
            spannable.setSpan(sourceSpan.clone(), pinYinToken.start, pinYinToken.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return StaticLayoutWithMaxLines.create(spannable, 0, spannable.length(), paint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false, null, 0, 4);
    }

    /**
     * Also leaves the shared paint at textSize. Callers rely on this when they build the next
     * layout.
     */
    private boolean isMultiLine(@NonNull String text, float textSize, int width) {
        paint.setTextSize(textSize);
        StaticLayout calculateLayout = StaticLayoutWithMaxLines.create(text, 0, text.length(), paint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false, null, 0, 4);
        return calculateLayout.getLineCount() > 1;
    }

    /**
     * 按排版的折行结果在每行末尾插入换行
     *
     * @param text      text
     * @param textSize  size
     * @param textWidth 容器
     * @return target
     */
    private String trimToLines(@NonNull String text, float textSize, int textWidth) {
        paint.setTextSize(textSize);
        StaticLayout layout = StaticLayoutWithMaxLines.create(text, 0, text.length(), paint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false, null, 0, 4);
        int lineCount = layout.getLineCount();
        if (lineCount > 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < lineCount; i++) {
                String substring = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
                builder.append(substring);
                // A newline is appended only if the line doesn't already end with \n or \r and
                // isn't empty. For example, lines [0,5) and [5,9) of "aaaaabbbb" give
                // "aaaaa\nbbbb" once the trailing break is removed.
                if (!substring.endsWith("\n") && !substring.endsWith("\r") && !substring.isEmpty()) {
                    builder.append("\n");
                }
            }
            String target = builder.toString();
            if (!target.isEmpty() && (target.endsWith("\n") || target.endsWith("\r"))) {
                target = target.substring(0, target.length() - 1);
            }
            return target;
        }
        // Text that already fits on one line is returned unchanged.
        return text;
    }
}
