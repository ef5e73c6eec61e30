/*
 * Callback notified when a smooth-scroll animation ends or is stopped.
 */
package com.tencent.huanji.component.txscrollview;

public interface TXScrollViewBase$ISmoothScrollRunnableListener {
    public void onSmoothScrollFinished();
}
