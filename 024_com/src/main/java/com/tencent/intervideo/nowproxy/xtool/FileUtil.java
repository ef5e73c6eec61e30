/*
 * Helpers for files under an mAppName folder on external storage, each trying three candidate
 * roots in turn: the Environment external directory, /storage/emulated/0 and /sdcard. mAppName
 * must be set before any call; otherwise string concatenation puts the literal "null" into each
 * path. touchFile and removeFile act on every candidate and only when the storage state is
 * "mounted", getFile returns the first existing candidate, and getZips lists a zips folder,
 * creating it if none exists.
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
  /**
   * Folder name joined under each storage root by every method here.
   */
  public static String mAppName;
  
  public static void touchFile(String paramString)
    throws IOException
  {
    File[] arrayOfFile = new File[3];
    arrayOfFile[0] = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mAppName + "/" + paramString);
    arrayOfFile[1] = new File("/storage/emulated/0/" + mAppName + "/" + paramString);
    arrayOfFile[2] = new File("/sdcard/" + mAppName + "/" + paramString);
    if (isExternalStorageWritable())
    {
      int j = arrayOfFile.length;
      int i = 0;
      while (i < j)
      {
        // createNewFile throws IOException if the parent folder is missing, and returns false when
        // the file is already there, as when two candidates name the same place.
        arrayOfFile[i].createNewFile();
        i += 1;
      }
    }
  }
  
  public static File getFile(String paramString)
  {
    File[] arrayOfFile = new File[3];
    arrayOfFile[0] = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mAppName + "/" + paramString);
    arrayOfFile[1] = new File("/storage/emulated/0/" + mAppName + "/" + paramString);
    arrayOfFile[2] = new File("/sdcard/" + mAppName + "/" + paramString);
    int j = arrayOfFile.length;
    int i = 0;
    while (i < j)
    {
      File localFile = arrayOfFile[i];
      if (localFile.exists()) {
        return localFile;
      }
      i += 1;
    }
    // Null when no candidate exists.
    return null;
  }
  
  public static List<File> getZips()
  {
    File localFile1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mAppName + "/" + "zips");
    File localFile2 = new File("/storage/emulated/0/" + mAppName + "/" + "zips");
    File localFile3 = new File("/sdcard/" + mAppName + "/" + "zips");
    File usePath = null;
    if (localFile1.exists()) {
      usePath = localFile1;
    } else if (localFile2.exists()) {
      usePath = localFile2;
    } else if (localFile3.exists()) {
      usePath = localFile3;
    }
    // No zips folder yet: try creating each candidate in order and keep the first whose mkdirs
    // succeeds, or the last one regardless.
    if (usePath == null)
    {
      usePath = localFile1;
      if (!usePath.mkdirs())
      {
        usePath = localFile2;
        if (!usePath.mkdirs())
        {
          usePath = localFile3;
          usePath.mkdirs();
        }
      }
    }
    List<File> files = new ArrayList<>();
    if ((usePath.exists()) && (usePath.isDirectory())) {
      Collections.addAll(files, usePath.listFiles());
    }
    return files;
  }
  
  public static boolean isExternalStorageWritable()
  {
    return "mounted".equals(Environment.getExternalStorageState());
  }
  
  public static void removeFile(String paramString)
  {
    File localFile0 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mAppName + "/" + paramString);
    File localFile1 = new File("/storage/emulated/0/" + mAppName + "/" + paramString);
    File localFile2 = new File("/sdcard/" + mAppName + "/" + paramString);
    if (isExternalStorageWritable())
    {
      if (localFile0.exists()) {
        localFile0.delete();
      }
      if (localFile1.exists()) {
        localFile1.delete();
      }
      if (localFile2.exists()) {
        localFile2.delete();
      }
    }
  }
}
