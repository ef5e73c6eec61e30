/*
 * Configuration for automatic app downloads, carried as a JCE struct under tags 0 to 15. It holds
 * battery, storage and screen thresholds, daily and weekly limits for updates and new apps,
 * per-key policy and quota maps, display strings and protection counts. readFrom requires tags 0
 * to 5 and treats the rest as optional, and writeTo emits the same tags in ascending order.
 * Primitive fields are written unconditionally, while the two maps and two strings are written
 * only when non-null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AutoDownloadCfg
  extends JceStruct
{
  /**
   * Both map prototypes hold a single entry keyed 0, so the stream can infer the Integer key type
   * and the value struct type, which an empty map would not reveal after type erasure.
   */
  static Map<Integer, AutoDownloadPolicy> cache_policyMap;
  static Map<Integer, AutoDownloadItemCfg> cache_quotaMap = new HashMap();
  public int chargingBattery;
  public int expire_newApp;
  public int freeStorageSpace;
  public int maxDownloadAppByDay_update;
  public int maxDownloadAppByWeek_newApp;
  public int maxDownloadAppByWeek_update;
  public int maxDownloadApp_newApp;
  public int notChargingBattery;
  public Map<Integer, AutoDownloadPolicy> policyMap;
  public Map<Integer, AutoDownloadItemCfg> quotaMap;
  public int screen;
  public int screenDownRootProtectNum;
  public int screenOnRootProtectNum;
  public int screenSwitch;
  /**
   * These strings start as empty strings rather than null, so an instance built with the
   * no-argument constructor still writes tags 10 and 11.
   */
  public String newAppBoxsTitleDesc = "";
  public String selfUpdateHasDownloadDesc = "";
  
  static
  {
    cache_policyMap = new HashMap();
    AutoDownloadPolicy policy = new AutoDownloadPolicy();
    cache_policyMap.put(Integer.valueOf(0), policy);
    Integer key = Integer.valueOf(0);
    AutoDownloadItemCfg itemCfg = new AutoDownloadItemCfg();
    cache_quotaMap.put(key, itemCfg);
  }
  
  public AutoDownloadCfg() {}
  
  public AutoDownloadCfg(int notChargingBattery, int chargingBattery, int freeStorageSpace, int maxDownloadAppByDay_update, int maxDownloadAppByWeek_update, int screen, Map<Integer, AutoDownloadPolicy> policyMap, int maxDownloadApp_newApp, int maxDownloadAppByWeek_newApp, int expire_newApp, String newAppBoxsTitleDesc, String selfUpdateHasDownloadDesc, int screenSwitch, Map<Integer, AutoDownloadItemCfg> quotaMap, int screenOnRootProtectNum, int screenDownRootProtectNum)
  {
    this.notChargingBattery = notChargingBattery;
    this.chargingBattery = chargingBattery;
    this.freeStorageSpace = freeStorageSpace;
    this.maxDownloadAppByDay_update = maxDownloadAppByDay_update;
    this.maxDownloadAppByWeek_update = maxDownloadAppByWeek_update;
    this.screen = screen;
    this.policyMap = policyMap;
    this.maxDownloadApp_newApp = maxDownloadApp_newApp;
    this.maxDownloadAppByWeek_newApp = maxDownloadAppByWeek_newApp;
    this.expire_newApp = expire_newApp;
    this.newAppBoxsTitleDesc = newAppBoxsTitleDesc;
    this.selfUpdateHasDownloadDesc = selfUpdateHasDownloadDesc;
    this.screenSwitch = screenSwitch;
    this.quotaMap = quotaMap;
    this.screenOnRootProtectNum = screenOnRootProtectNum;
    this.screenDownRootProtectNum = screenDownRootProtectNum;
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    // The first six reads pass true, so these thresholds and limits are required in every decoded
    // payload.
    this.notChargingBattery = inputStream.read(this.notChargingBattery, 0, true);
    this.chargingBattery = inputStream.read(this.chargingBattery, 1, true);
    this.freeStorageSpace = inputStream.read(this.freeStorageSpace, 2, true);
    this.maxDownloadAppByDay_update = inputStream.read(this.maxDownloadAppByDay_update, 3, true);
    this.maxDownloadAppByWeek_update = inputStream.read(this.maxDownloadAppByWeek_update, 4, true);
    this.screen = inputStream.read(this.screen, 5, true);
    // From tag 6 on the required flag is false, so a payload that stops at tag 5 can still decode;
    // each int read passes the field's current value as its default.
    this.policyMap = ((Map)inputStream.read(cache_policyMap, 6, false));
    this.maxDownloadApp_newApp = inputStream.read(this.maxDownloadApp_newApp, 7, false);
    this.maxDownloadAppByWeek_newApp = inputStream.read(this.maxDownloadAppByWeek_newApp, 8, false);
    this.expire_newApp = inputStream.read(this.expire_newApp, 9, false);
    this.newAppBoxsTitleDesc = inputStream.readString(10, false);
    this.selfUpdateHasDownloadDesc = inputStream.readString(11, false);
    this.screenSwitch = inputStream.read(this.screenSwitch, 12, false);
    this.quotaMap = ((Map)inputStream.read(cache_quotaMap, 13, false));
    this.screenOnRootProtectNum = inputStream.read(this.screenOnRootProtectNum, 14, false);
    this.screenDownRootProtectNum = inputStream.read(this.screenDownRootProtectNum, 15, false);
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.notChargingBattery, 0);
    outputStream.write(this.chargingBattery, 1);
    outputStream.write(this.freeStorageSpace, 2);
    outputStream.write(this.maxDownloadAppByDay_update, 3);
    outputStream.write(this.maxDownloadAppByWeek_update, 4);
    outputStream.write(this.screen, 5);
    // policyMap has no initial value, so an instance built with the no-argument constructor omits
    // tag 6 unless the map is assigned.
    if (this.policyMap != null) {
      outputStream.write(this.policyMap, 6);
    }
    outputStream.write(this.maxDownloadApp_newApp, 7);
    outputStream.write(this.maxDownloadAppByWeek_newApp, 8);
    outputStream.write(this.expire_newApp, 9);
    if (this.newAppBoxsTitleDesc != null) {
      outputStream.write(this.newAppBoxsTitleDesc, 10);
    }
    if (this.selfUpdateHasDownloadDesc != null) {
      outputStream.write(this.selfUpdateHasDownloadDesc, 11);
    }
    outputStream.write(this.screenSwitch, 12);
    // An unset quotaMap leaves tag 13 out of the output, just as an unset policyMap does for tag
    // 6.
    if (this.quotaMap != null) {
      outputStream.write(this.quotaMap, 13);
    }
    outputStream.write(this.screenOnRootProtectNum, 14);
    outputStream.write(this.screenDownRootProtectNum, 15);
  }
}
