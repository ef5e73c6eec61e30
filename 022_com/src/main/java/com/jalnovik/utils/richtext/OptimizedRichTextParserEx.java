/*
 * Splits a string of rich text into an ordered list of display elements: nicknames, at-mentions,
 * smileys, colored text, custom links and highlights, with plain text runs placed between them.
 * getSortedRichTextElements runs a combined pattern over the text and sends each match by its
 * prefix to a helper that pulls the fields out of the match. It then drops matches that overlap an
 * earlier one and fills the gaps with ContentElement runs. getRichTextElements then calls replace
 * on each element in list order against one shared builder. It passes each call the running total
 * of the earlier calls' return values.
 */
package com.jalnovik.utils.richtext;

import android.graphics.Color;
import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.jalnovik.utils.StringUtil;
import com.jalnovik.utils.richtext.element.AtElement;
import com.jalnovik.utils.richtext.element.ColorElement;
import com.jalnovik.utils.richtext.element.ContentElement;
import com.jalnovik.utils.richtext.element.CustomUrlElement;
import com.jalnovik.utils.richtext.element.HighlightElement;
import com.jalnovik.utils.richtext.element.NickNameElement;
import com.jalnovik.utils.richtext.element.RichTextElement;
import com.jalnovik.utils.richtext.element.SmileyElement;
import com.jalnovik.widget.emon.ui.EmoWindow;
import com.tencent.component.utils.html.StringEscapeUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

public class OptimizedRichTextParserEx {
    /**
     * Expects a match such as "<uin:123,nickname:Bob>"; the nickname runs up to the last
     * character, which is dropped, and is then HTML-unescaped. A uin that fails to parse leaves
     * the element's uin at its default while the element is still returned.
     */
    private static NickNameElement getNickNameElement(String item) {
        NickNameElement element = null;
        int uinIndex = item.indexOf("uin:");
        uinIndex += "uin:".length();
        int tempIndex = item.indexOf(",nickname:");
        if (uinIndex == -1 || tempIndex == -1) {
            return element;
        }
        String uin = item.substring(uinIndex, tempIndex);
        String nickName = item.substring(tempIndex + ",nickname:".length(), item.length() - 1);
        element = new NickNameElement();
        element.nickName = StringEscapeUtils.unescapeHtml4(nickName);

        try {
            element.uin = Long.valueOf(uin);
        } catch (Exception e) {
        }
        return element;
    }


    /**
     * For "{text:hello,color:ff0000}", text is "hello" and the color code gains a leading "#" to
     * become "#ff0000" before parsing. Without ",color:" an empty element comes back. An
     * unparseable color leaves the color field at its default.
     */
    public static ColorElement getColorElement(String item) {
        ColorElement element;
        int colorStartIndex = item.indexOf("text:");
        colorStartIndex += "text:".length();
        int colorEndIndex = item.indexOf(",color:");
        if (colorStartIndex == -1 || colorEndIndex == -1) {
            element = new ColorElement();
            return element;
        }
        element = new ColorElement();
        element.text = item.substring(colorStartIndex, colorEndIndex);
        String colorCode = item.substring(colorEndIndex + ",color:".length(), item.length() - 1);
        if (!(TextUtils.isEmpty(colorCode) || colorCode.startsWith("#"))) {
            colorCode = "#" + colorCode;
        }
        try {
            element.color = Color.parseColor(colorCode);
        } catch (Exception e) {
        }
        return element;
    }

    /**
     * Parses "{uin:123,nick:Bob,who:1}", with an optional "@" before it and an optional who part.
     * When who is absent, the nickname runs up to the final character. A who that fails to parse
     * stays 1.
     */
    private static AtElement getAtElement(String item, boolean showAt) {
        AtElement element = null;
        String uin = "";
        String nickName = "";
        int uinIndex = item.indexOf("uin:");
        uinIndex += "uin:".length();
        int tempIndex = item.indexOf(",nick:");
        if (uinIndex == -1 || tempIndex == -1) {
            return element;
        }
        int beginWhoIndex = item.indexOf(",who:");
        int who = 1;
        if (beginWhoIndex == -1) {
            beginWhoIndex = item.length() - 1;
        } else {
            String whoValue = item.substring(beginWhoIndex + ",who:".length(), item.length() - 1);
            try {
                who = Integer.parseInt(whoValue);
            } catch (Exception e) {
            }
        }
        // If the indexes are out of order, the substrings throw here and uin and nickName stay
        // empty, so an element is still built with an empty or "@" nickname.
        try {
            uin = item.substring(uinIndex, tempIndex);
            nickName = item.substring(tempIndex + ",nick:".length(), beginWhoIndex);
        } catch (Exception e) {
            QZLog.d("OptimizedRichTextParserEx", "getAtElement  parse  uin nick name error");
        }
        element = new AtElement();
        if (showAt) {
            element.nickName = "@" + StringUtil.decode(nickName);
        } else {
            element.nickName = StringUtil.decode(nickName);
        }
        element.who = who;
        // A who of 2 forces the uin to "0" whatever the text held; every other value keeps the
        // parsed uin.
        switch (element.who) {
            case 2:
                element.uin = String.valueOf(0);
                return element;
            default:
                element.uin = uin;
                return element;
        }
    }

    private static CustomUrlElement getCustomUrlElement(String item) {
        String[] datas;
        CustomUrlElement element = null;
        String content = item.trim();
        if (content.startsWith("{") && content.endsWith("}")) {
            String innerContent = content.substring(1, content.length() - 1);
            datas = innerContent.split(",");
            element = new CustomUrlElement();
            for (String str : datas) {
                String[] result = str.split(":", 2);
                if (result.length >= 2) {
                    String key = result[0];
                    String value = result[1];
                    if ("url".equals(key)) {
                        element.url = filterHtml(value);
                    } else if ("text".equals(key)) {
                        element.text = filterHtmlForUrlText(value);
                    } else if ("post".equals(key)) {
                        element.post = filterHtml(value);
                    }
                }
            }
        }
        return element;
    }

    /**
     * URL-decodes as UTF-8, and on malformed input such as a stray "%" it returns the string
     * unchanged instead of failing.
     */
    private static String filterHtml(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * "%25" is decoded last so that "%257B" becomes the literal "%7B" rather than "{"; moving it
     * earlier would decode twice.
     */
    private static String filterHtmlForUrlText(String url) {
        return url.replaceAll("%7B", "{").replaceAll("%7D", "}").replaceAll("%3A", ":").replaceAll("%2C", ",").replaceAll("%25", "%");
    }

    /**
     * The flag only chooses which combined pattern is used. A match that starts with none of the
     * prefixes below adds no element, so its text ends up inside the surrounding plain-text run.
     */
    private static ArrayList<RichTextElement> getSortedRichTextElements(StringBuilder commonText, boolean shouldParseWebUrl) {
        int j;
        ArrayList<RichTextElement> richTextElements = new ArrayList();
        Matcher mather = null;
        if (shouldParseWebUrl) {
            mather = Patterns.COMBINE_URL_PATTERN.matcher(commonText);
        } else {
            mather = Patterns.COMBINE_PATTERN.matcher(commonText);
        }
        while (mather.find()) {
            int index;
            HighlightElement highlightElement;
            int start = mather.start();
            int end = mather.end();
            String item = mather.group();
            if (item.startsWith("<uin:")) {
                NickNameElement element = getNickNameElement(item);
                if (element != null) {
                    element.startPosition = start;
                    element.endPosition = end;
                    // offset is how many characters longer the raw match is than the displayed
                    // text: "<uin:123,nickname:Bob>" has 22 characters and "Bob" has 3, giving 19.
                    element.offset = item.length() - element.nickName.length();
                    richTextElements.add(element);
                }
            } else if (item.startsWith("@{uin:")) {
                AtElement element = getAtElement(item, true);
                if (element != null) {
                    element.startPosition = start;
                    element.endPosition = end;
                    element.offset = item.length() - element.nickName.length();
                    richTextElements.add(element);
                }
            } else if (item.startsWith("{uin:")) {
                AtElement element = getAtElement(item, false);
                if (element != null) {
                    element.startPosition = start;
                    element.endPosition = end;
                    element.offset = item.length() - element.nickName.length();
                    richTextElements.add(element);
                }
            } else if (item.startsWith("[em2]")) {
                // The index, width, height and emoid fields come from the map that
                // getQuickSmileyIndex returns. A missing or non-numeric index leaves 0, and a bad
                // width also skips the height.
                HashMap emap = Patterns.getQuickSmileyIndex(item);
                index = 0;
                try {
                    index = Integer.valueOf((String) emap.get("index")).intValue();
                } catch (Exception e2) {
                }
                SmileyElement smileyElement = new SmileyElement(3);
                int idFrom = item.indexOf("[em2]") + "[em2]".length();
                int idTo = item.indexOf("[/em2]");
                // Without a closing "[/em2]" the match is skipped entirely and no element is
                // added.
                if (idFrom == -1 || idTo == -1) {
                    continue;
                } else {
                    String emoId = (String) emap.get("emoid");
                    String emoUrl = null;
                    try {
                        emoUrl = EmoWindow.getEmoUrlFromConfig(emoId);
                    } catch (Exception e3) {
                        emoUrl = EmoWindow.SIGN_ICON_URL_PREFIX + emoId + EmoWindow.SIGN_ICON_URL_END;
                    }
                    smileyElement.smileyUrl = emoUrl;
                    try {
                        smileyElement.width = Integer.valueOf((String) emap.get("width")).intValue();
                        smileyElement.height = Integer.valueOf((String) emap.get("height")).intValue();
                    } catch (Exception e4) {
                    }
                    smileyElement.startPosition = start;
                    smileyElement.endPosition = end;
                    // The code is rebuilt in the plain "[em]id[/em]" form rather than keeping the
                    // raw "[em2]" text.
                    smileyElement.smileyCode = "[em]" + ((String) emap.get("emoid")) + "[/em]";
                    smileyElement.smileyIndex = index;
                    richTextElements.add(smileyElement);
                }
            } else if (item.startsWith("[em]")) {
                SmileyElement smileyElement;
                j = Patterns.getSmileyIndex(item);
                // An index inside the fast-symbol table gives a type 2 smiley. Any other index
                // gives a type 3 smiley whose URL is looked up from the id between the tags, or
                // else built from the icon prefix and suffix. The out-of-range index is still
                // stored.
                if (j < 0 || j >= Patterns.EMO_FAST_SYMBOL_QZONE.length) {
                    smileyElement = new SmileyElement(3);
                    int idFrom = item.indexOf("[em]") + "[em]".length();
                    index = item.indexOf("[/em]");
                    if (idFrom == -1 || index == -1) {
                        smileyElement = null;
                    } else {
                        String smileyUrl = (String) item.subSequence(idFrom, index);
                        try {
                            smileyUrl = EmoWindow.getEmoUrlFromConfig(smileyUrl);
                        } catch (Exception e5) {
                            smileyUrl = EmoWindow.SIGN_ICON_URL_PREFIX + smileyUrl + EmoWindow.SIGN_ICON_URL_END;
                        }
                        smileyElement.smileyUrl = smileyUrl;
                    }
                } else {
                    smileyElement = new SmileyElement(2);
                }
                if (smileyElement != null) {
                    smileyElement.startPosition = start;
                    smileyElement.endPosition = end;
                    smileyElement.smileyCode = item;
                    smileyElement.smileyIndex = j;
                    richTextElements.add(smileyElement);
                }
            } else if (item.startsWith("{text:")) {
                if (item.startsWith("{") && item.endsWith("}")) {
                    ColorElement colorElement = getColorElement(item);
                    if (colorElement != null) {
                        colorElement.startPosition = start;
                        colorElement.endPosition = end;
                        colorElement.offset = item.length() - colorElement.text.length();
                        richTextElements.add(colorElement);
                    }
                }
            } else if (item.startsWith("{url:")) {
                CustomUrlElement element = getCustomUrlElement(item);
                if (element != null) {
                    element.startPosition = start;
                    element.endPosition = end;
                    element.offset = item.length() - element.text.length();
                    richTextElements.add(element);
                }
            } else if (item.startsWith("[hlt]") && (highlightElement = getHightlightElement(item)) != null) {
                highlightElement.startPosition = start;
                highlightElement.endPosition = end;
                highlightElement.offset = item.length() - highlightElement.text.length();
                richTextElements.add(highlightElement);
            }
        }
        // Only the first of any overlapping run is kept: while the next element starts before the
        // current one ends, the next is removed, and then the loop goes on from the current
        // element.
        for (int i = 0; i < richTextElements.size(); i++) {
            while (i < richTextElements.size() - 1 && ((RichTextElement) richTextElements.get(i)).endPosition > ((RichTextElement) richTextElements.get(i + 1)).startPosition) {
                richTextElements.remove(i + 1);
            }
        }
        ArrayList<RichTextElement> sortElements = new ArrayList();
        // With no elements, including empty input, the whole text becomes one ContentElement,
        // which is empty for empty input.
        if (richTextElements.size() == 0) {
            ContentElement contentElement = new ContentElement();
            contentElement.startPosition = 0;
            contentElement.endPosition = commonText.length();
            contentElement.content = commonText.toString();
            sortElements.add(contentElement);
        } else {
            int textLen = commonText.length();
            j = 0;
            int elementCount = richTextElements.size();
            // Fills gaps so the list covers the text in order. For "hi <uin:1,nickname:A> yo" the
            // result is "hi " content, the nickname element, then " yo" content. Adjacent elements
            // get no empty run between them.
            while (j < elementCount) {
                ContentElement contentElement;
                RichTextElement element = (RichTextElement) richTextElements.get(j);
                if (j == 0 && element.startPosition != 0) {
                    contentElement = new ContentElement();
                    contentElement.startPosition = 0;
                    contentElement.endPosition = element.startPosition;
                    contentElement.content = commonText.substring(contentElement.startPosition, contentElement.endPosition);
                    sortElements.add(contentElement);
                }
                sortElements.add(element);
                if (j < elementCount - 1) {
                    RichTextElement nextEle = (RichTextElement) richTextElements.get(j + 1);
                    if (nextEle.startPosition > element.endPosition) {
                        contentElement = new ContentElement();
                        contentElement.startPosition = element.endPosition;
                        contentElement.endPosition = nextEle.startPosition;
                        contentElement.content = commonText.substring(contentElement.startPosition, contentElement.endPosition);
                        sortElements.add(contentElement);
                    }
                } else if (element.endPosition < textLen) {
                    contentElement = new ContentElement();
                    contentElement.startPosition = element.endPosition;
                    contentElement.endPosition = textLen;
                    contentElement.content = commonText.substring(contentElement.startPosition, contentElement.endPosition);
                    sortElements.add(contentElement);
                }
                j++;
            }
        }
        return sortElements;
    }

    /**
     * The builder is a copy of data that only the replace calls see. The returned elements are the
     * only output, and their order must stay as sorted because each call receives the sum of the
     * earlier calls' results.
     */
    public static ArrayList<RichTextElement> getRichTextElements(String data, boolean shouldParseWebUrl) {
        StringBuilder commonText = new StringBuilder(data);
        ArrayList<RichTextElement> elements = getSortedRichTextElements(commonText, shouldParseWebUrl);
        int sum = 0;
        for (RichTextElement element : elements) {
            sum += element.replace(commonText, sum);
        }
        return elements;
    }

    /**
     * Takes the text between "[hlt]" and "[/hlt]"; if either tag is missing, null is returned and
     * the caller adds nothing for that match.
     */
    public static HighlightElement getHightlightElement(String item) {
        HighlightElement element = null;
        int tempIndex = item.indexOf("[hlt]");
        int lastIndex = item.indexOf("[/hlt]");
        int length = "[hlt]".length();
        if (tempIndex == -1 || lastIndex == -1) {
            return element;
        }
        element = new HighlightElement();
        element.text = item.substring(tempIndex + length, lastIndex);
        return element;
    }
}
