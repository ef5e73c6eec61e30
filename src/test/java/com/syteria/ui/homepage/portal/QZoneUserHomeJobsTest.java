package com.syteria.ui.homepage.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.BusinessUserInfoData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.ui.homepage.album.HomePageAlbumActivity;
import com.syteria.util.JumpDetailUtil;
import com.syteria.view.feed.FriendFeedView;

import NS_MOBILE_MAIN_PAGE.s_profile;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A friend's zone home: JumpDetailUtil opens it for the friend's uin, and the friend service's
 * profile answer fills its title and its counts; the own home's entries open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneUserHomeJobsTest {
    @Test
    public void friendHomeOpensForUinAndShowsProfileAnswer() {
        LoginData.getInstance().setUin(10001L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDetailUtil.JumpMainpage(host, 20002L, -1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(QZoneUserHomeActivity.class.getName(), intent.getComponent().getClassName());

        QZoneUserHomeActivity home = Robolectric.buildActivity(QZoneUserHomeActivity.class, intent).setup().get();
        assertEquals(20002L, home.homeUin);

        s_profile profile = new s_profile();
        profile.uin = 20002L;
        profile.nickname = "Bob";
        profile.friend_num = 12;
        QZoneResult answer = new QZoneResult(999924);
        answer.setSuccess(true);
        answer.setData(new BusinessUserInfoData(profile));
        answer.sendToHandler(home.getHandler());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Bob", home.getTitleText());
        assertEquals("12", ((TextView) home.findViewById(R.id.summary_friend_text)).getText().toString());
    }

    @Test
    public void feedServiceListShowsEachFeedAsARow() {
        LoginData.getInstance().setUin(10001L);
        Intent intent = new Intent().putExtra("qqid", 20002L);
        QZoneUserHomeActivity home = Robolectric.buildActivity(QZoneUserHomeActivity.class, intent).setup().get();

        BusinessFeedData feed = new BusinessFeedData();
        feed.getUser().uin = 20002L;
        feed.getUser().nickname = "Bob";
        feed.summary = "hello";
        feed.getLikeInfo().likeNum = 3;
        home.handleNotify(home.feedService, 28, new Object[] { Collections.singletonList(feed) });

        // The row is bound by FeedViewBuilder: the text shows, the part with nothing to forward hides.
        ListView list = (ListView) home.pullToRefreshListView.getRefreshableView();
        FriendFeedView row = (FriendFeedView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.VISIBLE, row.getContentView().getVisibility());
        assertEquals("hello", ((TextView) row.getContentView().findViewById(com.tencent.mobileqq.R.id.summary)).getText().toString());
        assertEquals(View.GONE, row.getForwardView().getVisibility());
    }

    @Test
    public void ownHomeAlbumEntryOpensTheAlbumScreen() {
        LoginData.getInstance().setUin(10001L);
        Intent intent = new Intent().putExtra("qqid", 10001L);
        QZoneUserHomeActivity home = Robolectric.buildActivity(QZoneUserHomeActivity.class, intent).setup().get();

        TextView album = (TextView) home.findViewById(R.id.home_album);
        assertEquals("相册", album.getText().toString());
        album.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomePageAlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10001L, next.getLongExtra("key_uin", 0L));
    }
}
