package com.tencent.mobileqq.widget;

/**
 * Marks the rows of a settings form (FormSwitchItem and the like): a row's background type is 0
 * for a row alone, 1 the first of a group, 2 one in the middle and 3 the last.
 */
public interface FormItemConstants {
}
