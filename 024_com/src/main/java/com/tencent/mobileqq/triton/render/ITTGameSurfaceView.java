/*
 * Game drawing surface contract: buffer swapping, canvas size, render requests, sizing, and pause,
 * resume and destroy lifecycle.
 */
package com.tencent.mobileqq.triton.render;

public interface ITTGameSurfaceView {

    int swapBuffer();

    int getCanvasWidth();

    int getCanvasHeight();

    void requestRender();

    void setFormat(int format);

    void setFixedSize(int width, int height);

    void onPause();

    void onResume();

    void onDestroy();

}
