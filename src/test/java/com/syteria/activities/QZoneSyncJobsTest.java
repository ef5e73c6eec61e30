package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syteria.business.datamodel.LoginData;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's way into QZone: the account it hands in replaces the bound one, a missing sid is asked
 * for again, and the tab it names opens with the host's flags.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneSyncJobsTest {
    @Test
    public void otherAccountIsTakenAndNamedTabOpens() {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        LoginData.getInstance().setUin(10001L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneSyncActivity.class)
                .putExtra("uin", "20045").putExtra("sid", "sid-20045").putExtra("nickname", "Ann")
                .putExtra("page", "tab_remind").putExtra("isFromQQ", "true");
        QZoneSyncActivity sync = Robolectric.buildActivity(QZoneSyncActivity.class, intent).create().get();

        assertEquals(20045L, LoginData.getInstance().getUin());
        assertEquals("sid-20045", LoginData.getInstance().getSid());
        assertEquals("Ann", LoginData.getInstance().getNickname("me"));
        Intent next = shadowOf(sync).getNextStartedActivity();
        assertEquals("com.syteria.activities.QZoneMyFeedActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromQQ", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(sync.isFinishing());
    }

    @Test
    public void missingSidIsAskedForAndMoodEditorOpens() {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        LoginData.getInstance().setUin(20046L);
        LoginData.getInstance().setSid("old-sid");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneSyncActivity.class)
                .putExtra("uin", "20046").putExtra("page", "tab_shuoshuo");
        QZoneSyncActivity sync = Robolectric.buildActivity(QZoneSyncActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("old-sid", LoginData.getInstance().getSid());
        assertEquals(QZonePublishMoodActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sync.isFinishing());
    }
}
