/*
 * Keeps a process-wide map from file name to server path, with add, remove and lookup all
 * synchronized on the class; a lookup for an unknown file returns null.
 */
package com.tencent.mobileqq.service;

import java.util.HashMap;

public final class ServerFilePath
{
  private static HashMap file2FilePath = new HashMap();
  
  ServerFilePath() {}
  
  public static synchronized void AddServerFilePath(String file, String serverPath)
  {
    file2FilePath.put(file, serverPath);
  }
  
  public static synchronized void RemoveServerFilePath(String file)
  {
    file2FilePath.remove(file);
  }
  
  public static synchronized String GetServerFilePath(String file)
  {
    return (String)file2FilePath.get(file);
  }
}
