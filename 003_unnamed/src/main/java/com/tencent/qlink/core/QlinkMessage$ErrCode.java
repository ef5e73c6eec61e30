/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.qlink.core;

public class QlinkMessage$ErrCode {
}
