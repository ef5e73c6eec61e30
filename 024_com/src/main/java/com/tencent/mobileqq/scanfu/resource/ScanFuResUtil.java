/*
 * Locates, verifies and unpacks scan resources kept under a saofu folder, on external storage when
 * available and otherwise in the app's files folder. uncompressZip writes each zip entry through a
 * temporary file, then stores every extracted file's byte count in a serialized map named
 * .checkList in the target folder. checkExtractZipFile later reads that map back and accepts the
 * folder only if each listed file still exists with the recorded length. Red bag resources are
 * single files named by their md5 and verified by hashing them. The type-based helpers map type
 * codes 1, 2 and 3 to the feature, model and common subfolders.
 */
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
  /**
   * Returns true only when dir holds a .checkList and every file named in it exists with exactly
   * the stored length. Any read, cast or lookup error gives false. An empty map passes, since the
   * loop then checks nothing.
   */
  public static boolean checkExtractZipFile(String dir)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuResUtil", 2, "checkExtractZipFile, die=" + dir);
    }
    if (TextUtils.isEmpty(dir))
    {
      QLog.d("ScanFuResUtil", 1, "checkExtractZipFile, dir is empty");
      return false;
    }
    ObjectInputStream input = null;
    HashMap<String, Long> fileSizeMap;
    try
    {
      // the size list written by uncompressZip
      File checkFile = new File(dir + File.separator + ".checkList");
      if ((checkFile == null) || (!checkFile.exists()))
      {
        if (QLog.isColorLevel()) {
          QLog.d("ScanFuResUtil", 2, "checkExtractZipFile, check file not exist");
        }
        return false;
      }
      input = new ObjectInputStream(new BufferedInputStream(new FileInputStream(checkFile)));
      // A serialized object of a class other than HashMap makes this cast throw
      // ClassCastException, which the catch below turns into false.
      fileSizeMap = (HashMap<String, Long>)input.readObject();
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
      {
        QLog.d("ScanFuResUtil", 2, "checkExtractZipFile, exception = " + e.getMessage());
        e.printStackTrace();
      }
      return false;
    }
    finally
    {
      if (input != null) {
        try
        {
          input.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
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
        // Keys are zip entry names relative to the extraction folder, so entry model/a.bin is
        // looked up as dir/model/a.bin.
        String path = dir + File.separator + name;
        // A null size in the map fails to unbox here and falls to the catch, which returns false.
        long size = fileSizeMap.get(name);
        File file = new File(path);
        if (QLog.isColorLevel()) {
          QLog.d("ScanFuResUtil", 2, "path=" + path + ", size=" + size + ", exist=" + file.exists() + ", f.length=" + file.length());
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
    catch (Exception e)
    {
      if (QLog.isColorLevel())
      {
        QLog.d("ScanFuResUtil", 2, "checkExtractZipFile, return false; exception=" + e.getMessage());
        e.printStackTrace();
      }
      return false;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuResUtil", 2, "checkExtractZipFile return true");
    }
    return true;
  }
  
  /**
   * Builds saofu/RedBagRes/<md5><ext>, where ext is paramString2 from its last dot on. A full url
   * ending in a.png and the bare ".png" both yield ".png", so callers can pass either.
   * paramString2 must contain a dot.
   */
  public static String getRedBagResPath(String md5, String paramString2)
  {
    paramString2 = paramString2.substring(paramString2.lastIndexOf("."));
    return getSaofuDir() + File.separator + "RedBagRes" + File.separator + md5 + paramString2;
  }
  
  /**
   * The resource is valid only if a file exists at the md5-named path and its computed md5 equals
   * the given one, ignoring case. An empty md5 or a missing file gives false.
   */
  public static boolean checkRedBagResource(String md5, String url)
  {
    boolean valid = false;
    if (TextUtils.isEmpty(url))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFuResUtil", 2, "checkRedBagResource url is empty");
      }
      return valid;
    }
    // fileExt keeps the dot, for example ".zip" for a url ending in res.zip, and getRedBagResPath
    // reduces it to itself again.
    String fileExt = url.substring(url.lastIndexOf("."));
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuResUtil", 2, "checkRedBagResource, md5=" + md5 + ", url=" + url + ", fileExt=" + fileExt);
    }
    if (!TextUtils.isEmpty(md5)) {
      try
      {
        File file = new File(getRedBagResPath(md5, fileExt));
        if ((file != null) && (file.exists()))
        {
          // Hashing reads the whole file and can throw; the catch below then leaves valid false,
          // so the caller treats the resource as absent.
          String calcMd5 = PortalUtils.getFileMd5(file.getAbsolutePath());
          if (!md5.equalsIgnoreCase(calcMd5))
          {
            if (QLog.isColorLevel()) {
              QLog.d("ScanFuResUtil", 2, "checkRedBagResource, md5 dismatch, calc=" + calcMd5);
            }
            // a file that does not match its md5 is removed
            file.delete();
          }
          else
          {
            valid = true;
          }
        }
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel())
        {
          QLog.d("ScanFuResUtil", 2, "checkRedBagResource, ex=" + e.getMessage());
          e.printStackTrace();
        }
      }
    }
    return valid;
  }
  
  /**
   * Type codes outside 1 to 3 give null, which getResourceSubDir and getCommonResPath pass on as a
   * null result.
   */
  public static String getResourceDirByType(int type)
  {
    String dir;
    switch (type)
    {
    case 1: 
      dir = getSaofuDir() + File.separator + "feature";
      break;
    case 2: 
      dir = getSaofuDir() + File.separator + "model";
      break;
    case 3: 
      dir = getSaofuDir() + File.separator + "common";
      break;
    default: 
      dir = null;
    }
    return dir;
  }
  
  /**
   * The result ends with a separator; type 2 and subDir "abc" give saofu/model/abc/. subDir is
   * appended as given, so a null subDir becomes the text "null".
   */
  public static String getResourceSubDir(int type, String subDir)
  {
    String path = null;
    String typeDir = getResourceDirByType(type);
    if (!TextUtils.isEmpty(typeDir)) {
      path = typeDir + File.separator + subDir + File.separator;
    }
    return path;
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
      // list() returns null when the folder cannot be read, which counts as missing, as does an
      // empty folder.
      String[] names = file.list();
      return names != null && names.length > 0;
    }
    return file.isFile();
  }

  /**
   * The root is chosen on each call, so paths built while external storage is available differ
   * from those built while it is not. Resources unpacked under one root are not found under the
   * other.
   */
  public static String getSaofuDir()
  {
    if (SystemUtil.isExternalStorageAvailable()) {
      return AppConstants.SDCARD_PATH + "saofu";
    }
    return BaseApplicationImpl.getApplication().getFilesDir() + File.separator + "saofu";
  }
  
  /**
   * Returns true only after every entry has been written and the .checkList saved. Any Throwable
   * returns false, and the finally block closes whatever streams are still open. Files written
   * before a failure stay on disk.
   */
  public static boolean uncompressZip(String zipPath, String destPath)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFuResUtil", 2, "uncompressZip: path=" + zipPath + ", destDir=" + destPath);
    }
    if (!new File(zipPath).exists())
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFuResUtil", 2, "uncompressZip: zip file not exist");
      }
      return false;
    }
    HashMap<String, Long> fileSizeMap = new HashMap<>();
    // mkdirs also creates missing parent folders, so destPath may be several levels deep.
    File destDir = new File(destPath + File.separator);
    if (!destDir.exists()) {
      destDir.mkdirs();
    }
    InputStream input = null;
    FileOutputStream output = null;
    ZipFile zipFile = null;
    try
    {
      zipFile = new ZipFile(zipPath);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      // One 32 KB buffer is reused for every entry.
      byte[] buffer = new byte[32768];
      while (entries.hasMoreElements())
      {
        ZipEntry entry = entries.nextElement();
        String name = entry.getName();
        // entries that point outside the target directory are skipped
        if ((name != null) && (!name.contains("../")))
        {
          String filePath = destPath + File.separator + name;
          if (!entry.isDirectory())
          {
            // The text after the last separator is the file name. Skipping names that start with a
            // dot means a .checkList or .nomedia inside the zip never overwrites the ones written
            // here and never enters the size map.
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
            // Writing to name.tmp first means the final name appears only once the entry has been
            // read completely. A stale .tmp from an earlier run is deleted before writing.
            File tmpFile = new File(filePath + ".tmp");
            File destFile = new File(filePath);
            if (tmpFile.exists()) {
              tmpFile.delete();
            }
            output = new FileOutputStream(tmpFile);
            input = zipFile.getInputStream(entry);
            // size counts the uncompressed bytes actually read, which checkExtractZipFile later
            // compares with the file length.
            long size = 0L;
            for (;;)
            {
              int read = input.read(buffer, 0, buffer.length);
              if (read == -1) {
                break;
              }
              size += read;
              output.write(buffer, 0, read);
            }
            output.flush();
            fileSizeMap.put(name, size);
            if (QLog.isColorLevel()) {
              QLog.d("ScanFuResUtil", 2, "uncompressZip, add file=" + name + ", size=" + size);
            }
            // Closing and nulling the streams here keeps the finally block from closing an entry
            // that already finished; the next entry opens new ones.
            output.close();
            input.close();
            output = null;
            input = null;
            // copy when the temporary file cannot be renamed
            if (!FileUtils.renameFile(tmpFile, destFile)) {
              FileUtils.copyFile(tmpFile, destFile);
            }
          }
          else
          {
            // mkdir creates a single level; files below this folder get their parent folders
            // through the mkdirs call above.
            File dir = new File(filePath);
            if (!dir.exists()) {
              dir.mkdir();
            }
          }
          // A .nomedia file in the target folder tells the Android media scanner to skip the
          // extracted files.
          FileUtils.createFileIfNotExists(destPath + File.separator + ".nomedia");
        }
      }
      // the sizes of the extracted files are kept for checkExtractZipFile
      File checkFile = new File(destPath + File.separator + ".checkList");
      checkFile.createNewFile();
      ObjectOutputStream checkOutput = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(checkFile)));
      try
      {
        checkOutput.writeObject(fileSizeMap);
        checkOutput.flush();
      }
      finally
      {
        if (checkOutput != null) {
          checkOutput.close();
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("ScanFuResUtil", 2, "save check file" + checkFile.getAbsolutePath());
      }
      return true;
    }
    catch (Throwable t)
    {
      if (QLog.isColorLevel())
      {
        QLog.d("ScanFuResUtil", 2, "uncompress failed, t=" + t.getMessage());
        t.printStackTrace();
      }
      return false;
    }
    finally
    {
      if (output != null) {
        try
        {
          output.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (input != null) {
        try
        {
          input.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (zipFile != null) {
        try
        {
          zipFile.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
