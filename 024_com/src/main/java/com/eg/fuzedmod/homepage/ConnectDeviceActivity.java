/*
 * Shows whether any input devices are connected and offers three expandable help sections, for
 * gamepad, keyboard and mouse. initViews registers the activity as a listener on the DeviceInfo
 * singleton and onDestroy removes it. Each connection change calls refreshStatus, which switches
 * between the no-device layout and the connected layout with a device count. Clicks on a section
 * header go through onClick to toggleSection, which flips that section's tip and arrow. A text
 * link opens the system Bluetooth settings, and attachBaseContext wraps the context with
 * Calligraphy.
 */
package com.eg.fuzedmod.homepage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.czkeymap.DeviceInfo;
import com.eg.fuzedmod.utils.EventTracker;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConnectDeviceActivity extends AppCompatActivity implements
        View.OnClickListener,
        DeviceInfo.InputDeviceListener {

    //No bluetooth device connected
    private LinearLayout noConnectLayout;
    //With device connected
    private LinearLayout hasConnectedLayout;
    private LinearLayout devicesLayout;
    //Number of connected devices
    private TextView connectCountText;
    // Click this to open the system Bluetooth settings page
    private TextView bluetoothText;

    //Gamepad section
    private RelativeLayout handleLayout;
    //Arrow next to gamepad
    private ImageView handleArrow;
    //Tips for gamepad
    private LinearLayout handleTipLayout;

    //pointing to keyboard
    private RelativeLayout keyboardLayout;
    //Keyboard right side of the arrow
    private ImageView keyboardArrow;
    //Keyboard settings description
    private LinearLayout keyboardTipLayout;

    //Pointing to mouse
    private RelativeLayout mouseLayout;
    //Mouse to the right of the arrow
    private ImageView mouseArrow;
    //Mouse settings description
    private LinearLayout mouseTipLayout;

    //Active color
    private int connectedColor;
    //Inactive color
    private int disconnectedColor;
    //Arrows up
    private Drawable arrowUpIcon;
    //Arrow down
    private Drawable arrowDownIcon;

    /**
     * This listener registration is made in initViews and undone in onDestroy, so connection
     * changes stop reaching the activity after it is destroyed.
     */
    private DeviceInfo keyMapManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        EventTracker.trackScreenView();
    }

    private void initViews() {
        // The layout must be set before any findViewById call below; otherwise those lookups
        // return null.
        setContentView(R.layout.activity_connect_device);

        noConnectLayout = (LinearLayout) findViewById(R.id.layout_no_connect);
        hasConnectedLayout = (LinearLayout) findViewById(R.id.layout_has_connected);
        devicesLayout = (LinearLayout) findViewById(R.id.layout_devices);
        connectCountText = (TextView) findViewById(R.id.text_connect_num);
        bluetoothText = (TextView) findViewById(R.id.text_go_to_bluetooth);

        handleArrow = (ImageView) findViewById(R.id.image_handle_arrow);
        handleLayout = (RelativeLayout) findViewById(R.id.layout_handle);
        handleTipLayout = (LinearLayout) findViewById(R.id.layout_handle_tip);

        keyboardArrow = (ImageView) findViewById(R.id.image_keyboard_arrow);
        keyboardLayout = (RelativeLayout) findViewById(R.id.layout_keyboard);
        keyboardTipLayout = (LinearLayout) findViewById(R.id.layout_keyboard_tip);

        mouseArrow = (ImageView) findViewById(R.id.image_mouse_arrow);
        mouseLayout = (RelativeLayout) findViewById(R.id.layout_mouse);
        mouseTipLayout = (LinearLayout) findViewById(R.id.layout_mouse_tip);

        connectedColor = getResources().getColor(R.color.activity_connect_device_connected);
        disconnectedColor = getResources().getColor(R.color.activity_connect_device_disconnected);
        arrowUpIcon = getResources().getDrawable(R.drawable.peripheral_icon_up_normal);
        arrowDownIcon = getResources().getDrawable(R.drawable.peripheral_icon_down_normal);

        handleLayout.setOnClickListener(this);
        keyboardLayout.setOnClickListener(this);
        mouseLayout.setOnClickListener(this);
        bluetoothText.setOnClickListener(v -> openBluetoothSettings());
        findViewById(R.id.image_back).setOnClickListener(v -> finish());
        findViewById(R.id.text_title).setOnClickListener(v -> finish());

        // The listener is registered before the first refreshStatus call. The screen therefore
        // shows the current state right away and still follows later changes.
        keyMapManager = DeviceInfo.getInstance(this);
        keyMapManager.addListener(this);

        // Every section starts collapsed with a down arrow. This matches the GONE state that
        // toggleSection tests, so the first tap on a header expands it.
        resetSections();
        refreshStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceInfo.getInstance(this).removeListener(this);
    }

    @Override
    public void onClick(View v) {
        toggleSection(v);
    }

    @Override
    public void onConnectionChanged() {
        refreshStatus();
    }

    /**
     * Matches the clicked view by identity against the three header layouts; any other view
     * changes nothing. Each section toggles on its own, so several can be open at once. For
     * example, a first tap on the gamepad header shows its tip with an up arrow, and a second tap
     * hides it again with a down arrow.
     */
    private void toggleSection(View v) {
        if (v == handleLayout) {
            if (handleTipLayout.getVisibility() != View.VISIBLE) {
                handleTipLayout.setVisibility(View.VISIBLE);
                handleArrow.setImageDrawable(arrowUpIcon);
            } else {
                handleTipLayout.setVisibility(View.GONE);
                handleArrow.setImageDrawable(arrowDownIcon);
            }
        }
        if (v == keyboardLayout) {
            if (keyboardTipLayout.getVisibility() != View.VISIBLE) {
                keyboardTipLayout.setVisibility(View.VISIBLE);
                keyboardArrow.setImageDrawable(arrowUpIcon);
            } else {
                keyboardTipLayout.setVisibility(View.GONE);
                keyboardArrow.setImageDrawable(arrowDownIcon);
            }
        }
        if (v == mouseLayout) {
            if (mouseTipLayout.getVisibility() != View.VISIBLE) {
                mouseTipLayout.setVisibility(View.VISIBLE);
                mouseArrow.setImageDrawable(arrowUpIcon);
            } else {
                mouseTipLayout.setVisibility(View.GONE);
                mouseArrow.setImageDrawable(arrowDownIcon);
            }
        }
    }

    private void resetSections() {
        handleArrow.setImageDrawable(arrowDownIcon);
        handleTipLayout.setVisibility(View.GONE);
        keyboardArrow.setImageDrawable(arrowDownIcon);
        keyboardTipLayout.setVisibility(View.GONE);
        mouseArrow.setImageDrawable(arrowDownIcon);
        mouseTipLayout.setVisibility(View.GONE);
    }

    /**
     * With no devices, only the no-connect layout is shown. Otherwise the count text is the
     * localized label, a space and the number of input devices; with two devices it reads as the
     * label followed by " 2".
     */
    private void refreshStatus() {
        if (DeviceInfo.getInstance(this).isEmpty()) {
            noConnectLayout.setVisibility(View.VISIBLE);
            hasConnectedLayout.setVisibility(View.GONE);
        } else {
            noConnectLayout.setVisibility(View.GONE);
            hasConnectedLayout.setVisibility(View.VISIBLE);
            connectCountText.setText(getString(R.string.fuzedmod_devices_connected) + " " + DeviceInfo.getInstance(this).getInputDevices().size());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task. If no activity handles the
     * action, the exception is printed and the user stays on this screen.
     */
    final void openBluetoothSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException x) {
            x.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is wrapped before it is attached, so every view inflated by this
        // activity passes through Calligraphy's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }
}
