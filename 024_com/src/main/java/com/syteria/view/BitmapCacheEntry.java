/*
 * One cache slot: a position key, -1 when free, and its bitmap.
 */
package com.syteria.view;

import android.graphics.Bitmap;

public class BitmapCacheEntry {
    int key = -1;
    Bitmap bitmap = null;

    public final void clear() {
        key = -1;
        bitmap = null;
    }
}
