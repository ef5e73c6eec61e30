package com.syteria.util;

import com.syteria.business.datamodel.User;

/**
 * Builds the markup that QZone text carries for people: an @-mention
 * "@{uin:<uin>,nick:<nick>}" (the form the mood editor writes and EmoEditPanel parses back, with
 * '%', ',' and '}' of the nick escaped) and a nickname "<uin:<uin>,nickname:<nick>>" (the form
 * RichTextParser's NICK_PATTERN finds), and cuts nicknames to a length.
 */
public final class NickUtil {

    private NickUtil() {
    }

    /** An @-mention of the user; with no nick the uin stands in for it. */
    public static String buildAtString(long uin, String nick) {
        String name = nick == null ? String.valueOf(uin) : nick;
        name = name.replace("%", "%25").replace(",", "%2C").replace("}", "%7D");
        return "@{uin:" + uin + ",nick:" + name + "}";
    }

    /** An @-mention of the user, or "" when there is none. */
    public static String formatAtUsers(User user) {
        if (user == null) {
            return "";
        }
        return buildAtString(user.getUid(), user.getNickname());
    }

    /**
     * The text as it is sent: every @-mention stands as its uin markup, rebuilt through
     * buildAtString so that a nick's '%', ',' and '}' are escaped; null becomes "".
     */
    public static String replaceName2Uin(String text) {
        if (text == null) {
            return "";
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("@\\{uin:(\\d+),nick:([^}]*)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String nick = m.group(2).replace("%7D", "}").replace("%2C", ",").replace("%25", "%");
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(buildAtString(Long.parseLong(m.group(1)), nick)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The nickname markup of the user; with no nick the uin stands in for it. */
    public static String buildNicknameString(long uin, String nick) {
        return "<uin:" + uin + ",nickname:" + (nick == null ? String.valueOf(uin) : nick) + ">";
    }

    /** The text cut to at most maxLength characters; null stays null. */
    public static String substring(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
