/*
 * Empty interface that declares no methods for implementers.
 */
package com.tencent.mobileqq.activity.leba;

public abstract interface LebaNewConstant$FeedReqEvent
{
}
