/*
 * Runnable that starts the loading animation held by the listener's view on the image view it was
 * built with, keeping both references until it runs.
 */
package com.tencent.biz.now;

import android.widget.ImageView;

import unnamed.NowVideoStateListener;

public class NowVideoView$2$1 implements Runnable {
    final NowVideoStateListener listener;
    final ImageView imageView;

    public NowVideoView$2$1(NowVideoStateListener listener, ImageView imageView) {
        this.listener = listener;
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.imageView.startAnimation(this.listener.view.loadingAnimation);
    }
}
