package com.tencent.common.galleryactivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** The scene that shows one image at a time; initView builds rootView inside the given parent. */
public abstract class AbstractGalleryScene extends ImageScene {
    protected ViewGroup rootView;

    public void createRootView(ViewGroup parent) {
        setContainer(parent);
        initView(parent);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void onEnter() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void onEnterDirectly() {
    }

    public void onReturnFromImageList() {
    }

    public void onLeaveToImageList() {
    }

    public void startEnterAnimation(boolean fromImageList) {
    }

    public void startExitAnimation(boolean toImageList, Bundle animationParams) {
        if (!toImageList) {
            closeGallery();
        }
    }
}
