package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.ui.gift.QzoneGiftListActivity;
import com.syteria.ui.homepage.portal.QzoneMoodListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A gift feed (appid 333) tapped in a feed list opens the gift's page, which shows the gift and
 * its sender and sends a gift back to the sender through the gift list.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneGiftDetailJobsTest {
    @Test
    public void giftFeedTapOpensGiftPageWhoseButtonGivesBack() {
        LoginData.getInstance().setUin(10001L);
        QzoneMoodListActivity list = Robolectric.buildActivity(QzoneMoodListActivity.class,
                new Intent().putExtra("key_uin", 10001L)).setup().get();
        BusinessFeedData feed = new BusinessFeedData();
        feed.getFeedCommInfo().appId = 333;
        feed.getUser().uin = 30003L;
        feed.getUser().nickname = "Carol";
        feed.getGiftInfo().giftType = "1";
        feed.getGiftInfo().giftId = "7";
        feed.getGiftInfo().giftName = "Rose";
        feed.getGiftInfo().giftDesc = "Happy birthday";
        feed.getGiftInfo().giftBackId = "b7";
        list.onFeedClick(feed);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(QZoneGiftDetailActivity.class.getName(), intent.getComponent().getClassName());

        QZoneGiftDetailActivity gift = Robolectric.buildActivity(QZoneGiftDetailActivity.class, intent).setup().get();
        assertEquals("Rose", ((TextView) gift.findViewById(R.id.qzone_gift_detail_name)).getText().toString());
        assertEquals("Carol", ((TextView) gift.findViewById(R.id.qzone_gift_detail_sender)).getText().toString());
        assertEquals("Happy birthday", ((TextView) gift.findViewById(R.id.qzone_gift_detail_wish)).getText().toString());

        gift.findViewById(R.id.qzone_gift_detail_give_back).performClick();
        Intent back = shadowOf(gift).getNextStartedActivity();
        assertEquals(QzoneGiftListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(30003L, back.getLongExtra("gift_uin", 0L));
        assertEquals("b7", back.getStringExtra("gift_back_id"));
    }
}
