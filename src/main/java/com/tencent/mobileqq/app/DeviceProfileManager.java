package com.tencent.mobileqq.app;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The device profile (DPC): settings the server gives for this device model, by feature name. The
 * server's answer is not had in this build, so every feature keeps the default its caller names.
 */
public class DeviceProfileManager
{
  private static DeviceProfileManager instance;
  private final ConcurrentHashMap<String, String> featureValues = new ConcurrentHashMap<String, String>();

  public static synchronized DeviceProfileManager getInstance()
  {
    if (instance == null) {
      instance = new DeviceProfileManager();
    }
    return instance;
  }

  /** The same profile, as the account's screens name it. */
  public static DeviceProfileManager getSharedInstance()
  {
    return getInstance();
  }

  /** The feature's value from the profile, or defaultValue when the profile has none. */
  public String getFeatureValue(String name, String defaultValue)
  {
    String value = name == null ? null : this.featureValues.get(name);
    return value == null ? defaultValue : value;
  }

  /** The features named in the profile. */
  public enum DpcNames
  {
    /** Photo capture: "flag|photo size|rotate". */
    hbCfg,
    /** Photo capture: the pre-encode level. */
    hbCfg2,
    /** Short video settings. */
    SV658Cfg
  }
}
