package com.syteria.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover setting screen's first visit: the cover guide is spent, and its unread notices (kind 3)
 * are cleared, so the red-dot count's receivers are told once, and not on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneCoverGuideJobsTest {
    private static List<Integer> cleanedKinds() {
        List<Integer> kinds = new ArrayList<Integer>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.tencent.qzone.cleanunreadcount".equals(sent.getAction())) {
                kinds.add(sent.getIntExtra("clean_unread_feed_type", -1));
            }
        }
        return kinds;
    }

    @Test
    public void firstVisitClearsTheCoverNoticesOnce() {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneCoverSettingActivity.class).putExtra("key_from", 2);
        Robolectric.buildActivity(QZoneCoverSettingActivity.class, intent).setup();
        assertEquals(1, cleanedKinds().size());
        assertEquals(3, cleanedKinds().get(0).intValue());

        Robolectric.buildActivity(QZoneCoverSettingActivity.class, intent).setup();
        assertEquals(1, cleanedKinds().size());
    }
}
