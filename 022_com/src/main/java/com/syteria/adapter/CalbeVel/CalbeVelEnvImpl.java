/*
 * Gives the widget component its host environment: context, class loaders, account, config,
 * reporting, drawables and navigation. Most calls pass straight to QzoneWidgetAIInterface or
 * CalbeVelApp. Scheme handling and feed or visitor features go through callMethod. callMethod
 * reflectively invokes static methods on a proxy class that loadInstance resolves once at
 * construction. If that class never loads, every reflective call logs the failure and returns
 * null, so callers fall back to null or false.
 */
package com.syteria.adapter.CalbeVel;

import SYLATIX.AiWidgetGeoInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.commonbase.app.CalbeVelApp;
import com.syteria.component.util.QZLog;
import com.syteria.component.cache.calbevel.DbCacheManager;
import com.syteria.component.cache.calbevel.DbCacheService;
import com.syteria.proxy.wacomponent.env.IResDownLoadListener;
import com.syteria.proxy.wacomponent.env.ICalbeVelEnv;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.syteria.proxy.wacomponent.manager.ICalbeVelFetch;
import com.jalnovik.app.internal.ReportInfo;
import com.tencent.mobileqq.pluginsdk.PluginStatic;
import com.tencent.qphone.base.util.QLog;

import cooperation.qzone.widgetai.QzoneWidgetAIInterface;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 这里封装WidgetAI组件所依赖的宿主环境
 */
public class CalbeVelEnvImpl implements ICalbeVelEnv {

    /**
     * Proxy class that holds the static methods callMethod invokes; stays null if neither class
     * loader can find it.
     */
    private Class<?> mCls = null;
    /**
     * Caches resolved Methods keyed by name alone, so each name keeps the first Method resolved
     * for it, whatever parameter types later calls pass.
     */
    private final HashMap<String, Method> mMethodMap = new HashMap<String, Method>();
    private GeoInfoCache mGeoInfoCache = null;

    public CalbeVelEnvImpl() {
        // The proxy class is resolved before the geo cache receives this instance.
        this.loadInstance();
        mGeoInfoCache = new GeoInfoCache(this);
    }

    @Override
    public void loadInstance() {
        // Resolves at most once; later calls do nothing after a successful load.
        if (mCls == null) {
            try {
                try {
                    // Tries the current class loader first and falls back to the loader of the
                    // "qzone_plugin.apk" plugin only when the class is not found.
                    mCls = Class.forName("com.syteria.CalbeVel.PluginProxy.QzoneWAProxy");
                } catch (ClassNotFoundException e) {
                    mCls = PluginStatic.getOrCreateClassLoader(getApplication(), "qzone_plugin.apk").loadClass(
                            "com.syteria.CalbeVel.PluginProxy.QzoneWAProxy");
                }
                if (mCls == null) {
                    QZLog.e("CalbeVelEnvImpl", "*loadInstance load class fail");
                }
            } catch (Exception e) {
                if (e != null) {
                    QZLog.e("CalbeVelEnvImpl", "load instance failed:" + e.toString());
                }
            }
        }
    }

    /*
     * ICalbeVelEnv接口定义方法实现
     */

    @Override
    public ICalbeVelFetch.IEnvironment getEnv(String petType) {
        // Only "qzone.pet" has an environment; any other type, including null, gets null.
        if ("qzone.pet".equals(petType)) {
            return EnvCalbeVelService.g();
        }
        return null;
    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return CalbeVelApp.g().getPluginContext();
    }

    /**
     * 获取classloader;
     */
    @Override
    public ClassLoader getClassLoader() {
        return CalbeVelApp.g().getPluginClassLoader();
    }

    /**
     * 获取application context
     */
    @Override
    public Context getApplicationContext() {
        return QzoneWidgetAIInterface.getContext();
    }

    /**
     * 获取application
     */
    @Override
    public Application getApplication() {
        return QzoneWidgetAIInterface.getApplication();
    }

    /**
     * 上报数据使用的 app_id
     */
    @Override
    public int getAppId() {
        return QzoneWidgetAIInterface.getAppId();
    }

    /**
     * 获取上报的 appid 参数
     */
    @Override
    public int getReportAppId() {
        return 0;
    }

    @Override
    public String getQUA() {
        return QzoneWidgetAIInterface.getQUA3();
    }

    @Override
    public int getNetworkType() {
        return QzoneWidgetAIInterface.getNetworkType();
    }

    @Override
    public long getLoginUin() {
        return CalbeVelApp.g().getUin();
    }

    @Override
    public void jumpToBrowser(Context context, String url) {
        // Both overloads send mqzone and mqzonev2 URLs to handleScheme, which drops the bundle and
        // result code; for other URLs the context must be an Activity or the cast throws.
        if (isSchemaUrl(url)) {
            handleScheme(url, context, null, null);
        } else {
            // Result code 0 and no extras for the short overload.
            QzoneWidgetAIInterface.forwardToBrowser((Activity) context, url, 0, null, null);
        }
    }

    @Override
    public void jumpToBrowser(Context context, String url, Bundle AIParams, int mResultCode) {
        if (isSchemaUrl(url)) {
            handleScheme(url, context, null, null);
        } else {
            QzoneWidgetAIInterface.forwardToBrowser((Activity) context, url, mResultCode, AIParams, null);
        }
    }

    @Override
    public String downloadResourceFromID(String commandId, String resId, String filePath,
                                         IResDownLoadListener listener) {
        return null;
    }

    @Override
    public boolean loadPetSo() {
        return false;
    }

    @Override
    public void report() {

    }

    @Override
    public int getIntConfig(String sub, String Key, int defa) {
        return QzoneWidgetAIInterface.getIntConfig(sub, Key, defa);
    }

    @Override
    public long getLongConfig(String sub, String Key, long defa) {
        return QzoneWidgetAIInterface.getLongConfig(sub, Key, defa);
    }

    @Override
    public String getStrConfig(String sub, String Key, String defa) {
        return QzoneWidgetAIInterface.getStringConfig(sub, Key, defa);
    }

    @Override
    public void reportToMM(String key, int commandId, long mUseTime, String resp, boolean isSuccess) {

    }

    @Override
    public DbCacheManager obtainDbManager(Class clazz, long uin, String cacheName) {
        return DbCacheService.getInstance().getCacheManager(clazz, uin, cacheName);
    }

    @Override
    public void reportMTA(String key, Properties props) {
        QzoneWidgetAIInterface.reportMTA(key, props);
    }

    @Override
    public void reportMTATimeCost(String key, int time) {
        QzoneWidgetAIInterface.reportMTATime(key, null, time);
    }

    @Override
    public void reportMTATimeCost(String key, Properties props, int time) {
        QzoneWidgetAIInterface.reportMTATime(key, props, time);
    }

    @Override
    public void reportClick(com.jalnovik.app.internal.ReportInfo info) {
        if (info == null) {
            return;
        }

        // A zero time is filled with the current epoch milliseconds, and the caller's ReportInfo
        // is changed in place.
        if (info.time == 0) {
            info.time = System.currentTimeMillis();
        }

        QzoneWidgetAIInterface.report(info.uin, info.toUin, info.actionType, info.subactionType, info.reserves,
                info.networkType, info.time);
    }

    @Override
    public Drawable getDrawable(int resId) {
        Drawable drawable = null;
        try {
            // API 21 and above use the overload that takes a theme, given null here; older
            // releases only have the one-argument form.
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = WAEnvPolicy.g().getContext().getResources().getDrawable(resId, null);
            } else {
                drawable = WAEnvPolicy.g().getContext().getResources().getDrawable(resId);
            }

        } catch (Exception e) {
            QZLog.w("CalbeVelEnvImpl", "获取图标失败");
        }
        // Lookup failures are only logged, so the caller always gets a non-null drawable.
        if (drawable == null) {
            drawable = new ColorDrawable(0x4CCCCCCC);
        }
        return drawable;
    }

    @Override
    public void handleScheme(String url, Context context, String str, Map map) {
        QLog.d("CalbeVelEnvImpl", 1, "handleScheme url :" + url);
        if (TextUtils.isEmpty(url)) {
            QLog.d("CalbeVelEnvImpl", 1, "url is empty");
        } else {
            // Visitor URLs are matched by prefix and open the logged-in user's visitor page; the
            // rest of the URL, str and map are not passed on.
            if (url.startsWith("mqzone://arouse/visitor")) {
                this.callMethod("jumpToVistorFromUserHome",
                        new Class[]{Context.class, long.class},
                        new Object[]{context, this.getLoginUin()});
            } else {
                // Every other URL goes unchanged, with its extras, to the proxy's own
                // handleScheme.
                this.callMethod("handleScheme",
                        new Class[]{String.class, Context.class, String.class, Map.class},
                        new Object[]{url, context, str, map});
            }

        }

    }


    @Override
    public boolean isSchemaUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri _uri = Uri.parse(url);
            String _scheme = _uri.getScheme();
            return "mqzone".equals(_scheme) || "mqzonev2".equals(_scheme);
        }
        return false;
    }

    @Override
    public String getFeedAvatarUrl(long uin) {
        Object ret = this.callMethod("getFeedAvatarUrl",
                new Class[]{long.class},
                new Object[]{uin});
        // Null when the proxy call fails or returns nothing.
        return ret == null ? null : (String) ret;
    }


    @Override
    public boolean supportJumpToQzoneFeedsVisitor(Context context) {

        Object ret = this.callMethod("supportJumpToQzoneFeedsVisitor",
                new Class[]{Context.class},
                new Object[]{context});
        // A failed reflective call counts as unsupported.
        return ret != null ? ((Boolean) ret).booleanValue() : false;
    }


    @Override
    public void jumpQzoneVisitorpage(Context context, long uin) {
        this.callMethod("jumpQzoneVisitorpage",
                new Class[]{Context.class, long.class},
                new Object[]{context, uin});
    }

    @Override
    public Context getFeedGolbalEnvContent() {
        Object ret = this.callMethod("getFeedGolbalEnvContent", new Class[]{}, new Object[]{});
        return ret != null ? (Context) ret : null;
    }


    @Override
    public AiWidgetGeoInfo getGeoInfo(String commandId) {
        return mGeoInfoCache.getAiWidgetGeoInfo(commandId);
    }

    /**
     * 使用反射调用QzoneWAProxy静态方法
     */
    public Object callMethod(String methodName, Class[] paramTypes, Object[] params) {
        // Invokes a public static method of the proxy class, so the receiver passed to invoke is
        // null. Primitive arguments arrive boxed and invoke unboxes them to match paramTypes. If
        // mCls is null, getMethod throws. That, a missing method or an exception thrown by the
        // target is caught as Throwable, logged, and turned into a null result.
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            Method m;
            if (mMethodMap.containsKey(methodName)) {
                m = (Method) mMethodMap.get(methodName);
            } else {
                m = mCls.getMethod(methodName, paramTypes);
                if (m != null) {
                    mMethodMap.put(methodName, m);
                }
            }
            if (m != null) {
                return m.invoke(null, params);
            }
        } catch (Throwable e) {
            QZLog.e("CalbeVelEnvImpl", "call method error:" + QZLog.getStackTraceString(e));
        }
        return null;
    }

}
