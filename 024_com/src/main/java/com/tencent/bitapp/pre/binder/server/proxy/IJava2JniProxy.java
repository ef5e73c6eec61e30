/*
 * Declares the calls through which the bridge is driven: initialization, script loading, function
 * and callback invocation, global variables, profiling and memory pressure. There are also access
 * to the underlying executor and a teardown hook. Array arguments use the client-side
 * ClientWritableArray type, so an implementation decides how to convert them.
 */
package com.tencent.bitapp.pre.binder.server.proxy;

import android.content.res.AssetManager;

import com.tencent.bitapp.pre.ClientWritableArray;
import com.tencent.bitapp.pre.binder.MessageQueueThread;
import com.tencent.bitapp.pre.binder.ReactCallback;
import com.tencent.bitapp.pre.binder.server.proxy.jni.JavaScriptExecutor;

import javax.annotation.Nullable;

public interface IJava2JniProxy {

    /**
     * The last parameter is the queue thread on which the bridge is set up to run native module
     * work.
     */
    void reactBridgeInitializeProxy(JavaScriptExecutor javaScriptExecutor, ReactCallback callback, MessageQueueThread lastHandlerQueueThread);

    /**
     * sourceURL may be null; fileNames carries the file names as an array, not a single string.
     */
    void reactBridgeLoadScriptFromFileProxy(ClientWritableArray fileNames, @Nullable String sourceURL);

    void reactBridgeLoadScriptFromAssetsProxy(AssetManager assetManager, String assetURL);

    void reactBridgeCallFunctionProxy(int moduleId, int methodId, ClientWritableArray arguments);

    void reactBridgeInvokeCallbackProxy(int callbackID, ClientWritableArray arguments);

    void reactBridgeSetGlobalVariableProxy(String propertyName, String jsonEncodedArgument);

    boolean reactBridgeSupportsProfilingProxy();

    void reactBridgeStartProfilerProxy(String title);

    void reactBridgeStopProfilerProxy(String title, String filename);

    void reactBridgeHandleMemoryPressureModerateProxy();

    void reactBridgeHandleMemoryPressureCriticalProxy();

    void reactBridgeExecuteJSScriptProxy(String script);

    /**
     * 获得真实的JavaScriptExecutor
     */
    com.tencent.bitapp.pre.binder.server.proxy.jni.JavaScriptExecutor getJavaScriptExecutor();

    /**
     * Once this is called, the implementation is not expected to be used again; the facade drops
     * its reference right after calling it.
     */
    void onDestory();
}
