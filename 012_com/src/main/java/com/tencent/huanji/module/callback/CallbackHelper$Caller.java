/*
 * Callback shape that receives each live listener object in turn, one call per listener.
 */
package com.tencent.huanji.module.callback;

public interface CallbackHelper$Caller {

    public void invoke(Object obj);
}
