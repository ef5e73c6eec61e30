/*
 * Picks the name to show for an account and shortens it by encoded byte length. The logged-in
 * account uses its own nickname and other accounts use their remark; if that is empty, the uin
 * digits are used untruncated. truncateNick cuts the encoded bytes at a per-mode limit, decodes
 * them, appends "..." and removes the replacement characters left where a multibyte character was
 * split.
 */
package com.tencent.qqreadinjoy.Feeds.UIUtils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class FeedNickName {
    public static final int MODE_SHORT = 1;
    public static final int MODE_MEDIUM = 2;
    public static final int MODE_FULL = 3;

    private static final String GBK_CHARSET_NAME = "gbk";
    private static final String UTF8_CHARSET_NAME = "utf-8";
    /**
     * These limits count bytes, not characters. In GBK a Chinese character takes 2 bytes and ASCII
     * takes 1, so 14 bytes fit 7 Chinese characters or 14 letters.
     */
    private static final int MAX_BYTES_SHORT = 14;
    private static final int MAX_BYTES_MEDIUM = 20;

    /**
     * One match anywhere in the name switches truncation to UTF-8. It matches surrogate pairs in
     * the two listed ranges or a single char in U+2600 to U+27FF.
     */
    private static Pattern EMOJI_PATTERN = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|"
            + "[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE
            | Pattern.CASE_INSENSITIVE);

    public static String getDisplayName(ReadInJoyAppInterface appInterface,
            long uin, int mode) {
        String nick;
        if (uin == appInterface.getLongAccountUin()) {
            nick = appInterface.getRemoteSelfNick();
            if (TextUtils.isEmpty(nick)) { // no nickname found
                nick = String.valueOf(uin);
            } else {
                nick = truncateNick(nick, mode);
            }
        } else {
            nick = appInterface.getRemoteRemark(String.valueOf(uin));
            if (TextUtils.isEmpty(nick)) { // no nickname found
                nick = String.valueOf(uin);
            } else {
                nick = truncateNick(nick, mode);
            }
        }
        return nick;
    }

    public static String getDisplayName(ReadInJoyTitleBarActivity activity,
                                        long uin, int mode) {
        return getDisplayName(activity.getAppInterface(), uin, mode);
    }

    /**
     * MODE_FULL returns the name unchanged, and any mode other than MODE_MEDIUM gets the short
     * limit. Example: "abcdefghijklmnop" is 16 GBK bytes, and 16 > 14 in MODE_SHORT, so the result
     * is "abcdefghijklmn...". Names shorter than the limit are returned as is, and so is any name
     * whose charset is not supported.
     */
    private static String truncateNick(String nick, int mode) {
        if (mode == MODE_FULL)
            return nick;
        boolean isEmoji = EMOJI_PATTERN.matcher(nick).find();
        try {
            int maxBytes = mode == MODE_MEDIUM ? MAX_BYTES_MEDIUM : MAX_BYTES_SHORT;
            final String charsetName = isEmoji ? UTF8_CHARSET_NAME : GBK_CHARSET_NAME;
            int plusOne;
            if (isEmoji) {
                plusOne = 1;
            } else {
                plusOne = 0;
            }
            // Names with emoji get one extra byte on top of the limit.
            maxBytes += plusOne;
            byte[] bytes = nick.getBytes(charsetName);
            int len = bytes.length;
            if (len > maxBytes) {
                byte[] resultBytes = new byte[maxBytes];
                System.arraycopy(bytes, 0, resultBytes, 0, maxBytes);
                String tmp = new String(resultBytes, 0, resultBytes.length, charsetName);
                nick = tmp + "...";
                // A cut through a multibyte character decodes to U+FFFD; removing every U+FFFD
                // drops that fragment, along with any U+FFFD already in the name.
                String unknownCharacter = Character.toString((char) 0xfffd);
                nick = nick.replace(unknownCharacter, "");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return nick;
    }

    public static Bitmap getAvatar(ReadInJoyTitleBarActivity activity, long uin) {
        return activity.getAppInterface().getRemoteFace(String.valueOf(uin));
    }
}
