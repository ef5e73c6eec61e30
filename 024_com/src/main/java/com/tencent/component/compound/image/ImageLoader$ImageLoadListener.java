/*
 * Callbacks a caller receives for one image load; each is given the url as the caller passed it
 * and that request's options.
 */
package com.tencent.component.compound.image;

import android.graphics.drawable.Drawable;

public interface ImageLoader$ImageLoadListener {
    void onCancelled(String str, ImageLoader$Options options);

    void onLoaded(String str, Drawable drawable, ImageLoader$Options options);

    void onProgress(String str, float f, ImageLoader$Options options);

    void onStart(String str, ImageLoader$Options options);
}
