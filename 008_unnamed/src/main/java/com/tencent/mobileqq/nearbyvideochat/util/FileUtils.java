/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.mobileqq.nearbyvideochat.util;

public class FileUtils
{
}
