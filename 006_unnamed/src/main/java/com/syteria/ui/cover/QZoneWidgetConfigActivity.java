/*
 * Shows the desktop widget options and lets the user change them. loadSettings reads four flags
 * and two GPS integers through QzoneWidgetService, and initViews fills the inputs and switches
 * from them. Each control gets a listener built with this activity, which is why the fields those
 * listeners may use are public.
 */
package com.syteria.ui.cover;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.service.QzoneWidgetService;
import com.tencent.widget.Switch;

import unnamed.GpsButtonClickListener;
import unnamed.Pm25CheckListener;
import unnamed.BelowZeroCheckListener;
import unnamed.UseCustomGpsCheckListener;
import unnamed.DisableCacheCheckListener;

public class QZoneWidgetConfigActivity extends QZoneTitleBarActivity {
    public EditText gpsLongitudeInput;
    public EditText gpsLatitudeInput;
    public Button customGpsButton;
    private Switch pm25Switch;
    private Switch customGpsSwitch;
    private Switch disableCacheSwitch;
    private Switch belowZeroSwitch;
    /**
     * These defaults are replaced by loadSettings before any view reads them.
     */
    public boolean pm25Show = true;
    public boolean useCustomGps = false;
    public boolean disableCache = false;
    public boolean belowZero = false;
    public int gpsLongitude = 0;
    public int gpsLatitude = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which copies these values into the controls.
        loadSettings();
        initViews();
    }

    private void loadSettings() {
        pm25Show = QzoneWidgetService.getBoolean(this, "WidgetPm25Show", true);
        useCustomGps = QzoneWidgetService.getBoolean(this, "WidgetUseCustomGps", false);
        disableCache = QzoneWidgetService.getBoolean(this, "WidgetDisableCache", false);
        belowZero = QzoneWidgetService.getBoolean(this, "WidgetBelowZero", false);
        // The key spellings must match the names the values were stored under, or a different
        // entry is read.
        gpsLongitude = QzoneWidgetService.getInteger(this, "WidgetGpsLongtitude");
        gpsLatitude = QzoneWidgetService.getInteger(this, "WidgetGpsLatitude");
    }

    private void initViews() {
        setContentView(R.layout.xx_widget_config);
        setTitle(R.string.desktop_widget_label);

        gpsLongitudeInput = ((EditText)findViewById(R.id.widget_gps_longtitude));
        gpsLatitudeInput = ((EditText)findViewById(R.id.widget_gps_latitude));
        // The two integers are turned into text for the inputs with "" + value.
        gpsLongitudeInput.setText("" + gpsLongitude);
        gpsLatitudeInput.setText("" + gpsLatitude);
        customGpsButton = ((Button)findViewById(R.id.widget_config_gps_reset));
        // The reset button is usable only while the saved custom-GPS flag is on at startup.
        customGpsButton.setEnabled(useCustomGps);
        customGpsButton.setOnClickListener(new GpsButtonClickListener(this));

        pm25Switch = ((Switch)findViewById(R.id.widget_config_pm25_switch));
        // Checked state is set before its listener is attached, so this first setChecked reaches
        // no listener; the same order holds for the three switches below.
        pm25Switch.setChecked(pm25Show);
        pm25Switch.setOnCheckedChangeListener(new Pm25CheckListener(this));

        belowZeroSwitch = ((Switch)findViewById(R.id.widget_config_below_zero_switch));
        belowZeroSwitch.setChecked(belowZero);
        belowZeroSwitch.setOnCheckedChangeListener(new BelowZeroCheckListener(this));

        customGpsSwitch = ((Switch)findViewById(R.id.widget_config_gps_switch));
        customGpsSwitch.setChecked(useCustomGps);
        customGpsSwitch.setOnCheckedChangeListener(new UseCustomGpsCheckListener(this));

        disableCacheSwitch = ((Switch)findViewById(R.id.widget_config_disable_cache_switch));
        disableCacheSwitch.setChecked(disableCache);
        disableCacheSwitch.setOnCheckedChangeListener(new DisableCacheCheckListener(this));
    }

}
