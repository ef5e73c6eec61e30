package com.syteria.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QzoneWidgetService;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cover widget's settings as the cover opens them: the type picker stores the tapped type
 * and returns, the show switch hides the widget, and the config screen stores its options.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneWidgetJobsTest {
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void settingScreenStoresTappedTypeAndShowSwitch() {
        long uin = LoginData.getInstance().getUin();
        QZoneWidgetSettingActivity screen = open(QZoneWidgetSettingActivity.class);
        GridView grid = (GridView) screen.findViewById(R.id.widget_setting_grid);
        grid.performItemClick(null, 2, 2);
        assertEquals(2, QzoneWidgetService.getWidgetType(screen, uin));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        screen = open(QZoneWidgetSettingActivity.class);
        assertEquals(2, screen.widgetTypeIndex);
        ((CompoundButton) screen.findViewById(R.id.widget_setting_switch)).setChecked(false);
        assertFalse(QzoneWidgetService.shouldShowWidget(screen, uin));
    }

    @Test
    public void configScreenStoresCustomPosition() {
        QZoneWidgetConfigActivity screen = open(QZoneWidgetConfigActivity.class);
        assertFalse(screen.customGpsButton.isEnabled());
        ((CompoundButton) screen.findViewById(R.id.widget_config_gps_switch)).setChecked(true);
        assertTrue(screen.customGpsButton.isEnabled());
        ((EditText) screen.findViewById(R.id.widget_gps_longtitude)).setText("116");
        ((EditText) screen.findViewById(R.id.widget_gps_latitude)).setText("39");
        screen.customGpsButton.performClick();

        assertTrue(QzoneWidgetService.getBoolean(screen, "WidgetUseCustomGps", false));
        assertEquals(116, QzoneWidgetService.getInteger(screen, "WidgetGpsLongtitude"));
        assertEquals(39, QzoneWidgetService.getInteger(screen, "WidgetGpsLatitude"));
    }
}
