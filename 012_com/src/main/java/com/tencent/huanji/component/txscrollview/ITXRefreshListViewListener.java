/*
 * Receives a TXScrollViewBase$ScrollState each time a caller reports a state change.
 */
package com.tencent.huanji.component.txscrollview;

public interface ITXRefreshListViewListener {
    void onStateChanged(TXScrollViewBase$ScrollState state);
}
