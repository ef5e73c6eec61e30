/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.tencent.huanji.constant;

public interface ErrorCode {
}
