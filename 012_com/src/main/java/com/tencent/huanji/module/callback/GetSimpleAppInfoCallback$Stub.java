/*
 * Empty implementation of GetSimpleAppInfoCallback, which declares no methods to implement.
 */
package com.tencent.huanji.module.callback;

public class GetSimpleAppInfoCallback$Stub implements GetSimpleAppInfoCallback {

}
