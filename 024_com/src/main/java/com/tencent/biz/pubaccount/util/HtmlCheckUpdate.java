/*
 * Keeps per-business copies of web pages under the app's files directory in html5/<id>/, where the
 * id is the _bid query parameter of a page URL, and rewrites page URLs to those local files. The
 * update path asks a server whether a newer package exists, downloads it as tmp/<id>.zip and
 * unzips it into the business directory. The page path first installs the bundled assets when they
 * are newer than the unpacked copy, then picks a URL and sends it through handler. All state is
 * static and shared by both paths, and context must be set before initEnv builds the directory
 * paths.
 */
package com.tencent.biz.pubaccount.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebResourceResponse;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.common.util.LoadedCallBack;
import com.tencent.biz.common.util.OfflineSecurity;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CheckUpdateRunnable;
import unnamed.HtmlUpdateHandler;
import unnamed.TransToLocalThread;

public class HtmlCheckUpdate
{
  protected static final String CHECK_UP_URL = "http://update.example/pub/check_bizup";
  protected static final String CONFIG_FILE = "config.json";
  protected static final int FREQUENCY_TIME = 30;
  protected static final String TAG = "HtmlCheckUpdate";
  /**
   * Version from the bundled config.json, set by updateDataHtml; it stays "0" when that file or
   * its version field cannot be read.
   */
  protected static String assetsVersion;
  protected static Context context;
  /**
   * Version of the package on hand, sent to the server as hver; falls back to "0" when no config
   * gives one.
   */
  protected static String localVersion;
  static Runnable updateThread = new CheckUpdateRunnable();
  public static LoadedCallBack updatedCallback;
  protected static String updateUin;
  protected static String DIR_APP = null;
  protected static String DIR_HTML_ROOT = null;
  protected static String DIR_ZIP_TMP = null;
  protected static File SdDir = Environment.getExternalStorageDirectory();
  /**
   * Receives the result messages: arg1 1 carries the URL to load in obj and the load mode in arg2,
   * and arg1 2 follows an update that was unpacked at once.
   */
  public static Handler handler = new HtmlUpdateHandler();
  /**
   * While isReport is false reportTime holds the start time set by transToLocalUrl; once assets
   * were installed it holds the elapsed milliseconds, sent once as cptime by getUpdateConfig.
   */
  protected static boolean isReport = false;
  protected static long reportTime = 0L;
  /**
   * The update thread reads the domain, business id and uin from these fields, so it works with
   * whatever the latest checkUp call stored.
   */
  protected static String updateDomain = null;
  protected static String upBesinessId = null;
  /**
   * Download results waiting to be sent with the next update check, created on first use; guarded
   * by the class lock in addReport and getReport.
   */
  protected static List<String> reports = null;
  protected static String srcUrl = null;
  protected static String transBesinessId = null;
  /**
   * One-shot callback for transToLocalUrl, cleared by transBack after its first use.
   */
  protected static AsyncCallBack transCallback = null;
  /**
   * Parsed config.json of the business being opened; its loadmode field picks how updateDataHtml
   * builds the URL.
   */
  protected static JSONObject transConfig = null;

  static
  {
    localVersion = "0";
    assetsVersion = "0";
  }

  /**
   * Queues one report entry of the form <id>-<elapsed ms>-<status>, as built by getUpdateZip.
   */
  protected static synchronized void addReport(String report)
  {
    if (reports == null) {
      reports = new ArrayList<>();
    }
    reports.add(report);
  }

  public static boolean checkLocalFile(Context ctx, String url)
  {
    context = ctx;
    if (DIR_APP == null) {
      initEnv();
    }
    String businessId = Uri.parse(url).getQueryParameter("_bid");
    String localPath = DIR_HTML_ROOT + businessId + "/" + url.split("\\?")[0].replace("http://", "");
    return new File(localPath).exists();
  }

  /**
   * Stores the request in the shared fields and, only when the URL has a _bid parameter, runs
   * updateThread on a new thread; callers get no direct result.
   */
  public static void checkUp(Context ctx, String url, String uin, LoadedCallBack callBack)
  {
    context = ctx;
    srcUrl = url;
    updateUin = uin;
    updatedCallback = callBack;
    Uri uri = Uri.parse(srcUrl);
    updateDomain = uri.getHost();
    upBesinessId = uri.getQueryParameter("_bid");
    if (upBesinessId != null) {
      new Thread(updateThread).start();
    }
  }

  /**
   * As checkUp, for a business named by its id: the page it serves is the one last handed to
   * transToLocalUrl, whose host is the domain asked about.
   */
  public static void checkUpByBesinessId(Context ctx, String businessId, String uin, LoadedCallBack callBack)
  {
    context = ctx;
    updateUin = uin;
    updatedCallback = callBack;
    updateDomain = srcUrl == null ? null : Uri.parse(srcUrl).getHost();
    upBesinessId = businessId;
    if (upBesinessId != null) {
      new Thread(updateThread).start();
    }
  }

  /**
   * Runs a server check only when enough minutes have passed since the last recorded one. Example:
   * frequency 30 and a last check 45 minutes ago gives 45 >= 30, so the server is asked. With no
   * stored time the last time is 0, so the first check always runs.
   */
  public static void checkUpdate()
  {
    if (DIR_APP == null) {
      initEnv();
    }
    long frequency = getUpFrequency(upBesinessId);
    long minutes = System.currentTimeMillis();
    minutes = (minutes - getLastUpTime(upBesinessId)) / 60000L;
    QLog.i("HtmlCheckUpdate", 2, "checkUpdate check freq:" + frequency + ", time:" + minutes);
    if (minutes >= frequency)
    {
      // Data version wins over the bundled version, as decided by getVersion.
      localVersion = getVersion(upBesinessId);
      if (localVersion == null) {
        localVersion = "0";
      }
      getUpdateConfig();
    }
  }

  /**
   * Recursively copies an assets directory to the same relative path under the files directory, so
   * html5/12/... lands in DIR_HTML_ROOT's layout. It returns false at the first child that fails,
   * and any copies made before that stay in place.
   */
  protected static boolean copyAssetsDir(Context ctx, String assetPath)
  {
    boolean result = false;
    String targetRoot = DIR_APP;
    try
    {
      String[] children = ctx.getAssets().list(assetPath);
      // An empty listing means the path is a file (or an empty directory), so it is copied as a
      // file below.
      if (children.length > 0)
      {
        new File(targetRoot + assetPath).mkdirs();
        int count = children.length;
        for (int i = 0; i < count; i++)
        {
          String childPath = assetPath + "/" + children[i];
          if (!copyAssetsDir(ctx, childPath))
          {
            QLog.i("HtmlCheckUpdate", 2, "copyAssetsDir fail: " + childPath);
            return result;
          }
          assetPath = childPath.substring(0, childPath.lastIndexOf('/'));
        }
      }
      else if (!assetPath.contains("config.json"))
      {
        // config.json is copied last, once the rest of the package is in place
        if (!copyAssetsFile2(ctx, assetPath, targetRoot + assetPath)) {
          return result;
        }
      }
      result = true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      QLog.i("HtmlCheckUpdate", 2, "copyAssetsFile失败");
    }
    return result;
  }

  protected static void copyAssetsFile(Context ctx, String assetPath, String targetRoot)
  {
    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    try
    {
      inputStream = ctx.getAssets().open(assetPath);
      outputStream = new FileOutputStream(new File(targetRoot + assetPath));
      byte[] buffer = new byte[1024];
      for (;;)
      {
        int read = inputStream.read(buffer);
        if (read == -1)
        {
          outputStream.flush();
          inputStream.close();
          outputStream.close();
          return;
        }
        outputStream.write(buffer, 0, read);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      closeQuietly(inputStream);
      closeQuietly(outputStream);
    }
  }

  /**
   * Returns true only when the whole stream has been written. Any IOException, including a missing
   * asset, gives false.
   */
  protected static boolean copyAssetsFile2(Context ctx, String assetPath, String targetPath)
  {
    boolean result = false;
    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    try
    {
      inputStream = ctx.getAssets().open(assetPath);
      outputStream = new FileOutputStream(new File(targetPath));
      byte[] buffer = new byte[1024];
      for (;;)
      {
        int read = inputStream.read(buffer);
        if (read == -1)
        {
          outputStream.flush();
          inputStream.close();
          outputStream.close();
          return true;
        }
        outputStream.write(buffer, 0, read);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      closeQuietly(inputStream);
      closeQuietly(outputStream);
    }
    return result;
  }

  private static void closeQuietly(Closeable closeable)
  {
    if (closeable == null) {
      return;
    }
    try
    {
      closeable.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Unpacks tmp/<id>.zip into html5/<id> and deletes the zip only after a successful unzip. A
   * failed unzip leaves the zip in place for the next call. Returns false when there is no zip.
   */
  protected static boolean doUpdate(String url)
  {
    boolean result = false;
    if (DIR_APP == null) {
      initEnv();
    }
    String businessId = Uri.parse(url).getQueryParameter("_bid");
    String zipPath = DIR_ZIP_TMP + businessId + ".zip";
    if (!new File(zipPath).exists())
    {
      QLog.i("HtmlCheckUpdate", 2, "doUpdate:没有更新包，无须更新! : besinessId:");
    }
    else
    {
      String targetDir = DIR_HTML_ROOT + businessId;
      File targetFile = new File(targetDir);
      if (!targetFile.exists()) {
        targetFile.mkdirs();
      }
      long startTime = System.currentTimeMillis();
      if (!ZipUtils.unZipFile(zipPath, targetDir))
      {
        QLog.i("HtmlCheckUpdate", 2, "解压更新包失败:" + zipPath);
      }
      else
      {
        try
        {
          new File(zipPath).delete();
          QLog.i("HtmlCheckUpdate", 2, "删除更新包成功:" + zipPath);
        }
        catch (Exception e)
        {
          QLog.i("HtmlCheckUpdate", 2, "删除更新包失败!");
        }
        QLog.i("HtmlCheckUpdate", 2, "更新解压耗时：" + (System.currentTimeMillis() - startTime));
        result = true;
      }
    }
    return result;
  }

  /**
   * Copies the bundled html5/<id>/<id>.zip into the temp zip path, so a following doUpdate can
   * unpack it like a downloaded package.
   */
  protected static boolean firstCopyZip(String businessId)
  {
    QLog.i("HtmlCheckUpdate", 2, "firstCopyZip");
    String assetPath = "html5/" + businessId + "/" + businessId + ".zip";
    String targetPath = DIR_ZIP_TMP + businessId + ".zip";
    return copyAssetsFile2(context, assetPath, targetPath);
  }

  /**
   * Reads the version field of the bundled config.json; returns null when the asset is missing or
   * the JSON has no version.
   */
  protected static String getAssetsVersion(String businessId)
  {
    String version = null;
    String configPath = businessId + "/config.json";
    String assetPath = "html5/" + configPath;
    InputStream inputStream;
    try
    {
      inputStream = context.getAssets().open(assetPath);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return version;
    }
    String content = readFile(inputStream);
    try
    {
      version = new JSONObject(content).getString("version");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      QLog.i("HtmlCheckUpdate", 2, "getAssetsVersion：JSONException");
    }
    return version;
  }

  /**
   * Prefers the unpacked config.json and falls back to the bundled one; returns null when neither
   * opens or parses.
   */
  protected static JSONObject getConfig(String businessId)
  {
    JSONObject config = null;
    String configPath = businessId + "/config.json";
    String localPath = DIR_HTML_ROOT + configPath;
    File file = new File(localPath);
    InputStream inputStream;
    if (!file.exists())
    {
      String assetPath = "html5/" + configPath;
      try
      {
        inputStream = context.getAssets().open(assetPath);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        inputStream = null;
      }
    }
    else
    {
      try
      {
        inputStream = new FileInputStream(file);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        inputStream = null;
      }
    }
    if (inputStream != null)
    {
      String content = readFile(inputStream);
      try
      {
        config = new JSONObject(content);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return config;
  }

  /**
   * Version of the unpacked package only; null when html5/<id>/config.json is absent, which
   * startCopyAssetsFile relies on by writing that file last.
   */
  protected static String getDataVersion(String businessId)
  {
    String version = null;
    String configPath = businessId + "/config.json";
    String localPath = DIR_HTML_ROOT + configPath;
    File file = new File(localPath);
    if (file.exists())
    {
      FileInputStream inputStream;
      try
      {
        inputStream = new FileInputStream(file);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return version;
      }
      String content = readFile(inputStream);
      try
      {
        version = new JSONObject(content).getString("version");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        QLog.i("HtmlCheckUpdate", 2, "getDataVersion：JSONException");
      }
    }
    return version;
  }

  protected static long getLastUpTime(String businessId)
  {
    // Milliseconds of the last successful check, 0 when none is stored.
    return context.getSharedPreferences("local_html", 0).getLong("last_up_" + businessId, 0L);
  }

  /**
   * Minutes between checks, read from the frequency field of the unpacked or bundled config; 30
   * when no config opens or the field is missing.
   */
  protected static long getUpFrequency(String businessId)
  {
    long frequency = 30L;
    String configPath = businessId + "/config.json";
    String localPath = DIR_HTML_ROOT + configPath;
    File file = new File(localPath);
    InputStream inputStream;
    if (!file.exists())
    {
      String assetPath = "html5/" + configPath;
      try
      {
        inputStream = context.getAssets().open(assetPath);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        inputStream = null;
      }
    }
    else
    {
      try
      {
        inputStream = new FileInputStream(file);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        inputStream = null;
      }
    }
    if (inputStream != null)
    {
      String content = readFile(inputStream);
      try
      {
        long configFrequency = new JSONObject(content).getLong("frequency");
        QLog.i("HtmlCheckUpdate", 2, "getUpFrequency frequency=" + configFrequency);
        frequency = configFrequency;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        QLog.i("HtmlCheckUpdate", 2, "getUpFrequency：JSONException");
      }
    }
    return frequency;
  }

  /**
   * Asks the server about the current business and acts on its JSON answer. r must be 0. type 0
   * means nothing to fetch, and a positive type carries a zip URL to download. The last-check time
   * is saved only for type 0 or after a successful download, so a failed download is retried at
   * the next check.
   */
  protected static void getUpdateConfig()
  {
    String versionName = "";
    try
    {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    // uptime carries the queued download reports (emptied by getReport), and t is the current
    // time.
    String url = "https://update.example/pub/check_bizup?qver=" + versionName + "&hver=" + localVersion + "&pf=3&dm=" + updateDomain
        + "&biz=" + upBesinessId + "&uin=" + updateUin + "&uptime=" + getReport() + "&t="
        + System.currentTimeMillis();
    // The install time is sent once, then cleared so later checks leave it out.
    if (isReport)
    {
      url = url + "&cptime=" + reportTime;
      isReport = false;
    }
    Bundle bundle = new Bundle();
    String response;
    try
    {
      response = HttpUtil.openUrl(context, url, "GET", bundle, null);
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      // Failures become a nonzero r so the parse below logs them and does nothing else.
      response = "{'r': -1}";
      QLog.i("HtmlCheckUpdate", 2, "拉取更新配置失败：ClientProtocolException");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      response = "{'r': -2}";
      QLog.i("HtmlCheckUpdate", 2, "拉取更新配置失败：IOException");
    }
    if (response == null)
    {
      QLog.i("HtmlCheckUpdate", 2, "getUpdateConfig: null");
      return;
    }
    try
    {
      JSONObject result = new JSONObject(response);
      int code = result.getInt("r");
      if (code == 0)
      {
        int type = result.getInt("type");
        if (type > 0)
        {
          String zipUrl = result.getString("url");
          if (zipUrl != null && getUpdateZip(zipUrl))
          {
            // type 2 asks for the package to be applied right away
            if (2 == type)
            {
              // doUpdate reads only the _bid parameter, so a URI holding just that parameter, e.g.
              // ?_bid=12, is enough to name the package.
              doUpdate(new Uri.Builder().appendQueryParameter("_bid", upBesinessId).toString());
              Message message = handler.obtainMessage();
              message.arg1 = 2;
              handler.sendMessage(message);
            }
            updateLastUpTime(upBesinessId);
          }
        }
        else if (type == 0)
        {
          updateLastUpTime(upBesinessId);
        }
      }
      else
      {
        QLog.i("HtmlCheckUpdate", 2, "拉取更新配置失败 r=：" + code);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      QLog.i("HtmlCheckUpdate", 2, "拉取更新配置失败：JSONException");
    }
  }

  /**
   * Unpacked data wins whenever it has a version, even if the bundled version is higher; both
   * files are read in every case.
   */
  protected static String getVersion(String businessId)
  {
    String assetsVer = getAssetsVersion(businessId);
    String dataVer = getDataVersion(businessId);
    if (dataVer != null) {
      return dataVer;
    }
    return assetsVer;
  }

  @SuppressLint({"NewApi"})
  public static WebResourceResponse getResponse(Context ctx, String businessId, String url)
  {
    Uri.parse(url).getPath();
    WebResourceResponse response;
    if ((businessId != null) && (url.contains("http")))
    {
      String baseDir = ctx.getFilesDir() + "/html5/" + businessId + "/";
      String localPath = baseDir + url.split("\\?")[0].replace("http://", "");
      try
      {
        FileInputStream inputStream = new FileInputStream(localPath);
        String mimeType;
        if (url.contains(".css")) {
          mimeType = "text/css";
        } else if (url.contains(".js")) {
          mimeType = "application/x-javascript";
        } else if (!url.contains(".jpg") && !url.contains(".gif") && !url.contains(".png") && !url.contains(".jpeg")) {
          mimeType = "text/html";
        } else {
          mimeType = "image/*";
        }
        response = new WebResourceResponse(mimeType, "utf-8", inputStream);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        QLog.i("HtmlCheckUpdate", 2, "getResponse get local file fail:" + url);
        response = null;
      }
    }
    else
    {
      QLog.i("HtmlCheckUpdate", 2, "shouldInterceptRequest: besinessId null ");
      response = null;
    }
    return response;
  }

  /**
   * Joins at most the first five queued entries with commas. The whole list is then cleared, so
   * with seven entries the last two are dropped. Returns "" when nothing was ever queued.
   */
  protected static synchronized String getReport()
  {
    String report;
    if (reports == null)
    {
      report = "";
    }
    else
    {
      int count = reports.size();
      String[] reportArray = new String[count];
      // at most five entries are sent per request
      if (count > 5) {
        count = 5;
      }
      report = "";
      for (int i = 0; i < count; i++)
      {
        if (i > 0) {
          report = report + ",";
        }
        report = report + reports.get(i);
      }
      QLog.i("HtmlCheckUpdate", 2, "reports:" + reports.toString());
      reports.clear();
    }
    return report;
  }

  /**
   * Downloads the package to the temp zip path and queues a report: status 1 when fetch throws, 2
   * when shareId() is positive, 0 otherwise. Only status 0 returns true.
   */
  protected static boolean getUpdateZip(String url)
  {
    boolean result = false;
    HttpDownload download = new HttpDownload();
    long startTime = System.currentTimeMillis();
    String zipPath = DIR_ZIP_TMP + upBesinessId + ".zip";
    int failCount;
    try
    {
      download.fetch(url, zipPath);
      failCount = download.shareId();
    }
    catch (Exception e)
    {
      addReport(upBesinessId + "-" + (System.currentTimeMillis() - startTime) + "-1");
      e.printStackTrace();
      return result;
    }
    if (failCount > 0)
    {
      QLog.i("HtmlCheckUpdate", 2, "下载更新文件失败!");
      addReport(upBesinessId + "-" + (System.currentTimeMillis() - startTime) + "-2");
    }
    else
    {
      addReport(upBesinessId + "-" + (System.currentTimeMillis() - startTime) + "-0");
      QLog.i("HtmlCheckUpdate", 2, "下载更新文件成功!");
      result = true;
    }
    return result;
  }

  /**
   * Needs context set first; mkdir suffices because both directories sit directly in the files
   * directory.
   */
  protected static void initEnv()
  {
    DIR_APP = context.getFilesDir() + "/";
    DIR_HTML_ROOT = DIR_APP + "html5/";
    File dir = new File(DIR_HTML_ROOT);
    if (!dir.exists()) {
      dir.mkdir();
    }
    DIR_ZIP_TMP = DIR_APP + "tmp/";
    dir = new File(DIR_ZIP_TMP);
    if (!dir.exists()) {
      dir.mkdir();
    }
  }

  /**
   * Joins lines with no separator, which is enough for the JSON configs, and always closes the
   * stream. A read error gives null.
   */
  protected static String readFile(InputStream inputStream)
  {
    String content;
    try
    {
      InputStreamReader streamReader = new InputStreamReader(inputStream);
      BufferedReader reader = new BufferedReader(streamReader);
      content = "";
      for (;;)
      {
        String line = reader.readLine();
        if (line == null) {
          return content;
        }
        content = content + line;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      content = null;
    }
    finally
    {
      closeQuietly(inputStream);
    }
    return content;
  }

  /** The page that the last checkUp or transToLocalUrl was asked about. */
  public static String getSrcUrl()
  {
    return srcUrl;
  }

  /**
   * Delivers the result at most once; later calls find the callback cleared and do nothing.
   */
  public static void transBack(String url, String code)
  {
    if (transCallback != null)
    {
      transCallback.onResult(url, code);
      transCallback = null;
    }
  }

  /**
   * Starts a new load: it resets the install report and records the start time. A missing or empty
   * _bid answers at once with code "1" and no thread is started.
   */
  public static void transToLocalUrl(Context ctx, String url, AsyncCallBack callBack)
  {
    context = ctx;
    srcUrl = url;
    transCallback = callBack;
    isReport = false;
    reportTime = System.currentTimeMillis();
    String businessId = Uri.parse(url).getQueryParameter("_bid");
    if (businessId != null && !businessId.equals("")) {
      new TransToLocalThread().start();
    } else {
      transBack(url, "1");
    }
  }

  /**
   * Picks the URL for srcUrl's business and sends it through handler. A pending zip is unpacked
   * first, and the config is reread when that succeeds. The bundled assets are installed if they
   * are newer, and then the load mode decides between the original URL and the local file URL. If
   * a version does not parse as an integer, dataCode is 0 and assetsCode keeps any value already
   * parsed.
   */
  public static void updateDataHtml()
  {
    if (DIR_APP == null) {
      initEnv();
    }
    String businessId = Uri.parse(srcUrl).getQueryParameter("_bid");
    transConfig = getConfig(businessId);
    String localAssetsVersion = getAssetsVersion(businessId);
    if (localAssetsVersion == null) {
      assetsVersion = "0";
    } else {
      assetsVersion = localAssetsVersion;
    }
    if (doUpdate(srcUrl)) {
      transConfig = getConfig(businessId);
    }
    String dataVersion = getDataVersion(businessId);
    int assetsCode = 0;
    int dataCode;
    try
    {
      assetsCode = Integer.parseInt(assetsVersion);
      if (dataVersion != null) {
        dataCode = Integer.parseInt(dataVersion);
      } else {
        dataCode = 0;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      QLog.i("HtmlCheckUpdate", 2, "transToLocalUrl Integer.parseInt error");
      dataCode = 0;
    }
    Message message = handler.obtainMessage();
    message.arg1 = 1;
    message.arg2 = 1;
    // With no bundled version and nothing unpacked there is no local copy, so the original URL
    // goes out with mode 1.
    if (assetsCode == 0 && dataVersion == null)
    {
      message.obj = srcUrl;
      handler.sendMessage(message);
      return;
    }
    // the bundled assets are newer than the unpacked data: install them first
    if (dataCode < assetsCode)
    {
      // The bundled zip is tried first; copying the assets tree one file at a time is the
      // fallback. Example: assets "3", data "2" gives 2 < 3, so install.
      if (firstCopyZip(businessId))
      {
        doUpdate(srcUrl);
      }
      else if (!startCopyAssetsFile(businessId))
      {
        message.obj = srcUrl;
        handler.sendMessage(message);
        return;
      }
      isReport = true;
    }
    QLog.i("HtmlCheckUpdate", 2, "getVersion :" + String.valueOf(assetsCode) + "," + String.valueOf(dataCode));
    int loadMode;
    // Mode 1 (local file) is used when there is no config or it has no loadmode.
    if (transConfig != null)
    {
      try
      {
        loadMode = transConfig.getInt("loadmode");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        loadMode = 1;
      }
    }
    else
    {
      loadMode = 1;
    }
    if (loadMode == 2)
    {
      String url = srcUrl;
      String query = !url.contains("?") ? url + "?" : url;
      message.obj = query + "&_lv=" + (assetsCode <= dataCode ? dataCode : assetsCode);
    }
    else
    {
      String localPath = DIR_HTML_ROOT + businessId + "/" + srcUrl.replaceFirst("^https?://", "");
      String fileUrl = "file://" + localPath;
      String timedUrl = (!fileUrl.contains("?") ? fileUrl + "?" : fileUrl) + "&_t=" + System.currentTimeMillis();
      String localUrl = timedUrl + "&_lv=" + (assetsCode <= dataCode ? dataCode : assetsCode);
      String[] pathParts = localPath.split("\\?");
      // The existence check uses the path before "?", and the remote URL is the fallback.
      if (new File(pathParts[0]).exists())
      {
        message.obj = localUrl;
      }
      else
      {
        QLog.i("HtmlCheckUpdate", 2, "updateDataHtml index file not exists :");
        message.obj = srcUrl;
      }
    }
    message.arg2 = loadMode;
    // Turns the start time into elapsed milliseconds only when assets were installed, for the next
    // cptime report.
    if (isReport) {
      reportTime = System.currentTimeMillis() - reportTime;
    }
    String businessDir = DIR_HTML_ROOT + businessId;
    // When the business directory exists but OfflineSecurity.verify fails, the remote URL goes out
    // with mode 1 instead.
    if (new File(businessDir).exists() && !OfflineSecurity.verify(businessDir, businessId))
    {
      message.obj = srcUrl;
      message.arg2 = 1;
    }
    handler.sendMessage(message);
  }

  /**
   * commit writes synchronously, so the time is stored before the update thread ends.
   */
  protected static void updateLastUpTime(String businessId)
  {
    SharedPreferences sharedPreferences = context.getSharedPreferences("local_html", 0);
    String key = "last_up_" + businessId;
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putLong(key, System.currentTimeMillis());
    editor.commit();
  }

  /**
   * Installs the bundled package file by file with config.json removed first and written last. A
   * copy that stops midway leaves no config, so getDataVersion sees no version.
   */
  protected static boolean startCopyAssetsFile(String businessId)
  {
    QLog.i("HtmlCheckUpdate", 2, "startCopyAssetsFile start:" + businessId);
    long startTime = System.currentTimeMillis();
    String configPath = DIR_HTML_ROOT + businessId + "/config.json";
    File configFile = new File(configPath);
    if (configFile.exists()) {
      configFile.delete();
    }
    if (!copyAssetsDir(context, "html5/" + businessId)) {
      return false;
    }
    if (!copyAssetsFile2(context, "html5/" + businessId + "/config.json", DIR_APP + "html5/" + businessId + "/config.json")) {
      return false;
    }
    QLog.i("HtmlCheckUpdate", 2, "startCopyAssetsFile end:" + businessId + ", time:" + (System.currentTimeMillis() - startTime));
    return true;
  }
}
