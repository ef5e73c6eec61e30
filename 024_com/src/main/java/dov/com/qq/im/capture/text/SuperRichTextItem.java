/*
 * Renders a single editable text with a red background behind each line. setText rebuilds the
 * drawer for the new text and adds a line-margin converter. It then measures the laid-out lines
 * and adds a centering converter built from that measured size. getWidth and getHeight report the
 * same size, and onDraw draws the drawer at the origin and outlines those line bounds when
 * selected.
 */
package dov.com.qq.im.capture.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.biz.qqstory.takevideo.doodle.layer.TextLayer;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import dov.com.tencent.biz.qqstory.takevideo.doodle.util.DisplayUtil;

import java.util.List;

public class SuperRichTextItem extends DynamicTextItem {
    private RectF bubbleBounds = new RectF();
    private int lineMargin;
    private TextPaint textPaint = new TextPaint();
    private float contentWidth;
    private float contentHeight;
    TextDrawImplement textDrawer;
    private boolean enabled = true;

    public SuperRichTextItem(int type, List<String> defaultText, Typeface typeface) {
        super(type, defaultText);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        if(typeface==null) {
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            textPaint.setTypeface(typeface);
        }
        textPaint.setAntiAlias(true);
        textPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        // textSize is a static field (36dp) initialized at class load, so it is ready here. The
        // CENTER alignment set above is replaced by LEFT below.
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(android.graphics.Paint.Align.LEFT);
        // Only the first default text is applied, matching the single item.
        if(!defaultText.isEmpty()){
            setText(0,defaultText.get(0));
        }
    }

    @Override
    public void setText(int index, String text) {
        super.setText(index,text);
        String currentText = getText(index);
        // Empty text becomes two full-width spaces so there is still something to lay out and
        // measure.
        if (TextUtils.isEmpty(currentText)) {
            currentText = "　　";
        }
        lineMargin = AIOUtils.dp2px(18,BaseApplicationImpl.getContext().getResources());
        textDrawer = new TextDrawImplement(0);
        textDrawer.setLineBackground(new PerLineBackgoundDrawer(Color.RED, backgroundPadding));
        textDrawer.setText(currentText, maxWidth, textSize, textPaint);
        // Order matters here: the size is measured after the line-margin converter is added but
        // before the centering converter, which is built from that size. Building a new drawer on
        // every call keeps converters from earlier edits from stacking up.
        textDrawer.addConverter(new LineMarginCoverter(lineMargin));
        contentWidth = textDrawer.getLineBounds(1, textDrawer.getLineCount()).width();
        contentHeight = textDrawer.getLineBounds(1, textDrawer.getLineCount()).height();
        textDrawer.addConverter(new CenterMarginCoverter(contentWidth, contentHeight));
    }



    @Override
    protected void onDraw(Canvas canvas) {
        textDrawer.draw(canvas,0,0);
        if (isSelected(0)) {
            // The outline uses the same bounds, from line index 1 to the line count, that set the
            // item's width and height.
            bubbleBounds.set(textDrawer.getLineBounds(1, textDrawer.getLineCount()));
            canvas.drawRoundRect(bubbleBounds, 6, 6, getSelectionPaint());
        }
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public float getWidth() {
        return contentWidth;
    }

    @Override
    public float getHeight() {
        return contentHeight;
    }

    final public static int textSize = AIOUtils.dp2px(36,BaseApplicationImpl.getContext().getResources());
    final public static int backgroundPadding = AIOUtils.dp2px(6,BaseApplicationImpl.getContext().getResources());
    /**
     * The widest the text may lay out: screen width minus TextLayer.horizontalPadding and twice
     * DisplayUtil's horizontal margin.
     */
    final public static int maxWidth = BaseApplicationImpl.getContext().getResources().getDisplayMetrics().widthPixels- TextLayer.horizontalPadding-2*DisplayUtil.getHorizontalMargin();

}
