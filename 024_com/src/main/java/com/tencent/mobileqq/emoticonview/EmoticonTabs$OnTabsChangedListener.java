/*
 * Declares one callback, onTabSelect, that takes an int and returns a boolean.
 */
package com.tencent.mobileqq.emoticonview;

public interface EmoticonTabs$OnTabsChangedListener
{

    boolean onTabSelect(int i);
}
