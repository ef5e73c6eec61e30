/*
 * An ImageView for portraits that shows a resource image directly and can switch to a head bitmap
 * from the shared QlinkBitmaps instance.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qlink.data.QlinkBitmaps;

import unnamed.PortraitLoadCallback;

public class QlinkHeadImageView extends ImageView {

    public QlinkHeadImageView(Context context) {
        super(context);
    }

    public QlinkHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QlinkHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultImage(int defResId) {
        this.setImageResource(defResId);
    }

    public void setAsyncImage(String imgUrl) {
        // An empty or null URL keeps the current image. Otherwise a 128×128 bitmap is requested. A
        // non-null result is shown at once; if not, the image is unchanged here, and the loader
        // keeps the callback built from this view and URL.
        if (!TextUtils.isEmpty(imgUrl)) {
            PortraitLoadCallback c = new PortraitLoadCallback(this, imgUrl);
            Bitmap bmp = QlinkBitmaps.getInstance().getHeadBitmap(imgUrl, 128, 128, c);
            if (null != bmp) {
                setImageBitmap(bmp);
            }
        }
    }

}
