/*
 * Declares no members; it serves only as a named type.
 */
package com.tencent.mobileqq.nearby.now;

public abstract interface SmallVideoConstants$VideoPlayerStatus
{
}
