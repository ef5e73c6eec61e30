/*
 * Extracts mention and custom-link markup from text into elements that record where each match
 * sits and how many chars it loses when shown. parseAt and parseCustomUrl each run a regex from
 * Patterns over the content and pass every matched string to a private field parser. Matches that
 * the parser rejects are skipped. Each kept element gets the match's start and end, and an offset
 * equal to the match length minus the shown text length. The content is only read, never changed.
 */
package com.jalnovik.utils.richtextlive;

import com.syteria.util.StringUtil;
import com.jalnovik.utils.richtext.Patterns;
import com.jalnovik.utils.richtext.element.AtElement;
import com.jalnovik.utils.richtext.element.CustomUrlElement;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class OptimizedRichTextParser {
    /**
     * Takes fields by marker position: uin lies between "uin:" and ",nick:", and nick runs from
     * after ",nick:" up to ",who:" or, when that is absent, up to the last char, which is dropped.
     * Returns null when "uin:" or ",nick:" is missing. Trace: "@{uin:123,nick:Bob}" gives uin
     * "123" and raw nick "Bob" (chars 15 to 18, leaving out the closing brace), and who stays 1.
     */
    private static AtElement getAtElement(String atStr) {
        AtElement element = null;
        int uinPos = -1;
        int nickPos = -1;
        int weiboPos = -1;

        int uinStartOffset = "uin:".length();
        int nickStartOffset = ",nick:".length();
        int weiboStartOffset = ",who:".length();

        uinPos = atStr.indexOf("uin:");
        // The offset is added only when "uin:" was found, so a missing marker stays -1 and is
        // rejected below.
        if (uinPos != -1) {
            uinPos += uinStartOffset;
        }
        nickPos = atStr.indexOf(",nick:");

        if (uinPos == -1 || nickPos == -1) {
            return element;
        }

        weiboPos = atStr.indexOf(",who:");
        int who = 1;
        if (weiboPos == -1) {
            weiboPos =  atStr.length() -1;
        } else {
            // The who text runs up to the second-to-last char; text that does not parse as an int
            // leaves who at 1.
            String weiboStr = atStr.substring(weiboPos+ weiboStartOffset, atStr.length() - 1);
            try
            {
                who = Integer.parseInt(weiboStr);
            }
            catch (Exception e) {
            }
        }

        String uin = atStr.substring(uinPos, nickPos);
        String nickName = atStr.substring(nickPos + nickStartOffset, weiboPos);
        boolean startsWithAtSign = atStr.startsWith("@");

        String prefix = "";
        if (startsWithAtSign) {
            prefix = "@";
        }

        element = new AtElement();
        element.nickName = prefix + StringUtil.decode(nickName);
        element.who = who;
        // A who of 2 replaces the parsed uin with "0"; every other value keeps it.
        switch (element.who) {
            case 2:
                element.uin = String.valueOf(0);
                break;
            default:
                element.uin = uin;
        }

        return element;
    }

    public static ArrayList<AtElement> parseAt(StringBuilder content) {
        ArrayList<AtElement> result = new ArrayList<AtElement>();
        Matcher matcher = Patterns.AT_PATTERN.matcher(content);
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            String atResult = matcher.group();
            AtElement element = getAtElement(atResult);
            if (element == null)
                continue;

            element.startPosition = startIndex;
            element.endPosition = endIndex;
            // offset is how much shorter the shown nickname is than the markup it stands for.
            element.offset = atResult.length() - element.nickName.length();
            result.add(element);
        }

        return result;
    }

    private static CustomUrlElement getCustomUrlElement(String resultStr) {
        CustomUrlElement element = null;
        resultStr = resultStr.trim();
        if (!resultStr.startsWith("{") || !resultStr.endsWith("}")) {
            return element;
        }

        resultStr = resultStr.substring(1, resultStr.length() - 1);
        String[] items = resultStr.split(",");
        element = new CustomUrlElement();

        for (String item : items) {
            String[] keyValue = item.split(":", 2);
            if (keyValue.length < 2) {
                continue;
            }

            String key = keyValue[0];
            String value = keyValue[1];
            if ("url".equals(key)) {
                element.url = filterHtml(value);
            } else if ("text".equals(key)) {
                element.text = filterHtml(value);
            } else if ("post".equals(key)) {
                element.post = filterHtml(value);
            }
        }

        return element;
    }

    /**
     * Percent-decodes as UTF-8; when decoding throws, as on a broken % sequence, the raw value is
     * returned. A comma written as %2C survives the comma split and is restored here.
     */
    private static String filterHtml(String value) {
        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
        }
        return value;
    }

    public static ArrayList<CustomUrlElement> parseCustomUrl(StringBuilder content) {
        ArrayList<CustomUrlElement> result = new ArrayList<CustomUrlElement>();
        Matcher matcher = Patterns.CUSTOM_URL_PATTERN.matcher(content);
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            String urlResult = matcher.group();
            CustomUrlElement element = getCustomUrlElement(urlResult);
            // A match with no "text" key is skipped, because text is then null.
            if (element == null || element.text == null)
                continue;

            element.startPosition = startIndex;
            element.endPosition = endIndex;
            // Example: a 30-char match whose text is "home" gets an offset of 26.
            element.offset = urlResult.length() - element.text.length();
            result.add(element);
        }

        return result;
    }
}
