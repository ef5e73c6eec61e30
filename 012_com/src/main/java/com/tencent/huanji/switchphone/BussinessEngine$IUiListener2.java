/*
 * Callbacks for the transfer progress screen. The engine calls onItemStart, onProgress and
 * onItemDone as received files arrive, and onSmsPermissionNeeded when another package is the
 * default SMS app.
 */
package com.tencent.huanji.switchphone;

import java.util.ArrayList;
import java.util.HashMap;

public interface BussinessEngine$IUiListener2 {
    void onReady();

    void onItemsLoaded(ArrayList items, HashMap itemMap);

    void onProgress(BussinessEngine$ProgressItem progress);

    void onMessage(String msg);

    void onItemStart(int optionType);

    void onItemDone(int optionType, boolean success);

    void onCancel();

    void onItemsUpdated(ArrayList items, HashMap itemMap);

    void onItemComplete(int optionType);

    void onSmsPermissionNeeded();
}
