/*
 * Callback for player view relayout and for size changes.
 */
package com.tencent.mobileqq.nearby.now.view;

import android.view.View;

public interface StoryViewRelayoutListener {
    void onViewRelayout(String playMode, View playerView, int requiredStatus);
    void onSizeChanged(int widthPixels, int height);
}
