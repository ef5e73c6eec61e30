package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.TroopHomeworkUtils;

import cooperation.troop_homework.model.HWDetailItem;

/**
 * The head of a homework page: course and title, who set it and when, and whether it asks for
 * the students' feedback.
 */
public class HWDetailCommonTitleView extends LinearLayout {
    private TextView courseText;
    private TextView titleText;
    private TextView publisherText;
    private TextView timeText;
    private TextView feedbackText;

    public HWDetailCommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.qb_troop_homework_detail_title, this, true);
        courseText = (TextView) findViewById(R.id.hwCourse);
        titleText = (TextView) findViewById(R.id.hwTitle);
        publisherText = (TextView) findViewById(R.id.hwPublisher);
        timeText = (TextView) findViewById(R.id.hwTime);
        feedbackText = (TextView) findViewById(R.id.hwNeedFeedback);
    }

    /** pubName is the publisher's nickname in the troop; the item's own nickname stands in when it is empty. */
    public void setData(HWDetailItem detail, String pubName, boolean needFeedback) {
        if (detail == null) {
            return;
        }
        courseText.setText(detail.courseName == null ? "" : detail.courseName);
        titleText.setText(detail.title == null ? "" : detail.title);
        publisherText.setText(!TextUtils.isEmpty(pubName) ? pubName : (detail.pubNickname == null ? String.valueOf(detail.pubUin) : detail.pubNickname));
        timeText.setText(detail.createTimestamp > 0 ? TroopHomeworkUtils.formatTime(detail.createTimestamp) : "");
        feedbackText.setVisibility(needFeedback ? View.VISIBLE : View.GONE);
    }
}
