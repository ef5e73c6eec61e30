/*
 * Produces display names and title strings for profile pages. The nickname helpers turn an account
 * number into text, and the one for the current user reads that number from LoginData. Each title
 * helper joins a nickname to a fixed label, falling back to the bare label when the nickname is
 * null.
 */
package com.syteria.view.model;

import android.os.Handler;

import com.syteria.business.datamodel.LoginData;

public class ProfileModel {
    private static String STRING_DE = "的";
    private static String TITLE_ABLUM = "相册";
    /**
     * Same label as TITLE_MOOD_REPLY, so the album and mood reply titles come out identical for
     * one nickname.
     */
    private static String TITLE_ALBUM_REPLY = "评论";
    private static String TITLE_BLOG = "日志";
    private static String TITLE_BLOG_REPLY = "日志评论";
    private static String TITLE_MESSAGE_REPLY = "留言评论";
    private static String TITLE_MOOD = "说";
    private static String TITLE_MOOD_REPLY = "评论";
    private static String TITLE_PHOTO = "相片";

    /**
     * Follows the same steps as getNickname, with the account number read from the LoginData
     * singleton.
     */
    public static String getSelfNickname(Handler handler) {
        String nickName = "";
        String userName = "".trim();
        if (!userName.equalsIgnoreCase("" + LoginData.getInstance().getUin())) {
            if (userName == null || userName.length() <= 0) {
                nickName = "" + LoginData.getInstance().getUin();
            }
        } else {
            nickName = LoginData.getInstance().getTelecomAccount(LoginData.getInstance().getUin());
        }
        return nickName;
    }

    public static String getNickname(Handler handler, long uin) {
        String nickName = "";
        String userName = "".trim();
        // userName is always empty, while the decimal text of a long never is, so this branch is
        // taken and 12345 yields "12345".
        if (!userName.equalsIgnoreCase("" + uin)) {
            if (userName == null || userName.length() <= 0) {
                nickName = "" + uin;
            }
        } else {
            nickName = LoginData.getInstance().getTelecomAccount(uin);
        }
        return nickName;
    }

    /**
     * An empty nickname is not treated as null: "" gives "的相册", and "X" gives "X的相册".
     */
    public static String getTitleAblum(String nickName) {
        if (nickName != null) {
            return nickName + STRING_DE + TITLE_ABLUM;
        }
        return TITLE_ABLUM;
    }

    public static String getTitlePhoto(String nickName) {
        if (nickName != null) {
            return nickName + STRING_DE + TITLE_PHOTO;
        }
        return TITLE_PHOTO;
    }

    public static String getTitleMood(String nickName) {
        if (nickName != null) {
            // Unlike the other titles, this one omits 的, so "X" gives "X说".
            return nickName + TITLE_MOOD;
        }
        return TITLE_MOOD;
    }

    public static String getTitleBlog(String nickName) {
        if (nickName != null) {
            return nickName + STRING_DE + TITLE_BLOG;
        }
        return TITLE_BLOG;
    }

    public static String getTitleMoodReply(String nickName) {
        if (nickName != null) {
            return nickName + STRING_DE + TITLE_MOOD_REPLY;
        }
        return TITLE_MOOD_REPLY;
    }

    public static String getTitleMessageReply(String nickName) {
        if (nickName != null) {
            return nickName + STRING_DE + TITLE_MESSAGE_REPLY;
        }
        return TITLE_MESSAGE_REPLY;
    }

    public static String getTitleBlogReply(String nickName) {
        if (nickName != null) {
            return nickName + STRING_DE + TITLE_BLOG_REPLY;
        }
        return TITLE_BLOG_REPLY;
    }

    public static String getTitleAlbumReply(String nickName) {
        if (nickName != null) {
            return nickName + STRING_DE + TITLE_ALBUM_REPLY;
        }
        return TITLE_ALBUM_REPLY;
    }
}
