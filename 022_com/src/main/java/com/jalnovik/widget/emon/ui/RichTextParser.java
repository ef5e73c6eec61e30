/*
 * Turns tagged text fragments into model objects: image tags `{img:url,w:N,h:N}` become a
 * NetImageCell, nickname tags `<uin:...,nickname:...>` become a User, and brace-wrapped
 * `key:value` lists become a CustomUrlElement. The public patterns let callers find fragments in
 * longer text, and each parse method takes one matched fragment. needDecode is read from config
 * once, when the class loads, and only decides how URL values in getCustomUrlElement are
 * unescaped.
 */
package com.jalnovik.widget.emon.ui;

import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.NetImageCell;
import com.jalnovik.utils.richtext.element.CustomUrlElement;

import cooperation.qzone.widgetai.QzoneWidgetAIInterface;

import java.net.URLDecoder;
import java.util.regex.Pattern;

public class RichTextParser {

    public static int needDecode = QzoneWidgetAIInterface.getIntConfig("QZoneSetting",
        "RichTextNeedDecode", 0);

    //匹配昵称元素的正则
    public static final Pattern NICK_PATTERN = Pattern.compile("<uin:.*?,nickname:.*?>");
    public static final Pattern patternUrl_Email = Pattern.compile("\\b[a-zA-Z0-9._%-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}\\b", Pattern.CASE_INSENSITIVE);
    public static boolean parseOrNot = true;

    //匹配图片的正则 {img:<url>,w:16,h:16}
    public static final Pattern IMAGE_TAG_PATTERN = Pattern.compile("\\{img:.*?,w:\\d+,h:\\d+\\}");

    // 解析出图片地址和宽高，格式 {img:<url>,w:16,h:16}
    public static NetImageCell parseNetImageCell(String data) {
        // A cell is always returned, built from the raw data; its URL and size are filled in only
        // when the prefix and both separators are found. Example: "{img:a%20b,w:16,h:20}" gives
        // emoUrl "a b", width 16 and height 20; the height ends one character before the end,
        // where the closing brace sits.
        NetImageCell cell = new NetImageCell(data);

        if (!TextUtils.isEmpty(data)) {
            if (data.startsWith("{img:")) {
                int wSeparator = data.indexOf(",w:");
                if (wSeparator != -1) {
                    int hSeparator = data.indexOf(",h:", wSeparator);
                    if (hSeparator != -1) {
                        try {
                            cell.emoUrl = URLDecoder.decode(data.substring("{img:".length(), wSeparator), "UTF-8");
                            cell.mWidth = Integer.valueOf(data.substring(wSeparator + ",w:".length(), hSeparator));
                            cell.mHeight = Integer.valueOf(data.substring(hSeparator + ",h:".length(), data.length() - 1));
                        } catch (Exception e) {
                            // A bad width or height zeroes both sizes, but an emoUrl that was
                            // already decoded stays set.
                            cell.mWidth = 0;
                            cell.mHeight = 0;
                        }
                    }
                }
            }
        }

        return cell;
    }

    /**
     * 解析uin, nickname,nameSeperator,superLike
     * <uin:0,nickname:,superLike:0>
     * <uin:%d,nickname:%s>
     */
    public static User getUinAndNickName(String str, String key) {
        // key is the marker that starts the nickname, such as ",nickname:". The uin is the text
        // between "uin:" and that marker. Example: "<uin:123,nickname:Tom>" gives sUin "123"; with
        // no superLike or who field, the nickname runs from index 18 up to the closing '>' at 21,
        // giving "Tom".
        int seperate_uin = str.indexOf("uin:");
        String pre = "uin:"; // uin:
        int uin_start = seperate_uin + pre.length();

        User user = null;
        int seperate_nickname = str.indexOf(key);

        // Without the nickname marker, the result is an empty nickname with uin 0, and no other
        // fields are read.
        if (seperate_nickname == -1) {
            user = new User();
            user.nickName = "";
            user.uin = 0L;
            return user;
        }

        //uin
        String sUin = str.substring(uin_start, seperate_nickname);

        //who
        int whoIndex = str.indexOf(",who:", seperate_nickname);
        // With no who field, index length-1 stands for the closing '>', so later substrings stop
        // before it.
        if (whoIndex == -1) {
            whoIndex = str.length() - 1;
        }
        //superLike
        int indexSuperLike = str.indexOf(",superLike:");
        //昵称截止于superLike，没有superLike则截止于who
        int stopIndex = indexSuperLike != -1 ? indexSuperLike : whoIndex;

        //nickname
        if (stopIndex == -1) {
            stopIndex = str.length() - 1;
        }

        String sNickname = str.substring(seperate_nickname + key.length(), stopIndex);

        //nameSeperate
        String seperatorPre = ",seperate:";
        int indexNameSeperator = str.indexOf(",seperate:");
        // superLike ends at ",seperate:" if present, otherwise at a following ",who:" or before
        // the last character. So seperate is expected to be the final field.
        int superLike_end = indexNameSeperator != -1 ? indexNameSeperator
            : (whoIndex > indexSuperLike ? whoIndex : str.length() - 1);
        // The separator value runs from after ",seperate:" up to the last character, so it takes
        // in everything between them.
        String nameSeperator = "";
        if (indexNameSeperator != -1) {
            nameSeperator = str.substring(indexNameSeperator + seperatorPre.length(), str.length() - 1);
        }

        //superLike
        String sSuperLike = "0";
        if (indexSuperLike != -1) {
            String preSuperLike = ",superLike:";
            sSuperLike = str.substring(indexSuperLike + preSuperLike.length(), superLike_end);
        }

        int whofrom = 0;
        String fromPre = ",who:";
        // Only the single character after ",who:" is read as the source, so a source like 2 parses
        // but a two-digit one would fail and leave 0.
        int whoPre = str.indexOf(fromPre);
        if (whoPre != -1) {
            int whoLen = fromPre.length();
            int whoEnd = whoPre + whoLen + 1;
            if (whoEnd >= str.length()) {
                whoEnd = str.length() - 1;
            }
            try {
                String whoFromStr = str.substring(whoPre + whoLen, whoEnd);
                whofrom = Integer.parseInt(whoFromStr);
            } catch (Exception e) {
            }
        }

        // Decoding failure keeps the still-encoded nickname instead of failing the parse.
        try {
            sNickname = URLDecoder.decode(sNickname, "UTF-8");
        } catch (Exception e) {
        }

        user = new User();
        //解析nickname
        user.nickName = sNickname;
        //解析super like 
        user.superLike = Integer.parseInt(sSuperLike);
        //解析name seperator
        user.nameSeperate = nameSeperator;
        // When the source is 2, the uin text is kept as a string key and the numeric uin is left
        // unset. Otherwise a non-numeric uin becomes 0.
        if (whofrom == 2) {
            user.uinKey = sUin;
            user.from = whofrom;
        } else {
            try {
                user.uin = Long.valueOf(sUin);
            } catch (NumberFormatException e) {
                user.uin = 0L;
            }
        }

        return user;
    }

    /**
    * 解析出url的data,url,text,post
    */
    public static CustomUrlElement getCustomUrlElement(String str) {
        CustomUrlElement element = null;
        String s = str.trim();
        if (s.startsWith("{") && s.endsWith("}")) {
            String data = s.substring(1, s.length() - 1);

            String[] datas = data.split(",");
            element = new CustomUrlElement();
            for (String keyValue : datas) {
                String[] strs = keyValue.split(":", 2);
                if (strs.length >= 2) {
                    String key = strs[0];
                    String value = strs[1];
                    if ("url".equals(key)) {
                        // With needDecode 0, only the five escapes are restored; otherwise full
                        // URL decoding runs, which also turns '+' into a space.
                        if (needDecode == 0) {
                            element.url = filterHtmlForUrlText(value);
                        } else {
                            element.url = filterHtml(value);
                        }
                    } else if ("text".equals(key)) {
                        element.text = filterHtml(value);
                    } else if ("post".equals(key)) {
                        element.post = filterHtml(value);
                    }
                }
            }
            // Link text falls back to the URL when it is missing or empty.
            if (TextUtils.isEmpty(element.text)) {
                element.text = element.url;
            }
        }

        return element;
    }

    private static String filterHtml(String text) {
        // URLDecoder throws on a malformed escape such as "%G1"; the original text is then
        // returned unchanged.
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * 还原URL中被编码的大括号、冒号、逗号和百分号
     */
    private static String filterHtmlForUrlText(String text) {
        try {
            if (text == null) {
                text = "";
            } else {
                // "%25" is restored last so that an escaped "%257B" becomes the literal "%7B"
                // rather than "{". The patterns have no regex metacharacters, so they match
                // literally.
                text = text.replaceAll("%7B", "{");
                text = text.replaceAll("%7D", "}");
                text = text.replaceAll("%3A", ":");
                text = text.replaceAll("%2C", ",");
                text = text.replaceAll("%25", "%");
            }
        } catch (Throwable e) {
        }
        return text;
    }
}
