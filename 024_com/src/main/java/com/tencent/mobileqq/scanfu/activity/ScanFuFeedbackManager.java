/*
 * Sends a feedback image to a server as a multipart HTTP POST and returns the response text.
 * postFeedback is the public entry point and delegates to postMultipart. postMultipart checks the
 * file, sets the headers, streams the file, appends a fixed dirname field and reads the reply.
 * submitFeedbackAsync hands the work to a background task that receives this manager. The static
 * accessor pair lets other classes read or replace the per-instance upload URL.
 */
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
  public static String accessUploadUrl(ScanFuFeedbackManager manager)
  {
    return manager.uploadUrl;
  }
  
  /**
   * Returns the value it assigns, so a caller can use the assignment inside an expression.
   */
  public static String assignUploadUrl(ScanFuFeedbackManager manager, String url)
  {
    manager.uploadUrl = url;
    return url;
  }
  
  // Uploads the file as multipart form data and returns the response body
  private static String postMultipart(String url, String filePath, String cookie)
    throws IOException
  {
    // Stays null if reading the response fails, so callers get null rather than an exception for
    // reply errors.
    String result = null;
    File file = null;
    // A null or empty path is allowed: nothing is checked, and the file part is sent with an empty
    // body.
    if (!TextUtils.isEmpty(filePath))
    {
      file = new File(filePath);
      if ((!file.exists()) || (!file.isFile()))
      {
        StringBuilder message = new StringBuilder();
        message.append("file not exist:");
        message.append(filePath);
        throw new IOException(message.toString());
      }
    }
    String fileName = null;
    String[] pathParts;
    // The name is the last slash-separated segment, taken only when the split gives more than one
    // part. For example, "/sdcard/a.png" splits into "", "sdcard", "a.png" and gives "a.png",
    // while "a.png" alone gives no name.
    if ((!TextUtils.isEmpty(filePath)) && ((pathParts = filePath.split("/")) != null) && (pathParts.length > 1)) {
      fileName = pathParts[(pathParts.length - 1)];
    }
    String uploadName = fileName;
    // Falls back to the current time in milliseconds, so the part always has a non-empty filename.
    if (TextUtils.isEmpty(fileName)) {
      uploadName = String.valueOf(System.currentTimeMillis());
    }
    HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoInput(true);
    connection.setDoOutput(true);
    connection.setUseCaches(false);
    connection.setRequestProperty("Cookie", cookie);
    // Allows 10 seconds to connect and 30 seconds for each read.
    connection.setConnectTimeout(10000);
    connection.setReadTimeout(30000);
    connection.setRequestProperty("Connection", "Keep-Alive");
    connection.setRequestProperty("Charset", "UTF-8");
    // The boundary includes the current time to make a clash with the image bytes unlikely. The
    // same string must appear in the header, in every part separator and in the closing footer.
    String boundary = "----Boundary" + System.currentTimeMillis();
    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    StringBuilder header = new StringBuilder();
    header.append("");
    header.append("--");
    header.append(boundary);
    header.append("\r\n");
    // The file goes in the form field "upload", and its type is always declared as image/png,
    // whatever the file holds.
    header.append("Content-Disposition: form-data; name=\"upload\"; filename=\"").append(uploadName).append("\"\r\n");
    header.append("Content-Type: image/png\r\n\r\n");
    byte[] headerBytes = header.toString().getBytes("utf-8");
    // The boundary followed by two dashes ends the multipart body.
    byte[] footerBytes = ("\r\n--" + boundary + "--" + "\r\n").getBytes("utf-8");
    // All request headers must be set before this line, because getting the output stream starts
    // the request.
    OutputStream out = new DataOutputStream(connection.getOutputStream());
    try
    {
      out.write(headerBytes);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.i("ScanFuFeedbackManager", 1, "out write exception", e);
      }
      throw new IOException("out write exception", e);
    }
    if (file != null)
    {
      DataInputStream in = null;
      try
      {
        in = new DataInputStream(new FileInputStream(file));
        // Copies the file in 1 KB chunks and writes only the count actually read, so a final
        // partial chunk is written exactly.
        byte[] buffer = new byte[1024];
        for (;;)
        {
          int count = in.read(buffer);
          if (count == -1) {
            break;
          }
          out.write(buffer, 0, count);
        }
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.i("ScanFuFeedbackManager", 1, "in read or out write exception", e);
        }
        throw new IOException("in read or out write exception", e);
      }
      finally
      {
        // A failure to close the input is only logged, so it neither hides a copy error nor fails
        // an upload that succeeded.
        try
        {
          in.close();
        }
        catch (Exception e)
        {
          if (QLog.isColorLevel()) {
            QLog.i("ScanFuFeedbackManager", 1, "in close exception", e);
          }
        }
      }
    }
    // The leading CRLF ends the file data, and the fixed field "dirname" with the value
    // "android_new" follows.
    StringBuilder dirPart = new StringBuilder();
    dirPart.append("\r\n");
    dirPart.append("--");
    dirPart.append(boundary);
    dirPart.append("\r\n");
    dirPart.append("Content-Disposition: form-data;name=\"dirname\"\r\n\r\n");
    dirPart.append("android_new");
    try
    {
      out.write(dirPart.toString().getBytes("utf-8"));
      out.write(footerBytes);
      out.flush();
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.i("ScanFuFeedbackManager", 1, "out write or flush exception", e);
      }
      throw new IOException("out write or flush exception", e);
    }
    finally
    {
      try
      {
        out.close();
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.i("ScanFuFeedbackManager", 1, "out close exception", e);
        }
      }
    }
    // Lines are joined without their line breaks, so a reply spread over several lines becomes one
    // string.
    StringBuffer response = new StringBuffer();
    BufferedReader reader = null;
    try
    {
      // getInputStream throws for HTTP error statuses; the catch below only logs, and null is
      // returned.
      reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      for (;;)
      {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        response.append(line);
      }
      result = response.toString();
    }
    catch (IOException e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFuFeedbackManager", 2, "send data err", e);
      }
    }
    finally
    {
      // An IOException from closing the reader still leaves this method.
      if (reader != null) {
        reader.close();
      }
    }
    return result;
  }
  
  /**
   * Blocks the calling thread through the whole upload and reply. It throws IOException when the
   * file is missing or a write fails, and returns null when the reply cannot be read.
   */
  public static String postFeedback(String url, String filePath, String cookie)
    throws IOException
  {
    return postMultipart(url, filePath, cookie);
  }
  
  /**
   * Returns at once; the upload runs on a ThreadManager background thread, and the task receives
   * the arguments in the order source, content, category.
   */
  public void submitFeedbackAsync(String content, String category, String source)
  {
    ThreadManager.post(new FeedbackUploadTask(this, source, content, category), 5, null, false);
  }
}
