/*
 * Declares an empty Base64 class with no fields or methods.
 */
package com.tencent.huanji.utils;

public class Base64 {
}
