/*
 * Empty marker interface that the callback interfaces in this package extend.
 */
package com.tencent.huanji.module.callback;

public interface ActionCallback {

}
