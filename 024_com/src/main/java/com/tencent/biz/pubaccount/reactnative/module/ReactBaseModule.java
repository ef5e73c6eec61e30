/*
 * Keeps an optional Activity for a React Native bridge module. getActivity returns null when the
 * one-argument constructor was used, and doRefreshContext replaces the stored Activity with a new
 * one.
 */
package com.tencent.biz.pubaccount.reactnative.module;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public abstract class ReactBaseModule
        extends ReactContextBaseJavaModule {
    private Activity mActivity;

    public ReactBaseModule(ReactApplicationContext paramReactApplicationContext) {
        super(paramReactApplicationContext);
    }

    public ReactBaseModule(ReactApplicationContext paramReactApplicationContext, Activity paramActivity) {
        super(paramReactApplicationContext);
        mActivity = paramActivity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void doRefreshContext(Activity paramActivity) {
        this.mActivity = paramActivity;
    }
}
