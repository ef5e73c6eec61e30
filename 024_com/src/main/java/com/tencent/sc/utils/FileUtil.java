/*
 * Maps image URLs to files on external storage and reads, sizes, writes and deletes those files. A
 * network URL becomes a file name made of the URL's String hash code under a cache directory or a
 * caller-supplied one, while a file URL passes through unchanged; the cache-file methods resolve
 * names through createFilePath first, and getFileSizes does so only when told the name is not
 * already a path. The album and user-photo savers build their own hash- or name-based paths
 * instead. The stream savers copy in 32 KB chunks, drop the result if the transfer runs too slowly
 * or ends empty, and show a low-space toast afterwards.
 */
package com.tencent.sc.utils;

import com.tencent.qphone.base.util.BaseApplication;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.URLUtil;

import com.tencent.sc.app.SCApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil
{
  /**
   * Matches the 32768-byte chunk buffer that the stream-saving overloads allocate with a literal.
   */
  public static final int BUFF_SIZE = 32768;
  public static final String FILE_ALBUMS_CACHE_DIR;
  public static final String FILE_ALBUMS_THUMBCACHE_DIR;
  public static final String FILE_BASE = "file:" + File.separator + File.separator;
  public static final String FILE_CACHE_DIR;
  public static final String FILE_CACHE_PATH;
  public static final String FULL_ALBUMS_CACHE_DIR;
  public static final String FULL_ALBUMS_SAVE_DIR;
  public static final String FULL_CACHE_DIR;
  public static final String IMAGE_EXT = ".png";
  private static final String LOG_TAG = "FileCache";
  /**
   * Resolved once at class load; this initializer runs before the static block below because it
   * comes earlier in the text, so the composed directories can use it.
   */
  public static final String SDCARD_PATH = Environment.getExternalStorageDirectory() + File.separator;
  
  /**
   * Each directory constant ends with a separator so a hash code or a name can be appended
   * directly.
   */
  static
  {
    FILE_CACHE_PATH = "Acme/Qzone" + File.separator;
    FILE_CACHE_DIR = "FileCache" + File.separator;
    FILE_ALBUMS_CACHE_DIR = "AlbumsFileCache" + File.separator;
    FILE_ALBUMS_THUMBCACHE_DIR = "Thumbnail" + File.separator;
    // For example, with external storage at /sdcard this is "/sdcard/" + FILE_CACHE_PATH +
    // "FileCache/".
    FULL_CACHE_DIR = SDCARD_PATH + FILE_CACHE_PATH + FILE_CACHE_DIR;
    FULL_ALBUMS_CACHE_DIR = SDCARD_PATH + FILE_CACHE_PATH + FILE_ALBUMS_CACHE_DIR;
    FULL_ALBUMS_SAVE_DIR = SDCARD_PATH + "Acme/QzonePic" + File.separator;
  }
  
  /**
   * A key that is neither a network nor a file URL resolves to null, and new File(null) throws
   * NullPointerException, which the catch turns into false.
   */
  public static boolean checkFileExists(String paramString)
  {
    boolean bool = false;
    paramString = createFilePath(paramString);
    try
    {
      File localFile = new File(paramString);
      if (localFile.exists()) {
        bool = true;
      }
      return bool;
    }
    catch (Exception localException) {}
    return false;
  }
  
  /**
   * Same as the one-argument form, but hashed names are placed under the given directory, which
   * must end with a separator because it is concatenated directly.
   */
  public static boolean checkFileExists(String paramString1, String paramString2)
  {
    boolean bool = false;
    paramString1 = createFilePath(paramString1, paramString2);
    try
    {
      File localFile = new File(paramString1);
      if (localFile.exists()) {
        bool = true;
      }
      return bool;
    }
    catch (Exception localException) {}
    return false;
  }
  
  /**
   * Deletes each direct entry of the directory that ImageUtil.getDir returns for the given number,
   * then the directory itself; errors are printed, not thrown.
   */
  public static void clearPhotoTemp(int paramInt)
  {
    try
    {
      File localFile1 = ImageUtil.getDir(paramInt);
      if (localFile1.exists())
      {
        File[] localFile = localFile1.listFiles();
        paramInt = 0;
        while (paramInt < localFile.length)
        {
          if (localFile[paramInt].exists()) {
            localFile[paramInt].delete();
          }
          paramInt += 1;
        }
        localFile1.delete();
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Does nothing for a missing file or for a key that createFilePath cannot resolve, since the
   * resulting exception is swallowed.
   */
  public static void deleteFile(String paramString)
  {
    paramString = createFilePath(paramString);
    try
    {
      File localFile = new File(paramString);
      if (localFile.exists()) {
        localFile.delete();
      }
      return;
    }
    catch (Exception localException) {}
  }
  
  /**
   * For a network URL, returns FULL_CACHE_DIR plus the URL's hash code, so a hash of -123 gives a
   * file named "-123"; hash codes can be negative, and distinct URLs can share one. A file URL
   * comes back as given, and anything else yields null.
   */
  public static String createFilePath(String paramString)
  {
    String str = FULL_CACHE_DIR;
    if (URLUtil.isNetworkUrl(paramString)) {
      return str + paramString.hashCode();
    }
    if (URLUtil.isFileUrl(paramString)) {
      return paramString;
    }
    return null;
  }
  
  /**
   * Same mapping as the one-argument form, with the directory taken from the second argument
   * instead of FULL_CACHE_DIR.
   */
  public static String createFilePath(String paramString1, String paramString2)
  {
    if (URLUtil.isNetworkUrl(paramString1)) {
      return paramString2 + paramString1.hashCode();
    }
    if (URLUtil.isFileUrl(paramString1)) {
      return paramString1;
    }
    return null;
  }
  
  /**
   * When the flag is true the string is already a path; otherwise it is a URL key resolved through
   * createFilePath. The size is what available() reports on a freshly opened stream, and a missing
   * file or any failure yields 0.
   */
  public static long getFileSizes(String paramString, boolean paramBoolean)
  {
    long l = 0L;
    try
    {
      if (!paramBoolean) {
        paramString = createFilePath(paramString);
      }
      File localFile = new File(paramString);
      if (localFile.exists()) {
        FileInputStream localFileInputStream = new FileInputStream(localFile);
        try
        {
          l = localFileInputStream.available();
        }
        finally
        {
          // Closed in finally so the descriptor is released even if available() throws.
          localFileInputStream.close();
        }
      }
      return l;
    }
    catch (Exception localException) {}
    return 0L;
  }
  
  /**
   * Returns an open stream that the caller must close, or null when the key does not resolve, the
   * file is absent, or opening fails.
   */
  public static FileInputStream getFile(String paramString)
  {
    FileInputStream localFileInputStream = null;
    paramString = createFilePath(paramString);
    try
    {
      File localFile = new File(paramString);
      if (localFile.exists()) {
        localFileInputStream = new FileInputStream(localFile);
      }
    }
    catch (FileNotFoundException localFileNotFoundException) {}
    catch (Exception localException) {}
    return localFileInputStream;
  }
  
  /**
   * With the last flag true the string is used as a path as it is; otherwise it is replaced by its
   * hash code under the album cache, inside the Thumbnail subdirectory when the first flag is
   * true. Returns null when nothing is found, and the caller closes any stream returned.
   */
  public static FileInputStream getAlbumsImgFile(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    FileInputStream localFileInputStream = null;
    if (!paramBoolean2) {
      if (paramBoolean1) {
        paramString = FULL_ALBUMS_CACHE_DIR + FILE_ALBUMS_THUMBCACHE_DIR + paramString.hashCode();
      } else {
        paramString = FULL_ALBUMS_CACHE_DIR + paramString.hashCode();
      }
    }
    try
    {
      File localFile = new File(paramString);
      if (localFile.exists()) {
        localFileInputStream = new FileInputStream(localFile);
      }
    }
    catch (FileNotFoundException localFileNotFoundException) {}
    catch (Exception localException) {}
    return localFileInputStream;
  }
  
  public static boolean isSdExist()
  {
    // The literal is the value of Environment.MEDIA_MOUNTED, meaning external storage is present
    // with read and write access.
    return Environment.getExternalStorageState().equals("mounted");
  }
  
  /**
   * Writes the bytes under the hash name in the album cache, or in its thumbnail subfolder when
   * the flag is set. It returns false after deleting the partial file if writing fails.
   */
  public static boolean saveAlbumsImgFile(String paramString, byte[] paramArrayOfByte, boolean paramBoolean)
  {
    String str;
    if (paramBoolean) {
      str = FULL_ALBUMS_CACHE_DIR + FILE_ALBUMS_THUMBCACHE_DIR + paramString.hashCode();
    } else {
      str = FULL_ALBUMS_CACHE_DIR + paramString.hashCode();
    }
    FileOutputStream localFileOutputStream = null;
    try
    {
      File localFile = new File(str);
      // An existing file is removed first so the new bytes fully replace it.
      if (localFile.exists()) {
        localFile.delete();
      }
      if (!localFile.exists())
      {
        // If mkdirs fails, no file is created here, and opening the stream below then fails while
        // the directory is still missing, which the catch reports as false.
        if (!localFile.getParentFile().exists())
        {
          if (localFile.getParentFile().mkdirs()) {
            localFile.createNewFile();
          }
        }
        else
        {
          localFile.createNewFile();
        }
        localFileOutputStream = new FileOutputStream(localFile);
        localFileOutputStream.write(paramArrayOfByte);
        localFileOutputStream.flush();
      }
      else
      {
        localFileOutputStream = null;
      }
      if (localFileOutputStream == null) {
        return true;
      }
    }
    catch (Exception localException)
    {
      if (localFileOutputStream != null) {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException) {}
      }
      File localFile = new File(str);
      if (localFile.exists()) {
        localFile.delete();
      }
      return false;
    }
    catch (Throwable localThrowable)
    {
      if (localFileOutputStream != null) {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException) {}
      }
      // Errors outside Exception are rethrown after the stream is closed.
      throw localThrowable;
    }
    // On a normal exit the stream is closed here, with close failures ignored, and success is
    // reported.
    try
    {
      localFileOutputStream.close();
    }
    catch (IOException localIOException) {}
    return true;
  }
  
  /**
   * The int is the expected total byte count and serves as the denominator of the progress
   * percentage; zero returns false at once, before any division by it.
   */
  public static boolean saveCacheFile(String paramString, InputStream paramInputStream, int paramInt)
  {
    if (paramInt == 0) {
      return false;
    }
    paramString = createFilePath(paramString);
    byte[] arrayOfByte = new byte[32768];
    FileOutputStream localFileOutputStream = null;
    int i = 0;
    File localFile = null;
    try
    {
      localFile = new File(paramString);
      if (!localFile.exists()) {
        if (!localFile.getParentFile().exists())
        {
          if (localFile.getParentFile().mkdirs()) {
            localFile.createNewFile();
          }
        }
        else
        {
          localFile.createNewFile();
        }
      }
      localFileOutputStream = new FileOutputStream(localFile);
      long l1 = System.currentTimeMillis();
      int j = 0;
      int k = paramInputStream.read(arrayOfByte);
      // Running count of bytes read so far, starting with the first read before the loop.
      long l2 = 0L + k;
      while (k != -1)
      {
        localFileOutputStream.write(arrayOfByte, 0, k);
        k = paramInputStream.read(arrayOfByte);
        l2 += k;
        // Elapsed whole seconds plus one, then the percent of the expected size received. Example:
        // when expecting 1,000,000 bytes, after 25 s l3 is 26, so anything under 52 percent counts
        // as slow; with 400,000 bytes read l4 is 40 and the save is aborted.
        long l3 = (System.currentTimeMillis() - l1) / 1000L + 1L;
        long l4 = 100L * l2 / paramInt;
        // abort when the transfer is too slow (less than 2 percent per second after 20 seconds)
        if ((j > 3) && (l3 > 20L) && (l4 < l3 * 2L))
        {
          // This flag is read by finally, which deletes the partial file, and by the return false
          // below.
          i = 1;
          break;
        }
        // Counts loop passes; because the check reads j before this increment, a slow abort can
        // happen only from the fifth pass on.
        j++;
      }
      localFileOutputStream.flush();
    }
    catch (Exception localException)
    {
      // Disk-full is recognized only by the exact toString text of the exception, and it triggers
      // the same string-resource toast used for low space.
      if (localException.toString().equals("java.io.IOException: No space left on device")) {
        SCApplication.showToast(BaseApplication.getContext().getString(2131362655));
      }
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
      // Any exception discards the partial file so that a truncated cache entry is removed.
      if ((localFile != null) && localFile.exists()) {
        localFile.delete();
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
      // Runs on every exit path: closes the stream, and removes the file if the transfer was
      // aborted as slow or produced zero bytes.
      if (((i != 0) || ((localFile != null) && (localFile.length() <= 0L))) && (localFile.exists())) {
        localFile.delete();
      }
    }
    // A slow abort counts as failure even though the loop itself ended normally.
    if (i != 0) {
      return false;
    }
    // warn when less than 5 MB remain on the external storage
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      File localFile1 = Environment.getExternalStorageDirectory();
      StatFs localStatFs = new StatFs(localFile1.getPath());
      long l = localStatFs.getAvailableBlocks();
      // Available blocks times block size, in whole MiB; for example, 1000 blocks of 4096 bytes is
      // 4,096,000 bytes, which floors to 3 MiB and triggers the toast. The save itself still
      // returns true.
      if (localStatFs.getBlockSize() * l / 1024L / 1024L < 5L) {
        SCApplication.showToast(BaseApplication.getContext().getString(2131362655));
      }
    }
    return true;
  }
  
  /**
   * Same stream save as the overload above, but the hashed file name goes under the given
   * directory through the two-argument createFilePath.
   */
  public static boolean saveCacheFile(String paramString1, String paramString2, InputStream paramInputStream, int paramInt)
  {
    paramString1 = createFilePath(paramString1, paramString2);
    byte[] arrayOfByte = new byte[32768];
    FileOutputStream localFileOutputStream = null;
    int i = 0;
    File localFile = null;
    try
    {
      localFile = new File(paramString1);
      if (!localFile.exists()) {
        if (!localFile.getParentFile().exists())
        {
          if (localFile.getParentFile().mkdirs()) {
            localFile.createNewFile();
          }
        }
        else
        {
          localFile.createNewFile();
        }
      }
      localFileOutputStream = new FileOutputStream(localFile);
      long l1 = System.currentTimeMillis();
      int j = 0;
      int k = paramInputStream.read(arrayOfByte);
      long l2 = 0L + k;
      while (k != -1)
      {
        localFileOutputStream.write(arrayOfByte, 0, k);
        k = paramInputStream.read(arrayOfByte);
        l2 += k;
        long l3 = (System.currentTimeMillis() - l1) / 1000L + 1L;
        long l4 = 100L * l2 / paramInt;
        // abort when the transfer is too slow (less than 2 percent per second after 20 seconds)
        if ((j > 3) && (l3 > 20L) && (l4 < l3 * 2L))
        {
          i = 1;
          break;
        }
        j++;
      }
      localFileOutputStream.flush();
    }
    catch (Exception localException)
    {
      if (localException.toString().equals("java.io.IOException: No space left on device")) {
        SCApplication.showToast(BaseApplication.getContext().getString(2131362655));
      }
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
      if ((localFile != null) && localFile.exists()) {
        localFile.delete();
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
      if (((i != 0) || ((localFile != null) && (localFile.length() <= 0L))) && (localFile.exists())) {
        localFile.delete();
      }
    }
    if (i != 0) {
      return false;
    }
    // warn when less than 5 MB remain on the external storage
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      File localFile1 = Environment.getExternalStorageDirectory();
      StatFs localStatFs = new StatFs(localFile1.getPath());
      long l = localStatFs.getAvailableBlocks();
      if (localStatFs.getBlockSize() * l / 1024L / 1024L < 5L) {
        SCApplication.showToast(BaseApplication.getContext().getString(2131362655));
      }
    }
    return true;
  }
  
  /**
   * Writes the whole array to the cache path for the key, truncating any existing file; a key that
   * does not resolve makes new File throw, and the method returns false.
   */
  public static boolean saveCacheFile(String paramString, byte[] paramArrayOfByte)
  {
    paramString = createFilePath(paramString);
    FileOutputStream localFileOutputStream = null;
    try
    {
      File localFile = new File(paramString);
      if (!localFile.exists()) {
        if (!localFile.getParentFile().exists())
        {
          if (localFile.getParentFile().mkdirs()) {
            localFile.createNewFile();
          }
        }
        else
        {
          localFile.createNewFile();
        }
      }
      localFileOutputStream = new FileOutputStream(localFile);
      localFileOutputStream.write(paramArrayOfByte);
      localFileOutputStream.flush();
    }
    catch (Exception localException)
    {
      if (localFileOutputStream != null) {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException) {}
      }
      // A null path means the failure came from resolving the key, so there is no file to remove.
      if (paramString == null) {
        return false;
      }
      File localFile = new File(paramString);
      if (localFile.exists()) {
        localFile.delete();
      }
      return false;
    }
    catch (Throwable localThrowable)
    {
      if (localFileOutputStream != null) {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException) {}
      }
      throw localThrowable;
    }
    if (localFileOutputStream != null) {
      try
      {
        localFileOutputStream.close();
      }
      catch (IOException localIOException) {}
    }
    return true;
  }
  
  /**
   * With the flag true the string is a full path; otherwise it is a name placed at the external
   * storage root with a .png suffix, the same text as IMAGE_EXT. Any existing file is replaced,
   * and a failed write deletes the file and returns false.
   */
  public static boolean saveUserPhotoFile(String paramString, byte[] paramArrayOfByte, boolean paramBoolean)
  {
    if (!paramBoolean) {
      paramString = SDCARD_PATH + paramString + ".png";
    }
    FileOutputStream localFileOutputStream = null;
    try
    {
      File localFile = new File(paramString);
      if (localFile.exists()) {
        localFile.delete();
      }
      if (!localFile.exists())
      {
        if (!localFile.getParentFile().exists())
        {
          if (localFile.getParentFile().mkdirs()) {
            localFile.createNewFile();
          }
        }
        else
        {
          localFile.createNewFile();
        }
        localFileOutputStream = new FileOutputStream(localFile);
        localFileOutputStream.write(paramArrayOfByte);
        localFileOutputStream.flush();
      }
      else
      {
        localFileOutputStream = null;
      }
      if (localFileOutputStream == null) {
        return true;
      }
    }
    catch (Exception localException)
    {
      if (localFileOutputStream != null) {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException) {}
      }
      File localFile = new File(paramString);
      if (localFile.exists()) {
        localFile.delete();
      }
      return false;
    }
    catch (Throwable localThrowable)
    {
      if (localFileOutputStream != null) {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException) {}
      }
      throw localThrowable;
    }
    try
    {
      localFileOutputStream.close();
    }
    catch (IOException localIOException) {}
    return true;
  }
}
