/*
 * Callback with one no-argument method, onSigUpdated, for implementers to react to.
 */
package com.tencent.open.adapter;

public interface OpenCurrentUser$SigCallback
{
    void onSigUpdated();
}
