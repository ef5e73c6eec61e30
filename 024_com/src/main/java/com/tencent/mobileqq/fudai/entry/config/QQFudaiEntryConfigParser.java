/*
 * Turns an XML configuration string into a QQFudaiEntryConfigV2 using one streaming XmlPullParser
 * shared by every helper. parseConfig walks the whole document and hands the parser to a helper
 * when it meets common or entryList. Each helper loops from the start tag it was called on, fills
 * its target from known child tags, and returns once it meets the end tag named by its
 * paramString, leaving the parser there so the caller's next() moves past it. Helpers nest (entry
 * into activity into banner, pendant and time blocks), and every time value goes through parseTime
 * into epoch milliseconds.
 */
package com.tencent.mobileqq.fudai.entry.config;

import android.text.TextUtils;
import android.util.Xml;

import com.tencent.mobileqq.fudai.entry.QQFudaiEntryManager;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QQFudaiEntryConfigParser
{
  /**
   * Returns null for null or empty input without logging. Otherwise it returns the filled object,
   * or returns null after logging and reporting if the XML is malformed or an exception escapes a
   * helper. Unknown tags are skipped, and fields whose tags are absent keep QQFudaiEntryConfigV2's
   * defaults.
   */
  public static QQFudaiEntryConfigV2 parseConfig(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      QQFudaiEntryConfigV2 localQQFudaiEntryConfigV2 = new QQFudaiEntryConfigV2();
      try
      {
        XmlPullParser localXmlPullParser = Xml.newPullParser();
        localXmlPullParser.setInput(new ByteArrayInputStream(paramString.getBytes()), "UTF-8");
        // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG. This
        // top-level loop has no end-tag case, so it runs to the end of the document and matches
        // its known names at any depth not already consumed by a helper.
        for (int i = localXmlPullParser.getEventType(); i != 1; i = localXmlPullParser.next())
        {
          switch (i)
          {
          default: 
            break;
          case 2: 
            String str = localXmlPullParser.getName();
            if (str != null) {
              str = str.trim();
            }
            if ("configId".equalsIgnoreCase(str))
            {
              // nextText reads the element's text and leaves the parser on its end tag. Text that
              // is not a decimal integer, such as "12a", throws inside the inner try and leaves
              // configId unchanged without failing the whole parse.
              String str1 = localXmlPullParser.nextText().trim();
              try
              {
                localQQFudaiEntryConfigV2.configId = Integer.valueOf(str1);
              }
              catch (Exception localException) {}
            }
            else if ("activityName".equalsIgnoreCase(str))
            {
              localQQFudaiEntryConfigV2.activityName = localXmlPullParser.nextText().trim();
            }
            else if ("common".equalsIgnoreCase(str))
            {
              // parseCommon and parseEntryList consume everything up to their own end tag, so a
              // tag such as activityName placed inside them is never seen by this loop.
              parseCommon(localXmlPullParser, localQQFudaiEntryConfigV2, str);
            }
            else if ("entryList".equalsIgnoreCase(str))
            {
              parseEntryList(localXmlPullParser, localQQFudaiEntryConfigV2, str);
            }
            break;
          }
        }
        return localQQFudaiEntryConfigV2;
      }
      catch (Exception localException)
      {
        QLog.e("QQFudaiEntryConfigParser", 1, "parse fail.", localException);
        QQFudaiEntryManager.reportError("QQFudaiEntryConfigParser_parse");
      }
    }
    return null;
  }
  
  /**
   * Reads the children of the common element into the config. It starts from the current event,
   * which the caller leaves on that element's start tag, and paramString carries the name whose
   * end tag stops the loop.
   */
  private static void parseCommon(XmlPullParser paramXmlPullParser, QQFudaiEntryConfigV2 paramQQFudaiEntryConfigV2, String paramString)
    throws IOException, XmlPullParserException
  {
    // bool is tested after the switch so the loop exits on the closing tag without calling next();
    // advancing here as well would make the caller's next() skip an event.
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("autoDownloadNetType".equalsIgnoreCase(str)) {
          paramQQFudaiEntryConfigV2.autoDownloadNetType = paramXmlPullParser.nextText().trim();
        } else if ("useBaseRes".equalsIgnoreCase(str)) {
          // Only the trimmed text 1 sets useBaseRes; any other value, including 0, leaves the
          // field as it was rather than clearing it.
          if ("1".equalsIgnoreCase(paramXmlPullParser.nextText().trim())) {
            paramQQFudaiEntryConfigV2.useBaseRes = true;
          }
        } else if ("baseRes".equalsIgnoreCase(str)) {
          // Each resource block gets a new UrlResInfo, so a repeated tag of the same name replaces
          // the earlier result.
          paramQQFudaiEntryConfigV2.baseRes = parseUrlRes(paramXmlPullParser, str);
        } else if ("transferRes".equalsIgnoreCase(str)) {
          paramQQFudaiEntryConfigV2.transferRes = parseUrlRes(paramXmlPullParser, str);
        } else if ("businessRes".equalsIgnoreCase(str)) {
          paramQQFudaiEntryConfigV2.businessRes = parseUrlRes(paramXmlPullParser, str);
        } else if ("videoList".equalsIgnoreCase(str)) {
          parseVideoList(paramXmlPullParser, paramQQFudaiEntryConfigV2, str);
        } else if ("forbiddenMsgRefresh".equalsIgnoreCase(str)) {
          parseForbiddenMsgRefresh(paramXmlPullParser, paramQQFudaiEntryConfigV2, str);
        }
        break;
      case 3: 
        // The loop ends at the first end tag whose name equals paramString, compared
        // case-insensitively; end tags with other names are passed over.
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * Appends one VideoInfo per video child in document order, keeping duplicates. The list is only
   * added to, so it must already exist on the config; otherwise the exception aborts parseConfig
   * to null.
   */
  private static void parseVideoList(XmlPullParser paramXmlPullParser, QQFudaiEntryConfigV2 paramQQFudaiEntryConfigV2, String paramString)
    throws IOException, XmlPullParserException
  {
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("video".equalsIgnoreCase(str))
        {
          QQFudaiEntryConfigV2.VideoInfo localVideoInfo = parseVideoInfo(paramXmlPullParser, str);
          paramQQFudaiEntryConfigV2.videoList.add(localVideoInfo);
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * Builds a VideoInfo from videoId text and a nested videoRes block, leaving a field at its
   * default when its child is missing. It always returns an object, even for an empty element.
   */
  private static QQFudaiEntryConfigV2.VideoInfo parseVideoInfo(XmlPullParser paramXmlPullParser, String paramString)
    throws IOException, XmlPullParserException
  {
    QQFudaiEntryConfigV2.VideoInfo localVideoInfo = new QQFudaiEntryConfigV2.VideoInfo();
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("videoId".equalsIgnoreCase(str)) {
          localVideoInfo.videoId = paramXmlPullParser.nextText().trim();
        } else if ("videoRes".equalsIgnoreCase(str)) {
          localVideoInfo.videoRes = parseUrlRes(paramXmlPullParser, str);
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
    return localVideoInfo;
  }
  
  /**
   * Appends each time child as a TimeInfo window to forbiddenMsgRefreshList, in document order.
   */
  private static void parseForbiddenMsgRefresh(XmlPullParser paramXmlPullParser, QQFudaiEntryConfigV2 paramQQFudaiEntryConfigV2, String paramString)
    throws IOException, XmlPullParserException
  {
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("time".equalsIgnoreCase(str))
        {
          QQFudaiEntryConfigV2.TimeInfo localTimeInfo = parseTimeInfo(paramXmlPullParser, str);
          paramQQFudaiEntryConfigV2.forbiddenMsgRefreshList.add(localTimeInfo);
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * Appends one EntryInfo per entry child to entryEntities; other child tags are skipped.
   */
  private static void parseEntryList(XmlPullParser paramXmlPullParser, QQFudaiEntryConfigV2 paramQQFudaiEntryConfigV2, String paramString)
    throws IOException, XmlPullParserException
  {
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("entry".equalsIgnoreCase(str))
        {
          QQFudaiEntryConfigV2.EntryInfo localEntryInfo = parseEntryInfo(paramXmlPullParser, str);
          paramQQFudaiEntryConfigV2.entryEntities.add(localEntryInfo);
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * An entry can describe its main activity inline through entryActivity, alongside an
   * activityList and a guideList. The inline activity is parsed as a full ActivityInfo and then
   * copied field by field into the entry.
   */
  private static QQFudaiEntryConfigV2.EntryInfo parseEntryInfo(XmlPullParser paramXmlPullParser, String paramString)
    throws IOException, XmlPullParserException
  {
    QQFudaiEntryConfigV2.EntryInfo localEntryInfo = new QQFudaiEntryConfigV2.EntryInfo();
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("entryActivity".equalsIgnoreCase(str))
        {
          QQFudaiEntryConfigV2.ActivityInfo localActivityInfo = parseActivityInfo(paramXmlPullParser, str);
          if (localActivityInfo != null)
          {
            // Only id, videoId, jumpUrl, showTime, bannerText and the two pendant time windows are
            // copied, so bannerImage, pendantIcon and pendantShow from entryActivity do not reach
            // the entry.
            localEntryInfo.id = localActivityInfo.id;
            localEntryInfo.videoId = localActivityInfo.videoId;
            localEntryInfo.jumpUrl = localActivityInfo.jumpUrl;
            localEntryInfo.showTime = localActivityInfo.showTime;
            localEntryInfo.bannerText = localActivityInfo.bannerText;
            localEntryInfo.pendantShowTime = localActivityInfo.pendantShowTime;
            localEntryInfo.pendantFlowerTime = localActivityInfo.pendantFlowerTime;
          }
        }
        else if ("activityList".equalsIgnoreCase(str))
        {
          parseActivityList(paramXmlPullParser, localEntryInfo, str);
        }
        else if ("guideList".equalsIgnoreCase(str))
        {
          parseGuideList(paramXmlPullParser, localEntryInfo, str);
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
    return localEntryInfo;
  }
  
  /**
   * Each activity child is parsed by the same parseActivityInfo used for entryActivity, so both
   * accept identical tags; results are appended in order.
   */
  private static void parseActivityList(XmlPullParser paramXmlPullParser, QQFudaiEntryConfigV2.EntryInfo paramEntryInfo, String paramString)
    throws IOException, XmlPullParserException
  {
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("activity".equalsIgnoreCase(str))
        {
          QQFudaiEntryConfigV2.ActivityInfo localActivityInfo = parseActivityInfo(paramXmlPullParser, str);
          paramEntryInfo.activityList.add(localActivityInfo);
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * Reads a guide block made of an optional cuoFengInterval and any number of guideTime windows,
   * which are appended to guideList in order.
   */
  private static void parseGuideList(XmlPullParser paramXmlPullParser, QQFudaiEntryConfigV2.EntryInfo paramEntryInfo, String paramString)
    throws IOException, XmlPullParserException
  {
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("cuoFengInterval".equalsIgnoreCase(str))
        {
          // str is reused for the element text, which does no harm because the end-tag check only
          // reads names on end-tag events.
          str = paramXmlPullParser.nextText().trim();
          // For "30" the bound is 30000, giving an offset from 0 to 29999. A value of 0 or less,
          // or non-numeric text, makes nextInt or valueOf throw, and the catch leaves
          // guideCuoFengInterval unchanged. Values above 2147483 wrap when multiplied: 3000000
          // gives -1294967296, which also throws. A fresh random draw happens on each parse.
          try
          {
            // random offset in milliseconds below the configured number of seconds
            paramEntryInfo.guideCuoFengInterval = new Random().nextInt(Integer.valueOf(str).intValue() * 1000);
          }
          catch (Exception localException) {}
        }
        else if ("guideTime".equalsIgnoreCase(str))
        {
          QQFudaiEntryConfigV2.TimeInfo localTimeInfo = parseTimeInfo(paramXmlPullParser, str);
          paramEntryInfo.guideList.add(localTimeInfo);
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * Parses an activity element (entryActivity or activity, passed as paramString) with id, videoId
   * and jumpUrl as trimmed text, a showTime window, and banner and pendant sub-blocks. The
   * pendant's own showTime is consumed inside parsePendant, so it never overwrites the activity's
   * showTime here.
   */
  private static QQFudaiEntryConfigV2.ActivityInfo parseActivityInfo(XmlPullParser paramXmlPullParser, String paramString)
    throws IOException, XmlPullParserException
  {
    QQFudaiEntryConfigV2.ActivityInfo localActivityInfo = new QQFudaiEntryConfigV2.ActivityInfo();
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("id".equalsIgnoreCase(str)) {
          localActivityInfo.id = paramXmlPullParser.nextText().trim();
        } else if ("videoId".equalsIgnoreCase(str)) {
          localActivityInfo.videoId = paramXmlPullParser.nextText().trim();
        } else if ("jumpUrl".equalsIgnoreCase(str)) {
          localActivityInfo.jumpUrl = paramXmlPullParser.nextText().trim();
        } else if ("showTime".equalsIgnoreCase(str)) {
          localActivityInfo.showTime = parseTimeInfo(paramXmlPullParser, str);
        } else if ("banner".equalsIgnoreCase(str)) {
          parseBanner(paramXmlPullParser, localActivityInfo, str);
        } else if ("pendant".equalsIgnoreCase(str)) {
          parsePendant(paramXmlPullParser, localActivityInfo, str);
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
    return localActivityInfo;
  }
  
  /**
   * Fills bannerText and bannerImage from the banner's children; other children are skipped.
   */
  private static void parseBanner(XmlPullParser paramXmlPullParser, QQFudaiEntryConfigV2.ActivityInfo paramActivityInfo, String paramString)
    throws IOException, XmlPullParserException
  {
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("bannerText".equalsIgnoreCase(str)) {
          paramActivityInfo.bannerText = paramXmlPullParser.nextText().trim();
        } else if ("bannerImage".equalsIgnoreCase(str)) {
          paramActivityInfo.bannerImage = paramXmlPullParser.nextText().trim();
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
  }
  
  private static void parsePendant(XmlPullParser paramXmlPullParser, QQFudaiEntryConfigV2.ActivityInfo paramActivityInfo, String paramString)
    throws IOException, XmlPullParserException
  {
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("showTime".equalsIgnoreCase(str)) {
          paramActivityInfo.pendantShowTime = parseTimeInfo(paramXmlPullParser, str);
        } else if ("flowerTime".equalsIgnoreCase(str)) {
          paramActivityInfo.pendantFlowerTime = parseTimeInfo(paramXmlPullParser, str);
        } else if ("pendantIcon".equalsIgnoreCase(str)) {
          paramActivityInfo.pendantIcon = paramXmlPullParser.nextText().trim();
        } else if (("pendantShow".equalsIgnoreCase(str)) && ("1".equalsIgnoreCase(paramXmlPullParser.nextText().trim()))) {
          paramActivityInfo.pendantShow = true;
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * Builds a window from beginTime and endTime children, each converted by parseTime. A missing
   * child leaves that bound at its default, and a bad value becomes 0 because parseTime handles
   * its own errors.
   */
  private static QQFudaiEntryConfigV2.TimeInfo parseTimeInfo(XmlPullParser paramXmlPullParser, String paramString)
    throws IOException, XmlPullParserException
  {
    QQFudaiEntryConfigV2.TimeInfo localTimeInfo = new QQFudaiEntryConfigV2.TimeInfo();
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("beginTime".equalsIgnoreCase(str)) {
          localTimeInfo.beginTime = parseTime(paramXmlPullParser.nextText().trim());
        } else if ("endTime".equalsIgnoreCase(str)) {
          localTimeInfo.endTime = parseTime(paramXmlPullParser.nextText().trim());
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
    return localTimeInfo;
  }
  
  /**
   * Reads a url and md5 text pair into a new UrlResInfo; it serves the common resource blocks and
   * each videoRes.
   */
  private static QQFudaiEntryConfigV2.UrlResInfo parseUrlRes(XmlPullParser paramXmlPullParser, String paramString)
    throws IOException, XmlPullParserException
  {
    QQFudaiEntryConfigV2.UrlResInfo localUrlResInfo = new QQFudaiEntryConfigV2.UrlResInfo();
    boolean bool = false;
    for (int i = paramXmlPullParser.getEventType(); i != 1; i = paramXmlPullParser.next())
    {
      String str = paramXmlPullParser.getName();
      if (str != null) {
        str = str.trim();
      }
      switch (i)
      {
      default: 
        break;
      case 2: 
        if ("url".equalsIgnoreCase(str)) {
          localUrlResInfo.url = paramXmlPullParser.nextText().trim();
        } else if ("md5".equalsIgnoreCase(str)) {
          localUrlResInfo.md5 = paramXmlPullParser.nextText().trim();
        }
        break;
      case 3: 
        if (paramString.equalsIgnoreCase(str)) {
          bool = true;
        }
        break;
      }
      if (bool) {
        break;
      }
    }
    return localUrlResInfo;
  }
  
  /**
   * Reads yyyy-MM-dd HH:mm:ss text as GMT+8 wall time, so the result is 28800000 ms smaller than
   * the same text read as UTC and does not depend on the device zone. A new formatter is built on
   * each call, so no formatter state is shared. It is lenient by default, so a month of 13 rolls
   * into the next year. Unparseable text is logged and reported, and returns 0.
   */
  private static long parseTime(String paramString)
  {
    long l2 = 0L;
    long l1;
    try
    {
      DateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
      localSimpleDateFormat.setCalendar(new GregorianCalendar());
      localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
      l1 = localSimpleDateFormat.parse(paramString).getTime();
    }
    catch (Exception localException)
    {
      QLog.e("QQFudaiEntryConfigParser", 1, String.format("parseTime fail. timeStr=%s", new Object[] { paramString }));
      QQFudaiEntryManager.reportError("QQFudaiEntryConfigParser_parseTime");
      l1 = l2;
    }
    // The debug line with input and result is written only when QLog.isColorLevel() is true, while
    // failures are logged above regardless.
    if (QLog.isColorLevel()) {
      QLog.d("QQFudaiEntryConfigParser", 2, String.format("parseTime timeStr=%s timeMillis=%s", new Object[] { paramString, Long.valueOf(l1) }));
    }
    return l1;
  }
}
