/*
 * Holds shared constants that implementing classes inherit. The storage paths are computed once,
 * when the interface is initialised, from the external storage directory at that moment, so they
 * do not follow later changes to that directory.
 */
package com.tencent.qzone.app;

import android.os.Environment;

import com.tencent.common.config.AppSetting;

public abstract interface AppConstants
{
  public static final int MAX_DRAFT_LENGTH = 500;
  public static final String QZONE_PATH = "Tencent/MobileQQ/QZone/";
  public static final String TAB_QZONE = "tab_qzone";
  public static final String TAB_REMIND = "tab_remind";
  public static final String TAB_SHUOSHUO = "tab_shuoshuo";
  public static final int APP_ID = AppSetting.APP_ID;
  /**
   * SD_CARD uses toString and FILE_DIR_SD_CARD_ROOT uses getAbsolutePath, so each is the string
   * form the File gives for that call.
   */
  public static final String SD_CARD = Environment.getExternalStorageDirectory().toString();
  public static final String FILE_DIR_SD_CARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
  /**
   * Example: with an external root of "/sdcard", this becomes "/sdcard/" followed by QZONE_PATH.
   * Each derived directory ends with "/", so a file name can be appended directly.
   */
  public static final String FILE_DIR_QZONE_PATH = FILE_DIR_SD_CARD_ROOT + "/" + QZONE_PATH;
  public static final String FILE_DIR_DATA_LBS = FILE_DIR_QZONE_PATH + "data/lbs/";
  public static final String FILE_DIR_PROTOCOL_LOG = FILE_DIR_QZONE_PATH + "log/ProtocolLog/";
  public static final String FILE_DIR_NET_EXCEPTION_LOG = FILE_DIR_QZONE_PATH + "log/NetLog/";
  public static final String FILE_DIR_SERVER_LIST_LOG = FILE_DIR_QZONE_PATH + "log/ServerList/";
  public static final String FILE_DIR_SERVER_LOG = FILE_DIR_QZONE_PATH + "log/ImageUploadServerLog/";
  public static final String FILE_DIR_SLICE_LOG = FILE_DIR_QZONE_PATH + "log/ImageUploadSliceLog/";
  public static final String FILE_DIR_UPLOAD_IMAGE_SUCCESS_LOG = FILE_DIR_QZONE_PATH + "log/ImageUploadSuccessLog/";
  public static final String FILE_DIR_QZ_LOG = FILE_DIR_QZONE_PATH + "log/QZLog/";
  public static final String FILE_DIR_CACHE_PATH = FILE_DIR_QZONE_PATH + "FileCache/";
}
