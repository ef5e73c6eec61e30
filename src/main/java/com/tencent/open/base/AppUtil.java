package com.tencent.open.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.open.adapter.CommonDataAdapter;

/** Installed-package look-ups for the open platform's downloads. */
public class AppUtil
{
  public static boolean appIsExists(String packageName)
  {
    return getPackageInfo(packageName) != null;
  }

  /** The installed package's version code, 0 when it is not installed. */
  public static int getApkVersonCode(String packageName)
  {
    PackageInfo info = getPackageInfo(packageName);
    return info == null ? 0 : info.versionCode;
  }

  /** The version code of an apk file, 0 when it can't be read. */
  public static int getApkVersonCodeFromApkFile(String path)
  {
    PackageInfo info = CommonDataAdapter.getInstance().getContext().getPackageManager().getPackageArchiveInfo(path, 0);
    return info == null ? 0 : info.versionCode;
  }

  private static PackageInfo getPackageInfo(String packageName)
  {
    if (packageName == null || packageName.length() == 0)
      return null;
    try
    {
      return CommonDataAdapter.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return null;
    }
  }
}
