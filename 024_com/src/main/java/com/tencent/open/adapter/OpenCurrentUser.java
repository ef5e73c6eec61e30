/*
 * Single-method interface through which implementers are told that the current user changed.
 */
package com.tencent.open.adapter;

public interface OpenCurrentUser
{
    void notifyUserChanged();
}
