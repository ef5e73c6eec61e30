package com.tencent.huanji.switchphone;

/**
 * Declares two no-argument callbacks, onEmpty and onNotEmpty, that return nothing.
 */
public interface WaitingRestoreQueue$EmptyListener {
    void onEmpty();

    void onNotEmpty();
}
