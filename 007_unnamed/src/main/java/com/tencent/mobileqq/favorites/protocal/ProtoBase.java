/*
 * Base for favorites protocol calls: sendRequest gzips the payload if asked, sends it through the
 * app's net engine with account cookie headers, and registers itself as the listener. The engine
 * writes the response body into requestBuffer, and handleResponse then inflates it into
 * responseBuffer or aliases it, and sets resultCode. Both buffers and resultCode are shared state
 * that subclasses read after handleResponse runs.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Handler;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteDataReport;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 收藏夹协议基类，封装消息的发送　<br>
 * 
 */
public class ProtoBase implements INetEngine.INetEngineListener
{
  /**
   * Given to the net engine as the output stream in sendRequest, so it ends up holding the raw
   * response body, not the request.
   */
  protected ByteArrayOutputStream requestBuffer = new ByteArrayOutputStream();
  /**
   * Decoded body: either inflated from requestBuffer or the very same stream object when the
   * response is not gzipped.
   */
  protected ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
  protected QQAppInterface app;
  /**
   * Starts at -3; handleResponse sets -2 on transport or gzip failure and -1 on a non-"0"
   * User-ReturnCode, and otherwise leaves it unchanged.
   */
  protected int resultCode = -3;
  protected Handler handler;
  protected INetEngine netEngine;
  protected FavoriteData favoriteData;

  public ProtoBase(QQAppInterface app_, Handler handler_, FavoriteData favoriteData_)
  {
    app = app_;
    handler = handler_;
    favoriteData = favoriteData_;
    // Fetched once here, so app must be non-null at construction.
    netEngine = app.getNetEngine(0);
  }

  /**
   * 响应NetEngine的回调<br>
   * 
   * @param resp 网络返回的结构体<br>
   */
  public void handleResponse(NetResp resp)
  {
    // Any nonzero result, including the offline result 1 built in sendRequest, goes to the else
    // branch and sets -2.
    if (resp.result == 0)
    {
      boolean gzip = false;
      // Scans every key so that any capitalization of Content-Encoding matches.
      Iterator iter2 = resp.respHeaders.keySet().iterator();
      while (iter2.hasNext())
      {
        String key = (String) iter2.next();
        if (key.equalsIgnoreCase("Content-Encoding"))
        {
          if (((String) resp.respHeaders.get(key)).equalsIgnoreCase("gzip"))
          {
            gzip = true;
            break;
          }
        }
      }

      if (gzip)
      {
        GZIPInputStream gzipInputStream = null;
        try
        {
          // GZIP数据解压
          byte[] responseByte = requestBuffer.toByteArray();
          // Reads requestBuffer because the engine wrote the compressed body there.
          QLog.i("Favorites", 4, "Response gzip data length=" + responseByte.length);

          gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(responseByte));
          byte[] buf = new byte[2048];
          int read, sum = 0;
          // Inflates in 2048-byte chunks; sum counts the decompressed bytes, so a 500-byte body
          // that inflates to 3000 bytes logs 3000.
          while ((read = gzipInputStream.read(buf)) != -1)
          {
            responseBuffer.write(buf, 0, read);
            sum += read;
          }
          gzipInputStream.close();
          QLog.i("Favorites", 4, "Response data length=" + sum);
        }
        catch (IOException e)
        {
          // A gzip error marks the response as failed. responseBuffer keeps whatever was inflated,
          // possibly nothing.
          e.printStackTrace();
          resultCode = -2;
        }
        finally
        {
          if (gzipInputStream != null)
          {
            try
            {
              gzipInputStream.close();
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
      else
      {
        // From here both fields refer to one stream.
        responseBuffer = requestBuffer;
      }

      // Counts received traffic by the bytes actually transferred, which is the compressed size
      // when gzip was used.
      FavoriteDataReport.addFlowCount(app, false, requestBuffer.size());
    }
    else
    {
      resultCode = -2;
    }

    // Checked even after a failed transport, so a non-"0" code replaces -2 with -1.
    if (resp.respHeaders.containsKey("User-ReturnCode"))
    {
      if (!((String) resp.respHeaders.get("User-ReturnCode")).equals("0"))
      {
        QLog.i("Favorites", 1, "User-ReturnCode=" + resp.respHeaders.get("User-ReturnCode"));
        resultCode = -1;
      }
    }
  }

  /**
   * 业务层实现<br>
   * 
   * @param req 给服务器的消息结构体<br>
   */
  @Override
  public void onUpdateProgress(NetReq req, int totalSize, int progress)
  {
  }

  /**
   * 使用NetEngine发送网络消息<br>
   * 
   * @param listener 实现INetEngineListener的对象<br>
   * 
   * @param data 发送的消息数据<br>
   * 
   * @param useGzipRes 应答是否启用gzip<br>
   * 
   * @param useGzipReq 请求消息是否启用gzip<br>
   */
  public void sendRequest(INetEngine.INetEngineListener listener, byte[] data, boolean useGzipRes, boolean useGzipReq)
  {
    // data must be non-null.
    QLog.i("Favorites", 4, "Request data length=" + data.length);

    // GZIP数据压缩
    byte[] reqGzipData = null;
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    if (useGzipReq == true)
    {
      try
      {
        GZIPOutputStream gzipOutput = new GZIPOutputStream(byteArrayOutputStream);
        gzipOutput.write(data);
        gzipOutput.close();
        reqGzipData = byteArrayOutputStream.toByteArray();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        // On compression failure the raw data is sent instead, with no Content-Encoding header.
        useGzipReq = false;
      }
    }

    if (useGzipReq)
    {
      QLog.i("Favorites", 4, "Request gzip data length=" + reqGzipData.length);
    }

    HttpNetReq httpNetReq = new HttpNetReq();
    httpNetReq.timeoutMs = 120 * 1000L;
    httpNetReq.retryLimit = 4;
    // Always this object, so completions reach handleResponse.
    httpNetReq.listener = this;
    httpNetReq.url = "https://api.favorites.example/collector.fcg";
    httpNetReq.httpMethod = 1;
    if (useGzipReq)
    {
      httpNetReq.sendData = reqGzipData;
    }
    else
    {
      httpNetReq.sendData = data;
    }
    httpNetReq.outStream = requestBuffer;
    httpNetReq.rangeStart = 0;
    // Cookie is built from the account, its ticket and two fixed integers.
    String cookie = String.format("uin=%s;vt=%d;vi=%s;appid=%d", app.getAccount(), Integer.valueOf(1),
        app.getAccount().getTicket(), Integer.valueOf(30244));
    String host = "api.favorites.example";

    httpNetReq.headers.put("host", host);
    // rangeStart is 0, so this asks for "bytes=0-", the whole body.
    httpNetReq.headers.put("Range", "bytes=" + httpNetReq.rangeStart + "-");
    if (useGzipRes)
    {
      httpNetReq.headers.put("Accept-Encoding", "gzip");
    }

    if (useGzipReq)
    {
      httpNetReq.headers.put("Content-Encoding", "gzip");
    }
    httpNetReq.headers.put("Cookie", cookie);
    httpNetReq.priority = 1;
    // Offline: a failed response is built and handled at once, on this thread, so resultCode
    // becomes -2 and no traffic is counted.
    if (!NetworkUtil.isNetworkAvailable(app.getApplication().getApplicationContext()))
    {
      NetResp resp = new NetResp(httpNetReq);
      resp.result = 1;
      resp.errCode = 9050L;
      this.handleResponse(resp);
    } else {
      netEngine.sendReq(httpNetReq);
      // Counts sent bytes, using the compressed length when gzip was applied.
      FavoriteDataReport.addFlowCount(app, true, httpNetReq.sendData.length);
    }
  }
}
