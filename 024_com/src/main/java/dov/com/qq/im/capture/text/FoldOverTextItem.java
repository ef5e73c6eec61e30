/*
 * Lays out one editable text as a layered sticker and paints it on a canvas. The text is capped at
 * four lines of five characters, and each character gets a larger font size than the one before.
 * setText gets the display text, splits it into lines through buildSpannedText (which also records
 * an estimated width for each line) and builds the layout that onDraw, getWidth and getHeight
 * read. onDraw paints that layout three times, in blue, red and orange, each time at a different
 * offset. All the layers share one TextPaint, so its style, colour and shader are reset before
 * each pass.
 */
package dov.com.qq.im.capture.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.biz.qqstory.takevideo.doodle.layer.TextLayer;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import dov.com.tencent.biz.qqstory.takevideo.doodle.util.DisplayUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.FoldTextLengthFilter;
import unnamed.FoldTextProvider;

public class FoldOverTextItem
        extends DynamicTextItem {
    /**
     * One entry per line giving the characters allowed on that line. Its length, 4, is also the
     * layout's maximum line count, and its sum, 20, is the longest text setText keeps.
     */
    private static final int[] lineCharLimits = {5, 5, 5, 5};
    private static final float outlinePadding;
    private static final int maxTextWidth;
    /**
     * Looked up by reflection once and shared by every item.
     */
    private static Method letterSpacingMethod;
    private int orangeColor = Color.parseColor("#ffa414");
    private int redColor = Color.parseColor("#ff1a14");
    private int blueColor = Color.parseColor("#1f14ff");
    private float lineSpacing;
    private float fontSize;
    private float twoDp;
    private float totalWidth;
    /**
     * Layout height plus 3*twoDp, which covers the downward offset of the lowest layer in onDraw.
     */
    private float totalHeight;
    private Bitmap patternBitmap;
    private Shader patternShader;
    private InputFilter inputFilter;
    /**
     * Display text before truncation; isEmpty checks it.
     */
    private String currentText = "";
    private RectF bubbleRect = new RectF();
    private TextPaint textPaint;
    /**
     * Filled by buildSpannedText with one estimated width per line.
     */
    private List<Float> lineWidths;

    static {
        Resources res = BaseApplicationImpl.getContext()
                .getResources();
        outlinePadding = AIOUtils.dp2px(2.0F, res);
        int edgeBlankSize = 2 * DisplayUtil.getEdgeBlankSize();
        // Screen width minus the layer's edge padding and a blank margin on each side; setText
        // never lays text out wider than this.
        maxTextWidth = res.getDisplayMetrics().widthPixels - TextLayer.EDGE_PADDING - edgeBlankSize;
    }

    public static int[] getLineCharLimits() {
        // Returns the shared array itself, so writing into it changes the limits for every item.
        return lineCharLimits;
    }

    public FoldOverTextItem(int fontId, @NonNull List<String> textList, Typeface
            typeface, Bitmap paintBitmap) {
        super(fontId, textList);
        // Must run before setText, which needs textPaint, fontSize and lineWidths.
        initPaint(typeface, paintBitmap);
        if (!textList.isEmpty()) {
            // Only the first entry is shown, matching getTextCount returning 1.
            setText(0, textList.get(0));
        }
    }

    private void initPaint(Typeface typeface, Bitmap paintBitmap) {
        Resources res = BaseApplicationImpl.getContext()
                .getResources();
        // Unit offset between the layers; at density 3 it is 6px, which puts the blue layer 12px
        // left of and 18px below the orange one.
        twoDp = 2 * res.getDisplayMetrics().density;
        lineWidths = new ArrayList();
        fontSize = AIOUtils.dp2px(25.0F, res);
        lineSpacing = AIOUtils.dp2px(3.0F, res);

        textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        textPaint.setAntiAlias(true);
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
        // setLetterSpacing is called through reflection with -0.09 em to tighten the letters. Any
        // exception is ignored, and the paint keeps its default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                if (letterSpacingMethod == null) {
                    letterSpacingMethod = Paint.class.getDeclaredMethod("setLetterSpacing", new Class[]{Float.TYPE});
                }
                if (letterSpacingMethod != null) {
                    letterSpacingMethod.invoke(this.textPaint, new Object[]{Float.valueOf(-0.09F)});
                }
            } catch (Exception exception) {
            }
        }
        if (paintBitmap != null) {
            patternBitmap = paintBitmap;
            patternShader = new BitmapShader(this.patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    @Override
    public void setText(int index, String text) {
        super.setText(index, text);
        String realText = getDisplayText(index, new FoldTextProvider(this));
        currentText = realText;

        int maxLen = 0;
        for (int lineLen : lineCharLimits) {
            maxLen += lineLen;
        }
        if (realText.length() > maxLen) {
            realText = realText.substring(0, maxLen);
        }
        // This first build only fills lineWidths, which gives the layout width.
        CharSequence spannedText = buildSpannedText(realText);

        float maxLineWidth = 0.0F;
        for (Float lineWidth : lineWidths) {
            maxLineWidth = Math.max(lineWidth.floatValue(), maxLineWidth);
        }
        // For example, with fontSize 50px and lineSpacing 6px, the first line's five characters
        // measure 50+56+62+68+74 = 310px. That width is then capped at maxTextWidth.
        maxLineWidth = Math.min(maxTextWidth, maxLineWidth);
        layout = StaticLayoutWithMaxLines.create(spannedText, 0, spannedText.length(), textPaint, (int) maxLineWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false, null, 0, lineCharLimits.length);
        // At four lines, the text is cut at the end of the fourth line. If that end is a break,
        // which buildSpannedText leaves for input like "a\nb\nc\nd\ne", the break is dropped.
        if (layout.getLineCount() == 4) {
            int end = layout.getLineEnd(3);
            if (end > 0) {
                String builtText = spannedText.toString();
                end = Math.min(end, builtText.length());
                String lastLineText = builtText.substring(0, end);
                if ((lastLineText.endsWith("\n")) || (lastLineText.endsWith("\r"))) {
                    realText = builtText.substring(0, end - 1);
                } else {
                    realText = builtText.substring(0, end);
                }
            }
        }
        // The rebuilt text already holds its breaks, which buildSpannedText keeps as breaks; this
        // pass also refreshes lineWidths. The layout width from the first pass is reused.
        spannedText = buildSpannedText(realText);
        layout = StaticLayoutWithMaxLines.create(spannedText, 0, spannedText.length(), textPaint, (int) maxLineWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false, null, 0, lineCharLimits.length);
        this.totalWidth = 0.0F;
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            totalWidth = Math.max(layout.getLineWidth(i), this.totalWidth);
        }
        totalHeight = layout.getHeight() + 3.0F * twoDp;
        totalWidth += 2.0F * twoDp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Shifts everything right by 2*twoDp, so the blue layer, which is moved left by the same
        // amount, starts at x 0.
        canvas.translate(2.0F * twoDp, 0.0F);

        canvas.save();
        // Each layer fills and then draws a 2px black outline. The style has to go back to FILL
        // because the previous pass left it at STROKE.
        textPaint.setStyle(Paint.Style.FILL);
        // The net offset of the blue back layer is (0, 3*twoDp).
        canvas.translate(-2.0F * twoDp, 3.0F * twoDp);
        textPaint.setColor(blueColor);
        layout.draw(canvas);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(2.0F);
        layout.draw(canvas);
        canvas.restore();

        canvas.save();
        textPaint.setStyle(Paint.Style.FILL);
        // The net offset of the red middle layer is (twoDp, 1.5*twoDp), halfway between the blue
        // and orange layers.
        canvas.translate(-1.0F * twoDp, 1.5F * twoDp);
        textPaint.setColor(redColor);
        layout.draw(canvas);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(2.0F);
        layout.draw(canvas);
        canvas.restore();

        // The orange front layer is drawn last so it sits on top. Its save stays open until the
        // end, so the bubble shares its frame.
        canvas.save();
        textPaint.setStyle(Paint.Style.FILL);
        canvas.translate(0.0F, 0.0F);
        textPaint.setColor(orangeColor);
        layout.draw(canvas);
        // The pattern bitmap, tiled, is painted over the orange fill. The shader is cleared before
        // the stroke so the outline stays black and the next onDraw starts without it.
        if (patternShader != null) {
            textPaint.setShader(patternShader);
            layout.draw(canvas);
            textPaint.setShader(null);
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(2.0F);
        layout.draw(canvas);

        boolean bubbleVisible = isTextSelected(0);
        if (bubbleVisible) {
            float maxLineWidth = 0.0F;
            int lineCount = layout.getLineCount();
            for (int i = 0; i < lineCount; i++) {
                maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
            }
            float horizontalPadding = this.totalWidth;
            float verticalPadding = 0.0F;
            float textHeight = layout.getHeight();
            float textCenter = layout.getWidth() / 2.0F;
            // The bubble is centred on half the layout width and is totalWidth wide plus margins.
            // It reaches from 3*outlinePadding above the text to below the lowest layer.
            bubbleRect.left = (textCenter - horizontalPadding / 2.0F - outlinePadding - 2.0F * twoDp);
            bubbleRect.top = (verticalPadding - outlinePadding * 3.0F);
            bubbleRect.right = (textCenter + horizontalPadding / 2.0F + outlinePadding * 2.0F);
            bubbleRect.bottom = (textHeight + 3.0F * twoDp + outlinePadding * 2.0F);
            canvas.drawRoundRect(bubbleRect, 6.0F, 6.0F, getSelectionPaint());
        }
        // The first restore closes the orange layer's save and the second the outer translation.
        canvas.restore();
        canvas.restore();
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
        // Uses the layout's width, which is the capped line width, not totalWidth.
        return layout.getWidth() + 3.0F * twoDp;
    }

    @Override
    public float getHeight() {
        return totalHeight;
    }

    // Breaks the text into lines of at most lineCharLimits characters; each following character is drawn larger.
    private CharSequence buildSpannedText(String text) {
        StringBuilder tmpBuilder = new StringBuilder();
        int tmpCountPerLine = 0;
        int tn = 0;
        for (int i = 0; i < text.length(); i++) {
            if ((text.charAt(i) == '\n') || (text.charAt(i) == '\r') || (tmpCountPerLine >= lineCharLimits[tn])) {
                tmpBuilder.append('\n');
                if ((text.charAt(i) == '\n') || (text.charAt(i) == '\r')) {
                    tmpCountPerLine = 0;
                } else {
                    // A character that overflows the line starts the next line with a count of 1.
                    // An explicit break character becomes '\n' and is not counted.
                    tmpBuilder.append(text.charAt(i));
                    tmpCountPerLine = 1;
                }
                tn++;
                // Text from setText is at most 20 characters, so overflow alone makes at most
                // three breaks (at 5, 10 and 15). A fourth break therefore needs an explicit one,
                // and the loop stops right after appending it.
                if (tn >= lineCharLimits.length) {
                    break;
                }
            } else {
                tmpBuilder.append(text.charAt(i));
                tmpCountPerLine++;
            }
        }
        lineWidths.clear();
        SpannableString spanText = new SpannableString(tmpBuilder.toString());
        float lineWidth = 0.0F;
        float rowSpacingRatio = 0.85F;
        int charCount = 0;
        for (int i = 0; i < spanText.length(); i++) {
            if ((spanText.charAt(i) == '\n') || (spanText.charAt(i) == '\r')) {
                lineWidths.add(Float.valueOf(lineWidth));
                lineWidth = 0.0F;
            } else {
                // charCount is not reset at line breaks, so sizes keep growing across lines. With
                // fontSize 50 and lineSpacing 6, the eleventh character gets 110px.
                int lineHeight = (int) (this.fontSize + charCount * this.lineSpacing);
                // One span per character; 17 is SPAN_INCLUSIVE_EXCLUSIVE.
                spanText.setSpan(new AbsoluteSizeAndLineSpaceSpan(lineHeight, rowSpacingRatio), i, i + 1, 17);
                // Each character's font size stands in for its width when estimating the line
                // width.
                lineWidth += lineHeight;
                charCount++;
            }
        }
        // Adds the last line, so text ending in '\n' gets a final entry of 0.
        lineWidths.add(Float.valueOf(lineWidth));
        return spanText;
    }

    @Override
    public boolean isEmpty() {
        return (TextUtils.isEmpty(this.currentText)) || (super.isEmpty());
    }

    @Override
    public InputFilter getInputFilter() {
        if (inputFilter == null) {
            // Created once on first request. Its 20 matches the sum of lineCharLimits.
            inputFilter = new FoldTextLengthFilter(this, 20);
        }
        return inputFilter;
    }
}
