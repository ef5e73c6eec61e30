package com.syteria.ui.homepage.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.QZonePublishMoodActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.view.feed.FriendFeedView;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A friend's mood list: the user home page's mood entry opens it for the friend's uin, and the
 * moods that the mood service keeps on this device show as feed rows; the user's own list writes
 * a new mood.
 */
@RunWith(RobolectricTestRunner.class)
public class QzoneMoodListJobsTest {
    @Test
    public void homeMoodEntryOpensFriendsMoodsFromTheService() {
        LoginData.getInstance().setUin(10001L);
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        QZoneBusinessService.getInstance().onLogin();
        BusinessFeedData mood = new BusinessFeedData();
        mood.getUser().uin = 20002L;
        mood.getUser().nickname = "Bob";
        mood.getFeedCommInfo().feedsKey = "m1";
        mood.summary = "hello";
        CacheManager.getDbCacheService().getCacheManager(BusinessFeedData.class, 10001L, "ShuoShuo_20002")
                .insertData(mood, DbCacheManager.STRATEGY_APPEND);

        QZoneUserHomeActivity home = Robolectric.buildActivity(QZoneUserHomeActivity.class,
                new Intent().putExtra("qqid", 20002L)).setup().get();
        home.onAction(R.id.home_mood, 0, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QzoneMoodListActivity.class.getName(), intent.getComponent().getClassName());

        QzoneMoodListActivity moods = Robolectric.buildActivity(QzoneMoodListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20002L, moods.uin);
        assertEquals("说说", moods.getTitleText());
        assertEquals(1, moods.listAdapter.getCount());
        ListView list = moods.pullToRefreshListView.getRefreshableView();
        FriendFeedView row = (FriendFeedView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.VISIBLE, row.getContentView().getVisibility());
        assertEquals("hello", ((TextView) row.getContentView().findViewById(com.tencent.mobileqq.R.id.summary)).getText().toString());
    }

    @Test
    public void ownMoodListWritesANewMood() {
        LoginData.getInstance().setUin(10001L);
        QzoneMoodListActivity moods = Robolectric.buildActivity(QzoneMoodListActivity.class,
                new Intent().putExtra("key_uin", 10001L)).setup().get();
        assertEquals("我的说说", moods.getTitleText());
        assertEquals(View.VISIBLE, moods.rightView.getVisibility());
        moods.rightView.performClick();
        assertEquals(QZonePublishMoodActivity.class.getName(), shadowOf(moods).getNextStartedActivity().getComponent().getClassName());
    }
}
