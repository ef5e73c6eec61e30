/*
 * Fetches app listings from the "dloader" service as UniPacket requests, reports the decoded lists
 * to a wupListener, and caches the raw replies on disk. Each request* method builds a packet,
 * starts a QZoneNetTask with this object as its listener, and tags the task with a "typekey" of 1,
 * 2 or 3. Reply bytes are gathered in one shared buffer. On finish, the typekey picks the decoder,
 * and non-empty results go to the listener and to a cache file. loadSoftwares and loadCachedList
 * read those files back; loadCachedList also stores each list's data version, which
 * requestCooperateCms later sends as preTime, so loading the cache first lets the server compare
 * versions.
 */
package com.tencent.mobileqq.myapp;

import acs.CooperateCms;
import acs.ReqGetCooperateCms;
import acs.ReqGetSoftwaresOnTop;
import acs.ReqHeader;
import acs.ResCommon;
import acs.ResGetCooperateCms;
import acs.ResGetSoftwaresOnTop;
import acs.ResHeader;

import android.os.Build;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.myapp.net.QZoneNetListener;
import com.tencent.mobileqq.myapp.net.QZoneNetTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class UtilsWUP
  implements QZoneNetListener
{
  /**
   * Same value as the typekey that requestCooperateCms puts in its task bundle, though that method
   * writes the literal.
   */
  public static final int GetCoop = 2;
  public static final int GetT_id = 3;
  private static final String PkgEncodeName = "UTF-8";
  private static final String PkgServantName = "dloader";
  private static final byte ResponseCode_FormatError = 1;
  private static final byte ResponseCode_SUCCESS = 0;
  private static final byte ResponseCode_ServerFail = 2;
  /**
   * Relative directory that holds every cache file here: software.dat, daohang.dat,
   * tcsoftware.dat, tcrecommd.dat and qiangtui.dat.
   */
  public static final String path = "data/data/com.tencent.mobileqq/";
  /**
   * Static, so all instances share one counter, and each built packet takes the next id.
   */
  private static int requestId = 1;
  private wupListener listener;
  /**
   * Set by requestCooperateCms and read back in onRequestFinished to tag the listener callback and
   * to pick the cache file.
   */
  private int cmsType;
  private final int protocolVersion = 1;
  /**
   * Cached data versions for CMS types 22, 27, 28 and 23, in field order. They stay 0 until
   * loadCachedList reads the matching file, and 0 is then sent as preTime.
   */
  private long daohangTime = 0L;
  private long tcRecommendTime = 0L;
  private long qiangtuiTime = 0L;
  private long tcSoftwareTime = 0L;
  /**
   * Holds the reply bytes of the current task, and bufferLength counts how many of them are valid;
   * the array itself may be longer.
   */
  private byte[] responseBuffer = null;
  private int bufferLength = 0;

  public void setListener(wupListener paramwupListener)
  {
    this.listener = paramwupListener;
  }

  public ArrayList loadSoftwares()
  {
    // Stays null when the file is missing or empty, when reading throws, or when decodeSoftwares
    // rejects the bytes.
    ArrayList localArrayList = null;
    File localFile = new File("data/data/com.tencent.mobileqq/", "software.dat");
    if ((localFile.exists()) && (localFile.length() != 0L))
    {
      FileInputStream localFileInputStream = null;
      try
      {
        localFileInputStream = new FileInputStream(localFile);
        // The array is sized from available(), and the file is taken with a single read call.
        byte[] arrayOfByte = new byte[localFileInputStream.available()];
        localFileInputStream.read(arrayOfByte);
        localArrayList = decodeSoftwares(arrayOfByte);
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
      }
      catch (IOException localIOException1)
      {
      }
      finally
      {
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
    return localArrayList;
  }

  /**
   * Returns 0 for null or empty input, a missing header, or a nonzero svrcode, so 0 also means "no
   * cached version". Like the decode* methods, it also gives 0 for a packet that will not decode
   * or has no body.
   */
  public long parseDataVersion(byte[] paramArrayOfByte)
  {
    long l;
    if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
    {
      l = 0L;
      return l;
    }
    UniPacket localUniPacket = new UniPacket();
    localUniPacket.setEncodeName("UTF-8");
    try
    {
      localUniPacket.decode(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      return 0L;
    }
    ResHeader localResHeader = (ResHeader)localUniPacket.get("resHeader");
    if (localResHeader == null)
    {
      l = 0L;
      return l;
    }
    if (localResHeader.svrcode != 0)
    {
      l = 0L;
      return l;
    }
    ResGetCooperateCms localResGetCooperateCms = (ResGetCooperateCms)localUniPacket.get("body");
    if (localResGetCooperateCms == null)
      return 0L;
    // The body's version is what loadCachedList stores and requestCooperateCms later sends as
    // preTime.
    l = localResGetCooperateCms.dataVersion;
    return l;
  }

  // Loads the cached CMS list of the given type and remembers its data version.
  public ArrayList loadCachedList(int paramInt)
  {
    ArrayList localArrayList = null;
    // Type 22 uses daohang.dat and daohangTime, 23 uses tcsoftware.dat and tcSoftwareTime, 27 uses
    // tcrecommd.dat and tcRecommendTime, and 28 uses qiangtui.dat and qiangtuiTime; any other type
    // returns null and leaves every version field alone.
    switch (paramInt)
    {
    case 22:
    {
      File localFile = new File("data/data/com.tencent.mobileqq/", "daohang.dat");
      if ((localFile.exists()) && (localFile.length() != 0L))
      {
        FileInputStream localFileInputStream = null;
        try
        {
          localFileInputStream = new FileInputStream(localFile);
          byte[] arrayOfByte = new byte[localFileInputStream.available()];
          localFileInputStream.read(arrayOfByte);
          // The version is parsed separately from the list, so it is still stored when
          // decodeCooperateCms returns null, for example when every entry fails its title and URL
          // checks.
          this.daohangTime = parseDataVersion(arrayOfByte);
          localArrayList = decodeCooperateCms(arrayOfByte);
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
        }
        catch (IOException localIOException1)
        {
        }
        finally
        {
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
      break;
    }
    case 23:
    {
      File localFile = new File("data/data/com.tencent.mobileqq/", "tcsoftware.dat");
      if ((localFile.exists()) && (localFile.length() != 0L))
      {
        FileInputStream localFileInputStream = null;
        try
        {
          localFileInputStream = new FileInputStream(localFile);
          byte[] arrayOfByte = new byte[localFileInputStream.available()];
          localFileInputStream.read(arrayOfByte);
          this.tcSoftwareTime = parseDataVersion(arrayOfByte);
          localArrayList = decodeCooperateCms(arrayOfByte);
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
        }
        catch (IOException localIOException1)
        {
        }
        finally
        {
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
      break;
    }
    case 27:
    {
      File localFile = new File("data/data/com.tencent.mobileqq/", "tcrecommd.dat");
      if ((localFile.exists()) && (localFile.length() != 0L))
      {
        FileInputStream localFileInputStream = null;
        try
        {
          localFileInputStream = new FileInputStream(localFile);
          byte[] arrayOfByte = new byte[localFileInputStream.available()];
          localFileInputStream.read(arrayOfByte);
          this.tcRecommendTime = parseDataVersion(arrayOfByte);
          localArrayList = decodeCooperateCms(arrayOfByte);
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
        }
        catch (IOException localIOException1)
        {
        }
        finally
        {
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
      break;
    }
    case 28:
    {
      File localFile = new File("data/data/com.tencent.mobileqq/", "qiangtui.dat");
      if ((localFile.exists()) && (localFile.length() != 0L))
      {
        FileInputStream localFileInputStream = null;
        try
        {
          localFileInputStream = new FileInputStream(localFile);
          byte[] arrayOfByte = new byte[localFileInputStream.available()];
          localFileInputStream.read(arrayOfByte);
          this.qiangtuiTime = parseDataVersion(arrayOfByte);
          localArrayList = decodeCooperateCms(arrayOfByte);
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
        }
        catch (IOException localIOException1)
        {
        }
        finally
        {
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
      break;
    }
    default:
      break;
    }
    return localArrayList;
  }

  public void requestSoftwaresOnTop()
  {
    byte[] arrayOfByte = buildSoftwaresOnTopPacket();
    QZoneNetTask localQZoneNetTask = new QZoneNetTask();
    localQZoneNetTask.setListener(this);
    localQZoneNetTask.setRequestData(arrayOfByte);
    Bundle localBundle = new Bundle();
    // Typekey 1 makes onRequestFinished decode the reply with decodeSoftwares and cache it as
    // software.dat.
    localBundle.putInt("typekey", 1);
    localQZoneNetTask.setRequestBundle(localBundle);
    // The reply comes back through this object's QZoneNetListener callbacks, not as a return
    // value.
    localQZoneNetTask.start();
  }

  public void requestCooperateCms(int paramInt)
  {
    // Stored before sending, because the reply handler has no other way to know which CMS type the
    // reply belongs to.
    this.cmsType = paramInt;
    long l = 0L;
    // A type outside 22, 23, 27 and 28 is still sent, with preTime 0.
    if (paramInt == 22)
      l = this.daohangTime;
    else if (paramInt == 23)
      l = this.tcSoftwareTime;
    else if (paramInt == 27)
      l = this.tcRecommendTime;
    else if (paramInt == 28)
      l = this.qiangtuiTime;
    byte[] arrayOfByte = buildCooperateCmsPacket(paramInt, l);
    QZoneNetTask localQZoneNetTask = new QZoneNetTask();
    localQZoneNetTask.setListener(this);
    localQZoneNetTask.setRequestData(arrayOfByte);
    Bundle localBundle = new Bundle();
    localBundle.putInt("typekey", 2);
    localQZoneNetTask.setRequestBundle(localBundle);
    localQZoneNetTask.start();
  }

  public void requestGfByQua()
  {
    byte[] arrayOfByte = buildGfByQuaPacket();
    QZoneNetTask localQZoneNetTask = new QZoneNetTask();
    localQZoneNetTask.setListener(this);
    localQZoneNetTask.setRequestData(arrayOfByte);
    Bundle localBundle = new Bundle();
    // Typekey 3 routes the reply to decodeResultCode, and the listener is not called for it.
    localBundle.putInt("typekey", 3);
    localQZoneNetTask.setRequestBundle(localBundle);
    localQZoneNetTask.start();
  }

  /**
   * Returns the parsed value or the default when parsing throws, including for null; "12" gives
   * 12, while "x" or "" gives the default.
   */
  public int parseIntOrDefault(String paramString, int paramInt)
  {
    try
    {
      int i = Integer.parseInt(paramString);
      paramInt = i;
      return paramInt;
    }
    catch (Exception localException)
    {
    }
    return paramInt;
  }

  public byte[] buildSoftwaresOnTopPacket()
  {
    UniPacket localUniPacket = new UniPacket();
    localUniPacket.setEncodeName("UTF-8");
    // Post-increment of the shared counter: the first packet built in the process gets id 1 and
    // the next gets 2.
    int i = requestId;
    requestId = i + 1;
    localUniPacket.setRequestId(i);
    localUniPacket.setServantName("dloader");
    localUniPacket.setFuncName("getSoftwaresOnTop");
    ReqHeader localReqHeader = new ReqHeader();
    // The client header is a fixed prefix with the device's Android release appended.
    localReqHeader.qua = new StringBuffer().append("AQC_A1_01/100083&NA/000000&ADR&NA&Android").append(Build.VERSION.RELEASE).toString();
    localUniPacket.put("reqHeader", localReqHeader);
    ReqGetSoftwaresOnTop localReqGetSoftwaresOnTop = new ReqGetSoftwaresOnTop();
    // Asks for the first page of five entries with sort type 1.
    localReqGetSoftwaresOnTop.pageno = 1;
    localReqGetSoftwaresOnTop.pagesize = 5;
    localReqGetSoftwaresOnTop.sorttype = 1;
    localUniPacket.put("body", localReqGetSoftwaresOnTop);
    return localUniPacket.encode();
  }

  public byte[] buildCooperateCmsPacket(int paramInt, long paramLong)
  {
    UniPacket localUniPacket = new UniPacket();
    localUniPacket.setEncodeName("UTF-8");
    int i = requestId;
    requestId = i + 1;
    localUniPacket.setRequestId(i);
    localUniPacket.setServantName("dloader");
    localUniPacket.setFuncName("getCooperateCms");
    ReqHeader localReqHeader = new ReqHeader();
    // Unlike the other two builders, the header takes its prefix from AppSetting.getQUA() before
    // the release is appended.
    localReqHeader.qua = (AppSetting.getQUA() + Build.VERSION.RELEASE);
    localUniPacket.put("reqHeader", localReqHeader);
    ReqGetCooperateCms localReqGetCooperateCms = new ReqGetCooperateCms();
    localReqGetCooperateCms.cmsType = paramInt;
    // Carries the cached data version, or 0 when loadCachedList has not read that type's file.
    localReqGetCooperateCms.preTime = paramLong;
    localUniPacket.put("body", localReqGetCooperateCms);
    return localUniPacket.encode();
  }

  public byte[] buildGfByQuaPacket()
  {
    UniPacket localUniPacket = new UniPacket();
    localUniPacket.setEncodeName("UTF-8");
    int i = requestId;
    requestId = i + 1;
    localUniPacket.setRequestId(i);
    localUniPacket.setServantName("dloader");
    localUniPacket.setFuncName("getG_fByQua");
    ReqHeader localReqHeader = new ReqHeader();
    localReqHeader.qua = new StringBuffer().append("AQC_A1_01/100083&NA/000000&ADR&NA&Android").append(Build.VERSION.RELEASE).toString();
    localUniPacket.put("reqHeader", localReqHeader);
    // Header only: this call sends no body.
    return localUniPacket.encode();
  }

  /**
   * Returns null for empty input, a packet that will not decode, a missing header, a nonzero
   * svrcode or a missing body; otherwise returns the server's softs list unchanged.
   */
  public ArrayList decodeSoftwares(byte[] paramArrayOfByte)
  {
    if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
      return null;
    UniPacket localUniPacket = new UniPacket();
    localUniPacket.setEncodeName("UTF-8");
    try
    {
      localUniPacket.decode(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      return null;
    }
    ResHeader localResHeader = (ResHeader)localUniPacket.get("resHeader");
    if (localResHeader == null)
      return null;
    if (localResHeader.svrcode != 0)
      return null;
    ResGetSoftwaresOnTop localResGetSoftwaresOnTop = (ResGetSoftwaresOnTop)localUniPacket.get("body");
    if (localResGetSoftwaresOnTop == null)
      return null;
    return localResGetSoftwaresOnTop.softs;
  }

  public ArrayList decodeCooperateCms(byte[] paramArrayOfByte)
  {
    if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
      return null;
    UniPacket localUniPacket = new UniPacket();
    localUniPacket.setEncodeName("UTF-8");
    try
    {
      localUniPacket.decode(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      return null;
    }
    ResHeader localResHeader = (ResHeader)localUniPacket.get("resHeader");
    if (localResHeader == null)
      return null;
    if (localResHeader.svrcode != 0)
      return null;
    ResGetCooperateCms localResGetCooperateCms = (ResGetCooperateCms)localUniPacket.get("body");
    if (localResGetCooperateCms == null)
      return null;
    ArrayList localArrayList = localResGetCooperateCms.cooperateCms;
    ArrayList localArrayList2 = new ArrayList();
    if (localArrayList != null)
    {
      int m = localArrayList.size();
      for (int n = 0; n < m; n++)
      {
        CooperateCms localCooperateCms2 = (CooperateCms)localArrayList.get(n);
        // Keeps only entries with a non-empty title and with url and picUrl each at least 15
        // characters long; an entry whose url has 14 characters is dropped.
        if ((localCooperateCms2.title != null) && (localCooperateCms2.title.length() > 0) && (localCooperateCms2.url != null) && (localCooperateCms2.url.length() >= 15) && (localCooperateCms2.picUrl != null) && (localCooperateCms2.picUrl.length() >= 15))
          localArrayList2.add(localCooperateCms2);
      }
    }
    // An empty filtered list becomes null, so callers only need to check for null when nothing is
    // usable.
    if (localArrayList2.size() == 0)
      return null;
    return localArrayList2;
  }

  /**
   * Returns cInt from the body, or -1 for a missing header, a nonzero svrcode or a missing body. A
   * packet that will not decode gives 0, which looks the same as a cInt of 0.
   */
  public int decodeResultCode(byte[] paramArrayOfByte)
  {
    UniPacket localUniPacket = new UniPacket();
    localUniPacket.setEncodeName("UTF-8");
    try
    {
      localUniPacket.decode(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      return 0;
    }
    ResHeader localResHeader = (ResHeader)localUniPacket.get("resHeader");
    if (localResHeader == null)
      return -1;
    if (localResHeader.svrcode != 0)
      return -1;
    ResCommon localResCommon = (ResCommon)localUniPacket.get("body");
    if (localResCommon == null)
      return -1;
    return localResCommon.cInt;
  }

  @Override
  public void onTaskStart()
  {
    // A new attempt starts with an empty buffer, so no earlier reply is decoded again.
    this.responseBuffer = null;
    this.bufferLength = 0;
  }

  /**
   * Nothing is done when a task ends; results are handled in onRequestFinished.
   */
  @Override
  public void onTaskEnd()
  {
  }

  // Appends the received bytes, growing the buffer when it has no room left.
  @Override
  public void onDataReceived(byte[] paramArrayOfByte, int paramInt)
  {
    // The first chunk of a task starts a 1024-byte buffer.
    if (this.responseBuffer == null)
      this.responseBuffer = new byte[1024];
    // The fast path needs strictly more free space than the chunk size; a chunk that exactly fills
    // the gap takes the growth branch.
    if (paramInt < this.responseBuffer.length - this.bufferLength)
    {
      System.arraycopy(paramArrayOfByte, 0, this.responseBuffer, this.bufferLength, paramInt);
      this.bufferLength = (paramInt + this.bufferLength);
    }
    else
    {
      // The new size is the chunk length plus twice the old capacity. With capacity 1024, 1000
      // bytes held and a 100-byte chunk, the new array has 2148 bytes, the chunk lands at offset
      // 1000 and bufferLength becomes 1100.
      byte[] arrayOfByte = new byte[paramInt + 2 * this.responseBuffer.length];
      System.arraycopy(this.responseBuffer, 0, arrayOfByte, 0, this.responseBuffer.length);
      this.responseBuffer = arrayOfByte;
      System.arraycopy(paramArrayOfByte, 0, this.responseBuffer, this.bufferLength, paramInt);
      this.bufferLength = (paramInt + this.bufferLength);
    }
  }

  /**
   * Failures are not passed to the listener, and the buffer is left as it is.
   */
  @Override
  public void onRequestFailed(Bundle paramBundle, int paramInt, String paramString)
  {
  }

  @Override
  public void onRequestFinished(Bundle paramBundle)
  {
    // A task that received no bytes reports nothing to the listener, not even a null result.
    if (this.responseBuffer == null)
      return;
    // The typekey was set by the request* method that started this task.
    switch (paramBundle.getInt("typekey"))
    {
    default:
      return;
    case 1:
      ArrayList localArrayList2 = decodeSoftwares(this.responseBuffer);
      // Without a listener, the reply is decoded but neither reported nor cached.
      if (this.listener == null)
        return;
      if ((localArrayList2 != null) && (localArrayList2.size() > 0))
      {
        // Only non-empty results are cached, so an empty or failed reply never replaces an earlier
        // good file.
        this.listener.onSoftwaresResult(localArrayList2);
        saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqq/", "software.dat");
        return;
      }
      this.listener.onSoftwaresResult(null);
      return;
    case 2:
      ArrayList localArrayList1 = decodeCooperateCms(this.responseBuffer);
      if (this.listener == null)
        return;
      if ((localArrayList1 != null) && (localArrayList1.size() != 0))
      {
        this.listener.onCooperateCmsResult(localArrayList1, this.cmsType);
        // The CMS type saved at request time picks the file; any type other than 22, 23, 27 or 28
        // is reported but not cached.
        if (this.cmsType == 22)
          saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqq/", "daohang.dat");
        else if (this.cmsType == 23)
          saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqq/", "tcsoftware.dat");
        else if (this.cmsType == 27)
          saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqq/", "tcrecommd.dat");
        else if (this.cmsType == 28)
          saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqq/", "qiangtui.dat");
        return;
      }
      this.listener.onCooperateCmsResult(null, this.cmsType);
      return;
    case 3:
      // The decoded result code is not kept or passed on.
      decodeResultCode(this.responseBuffer);
      return;
    }
  }

  private void saveToFile(byte[] paramArrayOfByte, String paramString1, String paramString2)
  {
    File localFile = new File(paramString1, paramString2);
    FileOutputStream localFileOutputStream = null;
    try
    {
      localFileOutputStream = new FileOutputStream(localFile);
      // Writes only the first bufferLength bytes, so unused capacity at the end of the buffer is
      // not stored, and any existing file is replaced. Errors during write or close are caught and
      // ignored.
      localFileOutputStream.write(paramArrayOfByte, 0, this.bufferLength);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
    }
    catch (IOException localIOException2)
    {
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
    }
  }
}
