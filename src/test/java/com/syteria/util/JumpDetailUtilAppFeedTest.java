package com.syteria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.LoginData;
import com.tencent.open.applist.QZoneEmbeddedDetailWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A feed about an app, tapped in the feed list: its app's detail page opens by the app's id. */
@RunWith(RobolectricTestRunner.class)
public class JumpDetailUtilAppFeedTest {

    private static Intent tap(int actionType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessFeedData feed = new BusinessFeedData();
        feed.getFeedCommInfo().actionType = actionType;
        feed.getFeedCommInfo().actionUrl = "100";
        JumpDetailUtil.JumpPhotoDetail(host, feed, null, 0, 0L);
        Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(QZoneEmbeddedDetailWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void appFeedsOpenTheAppDetailPage() {
        assertEquals("from=-10&id=100", tap(11).getStringExtra("APP_PARAMS"));
        assertEquals("from=-10&im_id=100", tap(7).getStringExtra("APP_PARAMS"));
    }

    @Test
    public void aLinkCheckedWithTheSessionIdGoesOverTls() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginData.getInstance().setSid("sid-1");
        JumpDetailUtil.browseWithSid(host, "http://page.example/a");
        String url = shadowOf(host.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith("https://") && url.contains("&sid=sid-1"));
    }
}
