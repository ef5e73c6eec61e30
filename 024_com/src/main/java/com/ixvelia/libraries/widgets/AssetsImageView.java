/*
 * Image view that fills itself with a bitmap from the app assets when it is constructed; each
 * shorter constructor passes defaults down to the four-argument one.
 */
package com.ixvelia.libraries.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvelia.libraries.support.annotation.Nullable;
import com.ixvelia.libraries.utils.AssetsViewHelper;

public class AssetsImageView extends ImageView {
    public AssetsImageView(Context context) {
        this(context, null);
    }

    public AssetsImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AssetsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The super constructor applies android:tag from the layout, so a tag must be set there;
        // its text goes to AssetsViewHelper to fetch the bitmap.
        setImageBitmap(AssetsViewHelper.width(context).getImageFromAssetsRes(getTag().toString()));
    }
}
