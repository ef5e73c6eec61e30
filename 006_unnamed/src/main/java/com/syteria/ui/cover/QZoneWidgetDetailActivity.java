/*
 * Shows the detail page for whichever widget type is stored for the logged-in account.
 * loadWidgetType reads that type and sends a click report, then initViews picks the title, builds
 * a QZoneCoverWidgetDetail for the type, adds its view and binds data fetched from the widget
 * service.
 */
package com.syteria.ui.cover;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.syteria.R;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QzoneWidgetService;
import com.syteria.component.network.report.ClickReport;

public class QZoneWidgetDetailActivity extends QZoneTitleBarActivity {
    private FrameLayout container;
    private int widgetType = 0;

    private QZoneCoverWidgetDetail widgetDetail;
    private View widgetView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews depends on widgetType, so it must be loaded first.
        loadWidgetType();
        initViews();
    }

    private void loadWidgetType() {
        widgetType = QzoneWidgetService.getWidgetType(this, LoginData.getInstance().getUin());
        int subType = 1;
        // Types 0, 1 and 2 map to report values 1, 2 and 3; any other type keeps the default 1.
        switch (widgetType) {
            case 0:
                subType = 1;
                break;
            case 1:
                subType = 2;
                break;
            case 2:
                subType = 3;
        }
        int[] args = {1, 4, subType};
        ClickReport.report(1, "getActiveFeeds", args);
    }

    private void initViews() {
        setContentView(R.layout.xx_widget_detailed);
        container = ((FrameLayout)findViewById(R.id.widget_detailed_container));
        // For a type other than 0, 1 or 2 no title is set here.
        if (widgetType == 0) {
            setTitle(R.string.desktop_widget_detail_weather_title);
        } else if (widgetType == 1) {
            setTitle(R.string.desktop_widget_detail_constellation_title);
        } else if (widgetType == 2) {
            setTitle(R.string.desktop_widget_detail_lunar_title);
        }

        widgetDetail = QZoneCoverWidgetDetail.buildCoverWidget(this, widgetType);
        // With no detail object for the type the page stays empty and no data is fetched.
        if (widgetDetail != null) {
            widgetView = widgetDetail.createView();
            if ((widgetView != null) && (container != null)) {
                container.addView(widgetView);
            }
            // The data is fetched and bound even if the view could not be added to the container.
            Object widget = QZoneBusinessService.getInstance().getWidgetService().getWidgetData(widgetType, false, false, 0L);
            widgetDetail.bindData(widget);
        }
    }
}
