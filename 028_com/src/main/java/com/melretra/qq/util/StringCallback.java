/*
 * String result callback that only passes the context to ResultCallback and keeps that class's
 * success and failure handling.
 */
package com.melretra.qq.util;

import android.content.Context;

import com.tool.listener.ResultCallback;

final class StringCallback extends ResultCallback<String> {

    StringCallback(CardOperationUnit unit, Context context) {
        super(context);
    }
}
