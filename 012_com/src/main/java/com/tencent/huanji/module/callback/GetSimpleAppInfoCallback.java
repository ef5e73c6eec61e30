/*
 * Marker interface extending ActionCallback with no methods of its own.
 */
package com.tencent.huanji.module.callback;

public interface GetSimpleAppInfoCallback extends ActionCallback {

}
