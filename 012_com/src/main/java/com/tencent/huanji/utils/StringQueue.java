/*
 * Keeps a bounded, oldest-first history of non-empty strings, skips any item equal to the one
 * added just before it, and prints that history as dash-joined text.
 */
package com.tencent.huanji.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class StringQueue {
    public int maxSize;
    public Queue<String> items = new LinkedList();
    public String lastItem;

    public StringQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * The offer runs before the size check, so the oldest item is evicted once the queue exceeds
     * maxSize; with maxSize 2, adding a, b, b, c skips the repeated b and leaves b, c.
     */
    public void add(String item) {
        if (!TextUtils.isEmpty(item) && !item.equals(lastItem)) {
            items.offer(item);
            lastItem = item;
            if (items.size() > maxSize) {
                items.poll();
            }
        }
    }

    @Override
    public String toString() {
        if (items == null || items.size() == 0){
            return "empty";
        }
        StringBuilder builder = new StringBuilder();
        List<String> copy = new ArrayList<String>(items);
        if (copy != null && copy.size() > 0) {
            for (String string : copy) {
                // Every item, the last one included, gets a trailing dash, so b, c prints as b-c-.
                builder.append(string).append("-");
            }
        }
        return builder.toString();
    }
}
