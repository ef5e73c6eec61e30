/*
 * Empty class with no members, constants or behavior.
 */
package com.tencent.mobileqq.scanfu.activity;

public class ScanFuConstant
{
}
