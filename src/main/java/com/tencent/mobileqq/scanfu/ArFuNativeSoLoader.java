package com.tencent.mobileqq.scanfu;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

/**
 * Loads the scan-fu native libraries (the recognition network and the filter) from the folder that
 * the early download of "qq.android.ar.fu.native.so" fills.
 */
public class ArFuNativeSoLoader
{
  private static final String TAG = "ScanFu_ArFuNativeSoLoader";

  /** The folder of the downloaded libraries. */
  public static String getSoPath()
  {
    return BaseApplication.getContext().getFilesDir() + File.separator + "ar_fu_so" + File.separator;
  }

  public static boolean isSoExist(String name)
  {
    return new File(getSoPath() + "lib" + name + ".so").isFile();
  }

  /** Loads lib<name>.so: 0 when loaded, 1 when the file is missing, 2 when it failed to load. */
  public static int loadSo(String name)
  {
    if (!isSoExist(name))
    {
      QLog.i(TAG, 1, "loadSo. no file for " + name);
      return 1;
    }
    try
    {
      System.load(getSoPath() + "lib" + name + ".so");
      return 0;
    }
    catch (Throwable e)
    {
      QLog.i(TAG, 1, "loadSo. " + name + " failed: " + e);
      return 2;
    }
  }
}
