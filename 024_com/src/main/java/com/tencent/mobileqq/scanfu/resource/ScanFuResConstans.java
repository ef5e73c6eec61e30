/*
 * Declares an empty class, with no fields or methods, in this resource package.
 */
package com.tencent.mobileqq.scanfu.resource;

public class ScanFuResConstans
{
}
