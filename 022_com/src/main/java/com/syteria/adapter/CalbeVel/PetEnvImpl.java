/*
 * Implements IPetEnv for the pet module. Host queries such as context, app id, configuration,
 * network type and reporting are forwarded to static QzoneWidgetAIInterface or PetApp calls, and a
 * few methods return constants or do nothing. Plugin-only features go through callMethod, which
 * reflects static methods on a proxy class loaded when the object is constructed. URLs with the
 * mqzone or mqzonev2 scheme are diverted from the browser jumps into handleScheme, which also
 * forwards to the proxy by reflection.
 */
package com.syteria.adapter.CalbeVel;

import MELRINOR.PetGeoInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.commonbase.app.PetApp;
import com.syteria.component.util.QZLog;
import com.syteria.component.cache.calbevel.DbCacheManager;
import com.syteria.component.cache.calbevel.DbCacheService;
import com.syteria.proxy.wacomponent.env.IPetEnv;
import com.syteria.proxy.wacomponent.env.IResDownLoadListener;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.syteria.proxy.wacomponent.manager.IPetFetch;
import com.jalnovik.app.internal.ReportInfo;
import com.tencent.mobileqq.pluginsdk.PluginStatic;
import com.tencent.qphone.base.util.QLog;

import cooperation.qzone.widgetai.QzoneWidgetAIInterface;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PetEnvImpl implements IPetEnv {
    /**
     * Proxy class whose static methods callMethod invokes; if both loading attempts fail it stays
     * null, and every reflected call then logs an error and yields null.
     */
    private   Class<?> mCls = null;

    /**
     * Cache of reflected methods keyed by name only, so the parameter types used on the first
     * lookup of a name fix which overload later calls with that name reuse.
     */
    private final  HashMap<String, Method> mMethodMap = new HashMap();

    private GeoInfoCache mGeoInfoCache = null;

    public PetEnvImpl() {
        // Loads the proxy class before anything else runs, so reflected calls made after
        // construction can resolve.
        loadInstance();
        mGeoInfoCache = new GeoInfoCache(this);
    }

    @Override
    public void loadInstance() {
        // Loading only happens while the class is unset, so a call after an earlier failure
        // retries both attempts.
        if (mCls == null) {
            try {
                try {
                    mCls = Class.forName("com.syteria.CalbeVel.PluginProxy.QzoneWAProxy");
                } catch (ClassNotFoundException e) {
                    // Fallback when the class is not visible to the current loader: it is loaded
                    // from the plugin loader for qzone_plugin.apk, and any exception from this is
                    // caught by the outer handler.
                    mCls = PluginStatic.getOrCreateClassLoader(getApplication(), "qzone_plugin.apk").loadClass("com.syteria.CalbeVel.PluginProxy.QzoneWAProxy");
                }
                if (mCls == null) {
                    QZLog.e("PetEnvImpl", "*loadInstance load class fail");
                }
            } catch (Exception e) {
                if (e != null) {
                    QZLog.e("PetEnvImpl", "load instance failed:" + e.toString());
                }
            }
        }
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public IPetFetch.IEnvironment getEnv(String whichApp) {
        // Only the "qzone.pet" key yields an environment; any other value, including null, gives
        // null.
        if ("qzone.pet".equals(whichApp)) {
            return EnvPetService.g();
        }
        return null;
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public Context getContext() {
        return PetApp.g().getPluginContext();
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public ClassLoader getClassLoader() {
        return PetApp.g().getPluginClassLoader();
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public Context getApplicationContext() {
        return QzoneWidgetAIInterface.getContext();
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public Application getApplication() {
        return QzoneWidgetAIInterface.getApplication();
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public int getAppId() {
        return QzoneWidgetAIInterface.getAppId();
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public int getReportAppId() {
        return 0;
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public String getQUA() {
        return QzoneWidgetAIInterface.getQUA3();
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public int getNetworkType() {
        return QzoneWidgetAIInterface.getNetworkType();
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public long getLoginUin() {
        // PetApp.getUin always returns a boxed value, so unboxing here cannot meet null.
        return PetApp.g().getUin().longValue();
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void jumpToBrowser(Context context, String url) {
        if (isSchemaUrl(url)) {
            handleScheme(url, context, null, null);
        } else {
            // For non-scheme URLs the context must be an Activity, or the cast throws
            // ClassCastException; this overload uses request code 0 and no extra bundle.
            QzoneWidgetAIInterface.forwardToBrowser((Activity) context, url, 0, null, null);
        }
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void jumpToBrowser(Context context, String url, Bundle moreParams, int requestCode) {
        if (isSchemaUrl(url)) {
            // moreParams and requestCode are dropped on the scheme path, and handleScheme is given
            // null timestamp and extras.
            handleScheme(url, context, null, null);
        } else {
            QzoneWidgetAIInterface.forwardToBrowser((Activity) context, url, requestCode, moreParams, null);
        }
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public String downloadResourceFromID(String resModule, String resID, String resType, IResDownLoadListener listener) {
        return null;
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public boolean loadPetSo() {
        return false;
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void report() {
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public int getIntConfig(String businessName, String configName, int defaultValue) {
        return QzoneWidgetAIInterface.getIntConfig(businessName, configName, defaultValue);
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public long getLongConfig(String businessName, String configName, long defaultValue) {
        return QzoneWidgetAIInterface.getLongConfig(businessName, configName, defaultValue);
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public String getStrConfig(String businessName, String configName, String defaultValue) {
        return QzoneWidgetAIInterface.getStringConfig(businessName, configName, defaultValue);
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void reportToMM(String event_name, int ret, long cost_ms, String extInfo, boolean isFront) {
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public DbCacheManager obtainDbManager(Class t, long lFcrID, String strIdentify) {
        return DbCacheService.getInstance().getCacheManager(t, lFcrID, strIdentify);
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void reportMTA(String eventId, Properties params) {
        QzoneWidgetAIInterface.reportMTA(eventId, params);
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void reportMTATimeCost(String eventId, int timeCost) {
        QzoneWidgetAIInterface.reportMTATime(eventId, null, timeCost);
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void reportMTATimeCost(String eventId, Properties params, int timeCost) {
        QzoneWidgetAIInterface.reportMTATime(eventId, params, timeCost);
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void reportClick(ReportInfo reportInfo) {
        if (reportInfo != null) {
            // Only a zero time is replaced with the current clock; a caller-supplied time is kept.
            // A null reportInfo is ignored.
            if (reportInfo.time == 0) {
                reportInfo.time = System.currentTimeMillis();
            }
            QzoneWidgetAIInterface.report(reportInfo.uin, reportInfo.toUin, reportInfo.actionType, reportInfo.subactionType, reportInfo.reserves, reportInfo.networkType, reportInfo.time);
        }
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public Drawable getDrawable(int resId) {
        Drawable drawable = null;
        try {
            // API 21 and later use the theme-aware overload with no theme; older levels use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = PetEnvPolicy.g().getContext().getResources().getDrawable(resId, null);
            } else {
                drawable = PetEnvPolicy.g().getContext().getResources().getDrawable(resId);
            }
        } catch (Exception e) {
            QZLog.w("PetEnvImpl", "获取图标失败");
        }
        // A missing resource or any other exception falls through to a fixed-colour ColorDrawable,
        // so callers always receive a non-null drawable.
        if (drawable != null) {
            return drawable;
        }
        ColorDrawable drawable2 = new ColorDrawable(1288490188);
        return drawable2;
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void handleScheme(String url, Context context, String timeStamp, Map extraParams) {
        QLog.d("PetEnvImpl", 1, "handleScheme url :" + url);
        // Empty or null URLs are only logged, and nothing is invoked.
        if (TextUtils.isEmpty(url)) {
            QLog.d("PetEnvImpl", 1, "url is empty");
        } else if (url.startsWith("mqzone://arouse/visitor")) {
            callMethod("jumpToVistorFromUserHome", new Class[]{Context.class, Long.TYPE}, new Object[]{context, Long.valueOf(getLoginUin())});
        } else {
            callMethod("handleScheme", new Class[]{String.class, Context.class, String.class, Map.class}, new Object[]{url, context, timeStamp, extraParams});
        }
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public boolean isSchemaUrl(String url) {
        String _scheme;
        if (!TextUtils.isEmpty(url) && (("mqzone".equals(_scheme = Uri.parse(url).getScheme())) || ("mqzonev2".equals(_scheme)))) {
            return true;
        }
        return false;
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public String getFeedAvatarUrl(long uin) {
        Object reVal = callMethod("getFeedAvatarUrl", new Class[]{Long.TYPE}, new Object[]{Long.valueOf(uin)});
        // A null result means the proxy method returned null or the reflection failed; otherwise
        // the result is cast to String.
        if (reVal == null) {
            return null;
        }
        return (String) reVal;
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public boolean supportJumpToQzoneFeedsVisitor(Context context) {
        Object reVal = callMethod("supportJumpToQzoneFeedsVisitor", new Class[]{Context.class}, new Object[]{context});
        // A failed reflected call gives false here rather than an exception.
        if (reVal != null) {
            return ((Boolean) reVal).booleanValue();
        }
        return false;
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void jumpQzoneVisitorpage(Context context, long uin) {
        callMethod("jumpQzoneVisitorpage", new Class[]{Context.class, Long.TYPE}, new Object[]{context, Long.valueOf(uin)});
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public Context getFeedGolbalEnvContent() {
        Object reVal = callMethod("getFeedGolbalEnvContent", new Class[0], new Object[0]);
        if (reVal == null) {
            return null;
        }
        return (Context) reVal;
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public PetGeoInfo getGeoInfo(String dbName) {
        // The lookup is delegated to the cache created in the constructor with this environment.
        return mGeoInfoCache.getPetGeoInfo(dbName);
    }

    @Override // com.syteria.proxy.wacomponent.env.IPetEnv
    public void sendPetQucikCommentDataToEventCenter(List<Object> args) {
        callMethod("sendPetQucikCommentDataToEventCenter", new Class[]{List.class}, new Object[]{args});
    }

    /**
     * Invokes the named static method on the proxy class. The Method is resolved once per name and
     * cached, and every failure is logged and turned into a null return: an empty name, an
     * unloaded class (NullPointerException), a missing method, or an exception thrown by the
     * target. Callers therefore treat null as "unavailable".
     */
    public Object callMethod(String methodName, Class[] param, Object[] args) {
        Object ret = null;
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            Method method = null;
            if (mMethodMap.containsKey(methodName)) {
                method = mMethodMap.get(methodName);
            } else {
                // Throws NoSuchMethodException when no public method matches, and this is caught
                // below. Nothing is cached for the name in that case, so the lookup is repeated on
                // the next call.
                method = this.mCls.getMethod(methodName, param);
                if (method != null) {
                    mMethodMap.put(methodName, method);
                }
            }
            if (method != null) {
                // The null receiver means only static methods can be called; args must match the
                // types given on the first lookup of this name.
                ret = method.invoke(null, args);
            }
        } catch (Throwable e) {
            QZLog.e("PetEnvImpl", "call method error:" + QZLog.getStackTraceString(e));
        }
        return ret;
    }
}
