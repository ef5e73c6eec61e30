package com.syteria.business.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.util.observers.Observer;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A feed row's "more comments" as the friend feed screen asks for it: the answer comes back as event 25.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneFeedServiceMoreCommentsTest {

    @Test
    public void unansweredMoreCommentsTellsTheScreenWhichRow() throws Exception {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        final List<Object> events = new ArrayList<Object>();
        Observer screen = new Observer() {
            @Override
            public void onNotify(Object sender, int eventId, Object... data) {
                events.add(eventId);
                events.add(data[0]);
            }
        };
        QZoneFeedService feeds = QZoneBusinessService.getInstance().getFeedService(3);
        feeds.register(screen, 25);
        BusinessFeedData feed = new BusinessFeedData();

        feeds.requestFeedDetail(10001L, 311, "ugc-1", "cell-1", null, 20, null, 4, feed, null);
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, events.size());
        assertEquals(25, events.get(0));
        assertEquals(4, events.get(1));
    }
}
