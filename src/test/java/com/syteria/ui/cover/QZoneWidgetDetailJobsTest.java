package com.syteria.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QzoneWidgetService;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cover widget's detail as the cover opens it: a tap on the widget opens the detail screen,
 * which shows the detail of the type the user chose under that type's title.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneWidgetDetailJobsTest {
    @Test
    public void widgetTapOpensDetailOfChosenType() {
        Activity cover = Robolectric.buildActivity(Activity.class).setup().get();
        QzoneWidgetService.setWidgetType(cover, QZoneCoverWidget.WIDGET_TYPE_LUNAR, LoginData.getInstance().getUin());
        QZoneCoverWidget widget = QZoneCoverWidget.buildCoverWidget(cover, null, QZoneCoverWidget.WIDGET_TYPE_LUNAR);
        widget.createView().findViewById(R.id.qz_widget_click).performClick();

        Intent started = shadowOf(cover).getNextStartedActivity();
        assertEquals(QZoneWidgetDetailActivity.class.getName(), started.getComponent().getClassName());
        QZoneWidgetDetailActivity detail = Robolectric.buildActivity(QZoneWidgetDetailActivity.class, started).setup().get();
        assertEquals(detail.getString(R.string.desktop_widget_detail_lunar_title), detail.getTitleText());
        assertNotNull(detail.findViewById(R.id.widget_detailed_container).findViewById(R.id.qz_widget_detail_lunar_date));
    }
}
