/*
 * Builds the HTML page that shows a rich-media favorite in a web view. toHtmlString wraps each
 * content section in a div between a fixed head, holding CSS and the onLinkClick, onImageClick and
 * setImgSrc scripts, and a fixed closing tag. parseSection turns a section's items into spans,
 * links and images. parseParagraph HTML-encodes text, swaps emoticon symbols and line breaks, and
 * wraps bare URLs in links. The string constants hold the same templates that the methods write
 * out inline.
 */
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
  
  /**
   * Always returns null; the XML input is ignored.
   */
  public static String FromXmlToHtml(String xml)
  {
    return null;
  }
  
  /**
   * The full head and end are always returned; if anything throws, the body keeps only the
   * sections appended before the failure, or stays empty.
   */
  public static String toHtmlString(QQAppInterface app, FavoriteData data)
  {
    String body = "";
    try
    {
      if ((data.mCollectionContent != null) && (data.mCollectionContent.richMediaContent != null))
      {
        List sections = data.mCollectionContent.richMediaContent.richMedia.sections;
        // Only the final section gets the "last" class, which removes its bottom margin, e.g. with
        // three sections the first two get "section" and the third "section last".
        for (int i = 0; i < sections.size(); i++)
        {
          VelneliaCommonMessage$Section section = (VelneliaCommonMessage$Section)sections.get(i);
          body = body + String.format(i == sections.size() - 1 ? "<div class=\"section last\">%s</div>" : "<div class=\"section\">%s</div>", parseSection(app, data, section));
        }
      }
      else
      {
        // Without full content the summary brief becomes the single section; a missing summary
        // throws and is caught, leaving an empty body.
        body = String.format("<div class=\"section last\">%s</div>", parseParagraph(app, data.mCollectionSummary.richMediaSummary.brief));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\" dir=\"ltr\"><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user--scalable=no\" http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta content=\"telephone=no\" name=\"format-detection\" /><style type=\"text/css\">body {line-height:22px; font-size:16px; color:black; word-break:break-all; word-wrap:break-word; text-align:left; margin:0 0 0 0;}a {text-decoration:none; color:#0057af;}.section {margin:0 0 12px 0;}.last {margin-bottom:0;}</style><script type=\"text/javascript\">function onLinkClick(url) { window.imagelistner.onLinkClick(url); }function onImageClick(src) { window.imagelistner.openImage(src); }function setImgSrc(id, src, bForce) { elm = document.getElementById(id); if(bForce) {elm.src = src;} else if(elm.src=='' && !bForce) {elm.src = src; } }</script></head><body> <div id=\"page_body\">" + body + "</div></body></html>";
  }
  
  /**
   * Item type 1 becomes a span of parsed text, type 2 a link, type 3 an image; every other type
   * adds nothing. Items are concatenated in list order.
   */
  public static String parseSection(QQAppInterface app, FavoriteData data, VelneliaCommonMessage$Section section)
  {
    List items = section.items;
    String html = "";
    for (VelneliaCommonMessage$Item item : (List<VelneliaCommonMessage$Item>)items)
    {
      switch (item.itemType)
      {
      case 1:
        html = html + String.format("<span>%s</span>", parseParagraph(app, item.paragraph.content));
        break;
      case 2:
        // A null anchor description is passed to String.format as null and is written as the text
        // "null".
        html = html + String.format("<a onClick=\"onLinkClick('%s');return false;\">%s</a>", escapeForOnClick(item.anchor.url),
            item.anchor.desc == null ? null : TextUtils.htmlEncode(item.anchor.desc));
        break;
      case 3:
        String imageSrc = null;
        // The image source depends on the entry status: for 0 the locally cached file or a loading
        // GIF, for 3 the picture URI read as a local path, and an empty src for any other status.
        if (data.mStatus == 0)
        {
          String imagePath = app.getFavoriteImageManager().getImagePath(data, 0, item.picInfo, 0L);
          if (TextUtils.isEmpty(imagePath)) {
            // placeholder shown until the image has been downloaded
            imageSrc = "file:///android_asset" + File.separator + "WebPages/android/images/load.gif";
          } else {
            imageSrc = "file://" + imagePath;
          }
        }
        else if (data.mStatus == 3)
        {
          imageSrc = "file://" + item.picInfo.uri;
        }
        if (imageSrc == null) {
          imageSrc = "";
        }
        // The id is the picture URI plus "0", which lets the page's setImgSrc script find this
        // image by id and swap its src.
        html = html + String.format("<img src=\"%s\" onClick=\"onImageClick(this.src)\" id=\"%s\"/>", TextUtils.htmlEncode(imageSrc), TextUtils.htmlEncode(item.picInfo.uri + "0"));
        break;
      case 4:
      case 5:
      case 6:
      case 7:
      default:
        break;
      }
    }
    return html;
  }
  
  // Escapes a value for a single-quoted JavaScript string inside an HTML attribute.
  private static String escapeForOnClick(String url)
  {
    if (url == null) {
      return null;
    }
    return TextUtils.htmlEncode(url.replace("\\", "\\\\").replace("'", "\\'"));
  }
  
  public static String parseParagraph(QQAppInterface app, String text)
  {
    // Encoding happens first so the emoticon markup and the <br /> tags added afterwards are not
    // themselves escaped; the emoticon size is 22.
    String html = com.tencent.mobileqq.favorites.util.TextUtils.parseFavoriteRichMediaSysEmotcation(TextUtils.htmlEncode(text), 22).replaceAll("(\r\n|\r|\n)", "<br />");
    StringBuilder result = new StringBuilder(html);
    // Matches run over the unmodified string, while replacements go into the builder; shift tracks how
    // much the builder has grown so far.
    Matcher matcher = Patterns.WEB_URL.matcher(html);
    int shift = 0;
    while (matcher.find())
    {
      int start = matcher.start();
      int end = matcher.end();
      CharSequence matched = html.subSequence(start, end);
      String url = new StringBuffer(matched).toString();
      if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
        url = "http://" + url;
      }
      // the encoded apostrophe is decoded in the attribute and must not end the JavaScript string
      String link = String.format("<a onClick=\"onLinkClick('%s');return false;\">%s</a>", new Object[] { url.replace("&#39;", "\\&#39;"), matched });
      // With an inserted link 30 characters longer than its 10-character match, shift becomes 20,
      // so a later match found at 50 is replaced at 70 in the builder.
      result.replace(shift + start, end + shift, link);
      shift += link.length() - matched.length();
    }
    return result.toString();
  }
}
