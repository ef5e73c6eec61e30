/*
 * Uploads the pictures of one favorite item to an HTTP uploader and reports one overall outcome to
 * a Handler. run reads each picture file fully into memory and sends it through the net engine,
 * with this object as the listener. onNetResp counts successes and failures as responses arrive.
 * Once any failure is seen, or every picture has succeeded, a single message is posted with what
 * 9, arg1 set to resCode and a bundle holding id, detailCode and detailStr. The finished flag is
 * shared by both paths so that the message goes out at most once.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.favorites.FavoriteDataReport;
import com.tencent.mobileqq.favorites.util.FavoriteFileUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class UploadPicTask implements INetEngine.INetEngineListener, Runnable
{
  /**
   * Size of the chunk buffer used when reading a picture file; chunks are copied into a whole-file
   * array.
   */
  private int bufferSize = 10240;
  private QQAppInterface app;
  private long favId;
  /**
   * Counts both local failures in run and failed responses; any non-zero value stops further
   * uploads and ends the task.
   */
  private int failCount = 0;
  /**
   * Set by whichever path posts the result message first, so that later responses or the end of
   * run post nothing more.
   */
  private boolean finished = false;
  private Handler handler;
  private List picInfos;
  /**
   * Starts at -3. It becomes -2 on a transport error, -1 on a server rejection and 0 only when
   * every picture succeeded.
   */
  private int resCode = -3;
  private int successCount = 0;
  /**
   * Filled only from a rejecting User-ReturnCode header; otherwise these bundle values keep their
   * defaults.
   */
  protected long detailCode = 0;
  protected String detailStr = "";
  protected INetEngine netEngine;

  public UploadPicTask(QQAppInterface paramQQAppInterface, Handler paramHandler, long paramLong, List paramList)
  {
    this.app = paramQQAppInterface;
    this.handler = paramHandler;
    this.favId = paramLong;
    this.picInfos = paramList;
    this.netEngine = this.app.getNetEngine(0);
  }

  /**
   * Called by the net engine for each sent picture, and directly by run when there is no network.
   */
  public void onNetResp(NetResp paramNetResp)
  {
    // A transport-level error marks the result -2; the failure is counted in the else branch
    // below.
    if (paramNetResp.result != 0)
    {
      this.resCode = -2;
    }
    if (paramNetResp.result == 0)
    {
      // a non-zero User-ReturnCode header means the server rejected the picture
      if ((paramNetResp.headers.containsKey("User-ReturnCode")) && (!((String)paramNetResp.headers.get("User-ReturnCode")).equals("0")))
      {
        this.failCount += 1;
        this.resCode = -1;
        try
        {
          // Parses the server code for the bundle, so "105" gives detailCode 105.
          this.detailCode = Long.valueOf((String)paramNetResp.headers.get("User-ReturnCode")).longValue();
        }
        catch (Exception localException)
        {
          // non-numeric code: detailStr still carries the raw value
        }
        this.detailStr = ((String)paramNetResp.headers.get("User-ReturnCode"));
        QLog.i("Favorites", 2, "UploadPicTask User-ReturnCode=" + (String)paramNetResp.headers.get("User-ReturnCode"));
      }
      else
      {
        this.successCount += 1;
      }
    }
    else
    {
      this.failCount += 1;
    }
    // For three pictures, three successes end with resCode 0. A first failure ends the task at
    // once, and responses that arrive later are counted but post nothing because finished is
    // already set.
    if ((this.failCount != 0) || (this.successCount == this.picInfos.size()))
    {
      if (this.successCount == this.picInfos.size())
        this.resCode = 0;
      if (!this.finished)
      {
        this.finished = true;
        QLog.i("Favorites", 2, "UploadPicTask end:favId=" + this.favId + ",resCode=" + this.resCode + ", errDescription:" + paramNetResp.errDescription);
        Message localMessage = Message.obtain();
        localMessage.what = 9;
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", this.favId);
        localBundle.putLong("detailCode", this.detailCode);
        localBundle.putString("detailStr", this.detailStr);
        localMessage.setData(localBundle);
        localMessage.arg1 = this.resCode;
        if (this.handler != null)
          this.handler.sendMessage(localMessage);
      }
    }
  }

  public void onProgress(NetReq paramNetReq, int paramInt1, int paramInt2)
  {
  }

  /**
   * Used on error paths, where a failed close must not hide the original failure.
   */
  private static void closeQuietly(FileInputStream paramFileInputStream)
  {
    try
    {
      paramFileInputStream.close();
    }
    catch (IOException localIOException)
    {
    }
  }

  /**
   * With an empty picture list the loop never runs, failCount stays 0 and no message is posted.
   */
  @Override
  public void run()
  {
    QLog.i("Favorites", 2, "UploadPicTask start:favId=" + this.favId);
    if (!NetworkUtil.isNetworkAvailable(this.app.getApplication().getApplicationContext()))
    {
      // no network: report the failure through the normal response path
      NetResp localNetResp = new NetResp(null);
      // A non-zero result sends onNetResp down its failure branch, so failCount becomes 1 and a
      // message with resCode -2 is posted.
      localNetResp.result = 1;
      localNetResp.resCode = 9050L;
      onNetResp(localNetResp);
      return;
    }
    for (int i = 0; i < this.picInfos.size(); i++)
    {
      // Responses can arrive while this loop runs, so a failure reported by onNetResp stops the
      // remaining uploads.
      if (this.failCount > 0)
        break;
      // The local file path is derived from the picture's md5 and the extension of its name.
      String str1 = FavoriteFileUtil.getPicFilePath(((VelneliaCommonMessage$PicInfo)this.picInfos.get(i)).md5, FileUtil.getExtension(((VelneliaCommonMessage$PicInfo)this.picInfos.get(i)).name), 0L);
      if ((str1 == null) || (str1 == ""))
      {
        this.failCount = (1 + this.failCount);
        break;
      }
      File localFile = new File(str1);
      FileInputStream localFileInputStream;
      byte[] arrayOfByte1 = null;
      try
      {
        localFileInputStream = new FileInputStream(localFile);
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        this.failCount = (1 + this.failCount);
        localFileNotFoundException.printStackTrace();
        break;
      }
      byte[] arrayOfByte2;
      try
      {
        arrayOfByte1 = new byte[this.bufferSize];
        // The body array is sized to the file length. If allocation throws an Exception,
        // arrayOfByte2 is null and the check below fails the task.
        arrayOfByte2 = new byte[(int)localFile.length()];
      }
      catch (Exception localException1)
      {
        arrayOfByte2 = null;
      }
      if ((arrayOfByte1 == null) || (arrayOfByte2 == null))
      {
        closeQuietly(localFileInputStream);
        this.failCount = (1 + this.failCount);
        break;
      }
      // Counts the total bytes copied into arrayOfByte2.
      int k = 0;
      try
      {
        while (true)
        {
          int n = localFileInputStream.read(arrayOfByte1);
          if (n == -1)
            break;
          System.arraycopy(arrayOfByte1, 0, arrayOfByte2, k, n);
          k += n;
        }
        localFileInputStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        closeQuietly(localFileInputStream);
      }
      // A read error or a short read leaves k below the file length. For example, a 25000-byte
      // file is read as 10240, 10240 and 4520, giving k = 25000, which passes.
      if (k != localFile.length())
      {
        this.failCount = (1 + this.failCount);
        break;
      }
      // The request carries the whole file as its body.
      HttpNetReq localHttpNetReq = new HttpNetReq();
      localHttpNetReq.listener = this;
      localHttpNetReq.url = "https://uploader.collector.velnelia.com/pic_uploader.fcg";
      localHttpNetReq.httpMethod = 1;
      localHttpNetReq.sendData = arrayOfByte2;
      localHttpNetReq.headers.put("host", "uploader.collector.velnelia.com");
      localHttpNetReq.headers.put("Content-Type", "");
      localHttpNetReq.headers.put("Connection", "keep-alive");
      // The cookie combines the account, the session key bytes turned into a String, and this
      // picture's picId.
      String str2 = String.format("uin=%s;vt=%d;vi=%s;pid=%s;appid=%d", new Object[] { this.app.getAccount(), Integer.valueOf(1), new String(this.app.getAccount().getSessionKey()), ((VelneliaCommonMessage$PicInfo)this.picInfos.get(i)).picId, Integer.valueOf(30244) });
      localHttpNetReq.headers.put("Cookie", str2);
      localHttpNetReq.headers.put("Content-Length", String.valueOf(localFile.length()));
      localHttpNetReq.headers.put("Range", "bytes=0-");
      localHttpNetReq.headers.put("Accept-Encoding", "identity");
      // The response comes back asynchronously through onNetResp.
      this.netEngine.sendReq(localHttpNetReq);
      // Records the sent body size in the favorites flow statistics.
      FavoriteDataReport.addFlowCount(this.app, true, localHttpNetReq.sendData.length);
    }
    // Local failures never reach onNetResp, so the result is posted here. resCode is still -3
    // unless an earlier response changed it, as when the first picture's file is missing.
    if ((this.failCount > 0) && (!this.finished))
    {
      this.finished = true;
      QLog.i("Favorites", 2, "UploadPicTask end:favId=" + this.favId + ",resCode=" + this.resCode);
      Message localMessage = Message.obtain();
      localMessage.what = 9;
      Bundle localBundle = new Bundle();
      localBundle.putLong("id", this.favId);
      localBundle.putLong("detailCode", this.detailCode);
      localBundle.putString("detailStr", this.detailStr);
      localMessage.setData(localBundle);
      localMessage.arg1 = this.resCode;
      if (this.handler != null)
      {
        this.handler.sendMessage(localMessage);
        return;
      }
    }
  }
}
