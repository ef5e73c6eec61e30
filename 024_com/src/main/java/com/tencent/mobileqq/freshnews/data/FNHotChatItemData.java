/*
 * Prepares draw-ready fields for a hot-chat fresh-news item from one FreshNewsInfo. update
 * measures the nickname into a StaticLayout clipped to one line, measures the feed text and clips
 * it to three lines with "...", parses the hot chat name and description with QQText, and picks a
 * time text the same way for owners and public accounts. The TextPaint and an anonymous image URL
 * are created once and kept across calls; everything else is recomputed on each update.
 */
package com.tencent.mobileqq.freshnews.data;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.freshnews.FreshNewsInfo;
import com.tencent.mobileqq.freshnews.FreshNewsUtil;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.QLog;

import java.net.MalformedURLException;
import java.net.URL;

public class FNHotChatItemData extends FNBaseItemData {
    public boolean isOwner;
    public String ownerUin;
    /**
     * Package-private, created on the first update and shared by the nickname and feed layouts.
     */
    TextPaint textPaint;
    public CharSequence nickname;
    public StaticLayout nicknameLayout;
    /**
     * Stays -1 until update copies the publisher's gender.
     */
    public int gender = -1;
    public int age;
    public CharSequence feedText;
    public StaticLayout feedLayout;
    public CharSequence hotChatName;
    public CharSequence hotChatDesc;
    /**
     * Converted on the first update; if conversion fails it stays null, so the next update tries
     * again.
     */
    public URL anonymousImageUrl;
    public String timeText;
    public boolean isPubNumber;

    public FNHotChatItemData(FreshNewsInfo fni){
        super(fni);
    }

    @Override
    protected void update(Context context, AppInterface appInterface) {
        this.isOwner = (1 == freshNewsInfo.ownerFlag);
        if (isOwner) {
            ownerUin = appInterface.getCurrentAccountUin();
        }
        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.density = context.getResources().getDisplayMetrics().density;
            textPaint.setTextSize( context.getResources().getDimension(2131558436));
            textPaint.setColor( context.getResources().getColor(2131493974));
        }
        if (!TextUtils.isEmpty(freshNewsInfo.publisherNickname)) {
            nickname = new QQText(freshNewsInfo.publisherNickname, 3, 16);
        } else {
            nickname = "";
        }
        // The nickname wraps at the screen width minus 66dp, the sum of 44 and 22.
        int width =  ViewUtils.getScreenWidth() - AIOUtils.dp2px(44 + 22, context.getResources());
        nicknameLayout = new StaticLayout(nickname, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, false);
        // When the nickname wraps and has at least 3 characters, it is cut to the first line's
        // length minus 3 plus "..."; if line one ends at 10, 7 characters are kept. The layout is
        // rebuilt only when that end exceeds 3, and the nickname field keeps the full text.
        if (nicknameLayout.getLineCount()> 1 && freshNewsInfo.publisherNickname != null && freshNewsInfo.publisherNickname.length()>= 3) {
            int maxLength = nicknameLayout.getLineEnd(0);
            SpannableStringBuilder builder = new SpannableStringBuilder(freshNewsInfo.publisherNickname);
            int curLength = builder.length();
            if(maxLength > 3){
                builder.delete(maxLength -3, curLength).append("...");
                if (QLog.isColorLevel()) {
                    QLog.d("Q.nearby.freshNews", 2, "cliped nick = "+ builder+",feedid = "+ feedId);
                }
                nicknameLayout = new StaticLayout(builder, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, false);
            }
        }
        this.isPubNumber = (1 == freshNewsInfo.isPubNumber);
        StringBuilder builder = new StringBuilder("");
        gender = freshNewsInfo.publisherGender;
        // A non-positive publisher age leaves age at its previous value, 0 before the first
        // update.
        if(freshNewsInfo.publisherAge > 0){
            age = freshNewsInfo.publisherAge;
        }
        if(!TextUtils.isEmpty(freshNewsInfo.feedContent.trim())){
            feedText = new QQText(freshNewsInfo.feedContent, 3, 16);
        }else {
            feedText = "";
        }
        
        // Same three-line rule as the nickname: the cut copy is built from the raw content, and
        // feedText keeps the full QQText.
        int contentLeft = ViewUtils.getScreenWidth() - AIOUtils.dp2px(20, context.getResources());
        float spacingadd = context.getResources().getDimension(2131558996);
        feedLayout = new StaticLayout(feedText, textPaint, contentLeft, Layout.Alignment.ALIGN_NORMAL, 1.0F, spacingadd, false);
        if (feedLayout.getLineCount() > 3 && freshNewsInfo.feedContent.length() > 3) {
            SpannableStringBuilder builderTip = new SpannableStringBuilder(freshNewsInfo.feedContent);
            int maxLength = feedLayout.getLineEnd(2) - 3;
            builderTip.delete(maxLength, builderTip.length()).append("...");
            feedLayout = new StaticLayout(builderTip, textPaint, contentLeft, Layout.Alignment.ALIGN_NORMAL, 1.0F, spacingadd, false);
        }
        
        // Name and description each fall back to an empty string when hotchatInfo is null or the
        // field is empty.
        if (freshNewsInfo.hotchatInfo != null && !TextUtils.isEmpty(freshNewsInfo.hotchatInfo.name)) {
            hotChatName = new QQText(freshNewsInfo.hotchatInfo.name, 3, 16);
        } else {
            hotChatName = "";
        }
        if (freshNewsInfo.hotchatInfo != null && !TextUtils.isEmpty(freshNewsInfo.hotchatInfo.desc)) {
            hotChatDesc = new QQText(freshNewsInfo.hotchatInfo.desc, 3, 16);
        } else {
            hotChatDesc = "";
        }
        // Owner and public-account posts get the formatted publish time; others use the info's
        // strTimeDistance.
        if (isOwner || isPubNumber) {
            this.timeText = FreshNewsUtil.formatTime(freshNewsInfo.publishTime, true);
        } else {
            this.timeText = freshNewsInfo.strTimeDistance;
        }
        
        URL url = null;
        // The URL is converted only while anonymousImageUrl is still null, so a successful
        // conversion happens at most once per item.
        if (anonymousImageUrl == null) {
            try {
                 url = NearbyImgDownloader.convertURL("http://images.example/anonymous/image/reliao0714.png");
                anonymousImageUrl = url;
            }catch (MalformedURLException me) {
                anonymousImageUrl = null;
            }
        }
    }
}
