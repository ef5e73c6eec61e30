/*
 * Keeps a static registry of API modules and dispatches engine API actions to them. init builds
 * the module list once and hands each module the current proxy, context and surface view.
 * handleApiAction then asks the modules in list order until one handles the action. getModule
 * finds a module by class. setApiProxy must run before init, and getModule or handleApiAction only
 * after it, since the list is null until init.
 */
package com.tencent.mobileqq.minigame.api;

import android.content.Context;

import com.tencent.mobileqq.minigame.config.EngineConstants;
import com.tencent.mobileqq.minigame.interf.APIProxy;
import com.tencent.mobileqq.minigame.interf.GameSurfaceViewInterface;

import java.util.ArrayList;
import java.util.List;

public class APIManager {

    private static Context appContext;
    /**
     * The order of this list is the dispatch priority for handleApiAction.
     */
    private static List<ApiModule> apiModules;

    private static APIProxy apiProxy;

    /**
     * Set once by init and never reset, so later init calls, even with another context or view, do
     * nothing.
     */
    private static boolean initialized = false;

    public static APIProxy getApiProxy() {
        return apiProxy;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ApiModule> T getModule(Class<T> param) {
        for (ApiModule apiModule : apiModules) {
            // Compares exact runtime classes, so an instance of a subclass of param is not
            // returned; null if no module matches.
            if (apiModule.getClass().equals(param)) {
                return (T) apiModule;
            }
        }

        return null;
    }

    public static ApiModule.ApiResult handleApiAction(String action, String params) {
        ApiModule.ApiResult ret;
        for (ApiModule module : apiModules) {
            // First handled result wins: if two modules accept the same action, the one added
            // earlier in init answers.
            ApiModule.ApiResult result = module.handleAction(action, params);
            if (result.handled) {
                ret = result;
                return ret;
            }
        }

        ret = ApiModule.NOT_HANDLED;
        return ret;
    }

    public static void init(Context context, GameSurfaceViewInterface surfaceView) {
        if (!initialized) {
            appContext = context;

            apiModules = new ArrayList<ApiModule>();
            apiModules.add(new SystemApiModule());
            apiModules.add(new AppForegroundApi());
            apiModules.add(new OrientationApi());
            apiModules.add(new NetworkApiModule());
            apiModules.add(new StorageApiModule());
            apiModules.add(new MediaApiModule());

            for (ApiModule apiModule : apiModules) {
                // Each module receives the proxy as it is now; a later setApiProxy changes only
                // the static field.
                apiModule.setProxy(apiProxy);
                apiModule.setContext(context);
                apiModule.setSurfaceView(surfaceView);
            }
            initialized = true;
            EngineConstants.initialize(context);
        }

    }

    // 设置apiProxy
    public static void setApiProxy(APIProxy proxy) {
        apiProxy = proxy;
    }

}
