/*
 * Empty class that holds no constants or members.
 */
package com.tencent.mobileqq.activity.leba;

public class LebaNewConstant
{
}
