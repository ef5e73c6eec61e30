package com.syteria.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.syteria.R;
import com.syteria.business.result.QZoneResult;
import com.syteria.model.gift.GiftItem;
import com.syteria.model.gift.GiftItemType;
import com.syteria.model.gift.GiftTypeResult;
import com.tencent.common.app.BaseApplicationImpl;

import NS_MOBILE_TEMPLATE_GIFT.template_gift_type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.GiftItemGridAdapter;

/**
 * The return-gift list: the gifts of type 570 in the types answer fill its rows, and a tapped gift
 * opens the send screen for the recipient that the list was opened for.
 */
@RunWith(RobolectricTestRunner.class)
public class QzoneGiftListJobsTest {
    @Test
    public void typesAnswerFillsRowsAndTappedGiftOpensSendScreen() {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneGiftListActivity.class)
                .putExtra("gift_uin", 10002L).putExtra("gift_nickname", "Ann").putExtra("gift_back_id", "b1");
        QzoneGiftListActivity screen = Robolectric.buildActivity(QzoneGiftListActivity.class, intent).setup().get();

        template_gift_type other = new template_gift_type();
        other.type_id = 1;
        template_gift_type back = new template_gift_type();
        back.type_id = 570;
        GiftItemType backType = new GiftItemType(back);
        for (int i = 0; i < 5; i++) {
            GiftItem gift = new GiftItem();
            gift.itemId = i;
            gift.name = "gift" + i;
            backType.giftList.add(gift);
        }
        GiftTypeResult types = new GiftTypeResult();
        types.giftTypes = new ArrayList<GiftItemType>();
        types.giftTypes.add(new GiftItemType(other));
        types.giftTypes.add(backType);
        QZoneResult answer = new QZoneResult(1000002);
        answer.setSuccess(true);
        answer.setData(types);
        answer.sendToHandler(screen.getHandler());
        shadowOf(Looper.getMainLooper()).idle();

        // five gifts, four a row
        assertEquals(2, screen.listAdapter.getCount());
        View row = screen.listAdapter.getView(1, null, new FrameLayout(screen));
        row.findViewById(R.id.gift_img_1).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(QzoneGiftSendEditActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(10002L, send.getLongExtra("gift_uin", 0L));
        assertEquals(4L, ((GiftItem) send.getParcelableExtra("gift_INFOR")).itemId);
    }

    /** A full row's view reused for the last row: the slots that row leaves empty open no gift. */
    @Test
    public void emptySlotsOfAReusedRowOpenNoGift() {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneGiftListActivity.class)
                .putExtra("gift_uin", 10002L).putExtra("gift_nickname", "Ann").putExtra("gift_back_id", "b1");
        QzoneGiftListActivity screen = Robolectric.buildActivity(QzoneGiftListActivity.class, intent).setup().get();
        ArrayList<GiftItem> gifts = new ArrayList<GiftItem>();
        for (int i = 0; i < 5; i++) {
            GiftItem gift = new GiftItem();
            gift.itemId = i;
            gifts.add(gift);
        }
        ((GiftItemGridAdapter) screen.listAdapter).setItems(gifts);

        View full = screen.listAdapter.getView(0, null, new FrameLayout(screen));
        View last = screen.listAdapter.getView(1, full, new FrameLayout(screen));
        last.findViewById(R.id.gift_img_2).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
