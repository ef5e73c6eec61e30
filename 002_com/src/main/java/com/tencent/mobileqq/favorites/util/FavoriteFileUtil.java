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
  public static final String FAVORITE_ROOT = AppConstants.sDCARD_COLLECTION;
  public static final String FAVORITE_AUDIO_DIR = FAVORITE_ROOT + "audio/";
  public static final String FAVORITE_EMOJ_DIR = FAVORITE_ROOT + "emoj/";
  public static final String FAVORITE_PIC_DIR = FAVORITE_ROOT + "pic/";

  public static void clearAllCachedFiles()
  {
    com.tencent.mobileqq.utils.FileUtils.delete(FAVORITE_ROOT, true);
  }

  public static boolean copyFile(File paramFile1, File paramFile2)
  {
    FileOutputStream localFileOutputStream = null;
    FileInputStream localFileInputStream = null;
    try
    {
      // The old target is removed first so a shorter source cannot leave stale trailing bytes.
      if (paramFile2.exists())
        paramFile2.delete();
      localFileOutputStream = new FileOutputStream(paramFile2);
      localFileInputStream = new FileInputStream(paramFile1);
      // 100 KB copy buffer; each chunk is flushed as soon as it is written.
      byte[] arrayOfByte = new byte[102400];
      while (true)
      {
        int j = localFileInputStream.read(arrayOfByte);
        if (j == -1)
          break;
        localFileOutputStream.write(arrayOfByte, 0, j);
        localFileOutputStream.flush();
      }
      return true;
    }
    catch (IOException localIOException)
    {
      return false;
    }
    finally
    {
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException1)
        {
        }
      }
      if (localFileInputStream != null)
      {
        try
        {
          localFileInputStream.close();
        }
        catch (IOException localIOException2)
        {
        }
      }
    }
  }

  public static boolean copyToFavLocalFile(String paramString1, String paramString2)
  {
    File localFile1 = new File(paramString1);
    if (!localFile1.exists())
      return false;
    File localFile2 = new File(paramString2);
    // An existing destination is treated as success without comparing contents.
    if (localFile2.exists())
      return true;
    return copyFile(localFile1, localFile2);
  }

  public static String getAudioFilePath(String paramString1, String paramString2)
  {
    Object localObject = new File(FAVORITE_AUDIO_DIR);
    if (!((File)localObject).exists())
      ((File)localObject).mkdirs();
    localObject = new StringBuilder();
    ((StringBuilder)localObject).append(FAVORITE_AUDIO_DIR);
    ((StringBuilder)localObject).append(paramString1);
    ((StringBuilder)localObject).append(paramString2);
    return ((StringBuilder)localObject).toString();
  }

  public static String getBytesMd5(byte[] paramArrayOfByte)
  {
    return MD5.toMD5(paramArrayOfByte);
  }

  public static String getEmojCachePath(int paramInt)
  {
    File localFile = new File(FAVORITE_EMOJ_DIR);
    if (!localFile.exists())
      localFile.mkdirs();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(FAVORITE_EMOJ_DIR);
    localStringBuilder.append(paramInt);
    localStringBuilder.append(".png");
    return localStringBuilder.toString();
  }

  public static ByteStringMicro getFileMd5(String paramString1, String paramString2)
  {
    byte[] arrayOfByte = FileManagerUtil.getMd5(paramString1, paramString2);
    if (arrayOfByte != null)
    {
      return ByteStringMicro.copyFrom(arrayOfByte);
    }
    return null;
  }

  public static ByteStringMicro md5ByteStringFromString(String paramString)
  {
    byte[] arrayOfByte = new byte[paramString.length() / 2];
    // Each pair of hex digits becomes one byte, so "0AFF" yields two bytes 0x0A and 0xFF; an odd
    // trailing digit is dropped and a non-hex pair throws NumberFormatException.
    for (int i = 0; i < arrayOfByte.length; i++)
      arrayOfByte[i] = ((byte)Integer.parseInt(paramString.substring(i * 2, i * 2 + 2), 16));
    return ByteStringMicro.copyFrom(arrayOfByte);
  }

  public static String getPicCachePath(int paramInt)
  {
    // This creates the picture directory that the returned path below points into.
    File localFile = new File(FAVORITE_PIC_DIR);
    if (!localFile.exists())
      localFile.mkdirs();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(FAVORITE_PIC_DIR);
    localStringBuilder.append(paramInt);
    localStringBuilder.append(".png");
    return localStringBuilder.toString();
  }

  public static String getPicCacheFilePath(ByteStringMicro paramByteStringMicro, String paramString, long paramLong)
  {
    // A null hash yields an empty path rather than an exception; callers must check for "".
    if (paramByteStringMicro == null)
      return "";
    String str2 = paramString;
    if (android.text.TextUtils.isEmpty(paramString))
      str2 = ".jpg";
    String str1 = md5StringFromByteString(paramByteStringMicro);
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(FAVORITE_PIC_DIR);
    // The "Cache_" prefix is what isCachePicPath tests for, so both must change together.
    localStringBuilder.append("Cache_");
    localStringBuilder.append(str1);
    localStringBuilder.append(str2);
    String str3 = localStringBuilder.toString();
    File localFile = new File(FAVORITE_PIC_DIR);
    if (!localFile.exists())
      localFile.mkdirs();
    return str3;
  }

  public static String getPicFilePath(ByteStringMicro paramByteStringMicro, String paramString, long paramLong)
  {
    if (paramByteStringMicro == null)
      return "";
    String str2 = paramString;
    if (android.text.TextUtils.isEmpty(paramString))
      str2 = ".jpg";
    String str1 = md5StringFromByteString(paramByteStringMicro);
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(FAVORITE_PIC_DIR);
    localStringBuilder.append(str1);
    localStringBuilder.append("_");
    // The size value is part of the name, so the same hash with different sizes gives distinct
    // files.
    localStringBuilder.append(paramLong);
    localStringBuilder.append(str2);
    String str3 = localStringBuilder.toString();
    File localFile = new File(FAVORITE_PIC_DIR);
    if (!localFile.exists())
      localFile.mkdirs();
    return str3;
  }

  public static boolean isCachePicPath(String paramString)
  {
    if (paramString != null)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(FAVORITE_PIC_DIR);
      localStringBuilder.append("Cache_");
      return paramString.startsWith(localStringBuilder.toString());
    }
    return false;
  }

  public static String md5StringFromByteString(ByteStringMicro paramByteStringMicro)
  {
    byte[] arrayOfByte = paramByteStringMicro.toByteArray();
    if (arrayOfByte == null)
      return "";
    StringBuffer localStringBuffer = new StringBuffer();
    int i = 0;
    while (i < arrayOfByte.length)
    {
      // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as "ff" rather
      // than a sign-extended int.
      String str = Integer.toHexString(arrayOfByte[i] & 0xFF);
      // Single-digit values are left-padded so every byte takes exactly two characters, e.g. 0x0A
      // gives "0A" and not "A".
      if (str.length() == 1)
        str = '0' + str;
      localStringBuffer.append(str.toUpperCase());
      i++;
    }
    return localStringBuffer.toString();
  }

  public static boolean saveFile(byte[] paramArrayOfByte, String paramString)
  {
    // An existing file counts as saved, and the data passed in is then ignored.
    if (new File(paramString).exists())
      return true;
    return FileUtils.pushData2File(paramString, paramArrayOfByte, false);
  }

  public static boolean updatePicFileMd5(VelneliaCommonMessage$PicInfo paramPicInfo)
  {
    // The probe uses size 0, so only the "<MD5>_0<ext>" name counts as an already stored picture.
    String str1 = getPicFilePath(paramPicInfo.md5, FileUtil.getExtension(paramPicInfo.name), 0L);
    boolean bool3 = new File(str1).exists();
    boolean bool2 = false;
    boolean bool1 = bool2;
    if (!bool3)
    {
      String str2 = getPicCacheFilePath(paramPicInfo.md5, FileUtil.getExtension(paramPicInfo.name), 0L);
      File localFile = new File(str2);
      bool1 = bool2;
      if (localFile.exists())
      {
        // The MD5 is computed from the cached file's own contents before the final name is built,
        // so the renamed file is named after the new hash.
        ByteStringMicro localMd5 = getFileMd5(str2, paramPicInfo.name);
        if (localMd5 != null)
        {
          str2 = getPicFilePath(localMd5, FileUtil.getExtension(paramPicInfo.name), 0L);
          File localFile2 = new File(str2);
          // The new MD5 and name are stored only when the rename succeeds.
          if (localFile.renameTo(localFile2))
          {
            paramPicInfo.setField(2, localMd5);
            // The stored file name is only the last path segment, without the directory.
            paramPicInfo.setField(4, localFile2.getName());
            bool1 = true;
          }
        }
      }
    }
    return bool1;
  }

  public static byte[] toByteArray(String paramString)
    throws IOException
  {
    File localFile = new File(paramString);
    if (!localFile.exists())
      throw new FileNotFoundException(paramString);
    // The initial capacity comes from the file length cast to int, which only sizes the buffer;
    // reading continues until end of stream regardless.
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream((int)localFile.length());
    BufferedInputStream localBufferedInputStream = null;
    try
    {
      localBufferedInputStream = new BufferedInputStream(new FileInputStream(localFile));
      byte[] arrayOfByte = new byte[1024];
      while (true)
      {
        int i = localBufferedInputStream.read(arrayOfByte, 0, arrayOfByte.length);
        if (-1 == i)
          break;
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
      }
      return localByteArrayOutputStream.toByteArray();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      // The exception is logged and then rethrown, so callers still see the failure.
      throw localIOException;
    }
    finally
    {
      if (localBufferedInputStream != null)
      {
        try
        {
          localBufferedInputStream.close();
        }
        catch (IOException localIOException1)
        {
          localIOException1.printStackTrace();
        }
      }
      localByteArrayOutputStream.close();
    }
  }
}
