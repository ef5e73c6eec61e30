/*
 * Callback contract with two hooks, one for expanding and one for collapsing.
 */
package com.tencent.qqreadinjoy.kandian;

public interface ChannelManagerView$OnExpandCloseListener {
    void onExpand();

    void onCollapse();
}
