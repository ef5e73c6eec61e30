/*
 * Turns a FreshNewsInfo record into display-ready fields for one feed item: nickname, gender and
 * age, feed text with an optional tappable #topic# prefix laid out in a StaticLayout capped at
 * three lines, photo URLs or local paths, time text, counters, error text and a filtered comment
 * list. When the item is the viewer's own, missing nickname, gender and age fall back to the
 * viewer's card. update must run before the fields are read and can be called again on the same
 * object. The paint, topic colors, nick and text colors and remote photo lists are built once and
 * reused. refreshTimeText recomputes only timeText.
 */
package com.tencent.mobileqq.freshnews.data;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.dating.widget.DatingCommentTextView;
import com.tencent.mobileqq.freshnews.FreshNewsComment;
import com.tencent.mobileqq.freshnews.FreshNewsInfo;
import com.tencent.mobileqq.freshnews.FreshNewsUtil;
import com.tencent.mobileqq.freshnews.topic.TopicInfo;
import com.tencent.mobileqq.nearpeople.mytab.NearbyMineHelper;
import com.tencent.mobileqq.nearpeople.mytab.NearbyMyTabCard;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.mobileqq.util.NearbyProfileUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.QLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FNDefaultItemData extends FNBaseItemData {
    /**
     * Loaded on the first update that has a topic name, then reused for later topic spans.
     */
    private ColorStateList topicColors;
    /**
     * The constructor's empty list is replaced in update by the record's own list, so comments
     * filtered out there are also removed from freshNewsInfo.commentList.
     */
    public List commentList;
    public String commonText;
    public int commentCount;
    public int praiseCount;
    public int commonId;
    public boolean hasTopic;
    public CharSequence topicText;
    public String ownerUin;
    public String profession;
    public int charmLevel;
    public boolean isHot;
    public boolean isOwner;
    public CharSequence nickname;
    public CharSequence feedText;
    /**
     * Null when there is neither a topic name nor any non-blank feed content.
     */
    public StaticLayout feedLayout;
    public int photoCount;
    /**
     * photoUrls, photoOriginalUrls and photoIndexedUrls are parallel: one index refers to one
     * photo. Entries are added only when the URL converts, so their size can be below photoCount.
     */
    public List photoUrls;
    public List photoOriginalUrls;
    public List photoIndexedUrls;
    public List photoPaths;
    public int gender;
    public int age;
    public String timeText;
    public boolean isPraised;
    public TopicInfo topic;
    public String errorText;//publish error string
    public boolean isPubNumber;
    public int nickColor;
    public int textColor;
    /**
     * Built on the first update and kept, so later calls reuse its size, color and density.
     */
    private TextPaint textPaint;

    public FNDefaultItemData(FreshNewsInfo fni){
        super(fni);
        commentList = new ArrayList(20);
    }

    @Override
    public void update(Context context, AppInterface appInterface) {
        // The viewer's card is fetched only for their own post; it serves as the fallback source
        // below.
        this.isOwner = (1 == freshNewsInfo.ownerFlag);
        NearbyMyTabCard ownerCard = null;
        if (isOwner) {
            ownerCard = NearbyMineHelper.getMyTabCard(appInterface);
        }
        topic = freshNewsInfo.topicInfo;
        if (isOwner) {
            ownerUin = appInterface.getCurrentAccountUin();
        }
        if (!TextUtils.isEmpty(freshNewsInfo.publisherNickname)) {
            // CR and LF are stripped so the nickname stays on one line.
            String nick = freshNewsInfo.publisherNickname.replaceAll("\\r|\\n","");
            nickname = new QQText(nick, 3, 16);
        } else {
            if (isOwner) {
                // An own post with an empty nickname shows the card's nickname, or a fixed string
                // when the card is missing.
                nickname = ownerCard == null ? "我" : ownerCard.nickName;
            } else {
                nickname = "";
            }
        }
        if (textPaint ==null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.density = context.getResources().getDisplayMetrics().density;
            textPaint.setTextSize(context.getResources().getDimension(2131558436));
            textPaint.setColor(context.getResources().getColor(2131493974));
        }

        int width = ViewUtils.getScreenWidth()- AIOUtils.dp2px(66, context.getResources());

        this.isHot = (0 < freshNewsInfo.hotFlag);
        this.isPubNumber = (1 == freshNewsInfo.isPubNumber);
        // A negative record gender triggers the card fallback, which is shifted down by one: card
        // gender 1 gives 0.
        if (isOwner && 0 > freshNewsInfo.publisherGender && ownerCard != null) {
            gender = ownerCard.gender -1;
        } else {
            gender = freshNewsInfo.publisherGender;
        }
        // If neither branch matches, such as someone else's post with age 0, age keeps its
        // previous value, which is 0 on the first call.
        if (isOwner && 0 > freshNewsInfo.publisherAge && ownerCard != null) {
            age = ownerCard.age;
        } else if (0 < freshNewsInfo.publisherAge) {
            age = freshNewsInfo.publisherAge;
        }
        commonText = freshNewsInfo.common;
        commonId = freshNewsInfo.commonId;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("");
        if (freshNewsInfo.topicInfo != null && !TextUtils.isEmpty(freshNewsInfo.topicInfo.topicName)) {
            // A topic name "run" becomes "#run#". topicText keeps a plain String copy without the
            // span.
            builder.append('#').append(freshNewsInfo.topicInfo.topicName).append('#');
            if (topicColors == null) {
                topicColors = context.getResources().getColorStateList(2131493874);
            }
            topicText =builder.toString();
            hasTopic = true;
            // The span is set before the feed content is appended, and EXCLUSIVE_EXCLUSIVE keeps
            // appended text outside it, so only the #topic# part is touchable.
            builder.setSpan(new DatingCommentTextView.TouchableSpan(null, topicColors), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Content made only of whitespace is skipped.
        if (!TextUtils.isEmpty(freshNewsInfo.feedContent) && !TextUtils.isEmpty(freshNewsInfo.feedContent.trim())) {
            builder.append(freshNewsInfo.feedContent);
        }
        if (builder.length() > 0) {
            // The layout is as wide as the screen minus 20dp.
            int contentLeft = ViewUtils.getScreenWidth()- AIOUtils.dp2px(20, context.getResources());
            float spacingadd = context.getResources().getDimension(2131558996);
            feedText = new QQText(builder, 3, 16);
            feedLayout = new StaticLayout(feedText, textPaint, contentLeft, Layout.Alignment.ALIGN_NORMAL, 1.0F, spacingadd, false);
            // Past three lines, the text is cut 3 characters before the end of the third line and
            // "..." is appended. If line three ends at offset 90, 87 characters stay and the dots
            // bring it back to 90, so it fits in three lines.
            if (feedLayout.getLineCount() > 3 && freshNewsInfo.feedContent.length() > 3) {
                int maxLength = feedLayout.getLineEnd(2) - 3;
                builder.delete(maxLength, builder.length()).append("...");
                feedLayout = new StaticLayout(builder, textPaint, contentLeft, Layout.Alignment.ALIGN_NORMAL, 1.0F, spacingadd, false);
            }
        } else {
            feedText = "";
            feedLayout = null;
        }

        // Publish state 1 uses the record's remote photo URLs; any other state uses its local
        // photo paths.
        if (publishState == 1) {
            if (freshNewsInfo.photoUrls != null && freshNewsInfo.photoUrls.size() > 0) {
                this.photoCount = freshNewsInfo.photoUrls.size();
                // The remote lists are built only on the first such update; later calls update
                // photoCount but keep the lists.
                if (photoUrls == null && photoUrls ==null && photoUrls ==null) {
                    photoUrls = new ArrayList(photoCount);
                    photoOriginalUrls = new ArrayList(photoCount);
                    photoIndexedUrls = new ArrayList(photoCount);
                    for (String urlString : (List<String>) freshNewsInfo.photoUrls) {
                        URL url = null;
                        String indexedUrlString = null;
                        try {
                            // On Wi-Fi the delay is 0 and the URL is unchanged. Otherwise "300" is
                            // appended, so ".../a.jpg" becomes ".../a.jpg300".
                            int delay = getNetworkDelay(photoCount);
                            indexedUrlString = urlString + (0 == delay ? "" : Integer.valueOf(delay));
                            url = NearbyImgDownloader.convertURL(indexedUrlString);
                        } catch (MalformedURLException me) {
                            // A URL that fails to convert is logged only at color level and left
                            // out of all three lists.
                            if (QLog.isColorLevel()) {
                                QLog.d("FNDefaultItemData", 2, "update  convertURL  error,urlStr:" + urlString, me);
                            }
                        }
                        if (url != null) {
                            photoUrls.add(url);
                            photoOriginalUrls.add(urlString);
                            photoIndexedUrls.add(indexedUrlString);
                        }
                    }
                }

            } else {
                photoCount = 0;
            }
        } else {
            if (freshNewsInfo.photoPaths != null && freshNewsInfo.photoPaths.size() > 0) {
                this.photoCount = freshNewsInfo.photoPaths.size();
                // Unlike the remote lists, the local path list is rebuilt as a new copy on every
                // call.
                photoPaths = new ArrayList(photoCount);
                for (String path : (List<String>) freshNewsInfo.photoPaths) {
                    photoPaths.add(path);
                }
            } else {
                photoCount = 0;
            }
        }
        // Own and public-account posts show the formatted publish time; others show the distance
        // string supplied by the record.
        if (isOwner || isPubNumber) {
            this.timeText = FreshNewsUtil.formatTime(freshNewsInfo.publishTime, true);
        } else {
            this.timeText = freshNewsInfo.strTimeDistance;
        }
        isPraised = (1 == freshNewsInfo.praiseFlag);
        this.praiseCount = freshNewsInfo.praiseCount;
        this.commentCount = freshNewsInfo.commentCount;
        // An empty record error falls back to a default resource string.
        if (TextUtils.isEmpty(freshNewsInfo.publishErrorStr)) {
            errorText = context.getResources().getString(2131438335);
        } else {
            errorText = freshNewsInfo.publishErrorStr;
        }

        // Zero marks an unset color, so each color is resolved only on the first update.
        if (nickColor == 0) {
            nickColor = context.getResources().getColor(2131493184);
        }
        if (textColor == 0) {
            textColor = context.getResources().getColor(2131493979);
        }

        commentList = freshNewsInfo.commentList;

        if (commentList != null) {
            int len = commentList.size();
            // The loop runs backwards so that removing index i does not shift entries that have
            // not been checked yet. A comment is dropped when it or its publisher is null or the
            // publisher nickname is empty, or when it has a reply target whose nickname is empty.
            for (int i=len-1; 0<=i; i--) {
                FreshNewsComment comment = (FreshNewsComment) commentList.get(i);
                if (comment == null || comment.puber == null ||
                        TextUtils.isEmpty(comment.puber.nickname)) {
                    commentList.remove(i);
                    continue;
                }
                if (comment.replyer != null && TextUtils.isEmpty(comment.replyer.nickname)) {
                    commentList.remove(i);
                }
            }
        }

        // Only values 1 to 13 index the profession name table; any other value leaves profession
        // as it was.
        if (0 < freshNewsInfo.publisherProfession && 14 > freshNewsInfo.publisherProfession) {
            profession = NearbyProfileUtil.professionNames[freshNewsInfo.publisherProfession];
        }
        this.charmLevel = freshNewsInfo.publisherCharmLevel;


    }

    // suffix appended to photo URLs, depending on the network state
    public static int getNetworkDelay(int size) {
        return NetworkUtil.isWifiConnected(BaseApplicationImpl.getContext()) ? 0 : 300;
    }

    /**
     * 刷新时间元组中的距离
     */
    public void refreshTimeText() {
        if (isOwner || isPubNumber) {
            this.timeText = FreshNewsUtil.formatTime(freshNewsInfo.publishTime, true);
        } else {
            // Unlike update, other people's posts show the formatted publish time followed by a
            // space and the record's publisherDistance.
            this.timeText = FreshNewsUtil.formatTime(freshNewsInfo.publishTime, true) + " " + freshNewsInfo.publisherDistance;
        }
    }
}
