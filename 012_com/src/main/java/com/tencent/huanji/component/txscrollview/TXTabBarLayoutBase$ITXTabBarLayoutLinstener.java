/*
 * Callback told the index of a selected tab.
 */
package com.tencent.huanji.component.txscrollview;

public interface TXTabBarLayoutBase$ITXTabBarLayoutLinstener {
    void onTabSelected(int index);
}
