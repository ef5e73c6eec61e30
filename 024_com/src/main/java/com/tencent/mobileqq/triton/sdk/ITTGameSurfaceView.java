/*
 * Surface contract for sizing the canvas, handling lifecycle changes and presenting each rendered
 * frame.
 */
package com.tencent.mobileqq.triton.sdk;

public interface ITTGameSurfaceView {
    public int getCanvasHeight();
    public int getCanvasWidth();

    public void onDestroy();
    public void setFormat(int format);
    public void onResume();
    public void onPause();
    public void setFixedSize(int width, int height);

    public int presentRenderbuffer();
}
