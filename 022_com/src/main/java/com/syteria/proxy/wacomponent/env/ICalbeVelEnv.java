/*
 * Declares the host-environment contract the component layer relies on: Android context and class
 * loader access, app and user identity, network type, browser and scheme navigation, resource
 * download, native library loading, typed config lookups, several reporting channels, database
 * cache creation and feed helpers. WAEnvPolicy implements it by forwarding each call to an
 * injected instance.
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

public interface ICalbeVelEnv {
  public ICalbeVelFetch.IEnvironment getEnv(String name);
  public Context getContext();
  public ClassLoader getClassLoader();
  public Context  getApplicationContext();
  public Application getApplication();
  public int getAppId();
  public int getReportAppId();
  public String getQUA();
  public int getNetworkType();
  public long getLoginUin();
  /**
   * This overload and loadInstance omit the public modifier, but interface methods are public
   * regardless, so implementers must still declare them public.
   */
  void jumpToBrowser(Context context, String url);
  public void jumpToBrowser(Context context, String url, Bundle bundle, int type);
  public String downloadResourceFromID(String subBusi, String resID, String url, IResDownLoadListener listener);

  public boolean loadPetSo();
  public void report();
  /**
   * Each typed config getter takes an app-level name, a business-level name and a def value of the
   * returned type.
   */
  public int getIntConfig(String nameApp, String nameBusiness, int def);
  public long getLongConfig(String nameApp, String nameBusiness, long def);
  public String getStrConfig(String nameApp, String nameBusiness, String def);

  public void reportToMM(String commandId, int resultCode, long uiRspPkgSize, String resultDesc, boolean hasPV);
  public DbCacheManager obtainDbManager(Class clz, long uin, String dir);
  public void reportMTA(String action, Properties temp);
  public void reportMTATimeCost(String action, int begin);
  public void reportMTATimeCost(String action,Properties temp, int begin);
  public void reportClick(ReportInfo reportInfo);
  public Drawable getDrawable(int resId);
  public void handleScheme(String link, Context context, String metric, Map map);
  public boolean isSchemaUrl(String link);
  void loadInstance();

  public Context getFeedGolbalEnvContent ();
  public String getFeedAvatarUrl(long uin);
  public boolean supportJumpToQzoneFeedsVisitor(Context context);
  public void jumpQzoneVisitorpage(Context context, long uin);
  public AiWidgetGeoInfo getGeoInfo(String feedsKey);
}
