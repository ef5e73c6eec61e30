/*
 * Renders text as a quoted sticker: setText converts the input, splits it into at most seven
 * chunks at random, gives each chunk a size drawn from a shuffled copy of sizes, wraps the result
 * in curly quotes and lays it out centred within maxWidth. The layout is rebuilt each time the
 * text changes and is read by the size getters and draw, which do nothing while it is null. Text
 * that reaches three or more lines is cut back and laid out again.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuoteTextItem extends DynamicTextItem {
    Context context;
    StaticLayout layout;
    TextPaint paint;
    public int maxWidth;
    RectF bounds = new RectF();

    Random random = new Random();
    public int[] sizes = new int[] { 12, 20, 24 };
    private String lastText = "";
    private InputFilter lengthFilter;
    private float textWidth;
    private RectF bgRect = new RectF();

    /**
     * maxWidth and the paint must be set before setText runs, since setText builds the layout from
     * both.
     */
    public QuoteTextItem(Context context, int i, List<String> texts, Typeface typeface) {
        super(i, texts);

        this.context = context;
        this.maxWidth = dpToPx(context, 235);

        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize(DensityUtils.dpToPx(28, context.getResources()));
        paint.setColor(Color.WHITE);

        if (!texts.isEmpty()) {
            setText(0, texts.get(0));
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: with scaledDensity 2.0, 235dp
     * gives 470.5 and so 470px.
     */
    public static int dpToPx(Context ctx, float dp) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return (int) (metrics.scaledDensity * dp + 0.5f);
    }

    /**
     * Returns one size per char across all chunks; chunk k takes the shuffled size at k modulo the
     * size count, so with seven chunks the sizes repeat, while quote chars inside a chunk get 48.
     */
    public ArrayList<Integer> getCharSizes(String[] chunks) {
        ArrayList<Integer> sizes = new ArrayList<Integer>();

        ArrayList<Integer> tmp = new ArrayList<Integer>();
        for (int i : this.sizes)
            tmp.add(i);
        Collections.shuffle(tmp);

        int i = 0;
        for (String chunk : chunks) {
            int size = tmp.get(i++ % tmp.size());
            int chunkLength = chunk.length();
            for (int j = 0; j < chunkLength; j++) {
                char ch = chunk.charAt(j);
                if (ch != '“' && ch != '”')
                    sizes.add(size);
                else
                    sizes.add(48);
            }
        }

        return sizes;
    }

    public String[] splitIntoChunks(String text) {
        String[] chunks;
        int length = text.length();

        if (length <= 7) {
            chunks = new String[length];
            for (int i = 0; i < length; i++) {
                chunks[i] = text.substring(i, i + 1);
            }
        } else {
            chunks = new String[7];
            int start = 0;
            for (int i = 0; i < 7; i++) {
                // Each of the first six chunks gets from 1 to the remaining count minus (6 - i)
                // chars, which leaves at least one char for each later chunk; with 10 chars, chunk
                // 0 takes 1 to 4 and the last chunk takes the rest.
                int l = i == 6 ? length : 1 + random.nextInt(length - (7 - i) + 1);
                length -= l;
                chunks[i] = text.substring(start, start + l);
                start += l;
            }
        }

        return chunks;
    }

    public CharSequence buildQuotedText(String[] chunks) {
        StringBuilder sb = new StringBuilder();
        sb.append("“");
        for (String str : chunks) {
            sb.append(str);
        }
        sb.append("”");

        ArrayList<Integer> sizes = getCharSizes(chunks);

        // The two 48 entries keep list indexes matching string indexes; the span loop skips both
        // ends, so the outer quotes keep the paint's text size.
        sizes.add(0, 48);
        sizes.add(48);

        SpannableString ss = new SpannableString(sb.toString());
        int length = ss.length();
        for (int i = 1; i < length - 1; i++) {
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(sizes.get(i), context.getResources())), i, i + 1, 33);
        }
        return ss;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void setText(int i, String text) {
        // Skips rebuilding when slot 0 already holds this text and a layout exists.
        if ((TextUtils.equals(super.getText(0), text)) && (this.layout != null))
            return;
        super.setText(i, text);

        String str = super.getConvertedText(i, new QuoteTextConverter(this));

        lastText = str;

        String[] chunks = 0 == 0 ? splitIntoChunks(str) : null;

        CharSequence ss = buildQuotedText(chunks);

        layout = StaticLayoutHelper.create(ss, 0, ss.length(), paint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false, null, 0, 3);
        // At three or more lines the text is cut one char before the end of the third line, a
        // closing quote is appended, and the result is laid out again.
        if (layout.getLineCount() >= 3) {
            ss = ss.subSequence(0, layout.getLineEnd(2) - 1) + "”";
            layout = StaticLayoutHelper.create(ss, 0, ss.length(), paint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false, null, 0, 3);
        }


        // The widest line across the layout is stored in textWidth; getItemWidth instead reports
        // the layout's full width.
        float width = 0;
        int lines = layout.getLineCount();
        for (int j = 0; j < lines; ++j) {
            width = Math.max(width, layout.getLineWidth(j));
        }
        textWidth = width;

    }

    @Override
    public float getItemWidth() {
        return layout != null ? layout.getWidth() : 0;
    }

    @Override
    public float getItemHeight() {
        return layout != null ? layout.getHeight() : 0;
    }

    @Override
    public void draw(Canvas c) {
        if (layout != null) {
            c.save();
            c.translate(0, 0);
            layout.draw(c);

            if (super.isEditing(0)) {
                int padding = DensityUtils.dpToPx(5, context.getResources());
                this.bgRect.left = -padding;
                this.bgRect.top = -padding;
                // The highlight extends 5dp beyond the layout on every side.
                this.bgRect.right = getItemWidth() + padding;
                this.bgRect.bottom = getItemHeight() + padding;
                c.drawRoundRect(this.bgRect, 6f, 6f, getHighlightPaint());
            }

            c.restore();
        }
    }

    @Override
    public boolean isScalable() {
        return true;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return (TextUtils.isEmpty(lastText)) || (super.isEmpty());
    }

    @Override
    public InputFilter getInputFilter() {
        if (lengthFilter == null) {
            // Created once and reused on later calls.
            lengthFilter = new QuoteLengthFilter(this, 20);
        }
        return lengthFilter;
    }
}
