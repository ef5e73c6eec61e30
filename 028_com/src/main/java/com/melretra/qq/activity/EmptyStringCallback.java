/*
 * String result callback that only hands the context to ResultCallback; it overrides nothing and
 * does not keep the activity argument.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;

final class EmptyStringCallback extends ResultCallback<String>
{
    EmptyStringCallback(CreateNewCardPayActivity activity, Context context)
    {
        super(context);
    }
}
