/*
 * Fixed storage paths and service identifiers, computed once from the external storage directory
 * when the interface is initialized.
 */
package com.tencent.sc.app;

import android.os.Environment;

public abstract interface AppConstants
{
  public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
  public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
  /**
   * With storage at /sdcard, APP_DIR is /sdcard/Tencent/PersonalCenter/ and LOG_DIR appends log/.
   */
  public static final String APP_DIR = SD_PATH + "/Tencent/PersonalCenter/";
  public static final String LOG_DIR = APP_DIR + "log/";
  /**
   * This is the same key that AccountInfo.initFromLogin reads as an account attribute.
   */
  public static final String MSF_FACE_ID = "face_id";
  public static final String QQHEAD_PATH = SDCARD_ROOT + "/Tencent/MobileQQ/head/";
  public static final String SC_SERVICE_ID = "qcenter.service";
  public static final String SDCARD_PATH = SDCARD_ROOT + "/Tencent/MobileQQ/";
  public static final String SERVICE_ID = "qcenter.service";
}
