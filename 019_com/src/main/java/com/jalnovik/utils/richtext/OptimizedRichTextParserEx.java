/*
 * Scans rich text for inline markup and turns each match into a typed element: nickname tags,
 * at-mentions, colored text, custom links, highlight spans and emoticon codes. Each element
 * records its start and end in the source text, and most kinds also record an offset, which is the
 * raw markup length minus the shown text length. Each per-kind parse method runs one pattern from
 * Patterns over the StringBuilder and returns only that kind. getRichTextElements instead runs one
 * combined pattern and dispatches each match by prefix to the same get*Element helpers. It then
 * drops overlaps, fills the gaps with plain content elements and has every element edit the
 * builder in order.
 */
package com.jalnovik.utils.richtext;

import android.graphics.Color;
import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.util.StringUtil;
import com.jalnovik.utils.richtext.element.AtElement;
import com.jalnovik.utils.richtext.element.ColorElement;
import com.jalnovik.utils.richtext.element.ContentElement;
import com.jalnovik.utils.richtext.element.CustomUrlElement;
import com.jalnovik.utils.richtext.element.HighlightElement;
import com.jalnovik.utils.richtext.element.NickNameElement;
import com.jalnovik.utils.richtext.element.RichTextElement;
import com.jalnovik.utils.richtext.element.SmileyElement;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.syteria.util.Pair;
import org.apache.commons.text.StringEscapeUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Holds only static methods and static final fields, so each call works only on the builder or
 * string it is given.
 */
public class OptimizedRichTextParserEx {
    private static final String TAG = "OptimizedRichTextParserEx";

    /**
     * Finds each nickname tag with NICK_PATTERN and drops any match that getNickNameElement
     * rejects. The offset is the match length minus the unescaped nickname length, so
     * "<uin:123,nickname:Bob>" gives 22 - 3 = 19.
     */
    public static ArrayList<NickNameElement> parseNickName(StringBuilder sb) {
        ArrayList<NickNameElement> elements = new ArrayList();
        Matcher m = Patterns.NICK_PATTERN.matcher(sb);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String s = m.group();
            NickNameElement nickNameElement = getNickNameElement(s);
            if (nickNameElement != null) {
                nickNameElement.startPosition = start;
                nickNameElement.endPosition = end;
                nickNameElement.offset = s.length() - nickNameElement.nickName.length();
                elements.add(nickNameElement);
            }
        }
        return elements;
    }

    /**
     * Expects "uin:<id>,nickname:<name>" followed by exactly one closing character. The uin is the
     * text between the two markers, and the nickname runs from after ",nickname:" up to but not
     * including the last character, with HTML entities unescaped (for example "&amp;" becomes
     * "&"). Tracing "<uin:123,nickname:Bob>": uinIndex is 1 + 4 = 5 and nickNameIndex is 8, giving
     * uin "123" and nickname substring(18, 21) = "Bob". Returns null when either marker is absent.
     */
    private static NickNameElement getNickNameElement(String s) {
        NickNameElement nickNameElement = null;
        int uinIndex = s.indexOf("uin:");
        // The prefix length is added only when "uin:" was found, so a missing marker stays -1.
        if (uinIndex != -1) {
            uinIndex += "uin:".length();
        }
        int nickNameIndex = s.indexOf(",nickname:");
        if (uinIndex != -1 && nickNameIndex != -1) {
            String uin = s.substring(uinIndex, nickNameIndex);
            String nickName = s.substring(",nickname:".length() + nickNameIndex, s.length() - 1);
            nickNameElement = new NickNameElement();
            nickNameElement.nickName = StringEscapeUtils.unescapeHtml4(nickName);
            // A uin that does not parse as a long is swallowed, so the element is still returned
            // with its nickname and its uin is left unset.
            try {
                nickNameElement.uin = Long.valueOf(uin);
            } catch (Exception e) {
            }
        }
        return nickNameElement;
    }

    public static final int NO_COLOR = Integer.MIN_VALUE;

    /**
     * Expects "{text:<text>,color:<color>}" with one closing character. The text lies between
     * "text:" and ",color:", and the color runs from after ",color:" to just before the last
     * character. For "{text:Hi,color:ff0000}", the text is substring(6, 8) = "Hi" and the color is
     * substring(15, 21) = "ff0000". When ",color:" is not found, an empty ColorElement is returned
     * instead of null.
     */
    public static ColorElement getColorElement(String s) {
        ColorElement colorElement = null;
        int textIndex = s.indexOf("text:");
        textIndex += "text:".length();
        int colorIndex = s.indexOf(",color:");
        if (textIndex != -1 && colorIndex != -1) {
            colorElement = new ColorElement();
            colorElement.text = s.substring(textIndex, colorIndex);
            String colorString = s.substring(",color:".length() + colorIndex, s.length() - 1);
            // A non-empty color without '#' gets one, so "ff0000" is parsed as "#ff0000". An empty
            // string is left as is, so parseColor throws and the catch leaves color unset.
            if (!TextUtils.isEmpty(colorString) && !colorString.startsWith("#")) {
                colorString = "#" + colorString;
            }
            // Color.parseColor throws on unknown names or bad hex; the exception is swallowed and
            // color keeps whatever value the element started with.
            try {
                colorElement.color = Color.parseColor(colorString);
            } catch (Exception e) {
            }
        } else {
            colorElement = new ColorElement();
        }
        return colorElement;
    }

    public static ArrayList<ColorElement> parseColor(StringBuilder sb) {
        ArrayList<ColorElement> elements = new ArrayList<>();
        Matcher m = Patterns.COLOR_PATTERN.matcher(sb);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String s = m.group();
            // Only matches wrapped in braces are parsed. The offset for the example above is 22 -
            // 2 = 20.
            if (s.startsWith("{") && s.endsWith("}")) {
                ColorElement colorElement = getColorElement(s);
                if (colorElement != null) {
                    colorElement.startPosition = start;
                    colorElement.endPosition = end;
                    colorElement.offset = s.length() - colorElement.text.length();
                    elements.add(colorElement);
                }
            }
        }
        return elements;
    }

    /**
     * Sorts each "[em]" match into one of two caller-supplied lists, which are appended to and
     * never cleared. An index inside EMO_FAST_SYMBOL_QZONE becomes a local emoticon of type 2 with
     * no URL. Any other index, negative ones included, becomes a network emoticon of type 3 whose
     * URL is resolved from the id.
     */
    public static void pairSmiley(ArrayList<SmileyElement> localSmileyelements, ArrayList<SmileyElement> netSmileyelements, StringBuilder sb) {
        Matcher m = Patterns.SMILEY_PATTERN.matcher(sb);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String s = m.group();
            int index = Patterns.getSmileyIndex(s);
            SmileyElement smileyElement;
            if (index < 0 || index >= Patterns.EMO_FAST_SYMBOL_QZONE.length) {
                smileyElement = new SmileyElement(3);
                // The id is the text between "[em]" and "[/em]", so "[em]e100[/em]" gives "e100".
                // A match lacking "[/em]" is skipped before it is added to either list.
                int getIdFrom = s.indexOf("[em]") + "[em]".length();
                int getIdTo = s.indexOf("[/em]");
                if (getIdFrom == -1 || getIdTo == -1) {
                    continue;
                }
                String emoId = (String) s.subSequence(getIdFrom, getIdTo);
                String signUrl;
                try {
                    // If the config lookup throws, the URL is built as prefix + id + suffix from
                    // the EmoWindow constants.
                    signUrl = EmoWindow.getEmoUrlFromConfig(emoId);
                } catch (Exception e) {
                    signUrl = EmoWindow.SIGN_ICON_URL_PREFIX + emoId + EmoWindow.SIGN_ICON_URL_END;
                }
                smileyElement.smileyUrl = signUrl;
                netSmileyelements.add(smileyElement);
            } else {
                smileyElement = new SmileyElement(2);
                localSmileyelements.add(smileyElement);
            }
            // These fields are set after the element is already in its list; the list holds the
            // same object, so it sees these values.
            smileyElement.startPosition = start;
            smileyElement.endPosition = end;
            smileyElement.smileyCode = s;
            smileyElement.smileyIndex = index;
        }
    }

    /**
     * Handles "[em2]" codes. Patterns.getQuickSmileyIndex reads their emoid, index, width and
     * height into a map. Each match that is kept becomes a network emoticon of type 3, and
     * localSmileyelements is never written to here.
     */
    public static void pairQuickSmiley(ArrayList<SmileyElement> localSmileyelements, ArrayList<SmileyElement> netSmileyelements, StringBuilder sb) {
        Matcher m = Patterns.QUICK_SMILEY_PATTERN.matcher(sb);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String s = m.group();
            HashMap<String, String> value = Patterns.getQuickSmileyIndex(s);
            int index = 0;
            try {
                // index stays 0 when the map has no parsable "index" entry; Integer.valueOf(null)
                // throws and the catch swallows it.
                index = Integer.valueOf(value.get("index"));
            } catch (Exception e) {
            }
            SmileyElement smileyElement = new SmileyElement(3);

            int getIdFrom = s.indexOf("[em2]") + "[em2]".length();
            int getIdTo = s.indexOf("[/em2]");
            if (getIdFrom == -1 || getIdTo == -1) {
                continue;
            }
            // Unlike pairSmiley, the id used for the URL comes from the map's "emoid" entry, not
            // from the text between the tags.
            String emoId = value.get("emoid");
            String signUrl;
            try {
                signUrl = EmoWindow.getEmoUrlFromConfig(emoId);
            } catch (Exception e) {
                signUrl = EmoWindow.SIGN_ICON_URL_PREFIX + emoId + EmoWindow.SIGN_ICON_URL_END;
            }

            smileyElement.smileyUrl = signUrl;
            try {
                // Width and height share one try block: if width parses but height does not, width
                // is kept and height is left unset.
                smileyElement.width = Integer.valueOf(value.get("width"));
                smileyElement.height = Integer.valueOf(value.get("height"));
            } catch (Exception e) {
            }
            netSmileyelements.add(smileyElement);
            smileyElement.startPosition = start;
            smileyElement.endPosition = end;
            // The stored code is rebuilt in plain "[em]id[/em]" form, so a quick smiley carries
            // the same kind of code string as one found by pairSmiley.
            smileyElement.smileyCode = "[em]" + value.get("emoid") + "[/em]";
            smileyElement.smileyIndex = index;
        }
    }

    /**
     * Runs both passes over the same builder and returns (local, network). The network list holds
     * every "[em]" network match before any "[em2]" match, so it is not ordered by position across
     * the two kinds.
     */
    public static Pair<ArrayList<SmileyElement>, ArrayList<SmileyElement>> parseSmiley(StringBuilder sb) {
        ArrayList<SmileyElement> localSmileyelements = new ArrayList<>();
        ArrayList<SmileyElement> netSmileyelements = new ArrayList<>();
        pairSmiley(localSmileyelements, netSmileyelements, sb);
        pairQuickSmiley(localSmileyelements, netSmileyelements, sb);
        return new Pair(localSmileyelements, netSmileyelements);
    }

    /**
     * Parses "uin:<id>,nick:<name>" with an optional ",who:<n>" and one closing character. who
     * defaults to 1. Without ",who:" the nickname runs to the last character; otherwise it stops
     * at ",who:". Tracing "@{uin:42,nick:Ann,who:1}": uinIndex 6 and nickIndex 8 give uin "42",
     * the nickname is substring(14, 17) = "Ann", and who is 1. With need_preposing_at_sign, "@" is
     * prepended to the decoded nickname. A who of 2 forces the uin to "0". Returns null when
     * "uin:" or ",nick:" is missing.
     */
    private static AtElement getAtElement(String s, boolean need_preposing_at_sign) {
        AtElement atElement = null;
        int uinIndex = s.indexOf("uin:");
        if (uinIndex != -1) {
            uinIndex += "uin:".length();
        }
        int nickIndex = s.indexOf(",nick:");
        if (uinIndex != -1 && nickIndex != -1) {
            int who = 1;
            int whoIndex = s.indexOf(",who:");
            if (whoIndex == -1) {
                whoIndex = s.length() - 1;
            } else {
                String value = s.substring(",who:".length() + whoIndex, s.length() - 1);
                try {
                    // A who value that is not a number leaves who at 1.
                    who = Integer.parseInt(value);
                } catch (Exception e) {
                }
            }
            String uin = "";
            String nickName = "";
            // If the markers appear out of order, substring throws and the error is logged. An
            // element is still returned, with the uin and nickname as empty strings.
            try {
                uin = s.substring(uinIndex, nickIndex);
                nickName = s.substring((",nick:".length() + nickIndex), whoIndex);
            } catch (Exception e) {
                QZLog.d("OptimizedRichTextParserEx", "getAtElement  parse  uin nick name error");
            }
            atElement = new AtElement();
            if (need_preposing_at_sign) {
                atElement.nickName = "@" + StringUtil.decode(nickName);
            } else {
                atElement.nickName = StringUtil.decode(nickName);
            }
            atElement.who = who;
            switch (atElement.who) {
                case 2:
                    atElement.uin = String.valueOf(0);
                    break;
                default:
                    atElement.uin = uin;
                    break;
            }
        }
        return atElement;
    }

    /**
     * Always requests the leading "@", so the offset counts it: the example above gives 24 - 4 =
     * 20.
     */
    public static ArrayList<AtElement> parseAt(StringBuilder sb) {
        ArrayList<AtElement> elements = new ArrayList<>();
        Matcher m = Patterns.AT_PATTERN.matcher(sb);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String s = m.group();
            AtElement atElement = getAtElement(s, true);
            if (atElement != null) {
                atElement.startPosition = start;
                atElement.endPosition = end;
                atElement.offset = s.length() - atElement.nickName.length();
                elements.add(atElement);
            }
        }
        return elements;
    }

    /**
     * Trims the match and requires it to be wrapped in braces, otherwise returns null. The inner
     * text is split on every comma, and each piece is split on its first colon only, so a value
     * may itself contain ':'. Because commas always split, a value must carry its commas escaped
     * as %2C to stay whole. url and post are URL-decoded, text goes through the narrower
     * filterHtmlForUrlText, and any other key is ignored.
     */
    private static CustomUrlElement getCustomUrlElement(String s) {
        CustomUrlElement customUrlElement = null;
        s = s.trim();
        if (s.startsWith("{") && s.endsWith("}")) {
            String[] datas = s.substring(1, s.length() - 1).split(",");
            customUrlElement = new CustomUrlElement();
            for (String data : datas) {
                String[] result = data.split(":", 2);
                if (result.length >= 2) {
                    String key = result[0];
                    String value = result[1];
                    if ("url".equals(key)) {
                        customUrlElement.url = filterHtml(value);
                    } else if ("text".equals(key)) {
                        customUrlElement.text = filterHtmlForUrlText(value);
                    } else if ("post".equals(key)) {
                        customUrlElement.post = filterHtml(value);
                    }
                }
            }
        }
        return customUrlElement;
    }

    /**
     * URL-decodes as UTF-8, which also turns '+' into a space. If decode throws on a malformed
     * escape, the input is returned unchanged.
     */
    private static String filterHtml(String data) {
        try {
            data = URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Reverses only the escapes for the markup's own delimiters. None of these patterns holds a
     * regex metacharacter, so replaceAll acts literally here.
     */
    private static String filterHtmlForUrlText(String data) {
        data = data.replaceAll("%7B", "{");
        data = data.replaceAll("%7D", "}");
        data = data.replaceAll("%3A", ":");
        data = data.replaceAll("%2C", ",");
        // "%25" must be last: "%257B" then becomes "%7B" and stays so, whereas doing it first
        // would turn it into "{".
        data = data.replaceAll("%25", "%");//不要改动位置
        return data;
    }

    /**
     * The offset is the match length minus the link text length.
     */
    public static ArrayList<CustomUrlElement> parseCustomUrl(StringBuilder sb) {
        ArrayList<CustomUrlElement> elements = new ArrayList<>();
        Matcher m = Patterns.CUSTOM_URL_PATTERN.matcher(sb);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String s = m.group();
            CustomUrlElement urlElement = getCustomUrlElement(s);
            // A match with no "text" field is skipped, because text is then null.
            if (urlElement != null && urlElement.text != null) {
                urlElement.startPosition = start;
                urlElement.endPosition = end;
                urlElement.offset = s.length() - urlElement.text.length();
                elements.add(urlElement);
            }
        }
        return elements;
    }

    /**
     * One combined pattern (COMBINE_URL_PATTERN when parseNormalUrl is set, otherwise
     * COMBINE_PATTERN) scans left to right, so elements are produced in start order. Each match is
     * sent to a builder by its prefix. A match with none of the listed prefixes yields no element,
     * and its span ends up inside a content gap.
     */
    private static ArrayList<RichTextElement> getSortedRichTextElements(StringBuilder sb, boolean parseNormalUrl) {
        ArrayList<RichTextElement> elements = new ArrayList<RichTextElement>();
        Matcher m = null;
        if (parseNormalUrl) {
            m = Patterns.COMBINE_URL_PATTERN.matcher(sb);
        } else {
            m = Patterns.COMBINE_PATTERN.matcher(sb);
        }
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String s = m.group();
            // "<uin:" is a nickname tag, "@{uin:" a mention shown with "@", and "{uin:" a mention
            // shown without it.
            if (s.startsWith("<uin:")) {
                NickNameElement nickNameElement = getNickNameElement(s);
                if (nickNameElement != null) {
                    nickNameElement.startPosition = start;
                    nickNameElement.endPosition = end;
                    nickNameElement.offset = s.length() - nickNameElement.nickName.length();
                    elements.add(nickNameElement);
                }
                continue;
            }

            if (s.startsWith("@{uin:")) {
                AtElement atElement = getAtElement(s, true);
                if (atElement != null) {
                    atElement.startPosition = start;
                    atElement.endPosition = end;
                    atElement.offset = s.length() - atElement.nickName.length();
                    elements.add(atElement);
                }
                continue;
            }

            if (s.startsWith("{uin:")) {
                AtElement atElement = getAtElement(s, false);
                if (atElement != null) {
                    atElement.startPosition = start;
                    atElement.endPosition = end;
                    atElement.offset = s.length() - atElement.nickName.length();
                    elements.add(atElement);
                }
                continue;
            }

            // Same handling as pairQuickSmiley, but the element goes into the single ordered list.
            if (s.startsWith("[em2]")) {
                HashMap<String, String> value = Patterns.getQuickSmileyIndex(s);
                int index = 0;
                try {
                    index = Integer.valueOf(value.get("index"));
                } catch (Exception e) {
                }
                SmileyElement smileyElement = new SmileyElement(3);

                int getIdFrom = s.indexOf("[em2]") + "[em2]".length();
                int getIdTo = s.indexOf("[/em2]");
                if (getIdFrom == -1 || getIdTo == -1) {
                    continue;
                }
                String emoId = value.get("emoid");
                String signUrl;
                try {
                    signUrl = EmoWindow.getEmoUrlFromConfig(emoId);
                } catch (Exception e) {
                    signUrl = EmoWindow.SIGN_ICON_URL_PREFIX + emoId + EmoWindow.SIGN_ICON_URL_END;
                }

                smileyElement.smileyUrl = signUrl;
                try {
                    smileyElement.width = Integer.valueOf(value.get("width"));
                    smileyElement.height = Integer.valueOf(value.get("height"));
                } catch (Exception e) {
                }
                smileyElement.startPosition = start;
                smileyElement.endPosition = end;
                smileyElement.smileyCode = "[em]" + value.get("emoid") + "[/em]";
                smileyElement.smileyIndex = index;
                elements.add(smileyElement);
                continue;
            }

            // Same handling as pairSmiley: a local index gives type 2, anything else gives a type
            // 3 network element with a URL.
            if (s.startsWith("[em]")) {
                int index = Patterns.getSmileyIndex(s);
                SmileyElement smileyElement;
                if (index < 0 || index >= Patterns.EMO_FAST_SYMBOL_QZONE.length) {
                    smileyElement = new SmileyElement(3);
                    int getIdFrom = s.indexOf("[em]") + "[em]".length();
                    int getIdTo = s.indexOf("[/em]");
                    if (getIdFrom == -1 || getIdTo == -1) {
                        continue;
                    }
                    String emoId = (String) s.subSequence(getIdFrom, getIdTo);
                    String signUrl;
                    try {
                        signUrl = EmoWindow.getEmoUrlFromConfig(emoId);
                    } catch (Exception e) {
                        signUrl = EmoWindow.SIGN_ICON_URL_PREFIX + emoId + EmoWindow.SIGN_ICON_URL_END;
                    }
                    smileyElement.smileyUrl = signUrl;
                } else {
                    smileyElement = new SmileyElement(2);
                }
                smileyElement.startPosition = start;
                smileyElement.endPosition = end;
                smileyElement.smileyCode = s;
                smileyElement.smileyIndex = index;
                elements.add(smileyElement);
                continue;
            }

            if (s.startsWith("{text:")) {
                // The prefix already guarantees the '{', so this check in effect requires only the
                // closing '}'.
                if (s.startsWith("{") && s.endsWith("}")) {
                    ColorElement colorElement = getColorElement(s);
                    if (colorElement != null) {
                        colorElement.startPosition = start;
                        colorElement.endPosition = end;
                        colorElement.offset = s.length() - colorElement.text.length();
                        elements.add(colorElement);
                    }
                }
                continue;
            }

            if (s.startsWith("{url:")) {
                CustomUrlElement urlElement = getCustomUrlElement(s);
                if (urlElement != null && urlElement.text != null) {
                    urlElement.startPosition = start;
                    urlElement.endPosition = end;
                    urlElement.offset = s.length() - urlElement.text.length();
                    elements.add(urlElement);
                }
                continue;
            }

            if (s.startsWith("[hlt]")) {
                HighlightElement highlightElement = getHightlightElement(s);
                if (highlightElement != null) {
                    highlightElement.startPosition = start;
                    highlightElement.endPosition = end;
                    highlightElement.offset = s.length() - highlightElement.text.length();
                    elements.add(highlightElement);
                }
                continue;
            }
        }

        // drop elements that overlap the one before them
        for (int i = 0; i < elements.size(); i++) {
            // Since elements are in start order, every successor that starts before the current
            // end is removed. With [0,10) followed by [5,8), [9,12) and [10,15), both of the first
            // two are removed, and [10,15) is kept because 10 > 10 is false.
            while (i < elements.size() - 1 && elements.get(i).endPosition > elements.get(i + 1).startPosition) {
                elements.remove(i + 1);
            }
        }

        ArrayList<RichTextElement> finalElements = new ArrayList<RichTextElement>();
        // With no markup, the whole text, even an empty one, becomes one content element, so the
        // result is never empty.
        if (elements.size() == 0) {
            ContentElement contentElement = new ContentElement();
            contentElement.startPosition = 0;
            contentElement.endPosition = sb.length();
            contentElement.content = sb.toString();
            finalElements.add(contentElement);
        } else {
            // Fills the uncovered ranges with content elements: one before the first element if it
            // does not start at 0, one between neighbours only when the next starts after the
            // current ends, and one after the last if it ends before the text length. For length
            // 20 with [3,8) and [12,20), the output is content [0,3), element, content [8,12),
            // element, with no trailing gap.
            for (int i = 0, j = elements.size(), contentLength = sb.length(); i < j; i++) {
                RichTextElement currentElement = elements.get(i);
                if (i == 0 && currentElement.startPosition != 0) {
                    ContentElement contentElement = new ContentElement();
                    contentElement.startPosition = 0;
                    contentElement.endPosition = currentElement.startPosition;
                    contentElement.content = sb.substring(contentElement.startPosition, contentElement.endPosition);
                    finalElements.add(contentElement);
                }
                finalElements.add(currentElement);
                if (i < j - 1) {
                    RichTextElement nextElement = elements.get(i + 1);
                    if (nextElement.startPosition > currentElement.endPosition) {
                        ContentElement contentElement = new ContentElement();
                        contentElement.startPosition = currentElement.endPosition;
                        contentElement.endPosition = nextElement.startPosition;
                        contentElement.content = sb.substring(contentElement.startPosition, contentElement.endPosition);
                        finalElements.add(contentElement);
                    }
                } else if (currentElement.endPosition < contentLength) {
                    ContentElement contentElement = new ContentElement();
                    contentElement.startPosition = currentElement.endPosition;
                    contentElement.endPosition = contentLength;
                    contentElement.content = sb.substring(contentElement.startPosition, contentElement.endPosition);
                    finalElements.add(contentElement);
                }
            }
        }

        return finalElements;
    }

    /**
     * Copies the input into a builder and calls replace on each element in list order. Each call
     * gets the sum of the values returned by all earlier calls, so the order matters. Only the
     * element list is returned.
     */
    public static ArrayList<RichTextElement> getRichTextElements(String before, boolean parseNormalUrl) {
        StringBuilder sb = new StringBuilder(before);
        ArrayList<RichTextElement> allElements = getSortedRichTextElements(sb, parseNormalUrl);
        int offset = 0;
        for (RichTextElement richTextElement : allElements) {
            int elementOffset = richTextElement.replace(sb, offset);
            offset += elementOffset;
        }
        return allElements;
    }

    /**
     * Takes the text between the first "[hlt]" and the first "[/hlt]", so "[hlt]abc[/hlt]" gives
     * "abc". Returns null if either tag is missing.
     */
    public static HighlightElement getHightlightElement(String text) {
        HighlightElement hltElement = null;
        int hltPos = text.indexOf("[hlt]");
        int hltEnd = text.indexOf("[/hlt]");
        int Len = "[hlt]".length();
        if (hltPos != -1 && hltEnd != -1) {
            hltElement = new HighlightElement();
            hltElement.text = text.substring(hltPos + Len, hltEnd);
        }
        return hltElement;
    }

    /**
     * Keeps only each span's extracted text; startPosition, endPosition and offset are not
     * assigned here, unlike the other parse methods.
     */
    public static ArrayList<HighlightElement> parseHighlight(StringBuilder sb) {
        ArrayList<HighlightElement> elements = new ArrayList<HighlightElement>();
        Matcher m = Patterns.HIGHLIGHT_PATTERN.matcher(sb);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String hlts = m.group();
            if (hlts.startsWith("[") && hlts.endsWith("]")) {
                HighlightElement hltElement = getHightlightElement(hlts);
                if (hltElement != null) {
                    elements.add(hltElement);
                }
            }
        }
        return elements;
    }
}
