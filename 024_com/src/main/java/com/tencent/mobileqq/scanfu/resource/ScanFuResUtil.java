package com.tencent.mobileqq.scanfu.resource;

import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.portal.PortalUtils;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ScanFuResUtil
{
  public static boolean checkExtractZipFile(String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuResUtil", 2, "checkExtractZipFile, die=" + paramString);
    }
    if (TextUtils.isEmpty(paramString))
    {
      QLog.d("ScanFuResUtil", 1, "checkExtractZipFile, dir is empty");
      return false;
    }
    ObjectInputStream localObjectInputStream = null;
    HashMap<String, Long> fileSizeMap;
    try
    {
      // the size list written by uncompressZip
      File checkFile = new File(paramString + File.separator + ".checkList");
      if ((checkFile == null) || (!checkFile.exists()))
      {
        if (QLog.isColorLevel()) {
          QLog.d("ScanFuResUtil", 2, "checkExtractZipFile, check file not exist");
        }
        return false;
      }
      localObjectInputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(checkFile)));
      fileSizeMap = (HashMap<String, Long>)localObjectInputStream.readObject();
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
      {
        QLog.d("ScanFuResUtil", 2, "checkExtractZipFile, exception = " + localException.getMessage());
        localException.printStackTrace();
      }
      return false;
    }
    finally
    {
      if (localObjectInputStream != null) {
        try
        {
          localObjectInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    if (fileSizeMap == null)
    {
      QLog.d("ScanFuResUtil", 1, "checkExtractZipFile, fileSizeMap is empty");
      return false;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuResUtil", 2, "checkExtractZipFile, fileSizeMap.size=" + fileSizeMap.size());
    }
    Set<String> keys = fileSizeMap.keySet();
    try
    {
      for (String name : keys)
      {
        String path = paramString + File.separator + name;
        long l = fileSizeMap.get(name);
        File file = new File(path);
        if (QLog.isColorLevel()) {
          QLog.d("ScanFuResUtil", 2, "path=" + path + ", size=" + l + ", exist=" + file.exists() + ", f.length=" + file.length());
        }
        if ((file.exists()) && (file.length() == fileSizeMap.get(name).longValue())) {
          continue;
        }
        if (QLog.isColorLevel()) {
          QLog.d("ScanFuResUtil", 2, "checkExtractZipFile return false");
        }
        return false;
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
      {
        QLog.d("ScanFuResUtil", 2, "checkExtractZipFile, return false; exception=" + localException.getMessage());
        localException.printStackTrace();
      }
      return false;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuResUtil", 2, "checkExtractZipFile return true");
    }
    return true;
  }
  
  public static String getRedBagResPath(String paramString1, String paramString2)
  {
    paramString2 = paramString2.substring(paramString2.lastIndexOf("."));
    return getSaofuDir() + File.separator + "RedBagRes" + File.separator + paramString1 + paramString2;
  }
  
  public static boolean checkRedBagResource(String paramString1, String paramString2)
  {
    boolean bool = false;
    if (TextUtils.isEmpty(paramString2))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFuResUtil", 2, "checkRedBagResource url is empty");
      }
      return bool;
    }
    String fileExt = paramString2.substring(paramString2.lastIndexOf("."));
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuResUtil", 2, "checkRedBagResource, md5=" + paramString1 + ", url=" + paramString2 + ", fileExt=" + fileExt);
    }
    if (!TextUtils.isEmpty(paramString1)) {
      try
      {
        File file = new File(getRedBagResPath(paramString1, fileExt));
        if ((file != null) && (file.exists()))
        {
          String calcMd5 = PortalUtils.getFileMd5(file.getAbsolutePath());
          if (!paramString1.equalsIgnoreCase(calcMd5))
          {
            if (QLog.isColorLevel()) {
              QLog.d("ScanFuResUtil", 2, "checkRedBagResource, md5 dismatch, calc=" + calcMd5);
            }
            // a file that does not match its md5 is removed
            file.delete();
          }
          else
          {
            bool = true;
          }
        }
      }
      catch (Exception localException)
      {
        if (QLog.isColorLevel())
        {
          QLog.d("ScanFuResUtil", 2, "checkRedBagResource, ex=" + localException.getMessage());
          localException.printStackTrace();
        }
      }
    }
    return bool;
  }
  
  public static String getResourceDirByType(int paramInt)
  {
    String str;
    switch (paramInt)
    {
    case 1: 
      str = getSaofuDir() + File.separator + "feature";
      break;
    case 2: 
      str = getSaofuDir() + File.separator + "model";
      break;
    case 3: 
      str = getSaofuDir() + File.separator + "common";
      break;
    default: 
      str = null;
    }
    return str;
  }
  
  public static String getResourceSubDir(int paramInt, String paramString)
  {
    String str = null;
    String paramString1 = getResourceDirByType(paramInt);
    if (!TextUtils.isEmpty(paramString1)) {
      str = paramString1 + File.separator + paramString + File.separator;
    }
    return str;
  }
  
  /** The folder that the common resource of this type and md5 unpacks into. */
  public static String getCommonResPath(int type, String md5)
  {
    String dir = getResourceDirByType(type);
    return TextUtils.isEmpty(dir) ? null : dir + File.separator + md5;
  }

  /** Whether path is an unpacked folder that holds files (or a file). */
  public static boolean isResExist(String path)
  {
    if (TextUtils.isEmpty(path))
      return false;
    File file = new File(path);
    if (file.isDirectory())
    {
      String[] names = file.list();
      return names != null && names.length > 0;
    }
    return file.isFile();
  }

  public static String getSaofuDir()
  {
    if (SystemUtil.isExternalStorageAvailable()) {
      return AppConstants.SDCARD_PATH + "saofu";
    }
    return BaseApplicationImpl.getApplication().getFilesDir() + File.separator + "saofu";
  }
  
  public static boolean uncompressZip(String paramString1, String paramString2)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuResUtil", 2, "uncompressZip: path=" + paramString1 + ", destDir=" + paramString2);
    }
    if (!new File(paramString1).exists())
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFuResUtil", 2, "uncompressZip: zip file not exist");
      }
      return false;
    }
    HashMap<String, Long> fileSizeMap = new HashMap<>();
    File destDir = new File(paramString2 + File.separator);
    if (!destDir.exists()) {
      destDir.mkdirs();
    }
    InputStream localInputStream = null;
    FileOutputStream localFileOutputStream = null;
    ZipFile zipFile = null;
    try
    {
      zipFile = new ZipFile(paramString1);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      byte[] buffer = new byte[32768];
      while (entries.hasMoreElements())
      {
        ZipEntry entry = entries.nextElement();
        String name = entry.getName();
        // entries that point outside the target directory are skipped
        if ((name != null) && (!name.contains("../")))
        {
          String filePath = paramString2 + File.separator + name;
          if (!entry.isDirectory())
          {
            int lastIndexOf = filePath.lastIndexOf(File.separator);
            String parentPath = filePath.substring(0, lastIndexOf);
            // hidden files are not extracted
            if (filePath.substring(lastIndexOf + 1).startsWith(".")) {
              continue;
            }
            File parentDir = new File(parentPath);
            if (!parentDir.exists()) {
              parentDir.mkdirs();
            }
            File tmpFile = new File(filePath + ".tmp");
            File destFile = new File(filePath);
            if (tmpFile.exists()) {
              tmpFile.delete();
            }
            localFileOutputStream = new FileOutputStream(tmpFile);
            localInputStream = zipFile.getInputStream(entry);
            long size = 0L;
            for (;;)
            {
              int read = localInputStream.read(buffer, 0, buffer.length);
              if (read == -1) {
                break;
              }
              size += read;
              localFileOutputStream.write(buffer, 0, read);
            }
            localFileOutputStream.flush();
            fileSizeMap.put(name, size);
            if (QLog.isColorLevel()) {
              QLog.d("ScanFuResUtil", 2, "uncompressZip, add file=" + name + ", size=" + size);
            }
            localFileOutputStream.close();
            localInputStream.close();
            localFileOutputStream = null;
            localInputStream = null;
            // copy when the temporary file cannot be renamed
            if (!FileUtils.renameFile(tmpFile, destFile)) {
              FileUtils.copyFile(tmpFile, destFile);
            }
          }
          else
          {
            File dir = new File(filePath);
            if (!dir.exists()) {
              dir.mkdir();
            }
          }
          FileUtils.createFileIfNotExists(paramString2 + File.separator + ".nomedia");
        }
      }
      // the sizes of the extracted files are kept for checkExtractZipFile
      File checkFile = new File(paramString2 + File.separator + ".checkList");
      checkFile.createNewFile();
      ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(checkFile)));
      try
      {
        localObjectOutputStream.writeObject(fileSizeMap);
        localObjectOutputStream.flush();
      }
      finally
      {
        if (localObjectOutputStream != null) {
          localObjectOutputStream.close();
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("ScanFuResUtil", 2, "save check file" + checkFile.getAbsolutePath());
      }
      return true;
    }
    catch (Throwable localThrowable)
    {
      if (QLog.isColorLevel())
      {
        QLog.d("ScanFuResUtil", 2, "uncompress failed, t=" + localThrowable.getMessage());
        localThrowable.printStackTrace();
      }
      return false;
    }
    finally
    {
      if (localFileOutputStream != null) {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
      if (localInputStream != null) {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
      if (zipFile != null) {
        try
        {
          zipFile.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
  }
}
