package com.eg.fuzedmod.homepage.device;

import android.bluetooth.BluetoothDevice;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.czkeymap.DeviceInfo;
import com.eg.fuzedmod.gamebox.GameBoxManager;
import com.eg.fuzedmod.homepage.widget.DotDeviceListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the newest firmware offered for the game box ({version, download url}) and tells its
 * listeners the firmware version the connected box reports. On a phone in portrait it also lists
 * the connected controllers in the home tab's info bar.
 */
public class ConnectedDeviceManager {

    private static ConnectedDeviceManager instance;
    private final List<DeviceStatusListener> listeners = new ArrayList<>();
    private String[] newVersionInfo;
    private FrameLayout indicatorContainer;
    private int orientation;

    public static synchronized ConnectedDeviceManager getInstance() {
        if (instance == null) {
            instance = new ConnectedDeviceManager();
        }
        return instance;
    }

    public synchronized void addListener(DeviceStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DeviceStatusListener listener) {
        listeners.remove(listener);
    }

    /** {version, url} of the newest firmware, or null while none is offered. */
    public String[] getNewVersionInfo() {
        return newVersionInfo;
    }

    /** True when the box at this address reports a version older than the offered one. */
    public boolean isUpdateAvailable(String mac) {
        String[] info = newVersionInfo;
        int current = GameBoxManager.getInstance().getFirmwareVersion(mac);
        if (info == null || current <= 0) {
            return false;
        }
        try {
            return Integer.parseInt(info[0]) > current;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Reads the connected box's firmware version and hands it to the listeners. */
    public void requestVersionInfo() {
        BluetoothDevice device = ConnectedDeviceUtils.getUpgradableDevice(XApp.getContext());
        if (device == null) {
            return;
        }
        int version = GameBoxManager.getInstance().getFirmwareVersion(device.getAddress());
        List<DeviceStatusListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (DeviceStatusListener listener : current) {
            listener.onVersionInfo(device.getAddress(), String.valueOf(version));
        }
    }

    public void setIndicatorContainer(FrameLayout container) {
        indicatorContainer = container;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** Lists the connected controllers in the info bar (in portrait only) and tells the listeners. */
    public void refreshDevices() {
        FrameLayout container = indicatorContainer;
        if (container != null) {
            container.removeAllViews();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                DotDeviceListView list = new DotDeviceListView(container.getContext());
                list.addDevices(DeviceInfo.getInstance(container.getContext()).getInputDevices());
                container.addView(list);
            }
        }
        List<DeviceStatusListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (DeviceStatusListener listener : current) {
            listener.onStatusChanged();
        }
    }
}
