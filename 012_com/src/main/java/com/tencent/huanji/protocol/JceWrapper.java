/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.huanji.protocol;

public class JceWrapper
{
}
