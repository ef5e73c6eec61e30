/*
 * Manages the on-disk cache for favorites: it builds file paths under one root for audio, emoji
 * and picture files, creating each directory on demand, and it copies, saves and reads file bytes.
 * Picture files are named by the uppercase hex of their MD5, with a Cache_ prefix for a
 * provisional copy and an _<size> suffix for the final one. md5StringFromByteString and
 * md5ByteStringFromString convert between that hex and protobuf bytes. updatePicFileMd5 ties these
 * together by hashing a cached picture, renaming it to its final MD5-based name and writing the
 * new hash and name into the PicInfo message.
 */
package com.tencent.mobileqq.favorites.util;

import com.google.protobuf.micro.ByteStringMicro;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.protofile.favorites.VelneliaCommonMessage;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;
import com.tencent.qphone.base.util.MD5;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FavoriteFileUtil
{
  /**
   * The audio, emoji and picture directories below are plain string concatenations onto this root,
   * so each sits under it; the path getters create them lazily with mkdirs.
   */
  public static final String FAVORITE_ROOT = AppConstants.sDCARD_COLLECTION;
  public static final String FAVORITE_AUDIO_DIR = FAVORITE_ROOT + "audio/";
  public static final String FAVORITE_EMOJ_DIR = FAVORITE_ROOT + "emoj/";
  public static final String FAVORITE_PIC_DIR = FAVORITE_ROOT + "pic/";

  public static void clearAllCachedFiles()
  {
    com.tencent.mobileqq.utils.FileUtils.delete(FAVORITE_ROOT, true);
  }

  /**
   * Overwrites dst with the bytes of src, deleting any existing dst first. A missing src surfaces
   * as an IOException (FileNotFoundException) and yields false, possibly after dst was already
   * deleted and recreated empty.
   */
  public static boolean copyFile(File src, File dst)
  {
    FileOutputStream out = null;
    FileInputStream in = null;
    try
    {
      if (dst.exists())
        dst.delete();
      out = new FileOutputStream(dst);
      in = new FileInputStream(src);
      // Copies in 100 KB chunks and flushes after each write.
      byte[] buffer = new byte[102400];
      while (true)
      {
        int count = in.read(buffer);
        if (count == -1)
          break;
        out.write(buffer, 0, count);
        out.flush();
      }
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
    finally
    {
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException ignored)
        {
        }
      }
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException ignored)
        {
        }
      }
    }
  }

  /**
   * Returns false when the source is missing. Returns true without copying when the destination
   * already exists, whatever its contents.
   */
  public static boolean copyToFavLocalFile(String srcPath, String dstPath)
  {
    File src = new File(srcPath);
    if (!src.exists())
      return false;
    File dst = new File(dstPath);
    if (dst.exists())
      return true;
    return copyFile(src, dst);
  }

  /**
   * name and extension are joined with no separator, so "a" and ".amr" give FAVORITE_AUDIO_DIR +
   * "a.amr".
   */
  public static String getAudioFilePath(String name, String extension)
  {
    Object localObject = new File(FAVORITE_AUDIO_DIR);
    if (!((File)localObject).exists())
      ((File)localObject).mkdirs();
    localObject = new StringBuilder();
    ((StringBuilder)localObject).append(FAVORITE_AUDIO_DIR);
    ((StringBuilder)localObject).append(name);
    ((StringBuilder)localObject).append(extension);
    return ((StringBuilder)localObject).toString();
  }

  public static String getBytesMd5(byte[] data)
  {
    return MD5.toMD5(data);
  }

  public static String getEmojCachePath(int index)
  {
    File dir = new File(FAVORITE_EMOJ_DIR);
    if (!dir.exists())
      dir.mkdirs();
    StringBuilder builder = new StringBuilder();
    builder.append(FAVORITE_EMOJ_DIR);
    builder.append(index);
    builder.append(".png");
    return builder.toString();
  }

  public static ByteStringMicro getFileMd5(String filePath, String fileName)
  {
    byte[] md5 = FileManagerUtil.getMd5(filePath, fileName);
    if (md5 != null)
    {
      return ByteStringMicro.copyFrom(md5);
    }
    return null;
  }

  /**
   * Parses each pair of hex digits into one byte, so "0AFF" gives {0x0A, (byte)0xFF}. An odd
   * length drops the last digit, and a non-hex pair throws NumberFormatException. This is the
   * inverse of md5StringFromByteString.
   */
  public static ByteStringMicro md5ByteStringFromString(String hex)
  {
    byte[] bytes = new byte[hex.length() / 2];
    for (int i = 0; i < bytes.length; i++)
      bytes[i] = ((byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16));
    return ByteStringMicro.copyFrom(bytes);
  }

  public static String getPicCachePath(int index)
  {
    // This creates the picture directory that the returned path below points into.
    File dir = new File(FAVORITE_PIC_DIR);
    if (!dir.exists())
      dir.mkdirs();
    StringBuilder builder = new StringBuilder();
    builder.append(FAVORITE_PIC_DIR);
    builder.append(index);
    builder.append(".png");
    return builder.toString();
  }

  /**
   * Builds FAVORITE_PIC_DIR + "Cache_" + hex MD5 + suffix, defaulting the suffix to ".jpg"; for
   * MD5 bytes {0x0A, 0xFF} and no extension that is pic/Cache_0AFF.jpg. A null md5 gives "" and
   * creates no directory. The file itself is never created here.
   */
  public static String getPicCacheFilePath(ByteStringMicro md5, String extension, long size)
  {
    if (md5 == null)
      return "";
    String suffix = extension;
    if (android.text.TextUtils.isEmpty(extension))
      suffix = ".jpg";
    String md5Hex = md5StringFromByteString(md5);
    StringBuilder builder = new StringBuilder();
    builder.append(FAVORITE_PIC_DIR);
    builder.append("Cache_");
    builder.append(md5Hex);
    builder.append(suffix);
    String path = builder.toString();
    File dir = new File(FAVORITE_PIC_DIR);
    if (!dir.exists())
      dir.mkdirs();
    return path;
  }

  /**
   * Builds FAVORITE_PIC_DIR + hex MD5 + "_" + size + suffix; for MD5 bytes {0x0A, 0xFF}, size 0
   * and extension ".png" that is pic/0AFF_0.png. A null md5 gives "".
   */
  public static String getPicFilePath(ByteStringMicro md5, String extension, long size)
  {
    if (md5 == null)
      return "";
    String suffix = extension;
    if (android.text.TextUtils.isEmpty(extension))
      suffix = ".jpg";
    String md5Hex = md5StringFromByteString(md5);
    StringBuilder builder = new StringBuilder();
    builder.append(FAVORITE_PIC_DIR);
    builder.append(md5Hex);
    builder.append("_");
    builder.append(size);
    builder.append(suffix);
    String path = builder.toString();
    File dir = new File(FAVORITE_PIC_DIR);
    if (!dir.exists())
      dir.mkdirs();
    return path;
  }

  /**
   * Matches the "Cache_" prefix that getPicCacheFilePath produces, so only full paths under
   * FAVORITE_PIC_DIR are recognised, not bare file names.
   */
  public static boolean isCachePicPath(String path)
  {
    if (path != null)
    {
      StringBuilder builder = new StringBuilder();
      builder.append(FAVORITE_PIC_DIR);
      builder.append("Cache_");
      return path.startsWith(builder.toString());
    }
    return false;
  }

  public static String md5StringFromByteString(ByteStringMicro byteString)
  {
    byte[] bytes = byteString.toByteArray();
    if (bytes == null)
      return "";
    StringBuffer buffer = new StringBuffer();
    int i = 0;
    while (i < bytes.length)
    {
      // Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives "ff" rather than
      // "ffffffff", and byte 10 gives "a", which the next step pads to "0A".
      String hex = Integer.toHexString(bytes[i] & 0xFF);
      if (hex.length() == 1)
        hex = '0' + hex;
      buffer.append(hex.toUpperCase());
      i++;
    }
    return buffer.toString();
  }

  /**
   * Returns true without writing when the path already exists, so existing contents are never
   * replaced.
   */
  public static boolean saveFile(byte[] data, String path)
  {
    if (new File(path).exists())
      return true;
    return FileUtils.pushData2File(path, data, false);
  }

  public static boolean updatePicFileMd5(VelneliaCommonMessage$PicInfo picInfo)
  {
    // Size is fixed at 0 here and below, so final names always end in "_0" before the suffix.
    String picPath = getPicFilePath(picInfo.md5, FileUtil.getExtension(picInfo.name), 0L);
    // If the final-named file already exists, nothing is done and the method returns false.
    boolean exists = new File(picPath).exists();
    boolean bool2 = false;
    boolean updated = bool2;
    if (!exists)
    {
      String path = getPicCacheFilePath(picInfo.md5, FileUtil.getExtension(picInfo.name), 0L);
      File cacheFile = new File(path);
      updated = bool2;
      if (cacheFile.exists())
      {
        // The MD5 is computed from the cached file's own contents before the final name is built,
        // so the renamed file is named after the new hash.
        ByteStringMicro md5 = getFileMd5(path, picInfo.name);
        if (md5 != null)
        {
          path = getPicFilePath(md5, FileUtil.getExtension(picInfo.name), 0L);
          File picFile = new File(path);
          // The new MD5 and name are stored only when the rename succeeds.
          if (cacheFile.renameTo(picFile))
          {
            // Field 2 receives the new MD5 bytes and field 4 the renamed file's name, without its
            // directory.
            picInfo.setField(2, md5);
            picInfo.setField(4, picFile.getName());
            updated = true;
          }
        }
      }
    }
    return updated;
  }

  /**
   * Reads the whole file into memory; a missing file throws FileNotFoundException before any
   * stream is opened.
   */
  public static byte[] toByteArray(String path)
    throws IOException
  {
    File file = new File(path);
    if (!file.exists())
      throw new FileNotFoundException(path);
    // The output buffer is pre-sized to the file length, cast to int, so the 1 KB reads below
    // usually need no regrowth.
    ByteArrayOutputStream out = new ByteArrayOutputStream((int)file.length());
    BufferedInputStream in = null;
    try
    {
      in = new BufferedInputStream(new FileInputStream(file));
      byte[] buffer = new byte[1024];
      while (true)
      {
        int count = in.read(buffer, 0, buffer.length);
        if (-1 == count)
          break;
        out.write(buffer, 0, count);
      }
      return out.toByteArray();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // Read errors are printed and then rethrown to the caller, and the finally block still
      // closes both streams.
      throw e;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException closeError)
        {
          closeError.printStackTrace();
        }
      }
      out.close();
    }
  }
}
