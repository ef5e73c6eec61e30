/*
 * Holds one process-wide ICalbeVelEnv and forwards every interface call to it, so component code
 * reaches the host through WAEnvPolicy.getInstance() without holding the host implementation. The
 * host must call init with a real environment before any other method; calling init again swaps
 * the delegate for all later calls.
 */
package com.syteria.proxy.wacomponent.env;

import SYLATIX.AiWidgetGeoInfo;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.syteria.component.cache.calbevel.DbCacheManager;
import com.syteria.proxy.wacomponent.manager.ICalbeVelFetch;
import com.jalnovik.app.internal.ReportInfo;

import java.util.Map;
import java.util.Properties;

public class WAEnvPolicy implements ICalbeVelEnv {

  /**
   * Created on the first getInstance call and kept for the life of the process.
   */
  private static WAEnvPolicy mInstance;

  /**
   * Delegate that receives every forwarded call; null until init runs.
   */
  private ICalbeVelEnv mEnv;

  /**
   * Checks once without locking for the common case, then again inside the class lock so two
   * threads racing on first use do not each construct an instance.
   */
  public static WAEnvPolicy getInstance() {
    if(mInstance == null) {
      synchronized (WAEnvPolicy.class) {
        if(mInstance == null){
          mInstance = new WAEnvPolicy();
        }
      }
    }
    return mInstance;
  }

  /**
   * Stores env without a null check; passing null returns the policy to the uninitialized state,
   * where guarded methods throw again.
   */
  public void init(ICalbeVelEnv env) {
    mEnv = env;
  }

  /**
   * Guard called first by every method from getEnv through getDrawable, turning a missing init
   * into an IllegalStateException with a clear message rather than a NullPointerException deep in
   * a caller.
   */
  private void checkEnv() {
    if(mEnv == null) {
      throw  new IllegalStateException("WAEnv not instantiated");
    }
  }


  @Override
  public ICalbeVelFetch.IEnvironment getEnv(String name) {
    checkEnv();
    return mEnv.getEnv(name);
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
  public void jumpToBrowser(Context context, String url) {
    checkEnv();
    mEnv.jumpToBrowser(context, url);
  }

  @Override
  public void jumpToBrowser(Context context, String url, Bundle bundle, int type) {
    checkEnv();
    mEnv.jumpToBrowser(context, url, bundle, type);
  }

  @Override
  public String downloadResourceFromID(String subBusi, String resID, String url, IResDownLoadListener listener) {
    checkEnv();
    return mEnv.downloadResourceFromID(subBusi, resID, url, listener);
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

  /**
   * The config getters hand the def value straight to the delegate; any fallback when a key is
   * absent is decided by the host implementation.
   */
  @Override
  public int getIntConfig(String nameApp, String nameBusiness, int def) {
    checkEnv();
    return mEnv.getIntConfig(nameApp, nameBusiness, def);
  }

  @Override
  public long getLongConfig(String nameApp, String nameBusiness, long def) {
    checkEnv();
    return mEnv.getLongConfig(nameApp, nameBusiness, def);
  }

  @Override
  public String getStrConfig(String nameApp, String nameBusiness, String def) {
    checkEnv();
    return mEnv.getStrConfig(nameApp, nameBusiness, def);
  }

  /**
   * The last parameter is named reportSpd here but hasPV in the interface; its value is passed
   * through unchanged.
   */
  @Override
  public void reportToMM(String commandId, int resultCode, long uiRspPkgSize, String resultDesc, boolean reportSpd) {
    checkEnv();
    mEnv.reportToMM(commandId, resultCode, uiRspPkgSize, resultDesc, reportSpd);
  }

  @Override
  public DbCacheManager obtainDbManager(Class clz, long uin, String dir) {
    checkEnv();
    return mEnv.obtainDbManager(clz, uin, dir);
  }

  @Override
  public void reportMTA(String action, Properties temp) {
    checkEnv();
    mEnv.reportMTA(action, temp);
  }

  @Override
  public void reportMTATimeCost(String action, int begin) {
    checkEnv();
    mEnv.reportMTATimeCost(action, begin);
  }

  @Override
  public void reportMTATimeCost(String action, Properties temp, int begin) {
    checkEnv();
    mEnv.reportMTATimeCost(action, temp, begin);
  }

  @Override
  public void reportClick(ReportInfo reportInfo) {
    checkEnv();
    mEnv.reportClick(reportInfo);
  }

  @Override
  public Drawable getDrawable(int resId) {
    checkEnv();
    return mEnv.getDrawable(resId);
  }

  /**
   * From here to the end, methods forward without calling checkEnv, so invoking any of them before
   * init throws a NullPointerException from the mEnv dereference instead of the
   * IllegalStateException.
   */
  @Override
  public void handleScheme(String link, Context context, String metric, Map map) {
    mEnv.handleScheme(link, context, metric, map);
  }

  @Override
  public boolean isSchemaUrl(String link) {
    return mEnv.isSchemaUrl(link);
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
  public String getFeedAvatarUrl(long uin) {
    return mEnv.getFeedAvatarUrl(uin);
  }

  @Override
  public boolean supportJumpToQzoneFeedsVisitor(Context context) {
    return mEnv.supportJumpToQzoneFeedsVisitor(context);
  }

  @Override
  public void jumpQzoneVisitorpage(Context context, long uin) {
    mEnv.jumpQzoneVisitorpage(context, uin);
  }

  @Override
  public AiWidgetGeoInfo getGeoInfo(String feedsKey) {
    return mEnv.getGeoInfo(feedsKey);
  }

 }
