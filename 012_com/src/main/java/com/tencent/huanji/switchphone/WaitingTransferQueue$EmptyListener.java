package com.tencent.huanji.switchphone;

/**
 * Declares two no-argument callbacks, onEmpty and onNotEmpty, that return nothing.
 */
public interface WaitingTransferQueue$EmptyListener {
    void onEmpty();

    void onNotEmpty();
}
