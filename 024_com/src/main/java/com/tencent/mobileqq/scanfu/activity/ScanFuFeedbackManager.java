package com.tencent.mobileqq.scanfu.activity;

import android.text.TextUtils;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.FeedbackUploadTask;

public class ScanFuFeedbackManager
{
  private String uploadUrl = "http://feedback.example/pushimg/api/pushsys/push";
  
  // Static accessors for helper classes outside this class
  public static String accessUploadUrl(ScanFuFeedbackManager paramScanFuFeedbackManager)
  {
    return paramScanFuFeedbackManager.uploadUrl;
  }
  
  public static String assignUploadUrl(ScanFuFeedbackManager paramScanFuFeedbackManager, String paramString)
  {
    paramScanFuFeedbackManager.uploadUrl = paramString;
    return paramString;
  }
  
  // Uploads the file as multipart form data and returns the response body
  private static String postMultipart(String paramString1, String paramString2, String paramString3)
    throws IOException
  {
    String localResult = null;
    File localFile = null;
    if (!TextUtils.isEmpty(paramString2))
    {
      localFile = new File(paramString2);
      if ((!localFile.exists()) || (!localFile.isFile()))
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("file not exist:");
        localStringBuilder.append(paramString2);
        throw new IOException(localStringBuilder.toString());
      }
    }
    String localName = null;
    String[] arrayOfString;
    if ((!TextUtils.isEmpty(paramString2)) && ((arrayOfString = paramString2.split("/")) != null) && (arrayOfString.length > 1)) {
      localName = arrayOfString[(arrayOfString.length - 1)];
    }
    String str1 = localName;
    if (TextUtils.isEmpty(localName)) {
      str1 = String.valueOf(System.currentTimeMillis());
    }
    HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString1).openConnection();
    localHttpURLConnection.setRequestMethod("POST");
    localHttpURLConnection.setDoInput(true);
    localHttpURLConnection.setDoOutput(true);
    localHttpURLConnection.setUseCaches(false);
    localHttpURLConnection.setRequestProperty("Cookie", paramString3);
    localHttpURLConnection.setConnectTimeout(10000);
    localHttpURLConnection.setReadTimeout(30000);
    localHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
    localHttpURLConnection.setRequestProperty("Charset", "UTF-8");
    String str2 = "----Boundary" + System.currentTimeMillis();
    localHttpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + str2);
    StringBuilder localStringBuilder1 = new StringBuilder();
    localStringBuilder1.append("");
    localStringBuilder1.append("--");
    localStringBuilder1.append(str2);
    localStringBuilder1.append("\r\n");
    localStringBuilder1.append("Content-Disposition: form-data; name=\"upload\"; filename=\"").append(str1).append("\"\r\n");
    localStringBuilder1.append("Content-Type: image/png\r\n\r\n");
    byte[] arrayOfByte1 = localStringBuilder1.toString().getBytes("utf-8");
    byte[] arrayOfByte2 = ("\r\n--" + str2 + "--" + "\r\n").getBytes("utf-8");
    OutputStream localOutputStream = new DataOutputStream(localHttpURLConnection.getOutputStream());
    try
    {
      localOutputStream.write(arrayOfByte1);
    }
    catch (Exception localException1)
    {
      if (QLog.isColorLevel()) {
        QLog.i("ScanFuFeedbackManager", 1, "out write exception", localException1);
      }
      throw new IOException("out write exception", localException1);
    }
    if (localFile != null)
    {
      DataInputStream localDataInputStream = null;
      try
      {
        localDataInputStream = new DataInputStream(new FileInputStream(localFile));
        byte[] arrayOfByte3 = new byte[1024];
        for (;;)
        {
          int i = localDataInputStream.read(arrayOfByte3);
          if (i == -1) {
            break;
          }
          localOutputStream.write(arrayOfByte3, 0, i);
        }
      }
      catch (Exception localException2)
      {
        if (QLog.isColorLevel()) {
          QLog.i("ScanFuFeedbackManager", 1, "in read or out write exception", localException2);
        }
        throw new IOException("in read or out write exception", localException2);
      }
      finally
      {
        try
        {
          localDataInputStream.close();
        }
        catch (Exception localException3)
        {
          if (QLog.isColorLevel()) {
            QLog.i("ScanFuFeedbackManager", 1, "in close exception", localException3);
          }
        }
      }
    }
    StringBuilder localStringBuilder2 = new StringBuilder();
    localStringBuilder2.append("\r\n");
    localStringBuilder2.append("--");
    localStringBuilder2.append(str2);
    localStringBuilder2.append("\r\n");
    localStringBuilder2.append("Content-Disposition: form-data;name=\"dirname\"\r\n\r\n");
    localStringBuilder2.append("android_new");
    try
    {
      localOutputStream.write(localStringBuilder2.toString().getBytes("utf-8"));
      localOutputStream.write(arrayOfByte2);
      localOutputStream.flush();
    }
    catch (Exception localException4)
    {
      if (QLog.isColorLevel()) {
        QLog.i("ScanFuFeedbackManager", 1, "out write or flush exception", localException4);
      }
      throw new IOException("out write or flush exception", localException4);
    }
    finally
    {
      try
      {
        localOutputStream.close();
      }
      catch (Exception localException5)
      {
        if (QLog.isColorLevel()) {
          QLog.i("ScanFuFeedbackManager", 1, "out close exception", localException5);
        }
      }
    }
    StringBuffer localStringBuffer = new StringBuffer();
    BufferedReader localBufferedReader = null;
    try
    {
      localBufferedReader = new BufferedReader(new InputStreamReader(localHttpURLConnection.getInputStream()));
      for (;;)
      {
        String str3 = localBufferedReader.readLine();
        if (str3 == null) {
          break;
        }
        localStringBuffer.append(str3);
      }
      localResult = localStringBuffer.toString();
    }
    catch (IOException localIOException)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFuFeedbackManager", 2, "send data err", localIOException);
      }
    }
    finally
    {
      if (localBufferedReader != null) {
        localBufferedReader.close();
      }
    }
    return localResult;
  }
  
  public static String postFeedback(String paramString1, String paramString2, String paramString3)
    throws IOException
  {
    return postMultipart(paramString1, paramString2, paramString3);
  }
  
  public void submitFeedbackAsync(String paramString1, String paramString2, String paramString3)
  {
    ThreadManager.post(new FeedbackUploadTask(this, paramString3, paramString1, paramString2), 5, null, false);
  }
}
