/*
 * Interface through which the frame player reports each shown bitmap and the end of playback.
 */
package com.tencent.mobileqq.apollo.view;

import android.graphics.Bitmap;

public interface FramePngZipDecoder$onDecodeListener {
    public void onDecodeFinished();

    public void onFrameDecoded(Bitmap decodeBmp);
}
