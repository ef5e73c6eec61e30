/*
 * View holder for a shake-message row. It keeps the builder that created it, plus the icon and
 * text views that ShakeItemBuilder.buildView fills in once and reuses on later binds.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;

public class ShakeItemBuilder$Holder  extends  BaseBubbleBuilder$ViewHolder {
    final ShakeItemBuilder outerBuilder;
    public ShakeItemBuilder$Holder(ShakeItemBuilder outBuilder )
    {
        outerBuilder =outBuilder;
    }
    ImageView shakeIcon;
    TextView shakeText;
}
