/*
 * Declares what the pet component needs from its host app. This covers contexts, the class loader
 * and application, app and report ids, network type and login uin, and typed config lookups. It
 * also covers resource downloads, loading the pet native library, several reporting channels,
 * browser and scheme navigation, and feed and visitor-page helpers. PetEnvPolicy implements it by
 * forwarding each call to an instance given to its init method.
 */
package com.syteria.proxy.wacomponent.env;

import MELRINOR.PetGeoInfo;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.syteria.component.cache.calbevel.DbCacheManager;
import com.syteria.proxy.wacomponent.manager.IPetFetch;
import com.jalnovik.app.internal.ReportInfo;

import cooperation.qzone.widgetai.IPetManagerQQProxy;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public interface IPetEnv {
    IPetManagerQQProxy getPetManagerQQProxy();
    IPetFetch.IEnvironment getEnv(String airoDesityToken);
    Context getContext();
    ClassLoader getClassLoader();
    Context getApplicationContext();
    Application getApplication();
    int getAppId();
    int getReportAppId();
    String getQUA();
    int getNetworkType();
    long getLoginUin();
    void jumpToBrowser(Context context, String pageUrl);
    void jumpToBrowser(Context context, String pageUrl, Bundle extras, int reqCode);

    /**
     * The listener goes along with the URL and md5 string, so download results reach the caller
     * through it as well as through the returned String.
     */
    String downloadResourceFromID(String callerId, String strResUrl, String md5, IResDownLoadListener listener);
    boolean loadPetSo();
    void report();

    /**
     * The three config getters share one shape: a config name, a key inside it, and a default of
     * the same type as the result.
     */
    int getIntConfig(String configName, String configKey, int defValue);
    long getLongConfig(String configName, String configKey, long defValue);
    String getStrConfig(String configName, String configKey, String defValue);

    void reportToMM(String cmd, int resultCode, long costTime, String msg, boolean retry);
    DbCacheManager obtainDbManager(Class clsManager, long loginUin, String otherInfo);

    // report
    void reportMTA(String eventId, Properties properties);
    /**
     * Two overloads: one records a time cost by event name and index, and the other also carries
     * Properties, as reportMTA does.
     */
    void reportMTATimeCost(String recordEventName, int indexid);
    void reportMTATimeCost(String recordEventName, Properties properties, int indexid);
    void reportClick(ReportInfo info);

    Drawable getDrawable(int resId);
    void handleScheme(String url, Context context, String rightcontrol, Map additionalData);
    boolean isSchemaUrl(String url);
    void loadInstance();
    Context getFeedGolbalEnvContent();
    String getFeedAvatarUrl(long loginUin);
    boolean supportJumpToQzoneFeedsVisitor(Context context);
    void jumpQzoneVisitorpage(Context context, long loginUin);
    PetGeoInfo getGeoInfo(String WIFIInfo);
    void sendPetQucikCommentDataToEventCenter(List<Object> bundles);
}
