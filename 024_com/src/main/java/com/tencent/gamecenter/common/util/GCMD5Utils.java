/*
 * Builds one hash for a whole directory tree, using the inherited getFileMd5 and getMd5. Each
 * entry's hash is collected, recursing into subdirectories; the list is sorted, joined and hashed
 * again.
 */
package com.tencent.gamecenter.common.util;

import com.tencent.open.base.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.StringComparator;

public class GCMD5Utils
  extends MD5Utils
{
  private static Comparator hashComparator = new StringComparator();
  
  public static String getDirMd5(String path)
  {
    List hashes = new ArrayList();
    File[] files = new File(path).listFiles();
    // A path that is not a listable directory yields the empty string, and that string is also
    // what a nested unreadable directory adds to its parent's list.
    if (files == null) {
      return "";
    }
    int j = files.length;
    int i = 0;
    while (i < j)
    {
      File file = files[i];
      if (file.isDirectory()) {
        hashes.add(getDirMd5(file.getAbsolutePath()));
      } else {
        hashes.add(getFileMd5(file.getAbsolutePath()));
      }
      i += 1;
    }
    // Sorting makes the result independent of listing order; only hashes are joined, so renaming
    // entries leaves it unchanged.
    Collections.sort(hashes, hashComparator);
    StringBuilder builder = new StringBuilder();
    Iterator iterator = hashes.iterator();
    while (iterator.hasNext())
    {
      String hash = (String)iterator.next();
      builder.append(hash);
    }
    return getMd5(builder.toString());
  }
}
