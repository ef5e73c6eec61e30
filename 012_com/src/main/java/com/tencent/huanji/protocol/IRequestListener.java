/*
 * Declares a marker interface with no methods to implement.
 */
package com.tencent.huanji.protocol;

public abstract interface IRequestListener {
}
