package com.eg.fuzedmod.homepage.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.InputDevice;

import com.eg.fuzedmod.czkeymap.DeviceInfo;

import java.util.Set;

/**
 * Finds the paired Bluetooth controller that is also connected as an input device, by the name
 * prefix of its product: the game box whose firmware can be upgraded (PXN), the basic box
 * (CJ007) and the box that runs in advance mode (mingpin KBOX).
 */
public class ConnectedDeviceUtils {

    private static final String UPGRADABLE_PREFIX = "PXN";
    private static final String BASIC_PREFIX = "CJ007";
    private static final String ADVANCE_MODE_PREFIX = "mingpin KBOX";

    public static BluetoothDevice getUpgradableDevice(Context context) {
        return findConnected(context, UPGRADABLE_PREFIX);
    }

    public static BluetoothDevice getBasicDevice(Context context) {
        return findConnected(context, BASIC_PREFIX);
    }

    public static BluetoothDevice getAdvanceModeDevice(Context context) {
        return findConnected(context, ADVANCE_MODE_PREFIX);
    }

    public static String getDeviceName(Context context, BluetoothDevice device) {
        return device == null ? "" : device.getName();
    }

    private static BluetoothDevice findConnected(Context context, String prefix) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        Set<BluetoothDevice> bonded;
        try {
            bonded = adapter.getBondedDevices();
        } catch (SecurityException e) {
            // Without the Bluetooth permission the paired devices cannot be read.
            return null;
        }
        for (BluetoothDevice device : bonded) {
            String name = device.getName();
            if (name == null || !name.startsWith(prefix)) {
                continue;
            }
            for (InputDevice input : DeviceInfo.getInstance(context).getInputDevices()) {
                if (TextUtils.equals(input.getName(), name)) {
                    return device;
                }
            }
        }
        return null;
    }
}
