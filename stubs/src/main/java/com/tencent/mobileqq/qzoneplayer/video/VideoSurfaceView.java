package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;

/** Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by any registry): the surface a video is drawn on; the corner settings are kept. */
public class VideoSurfaceView extends SurfaceView {
    private int mCornerRadius;
    private int mCornerTriangleNumber;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
    }

    public void setCornerTriangleNumber(int number) {
        mCornerTriangleNumber = number;
    }

    public Surface getSurface() {
        return getHolder().getSurface();
    }
}
