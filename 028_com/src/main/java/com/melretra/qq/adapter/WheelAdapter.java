/*
 * Contract for wheel items: the item count, the text at an index and the longest text length.
 */
package com.melretra.qq.adapter;

public interface WheelAdapter {
    int getCount();

    String getItem(int index);

    int getMaxTextLength();
}
