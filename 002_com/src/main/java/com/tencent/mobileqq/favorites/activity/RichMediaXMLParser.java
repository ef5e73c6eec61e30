package com.tencent.mobileqq.favorites.activity;

import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import android.util.Patterns;
import com.tencent.protofile.favorites.VelneliaCommonMessage$Item;
import com.tencent.protofile.favorites.VelneliaCommonMessage$Section;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Builds the HTML page the rich-media detail view shows, from either the full content sections or,
 * failing that, the summary brief.
 */
public class RichMediaXMLParser
{
  public static final String FACEID_STRING = "face";
  public static final String FAV_DivHeadLine = "<div style=\"height:4px;\"><img src=\"%s\"/></div>";
  public static final String FAV_RichAnchor = "<a onClick=\"onLinkClick('%s');return false;\">%s</a>";
  public static final String FAV_RichEmo = "<img src=\"%s\" style=\"width:%dpx;height:%dpx\"/>";
  public static final String FAV_RichEnd = "</div></body></html>";
  public static final String FAV_RichHead = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\" dir=\"ltr\"><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user--scalable=no\" http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta content=\"telephone=no\" name=\"format-detection\" /><style type=\"text/css\">body {line-height:22px; font-size:16px; color:black; word-break:break-all; word-wrap:break-word; text-align:left; margin:0 0 0 0;}a {text-decoration:none; color:#0057af;}.section {margin:0 0 12px 0;}.last {margin-bottom:0;}</style><script type=\"text/javascript\">function onLinkClick(url) { window.imagelistner.onLinkClick(url); }function onImageClick(src) { window.imagelistner.openImage(src); }function setImgSrc(id, src, bForce) { elm = document.getElementById(id); if(bForce) {elm.src = src;} else if(elm.src=='' && !bForce) {elm.src = src; } }</script></head><body> <div id=\"page_body\">";
  public static final String FAV_RichImage = "<img src=\"%s\" onClick=\"onImageClick(this.src)\" id=\"%s\"/>";
  public static final String FAV_RichSection = "<div class=\"section\">%s</div>";
  public static final String FAV_RichSectionLast = "<div class=\"section last\">%s</div>";
  public static final String FAV_RichText = "<span>%s</span>";
  public static final String HEADID_STRING = "head";
  public static final int PADDING_BODY = 15;
  
  public static String FromXmlToHtml(String paramString)
  {
    return null;
  }
  
  /**
   * Any exception leaves the sections built so far and still returns a complete page with head and
   * closing tags.
   */
  public static String toHtmlString(QQAppInterface paramQQAppInterface, FavoriteData paramFavoriteData)
  {
    String str = "";
    try
    {
      if ((paramFavoriteData.mCollectionContent != null) && (paramFavoriteData.mCollectionContent.richMediaContent != null))
      {
        List localList = paramFavoriteData.mCollectionContent.richMediaContent.richMedia.sections;
        for (int i = 0; i < localList.size(); i++)
        {
          VelneliaCommonMessage$Section localSection = (VelneliaCommonMessage$Section)localList.get(i);
          // Only the last section gets the "last" class, which drops its bottom margin.
          str = str + String.format(i == localList.size() - 1 ? "<div class=\"section last\">%s</div>" : "<div class=\"section\">%s</div>", parseSection(paramQQAppInterface, paramFavoriteData, localSection));
        }
      }
      else
      {
        // Without full content the summary brief is used; a missing summary throws and yields an
        // empty page body.
        str = String.format("<div class=\"section last\">%s</div>", parseParagraph(paramQQAppInterface, paramFavoriteData.mCollectionSummary.richMediaSummary.brief));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\" dir=\"ltr\"><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user--scalable=no\" http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta content=\"telephone=no\" name=\"format-detection\" /><style type=\"text/css\">body {line-height:22px; font-size:16px; color:black; word-break:break-all; word-wrap:break-word; text-align:left; margin:0 0 0 0;}a {text-decoration:none; color:#0057af;}.section {margin:0 0 12px 0;}.last {margin-bottom:0;}</style><script type=\"text/javascript\">function onLinkClick(url) { window.imagelistner.onLinkClick(url); }function onImageClick(src) { window.imagelistner.openImage(src); }function setImgSrc(id, src, bForce) { elm = document.getElementById(id); if(bForce) {elm.src = src;} else if(elm.src=='' && !bForce) {elm.src = src; } }</script></head><body> <div id=\"page_body\">" + str + "</div></body></html>";
  }
  
  /**
   * Turns one section's items into HTML: type 1 text, type 2 link, type 3 image; other types add
   * nothing.
   */
  public static String parseSection(QQAppInterface paramQQAppInterface, FavoriteData paramFavoriteData, VelneliaCommonMessage$Section paramSection)
  {
    List localList = paramSection.items;
    String str = "";
    for (VelneliaCommonMessage$Item localItem : (List<VelneliaCommonMessage$Item>)localList)
    {
      switch (localItem.itemType)
      {
      case 1:
        str = str + String.format("<span>%s</span>", parseParagraph(paramQQAppInterface, localItem.paragraph.content));
        break;
      // The URL is escaped for the onClick JavaScript string and the visible text is HTML-encoded,
      // so neither can close the tag or the script.
      case 2:
        str = str + String.format("<a onClick=\"onLinkClick('%s');return false;\">%s</a>", escapeForOnClick(localItem.anchor.url),
            localItem.anchor.desc == null ? null : TextUtils.htmlEncode(localItem.anchor.desc));
        break;
      case 3:
        String imageSrc = null;
        // Status 0 uses the locally cached image or a loading placeholder; status 3 uses the
        // picture's own uri as a file path; any other status gives an empty src.
        if (paramFavoriteData.mStatus == 0)
        {
          String imagePath = paramQQAppInterface.getFavoriteImageManager().getImagePath(paramFavoriteData, 0, localItem.picInfo, 0L);
          if (TextUtils.isEmpty(imagePath)) {
            // placeholder shown until the image has been downloaded
            imageSrc = "file:///android_asset" + File.separator + "WebPages/android/images/load.gif";
          } else {
            imageSrc = "file://" + imagePath;
          }
        }
        else if (paramFavoriteData.mStatus == 3)
        {
          imageSrc = "file://" + localItem.picInfo.uri;
        }
        if (imageSrc == null) {
          imageSrc = "";
        }
        // The id is the uri with "0" appended; setImgSrc in the page head finds the element by
        // this id.
        str = str + String.format("<img src=\"%s\" onClick=\"onImageClick(this.src)\" id=\"%s\"/>", TextUtils.htmlEncode(imageSrc), TextUtils.htmlEncode(localItem.picInfo.uri + "0"));
        break;
      case 4:
      case 5:
      case 6:
      case 7:
      default:
        break;
      }
    }
    return str;
  }
  
  // Escapes a value for a single-quoted JavaScript string inside an HTML attribute.
  private static String escapeForOnClick(String paramString)
  {
    if (paramString == null) {
      return null;
    }
    return TextUtils.htmlEncode(paramString.replace("\\", "\\\\").replace("'", "\\'"));
  }
  
  /**
   * Encodes the text, swaps in emoticons and line breaks, then wraps each web URL in a link.
   */
  public static String parseParagraph(QQAppInterface paramQQAppInterface, String paramString)
  {
    String str = com.tencent.mobileqq.favorites.util.TextUtils.parseFavoriteRichMediaSysEmotcation(TextUtils.htmlEncode(paramString), 22).replaceAll("(\r\n|\r|\n)", "<br />");
    StringBuilder localStringBuilder = new StringBuilder(str);
    // Matches run over the unmodified string, while replacements go into the builder; i tracks how
    // much the builder has grown so far.
    Matcher localMatcher = Patterns.WEB_URL.matcher(str);
    int i = 0;
    while (localMatcher.find())
    {
      int j = localMatcher.start();
      int k = localMatcher.end();
      CharSequence localCharSequence = str.subSequence(j, k);
      String url = new StringBuffer(localCharSequence).toString();
      if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
        url = "http://" + url;
      }
      // the encoded apostrophe is decoded in the attribute and must not end the JavaScript string
      String link = String.format("<a onClick=\"onLinkClick('%s');return false;\">%s</a>", new Object[] { url.replace("&#39;", "\\&#39;"), localCharSequence });
      // Example: a 10-character URL replaced by a 60-character anchor moves all later matches 50
      // places right.
      localStringBuilder.replace(i + j, k + i, link);
      i += link.length() - localCharSequence.length();
    }
    return localStringBuilder.toString();
  }
}
