/*
 * Static string helpers. They match URLs, href links and emoticon tags into position lists, strip
 * HTML tags for summaries, and collapse whitespace. They also apply a reversible percent escape to
 * five separator characters, look up gender and zodiac labels, and replace the first literal
 * occurrence of a string. Matching shares precompiled static patterns, and the methods keep no
 * per-call state.
 */
package com.syteria.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串的一些处理类
 * 
 */
public class StringUtil {

    public static final String regUrl =
            "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?";
    public static final String regUrlLink = "href=\"http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?\"";
    public static final String regTel = "tel:[0-9]*$" ;
    public static final String regEmail = "mailto:\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*" ;
    public static final String regEmo = "\\[em\\]e\\d{1,}\\[/em\\]";

    public static final Pattern patternUrl = Pattern.compile(regUrl, Pattern.CASE_INSENSITIVE);
    public static final Pattern patternUrlLink = Pattern.compile(regUrlLink, Pattern.CASE_INSENSITIVE);

    public static final StringBuffer req = new StringBuffer();
    static {
        // req must be filled in this static block before pattern is compiled below. Static
        // initializers run in textual order, so moving pattern above this block would compile an
        // empty regex.
        req.append(regEmo);
    }

    /**
     * req holds only regEmo, so this pattern matches exactly what patternEmo matches.
     */
    public static final Pattern pattern = Pattern.compile(req.toString(),
            Pattern.CASE_INSENSITIVE);
    public static final Pattern patternEmo = Pattern.compile(regEmo, Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Turns CRLF and LF into spaces. StringTokenizer drops empty tokens, so runs of spaces
     * collapse: "a\n\n  b " gives "a b". Tabs are kept, and a null content throws.
     */
    public static String filterText(String content) {
        String c = content.toString().replace("\r\n", " ").replace("\n", " ");
        StringTokenizer st = new StringTokenizer(c, " ");
        StringBuffer sb = new StringBuffer();
        while (st.hasMoreTokens()) {
            sb.append(st.nextToken() + " ");
        }
        return sb.toString().trim();
    }

    /**
     * True as soon as any character other than a space or a newline is found, scanning from the
     * end. "  \n" gives false and "\t" gives true.
     */
    public static boolean isValidContent(String content) {
        boolean isValidContent = false;
        if (content == null) {
            return isValidContent;
        }
        int len = content.length();
        if (len <= 0) {
            return isValidContent;
        }

        for (int i = len; i > 0; i--) {
            char c = content.charAt(i - 1);
            if (c == ' ') {
                // do nothing
            } else if (c == '\n') {
                // do nothing
            } else {
                return true;
            }
        }

        return isValidContent;
    }

    /**
     * Only 1 maps to the male label; every other value, including unknown codes, maps to female.
     */
    public static String getGender(byte sex) {
        if (sex == 1) {
            return "男";
        }
        return "女";
    }

    /**
     * Codes 0 to 11 map to the twelve zodiac sign names in order; any other value returns "--".
     */
    public static String getAstroString(byte astroType) {
        String ret = "--";
        switch (astroType) {
        case 0:
            ret = "白羊座";
            break;
        case 1:
            ret = "金牛座";
            break;
        case 2:
            ret = "双子座";
            break;
        case 3:
            ret = "巨蟹座";
            break;
        case 4:
            ret = "狮子座";
            break;
        case 5:
            ret = "处女座";
            break;
        case 6:
            ret = "天秤座";
            break;
        case 7:
            ret = "天蝎座";
            break;
        case 8:
            ret = "射手座";
            break;
        case 9:
            ret = "魔羯座";
            break;
        case 10:
            ret = "水瓶座";
            break;
        case 11:
            ret = "双鱼座";
            break;
        default:
            break;
        }
        return ret;
    }

    /**
     * Replaces img tags that have attributes with the picture marker, removes opening a tags that
     * have attributes, then removes "<br/>" and "</a>". A bare "<img>" or "<br>" without a slash
     * is left untouched.
     */
    public static String getSummeryForHtml(String content) {
        String result = "";
        result = fiterHtmlTag(content,"img","[图片]");

        result = fiterHtmlTag(result,"a","");

        Pattern p = Pattern.compile("<\\s*br\\s*/>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(result);
        result = m.replaceAll("");

        Pattern p1 = Pattern.compile("<\\s*/a\\s*>", Pattern.CASE_INSENSITIVE);
        Matcher m1 = p1.matcher(result);
        result = m1.replaceAll("");

        return result;
    }

    /**
     * The pattern needs whitespace after the tag name, so "<a href=x>" matches but "<abbr x>" and
     * "<a>" do not. tag enters the regex unescaped, and replaceString goes through
     * appendReplacement, so '$' and '\' in it are special.
     */
    private static String fiterHtmlTag(String content ,String tag,String replaceString) {
        String result = "";
        Pattern p = Pattern.compile(
                "<\\s*" + tag + "\\s+([^>]*)\\s*>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        boolean res = m.find();
        StringBuffer buf = new StringBuffer();
        while (res) {
            m.appendReplacement(buf, replaceString);
            res = m.find();
        }
        m.appendTail(buf);
        result = buf.toString();
        return result;
    }

    /**
     * Removes whole href="url" attributes. This compile has no CASE_INSENSITIVE flag, so unlike
     * patternUrlLink an uppercase "HREF" is kept.
     */
    public static String filterHtml(String str){
        Pattern p = Pattern.compile(
                regUrlLink);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Returns null for null or empty text or when nothing matches, never an empty list. Each
     * entry's start comes from indexOf on the matched text, searching from the end of the previous
     * match.
     */
    public static ArrayList getRealUrls(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }

        ArrayList matcherList = null;

        int fromIndex = 0;
        Matcher m = patternUrl.matcher(text);

        while (m.find()) {
            MatcherRet ret = new MatcherRet();
            ret.text = m.group();
            ret.start = text.indexOf(ret.text, fromIndex);
            fromIndex = ret.start + ret.text.length();

            if (matcherList == null) {
                matcherList = new ArrayList();
            }
            matcherList.add(ret);
        }

        if (matcherList != null && matcherList.size() == 0) {
            matcherList = null;
        }
        return matcherList;
    }

    /**
     * Matches with pattern, which is the emoticon pattern, so the entries are emoticon tags rather
     * than URLs.
     */
    public static ArrayList getUrls(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }

        ArrayList matcherList = null;

        int fromIndex = 0;
        Matcher m = pattern.matcher(text);

        while (m.find()) {
            MatcherRet ret = new MatcherRet();
            ret.text = m.group();
            ret.start = text.indexOf(ret.text, fromIndex);
            fromIndex = ret.start + ret.text.length();

            if (matcherList == null) {
                matcherList = new ArrayList();
            }
            matcherList.add(ret);
        }

        if (matcherList != null && matcherList.size() == 0) {
            matcherList = null;
        }
        return matcherList;
    }

    /**
     * 得到所有的表情字符列表
     */
    public static ArrayList getEmos(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }

        ArrayList matcherList = null;

        int fromIndex = 0;
        Matcher m = pattern.matcher(text);

        while (m.find()) {
            EmoMatcherRet ret = new EmoMatcherRet();
            String emoText = m.group();
            ret.text = emoText;
            ret.start = text.indexOf(ret.text, fromIndex);
            // The case-insensitive pattern also accepts "[EM]e1[/EM]". Then indexOf("[em]") is -1,
            // the start becomes 3, the end is -1, and the continue skips the match without
            // advancing fromIndex.
            int emoStartIndex = emoText.indexOf("[em]") + "[em]".length();
            int emoEndIndex = emoText.indexOf("[/em]");
            if (emoStartIndex == -1 || emoEndIndex == -1) {
                continue;
            }
            // "[em]e100[/em]" gives emoName "e100".
            ret.emoName = (String) emoText.subSequence(emoStartIndex, emoEndIndex);
            fromIndex = ret.start + ret.text.length();

            if (matcherList == null) {
                matcherList = new ArrayList();
            }
            matcherList.add(ret);
        }

        if (matcherList != null && matcherList.size() == 0) {
            matcherList = null;
        }
        return matcherList;
    }

    private static final String LEFT_BRACE = "{";
    private static final String RIGHT_BRACE = "}";
    private static final String PERCENT_SIGN = "%";
    private static final String COMMA = ",";
    private static final String COLON_SIGN = ":";

    private static final String LEFT_BRACE_ENCODE = "%7B";
    private static final String RIGHT_BRACE_ENCODE = "%7D";
    private static final String PERCENT_SIGN_ENCODE = "%25";
    private static final String COMMA_ENCODE = "%2C";
    private static final String COLON_SIGN_ENCODE = "%3A";

    public static String encode(String feedPictureString) {
        String feedData = feedPictureString;
        // The percent sign is encoded first so the % of later codes is not encoded again:
        // "a:{1,2}%" becomes "a%3A%7B1%2C2%7D%25".
        feedData = feedData.replace(PERCENT_SIGN, PERCENT_SIGN_ENCODE);
        feedData = feedData.replace(COMMA, COMMA_ENCODE);
        feedData = feedData.replace(RIGHT_BRACE, RIGHT_BRACE_ENCODE);
        feedData = feedData.replace(LEFT_BRACE, LEFT_BRACE_ENCODE);
        feedData = feedData.replace(COLON_SIGN, COLON_SIGN_ENCODE);
        return feedData;
    }

    public static String decode(String feedPictureString) {
        String feedData = feedPictureString;
        feedData = feedData.replace(COLON_SIGN_ENCODE, COLON_SIGN);
        feedData = feedData.replace(RIGHT_BRACE_ENCODE, RIGHT_BRACE);
        feedData = feedData.replace(LEFT_BRACE_ENCODE, LEFT_BRACE);
        feedData = feedData.replace(COMMA_ENCODE, COMMA);
        // The percent sign is decoded last, so a literal "%3A" survives the round trip: encode
        // gives "%253A", which holds no "%3A", and the last step gives "%3A" back.
        feedData = feedData.replace(PERCENT_SIGN_ENCODE, PERCENT_SIGN);
        return feedData;
    }

    /**
     * selectStart must be at most the current text length, or the insert throws. The cursor is
     * placed right after the inserted text.
     */
    public static void insertStrToEdit(final String str, final int selectStart, final EditText edit) {
        if (str != null && edit != null && !TextUtils.isEmpty(str) && selectStart >= 0) {
                SpannableStringBuilder sbuilder = new SpannableStringBuilder(edit.getText());
                sbuilder.insert(selectStart, str);
                edit.setText(sbuilder);
                edit.setSelection(selectStart + str.length());
        }
    }
    /**
     * not really safe
     */
    public static String getPathSafe(File dir){
        // Returns the text after the last '/' of the path, so "/sdcard/a/b" gives "b". A null dir
        // gives "".
        String res = "";
        if(dir == null)
            return res;

        res = dir.toString();
        int i = res.lastIndexOf("/");
        if(i != -1)
            res = res.substring(i+1);

        return res;
    }

    /**
     * Replaces only the first literal occurrence and returns input unchanged when target is
     * absent. An empty target inserts replacement at position 0.
     */
    public static String replace(String input, String target, String replacement) {
        String buffer = input;
        int start = buffer.indexOf(target, 0);
        if (start != -1) {
            StringBuilder sb = new StringBuilder(buffer);
            sb.replace(start, start + target.length(), replacement);
            buffer = sb.toString();
        }
        return buffer;
    }

    /**
     * regex is compiled as LITERAL, so it is plain text. replacement still treats '$' and '\' as
     * group syntax; when that throws, the catch falls back to replace, which inserts replacement
     * literally.
     */
    public static String replaceFirst(String regex, String input, String replacement) {
        String ret = null;
        try {
            Pattern pattern= Pattern.compile(regex, Pattern.LITERAL);
            Matcher matcher = pattern.matcher(input);
            ret = matcher.replaceFirst(replacement);
        }
        catch(Exception ex) {
            ret = replace(input, regex, replacement);
        }

        return ret;
    }

}
