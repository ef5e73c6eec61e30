/*
 * Shows which input devices are attached and runs a firmware check-and-upgrade flow for a device
 * that supports upgrades. initViews builds the screen and registers with DeviceInfo,
 * ActivationManager and GameBoxManager; refreshConnectionView then picks one of four layouts from
 * what ConnectedDeviceUtils reports. For an upgradable device, taps on the version views refresh
 * the online config under a 10 second timeout, and the hasNewVersion flag set by
 * deviceStatusListener decides what follows. startFirmwareUpdate downloads the firmware into the
 * cache directory; downloadListener hands the file to GameBoxManager, whose callbacks push
 * numbered states into updateDialog. onDestroy removes the listeners and callbacks added here and
 * drops pending handler work.
 */
package com.eg.fuzedmod.homepage;

import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavio.ad.AdLoader;
import com.melsavio.onlineconfiguration.OnlineConfigManager;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.czkeymap.DeviceInfo;
import com.eg.fuzedmod.czkeymap.bean.AdIdUtils;
import com.eg.fuzedmod.czkeymap.utils.AdConfig;
import com.eg.fuzedmod.czkeymap.utils.AdType;
import com.eg.fuzedmod.gamebox.GameBoxManager;
import com.eg.fuzedmod.gamebox.IReadyCallback;
import com.eg.fuzedmod.gamebox.IUpgradeCallback;
import com.eg.fuzedmod.homepage.device.ConnectedDeviceManager;
import com.eg.fuzedmod.homepage.device.ConnectedDeviceUtils;
import com.eg.fuzedmod.homepage.device.DeviceStatusListener;
import com.eg.fuzedmod.homepage.widget.BaseDeviceStatusView;
import com.eg.fuzedmod.homepage.widget.DotDeviceListView;
import com.eg.fuzedmod.homepage.widget.NotEnoughView;
import com.eg.fuzedmod.mepage.AdvanceModeActivity;
import com.eg.fuzedmod.mepage.DialogFactory;
import com.eg.fuzedmod.mepage.activation.ActivationManager;
import com.eg.fuzedmod.recommendpage.download.listener.DownloadListener;
import com.eg.fuzedmod.recommendpage.helper.FirmwareDownloader;
import com.eg.fuzedmod.utils.EventTracker;
import com.eg.fuzedmod.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 连接状态界面
 */

public class ConnectStatusActivity extends AppCompatActivity implements View.OnClickListener,
        DeviceInfo.InputDeviceListener, ActivationManager.ActivationListener {

    /**
     * What value timeoutHandler watches for; it is armed before every online version check and
     * removed when any answer arrives.
     */
    private static final int MSG_CHECK_TIMEOUT = 0;
    /**
     * Combined with the cache directory in initViews to form firmwarePath, so each download
     * overwrites the same single file.
     */
    private static final String FIRMWARE_FILE_NAME = "PXN10.bin";

    /**
     * A version check with no answer within 10000 ms is reported as "no new version".
     */
    private static final int UPDATE_TIMEOUT_MS = 10 * 1000;
    private FrameLayout contentLayout;
    private BaseDeviceStatusView deviceStatusView;
    private DialogFactory.UpdateDeviceDialog updateDialog;
    private FirmwareDownloader firmwareDownloader;
    private String firmwarePath;
    private String firmwareUrl;
    private TextView bluetoothSettingView;
    /**
     * Set true only by deviceStatusListener.onNewVersion; both refresh callbacks in onClick read
     * it to choose their next step, and it is cleared after use or on timeout.
     */
    private boolean hasNewVersion = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * timeout message and every runnable posted here run on the UI thread. On MSG_CHECK_TIMEOUT it
     * gives up waiting: it shows the no-new-version toast, clears the flag and redraws the version
     * row.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_TIMEOUT:
                    // isFinishing can already be true before onDestroy has cleared the queue, so
                    // the toast and redraw are skipped for a closing screen.
                    if (isDestroyed() || isFinishing()) return;
                    Toast.makeText(ConnectStatusActivity.this, R.string.connect_no_new_vision,
                            Toast.LENGTH_SHORT).show();
                    hasNewVersion = false;
                    refreshDeviceStatus();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every message and posted runnable, including the delayed refreshes
        // from onClick, so none of them can run against a destroyed activity.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (firmwareDownloader != null) {
            // The downloader is a shared instance; detaching here stops a download still in
            // progress from calling back into this closed activity.
            firmwareDownloader.setDownloadListener(null);
        }
        updateDialog = null;
        DeviceInfo.getInstance(this).removeListener(this);
        ActivationManager.getInstance().removeListener(this);
        ConnectedDeviceManager.getInstance().removeListener(deviceStatusListener);
        // The ready callback is keyed by class name, the same key used when it was added in
        // initViews.
        GameBoxManager.getInstance().removeReadyCallback(this.getClass().getName());
    }

    /**
     * Opens the system Bluetooth settings in a new task; any failure to start it, including a
     * missing settings screen, is only printed, so the tap simply does nothing.
     */
    final void openBluetoothSettings() {
        EventTracker.trackOpenBluetoothSettings();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void openHowToConnect() {
        EventTracker.trackHowToConnect();
        Intent intent = new Intent(this, HowToConnectActivity.class);
        startActivity(intent);
    }

    /**
     * Must run before anything else uses contentLayout or firmwarePath, since both are assigned
     * here; it also registers the listeners that later call refreshConnectionView.
     */
    private void initViews() {
        setContentView(R.layout.activity_connect_status);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.text_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the Bluetooth text sends the user to system settings to pair a device.
        bluetoothSettingView = findViewById(R.id.text_bluetooth_setting);
        bluetoothSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBluetoothSettings();
            }
        });
        contentLayout = findViewById(R.id.layout_content);
        //获取固件路径
        firmwarePath = getCacheDir().getPath() + "/" + FIRMWARE_FILE_NAME;
        //device Listener
        DeviceInfo.getInstance(this).addListener(this);
        ActivationManager.getInstance().addListener(this);
        firmwareDownloader = FirmwareDownloader.getInstance();
        // Removing under the same key before adding keeps a single registration even if a callback
        // for this class was left from an earlier instance.
        GameBoxManager.getInstance().removeReadyCallback(this.getClass().getName());
        GameBoxManager.getInstance().addReadyCallback(this.getClass().getName(), readyCallback);
        // First render of the device area; later renders happen on connection, activation or ready
        // events.
        refreshConnectionView();
        // The banner loads only when the ad config enables the input-device banner type.
        if (AdConfig.getInstance().isAdEnabled(AdType.INPUT_DEVICE_BANNER.number())) {

            String adviewid = AdIdUtils.get().getBannerId4();
            AdLoader.getInstance().loadBanner(this, adviewid, (ViewGroup) findViewById(R.id.layout_ad_1));
        }

    }

    /**
     * Rebuilds the content area from scratch. The checks run in a fixed order: no devices, then an
     * upgradable device, then a basic device, then an advance-mode device, else a plain
     * connection. The three device branches share one layout and differ only in product image and
     * which device is shown; only the upgradable branch shows version controls and listens for
     * version events.
     */
    private void refreshConnectionView() {
        clearContentView();
        List<InputDevice> allDevices = DeviceInfo.getInstance(this).getInputDevices();
        // Both a null list and an empty list count as no devices.
        if (allDevices == null || allDevices.size() == 0) {
            //没有设备可连接
            View.inflate(this, R.layout.item_connect_no_device, contentLayout);
            showNoDeviceView(allDevices);
        } else {
            if (ConnectedDeviceUtils.getUpgradableDevice(this) != null) {
                //当前是支持固件升级的设备
                View.inflate(this, R.layout.item_connected_base_info, contentLayout);
                showConnectedDeviceView(allDevices, getResources().getDrawable(R.drawable.product_lasihida),
                        ConnectedDeviceUtils.getUpgradableDevice(this));
                // The version row is filled before it is made visible, so it does not first appear
                // empty.
                refreshDeviceStatus();
                deviceStatusView.showVision();
                // Version taps in the status view reach this activity's onClick.
                deviceStatusView.setVisionListeners(this, this);
                // This method runs on every connection or activation change, so the listener is
                // removed before being added to avoid double registration.
                ConnectedDeviceManager.getInstance().removeListener(deviceStatusListener);
                ConnectedDeviceManager.getInstance().addListener(deviceStatusListener);
            } else if (ConnectedDeviceUtils.getBasicDevice(this) != null) {
                View.inflate(this, R.layout.item_connected_base_info, contentLayout);
                showConnectedDeviceView(allDevices, getResources().getDrawable(R.drawable.product_zhiwan_cj007a),
                        ConnectedDeviceUtils.getBasicDevice(this));
            } else if (ConnectedDeviceUtils.getAdvanceModeDevice(this) != null) {
                View.inflate(this, R.layout.item_connected_base_info, contentLayout);
                showConnectedDeviceView(allDevices, getResources().getDrawable(R.drawable.product_mingpin),
                        ConnectedDeviceUtils.getAdvanceModeDevice(this));
            } else {
                //当前是普通连接
                View.inflate(this, R.layout.item_connect_has_normal_device, contentLayout);
                showNormalDeviceView(allDevices);
            }
        }
    }

    /**
     * Removes the previous layout; the inflate that follows adds the new views and triggers
     * layout.
     */
    private void clearContentView() {
        contentLayout.removeAllViewsInLayout();
    }

    /**
     * Only wires the "how to connect" entry, and only if the inflated layout contains it.
     */
    private void showNoDeviceView(List<InputDevice> allDevices) {
        View v = findViewById(R.id.layout_how_connect_base);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHowToConnect();
                }
            });
        }
    }

    /**
     * Lists every attached device as dots and hides the not-enough panel. That panel's action
     * closes this screen and sends ACTION_SWITCH_SHOP as a local broadcast for another component
     * to act on.
     */
    private void showNormalDeviceView(List<InputDevice> allDevices) {
        View v = findViewById(R.id.layout_how_connect_base);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHowToConnect();
                }
            });
        }
        DotDeviceListView dotListView = contentLayout.findViewById(R.id.dot_list_view);
        dotListView.addDevices(allDevices);
        NotEnoughView notEnoughView = contentLayout.findViewById(R.id.not_enough_view);
        notEnoughView.setVisibility(View.GONE);
        notEnoughView.setActionClickListener(new NotEnoughView.OnActionClickListener() {
            @Override
            public void onActionClick() {
                finish();
                Intent switchIntent = new Intent("ACTION_SWITCH_SHOP");
                LocalBroadcastManager.getInstance(ConnectStatusActivity.this).sendBroadcast(switchIntent);
            }
        });
    }

    /**
     * Fills the shared connected-device layout. The activation state goes to the status view as 2
     * when activated and 1 when not. The activate button opens AdvanceModeActivity for an
     * advance-mode device and ActiveGuideActivity otherwise. Other input devices are listed
     * separately, excluding any whose name equals the connected Bluetooth device's name.
     */
    private void showConnectedDeviceView(List<InputDevice> allDevices, Drawable deviceImg, BluetoothDevice connectedDevice) {
        LinearLayout notActiveTip = findViewById(R.id.layout_not_active_tip);
        deviceStatusView = findViewById(R.id.base_device_status_view);
        DotDeviceListView baseConnectList = findViewById(R.id.base_connect_device_list);
        LinearLayout normalDevicesPart = findViewById(R.id.layout_normal_devices_part);
        DotDeviceListView normalConnectList = findViewById(R.id.normal_connect_device_list);

        boolean isActive = ActivationManager.getInstance().isActivated();
        notActiveTip.setVisibility(isActive ? View.GONE : View.VISIBLE);
        deviceStatusView.setDevice(ConnectedDeviceUtils.getDeviceName(this, connectedDevice), deviceImg, isActive ? 2 : 1);
        deviceStatusView.findViewById(R.id.text_do_active).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectedDeviceUtils.getAdvanceModeDevice(ConnectStatusActivity.this) != null) {
                    startActivity(new Intent(ConnectStatusActivity.this, AdvanceModeActivity.class));
                } else {
                    EventTracker.trackActiveGuide();
                    startActivity(new Intent(ConnectStatusActivity.this, ActiveGuideActivity.class));
                }
            }
        });
        // Works on a copy, so the caller's list is left as it was.
        List<InputDevice> uselessDevices = new ArrayList<>(allDevices);
        // Matches are collected first and removed afterwards, so the loop index never moves past
        // an element while the list shrinks.
        List<InputDevice> needRemove = new ArrayList<>();
        for (int i = 0; i < uselessDevices.size(); i++) {
            InputDevice device = uselessDevices.get(i);
            if (device != null && connectedDevice != null && TextUtils.equals(device.getName(), connectedDevice.getName())) {
                needRemove.add(device);
            }
        }
        uselessDevices.removeAll(needRemove);
        // Example: three input devices, one of them named like the connected device, leaves 2; the
        // section shows a count of 2 and lists those two in style 2. With 0 left the whole section
        // is hidden.
        if (uselessDevices.size() == 0) {
            normalDevicesPart.setVisibility(View.GONE);
        } else {
            TextView tv = normalDevicesPart.findViewById(R.id.text_useless_device);
            tv.setText(String.format(getString(R.string.there_useless_devices), uselessDevices.size()));
            normalConnectList.setStyle(2);
            normalConnectList.addDevices(uselessDevices);
        }
    }

    /**
     * Activation, connection and pointer-capture changes all rebuild the entire content area
     * rather than patching it.
     */
    @Override
    public void onActivationChanged() {
        refreshConnectionView();
    }

    @Override
    public void onConnectionChanged() {
        refreshConnectionView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        refreshConnectionView();
    }

    /**
     * Receives taps from the status view and from the update dialog, since both were given this
     * activity as their click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_update:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.dialog_device_error_net, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shows the checking state, then arms the timeout; removing any earlier timeout
                // first means repeated taps leave just one pending.
                deviceStatusView.showChecking();
                timeoutHandler.removeMessages(MSG_CHECK_TIMEOUT);
                timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(MSG_CHECK_TIMEOUT), UPDATE_TIMEOUT_MS);
                // Once the refresh finishes, the timeout is cancelled and the redraw waits 1000 ms
                // if a new-version notice has arrived, else 0 ms. The redraw then opens the update
                // dialog if an update is available for the upgradable device's address.
                OnlineConfigManager.getInstance().refresh(true, new Runnable() {
                    @Override
                    public void run() {
                        timeoutHandler.removeMessages(MSG_CHECK_TIMEOUT);
                        //已收到新版本通知时延迟刷新
                        long delay = 0L;
                        if (hasNewVersion) {
                            delay = 1000L;
                        }
                        // Cleared at once so the next check starts fresh, whatever the delay.
                        hasNewVersion = false;
                        timeoutHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshDeviceStatus();
                                BluetoothDevice device = ConnectedDeviceUtils.getUpgradableDevice(ConnectStatusActivity.this);
                                if (device != null && ConnectedDeviceManager.getInstance().isUpdateAvailable(device.getAddress())) {
                                    showUpdateDialog();
                                }
                            }
                        }, delay);
                    }
                });
                break;
            // Both the error and the prepare buttons restart the whole download-and-upgrade
            // sequence.
            case R.id.error_btn_bottom:
            case R.id.prepare_start_bottom:
                startFirmwareUpdate();
                break;
            case R.id.update_back_bottom:
                // A cancel is sent only when the URL and path needed to identify the download are
                // both set.
                if (!TextUtils.isEmpty(firmwareUrl) && !TextUtils.isEmpty(firmwarePath) && firmwareDownloader != null) {
                    firmwareDownloader.cancel(firmwareUrl, firmwarePath);
                }
                break;
            case R.id.text_new_vision:
                // A manual check happens only when no update is already shown.
                if (!deviceStatusView.isUpdateVisible()) {
                    //没有新版本信息,手动检测固件更新
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        Toast.makeText(this, R.string.dialog_device_error_net, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    deviceStatusView.showChecking();
                    //增加超时处理
                    timeoutHandler.removeMessages(MSG_CHECK_TIMEOUT);
                    timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(MSG_CHECK_TIMEOUT), UPDATE_TIMEOUT_MS);
                    OnlineConfigManager.getInstance().refresh(true, new Runnable() {
                        @Override
                        public void run() {
                            // When the flag is already set this callback does nothing more, and
                            // the flag stays set; otherwise it cancels the timeout, shows the
                            // no-new-version toast and posts a redraw.
                            if (!hasNewVersion) {
                                //没有新版本
                                timeoutHandler.removeMessages(MSG_CHECK_TIMEOUT);
                                Toast.makeText(ConnectStatusActivity.this, R.string.connect_no_new_vision,
                                        Toast.LENGTH_SHORT).show();
                                hasNewVersion = false;
                                timeoutHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshDeviceStatus();
                                    }
                                });

                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Does nothing until refreshDeviceStatus has created the dialog, which happens only when a
     * newer version was found; then it shows the dialog in state 4.
     */
    private void showUpdateDialog() {
        if (updateDialog != null) {
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
            updateDialogState(4);
        }
    }

    /**
     * Checks run in order and stop at the first failure: no network or no firmware URL or path
     * gives state 13, no upgradable device or address gives state 12, and no update available
     * closes the dialog and redraws. Only when all pass does the download start. It does nothing
     * while updateDialog is null.
     */
    private void startFirmwareUpdate() {
        if (updateDialog != null) {
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
            if (!NetworkUtils.isNetworkAvailable(this)) {
                //网络断连
                updateDialogState(13);
                return;
            }
            if (TextUtils.isEmpty(firmwareUrl) || TextUtils.isEmpty(firmwarePath)) {
                //未找到新版本信息
                updateDialogState(13);
                return;
            }
            BluetoothDevice connected = ConnectedDeviceUtils.getUpgradableDevice(this);
            if (connected == null || TextUtils.isEmpty(connected.getAddress())) {
                //当前没有可更新设备
                updateDialogState(12);
                return;
            }
            if (!ConnectedDeviceManager.getInstance().isUpdateAvailable(connected.getAddress())) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                refreshDeviceStatus();
                return;
            }
            File file = new File(firmwarePath);
            // Any earlier file at the fixed path is removed so the download starts fresh.
            if (file.exists()) {
                file.delete();
            }
            updateDialogState(1);
            // The listener is attached before download starts so onComplete and onError reach this
            // activity.
            firmwareDownloader.setDownloadListener(downloadListener);
            firmwareDownloader.download(firmwareUrl, firmwarePath);
        }

    }

    /**
     * A no-op while the dialog does not exist; otherwise it forwards the numeric state to the
     * dialog.
     */
    private void updateDialogState(int stateView) {
        if (updateDialog != null) {
            updateDialog.sendMessage(stateView);
        }
    }

    /**
     * Needs both the status view and an upgradable device, otherwise it returns without change. A
     * device version of 0 or less resets the row. The new-version info is read as [version, url];
     * the URL is kept even when it is not newer. Example: current 12 with {"15", url} gives 15 >
     * 12, so the dialog is created and the row shows 12 and 15; with {"9", url} the row shows 12
     * and no new version.
     */
    private void refreshDeviceStatus() {
        BluetoothDevice connectedDevice = ConnectedDeviceUtils.getUpgradableDevice(this);
        if (deviceStatusView == null || connectedDevice == null) return;
        int currentVersion = GameBoxManager.getInstance().getFirmwareVersion(connectedDevice.getAddress());
        if (currentVersion <= 0) {
            deviceStatusView.resetVision();
            return;
        }

        String[] newVisionInfo = ConnectedDeviceManager.getInstance().getNewVersionInfo();
        if (newVisionInfo != null) {
            String newVision = newVisionInfo[0];
            firmwareUrl = newVisionInfo[1];
            int newVisionInt = 0;
            try {
                // A non-numeric version leaves 0, which is never greater than a current version
                // above 0, so no update is offered.
                newVisionInt = Integer.parseInt(newVision);
            } catch (NumberFormatException e) {
            }
            if (newVisionInt > currentVersion) {
                if (updateDialog == null) {
                    // The dialog is created once and kept; this activity handles its button
                    // clicks.
                    updateDialog = DialogFactory.showUpdateDeviceDialog(this, this, this);
                }
                deviceStatusView.setVision(currentVersion + "", newVision);
            } else {
                deviceStatusView.setVision(currentVersion + "", null);
            }
        } else {
            deviceStatusView.setVision(currentVersion + "", null);
        }
    }

    /**
     * Either event ends the wait. A version report redraws the row, while a new-version notice
     * only sets the flag that the onClick callbacks read.
     */
    DeviceStatusListener deviceStatusListener = new DeviceStatusListener() {
        @Override
        public void onVersionInfo(String mac, String version) {
            timeoutHandler.removeMessages(MSG_CHECK_TIMEOUT);
            refreshDeviceStatus();
        }

        @Override
        public void onNewVersion() {
            timeoutHandler.removeMessages(MSG_CHECK_TIMEOUT);
            // 有新版本
            hasNewVersion = true;
        }
    };

    /**
     * Only completion and error change state; the start, progress and cancel callbacks are left
     * empty.
     */
    DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onStart(String key, String filePath) {

        }

        @Override
        public void onWriteProgress(String key, String filePath, int hasWriteDownloadSize, int totalDownloadSize) {

        }


        @Override
        public void onComplete(String key, String filePath) {
            //download successfully
            updateDialogState(2);
            // The device is looked up again at completion time, so the upgrade is skipped if it
            // disconnected during the download.
            BluetoothDevice device = ConnectedDeviceUtils.getUpgradableDevice(ConnectStatusActivity.this);
            if (device != null) {
                // Hands the downloaded file to GameBoxManager; from here deviceCallback reports
                // progress.
                GameBoxManager.getInstance().upgradeFirmware(device.getAddress(), filePath, deviceCallback);
            }
        }

        @Override
        public void onReadProgress(String key, String filePath, int hasReadDownloadSize, int totalDownloadSize) {

        }

        @Override
        public void onCancelProgress(String key, String filePath, int hasCancelDownloadSize, int totalDownloadSize) {

        }

        // A failed download shows the same state 13 used for network and missing-URL failures.
        @Override
        public void onError(String key, String filePath, Throwable error) {
            //download failed
            updateDialogState(13);
        }

        @Override
        public void onCancel(String key, String filePath) {

        }
    };
    /**
     * Work is posted to timeoutHandler so it runs on its looper; the closing check is repeated
     * inside because the activity can finish between the post and the run.
     */
    IReadyCallback.ReadyCallback readyCallback = new IReadyCallback.ReadyCallback() {
        @Override
        public void onReady() throws RemoteException {
            if (isDestroyed() || isFinishing()) return;
            timeoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed() || isFinishing()) return;
                    refreshConnectionView();
                    // After the rebuild, device versions are requested; the answer arrives through
                    // deviceStatusListener.onVersionInfo.
                    ConnectedDeviceManager.getInstance().requestVersionInfo();
                }
            });
        }
    };

    /**
     * Maps each upgrade event to a numeric dialog state. On success it also requests version info,
     * so the row picks up the device's new version.
     */
    IUpgradeCallback.DownloadCallback deviceCallback = new IUpgradeCallback.DownloadCallback() {
        @Override
        public void onUpgradeSuccess() throws RemoteException {
            if (isDestroyed() || isFinishing()) return;
            if (updateDialog != null) {
                updateDialog.sendMessage(6);
            }
            ConnectedDeviceManager.getInstance().requestVersionInfo();
        }

        @Override
        public void onUpgradeFailed() throws RemoteException {
            updateDialogState(11);
        }

        @Override
        public void onPreparing() throws RemoteException {
            updateDialogState(3);
        }

        @Override
        public void onDeviceLost() throws RemoteException {
            updateDialogState(12);
        }

        @Override
        public void onProgress(int process) throws RemoteException {
            if (updateDialog != null) {
                // Progress reuses state 2 with the progress value as its argument.
                updateDialog.sendMessageWithArg(2, process);
            }
        }

        @Override
        public void onUpgrading() throws RemoteException {
            updateDialogState(5);
        }
    };


    /**
     * Wraps the base context with Calligraphy so views inflated by this activity get its custom
     * fonts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
