/*
 * Gives outside callers one static entry point into the engine, with each method forwarding
 * straight to one engine class. Render calls go to GameRender and GameGlobalView, and script
 * loading to TTEngine. HTTP progress and result reports go to NativeHttp, and lifecycle events to
 * the LifeCycleManager singleton. The proxy and environment setters go to APIManager and
 * QQEnvManager. It holds no state of its own, so call order follows the targets: for example,
 * setApiProxy must come before APIManager.init.
 */
package com.tencent.mobileqq.minigame.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.mobileqq.minigame.api.http.NativeHttp;
import com.tencent.mobileqq.minigame.engine.TTEngine;
import com.tencent.mobileqq.minigame.game.GameLauncher;
import com.tencent.mobileqq.minigame.interf.APIProxy;
import com.tencent.mobileqq.minigame.interf.GameSurfaceViewInterface;
import com.tencent.mobileqq.minigame.interf.MiniGameInfo;
import com.tencent.mobileqq.minigame.lifeCycle.LifeCycleManager;
import com.tencent.mobileqq.minigame.load.JSPreloadManager;
import com.tencent.mobileqq.minigame.qqEnv.QQEnvManager;
import com.tencent.mobileqq.minigame.render.GameGlobalView;
import com.tencent.mobileqq.minigame.render.GameRender;

public class JarReflectionController {

    public static View getRenderView() {
        // The cast throws ClassCastException if the renderer's view is not an Android View.
        return (View) GameRender.getRenderView();
    }

    // 创建gameview
    public static GameSurfaceViewInterface createGameView(Activity activity, int width, int height) {

        // Each call builds a new view of the given width and height rather than reusing one.
        return new GameGlobalView(activity, width, height);
    }

    // 加载js
    public static void loadScript(String script, int gameType) {
        TTEngine.LoadScriptString(script, gameType);
    }

    // 加载open data js
    public static void loadOpenDataScript(String script, int gameType) {
        TTEngine.LoadOpenDataScriptString(script, gameType);
    }

    // 上报请求进度
    public static void reportDownloadProgress(long callbackId, int written, int total) {
        // callbackId identifies the request, and counts pass through unchanged, e.g. 512 written
        // of 2048 total.
        NativeHttp.httpDownloadProgressChange(callbackId, written, total);
    }

    // 上报请求进度
    public static void reportUploadProgress(long callbackId, int send, int total) {
        NativeHttp.httpUploadProgressChange(callbackId, send, total);
    }

    public static void onHttpCallBack(long callbackId, int resultcode, byte[] body) {
        NativeHttp.httpCallBack(callbackId, resultcode, body);
    }

    public static void onHttpResponse(long callbackId, int statusCode, String[] headers, byte[] body) {
        // Unlike onHttpCallBack, this also carries the status code and the response headers as a
        // string array.
        NativeHttp.httpResponseCallback(callbackId, statusCode, headers, body);
    }

    public static void setApiProxy(APIProxy proxy) {
        // Only stores the proxy; modules built by an earlier APIManager.init keep the old one, so
        // call this first.
        APIManager.setApiProxy(proxy);
    }

    public static void setQqEnvInterface(QQEnvImp qqEnvImp) {
        QQEnvManager.setQqEnvInterface(qqEnvImp);
    }

    public static void resumeLifeCycle() {
        LifeCycleManager.getInstance().onResume();
    }

    public static void pauseLifeCycle() {
        LifeCycleManager.getInstance().onPause();
    }

    public static void destroyLifeCycle() {
        LifeCycleManager.getInstance().onDestory();
    }

    public static void onGameInit2(Context activity) {
        // Any Context is accepted despite the parameter name and is passed on unchanged.
        LifeCycleManager.getInstance().onGameInit(activity);
    }

    public static void onGamePreload2(Context activity) {
        LifeCycleManager.getInstance().onGamePreload(activity);
    }

    public static long getDrawCallCount() {
        return GameRender.getCurrentDrawCallCount();
    }

    public static void prepareJsPreload() {
        JSPreloadManager.prepare();
    }

    public static void launchGame(MiniGameInfo miniGameInfo) {
        GameLauncher.luncherGame(miniGameInfo);
    }

    public static Object getGameRender() {
        // Typed as Object, so callers must cast the result to use it.
        return GameRender.getGameRender();
    }
}
