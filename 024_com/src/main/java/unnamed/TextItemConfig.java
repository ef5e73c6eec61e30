/*
 * Holds one candidate text box for a region sticker: background bitmap, box offset and size in px,
 * a line limit and two precomputed text sizes. fitTextSize finds the largest size, counting down
 * from 100 dp, at which a row of sample characters fits the box on one line. The builder calls it
 * once for each sample count.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * 动态文字的一组配置
 */
public class TextItemConfig {

    /**
     * 在原位置上加上偏移量
     */
    public int offsetX;
    public int offsetY;

    /**
     * calc from boxWidth and sample count
     * 文字宽度上的字号
     */
    public int widthTextSize;

    /**
     * 文字高度上的字号
     */
    public int heightTextSize;

    /**
     * text width sample
     * 文字宽度上的样本
     */
    int widthSampleCount = 0;

    /**
     * text height sample
     * 文字高度上的样本
     */
    int heightSampleCount = 0;

    /**
     * 文本框宽度 px
     */
    int boxWidth = 0;

    /**
     * 文本框高度 px
     */
    int boxHeight = 0;

    /**
     * 最大支持的行数
     */
    public int maxLines = 2;


    /**
     * 文本的字体
     */
    public Typeface typeface;

    /**
     * 要显示的图片
     */
    public Bitmap bitmap;

    /**
     * 根据文本框大小和采样个数来匹配文字的大小
     * @param sampleCount 样本字符个数
     * @return 文字字号 px
     */
    public int fitTextSize(int sampleCount) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < sampleCount; i ++) {
            builder.append("我");
        }

        TextPaint paint = new TextPaint();
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.setShadowLayer(toPixels(3), toPixels(5), toPixels(5), 0xFFFFFFFF);

        //根据文本框宽度和高度拟合字号大小
        int textSize = DensityUtils.dpToPx(100.0f, BaseApplicationImpl.getApplication().getResources());
        StaticLayout layout;
        // Each pass lowers the size by 1 px until the sample row measures no wider than boxWidth
        // and its one-line layout is no taller than boxHeight. With 5 samples and boxWidth 300,
        // the first size at which the five characters measure at most 300 px is returned. A
        // sampleCount of 0 is limited by height only.
        while (true) {
            paint.setTextSize(textSize);
            layout = StaticLayoutFactory.create(builder, 0, builder.length(), paint, boxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false, null, 0, 1);
            if (paint.measureText(builder.toString()) > boxWidth) {
                textSize --;
                continue;
            }
            if (layout.getHeight() > boxHeight) {
                textSize --;
                continue;
            }
            break;
        }

        return textSize;
    }

    public int toPixels(float val) {
        return DensityUtils.dpToPx(val, BaseApplicationImpl.getApplication().getResources());
    }
}
