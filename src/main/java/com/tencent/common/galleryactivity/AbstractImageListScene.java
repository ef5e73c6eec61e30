package com.tencent.common.galleryactivity;

import android.graphics.Rect;
import android.view.ViewGroup;

/** The scene that lists the images as thumbnails; the gallery returns to the selected one's bounds. */
public abstract class AbstractImageListScene extends ImageScene {
    public void createRootView(ViewGroup parent) {
        setContainer(parent);
        initView(parent);
    }

    public void onEnter() {
    }

    public void onReturnToGallery() {
    }

    public abstract Rect getThumbnailBounds();
}
