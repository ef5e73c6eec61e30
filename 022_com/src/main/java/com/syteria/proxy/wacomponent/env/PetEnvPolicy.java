/*
 * Gives the pet component one process-wide access point to its host environment. It is a lazily
 * created singleton that implements IPetEnv itself and forwards each call to the IPetEnv passed to
 * init. Callers first call init with the host's implementation and then reach it through g();
 * every caller of g() shares the same delegate, and calling init again replaces it. Calls from
 * getPetManagerQQProxy through getDrawable check the delegate first and throw
 * IllegalStateException when it is unset, while the remaining calls use it directly.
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

public class PetEnvPolicy implements IPetEnv {

    /**
     * Created on the first g() call and never cleared here.
     */
    private static PetEnvPolicy mInstance;
    /**
     * The host's environment; it stays null until init is called.
     */
    private IPetEnv mEnv;

    /**
     * The outer null check skips locking once the instance exists. The inner check runs under the
     * class lock, so when two first callers race, only the one that enters first creates the
     * instance.
     */
    public static PetEnvPolicy g() {
        if (mInstance == null) {
            synchronized (PetEnvPolicy.class) {
                if (mInstance == null) {
                    mInstance = new PetEnvPolicy();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces any earlier delegate. Passing null makes the checked methods throw again.
     */
    public void init(IPetEnv env) {
        mEnv = env;
    }

    /**
     * Guard used by the checked forwarding methods. It turns a call made before init into an
     * IllegalStateException with a fixed message instead of a NullPointerException further in.
     */
    private void checkEnv() {
        if (mEnv == null) {
            throw new IllegalStateException("WAEnv not instantiated");
        }
    }

    @Override
    public IPetManagerQQProxy getPetManagerQQProxy() {
        // Each checked method follows this order: guard first, then forward the same arguments and
        // return the delegate's result unchanged.
        checkEnv();
        return mEnv.getPetManagerQQProxy();
    }

    @Override
    public IPetFetch.IEnvironment getEnv(String airoDesityToken) {
        checkEnv();
        return mEnv.getEnv(airoDesityToken);
    }

    @Override
    public Context getContext() {
        checkEnv();
        return mEnv.getContext();
    }

    @Override
    public ClassLoader getClassLoader() {
        checkEnv();
        return mEnv.getClassLoader();
    }

    @Override
    public Context getApplicationContext() {
        checkEnv();
        return mEnv.getApplicationContext();
    }

    @Override
    public Application getApplication() {
        checkEnv();
        return mEnv.getApplication();
    }

    @Override
    public int getAppId() {
        checkEnv();
        return mEnv.getAppId();
    }

    @Override
    public int getReportAppId() {
        checkEnv();
        return mEnv.getReportAppId();
    }

    @Override
    public String getQUA() {
        checkEnv();
        return mEnv.getQUA();
    }

    @Override
    public int getNetworkType() {
        checkEnv();
        return mEnv.getNetworkType();
    }

    @Override
    public long getLoginUin() {
        checkEnv();
        return mEnv.getLoginUin();
    }

    @Override
    public void jumpToBrowser(Context context, String pageUrl) {
        checkEnv();
        mEnv.jumpToBrowser(context, pageUrl);
    }

    @Override
    public void jumpToBrowser(Context context, String pageUrl, Bundle extras, int reqCode) {
        checkEnv();
        mEnv.jumpToBrowser(context, pageUrl, extras, reqCode);
    }

    @Override
    public String downloadResourceFromID(String callerId, String strResUrl, String md5, IResDownLoadListener listener) {
        // The listener is passed through as given, so download callbacks come from the delegate,
        // not from this class.
        checkEnv();
        return mEnv.downloadResourceFromID(callerId, strResUrl, md5, listener);
    }

    @Override
    public boolean loadPetSo() {
        checkEnv();
        return mEnv.loadPetSo();
    }

    @Override
    public void report() {
        checkEnv();
        mEnv.report();
    }

    @Override
    public int getIntConfig(String configName, String configKey, int defValue) {
        checkEnv();
        return mEnv.getIntConfig(configName, configKey, defValue);
    }

    @Override
    public long getLongConfig(String configName, String configKey, long defValue) {
        checkEnv();
        return mEnv.getLongConfig(configName, configKey, defValue);
    }

    @Override
    public String getStrConfig(String configName, String configKey, String defValue) {
        checkEnv();
        return mEnv.getStrConfig(configName, configKey, defValue);
    }

    @Override
    public void reportToMM(String cmd, int resultCode, long costTime, String msg, boolean retry) {
        checkEnv();
        mEnv.reportToMM(cmd, resultCode, costTime, msg, retry);
    }

    @Override
    public DbCacheManager obtainDbManager(Class clsManager, long loginUin, String otherInfo) {
        checkEnv();
        return mEnv.obtainDbManager(clsManager, loginUin, otherInfo);
    }

    @Override
    public void reportMTA(String eventId, Properties properties) {
        checkEnv();
        mEnv.reportMTA(eventId, properties);
    }

    @Override
    public void reportMTATimeCost(String recordEventName, int indexid) {
        checkEnv();
        mEnv.reportMTATimeCost(recordEventName, indexid);
    }

    @Override
    public void reportMTATimeCost(String recordEventName, Properties properties, int indexid) {
        checkEnv();
        mEnv.reportMTATimeCost(recordEventName, properties, indexid);
    }

    @Override
    public void reportClick(ReportInfo info) {
        checkEnv();
        mEnv.reportClick(info);
    }

    @Override
    public Drawable getDrawable(int resId) {
        checkEnv();
        return mEnv.getDrawable(resId);
    }

    @Override
    public void handleScheme(String url, Context context, String rightcontrol, Map additionalData) {
        // From here to the end of the class the methods skip checkEnv. Calling one before init
        // therefore fails with a NullPointerException on mEnv rather than the
        // IllegalStateException the methods above throw.
        mEnv.handleScheme(url, context, rightcontrol, additionalData);
    }

    @Override
    public boolean isSchemaUrl(String url) {
        return mEnv.isSchemaUrl(url);
    }

    @Override
    public void loadInstance() {
        mEnv.loadInstance();
    }

    @Override
    public Context getFeedGolbalEnvContent() {
        return mEnv.getFeedGolbalEnvContent();
    }

    @Override
    public String getFeedAvatarUrl(long loginUin) {
        return mEnv.getFeedAvatarUrl(loginUin);
    }

    @Override
    public boolean supportJumpToQzoneFeedsVisitor(Context context) {
        return mEnv.supportJumpToQzoneFeedsVisitor(context);
    }

    @Override
    public void jumpQzoneVisitorpage(Context context, long loginUin) {
        mEnv.jumpQzoneVisitorpage(context, loginUin);
    }

    @Override
    public PetGeoInfo getGeoInfo(String WIFIInfo) {
        // The Wi-Fi info string is passed along as given, and the returned PetGeoInfo comes
        // entirely from the delegate.
        return mEnv.getGeoInfo(WIFIInfo);
    }

    @Override
    public void sendPetQucikCommentDataToEventCenter(List<Object> bundles) {
        // The same list reference reaches the delegate; this class makes no copy, so changes the
        // delegate makes to it are visible to the caller.
        mEnv.sendPetQucikCommentDataToEventCenter(bundles);
    }
}
