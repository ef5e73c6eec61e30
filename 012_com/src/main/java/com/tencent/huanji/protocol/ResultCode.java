/*
 * Declares a final class that holds no fields or methods.
 */
package com.tencent.huanji.protocol;

public final class ResultCode {
}
