/*
 * An interface with no methods, held as a dialog's thirdListener.
 */
package com.tencent.mobileqq.wlx.ui2;

public abstract interface TipsCallback {}
