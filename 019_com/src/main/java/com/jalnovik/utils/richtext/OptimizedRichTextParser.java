/*
 * Finds tagged markup inside a text and turns it into a list of display elements in text order:
 * nicknames, colored text, @-mentions, built-in and network smileys, highlights and, on request,
 * custom links. Each parse method scans the same unchanged text with a pattern from Patterns, so
 * every element's start and end positions refer to the original string, and each element's offset
 * is the match length minus the length of its visible text. getSortedRichTextElements merges these
 * lists, drops overlaps and fills the gaps with plain content elements. getRichTextElements then
 * lets each element rewrite the content in order, passing along the running total of the values
 * those rewrites return.
 */
package com.jalnovik.utils.richtext;

import android.text.TextUtils;

import com.jalnovik.utils.NumberUtil;
import com.syteria.util.StringUtil;
import com.jalnovik.utils.richtext.element.AtElement;
import com.jalnovik.utils.richtext.element.ColorElement;
import com.jalnovik.utils.richtext.element.ContentElement;
import com.jalnovik.utils.richtext.element.CustomUrlElement;
import com.jalnovik.utils.richtext.element.HighlightElement;
import com.jalnovik.utils.richtext.element.NickNameElement;
import com.jalnovik.utils.richtext.element.RichTextElement;
import com.jalnovik.utils.richtext.element.SmileyElement;
import com.jalnovik.widget.emon.ui.EmoWindow;
import com.tencent.component.utils.Pair;
import com.tencent.component.utils.html.StringEscapeUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;

public class OptimizedRichTextParser
{
  /**
   * Equals Integer.MIN_VALUE.
   */
  public static final int NO_COLOR = -2147483648;

  /**
   * Reads the uin between "uin:" and ",nickname:" and the nickname from after ",nickname:" up to
   * the last character, which is dropped. For "{uin:123,nickname:Bob}" this gives uin 123 and
   * nickname "Bob". Returns null if either marker is missing. A uin that does not parse as a long
   * is ignored, leaving the element's default uin, and the element is still returned.
   */
  private static NickNameElement getNickNameElement(String matchResult)
  {
    NickNameElement nickNameElement = null;
    int uinIndex = matchResult.indexOf("uin:");
    if (uinIndex != -1)
      uinIndex += "uin:".length();
    int nickNameIndex = matchResult.indexOf(",nickname:");
    if ((uinIndex != -1) && (nickNameIndex != -1))
    {
      String uin = matchResult.substring(uinIndex, nickNameIndex);
      String nickName = matchResult.substring(",nickname:".length() + nickNameIndex, matchResult.length() - 1);
      nickNameElement = new NickNameElement();
      nickNameElement.nickName = StringEscapeUtils.unescapeHtml4(nickName);
      try
      {
        nickNameElement.uin = Long.valueOf(uin);
      }
      catch (Exception e)
      {
      }
    }
    return nickNameElement;
  }

  /**
   * Returns one element per match that getNickNameElement accepts. Positions are the raw match
   * bounds in the text.
   */
  public static ArrayList<NickNameElement> parseNickName(StringBuilder text)
  {
    ArrayList<NickNameElement> elements = new ArrayList<>();
    Matcher matcher = Patterns.NICK_PATTERN.matcher(text);
    while (matcher.find())
    {
      int start = matcher.start();
      int end = matcher.end();
      String matchResult = matcher.group();
      NickNameElement nickNameElement = getNickNameElement(matchResult);
      if (nickNameElement != null)
      {
        nickNameElement.startPosition = start;
        nickNameElement.endPosition = end;
        // Measured against the HTML-unescaped nickname. For "{uin:123,nickname:Bob}" the offset is
        // 22 - 3 = 19.
        nickNameElement.offset = (matchResult.length() - nickNameElement.nickName.length());
        elements.add(nickNameElement);
      }
    }
    return elements;
  }

  /**
   * For "{text:hi,color:ff0000}" the text is "hi" and "ff0000" goes to NumberUtil.IntegerValueOf
   * with radix 16. The last character of the match is not part of the color value.
   */
  private static ColorElement getColorElement(String matchResult)
  {
    ColorElement colorElement = null;
    int textIndex = matchResult.indexOf("text:");
    textIndex += "text:".length();
    int colorIndex = matchResult.indexOf(",color:");
    if ((textIndex != -1) && (colorIndex != -1))
    {
      colorElement = new ColorElement();
      colorElement.text = matchResult.substring(textIndex, colorIndex);
      colorElement.color = NumberUtil.IntegerValueOf(matchResult.substring(",color:".length() + colorIndex, matchResult.length() - 1), 16);
    }
    return colorElement;
  }

  public static ArrayList<ColorElement> parseColor(StringBuilder text)
  {
    ArrayList<ColorElement> elements = new ArrayList<>();
    Matcher matcher = Patterns.COLOR_PATTERN.matcher(text);
    while (matcher.find())
    {
      int start = matcher.start();
      int end = matcher.end();
      String matchResult = matcher.group();
      // Only matches wrapped in braces are accepted; other matches of COLOR_PATTERN are skipped.
      if ((matchResult.startsWith("{")) && (matchResult.endsWith("}")))
      {
        ColorElement colorElement = getColorElement(matchResult);
        if (colorElement != null)
        {
          colorElement.startPosition = start;
          colorElement.endPosition = end;
          // Example: "{text:hi,color:ff0000}" has length 22 and text length 2, giving offset 20.
          colorElement.offset = (matchResult.length() - colorElement.text.length());
          elements.add(colorElement);
        }
      }
    }
    return elements;
  }

  /**
   * Splits SMILEY_PATTERN matches between two caller-owned lists that it appends to. A code whose
   * index falls inside EMO_FAST_SYMBOL_QZONE becomes a type 2 element in the local list. Any other
   * code becomes a type 3 element in the network list.
   */
  public static void pairSmiley(ArrayList<SmileyElement> localSmileyElements, ArrayList<SmileyElement> netSmileyElements, StringBuilder text)
  {
    Matcher matcher = Patterns.SMILEY_PATTERN.matcher(text);
    while (matcher.find())
    {
      int start = matcher.start();
      int end = matcher.end();
      String emotionCode = matcher.group();
      int index = Patterns.getSmileyIndex(emotionCode);
      SmileyElement smileyElement;
      ArrayList<SmileyElement> targetElements;
      if ((index >= 0) && (index < Patterns.EMO_FAST_SYMBOL_QZONE.length))
      {
        // built-in smiley
        smileyElement = new SmileyElement(2);
        targetElements = localSmileyElements;
      }
      else
      {
        // network smiley, loaded from its url
        smileyElement = new SmileyElement(3);
        // The id is the text between "[em]" and "[/em]", so "[em]abc[/em]" gives "abc".
        int idFrom = emotionCode.indexOf("[em]") + "[em]".length();
        int idTo = emotionCode.indexOf("[/em]");
        if ((idFrom == -1) || (idTo == -1))
          continue;
        String emoId = (String)emotionCode.subSequence(idFrom, idTo);
        try
        {
          // If the configured lookup throws, the URL is built from the sign icon prefix, the id
          // and the suffix.
          smileyElement.smileyUrl = EmoWindow.getEmoUrlFromConfig(emoId);
        }
        catch (Exception e)
        {
          smileyElement.smileyUrl = (EmoWindow.SIGN_ICON_URL_PREFIX + emoId + EmoWindow.SIGN_ICON_URL_END);
        }
        targetElements = netSmileyElements;
      }
      smileyElement.startPosition = start;
      smileyElement.endPosition = end;
      smileyElement.smileyCode = emotionCode;
      // For network smileys this keeps the index that getSmileyIndex returned, even though it lies
      // outside the built-in range.
      smileyElement.smileyIndex = index;
      targetElements.add(smileyElement);
    }
  }

  /**
   * Every QUICK_SMILEY_PATTERN match becomes a type 3 element in the network list; the local list
   * is not touched. The index, id, width and height come from the map that
   * Patterns.getQuickSmileyIndex returns for the code.
   */
  public static void pairQuickSmiley(ArrayList<SmileyElement> localSmileyElements, ArrayList<SmileyElement> netSmileyElements, StringBuilder text)
  {
    Matcher matcher = Patterns.QUICK_SMILEY_PATTERN.matcher(text);
    while (matcher.find())
    {
      int start = matcher.start();
      int end = matcher.end();
      String emotionCode = matcher.group();
      HashMap<String, String> smileyInfo = Patterns.getQuickSmileyIndex(emotionCode);
      int index = NumberUtil.IntegerValueOf(smileyInfo.get("index"));
      SmileyElement smileyElement = new SmileyElement(3);
      int idFrom = emotionCode.indexOf("[em2]") + "[em2]".length();
      int idTo = emotionCode.indexOf("[/em2]");
      if (idFrom == -1 || idTo == -1)
        continue;
      String emoId = smileyInfo.get("emoid");
      try
      {
        smileyElement.smileyUrl = EmoWindow.getEmoUrlFromConfig(emoId);
      }
      catch (Exception e)
      {
        smileyElement.smileyUrl = (EmoWindow.SIGN_ICON_URL_PREFIX + emoId + EmoWindow.SIGN_ICON_URL_END);
      }
      smileyElement.width = NumberUtil.IntegerValueOf(smileyInfo.get("width"));
      smileyElement.height = NumberUtil.IntegerValueOf(smileyInfo.get("height"));
      smileyElement.startPosition = start;
      smileyElement.endPosition = end;
      // The stored code is rebuilt in the "[em]id[/em]" form, not kept as the matched "[em2]"
      // text.
      smileyElement.smileyCode = ("[em]" + smileyInfo.get("emoid") + "[/em]");
      smileyElement.smileyIndex = index;
      netSmileyElements.add(smileyElement);
    }
  }

  /**
   * Runs both smiley scans over the same text. first holds the built-in smileys and second the
   * network ones. A quick smiley and a plain smiley can overlap here; getSortedRichTextElements
   * removes such overlaps later.
   */
  public static Pair<ArrayList<SmileyElement>, ArrayList<SmileyElement>> parseSmiley(StringBuilder text)
  {
    ArrayList<SmileyElement> localSmileyElements = new ArrayList<>();
    ArrayList<SmileyElement> netSmileyElements = new ArrayList<>();
    pairSmiley(localSmileyElements, netSmileyElements, text);
    pairQuickSmiley(localSmileyElements, netSmileyElements, text);
    return new Pair<>(localSmileyElements, netSmileyElements);
  }

  private static AtElement getAtElement(String matchResult)
  {
    AtElement atElement = null;
    int uinIndex = matchResult.indexOf("uin:");
    if (uinIndex != -1)
      uinIndex += "uin:".length();
    int nickIndex = matchResult.indexOf(",nick:");
    if ((uinIndex != -1) && (nickIndex != -1))
    {
      int whoIndex = matchResult.indexOf(",who:");
      int who = 1;
      if (whoIndex == -1)
      {
        whoIndex = matchResult.length() - 1;
      }
      else
      {
        String whoValue = matchResult.substring(whoIndex + ",who:".length(), matchResult.length() - 1);
        try
        {
          who = Integer.parseInt(whoValue);
        }
        catch (Exception e)
        {
        }
      }
      String uin = matchResult.substring(uinIndex, nickIndex);
      String nickName = matchResult.substring(",nick:".length() + nickIndex, whoIndex);
      String prefix = "";
      if (matchResult.startsWith("@"))
        prefix = "@";
      atElement = new AtElement();
      atElement.nickName = (prefix + StringUtil.decode(nickName));
      atElement.who = who;
      switch (atElement.who)
      {
      case 2:
        atElement.uin = String.valueOf(0);
        break;
      default:
        atElement.uin = uin;
      }
    }
    return atElement;
  }

  /**
   * Collects @-mentions with their match bounds and with offset = match length minus the shown
   * nickname length, "@" prefix included.
   */
  public static ArrayList<AtElement> parseAt(StringBuilder text)
  {
    ArrayList<AtElement> elements = new ArrayList<>();
    Matcher matcher = Patterns.AT_PATTERN.matcher(text);
    while (matcher.find())
    {
      int start = matcher.start();
      int end = matcher.end();
      String matchResult = matcher.group();
      AtElement atElement = getAtElement(matchResult);
      if (atElement != null)
      {
        atElement.startPosition = start;
        atElement.endPosition = end;
        atElement.offset = (matchResult.length() - atElement.nickName.length());
        elements.add(atElement);
      }
    }
    return elements;
  }

  public static String parseAtToString(String text)
  {
    if (!TextUtils.isEmpty(text))
    {
      int offset = 0;
      StringBuilder content = new StringBuilder(text);
      StringBuffer result = new StringBuffer(text);
      Iterator<AtElement> iterator = parseAt(content).iterator();
      while (iterator.hasNext())
      {
        AtElement atElement = iterator.next();
        int start = atElement.startPosition - offset;
        int end = atElement.endPosition - offset;
        String nickName = atElement.nickName;
        if ((start < 0) || (end > result.length()))
          break;
        result.replace(start, end, nickName);
        // The two nickname lengths cancel out, so the total grows by exactly the element's offset.
        offset += atElement.offset + atElement.nickName.length() - nickName.length();
        int replacedEnd = nickName.length() + start;
      }
      text = result.toString();
    }
    return text;
  }

  private static CustomUrlElement getCustomUrlElement(String matchResult)
  {
    CustomUrlElement customUrlElement = null;
    matchResult = matchResult.trim();
    if ((matchResult.startsWith("{")) && (matchResult.endsWith("}")))
    {
      String[] fields = matchResult.substring(1, matchResult.length() - 1).split(",");
      customUrlElement = new CustomUrlElement();
      int count = fields.length;
      int i = 0;
      while (i < count)
      {
        String field = fields[i];
        String[] keyValue = field.split(":", 2);
        if (keyValue.length >= 2)
        {
          String key = keyValue[0];
          String value = keyValue[1];
          if ("url".equals(key))
            customUrlElement.url = filterHtml(value);
          else if ("text".equals(key))
            customUrlElement.text = filterHtml(value);
          else if ("post".equals(key))
            customUrlElement.post = filterHtml(value);
        }
        i++;
      }
    }
    return customUrlElement;
  }

  /**
   * URL-decodes the value as UTF-8, which also turns "+" into a space. If decoding throws, for
   * example on a malformed "%" escape, the value is returned unchanged.
   */
  private static String filterHtml(String value)
  {
    try
    {
      value = URLDecoder.decode(value, "UTF-8");
    }
    catch (Exception e)
    {
    }
    return value;
  }

  /**
   * Matches without a text field are dropped, even if they have a url, because the offset needs
   * the text length.
   */
  public static ArrayList<CustomUrlElement> parseCustomUrl(StringBuilder text)
  {
    ArrayList<CustomUrlElement> elements = new ArrayList<>();
    Matcher matcher = Patterns.CUSTOM_URL_PATTERN.matcher(text);
    while (matcher.find())
    {
      int start = matcher.start();
      int end = matcher.end();
      String matchResult = matcher.group();
      CustomUrlElement customUrlElement = getCustomUrlElement(matchResult);
      if ((customUrlElement != null) && (customUrlElement.text != null))
      {
        customUrlElement.startPosition = start;
        customUrlElement.endPosition = end;
        customUrlElement.offset = (matchResult.length() - customUrlElement.text.length());
        elements.add(customUrlElement);
      }
    }
    return elements;
  }

  /**
   * Every parser reads the same unchanged content, so all positions are comparable. Link elements
   * are included only when isParseUrl is true.
   */
  private static ArrayList<RichTextElement> getSortedRichTextElements(StringBuilder content, boolean isParseUrl)
  {
    ArrayList<RichTextElement> elements = new ArrayList<>();
    Pair<ArrayList<SmileyElement>, ArrayList<SmileyElement>> smileyElementsPair = parseSmiley(content);
    ArrayList<NickNameElement> nickNameElements = parseNickName(content);
    ArrayList<AtElement> atElements = parseAt(content);
    ArrayList<ColorElement> colorElements = parseColor(content);
    ArrayList<HighlightElement> highlightElements = parseHighlight(content);
    if (isParseUrl)
    {
      ArrayList<CustomUrlElement> urlElements = parseCustomUrl(content);
      elements.addAll(urlElements);
    }
    elements.addAll(smileyElementsPair.first);
    elements.addAll(smileyElementsPair.second);
    elements.addAll(nickNameElements);
    elements.addAll(atElements);
    elements.addAll(colorElements);
    elements.addAll(highlightElements);
    // Uses RichTextElement's natural ordering. The overlap pass and the gap filling below assume
    // this ordering places elements by ascending position.
    Collections.sort(elements);
    // drop elements that overlap the element before them
    for (int i = 0; i < elements.size(); i++)
    {
      // Keeps the earlier element and removes each following one that starts before it ends. With
      // [0,10), [5,8) and [12,15), the element [5,8) is removed and [12,15) stays.
      while ((i < elements.size() - 1) && (elements.get(i).endPosition > elements.get(i + 1).startPosition))
        elements.remove(i + 1);
    }
    ArrayList<RichTextElement> finalElements = new ArrayList<>();
    // With no markup, the result is a single content element holding the whole text.
    if (elements.size() == 0)
    {
      ContentElement contentElement = new ContentElement();
      contentElement.startPosition = 0;
      contentElement.endPosition = content.length();
      contentElement.content = content.toString();
      finalElements.add(contentElement);
    }
    else
    {
      // fill the gaps between rich elements with plain content elements
      int j = 0;
      int count = elements.size();
      int contentLength = content.length();
      // Example: for content of length 20 and elements [3,8) and [10,14), the output is content
      // [0,3), element, content [8,10), element, content [14,20). Adjacent elements get no empty
      // gap between them.
      while (j < count)
      {
        RichTextElement currentElement = elements.get(j);
        if ((j == 0) && (currentElement.startPosition != 0))
        {
          ContentElement headElement = new ContentElement();
          headElement.startPosition = 0;
          headElement.endPosition = currentElement.startPosition;
          headElement.content = content.substring(headElement.startPosition, headElement.endPosition);
          finalElements.add(headElement);
        }
        finalElements.add(currentElement);
        if (j < count - 1)
        {
          RichTextElement nextElement = elements.get(j + 1);
          if (nextElement.startPosition > currentElement.endPosition)
          {
            ContentElement gapElement = new ContentElement();
            gapElement.startPosition = currentElement.endPosition;
            gapElement.endPosition = nextElement.startPosition;
            gapElement.content = content.substring(gapElement.startPosition, gapElement.endPosition);
            finalElements.add(gapElement);
          }
        }
        else if (currentElement.endPosition < contentLength)
        {
          ContentElement tailElement = new ContentElement();
          tailElement.startPosition = currentElement.endPosition;
          tailElement.endPosition = contentLength;
          tailElement.content = content.substring(tailElement.startPosition, tailElement.endPosition);
          finalElements.add(tailElement);
        }
        j++;
      }
    }
    return finalElements;
  }

  /**
   * Returns the same sorted list. Each element's replace call is given the sum of the values
   * returned by the earlier calls, so an element can shift its original position onto the already
   * edited content.
   */
  public static ArrayList<RichTextElement> getRichTextElements(String text, boolean isParseUrl)
  {
    StringBuilder content = new StringBuilder(text);
    ArrayList<RichTextElement> allElements = getSortedRichTextElements(content, isParseUrl);
    int offset = 0;
    Iterator<RichTextElement> iterator = allElements.iterator();
    while (iterator.hasNext())
    {
      RichTextElement richTextElement = iterator.next();
      int elementOffset = richTextElement.replace(content, offset);
      offset += elementOffset;
    }
    return allElements;
  }

  /**
   * Takes the text between the first "[hlt]" and the first "[/hlt]" in the match, and returns null
   * if either tag is missing.
   */
  private static HighlightElement getHightlightElement(String matchResult)
  {
    HighlightElement highlightElement = null;
    int textIndex = matchResult.indexOf("[hlt]");
    int textEndIndex = matchResult.indexOf("[/hlt]");
    int tagLength = "[hlt]".length();
    if ((textIndex != -1) && (textEndIndex != -1))
    {
      highlightElement = new HighlightElement();
      highlightElement.text = matchResult.substring(textIndex + tagLength, textEndIndex);
    }
    return highlightElement;
  }

  /**
   * Only matches that start with "[" and end with "]" are used. For "[hlt]word[/hlt]" the offset
   * is 15 - 4 = 11.
   */
  public static ArrayList<HighlightElement> parseHighlight(StringBuilder text)
  {
    ArrayList<HighlightElement> elements = new ArrayList<>();
    Matcher matcher = Patterns.HIGHLIGHT_PATTERN.matcher(text);
    while (matcher.find())
    {
      int start = matcher.start();
      int end = matcher.end();
      String matchResult = matcher.group();
      if ((matchResult.startsWith("[")) && (matchResult.endsWith("]")))
      {
        HighlightElement highlightElement = getHightlightElement(matchResult);
        if (highlightElement != null)
        {
          highlightElement.startPosition = start;
          highlightElement.endPosition = end;
          highlightElement.offset = (matchResult.length() - highlightElement.text.length());
          elements.add(highlightElement);
        }
      }
    }
    return elements;
  }
}
