/*
 * Static helpers for the pet module. They convert between dp, px and scaled sizes from the display
 * metrics, fit images inside configured dp limits, read pet strings and numbers from the remote
 * config with built-in defaults, and open pet web pages in the attached activity's browser. Each
 * config getter goes through WAEnvPolicy.g() and falls back to its given default. The table
 * builders append key=value fragments to a StringBuilder, and addHeader later wraps them in
 * braces, so callers append items first and wrap last. The class also extracts trailing domain
 * labels from a URL and gunzips a string.
 */
package com.jalnovik.module.pet.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.CalbeVelHelper;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.model.CellWAFile;
import com.jalnovik.module.pet.service.WAManager;
import com.jalnovik.module.pet.service.WAModel;
import com.tencent.component.utils.PerformanceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class PetUtil
{
  private static final String TAG = "PetUtil";
  public static final String ATLAS = "atlas";
  private static float density;
  private static int densityDpi;

  /**
   * Runs once at class load, so the environment context must be available before any member is
   * first used. Later changes to the display metrics do not reach densityDpi.
   */
  static
  {
    density = WAEnvPolicy.g().getContext().getResources().getDisplayMetrics().density;
    densityDpi = WAEnvPolicy.g().getContext().getResources().getDisplayMetrics().densityDpi;
  }

  /**
   * Reads the density on every call and adds 0.5 before the int cast to round. For example, 10dp
   * at density 2.75 gives 27.5 + 0.5 = 28px.
   */
  public static int dip2px(float dipValue)
  {
    float DENSITY = WAEnvPolicy.g().getContext().getResources().getDisplayMetrics().density;
    return (int)(dipValue * DENSITY + 0.5F);
  }

  /**
   * Rounds the same way: 61px at density 3 gives 20.33 + 0.5, truncated to 20dp.
   */
  public static int px2dip(float pxValue)
  {
    float DENSITY = WAEnvPolicy.g().getContext().getResources().getDisplayMetrics().density;
    return (int)(pxValue / DENSITY + 0.5F);
  }

  /**
   * Scales against the 160 dpi baseline using the cached densityDpi: at 480 dpi, 10 becomes 30.
   * The fractional result is returned without rounding.
   */
  public static float getSpValue(float value)
  {
    return value * densityDpi / 160.0F;
  }

  /**
   * The limits are given in dp and converted to px first. A negative width or height gives 0x0
   * with isScaled false. A size inside both limits comes back unchanged and unflagged. Only a size
   * over either limit is shrunk and flagged.
   */
  public static ImageSize getImageSizeConstraint(int w, int h, int maxWidthDP, int maxHeightDP)
  {
    int maxWidth = dip2px(maxWidthDP);
    int maxHeight = dip2px(maxHeightDP);
    boolean scaled = false;

    int retWidth = w;
    int retHeight = h;
    if ((w < 0) || (h < 0)) {
      retWidth = 0;
      retHeight = 0;
    }
    else if ((w > maxWidth) || (h > maxHeight)) {
      scaled = true;
      float ratio = 0.0F;
      // Scales by the tighter of the two limits so the aspect ratio is kept. For example, 400x200
      // with a 200px limit gives a ratio of 0.5, so 200x100. Casting to int truncates.
      if (w >= h)
        ratio = Math.min(maxWidth * 1.0F / (w * 1.0F), maxHeight * 1.0F / (h * 1.0F));
      else {
        // Both branches take the smaller ratio, so the tighter limit wins: 300x600 with limits
        // 200x300 gives min(0.5, 0.667) = 0.5, so 150x300.
        ratio = Math.min(maxHeight * 1.0F / (h * 1.0F), maxWidth * 1.0F / (w * 1.0F));
      }
      retWidth = (int)(w * ratio);
      retHeight = (int)(h * ratio);
    }

    ImageSize size = new ImageSize(retWidth, retHeight, scaled);
    return size;
  }

  /**
   * Each side's limit comes from its own config key, defaulting to 100dp. The face variant below
   * differs only in its keys.
   */
  public static ImageSize getChatImageSizeInConstraint(int w, int h) {
    int maxWidthDP = WAEnvPolicy.g().getIntConfig("QZoneSetting", "QZPetImageMaxWidth", 100);
    int maxHeightDP = WAEnvPolicy.g().getIntConfig("QZoneSetting", "QZPetImageMaxHeight", 100);
    return getImageSizeConstraint(w, h, maxWidthDP, maxHeightDP);
  }

  public static ImageSize getFaceImageSizeInConstraint(int w, int h) {
    int maxWidthDP = WAEnvPolicy.g().getIntConfig("QZoneSetting", "QZPetImageFaceMaxWidth", 100);
    int maxHeightDP = WAEnvPolicy.g().getIntConfig("QZoneSetting", "QZPetImageFaceMaxHeight", 100);
    return getImageSizeConstraint(w, h, maxWidthDP, maxHeightDP);
  }

  /**
   * Counts each char matched by the range class as 2 and any other as 1. So one matched char plus
   * one ASCII letter gives 3. validateStr must not be null.
   */
  public static int getChineseLength(String validateStr)
  {
    int valueLength = 0;
    String chinese = "[Α-￥]";

    for (int i = 0; i < validateStr.length(); i++)
    {
      String temp = validateStr.substring(i, i + 1);

      if (temp.matches(chinese))
        valueLength += 2;
      else {
        valueLength += 1;
      }
    }

    return valueLength;
  }

  public static String getSharedQRCodeUrlFromConfig(long lUin)
  {
    String strURL = WAEnvPolicy.g().getStrConfig("Pet", "PetShareQRUrl", "https://m.qzone.com/l?g=3285&u={uin}&_gameBubble=1&_wp=1&_ws=160&_wv=1024&_proxy=1&usewk=1");

    // A zero uin falls back to the logged-in uin before every {uin} placeholder is replaced.
    String retURL = strURL.replace("{uin}", String.valueOf(lUin == 0L ? WAEnvPolicy.g().getLoginUin() : lUin));

    return retURL;
  }

  public static String getPetFeedResponseTimeoutToastFromConfig()
  {
    String content = WAEnvPolicy.g().getStrConfig("Pet", "PetFeedResponseTimeoutMsg", "你的网络不太好哟");

    return content;
  }

  public static String getChatPetResponseTimeoutContentFromConfig()
  {
    String content = WAEnvPolicy.g().getStrConfig("Pet", "PetChatResponseTimeoutMsg", "你的网络不太好哟");

    return content;
  }

  public static String getEmptyChatContentFromConfig()
  {
    String content = WAEnvPolicy.g().getStrConfig("Pet", "PetChatEmptyMsg", "嘻嘻嘻,啦啦啦,哈哈哈");
    // The config value is a comma-separated list, and one entry is picked at random. Math.random()
    // stays below 1, so index is within 0..length-1. With "a,b,c", each entry has a one-in-three
    // chance.
    String[] array = content.split(",");
    String ret = content;
    if ((array != null) && (array.length > 0))
    {
      int index = (int)(Math.random() * array.length);
      ret = array[index];
    }

    return ret;
  }

  public static long getChatDelayMillsFromConfig()
  {
    // Widened to long for callers; the default is 1500.
    int delay = WAEnvPolicy.g().getIntConfig("Pet", "PetChatDelay", 1500);
    return delay;
  }

  public static int getDefaultPollFreqFromConfig()
  {
    int freq = WAEnvPolicy.g().getIntConfig("Pet", "PetPollFreq", 30000);
    return freq;
  }

  public static void gotoPetQAWebPage(String question)
  {
    String QAUrl = WAEnvPolicy.g().getStrConfig("Pet", "PetQAUrl", "http://h5.qzone.qq.com/qzone/pet/index?page=qa&question={quest}&_gameBubble=1&_ws=160&_wv=1024&_proxy=1");

    // The question is URL-encoded before substitution. Monitor and button-position parameters are
    // appended with "&", so the template must already contain a query string.
    String qa_h5 = QAUrl.replace("{quest}", Uri.encode(question)) + buildPerformanceMonitorInfo() + buildH5ButtonPositionParam();

    QZLog.d("PetUtil", "gotoWidgetAIQAWebPage, url = " + qa_h5);

    // Opens the built URL from whichever activity WAManager currently has attached.
    CalbeVelHelper.toBrower(WAManager.g().getAttachActivity(), qa_h5);
  }

  public static void gotoPetHomeWebPage(WAModel mPetModel, String url) {
    // A null or empty url only logs an error, and nothing is opened.
    if (TextUtils.isEmpty(url)) {
      QZLog.e("PetUtil", "home page url is null");
    }
    else
    {
      // Only {uin} and {qua} are substituted. mPetModel must be non-null whenever url is
      // non-empty.
      String home_h5 = url.replace("{uin}", mPetModel.mUin).replace("{qua}", WAEnvPolicy.g().getQUA()) + buildPerformanceMonitorInfo() + buildH5ButtonPositionParam();

      QZLog.d("PetUtil", "gotoCalbeVelHomeWebPage, url = " + home_h5);

      CalbeVelHelper.toBrower(WAManager.g().getAttachActivity(), home_h5);
    }
  }

  private static String buildH5ButtonPositionParam()
  {
    return "&_wp=2";
  }

  /**
   * Builds a fixed-order suffix of &key=value pairs holding the core count and memory figures.
   * _maxFreq is always Integer.MAX_VALUE.
   */
  private static String buildPerformanceMonitorInfo()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("&_cpucores=").append(PerformanceUtil.getNumCores());

    sb.append("&_freememory=").append(PerformanceUtil.getAvailMemory());
    sb.append("&_totalmemory=").append(PerformanceUtil.getTotalMemory());

    sb.append("&_maxFreq=").append(2147483647);

    return sb.toString();
  }

  /**
   * String values go inside single quotes, and a null value becomes an empty quoted string.
   */
  public static void addParam(StringBuilder sb, String key, String value)
  {
    String s = value == null ? "" : value;
    sb.append(key).append("= '").append(s).append("' ,");
  }

  public static void addParam(StringBuilder sb, String key, int value)
  {
    sb.append(key).append("=").append(value).append(",");
  }

  public static void addParam(StringBuilder sb, String key, float value)
  {
    sb.append(key).append("=").append(value).append(",");
  }

  public static void addParam(StringBuilder sb, String key, boolean value)
  {
    // Booleans are written as 1 or 0, not true or false.
    sb.append(key).append("=").append(value ? "1" : "0").append(",");
  }

  /**
   * Appends table as is, for text already shaped as a table, such as the output of addHeader.
   */
  public static void addTable(StringBuilder sb, String key, String table)
  {
    sb.append(key).append("=").append(table).append(",");
  }

  /**
   * Call after all items are appended, because inserting at index 0 wraps the whole builder. For
   * example, addParam(sb,"a",3) then addParam(sb,"b",true) gives {a=3,b=1,}.
   */
  public static void addHeader(StringBuilder sb)
  {
    sb.insert(0, "{");
    sb.append("}");
  }

  public static String addHeader(String str)
  {
    String strTmp = "{" + str + "}";

    return strTmp;
  }

  /**
   * Must be paired with endSubTable, which closes the brace and adds the separating comma.
   */
  public static void beginSubTable(StringBuilder sb, String key)
  {
    sb.append(key).append("=").append("{");
  }

  public static void endSubTable(StringBuilder sb)
  {
    sb.append("},");
  }

  /**
   * Writes a positional entry such as [1]=value, while addStringItemToList below quotes the value
   * instead.
   */
  public static void addTableItemToList(StringBuilder sb, int index, String value)
  {
    sb.append("[").append(index).append("]").append("=").append(value).append(",");
  }

  public static void addStringItemToList(StringBuilder sb, int index, String value)
  {
    sb.append("[").append(index).append("]").append("= '").append(value).append("' ,");
  }

  /**
   * The separator here is a space followed by a comma.
   */
  public static void addMapParam(StringBuilder sb, String key, String value)
  {
    sb.append(key).append("=").append(value).append(" ,");
  }

  /**
   * Skips any key equal to atlas in any case, and any entry whose file or localPath is null or
   * empty. Every other entry becomes a key= 'path' item, in HashMap iteration order. An empty or
   * fully skipped map gives {}.
   */
  public static String transMapToLuaString(HashMap<String, CellWAFile> mapImage)
  {
    StringBuilder buffer = new StringBuilder();
    Set<String> keySet = mapImage.keySet();

    for (String key : keySet) {
      if (!"atlas".equalsIgnoreCase(key))
      {
        CellWAFile cellPetFile = (CellWAFile)mapImage.get(key);
        if ((cellPetFile == null) || (cellPetFile.localPath == null) || (cellPetFile.localPath.isEmpty())) {
          continue;
        }
        addParam(buffer, key, cellPetFile.localPath);
      }
    }

    String ret = buffer.toString();
    if (ret != null)
    {
      // strip the trailing " ," left by the last entry
      int index = ret.lastIndexOf(",");
      // An empty buffer has no comma, so index is -1 and the buffer is left as is. Any addParam
      // output puts its comma past index 1.
      if (index > 1) {
        ret = ret.substring(0, index - 1);
      }
    }
    return addHeader(ret);
  }

  public static String getTopLevelDomainInLowerCase(String url)
  {
    return getSpecifiedLevelDomain(url, 1);
  }

  /**
   * Keeps the last level+1 dot-separated host labels. For example, level 1 on a.b.example.com
   * gives start = 4 - 2 = 2, so example.com. A host with fewer labels is returned whole. An empty
   * url, a level below 1, a non-hierarchical URI, a missing host or any exception gives an empty
   * string.
   */
  public static String getSpecifiedLevelDomain(String url, int level)
  {
    String domain = "";
    if ((!TextUtils.isEmpty(url)) && (level > 0))
      try {
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
          String host = uri.getHost();
          if (host == null) {
            return domain;
          }
          String[] parts = host.split("\\.");
          if (parts.length > 0)
          {
            int start = Math.max(0, parts.length - (level + 1));
            StringBuilder sb = new StringBuilder(256);
            sb.append(parts[start]);
            for (int i = start + 1; i < parts.length; i++) {
              sb.append('.').append(parts[i]);
            }
            domain = sb.toString();
          }
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    return domain;
  }

  /**
   * Treats each char of str as one byte via ISO-8859-1, so the gzip data must have been packed
   * that way. Null or empty input is returned unchanged. The stream is closed even when reading
   * throws. The output bytes are decoded with the platform default charset.
   */
  public static String uncompressGZIP(String str)
    throws IOException
  {
    if ((str == null) || (str.length() == 0)) {
      return str;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
    GZIPInputStream gunzip = new GZIPInputStream(in);
    try {
      byte[] buffer = new byte[256];
      int n;
      while ((n = gunzip.read(buffer)) >= 0) {
        out.write(buffer, 0, n);
      }
    } finally {
      gunzip.close();
    }

    str = out.toString();
    return str;
  }

  /**
   * Result of the size-constraint methods: pixel dimensions plus whether they were shrunk.
   */
  public static class ImageSize
  {
    public int width;
    public int height;
    public boolean isScaled;

    public ImageSize(int width, int height, boolean isScaled)
    {
      this.width = width;
      this.height = height;
      this.isScaled = isScaled;
    }
  }

  /**
   * Implemented by types that render themselves to one string through getLuaString.
   */
  public static abstract interface LuaInterFace
  {
    public abstract String getLuaString();
  }
}
