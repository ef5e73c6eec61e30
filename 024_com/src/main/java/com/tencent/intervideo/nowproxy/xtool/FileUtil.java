/*
 * Resolves paths under mAppName by trying the same relative path under three roots in a fixed
 * order: the platform external storage directory, /storage/emulated/0 and /sdcard. Lookups return
 * the first root where the path exists. Creation and deletion act on every root, and only while
 * the storage state reads mounted. mAppName must be set before any call, or string concatenation
 * puts the text null into each path.
 */
package com.tencent.intervideo.nowproxy.xtool;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtil
{
  public static String mAppName;
  
  public static void touchFile(String fileName)
    throws IOException
  {
    File[] candidates = new File[3];
    candidates[0] = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mAppName + "/" + fileName);
    candidates[1] = new File("/storage/emulated/0/" + mAppName + "/" + fileName);
    candidates[2] = new File("/sdcard/" + mAppName + "/" + fileName);
    if (isExternalStorageWritable())
    {
      int j = candidates.length;
      int i = 0;
      while (i < j)
      {
        // A missing parent directory makes createNewFile throw IOException, which ends the loop
        // early and skips the remaining roots.
        candidates[i].createNewFile();
        i += 1;
      }
    }
  }
  
  public static File getFile(String fileName)
  {
    File[] candidates = new File[3];
    candidates[0] = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mAppName + "/" + fileName);
    candidates[1] = new File("/storage/emulated/0/" + mAppName + "/" + fileName);
    candidates[2] = new File("/sdcard/" + mAppName + "/" + fileName);
    int j = candidates.length;
    int i = 0;
    while (i < j)
    {
      File file = candidates[i];
      if (file.exists()) {
        return file;
      }
      i += 1;
    }
    // Null means no root holds the file, so callers must check for it.
    return null;
  }
  
  public static List<File> getZips()
  {
    File externalZips = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mAppName + "/" + "zips");
    File emulatedZips = new File("/storage/emulated/0/" + mAppName + "/" + "zips");
    File sdcardZips = new File("/sdcard/" + mAppName + "/" + "zips");
    File usePath = null;
    if (externalZips.exists()) {
      usePath = externalZips;
    } else if (emulatedZips.exists()) {
      usePath = emulatedZips;
    } else if (sdcardZips.exists()) {
      usePath = sdcardZips;
    }
    // When no zips directory exists yet, creation is tried root by root and stops at the first
    // mkdirs that succeeds; usePath ends on sdcardZips even if that last mkdirs fails too.
    if (usePath == null)
    {
      usePath = externalZips;
      if (!usePath.mkdirs())
      {
        usePath = emulatedZips;
        if (!usePath.mkdirs())
        {
          usePath = sdcardZips;
          usePath.mkdirs();
        }
      }
    }
    List<File> files = new ArrayList<>();
    // Checking existence and type first leaves the list empty when every directory creation
    // failed.
    if ((usePath.exists()) && (usePath.isDirectory())) {
      Collections.addAll(files, usePath.listFiles());
    }
    return files;
  }
  
  public static boolean isExternalStorageWritable()
  {
    return "mounted".equals(Environment.getExternalStorageState());
  }
  
  public static void removeFile(String fileName)
  {
    File externalFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mAppName + "/" + fileName);
    File emulatedFile = new File("/storage/emulated/0/" + mAppName + "/" + fileName);
    File sdcardFile = new File("/sdcard/" + mAppName + "/" + fileName);
    if (isExternalStorageWritable())
    {
      if (externalFile.exists()) {
        externalFile.delete();
      }
      if (emulatedFile.exists()) {
        emulatedFile.delete();
      }
      if (sdcardFile.exists()) {
        sdcardFile.delete();
      }
    }
  }
}
