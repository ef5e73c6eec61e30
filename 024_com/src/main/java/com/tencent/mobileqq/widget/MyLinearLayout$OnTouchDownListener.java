/*
 * Hook that MyLinearLayout calls on each touch-down; returning true consumes the event.
 */
package com.tencent.mobileqq.widget;

public interface MyLinearLayout$OnTouchDownListener {
    boolean onTouchDown();
}
