/*
 * Wraps a GameplayRenderFilter as a QQBaseFilter. Init hands it this filter's input texture and
 * adopts its output texture, and each surface callback forwards the size or the teardown to it.
 */
package com.tencent.mobileqq.shortvideo.filter;

import android.view.SurfaceHolder;

import com.tencent.mobileqq.activity.richmedia.view.GameplayRenderFilter;
import com.tencent.mobileqq.shortvideo.VideoEnvironment;

/**
 * 手势 3D 滤镜
 */
public class QQGesture3dFilter extends QQBaseFilter {
    private GameplayRenderFilter renderFilter = new GameplayRenderFilter();
    // 设置素材路径
    public void setMaterialPath(String path) {
       renderFilter.setMaterialPath(path) ;
    }

    @Override
    public void init() {
        super.init();
        // Runs after super.init() and before the output texture is read, so the render filter is
        // set up with the current input texture first.
        renderFilter.init(inputTexture);
        outputTexture = renderFilter.getOutputTexture() ;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder, int width, int height) {
        // Only the width and height from the callback are passed on, together with the
        // application's asset manager.
        renderFilter.onSurfaceCreated(width, height , VideoEnvironment.getContext().getAssets());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        renderFilter.onSurfaceChanged(width,height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        renderFilter.onSurfaceDestroyed();
    }

    protected QQGesture3dFilter() {
        super(0);
    }
}
