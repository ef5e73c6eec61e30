package com.syteria.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.syteria.business.datamodel.User;
import com.syteria.util.Pair;
import com.syteria.view.feed.CustomUrlSpan;
import com.syteria.view.feed.CustomUrlSpan$OnCustomUrlClickListener;
import com.syteria.view.feed.UserNameSapn;
import com.syteria.view.feed.UserNameSapn$OnUserNameClickListener;
import com.tencent.component.compound.image.ImageLoader$ImageLoadListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rich-text markup of QZone texts: a mention is "@{uin:123,nick:name}" (the nick with '%', ','
 * and '}' escaped as EmoEditPanel.serializeFriends writes it), a link is
 * "{url:...,text:...[,post:...]}" with URL-encoded fields (FeedDetailRichContentAdapter).
 */
public final class RichTextParser {
    public static final Pattern AT_PATTERN = Pattern.compile("@\\{uin:\\d+,nick:[^}]*\\}");
    public static final Pattern CUSTOM_URL_PATTERN = Pattern.compile("\\{url:[^,}]*,text:[^,}]*(,post:[^,}]*)?\\}");
    /** A nickname as NickUtil.buildNicknameString writes it: "<uin:123,nickname:name>". */
    public static final Pattern NICK_PATTERN = Pattern.compile("<uin:\\d+,nickname:[^>]*>");
    private static final Pattern ANY_PATTERN = Pattern.compile(AT_PATTERN.pattern() + "|" + NICK_PATTERN.pattern() + "|" + CUSTOM_URL_PATTERN.pattern());

    private RichTextParser() {
    }

    /** The uin and nick of one mention; nickKey is the separator before the nick (",nick:"). */
    public static User getUinAndNickName(String mention, String nickKey) {
        User user = new User();
        if (mention == null) {
            return user;
        }
        int uinStart = mention.indexOf("uin:");
        int nickStart = mention.indexOf(nickKey);
        int end = mention.lastIndexOf('}');
        if (uinStart == -1 || nickStart == -1 || nickStart < uinStart) {
            return user;
        }
        try {
            user.uin = Long.parseLong(mention.substring(uinStart + "uin:".length(), nickStart).trim());
        } catch (NumberFormatException e) {
            user.uin = 0;
        }
        String nick = mention.substring(nickStart + nickKey.length(), end > nickStart ? end : mention.length());
        user.nickname = nick.replace("%2C", ",").replace("%7D", "}").replace("%25", "%");
        return user;
    }

    /** first: the link target, second: the text shown for it; both decoded. */
    public static Pair<String, String> getUrlAndText(String link) {
        Matcher matcher = Pattern.compile("\\{url:([^,}]*),text:([^,}]*)").matcher(link == null ? "" : link);
        if (!matcher.find()) {
            return new Pair<String, String>("", link == null ? "" : link);
        }
        return new Pair<String, String>(decode(matcher.group(1)), decode(matcher.group(2)));
    }

    /**
     * Shows each mention of the text as "@nick" in atColor (clickable when a listener is given) and
     * returns the mentioned users in text order, or null when the text has none.
     */
    public static ArrayList<User> setAtSpan(Context context, SpannableStringBuilder text, int atColor, final View.OnClickListener listener) {
        ArrayList<User> users = null;
        Matcher matcher = AT_PATTERN.matcher(text.toString());
        int offset = 0;
        while (matcher.find()) {
            User user = getUinAndNickName(matcher.group(), ",nick:");
            String shown = "@" + user.nickname;
            int start = matcher.start() - offset;
            text.replace(start, matcher.end() - offset, shown);
            offset += matcher.end() - matcher.start() - shown.length();
            text.setSpan(new ForegroundColorSpan(atColor), start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }
                }, start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (users == null) {
                users = new ArrayList<User>();
            }
            users.add(user);
        }
        return users;
    }

    /**
     * Shows text in view with its markup resolved: a mention or nickname becomes the nick in
     * nameColor, a custom link its text in linkColor (urlColor instead when it is set, that is not
     * Integer.MIN_VALUE), each clickable through its listener; with parseUrl plain web addresses
     * become links too. The markup holds no images, so the image listener and drawable callback
     * are not called.
     */
    public static void parseAll(TextView view, Context context, CharSequence text, int nameColor, int linkColor, int urlColor,
            UserNameSapn$OnUserNameClickListener nameListener, CustomUrlSpan$OnCustomUrlClickListener urlListener,
            ImageLoader$ImageLoadListener imageListener, Drawable.Callback drawableCallback, boolean parseUrl) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = ANY_PATTERN.matcher(builder.toString());
        int offset = 0;
        while (matcher.find()) {
            String group = matcher.group();
            String shown;
            Object span;
            if (group.startsWith("{")) {
                Pair<String, String> urlAndText = getUrlAndText(group);
                shown = urlAndText.second;
                CustomUrlSpan urlSpan = new CustomUrlSpan(shown, urlAndText.first, urlListener);
                urlSpan.setLinkColor(urlColor != Integer.MIN_VALUE ? urlColor : linkColor);
                span = urlSpan;
            } else {
                shown = getUinAndNickName(group, group.startsWith("<") ? ",nickname:" : ",nick:").nickname;
                if (group.startsWith("<") && shown.endsWith(">")) {
                    shown = shown.substring(0, shown.length() - 1);
                }
                span = new UserNameSapn(shown, nameColor, nameListener);
            }
            int start = matcher.start() - offset;
            builder.replace(start, matcher.end() - offset, shown);
            offset += group.length() - shown.length();
            builder.setSpan(span, start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (parseUrl) {
            Linkify.addLinks(builder, Linkify.WEB_URLS);
        }
        view.setText(builder);
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
