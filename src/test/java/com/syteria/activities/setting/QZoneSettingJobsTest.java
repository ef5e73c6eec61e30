package com.syteria.activities.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syteria.business.datamodel.LoginData;
import com.syteria.util.config.LocalConfig;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The space permission settings as the app opens them: the entry screen shows the stored access
 * level and opens the access screen, which checks the option the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneSettingJobsTest {
    @Test
    public void permissionScreenShowsStoredLevelAndOpensAccessScreen() {
        LocalConfig.putInt4Uin("key_permission_setting_access", 5, LoginData.getInstance().getUin());
        QZonePermissionSettingActivity screen = Robolectric.buildActivity(QZonePermissionSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QZonePermissionSettingActivity.class)).setup().get();

        assertEquals(screen.getString(R.string.qzone_access_self),
                ((TextView) screen.findViewById(R.id.access_summary)).getText().toString());
        screen.findViewById(R.id.option_access).performClick();
        assertEquals(QZoneAccessSettingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accessScreenChecksTappedOption() {
        QZoneAccessSettingActivity screen = Robolectric.buildActivity(QZoneAccessSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QZoneAccessSettingActivity.class)).setup().get();
        screen.onNetStateChanged(true);

        screen.findViewById(R.id.option_to_friends).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.check_all).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.check_friends).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.check_self).getVisibility());
    }
}
