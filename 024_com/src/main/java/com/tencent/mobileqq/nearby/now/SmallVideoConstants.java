/*
 * Empty class; it declares no fields, constants or methods.
 */
package com.tencent.mobileqq.nearby.now;

public class SmallVideoConstants
{
}
