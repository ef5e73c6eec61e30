/*
 * Shows one header that sums up the connected input devices. updateDevices is the single entry
 * point. It calls reset, copies the given list and asks ConnectedDeviceUtils for three Bluetooth
 * devices. It then picks one state constant by priority, and updateStatusView sets the text,
 * product image and notice layout for that state. Because reset hides the optional views first,
 * each branch of updateStatusView only has to show what its state needs.
 */
package com.eg.fuzedmod.homepage.widget;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.homepage.device.ConnectedDeviceManager;
import com.eg.fuzedmod.homepage.device.ConnectedDeviceUtils;
import com.eg.fuzedmod.mepage.activation.ActivationManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceIndicatorView extends FrameLayout {
    /**
     * state holds exactly one of these at a time; updateDevices chooses it and updateStatusView
     * maps it to texts and images.
     */
    public static final int STATE_NO_DEVICES = 1;
    public static final int STATE_NORMAL_DEVICES = 2;
    public static final int STATE_PXN_NOT_ACTIVE = 3;
    public static final int STATE_UPDATE_REQUIRED = 4;
    public static final int STATE_ZHIWAN_NOT_ACTIVE = 5;

    public static final int STATE_MINGPIN_NOT_ACTIVE = 6;

    private ImageView arrowImage;
    private LinearLayout notActiveLayout;
    private ImageView productImage; // 产品图片
    private ImageView statusImage;  // 设备状态图片
    private TextView connectInfoText; // 连接状态文本
    private TextView notActiveText;

    /**
     * Results of the three ConnectedDeviceUtils lookups from the latest updateDevices call; null
     * when a lookup returned null.
     */
    private BluetoothDevice pxnDevice;
    private BluetoothDevice zhiwanDevice;
    private BluetoothDevice mingpinDevice;

    private int state; // 连接状态
    private List<InputDevice> devices = new ArrayList<>(); // 已连接的输入设备列表

    public DeviceIndicatorView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DeviceIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DeviceIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor, so the cached child views exist before updateDevices can
     * touch them.
     */
    private void initViews() {
        setBackgroundResource(R.drawable.ws_bg);
        View.inflate(getContext(), R.layout.item_device_indicator_header, this);
        arrowImage = findViewById(R.id.image_arrow);
        notActiveLayout = findViewById(R.id.layout_not_active);
        productImage = findViewById(R.id.image_product);
        statusImage = findViewById(R.id.image_status);
        connectInfoText = findViewById(R.id.text_connect_info);
        notActiveText = findViewById(R.id.text_not_active);
    }

    public void updateDevices(List<InputDevice> inputDevices) {
        reset();
        devices.addAll(inputDevices);

        pxnDevice = ConnectedDeviceUtils.getUpgradableDevice(getContext());

        zhiwanDevice = ConnectedDeviceUtils.getBasicDevice(getContext());

        mingpinDevice = ConnectedDeviceUtils.getAdvanceModeDevice(getContext());

        // Order of the checks: an empty list wins even if a lookup found a device, then pxnDevice,
        // then zhiwanDevice, then mingpinDevice; only when all are null is the state
        // STATE_NORMAL_DEVICES. For pxnDevice, ConnectedDeviceManager checks the device address to
        // decide between STATE_UPDATE_REQUIRED and STATE_PXN_NOT_ACTIVE.
        if (devices.size() == 0) {
            state = STATE_NO_DEVICES;
        } else if (pxnDevice != null) {
            if (ConnectedDeviceManager.getInstance().isUpdateAvailable(pxnDevice.getAddress())) {
                state = STATE_UPDATE_REQUIRED;
            } else {
                state = STATE_PXN_NOT_ACTIVE;
            }
        } else if (zhiwanDevice != null) {
            state = STATE_ZHIWAN_NOT_ACTIVE;
        } else if (mingpinDevice != null) {
            state = STATE_MINGPIN_NOT_ACTIVE;
        } else {
            state = STATE_NORMAL_DEVICES;
        }

        updateStatusView();
    }

    /**
     * The blocks are separate ifs, but state holds one value, so at most one runs; views a block
     * does not touch keep what reset gave them.
     */
    private void updateStatusView() {
        if (state == STATE_NO_DEVICES) {
            connectInfoText.setText(R.string.connect_no_devices);
            statusImage.setVisibility(VISIBLE);
        }

        if (state == STATE_NORMAL_DEVICES) {
            // The format string gets the device count as a string and the comma-joined names, e.g.
            // devices "A" and "B" give "2" and "A,B".
            connectInfoText.setText(String.format(getContext().getString(R.string.connect_normal_devices), devices.size() + "", getConnectedDevicesName()));
        }

        if (state == STATE_PXN_NOT_ACTIVE) {
            connectInfoText.setText(R.string.connect_pxn_k10);
            // When activated, the matching product image is shown; otherwise the not-active notice
            // layout appears instead.
            if (ActivationManager.getInstance().isActivated()) {
                productImage.setVisibility(VISIBLE);
                productImage.setImageResource(R.drawable.product_lasihida);
            } else {
                productImage.setVisibility(GONE);
                notActiveLayout.setVisibility(VISIBLE);
                notActiveText.setText(R.string.not_active);
            }
        }
        if (state == STATE_ZHIWAN_NOT_ACTIVE) {
            connectInfoText.setText(R.string.connect_zhiwan_cj007a);
            if (ActivationManager.getInstance().isActivated()) {
                productImage.setVisibility(VISIBLE);
                productImage.setImageResource(R.drawable.product_zhiwan_cj007a);
            } else {
                notActiveLayout.setVisibility(VISIBLE);
            }
        }

        if (state == STATE_MINGPIN_NOT_ACTIVE) {
            connectInfoText.setText(R.string.connect_mingpin);
            if (ActivationManager.getInstance().isActivated()) {
                productImage.setVisibility(VISIBLE);
                productImage.setImageResource(R.drawable.product_mingpin);
            } else {
                notActiveLayout.setVisibility(VISIBLE);
            }
        }
        // Same connect text as STATE_PXN_NOT_ACTIVE, but the notice with the update text is always
        // shown, whatever the activation state.
        if (state == STATE_UPDATE_REQUIRED) {
            connectInfoText.setText(R.string.connect_pxn_k10);
            productImage.setVisibility(GONE);
            notActiveLayout.setVisibility(VISIBLE);
            notActiveText.setText(R.string.device_vision_update);
        }
    }

    /**
     * Appends each name plus a comma, then cuts the last character: "A", "B", "C" build "A,B,C,"
     * and return "A,B,C". The empty check avoids substring(0, -1) on an empty builder.
     */
    private String getConnectedDevicesName() {
        if (devices.size() == 0) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < devices.size(); i++) {
                builder.append(devices.get(i).getName()).append(",");
            }
            return builder.toString().substring(0, builder.length() - 1);
        }
    }

    /**
     * Runs first in every updateDevices call, so each update starts from an empty list,
     * STATE_NO_DEVICES and the optional views hidden.
     */
    private void reset() {
        devices.clear();
        pxnDevice = null;
        state = STATE_NO_DEVICES;
        notActiveLayout.setVisibility(GONE);
        productImage.setVisibility(GONE);
        statusImage.setVisibility(GONE);
    }
}
