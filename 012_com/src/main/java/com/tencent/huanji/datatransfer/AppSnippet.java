/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.huanji.datatransfer;

public class AppSnippet {
}
