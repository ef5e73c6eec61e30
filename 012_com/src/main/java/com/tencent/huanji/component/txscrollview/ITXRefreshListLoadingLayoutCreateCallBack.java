/*
 * Factory callback that builds a TXLoadingLayoutBase from a context and a scroll mode.
 */
package com.tencent.huanji.component.txscrollview;

import android.content.Context;

public interface ITXRefreshListLoadingLayoutCreateCallBack {
    TXLoadingLayoutBase createLoadingLayout(Context context, TXScrollViewBase$ScrollMode mode);
}
