/*
 * Shows the users who liked a feed as one comma-separated line of names, each name a clickable
 * span that opens that user's feed list. setActivity must run before setLikeInfo: it stores the
 * activity and app interface that buildNickText and startPersonFeeds read, and sets up the
 * highlight colour, link movement and long-click listener. setLikeInfo clears the text and appends
 * one span per uin.
 */
package com.tencent.qqreadinjoy.Feeds.UIUtils;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.R;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

import java.util.List;

import unnamed.FeedLikeInfoLongClickListener;
import unnamed.FeedLikeNameSpan;

public class FeedLikeInfoView extends TextView {

    private final String tag = "FeedLikeInfoView";

    private ReadInJoyTitleBarActivity activity;
    private ReadInJoyAppInterface appInterface;

    // Lets the name span open the person's feed list.
    public static void openPersonFeeds(FeedLikeInfoView view, long uin) {
        view.startPersonFeeds(uin);
    }

    public FeedLikeInfoView(Context context) {
        super(context);
    }

    public FeedLikeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedLikeInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * LinkMovementMethod routes taps to the clickable spans; without it the name spans would not
     * react. The highlight colour is what a pressed span shows.
     */
    private void initView() {
        setHighlightColor(activity.getResources().getColor(
                R.color.readinjoy_feeds_info_grey));
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnLongClickListener(new FeedLikeInfoLongClickListener(this));
    }

    /**
     * Each call also reruns initView, so a fresh long-click listener replaces the earlier one.
     */
    public void setActivity(ReadInJoyTitleBarActivity activity) {
        this.activity = activity;
        appInterface = activity.getAppInterface();
        initView();
    }

    /**
     * Each element is cast to Long, so any other element type throws ClassCastException. For
     * [10001, 10002] the text becomes "nameA, nameB", with the separator only between entries; a
     * null list leaves the view empty.
     */
    public void setLikeInfo(List uins) {
        setText("");
        if (uins == null) {
            return;
        }
        for (int i = 0; i < uins.size(); i++) {
            QQText name = buildNickText((Long) uins.get(i));
            append(name);
            if (i < uins.size() - 1) {
                append(", ");
            }
        }
    }

    private QQText buildNickText(long uin) {
        String nick = FeedNickName.getDisplayName(appInterface, uin,
                FeedNickName.MODE_MEDIUM);
        FeedLikeNameSpan nick_uin_span = new FeedLikeNameSpan(this, uin, null);
        QQText tv = new QQText(nick, 1, 16);
        // The span covers the whole name, so a tap anywhere on it targets this uin.
        tv.setSpan(nick_uin_span, 0, tv.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return tv;
    }

    private void startPersonFeeds(long uin) {
        Intent intent = new Intent(activity, PersonFeedsListActivity.class);
        // The target activity reads the uin from the "RecommendUin" extra; the click is reported
        // after the activity starts.
        intent.putExtra("RecommendUin", uin);
        activity.startActivity(intent);
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X80059FC", "0X80059FC", 0, 0, "", "",
                "", "");
    }
}
