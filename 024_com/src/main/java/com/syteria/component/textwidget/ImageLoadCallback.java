package com.syteria.component.textwidget;

import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageLoader$ImageLoadListener;
import com.tencent.component.compound.image.ImageLoader$Options;

/**
 * A remote emoticon of a CellTextView has arrived: the cell named by the options' tag takes the
 * image at the placeholder's size, and the view redraws.
 */
final class ImageLoadCallback implements ImageLoader$ImageLoadListener {
    private final CellTextView view;

    ImageLoadCallback(CellTextView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(String url, Drawable drawable, ImageLoader$Options options) {
        if (drawable == null || options == null || !(options.tag instanceof EmoCell)) {
            return;
        }
        EmoCell cell = (EmoCell) options.tag;
        int size = Math.max(view.fontHeight, 20);
        drawable.setBounds(0, 0, size, size);
        cell.emoDrawable = drawable;
        view.postInvalidate();
    }

    @Override
    public void onCancelled(String url, ImageLoader$Options options) {
    }

    @Override
    public void onProgress(String url, float progress, ImageLoader$Options options) {
    }

    @Override
    public void onStart(String url, ImageLoader$Options options) {
    }
}
