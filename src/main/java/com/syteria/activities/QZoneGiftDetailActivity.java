package com.syteria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellGiftInfo;
import com.syteria.widget.AsyncImageView;

import unnamed.GiftDetailGiftListener;

/**
 * A gift feed (appid 333) opened from the feed lists through JumpDetailUtil: the gift's picture,
 * name and wish, who sent it, and a button that opens the gift list to send a gift back to uin.
 */
public class QZoneGiftDetailActivity extends QZoneTitleBarActivity {
    public long uin;
    public String nickname;
    public String giftBackId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qzone_gift_detail);
        setTitle(R.string.qzone_gift_detail_title);
        Intent intent = getIntent();
        uin = intent.getLongExtra("uin", 0L);
        BusinessFeedData feed = (BusinessFeedData) intent.getParcelableExtra(BusinessFeedData.STORE_KEY);
        if (feed == null) {
            return;
        }
        nickname = feed.getUser().nickname;
        CellGiftInfo gift = feed.getGiftInfo();
        giftBackId = gift.giftBackId;
        // The big picture is the first url, else the second, as the gift jump's "gift_url" takes it.
        ((AsyncImageView) findViewById(R.id.qzone_gift_detail_image)).setAsyncImage(gift.giftUrl1 != null ? gift.giftUrl1 : gift.giftUrl2);
        ((TextView) findViewById(R.id.qzone_gift_detail_name)).setText(gift.giftName);
        ((TextView) findViewById(R.id.qzone_gift_detail_sender)).setText(nickname);
        ((TextView) findViewById(R.id.qzone_gift_detail_wish)).setText(TextUtils.isEmpty(gift.giftDesc) ? feed.summary : gift.giftDesc);
        View giveBack = findViewById(R.id.qzone_gift_detail_give_back);
        giveBack.setOnClickListener(new GiftDetailGiftListener(this));
    }
}
