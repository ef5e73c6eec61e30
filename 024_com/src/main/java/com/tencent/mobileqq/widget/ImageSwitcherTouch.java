/*
 * An ImageSwitcher whose child views are ImageViewTouche; each setter changes the image of the
 * child shown at the moment. The casts assume the switcher's factory supplies that type.
 * drawableToBitmap renders a drawable at its intrinsic size into a new bitmap, with an alpha
 * channel unless the drawable is opaque.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

public class ImageSwitcherTouch extends ImageSwitcher{

    
    public ImageSwitcherTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ImageSwitcherTouch(Context context) {
        super(context);
    }


    /**
     * Only the visible child is changed; the other child of the switcher keeps its image.
     */
    public void setImageBitmap(Bitmap bitmap)
    {
        ImageViewTouche iv = (ImageViewTouche)getCurrentView();
        iv.setImageBitmap(bitmap);
        //切换，也要先`初始化`视图，这里处理一下
        iv.setImageRotateBitmapResetBase(iv.getRotateBitmap(), true);
    }
    
    /**
     * With adjustViewBounds on, maxWidth and maxHeight limit the view's size. The bitmap is
     * cleared before the drawable is set.
     */
    public void setDrawable(Drawable d, int maxWidth, int maxHeight){
        ImageViewTouche iv = (ImageViewTouche)getCurrentView();
        iv.setAdjustViewBounds(true);
        iv.setMaxWidth(maxWidth);
        iv.setMaxHeight(maxHeight);
        iv.setImageBitmap(null);
        iv.setImageDrawable(d);
    }
    
    /**
     * Writes the width and height into the child's existing layout params object instead of
     * fitting the image to maximum bounds.
     */
    public void setDrawableWithSize(Drawable d, int width, int height){
        ImageViewTouche iv = (ImageViewTouche)getCurrentView();
        iv.setAdjustViewBounds(true);
        LayoutParams lp = (LayoutParams)iv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iv.setImageBitmap(null);
        iv.setImageDrawable(d);
    }
    
    /**
     * The drawable's intrinsic width and height become the bitmap size. The bounds are set to that
     * size before drawing so the drawable fills the whole bitmap; RGB_565 is used only for opaque
     * drawables.
     */
    private Bitmap drawableToBitmap(Drawable drawable)
    {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(
                width, 
                height, 
                drawable.getOpacity() != PixelFormat.OPAQUE 
                    ? Config.ARGB_8888: Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap; 
    }
}
