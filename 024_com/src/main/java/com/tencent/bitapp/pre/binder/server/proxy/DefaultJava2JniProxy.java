/*
 * Forwards each bridge call to a RealReactBridgeJni instance, logging it at info level through
 * FLog first. Arguments that arrive as ClientWritableArray are turned into a WritableNativeArray
 * by WritableNativeArrayHelper before being passed on. The constructor creates both JNI objects
 * and initializes the executor. That executor is what getJavaScriptExecutor returns, and its type
 * matches the jsExecutor parameter of reactBridgeInitializeProxy. onDestory clears both fields, so
 * every later call through this instance ends in a NullPointerException.
 */
package com.tencent.bitapp.pre.binder.server.proxy;

import android.content.res.AssetManager;

import com.facebook.common.logging.FLog;
import com.tencent.bitapp.pre.ClientWritableArray;
import com.tencent.bitapp.pre.binder.MessageQueueThread;
import com.tencent.bitapp.pre.binder.ReactCallback;
import com.tencent.bitapp.pre.binder.WritableNativeArrayHelper;
import com.tencent.bitapp.pre.binder.server.proxy.jni.JavaScriptExecutor;
import com.tencent.bitapp.pre.binder.server.proxy.jni.RealJSCJavaScriptExecutorJni;
import com.tencent.bitapp.pre.binder.server.proxy.jni.RealReactBridgeJni;
import com.tencent.bitapp.pre.binder.server.proxy.jni.WritableNativeArray;

import javax.annotation.Nullable;

public class DefaultJava2JniProxy implements IJava2JniProxy {

    public static final String TAG = "DefaultJava2JniProxy";

    //正常连接的native的实现关系
    protected RealReactBridgeJni mRealReactBridgeJni = null;
    /**
     * Created and initialized in the constructor, then handed out unchanged by
     * getJavaScriptExecutor.
     */
    protected RealJSCJavaScriptExecutorJni mRealJSCJavaScriptExecutorJni = null;

    public DefaultJava2JniProxy() {
        //目前只做初始化
        mRealReactBridgeJni = new RealReactBridgeJni();
        mRealJSCJavaScriptExecutorJni = new RealJSCJavaScriptExecutorJni();
        // Initializing here means the executor is already set up before any caller can obtain it.
        mRealJSCJavaScriptExecutorJni.initialize();
    }

    @Override
    public void reactBridgeInitializeProxy(JavaScriptExecutor jsExecutor, ReactCallback callback, MessageQueueThread nativeModulesQueueThread) {
        FLog.i(TAG,"DefaultJava2JniProxy initialize");
        // The executor, callback and queue thread are passed through as given, with no null checks
        // at this level.
        mRealReactBridgeJni.initialize(jsExecutor,callback,nativeModulesQueueThread);
    }

    @Override
    public void reactBridgeLoadScriptFromFileProxy(ClientWritableArray fileName, @Nullable String sourceURL) {
        FLog.i(TAG,"DefaultJava2JniProxy reactBridgeLoadScriptFromFile");

        // The client-side array is converted into the native array type before it is handed to the
        // JNI bridge; callFunction and invokeCallback do the same.
        WritableNativeArray writableNativeArray = WritableNativeArrayHelper.fromClientWritableArray(fileName);
        mRealReactBridgeJni.loadScriptFromFile(writableNativeArray,sourceURL);
    }

    @Override
    public void reactBridgeLoadScriptFromAssetsProxy(AssetManager assetManager, String assetURL) {
        FLog.i(TAG,"DefaultJava2JniProxy loadScriptFromAssets");
        mRealReactBridgeJni.loadScriptFromAssets(assetManager, assetURL);
    }

    @Override
    public void reactBridgeCallFunctionProxy(int moduleID, int methodID, ClientWritableArray parameters) {
        FLog.i(TAG,"DefaultJava2JniProxy callFunction");
        WritableNativeArray writableNativeArray = WritableNativeArrayHelper.fromClientWritableArray(parameters);
        mRealReactBridgeJni.callFunction(moduleID,methodID,writableNativeArray);
    }

    @Override
    public void reactBridgeInvokeCallbackProxy(int callbackID, ClientWritableArray arguments) {
        FLog.i(TAG,"DefaultJava2JniProxy invokeCallback");
        WritableNativeArray writableNativeArray = WritableNativeArrayHelper.fromClientWritableArray(arguments);
        mRealReactBridgeJni.invokeCallback(callbackID,writableNativeArray);
    }

    @Override
    public void reactBridgeSetGlobalVariableProxy(String propertyName, String jsonEncodedArgument) {
        FLog.i(TAG,"DefaultJava2JniProxy setGlobalVariable");
        mRealReactBridgeJni.setGlobalVariable(propertyName,jsonEncodedArgument);
    }

    @Override
    public boolean reactBridgeSupportsProfilingProxy() {
        FLog.i(TAG,"DefaultJava2JniProxy supportsProfiling");
        // Returns the bridge's answer unchanged.
        return mRealReactBridgeJni.supportsProfiling();
    }

    @Override
    public void reactBridgeStartProfilerProxy(String title) {
        FLog.i(TAG,"DefaultJava2JniProxy startProfiler");
        mRealReactBridgeJni.startProfiler(title);
    }

    @Override
    public void reactBridgeStopProfilerProxy(String title, String filename) {
        FLog.i(TAG,"DefaultJava2JniProxy stopProfiler");
        mRealReactBridgeJni.stopProfiler(title,filename);
    }

    @Override
    public void reactBridgeHandleMemoryPressureModerateProxy() {
        FLog.i(TAG,"DefaultJava2JniProxy handleMemoryPressureModerate");
        mRealReactBridgeJni.handleMemoryPressureModerate();
    }

    @Override
    public void reactBridgeHandleMemoryPressureCriticalProxy() {
        FLog.i(TAG,"DefaultJava2JniProxy handleMemoryPressureCritical");
        mRealReactBridgeJni.handleMemoryPressureCritical();
    }

    @Override
    public void reactBridgeExecuteJSScriptProxy(String script) {
        FLog.i(TAG,"DefaultJava2JniProxy executeJSScript");
        mRealReactBridgeJni.executeJSScript(script);
    }

    @Override
    public JavaScriptExecutor getJavaScriptExecutor() {
        // Returns the same instance on every call until onDestory clears it, after which it
        // returns null.
        return mRealJSCJavaScriptExecutorJni;
    }

    @Override
    public void onDestory() {
        // Neither field is checked for null in the methods above, so after this every forwarding
        // method throws a NullPointerException.
        mRealReactBridgeJni = null;
        mRealJSCJavaScriptExecutorJni = null;
    }
}
