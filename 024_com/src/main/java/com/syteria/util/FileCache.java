/*
 * Maps URLs to cache file paths and reads, writes, checks and deletes those files under a base
 * directory. A network URL becomes a directory plus the URL's hashCode, a file URL is used as the
 * path unchanged, and any other URL gives a null path. Every URL-based method runs its URL through
 * that mapping first, so saving a URL and later reading it reach the same file. Streamed saves
 * copy in 32768-byte chunks, stop downloads that fall behind a minimum rate and can fill in a
 * report with the byte count and a result code. Album images and user photos use their own
 * directories, named by the key's hashCode or by a given name.
 */
package com.syteria.util;

import android.webkit.URLUtil;

import com.syteria.app.AppConstants;
import com.tencent.component.network.NetworkState;
import com.tencent.qqservice.sub.qzone.report.ReportClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCache
{
  public static final String FILE_DIR_BASE = AppConstants.FILE_DIR_QZONE_PATH;
  public static final String FILE_CACHE_DIR = "FileCache" + File.separator;
  public static final String FILE_ALBUMS_CACHE_DIR = "AlbumsFileCache" + File.separator;
  public static final String FILE_ALBUMS_THUMBCACHE_DIR = "Thumbnail" + File.separator;
  /**
   * Default image cache directory, where createFilePath(url) places network URLs.
   */
  public static final String FULL_CACHE_DIR = FILE_DIR_BASE + FILE_CACHE_DIR;
  public static final String FULL_ALBUMS_CACHE_DIR = FILE_DIR_BASE + FILE_ALBUMS_CACHE_DIR;
  public static final String FULL_ALBUMS_SAVE_DIR = FILE_DIR_BASE + "QzonePic" + File.separator;
  public static final String IMAGE_EXT = ".png";
  /**
   * Chunk size matching the 32768-byte buffers that the streamed saves allocate for themselves.
   */
  public static final int BUFF_SIZE = 32768;
  /**
   * fileType values for createFilePath(String, int), where only the value 1 changes the directory.
   */
  public static final int FILE_TYPE_IMAGE = 0;
  public static final int FILE_TYPE_AUDIO = 1;
  public static final String AUDIO_EXT = "amr";
  /**
   * The audio directory sits inside FULL_CACHE_DIR, so removing the base tree also clears it.
   */
  public static final String FULL_AUDIO_CACHE_DIR = FULL_CACHE_DIR + "Audio" + File.separator;

  /**
   * Returns null when the URL maps to no existing file or opening fails, so callers can treat null
   * as a cache miss; the caller must close a returned stream.
   */
  public static FileInputStream getFile(String url) {
    FileInputStream in = null;
    // A null path makes new File throw NullPointerException, which the Exception clause turns into
    // a null result.
    String path = createFilePath(url);
    try
    {
      File file = new File(path);
      if (file.exists())
        in = new FileInputStream(file);
    }
    catch (FileNotFoundException e)
    {
      in = null;
    }
    catch (Exception e)
    {
      in = null;
    }
    return in;
  }

  /**
   * Opens a stream that overwrites the cached file only when that file already exists; it never
   * creates one, so a URL with nothing cached gives null.
   */
  public static FileOutputStream getFileOutputStream(String url) {
    FileOutputStream out = null;
    String path = createFilePath(url);
    try
    {
      File file = new File(path);
      if (file.exists())
        out = new FileOutputStream(file);
    }
    catch (FileNotFoundException e)
    {
      out = null;
    }
    catch (Exception e)
    {
      out = null;
    }
    return out;
  }

  /**
   * Failures are swallowed, including the null path from a URL that is neither a network nor a
   * file URL, so the caller never learns whether anything was deleted.
   */
  public static void deleteFile(String url) {
    String path = createFilePath(url);
    try
    {
      File file = new File(path);
      if (file.exists())
        file.delete();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Same as deleteFile, but the URL is resolved in the audio cache directory.
   */
  public static void deleteAudioFile(String url)
  {
    String path = createAudioFilePath(url);
    try
    {
      File file = new File(path);
      if (file.exists())
        file.delete();
    }
    catch (Exception e)
    {
    }
  }

  private static void doDeleteFile(String path) {
    try {
      File file = new File(path);
      if (file.exists())
        file.delete();
    }
    catch (Exception e) {
    }
  }

  public static boolean checkFileExists(String url) {
    String path = createFilePath(url);
    return fileExists(path);
  }

  public static boolean fileExists(String path)
  {
    boolean exists = false;
    try {
      File file = new File(path);
      if (file.exists())
        exists = true;
    }
    catch (Exception e)
    {
      exists = false;
    }
    return exists;
  }

  /**
   * Checks a directory the caller chooses. dirPath must end with a separator, because the path is
   * joined by plain concatenation.
   */
  public static boolean checkFileExists(String url, String dirPath) {
    boolean exists = false;
    String path = createFilePath(url, dirPath);
    try {
      File file = new File(path);
      if (file.exists())
        exists = true;
    }
    catch (Exception e)
    {
      exists = false;
    }
    return exists;
  }

  /**
   * Example: a network URL whose hashCode is 12345 under dirPath "/x/" gives "/x/12345". A String
   * hashCode can be negative, which gives a name with a leading minus.
   */
  public static String createFilePath(String url, String dirPath) {
    String path = null;
    if (URLUtil.isNetworkUrl(url))
      path = dirPath + url.hashCode();
    else if (URLUtil.isFileUrl(url))
      path = url;
    return path;
  }

  public static String createFilePath(String url) {
    return createFilePath(url, 0);
  }

  /**
   * fileType 1 selects the audio directory; any other value, including FILE_TYPE_IMAGE 0, uses
   * FULL_CACHE_DIR.
   */
  public static String createFilePath(String url, int fileType)
  {
    if (fileType == 1) {
      return createAudioFilePath(url);
    }
    return doCreateFilePath(url, FULL_CACHE_DIR, null);
  }

  /**
   * A null URL returns null before doCreateFilePath is reached.
   */
  public static String createAudioFilePath(String url)
  {
    String path = null;
    if (url != null) {
      path = doCreateFilePath(url, FULL_AUDIO_CACHE_DIR, null);
    }
    return path;
  }

  /**
   * Takes the name from the text after the last '/' rather than from the hashCode. When there is
   * no '/', lastIndexOf gives -1 and the whole URL becomes the name.
   */
  public static String getAudioFileName(String url)
  {
    int i = url.lastIndexOf("/");
    String name = "default.amr";
    if (url.length() > i)
      name = url.substring(i + 1);
    return FULL_AUDIO_CACHE_DIR + name;
  }

  /**
   * The suffix is appended only for network URLs, and callers in this class pass null.
   */
  private static String doCreateFilePath(String url, String dirPath, String suffix) {
    String path = "" + dirPath;
    if (URLUtil.isNetworkUrl(url)) {
      path = path + url.hashCode();
      if (suffix != null)
        path = path + suffix;
    } else if (URLUtil.isFileUrl(url)) {
      path = url;
    } else {
      path = null;
    }
    return path;
  }

  /**
   * Checks only the prefix; a null URL throws NullPointerException.
   */
  public static boolean isAssetsUrl(String url) {
    return url.startsWith("file:///");
  }

  /**
   * Saves into the image cache. See doSaveCacheFile for how the temp file, the rate check and the
   * report work.
   */
  public static boolean saveCacheFile(String url, InputStream in, int expectedSize, ReportClass report)
  {
    String path = createFilePath(url);
    return doSaveCacheFile(path, in, expectedSize, report);
  }

  public static boolean saveAudioCacheFile(String url, InputStream in, int expectedSize, ReportClass report)
  {
    String path = createAudioFilePath(url);
    return doSaveCacheFile(path, in, expectedSize, report);
  }

  /**
   * Streams into path plus ".qztemp" and, on the normal path, renames that file onto path only
   * once the copy is complete, so path does not hold a half-written download. report.receivedSize
   * is set on every exit.
   */
  private static boolean doSaveCacheFile(String path, InputStream in, int expectedSize, ReportClass report) {
    String tempPath = path + ".qztemp";
    byte[] buffer = new byte[32768];
    FileOutputStream out = null;
    boolean tooSlow = false;
    File tempFile = null;
    int received = -1;
    try {
      tempFile = new File(tempPath);
      if (!tempFile.exists()) {
        // Creates missing parent directories on first use. If mkdirs fails, the FileOutputStream
        // below throws and the catch returns false.
        if (tempFile.getParentFile().exists())
          tempFile.createNewFile();
        else if (tempFile.getParentFile().mkdirs())
          tempFile.createNewFile();
      }
      out = new FileOutputStream(tempFile);

      long startTime = System.currentTimeMillis();
      int count = in.read(buffer);
      // total feeds the rate check only. Unlike received, it adds every read result, so an
      // immediately empty stream starts it at -1.
      long total = 0L + count;
      received = 0;
      NetworkState.getInstance().refresh();
      int rounds = 0;
      while (count != -1) {
        received += count;
        out.write(buffer, 0, count);
        count = in.read(buffer);
        total += count;

        // seconds starts at 1, so the first second already counts. Example: with expectedSize
        // 1000000, after 30 s at 500000 bytes, percent is 50, which is under 2*31=62, so the copy
        // stops as too slow once more than 3 chunks have gone by. An expectedSize of 0 makes the
        // long division throw ArithmeticException, which the Exception handler turns into false.
        long seconds = 1L + (System.currentTimeMillis() - startTime) / 1000L;
        long percent = 100L * total / expectedSize;
        // give up when, after 20 seconds, less than 2% per second has arrived
        if ((rounds > 3) && (seconds > 20L) && (percent < 2L * seconds)) {
          tooSlow = true;
          break;
        }

        rounds++;
      }

      out.flush();
    }
    catch (Exception e)
    {
      // received is still -1 only when the first read never completed, so resultCode 3 marks
      // failures that came after data started arriving.
      if (received >= 0)
        report.resultCode = 3;
      report.receivedSize = received;
      if (out != null)
        try {
          out.close();
          tempFile.renameTo(new File(path));
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      if (tempFile.exists())
        tempFile.delete();
      return false;
    }
    catch (Throwable t)
    {
      // Errors and other non-Exception throwables are rethrown after the stream is closed.
      report.receivedSize = received;
      if (out != null)
        try {
          out.close();
          tempFile.renameTo(new File(path));
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      if (((tooSlow) || ((tempFile != null) && (tempFile.length() <= 0L))) && (tempFile.exists()))
        tempFile.delete();
      throw t;
    }
    // received counts only bytes actually written, so it is also the size reported for a download
    // cut short as too slow.
    report.receivedSize = received;
    try
    {
      out.close();
      if (!tooSlow)
        tempFile.renameTo(new File(path));
    } catch (IOException e) {
      e.printStackTrace();
    }

    // After a successful rename the temp file no longer exists, so true is returned. A download
    // cut short for being too slow is not renamed, and it or a temp file whose rename failed is
    // deleted and false is returned.
    if ((!tooSlow) && (!tempFile.exists())) {
      return true;
    }
    tempFile.delete();
    return false;
  }

  /**
   * Writes straight to a file under dirPath, with no temp file and no report. On the normal path,
   * a copy that is too slow or leaves an empty file is deleted and false is returned.
   */
  public static boolean saveCacheFile(String url, String dirPath, InputStream in, int expectedSize)
  {
    String path = createFilePath(url, dirPath);
    byte[] buffer = new byte[32768];
    FileOutputStream out = null;
    boolean tooSlow = false;
    File file = null;
    try {
      file = new File(path);
      if (!file.exists()) {
        if (file.getParentFile().exists())
          file.createNewFile();
        else if (file.getParentFile().mkdirs())
          file.createNewFile();
      }
      out = new FileOutputStream(file);
      long startTime = System.currentTimeMillis();
      int rounds = 0;
      int count = in.read(buffer);
      long total = 0L + count;
      while (count != -1) {
        out.write(buffer, 0, count);
        count = in.read(buffer);
        total += count;

        // Same rate rule as doSaveCacheFile: after 20 seconds and more than 3 chunks, fewer than 2
        // percent of expectedSize per elapsed second stops the copy.
        long seconds = 1L + (System.currentTimeMillis() - startTime) / 1000L;
        long percent = 100L * total / expectedSize;
        // give up when, after 20 seconds, less than 2% per second has arrived
        if ((rounds > 3) && (seconds > 20L) && (percent < 2L * seconds)) {
          tooSlow = true;
          break;
        }

        rounds++;
      }

      out.flush();
    }
    catch (Exception e)
    {
      if (out != null)
        try {
          out.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      // file is still null if path was null, because it is assigned only when new File(path)
      // succeeds.
      if ((file != null) && file.exists())
        file.delete();
      return false;
    }
    catch (Throwable t)
    {
      if (out != null)
        try {
          out.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      if (((tooSlow) || ((file != null) && (file.length() <= 0L))) && (file.exists()))
        file.delete();
      throw t;
    }
    try {
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    if (((!tooSlow) && (file.length() > 0L)) || (!file.exists())) {
      return true;
    }
    file.delete();
    return false;
  }

  /**
   * Writes the whole array in one call. On failure it closes the stream and deletes the target.
   */
  public static boolean saveCacheFile(String url, byte[] data) {
    String path = createFilePath(url);

    FileOutputStream out = null;
    try {
      File file = new File(path);
      if (!file.exists()) {
        if (file.getParentFile().exists())
          file.createNewFile();
        else if (file.getParentFile().mkdirs())
          file.createNewFile();
      }
      out = new FileOutputStream(file);
      out.write(data);
      out.flush();
    } catch (Exception e) {
      if (out != null)
        try {
          out.close();
        }
        catch (IOException e1)
        {
        }
      // A null path comes from a URL that is neither a network nor a file URL. It already made the
      // first new File throw, so false is returned without building another File from null.
      if (path == null)
        return false;
      File file = new File(path);
      if (file.exists())
        file.delete();
      return false;
    }
    catch (Throwable t)
    {
      if (out != null)
        try {
          out.close();
        }
        catch (IOException e1)
        {
        }
      throw t;
    }
    if (out != null)
      try {
        out.close();
      }
      catch (IOException e)
      {
      }
    return true;
  }

  /**
   * With isFullPath false, path is taken as a key and hashed into the albums cache or its
   * Thumbnail subdirectory, the same naming saveAlbumsImgFile uses. Any miss or error gives null.
   */
  public static FileInputStream getAlbumsImgFile(String path, boolean thumbnail, boolean isFullPath) {
    FileInputStream in = null;
    if (!isFullPath) {
      if (thumbnail)
        path = FULL_ALBUMS_CACHE_DIR + FILE_ALBUMS_THUMBCACHE_DIR + path.hashCode();
      else
        path = FULL_ALBUMS_CACHE_DIR + path.hashCode();
    }
    try
    {
      File file = new File(path);
      if (file.exists())
        in = new FileInputStream(file);
    }
    catch (FileNotFoundException e)
    {
      in = null;
    }
    catch (Exception e)
    {
      in = null;
    }
    return in;
  }

  /**
   * Replaces any existing file for the key: the old file is deleted, then created again and
   * written.
   */
  public static boolean saveAlbumsImgFile(String key, byte[] data, boolean thumbnail)
  {
    if (thumbnail)
      key = FULL_ALBUMS_CACHE_DIR + FILE_ALBUMS_THUMBCACHE_DIR + key.hashCode();
    else {
      key = FULL_ALBUMS_CACHE_DIR + key.hashCode();
    }
    FileOutputStream out = null;
    try {
      File file = new File(key);
      if (file.exists())
        file.delete();
      if (!file.exists()) {
        if (file.getParentFile().exists())
          file.createNewFile();
        else if (file.getParentFile().mkdirs())
          file.createNewFile();
        out = new FileOutputStream(file);
        out.write(data);
        out.flush();
      }
    }
    catch (Exception e)
    {
      if (out != null)
        try {
          out.close();
        }
        catch (IOException e1)
        {
        }
      File file = new File(key);
      if (file.exists())
        file.delete();
      return false;
    }
    catch (Throwable t)
    {
      if (out != null)
        try {
          out.close();
        }
        catch (IOException e1)
        {
        }
      throw t;
    }
    if (out != null)
      try {
        out.close();
      }
      catch (IOException e)
      {
      }
    return true;
  }

  /**
   * Returns null on success, or a fixed user-facing message when the directory can't be made or
   * the write fails. A null or empty name is replaced by the current time in milliseconds, giving
   * a name such as that number plus ".png" in FULL_ALBUMS_SAVE_DIR.
   */
  public static String saveUserPhotoFile(String name, byte[] data) {
    String error = null;
    if ((name == null) || (name.length() == 0))
      name = Long.toString(System.currentTimeMillis());
    String path = FULL_ALBUMS_SAVE_DIR + name + ".png";
    FileOutputStream out = null;
    try {
      File file = new File(path);
      if (file.exists())
        file.delete();
      if (!file.exists()) {
        if (file.getParentFile().exists())
          file.createNewFile();
        else if (file.getParentFile().mkdirs())
          file.createNewFile();
        else
          return "保存文件时创建目录失败，请检查SD卡是否工作正常!";
        out = new FileOutputStream(file);
        out.write(data);
        out.flush();
      }
    }
    catch (Exception e)
    {
      error = "保存文件失败，请检查SD卡是否工作正常!";

      if (out != null)
      try {
        out.close();
      }
        catch (IOException e1)
        {
      }
      File file = new File(path);
      if (file.exists())
        file.delete();
      return error;
    }
    catch (Throwable t)
    {
      if (out != null)
        try {
          out.close();
        }
        catch (IOException e1)
        {
        }
      throw t;
    }
    if (out != null)
      try {
        out.close();
      }
      catch (IOException e)
      {
      }
    return error;
  }

  public static boolean saveUserPhotoFile(String name, byte[] data, boolean isFullPath) {
    // With isFullPath false, the path is the base directory plus name plus ".png"; with true, name
    // is the whole path and no extension is added.
    String path = !isFullPath ? FILE_DIR_BASE + name + ".png" : name;

    FileOutputStream out = null;
    try {
      File file = new File(path);
      if (file.exists())
        file.delete();
      if (!file.exists()) {
        if (file.getParentFile().exists())
          file.createNewFile();
        else if (file.getParentFile().mkdirs())
          file.createNewFile();
        out = new FileOutputStream(file);
        out.write(data);
        out.flush();
      }
    }
    catch (Exception e)
    {
      if (out != null)
      try {
        out.close();
      }
        catch (IOException e1)
        {
      }
      File file = new File(path);
      if (file.exists())
        file.delete();
      return false;
    }
    catch (Throwable t)
    {
      if (out != null)
        try {
          out.close();
        }
        catch (IOException e1)
        {
        }
      throw t;
    }
    if (out != null)
      try {
        out.close();
      }
      catch (IOException e)
      {
      }
    return true;
  }

  /**
   * Removes the whole base directory tree, including every cache directory and saved photo beneath
   * it.
   */
  public static void deleteAllFiles()
  {
    String path = FILE_DIR_BASE;

    File dir = new File(path);

    if (dir.exists()) {
      deleteFiles(dir);
    }
  }

  /**
   * Works depth first. It recurses into the children and lists the directory again until nothing
   * is left, then deletes the node itself. For a plain file, listFiles returns null, so the file
   * is deleted at once.
   */
  private static void deleteFiles(File file) {
    while (true) {
      File[] children = file.listFiles();
      if ((children == null) || (children.length == 0)) {
        break;
      }
      for (int i = 0; i < children.length; i++)
        deleteFiles(children[i]);
    }
    file.delete();
  }
}
