/*
 * Empty implementation of CSPCallback, which declares no methods to implement.
 */
package com.tencent.huanji.module.callback;

public class CSPCallback$Stub implements CSPCallback {

}
