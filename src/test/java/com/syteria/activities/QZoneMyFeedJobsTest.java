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
import android.view.MotionEvent;
import android.view.View;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.network.NetworkState;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.util.config.LocalConfig;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.myfeed.MyFeedView;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The feeds about me, opened as the host opens the zone's remind tab: the feeds that the passive
 * feed service keeps on this device fill its list, one my-feed row each.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneMyFeedJobsTest {
    @Test
    public void remindTabOpensTheScreenAndTheStoredFeedsShowAsRows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneSyncActivity.class)
                .putExtra("uin", "20048").putExtra("sid", "sid-20048").putExtra("page", "tab_remind");
        QZoneSyncActivity sync = Robolectric.buildActivity(QZoneSyncActivity.class, intent).create().get();
        Intent next = shadowOf(sync).getNextStartedActivity();
        // A feed about the account that this device keeps.
        BusinessFeedData stored = new BusinessFeedData();
        stored.getUser().uin = 20049L;
        stored.getUser().nickname = "Bob";
        stored.getFeedCommInfo().feedsKey = "k1";
        stored.summary = "评论了你的说说";
        CacheManager.getDbCacheService().getCacheManager(BusinessFeedData.class, 20048L, "PassiveFeed_20048")
                .insertData(stored, DbCacheManager.STRATEGY_APPEND);

        QZoneMyFeedActivity screen = (QZoneMyFeedActivity) Robolectric.buildActivity(QZoneMyFeedActivity.class, next).setup().get();
        // The screen reads the passive feeds kept on this device on the common task thread.
        shadowOf(CommonTaskThread.getCommonTaskLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.qz_my_feed_title), screen.getTitleText());
        assertEquals(screen.pullToRefreshListView, screen.findViewById(R.id.qz_my_feed_list));
        assertEquals(1, screen.listAdapter.getCount());
        MyFeedView row = (MyFeedView) screen.listAdapter.getView(0, null, screen.pullToRefreshListView.getRefreshableView());
        CellTextView text = (CellTextView) row.findViewById(R.id.feed_content_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("评论了你的说说", text.getDisplayText());
    }

    @Test
    public void tappingTheNicknameOpensThatUsersHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneSyncActivity.class)
                .putExtra("uin", "20048").putExtra("sid", "sid-20048").putExtra("page", "tab_remind");
        Intent next = shadowOf(Robolectric.buildActivity(QZoneSyncActivity.class, intent).create().get()).getNextStartedActivity();
        BusinessFeedData stored = new BusinessFeedData();
        stored.getUser().uin = 20049L;
        stored.getUser().nickname = "Bob";
        stored.getFeedCommInfo().feedsKey = "k1";
        stored.summary = "评论了你的说说";
        CacheManager.getDbCacheService().getCacheManager(BusinessFeedData.class, 20048L, "PassiveFeed_20048")
                .insertData(stored, DbCacheManager.STRATEGY_APPEND);
        QZoneMyFeedActivity screen = (QZoneMyFeedActivity) Robolectric.buildActivity(QZoneMyFeedActivity.class, next).setup().get();
        shadowOf(CommonTaskThread.getCommonTaskLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        MyFeedView row = (MyFeedView) screen.listAdapter.getView(0, null, screen.pullToRefreshListView.getRefreshableView());
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());

        CellTextView nickname = (CellTextView) row.findViewById(R.id.qz_myfeed_title_nickname);
        float y = nickname.getHeight() / 2f;
        nickname.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, y, 0));
        nickname.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, y, 0));

        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneUserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(20049L, home.getLongExtra("qqid", 0L));
    }

    @Test
    public void aStoredFeedReadsBackUnlikedWithItsThumbHidden() {
        BusinessFeedData stored = new BusinessFeedData();
        stored.getFeedCommInfo().feedsKey = "k2";
        stored.getLikeInfo().likeNum = 2;
        stored.getLeftThumb().title = "link";
        DbCacheManager cache = CacheManager.getDbCacheService().getCacheManager(BusinessFeedData.class, 20050L, "PassiveFeed_20050");
        cache.insertData(stored, DbCacheManager.STRATEGY_CLEAR);

        BusinessFeedData back = (BusinessFeedData) cache.getData(0);
        assertEquals(2, back.getLikeInfo().likeNum);
        assertFalse(back.getLikeInfo().isLiked);
        assertFalse(back.getLeftThumb().isVisible);
        assertFalse(back.getLeftThumb().isSelected);
    }

    @Test
    public void smallPhotoChoiceHoldsOnWifiAndTheAdviceIsOffered() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkState.getInstance().updateNetworkState();
        LocalConfig.putString("photo_size_preference", "always_small");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneSyncActivity.class)
                    .putExtra("uin", "20048").putExtra("sid", "sid-20048").putExtra("page", "tab_remind");
            Intent next = shadowOf(Robolectric.buildActivity(QZoneSyncActivity.class, intent).create().get()).getNextStartedActivity();

            QZoneMyFeedActivity screen = (QZoneMyFeedActivity) Robolectric.buildActivity(QZoneMyFeedActivity.class, next).setup().get();

            assertEquals(FeedViewBuilder$PhotoMode.ALWAYS_SMALL, screen.photoMode);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // NetworkState is process-wide; the next test starts on the default network again.
            shadowOf(cm).setActiveNetworkInfo(before);
            NetworkState.getInstance().updateNetworkState();
        }
    }
}
