/*
 * Draws text inside one of three bubble bitmaps, choosing the bubble and the text size whenever
 * the text changes. For each of the three text areas in bubbleSpecs, setText runs fitLayout, which
 * tries sizes from 37dp down to 17dp in 2dp steps until the text fits in two lines and the area's
 * height. setText then picks a bubble based on whether each one fit, its line count and how much
 * of the area the text fills. onDraw draws the chosen bitmap and centres the chosen layout in that
 * bubble's text area; width and height are the bitmap's. setText, fitLayout and onDraw all share
 * the inherited textLayout and the paint p.
 */
package dov.com.qq.im.capture.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShadowBubbleLengthFilter;

public class ShadowBubbleTextItem extends DynamicTextItem {
    private InputFilter lengthFilter;
    // per bubble: text area width, height, left, top (dp)
    private static float[] bubbleSpecs = new float[]{62,35.5f,8,13,117,35,22,14,181,40,25,13};
    /**
     * Index of the chosen bubble, 0..2; it selects both the bitmap and the spec group, so bitmaps
     * needs at least three entries.
     */
    int currentIndex;
    List<Bitmap> bitmaps = new ArrayList<Bitmap>(3);
    private RectF shadowBounds = new RectF();
    private float bubblePadding;
    Resources resources = BaseApplicationImpl.getContext().getResources();
    private TextPaint p;
    public ShadowBubbleTextItem(int type, Typeface typeface, @NonNull List<String> defaultText, @NonNull List<Bitmap> bitmaps) {
        super(type, defaultText);
        // The given bitmaps are copied into this item's own list, so later additions to or
        // removals from the caller's list do not affect it.
        this.bitmaps.clear();
        this.bitmaps.addAll(bitmaps);
        p = new TextPaint();
        if(typeface!=null) {
            p.setTypeface(typeface);
        }
        p.setAntiAlias(true);
        p.setColor(Color.BLACK);
        // Only the first default string is used, matching the single item.
        if(!defaultText.isEmpty()){
            setText(0,defaultText.get(0));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(bitmaps.get(currentIndex),0,0,p);
        if(textLayout!=null){
            // Each bubble uses four consecutive spec values starting at currentIndex*4, converted
            // from dp. The layout is centred in that area; for example, a 124 px wide area holding
            // 100 px of text places the text 12 px right of the area's left edge.
            float left = AIOUtils.dp2px(bubbleSpecs[currentIndex*4+2],resources);
            float top = AIOUtils.dp2px(bubbleSpecs[currentIndex*4+3],resources);
            float w = AIOUtils.dp2px(bubbleSpecs[currentIndex*4],resources);
            float h = AIOUtils.dp2px(bubbleSpecs[currentIndex*4+1],resources);
            float textWidth = getLayoutWidth(this.textLayout);
            float textHeight = this.textLayout.getHeight();
            // The canvas is translated, so the selection rectangle is in text coordinates and
            // extends the text box by 2dp on each side; save and restore undo the translation.
            bubblePadding = AIOUtils.dp2px(2,resources);
            canvas.translate(left+(w-textWidth)*0.5f,top+(h-textHeight)*0.5f);
            textLayout.draw(canvas);
            if(isSelected(0)){
                shadowBounds.left = 0 - bubblePadding;
                shadowBounds.top = 0 - bubblePadding;
                shadowBounds.right = textWidth + bubblePadding;
                shadowBounds.bottom = textHeight + bubblePadding;
                canvas.drawRoundRect(shadowBounds, 6, 6, getSelectionPaint());
            }
        }
        canvas.restore();
    }

    @Override
    public void setText(int index, String text) {
        super.setText(index, text);
        String currentText = getText(index);
        // Empty text becomes two spaces, so a layout can still be built and measured.
        if (TextUtils.isEmpty(currentText)) {
            currentText = "  ";
        }
        currentText = formatText(10,currentText);
        int textSize = 37;
        Point[] offsets = new Point[3];
        float[] textSizes = new float[3];
        boolean[] lims = new boolean[3];
        int[] lineCounts = new int[3];
        StaticLayout[] lays = new StaticLayout[3];
        for(int i=0;i<3;i++){
            offsets[i] = new Point();
            lims[i] = false;
            // fitLayout leaves its last layout in textLayout, so that layout and its text size are
            // captured right after each call; lims[i] records whether bubble i fit.
            lims[i] = fitLayout((int)AIOUtils.dp2px(bubbleSpecs[i*4],resources),(int)AIOUtils.dp2px(bubbleSpecs[i*4+1],resources),textSize,currentText,offsets[i]);
            lays[i] = this.textLayout;
            textSizes[i] = this.textLayout.getPaint().getTextSize();
        }

        float[] scales = new float[3];
        for (int i=0;i<3;i++) {
            p.setTextSize(textSizes[i]);
            lineCounts[i] = lays[i].getLineCount();
            if(lims[i]) {
                float left = AIOUtils.dp2px(bubbleSpecs[i*4],resources);
                float top = AIOUtils.dp2px(bubbleSpecs[i*4+1],resources);
                // Fill ratio: the layout's area divided by the text area, where left and top here
                // hold the area's width and height. For example, a 100 x 40 px layout in a 124 x
                // 71 px area gives 4000 / 8804 ≈ 0.45. A bubble that did not fit scores 0.
                scales[i] = lays[i].getHeight() * getLayoutWidth(lays[i]) / (left * top);
            }else {
                scales[i] = 0;
            }
            if(QLog.isColorLevel()){
                QLog.i("ShadowBubbleTextItem",2,"scale:"+scales[i]+" index:"+i);
            }
        }

        // select best fit one.
        int curIndex = 2;
        // The loop starts from bubble 2 and walks down to 0. A smaller bubble wins if both fit and
        // it needs fewer lines, or if it fills more of its area, unless both fit and it needs more
        // lines. For example, with bubble 2 fitting on 1 line at 0.3, bubble 1 on 1 line at 0.5
        // and bubble 0 on 2 lines at 0.8, bubble 1 wins. When none fit, all scores are 0 and
        // bubble 2 is kept.
        for (int i=curIndex-1;i>=0;i--){
            if(lims[curIndex]&&lims[i]&&(lineCounts[i]<lineCounts[curIndex])){
                curIndex = i;
            }else if(scales[i]>scales[curIndex]){
                if(!(lims[curIndex]&&lims[i]&&(lineCounts[i]>lineCounts[curIndex]))){
                    curIndex = i;
                }
            }
        }
        if(QLog.isColorLevel()){
            QLog.i("ShadowBubbleTextItem",2,"curIndex:"+curIndex);
        }
        currentIndex = curIndex;
        textLayout = lays[curIndex];
        // The layouts were built with paint p, which fitLayout kept resizing, so the chosen size
        // is set back on p before onDraw uses it.
        p.setTextSize(textSizes[curIndex]);
    }

    /**
     * Returns true at the first size whose layout fits, trying from textSize downward in 2dp steps
     * while the size is at least 16; with textSize 37, the smallest size tried is 17dp.
     */
    private boolean fitLayout(int maxW,int originalMaxH,int textSize,String text,Point offset){
        // select textSize;
        int ls = textSize;
        boolean limit = false;
        boolean ok = false;
        StaticLayout la = null;
        for(;ls>=16;ls-=2){
            limit = false;
            ok = false;
            p.setTextSize(AIOUtils.dp2px(ls,resources));
            la = StaticLayoutWithMaxLines.create(text,0,text.length(),p,maxW,Layout.Alignment.ALIGN_NORMAL,1,0,false,null,0,2);
            textLayout = la;
            if (la.getLineCount() > 1 && la.getLineVisibleEnd(1) < text.length()){ // text is cut off after the second line
                limit = true;
            }
            if (la.getHeight() > originalMaxH){ //是否超越高度限制
                limit = true;
            }
            if(!limit){
                ok = true;
                break;
            }else{
                offset.set(0,0);
            }
        }
        if(ok){
            // On success, offset receives the area's unused width and height in pixels. On
            // failure, textLayout holds the smallest attempt and offset is (0, 0).
            offset.set((int)(maxW-getLayoutWidth(la)),(int)(originalMaxH-la.getHeight()));
        }
        return ok;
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
        // Size follows the chosen bubble's bitmap, so it can change after each setText.
        return bitmaps.get(currentIndex).getWidth();
    }

    @Override
    public float getHeight() {
        return bitmaps.get(currentIndex).getHeight();
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public InputFilter getInputFilter() {
        if (lengthFilter == null) {
            lengthFilter = new ShadowBubbleLengthFilter(this, 20);
        }
        return lengthFilter;
    }
}
