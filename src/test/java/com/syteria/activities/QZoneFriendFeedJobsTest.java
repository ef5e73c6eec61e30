package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.view.feed.FriendFeedView;
import com.tencent.mobileqq.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefetchThread;

/**
 * The friend feed, opened as the host opens the zone's first tab: the feeds that the feed service
 * holds fill its list, one friend feed row each.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneFriendFeedJobsTest {
    @Test
    public void syncTabOpensTheFeedAndAPublishedMoodShowsAsARow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneSyncActivity.class)
                .putExtra("uin", "20047").putExtra("sid", "sid-20047").putExtra("page", "tab_qzone");
        QZoneSyncActivity sync = Robolectric.buildActivity(QZoneSyncActivity.class, intent).create().get();
        Intent next = shadowOf(sync).getNextStartedActivity();
        assertEquals(QZoneFriendFeedActivity.class.getName(), next.getComponent().getClassName());

        QZoneFriendFeedActivity feed = Robolectric.buildActivity(QZoneFriendFeedActivity.class, next).setup().get();
        // The screen reads the feeds kept on this device in a thread of its own first.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof PrefetchThread) {
                thread.join();
            }
        }
        QZoneBusinessService.getInstance().getWriteOperationService()
                .publishShuoShuo(null, "今天天气好", null, null, false, false);
        // The feed service takes the write service's events on the common task thread.
        shadowOf(CommonTaskThread.getCommonTaskLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, feed.listAdapter.getCount());
        assertEquals("今天天气好", ((BusinessFeedData) feed.listAdapter.getItem(0)).summary);
        FriendFeedView row = (FriendFeedView) feed.listAdapter.getView(0, null, feed.pullToRefreshListView.getRefreshableView());
        assertEquals(View.VISIBLE, row.getContentView().getVisibility());
    }

    @Test
    public void deletingAPhotoFeedSendsItsAlbumIdUnderTheAlbumKey() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneSyncActivity.class)
                .putExtra("uin", "20047").putExtra("sid", "sid-20047").putExtra("page", "tab_qzone");
        Intent next = shadowOf(Robolectric.buildActivity(QZoneSyncActivity.class, intent).create().get()).getNextStartedActivity();
        QZoneFriendFeedActivity feed = Robolectric.buildActivity(QZoneFriendFeedActivity.class, next).setup().get();
        // A photo feed (app 4) of an album.
        BusinessFeedData photos = new BusinessFeedData();
        photos.getFeedCommInfo().appId = 4;
        photos.getFeedCommInfo().feedsKey = "p1";
        photos.getOperationInfo().busiParam = new HashMap<Integer, String>();
        CellPictureInfo album = new CellPictureInfo();
        album.albumId = "album-7";
        album.coverUrl = "http://qzone.example/cover-7.jpg";
        photos.setPictureInfo(album);

        // The network listener tells the screen that the network is up.
        feed.onNetStateChanged(true);
        feed.showDeleteDialog(photos);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();

        assertEquals("album-7", photos.getOperationInfo().busiParam.get(12));
        assertEquals("http://qzone.example/cover-7.jpg", photos.getOperationInfo().busiParam.get(0));
    }
}
