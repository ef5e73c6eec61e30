/*
 * Lists the entries of a directory given by path, and returns null when the path is missing or is
 * not a directory.
 */
package com.tencent.mobileqq.persistence;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.File;

public class FileUtils
{
  public FileUtils()
  {
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  public static File[] listDirectoryFiles(String paramString)
  {
    File localFile = new File(paramString);
    if ((localFile.exists()) && (localFile.isDirectory())) {
      return localFile.listFiles();
    }
    return null;
  }
}
