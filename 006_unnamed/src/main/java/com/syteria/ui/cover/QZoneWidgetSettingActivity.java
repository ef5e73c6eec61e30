/*
 * Lets the user turn the desktop widget on or off and choose its type from a grid. The static
 * lists give, at the same positions, each widget's name and type number, so a type and its grid
 * position convert through indexOf. loadSettings reads the flag and type for the logged-in
 * account, then initViews builds the switch and the grid, and hands the names and the selected
 * position to the WidgetListAdapter. The adapter draws each item's icon through access$600 and
 * setWidgetIcon, and both back paths finish with result -1.
 */
package com.syteria.ui.cover;

import android.view.View;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QzoneWidgetService;
import com.syteria.component.widget.ExtendGridView;
import com.tencent.widget.Switch;

import java.util.ArrayList;

import unnamed.WidgetItemClickListener;
import unnamed.WidgetShowCheckListener;

public class QZoneWidgetSettingActivity extends QZoneTitleBarActivity {
    private static final String WIDGET_NAME_WEATHER = "天气";
    private static final String WIDGET_NAME_CONSTELLATION = "星座";
    private static final String WIDGET_NAME_LUNAR = "黄历";
    /**
     * The two lists are parallel: position 0 holds the first name and type 0, and so on to
     * position 2; they are public, static and can be changed, so every instance sees the same
     * contents.
     */
    public static ArrayList<String> mWidgetNameList;
    public static ArrayList<Integer> mWidgetTypeList;
    private ExtendGridView gridView;
    private Switch showSwitch;
    public QZoneWidgetSettingActivity$WidgetListAdapter adapter;
    public int widgetType = 0;
    public int widgetTypeIndex = 0;
    public boolean showWidget = true;

    static {
        mWidgetNameList = new ArrayList<>();
        mWidgetTypeList = new ArrayList<>();
        mWidgetNameList.add("天气");
        mWidgetNameList.add("星座");
        mWidgetNameList.add("黄历");
        mWidgetTypeList.add(Integer.valueOf(0));
        mWidgetTypeList.add(Integer.valueOf(1));
        mWidgetTypeList.add(Integer.valueOf(2));
    }

    /**
     * Static entry that lets the adapter class reach the private setWidgetIcon.
     */
    static void access$600(QZoneWidgetSettingActivity activity, ImageView view, String s) {
        activity.setWidgetIcon(view, s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews uses showWidget and widgetTypeIndex, so these must be loaded first.
        loadSettings();
        initViews();
    }

    private void loadSettings() {
        showWidget = QzoneWidgetService.shouldShowWidget(this, LoginData.getInstance().getUin());
        widgetType = QzoneWidgetService.getWidgetType(this, LoginData.getInstance().getUin());
        // A stored type missing from the list gives -1, and the grid then shows no check mark.
        widgetTypeIndex = mWidgetTypeList.indexOf(Integer.valueOf(widgetType));
    }

    private void initViews() {
        setContentView(R.layout.xx_widget_setting);
        setTitle(R.string.desktop_widget_label);

        gridView = ((ExtendGridView)findViewById(R.id.widget_setting_grid));
        gridView.setOnItemClickListener(new WidgetItemClickListener(this));

        showSwitch = ((Switch)findViewById(R.id.widget_setting_switch));
        showSwitch.setChecked(showWidget);
        showSwitch.setOnCheckedChangeListener(new WidgetShowCheckListener(this));

        adapter = new QZoneWidgetSettingActivity$WidgetListAdapter(this, this, gridView);
        // Data is set before setAdapter, so the grid's first layout already sees the names and the
        // selection.
        adapter.setData(mWidgetNameList, widgetTypeIndex);
        gridView.setAdapter(adapter);
    }

    // Coloured icons while the widget is shown, grey ones otherwise
    private void setWidgetIcon(ImageView widgetImage, String widgetName) {
        if (widgetImage != null) {
            // An empty or null name hides the icon and leaves its background unchanged.
            if (TextUtils.isEmpty(widgetName)) {
                widgetImage.setVisibility(View.INVISIBLE);
            } else {
                // Coloured or grey backgrounds follow showWidget, e.g. while it is false the first
                // name gets xx_widget_weather_item_back_gray; a name matching none of the three
                // keeps its old background but is still made visible.
                if (showWidget) {
                    if (widgetName.equals("天气")) {
                        widgetImage.setBackgroundResource(R.drawable.xx_widget_weather_item_back);
                    } else if (widgetName.equals("星座")) {
                        widgetImage.setBackgroundResource(R.drawable.xx_widget_constellation_item_back);
                    } else if (widgetName.equals("黄历")) {
                        widgetImage.setBackgroundResource(R.drawable.xx_widget_lunar_item_back);
                    }
                } else if (widgetName.equals("天气")) {
                    widgetImage.setBackgroundResource(R.drawable.xx_widget_weather_item_back_gray);
                } else if (widgetName.equals("星座")) {
                    widgetImage.setBackgroundResource(R.drawable.xx_widget_constellation_item_back_gray);
                } else if (widgetName.equals("黄历")) {
                    widgetImage.setBackgroundResource(R.drawable.xx_widget_lunar_item_back_gray);
                }
                widgetImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // -1 is the value of Activity.RESULT_OK, so the caller gets an OK result however the
        // screen is left.
        setResult(-1);
        finish();
    }

    @Override
    public boolean handleBack() {
        setResult(-1);
        finish();

        // Returning true reports that this handler took care of the back action.
        return true;
    }
}
