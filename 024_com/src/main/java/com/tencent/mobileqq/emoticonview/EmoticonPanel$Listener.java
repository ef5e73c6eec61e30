/*
 * Declares one callback, onUpdate, that takes no arguments and returns nothing.
 */
package com.tencent.mobileqq.emoticonview;

public interface EmoticonPanel$Listener
{

    void onUpdate();
}
