package com.syteria.ui.homepage.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.LoginData;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BlogListAdapter;

/**
 * A friend's blog list: the user home page's blog entry opens it for the friend's uin, and each
 * blog the list holds shows as a row with its title and counts.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneBlogListJobsTest {
    @Test
    public void homeBlogEntryOpensFriendsBlogList() {
        LoginData.getInstance().setUin(10001L);
        QZoneUserHomeActivity home = Robolectric.buildActivity(QZoneUserHomeActivity.class,
                new Intent().putExtra("qqid", 20002L)).setup().get();
        home.onAction(R.id.home_blog, 0, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QZoneBlogListActivity.class.getName(), intent.getComponent().getClassName());

        QZoneBlogListActivity blogs = Robolectric.buildActivity(QZoneBlogListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20002L, blogs.uin);
        assertEquals("日志", blogs.getTitleText());
    }

    @Test
    public void blogRowShowsTitleAndCappedCounts() {
        LoginData.getInstance().setUin(10001L);
        QZoneBlogListActivity blogs = Robolectric.buildActivity(QZoneBlogListActivity.class,
                new Intent().putExtra("key_uin", 10001L)).setup().get();
        assertEquals("我的日志", blogs.getTitleText());

        BusinessFeedData blog = new BusinessFeedData();
        blog.getOperationInfo().busiParam = Collections.singletonMap(4, "Spring trip");
        blog.getCommentInfo().commentNum = 3;
        blog.getVisitorInfo().count = 1000000;
        ((BlogListAdapter) blogs.listAdapter).setItems(Collections.singletonList(blog));

        ListView list = blogs.pullToRefreshListView.getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Spring trip", ((TextView) row.findViewById(com.tencent.mobileqq.R.id.qzone_blog_item_title)).getText().toString());
        assertEquals("评论(3)", ((TextView) row.findViewById(com.tencent.mobileqq.R.id.qzone_blog_item_comment_count)).getText().toString());
        assertEquals("阅读(999999+)", ((TextView) row.findViewById(com.tencent.mobileqq.R.id.qzone_blog_item_read_count)).getText().toString());
    }
}
