package com.syteria.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.syteria.business.result.QZoneResult;
import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exclude and block lists of the permission settings: the server's list fills the rows, a
 * tapped friend opens that friend's home page, and the add row opens the friend selector without
 * the friends already listed.
 */
@RunWith(RobolectricTestRunner.class)
public class QZonePermissionListJobsTest {
    private static <T extends QZoneBasePermissionListActivity> T open(Class<T> type, int loadWhat) {
        T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        QZoneResult answer = new QZoneResult(loadWhat);
        answer.setSuccess(true);
        answer.setData(new ArrayList<BusinessSimpleUserData>(Arrays.asList(
                new BusinessSimpleUserData(20001L, "Ann"), new BusinessSimpleUserData(20002L, "Bob"))));
        answer.sendToHandler(screen.getHandler());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void blockListShowsFriendsAndTappedFriendOpensHomePage() {
        QZoneBlockSettingActivity screen = open(QZoneBlockSettingActivity.class, 999985);
        assertEquals(2, screen.adapter.getCount());

        screen.adapter.getView(1, null, new FrameLayout(screen)).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.syteria.ui.homepage.portal.QZoneUserHomeActivity", home.getComponent().getClassName());
        assertEquals(20002L, home.getLongExtra("qqid", 0L));
    }

    @Test
    public void listWithFriendsShowsEditButtonAndHidesEmptyHint() {
        QZoneBlockSettingActivity screen = open(QZoneBlockSettingActivity.class, 999985);
        assertEquals(View.VISIBLE, screen.rightView.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list_empty_layout).getVisibility());
    }

    @Test
    public void excludeListAddRowOpensSelectorWithoutListedFriends() {
        QZoneExcludeSettingActivity screen = open(QZoneExcludeSettingActivity.class, 999981);
        ListView list = (ListView) screen.findViewById(R.id.body_list_view);
        list.getAdapter().getView(0, null, list).performClick();

        Intent select = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneSelectFriendActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(Arrays.asList(20001L, 20002L), select.getSerializableExtra("key_exclude_friend"));
    }
}
