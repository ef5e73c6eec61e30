/*
 * Declares an empty public class; it has no state or methods.
 */
package com.tencent.huanji.st;

public class STFileLog
{
}
