/*
 * Declares an empty interface with no methods to implement.
 */
package com.tencent.mobileqq.apollo.redPacket;

public abstract interface OnFlingListener
{
}
