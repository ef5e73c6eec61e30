package com.syteria.ui.homepage.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.mobile_applist_rsp;
import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;
import NS_MOBILE_FEEDS.single_feed;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TabHost;

import com.qq.taf.jce.JceOutputStream;
import com.syteria.activities.base.IntentFactory;
import com.tencent.common.app.BaseApplicationImpl;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneAlbumListRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTabHost;

/** The album home screen, opened as IntentFactory opens it, with its list and recent-photos tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HomePageAlbumJobsTest.ShadowTabActivities.class, HomePageAlbumJobsTest.ShadowIntentTabHost.class})
public class HomePageAlbumJobsTest {
    /** Robolectric's tab host keeps the tabs but never starts a tab's screen: this one starts it when shown. */
    @Implements(TabHost.class)
    public static class ShadowIntentTabHost extends ShadowTabHost {
        @RealObject private TabHost host;
        private final List<TabHost.TabSpec> specs = new ArrayList<TabHost.TabSpec>();

        @Implementation
        @Override
        protected void addTab(TabHost.TabSpec spec) {
            super.addTab(spec);
            specs.add(spec);
            if (specs.size() == 1) setCurrentTab(0);
        }

        @Implementation
        @Override
        protected void setCurrentTab(int index) {
            if (index < 0 || index >= specs.size()) return;
            TabHost.TabSpec spec = specs.get(index);
            Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
            ActivityGroup group = (ActivityGroup) host.getContext();
            group.getLocalActivityManager().startActivity(spec.getTag(), intent);
            ((ShadowActivityGroup) Shadow.extract(group)).setCurrentActivity(group.getLocalActivityManager().getCurrentActivity());
            super.setCurrentTab(index);
        }
    }

    /**
     * Robolectric's activity thread cannot launch a tab's embedded activity, so each tab's screen is
     * built here from the tab's intent, once, and becomes the current one when its tab is shown.
     */
    @Implements(LocalActivityManager.class)
    public static class ShadowTabActivities {
        private final Map<String, Activity> started = new HashMap<String, Activity>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            current = started.get(id);
            if (current == null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(screen, intent).create().start().resume().get();
                started.put(id, current);
            }
            return current.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }
    }

    private static final long UIN = 10001L;

    private static HomePageAlbumActivity open() {
        // The QZone runtime starts as the app starts it; the viewer looks at his own albums.
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        LoginData.getInstance().setUin(UIN);
        Intent intent = IntentFactory.getQzoneHomePageAlbumIntent(RuntimeEnvironment.getApplication(), UIN, 0, 0);
        return Robolectric.buildActivity(HomePageAlbumActivity.class, intent).setup().get();
    }

    /** The server's answer to an album-list request (task type 0) or a recent-photos request (10). */
    private static void answer(Handler handler, int showType, int taskType, String albumId, String name) {
        s_picurl url = new s_picurl();
        url.url = "http://localhost/" + albumId + ".jpg";
        s_picdata picture = new s_picdata();
        picture.photourl = new HashMap<Integer, s_picurl>();
        for (int i = 0; i <= 4; i++) picture.photourl.put(i, url);
        cell_pic pic = new cell_pic();
        pic.albumid = albumId;
        pic.albumname = name;
        pic.albumnum = 7;
        pic.picdata = new ArrayList<s_picdata>();
        pic.picdata.add(picture);
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf8");
        pic.writeTo(out);
        single_feed feed = new single_feed();
        feed.singlefeed = new HashMap<Integer, byte[]>();
        feed.singlefeed.put(5, out.toByteArray());
        mobile_applist_rsp rsp = new mobile_applist_rsp();
        rsp.all_applist_data = new ArrayList<single_feed>();
        rsp.all_applist_data.add(feed);
        QZoneAlbumListRequest request = new QZoneAlbumListRequest(UIN, 30, null, showType, 1);
        request.addParameter("owner_uin", Long.valueOf(UIN));
        request.response = rsp;
        QZoneAlbumService service = QZoneBusinessService.getInstance().getAlbumService();
        service.onTaskResponse(new QZoneTask(request, handler, service, taskType));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A refresh asks the album service; the server's answer lists the album, and a tap opens its photos. */
    @Test
    public void albumListShowsTheServersAlbumsAndOpensTheTappedOne() {
        HomePageAlbumActivity screen = open();
        HomePageAlbumListActivity list = screen.albumListActivity;
        assertNotNull(list);
        // The refresh message (87) that a pull posts asks the album service for the list.
        list.getHandler().sendEmptyMessage(87);
        shadowOf(Looper.getMainLooper()).idle();

        answer(list.getHandler(), 0, 0, "a1", "旅行");
        assertEquals(1, list.listAdapter.getCount());
        ListView listView = list.listView.getRefreshableView();
        shadowOf(listView).populateItems();
        int row = listView.getHeaderViewsCount();
        listView.performItemClick(listView.getChildAt(row), row, row);

        Intent opened = shadowOf(screen).getNextStartedActivity();
        if (opened == null) opened = shadowOf(list).getNextStartedActivity();
        assertEquals("com.syteria.ui.homepage.album.PhotoViewActivity", opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra("key_alubm_id"));
        assertEquals("旅行", opened.getStringExtra("key_alubm_name"));
    }

    /** The right tab button switches to the recent photos, which fill from the service's answer. */
    @Test
    public void recentTabShowsTheServersRecentPhotos() {
        HomePageAlbumActivity screen = open();
        screen.getRightTabButton().performClick();
        assertEquals(HomePageAlbumActivity.TAB_ALUBM_RECENT, screen.currentTab);
        HomePageAlbumRecentActivity recent = screen.albumRecentActivity;
        assertNotNull(recent);
        assertTrue(screen.getRightTabButton().isSelected());
        recent.getHandler().sendEmptyMessage(87);
        shadowOf(Looper.getMainLooper()).idle();

        answer(recent.getHandler(), 1, 10, "a2", "春游");
        assertEquals(1, recent.listAdapter.getCount());
    }

    /** A recent row with more than four pictures shows one small picture, and the row keeps all of its own. */
    @Test
    public void recentRowWithManyPicturesKeepsThemForLaterTaps() {
        HomePageAlbumActivity screen = open();
        screen.getRightTabButton().performClick();
        HomePageAlbumRecentActivity recent = screen.albumRecentActivity;
        RecentPhotoCacheData data = new RecentPhotoCacheData();
        data.time = (int) (System.currentTimeMillis() / 1000L);
        data.smallUrl = "http://localhost/small.jpg";
        for (int i = 0; i < 5; i++) data.pictureList.add(new PictureItem());
        AlbumRecentListAdapter adapter = new AlbumRecentListAdapter(recent, Collections.singletonList(data));
        adapter.getView(0, null, new ListView(recent));
        assertEquals(5, data.pictureList.size());
    }

    /** The tab screen's title bar: no back text is passed, so it shows the default, and it goes back. */
    @Test
    public void titleBarBackShowsTheDefaultTextAndCloses() {
        HomePageAlbumActivity screen = open();
        TextView back = screen.findViewById(com.tencent.mobileqq.R.id.ivTitleBtnRightText);
        assertEquals(screen.getString(com.tencent.mobileqq.R.string.theme_back), back.getText().toString());
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
