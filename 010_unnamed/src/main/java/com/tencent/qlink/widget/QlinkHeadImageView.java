/*
 * An ImageView that shows a resource image and can load a 128×128 head bitmap through
 * QlinkBitmaps. A bitmap that comes back at once is shown immediately. The HeadBitmapCallback is
 * given this view and the path.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qlink.data.QlinkBitmaps;

import unnamed.HeadBitmapCallback;

public class QlinkHeadImageView extends ImageView {
    public QlinkHeadImageView(Context context) {
        super(context);
    }


    public QlinkHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QlinkHeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultImage(int defaultImage) {
        setImageResource(defaultImage);
    }

    public void setAsyncImage(String url) {
        // A null or empty path keeps whatever image is already shown, such as the default.
        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = QlinkBitmaps.getInstance().getHeadBitmap(url, 128, 128, new HeadBitmapCallback(this, url));
            if (bitmap != null)
                setImageBitmap(bitmap);
        }
    }
}
