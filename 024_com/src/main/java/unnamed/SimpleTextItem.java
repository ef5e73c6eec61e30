/*
 * Draws plain outlined text: a white fill over a black stroke at 22 dp, bold by default. setText
 * builds two layouts from the same text and wrap width, one with each paint, and caches the fill
 * layout's size for getWidth and getHeight. draw paints the stroke layout first and the fill on
 * top. The constructor lays out the first resource string when there is one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.List;

public class SimpleTextItem extends DynamicTextItem {
    private float width;
    private float height;
    private StaticLayout layout;
    private RectF backgroundRect = new RectF();

    private TextPaint fillPaint = new TextPaint();
    private TextPaint strokePaint = new TextPaint();
    public SimpleTextItem(int resourceId, @NonNull List<String> resources, Typeface typeface) {
        super(resourceId, resources);
        if (typeface != null) {
            fillPaint.setTypeface(typeface);
            strokePaint.setTypeface(typeface);
        } else {
            fillPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            strokePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        fillPaint.setTextAlign(Paint.Align.LEFT);
        fillPaint.setAntiAlias(true);
        // The 6 dp stroke paint set up below supplies the black outline, which is drawn under this
        // fill.
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setTextSize(DensityUtils.dpToPx(22.0f, BaseApplicationImpl.getContext().getResources()));
        fillPaint.setColor(0xffffffff);

        strokePaint.setTextAlign(Paint.Align.LEFT);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setTextSize(DensityUtils.dpToPx(22.0f, BaseApplicationImpl.getContext().getResources()));
        strokePaint.setColor(0xff000000);
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(6.0f, BaseApplicationImpl.getContext().getResources()));
        if (!resources.isEmpty()) {
            setText(0, resources.get(0));
        }
    }

    @Override
    public void setText(int position, String content) {
        super.setText(position, content);
        String text = getText(position);
        if (TextUtils.isEmpty(text)) {
            // Empty text is replaced with two ideographic spaces so the layout and frame keep a
            // visible size.
            text = "　　";
        }

        // The wrap width is the width of a localized reference string at 22 dp; text wraps at that
        // width and is cut to two lines.
        int max_width = (int) fillPaint.measureText(LocalizedStrings.get(2131701535));
        textLayout = StaticLayoutFactory.create(text, 0, text.length(), fillPaint, max_width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false, null, 0, 2);
        // Uses the same text, width, size and typeface as textLayout, so the stroke glyphs sit
        // exactly under the fill glyphs.
        layout = StaticLayoutFactory.create(text, 0, text.length(), strokePaint, max_width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false, null, 0, 2);
        width = getLayoutWidth(textLayout);
        height = textLayout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until setText has produced a layout.
        if (textLayout == null) {
            return;
        }

        canvas.save();

        // draw stroke text
        layout.draw(canvas);
        // draw fill text
        textLayout.draw(canvas);

        // draw frame if necessary
        if (shouldDrawFrame(0)) {
            backgroundRect.left = 0;
            backgroundRect.top = 0;
            backgroundRect.right = getLayoutWidth(textLayout);
            backgroundRect.bottom = textLayout.getHeight();
            canvas.drawRoundRect(backgroundRect, 6, 6, getFramePaint());
        }

        canvas.restore();
    }

    @Override
    public boolean isAutoSize() {
        return true;
    }

    @Override
    public int getLineCount() {
        return 1;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
