package com.syteria.ui.homepage.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.util.observers.Observer;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A friend's guestbook: the user home page's message entry opens it for the friend's uin, and the
 * messages that the guestbook service keeps on this device show as rows with the writer and text.
 */
@RunWith(RobolectricTestRunner.class)
public class QzoneMsgbListJobsTest {
    @Test
    public void homeMessageEntryOpensFriendsGuestbook() {
        LoginData.getInstance().setUin(10001L);
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        QZoneBusinessService.getInstance().onLogin();
        BusinessFeedData message = new BusinessFeedData();
        message.getUser().uin = 30003L;
        message.getUser().nickname = "Carol";
        message.getFeedCommInfo().feedsKey = "g1";
        message.summary = "hello";
        CacheManager.getDbCacheService().getCacheManager(BusinessFeedData.class, 10001L, "LeaveMessage_20002")
                .insertData(message, DbCacheManager.STRATEGY_APPEND);

        QZoneUserHomeActivity home = Robolectric.buildActivity(QZoneUserHomeActivity.class,
                new Intent().putExtra("qqid", 20002L)).setup().get();
        home.onAction(R.id.home_message, 0, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QzoneMsgbListActivity.class.getName(), intent.getComponent().getClassName());

        QzoneMsgbListActivity guestbook = Robolectric.buildActivity(QzoneMsgbListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20002L, guestbook.uin);
        assertEquals("留言板", guestbook.getTitleText());
        assertEquals("写留言", guestbook.rightView.getText().toString());
        assertEquals(1, guestbook.listAdapter.getCount());
        ListView list = guestbook.pullToRefreshListView.getRefreshableView();
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Carol", ((TextView) row.findViewById(R.id.nickname_m3)).getText().toString());
        assertEquals("hello", ((CellTextView) row.findViewById(R.id.content_text_m3)).getDisplayText());
    }

    /** A message written while the page was recreated behind the write panel is still posted as a message. */
    @Test
    public void messageWrittenWhileThePageWasRecreatedIsPosted() {
        LoginData.getInstance().setUin(10001L);
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        QZoneBusinessService.getInstance().onLogin();
        final List<Object> posted = new ArrayList<Object>();
        Observer postedMessages = (sender, eventId, data) -> posted.add(data[0]);
        QZoneWriteOperationService writeService = QZoneBusinessService.getInstance().getWriteOperationService();
        writeService.register(postedMessages, 30);
        ActivityController<QzoneMsgbListActivity> page = Robolectric.buildActivity(QzoneMsgbListActivity.class,
                new Intent().putExtra(QzoneMsgbListActivity.KEY_UIN, 20003L)).setup();
        try {
            page.get().openLeaveMessage();
            page.recreate();
            page.get().onNetStateChanged(true);
            page.get().onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("contentIntentKey", "hi"));
            assertEquals(Collections.singletonList("hi"), posted);
        } finally {
            page.get().onNetStateChanged(false);
            writeService.unregisterAll(postedMessages);
        }
    }
}
