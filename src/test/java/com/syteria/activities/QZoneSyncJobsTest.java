package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.syteria.app.QZoneAppInterface;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.mobileqq.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.PrefetchThread;

/**
 * The host's way into QZone: the account it hands in replaces the bound one, a missing sid is asked
 * for again, and the tab it names opens with the host's flags. As the first zone screen it starts
 * the zone's runtime, so the friend feed it opens asks the server on open and on a pull.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneSyncJobsTest {
    @Test
    public void otherAccountIsTakenAndNamedTabOpens() {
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

    @Test
    public void firstZoneScreenOpensTheFriendFeedWhoseRefreshReachesTheServerAndEndsOnItsFailure() throws Exception {
        QZoneAppInterface.appContext = null; // no zone screen has run in this process yet
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneSyncActivity.class)
                .putExtra("uin", "20050").putExtra("sid", "sid-20050").putExtra("page", "tab_qzone");
        QZoneSyncActivity sync = Robolectric.buildActivity(QZoneSyncActivity.class, intent).create().get();
        Intent next = shadowOf(sync).getNextStartedActivity();
        assertEquals(QZoneFriendFeedActivity.class.getName(), next.getComponent().getClassName());

        QZoneFriendFeedActivity feed = Robolectric.buildActivity(QZoneFriendFeedActivity.class, next).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof PrefetchThread) {
                thread.join();
            }
        }
        QZonePullToRefreshListView list = feed.pullToRefreshListView;
        // Once the stored feeds are read, the list shows itself refreshing and the refresh starts:
        // its request goes to the server through the business looper, and the stand-in fails it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isRefreshing());
        awaitServer();
        assertEquals(1, logged("friend refresh begin"));
        assertEquals(1, logged("friend refresh end fail"));
        assertFalse(list.isRefreshing());
        assertEquals(feed.getString(R.string.qz_friend_feed_load_failed), feed.loadingText.getText().toString());

        // A finger pulled down past the header and let go asks again.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 800, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(list.isRefreshing());
        awaitServer();
        assertEquals(2, logged("friend refresh begin"));
        assertEquals(2, logged("friend refresh end fail"));
        assertFalse(list.isRefreshing());
    }

    private static void awaitServer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(CommonTaskThread.getCommonTaskLooper()).idle();
        shadowOf(QZoneBusinessService.getInstance().getBusinessLooper().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int logged(String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QZLog")) {
            if (item.msg.startsWith(start)) {
                count++;
            }
        }
        return count;
    }
}
