/*
 * Collects box settings for a TextItemConfig, converting dp inputs to px as they are set, and
 * build copies them into a new config. applyTo computes widthTextSize and heightTextSize by
 * calling fitTextSize after copying the box size and typeface, so those must be set before build.
 * Setter calls made after build do not change configs already built.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.tencent.common.app.BaseApplicationImpl;

public class TextItemConfigBuilder {
    /**
     * 在原位置上加上偏移量
     */
    public int offsetX;
    public int offsetY;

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
     * 要显示的图片
     */
    public Bitmap bitmap;

    /**
     * 文本的字体
     */
    public Typeface typeface;

    /**
     * 相对于背景图片的设置偏移
     */
    public TextItemConfigBuilder setOffset(float x, float y) {
        offsetX = toPixels(x);
        offsetY = toPixels(y);
        return this;
    }

    public TextItemConfigBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public TextItemConfigBuilder setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /**
     * Box sides are stored in px; the word counts are the sample sizes later used to fit the width
     * and height text sizes.
     */
    public TextItemConfigBuilder setBoxSize(float widthDp, float heightDp, int wordCountX, int wordCountY) {
        boxWidth = toPixels(widthDp);
        boxHeight = toPixels(heightDp);
        this.widthSampleCount = wordCountX;
        this.heightSampleCount = wordCountY;
        return this;
    }

    void applyTo(TextItemConfig dest) {
        dest.bitmap = bitmap;
        dest.offsetX = offsetX;
        dest.offsetY = offsetY;
        dest.boxWidth = boxWidth;
        dest.boxHeight = boxHeight;
        dest.widthSampleCount = widthSampleCount;
        dest.heightSampleCount = heightSampleCount;
        dest.typeface = typeface;
        // Fitting must follow the copies above, since fitTextSize reads boxWidth, boxHeight and
        // typeface from dest.
        dest.widthTextSize = dest.fitTextSize(dest.widthSampleCount);
        dest.heightTextSize = dest.fitTextSize(dest.heightSampleCount);
        dest.maxLines = maxLines;
    }

    public int toPixels(float val) {
        return DensityUtils.dpToPx(val, BaseApplicationImpl.getApplication().getResources());
    }


    public TextItemConfig build() {
        TextItemConfig result = new TextItemConfig();
        applyTo(result);
        return result;
    }
}
