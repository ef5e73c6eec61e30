/*
 * Per-sprite callback AniEngine runs each cycle until isDone returns true.
 */
package com.tencent.mobileqq.activity.animation;

public interface Task {
    boolean isDone();

    void execute(AniEngine engine, Sprite sprite, long ticks);
}
