/*
 * Single-method callback that reports a boolean empty-state change to its implementer.
 */
package com.tencent.huanji.activity;

public interface SubItemActivity$EmptyContentCallback {

    void onEmptyStateChanged(boolean isEmpty);
}
