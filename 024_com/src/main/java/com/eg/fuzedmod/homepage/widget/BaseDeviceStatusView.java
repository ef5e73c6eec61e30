/*
 * Shows a device header with its name, an optional icon, whether it is active, and a version row
 * with a check prompt, an update button and a progress spinner. setDevice resets the status views
 * and then sets them, and showVision reveals the version row. setVision, resetVision and
 * showChecking switch the version row between its idle, new-version and checking states. Version
 * codes arrive as decimal strings and are shown through formatVersion.
 */
package com.eg.fuzedmod.homepage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * 显示状态基类（头部界面）
 */
public class BaseDeviceStatusView extends FrameLayout {
    /**
     * Status codes for setDevice. Any other value leaves both the activate prompt and the active
     * layout hidden.
     */
    public static final int STATE_INACTIVE = 1;
    public static final int STATE_ACTIVE = 2;

    private LinearLayout activeLayout;
    private TextView visionText;
    private TextView newVisionText;
    private TextView updateText;
    private ProgressBar progressBar;
    private TextView deviceNameText;
    private TextView doActiveText;
    private ImageView iconView;
    private LinearLayout visionLayout;

    public BaseDeviceStatusView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BaseDeviceStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseDeviceStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates the layout into this frame itself, so every find call below looks inside it.
        // Each constructor runs this once.
        inflate(getContext(), R.layout.item_base_device_status, this);

        deviceNameText = (TextView) findViewById(R.id.text_device_name);
        activeLayout = (LinearLayout) findViewById(R.id.layout_has_active);
        doActiveText = (TextView) findViewById(R.id.text_do_active);

        iconView = (ImageView) findViewById(R.id.image_icon);

        visionText = (TextView) findViewById(R.id.text_vision);
        newVisionText = (TextView) findViewById(R.id.text_new_vision);
        updateText = (TextView) findViewById(R.id.text_update);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        visionLayout = (LinearLayout) findViewById(R.id.ll_vision);
    }

    public void setDevice(String deviceName, Drawable deviceIcon, int deviceStatus) {

        // All status views are hidden first, so a repeated call never leaves the previous status
        // showing.
        hideStatusViews();

        deviceNameText.setText(deviceName);

        // A null icon hides the image view; otherwise the view is shown with the new drawable.
        if (deviceIcon == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(deviceIcon);
        }

        if (deviceStatus == STATE_INACTIVE) {
            doActiveText.setVisibility(VISIBLE);
        }

        if (deviceStatus == STATE_ACTIVE) {
            activeLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * setDevice does not reveal the version row, so it is shown through this method.
     */
    public void showVision() {
        visionLayout.setVisibility(VISIBLE);
        visionText.setVisibility(VISIBLE);
    }

    public void setVision(String currentRelease, String newRelease) {
        // currentRelease must parse as a decimal integer, because formatVersion passes it to
        // Integer.parseInt.
        visionText.setText(String.format(getContext().getString(R.string.connect_vision), formatVersion(currentRelease)));

        // An empty or null new release means there is no update. The prompt to check again is
        // shown in the toolbar colour and the update button is hidden.
        if (TextUtils.isEmpty(newRelease)) {
            updateText.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            newVisionText.setTextColor(getResources().getColor(R.color.common_activity_toolbar_color));
            newVisionText.setText(R.string.connect_check_vision);
            newVisionText.setVisibility(VISIBLE);
        } else {
            // With a new release, its formatted version is shown in dark grey next to the update
            // button. The spinner from showChecking is hidden in both branches.
            progressBar.setVisibility(GONE);
            newVisionText.setTextColor(0xff333333);
            newVisionText.setText(String.format(getContext().getString(R.string.connect_check_new_vision), formatVersion(newRelease)));
            newVisionText.setVisibility(VISIBLE);
            updateText.setVisibility(VISIBLE);
        }
    }

    public void resetVision() {   // 重置
        // Returns the version row to its idle state and leaves the device name, icon and status
        // views as they are.
        visionText.setText(R.string.connect_vision_default);

        updateText.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        newVisionText.setTextColor(getResources().getColor(R.color.common_activity_toolbar_color));
        newVisionText.setText(R.string.connect_check_vision);
        newVisionText.setVisibility(VISIBLE);
    }


    public void setVisionListeners(OnClickListener newVisionListener, OnClickListener updateListener) {
        // The listeners are set on the views themselves, so they stay in place through the
        // visibility changes made by setVision, resetVision and showChecking.
        newVisionText.setOnClickListener(newVisionListener);
        updateText.setOnClickListener(updateListener);
    }





    public boolean isUpdateVisible() {
        // Returns false when the layout yields no update view.
        if (updateText == null) {
            return false;
        }
        return updateText.getVisibility() == VISIBLE;
    }

    public void showChecking() {
        // Only the spinner stays visible, until a later setVision or resetVision hides it again.
        newVisionText.setVisibility(GONE);
        updateText.setVisibility(GONE);

        progressBar.setVisibility(VISIBLE);
    }

    private void hideStatusViews() {
        activeLayout.setVisibility(GONE);
        doActiveText.setVisibility(GONE);
        iconView.setVisibility(GONE);
    }

    // 十进制版本号转十六进制后在首位后插入小数点
    private String formatVersion(String release) {
        // Parses the decimal code, converts it to hexadecimal and puts a dot after the first hex
        // digit. For example, "256" becomes "100" and then "1.00", and "18" becomes "12" and then
        // "1.2". A single hex digit such as "5" gives "5.".
        String hexString = Integer.toHexString(Integer.parseInt(release));
        return hexString.substring(0, 1) + "." + hexString.substring(1, hexString.length());
    }


}
