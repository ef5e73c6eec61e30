/*
 * Drives periodic Wi-Fi scans and reports their results to a single listener. start registers a
 * receiver for Wi-Fi state and scan-result broadcasts and schedules the first scan. Each broadcast
 * then becomes a snapshot of the accumulated scan list, which goes to the listener, and the next
 * scan is scheduled. Scanning thus loops between the timer and the receiver until stop unregisters
 * the receiver and cancels the timer. start and stop serialize on a shared lock object, while the
 * receiver and the timer task read the provider's fields directly.
 */
package com.tencent.map.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.tencent.map.location.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class WifiLocationProvider {
    private Context context = null;
    private WifiManager wifiManager = null;
    private WifiStateReceiver receiver = null;
    private Timer scanTimer = null;
    /**
     * Multiplier on the 20-second base delay between regular scans; set by start.
     */
    private int scanIntervalFactor = 1;
    private WifiScanListener listener = null;
    private ScanResultSnapshot lastSnapshot = null;
    private boolean started = false;
    /**
     * Zero-length array used only as the monitor for start and stop.
     */
    private byte[] lock = new byte[0];

    public interface WifiScanListener {
        void onScanSnapshot(ScanResultSnapshot scanResultSnapshot);

        void onWifiStateChanged(int i);
    }

    /**
     * Returns true when already started, without replacing the listener or interval. context and
     * listener are assigned before registration can fail, so a failing call returns false yet
     * leaves them set.
     */
    public final boolean start(Context c, WifiScanListener listener, int scanIntervalFactor) {
        synchronized (this.lock) {
            if (this.started) {
                return this.started;
            } else if (c == null || listener == null) {
                return false;
            } else {
                LogUtil.log("startSosoLocWifiProvider "+started);
                this.context = c;
                this.listener = listener;
                this.scanIntervalFactor = scanIntervalFactor;
                try {
                    this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
                    IntentFilter filter = new IntentFilter();
                    this.receiver = this.new WifiStateReceiver();
                    if (this.wifiManager == null || this.receiver == null) {
                        return false;
                    }
                    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    filter.addAction("android.net.wifi.SCAN_RESULTS");
                    this.context.registerReceiver(this.receiver, filter);
                } catch (Exception e) {
                    return false;
                }
                // Starts the scan loop; the first scan request fires after 3 ms.
                scheduleScan(0);
                this.started = true;
            }
        }
        return this.started;
    }

    public final void stop() {
        synchronized (this.lock) {
            if (this.started) {
                LogUtil.log("stopSosoLocWifiProvider "+started);
                if (this.context == null || this.receiver == null) {
                    return;
                }
                try {
                    this.context.unregisterReceiver(this.receiver);
                } catch (Exception e) {
                }
                // Cancelling the timer drops any pending scan, so the receiver's rescheduling loop
                // ends here.
                if (this.scanTimer != null) {
                    this.scanTimer.cancel();
                    this.scanTimer = null;
                }
                this.started = false;
            }
        }
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final boolean isWifiEnabled() {
        return (this.context == null || this.wifiManager == null) ? false : this.wifiManager.isWifiEnabled();
    }

    /**
     * Each call cancels the current timer and creates a new one, so at most one scan is pending.
     * The delay is nextTick plus 3 ms; for example, 0 gives 3 ms. The task only requests a scan
     * when Wi-Fi is on, and the results arrive later as a SCAN_RESULTS broadcast.
     */
    public final void scheduleScan(long nextTick) {
        TimerTask scanTask = new TimerTask() {
            @Override
            public final void run() {
                if (wifiManager != null && wifiManager.isWifiEnabled()) {
                    wifiManager.startScan();
                }
            }
        };
        if (this.scanTimer != null) {
            this.scanTimer.cancel();
            this.scanTimer = null;
        }
        this.scanTimer = new Timer();
        if (this.scanTimer != null) {
            this.scanTimer.schedule(scanTask, nextTick + 3);
        }
    }

    public final class ScanResultSnapshot {
        private List<ScanResult> scanResults = null;

        /**
         * Copies the list, so later changes to the receiver's working list don't alter a delivered
         * snapshot. ts and wifiState are not kept, and a null list makes getScanResults return
         * null.
         */
        public ScanResultSnapshot(List<ScanResult> scanResultList, long ts, int wifiState) {
            if (scanResultList != null) {
                this.scanResults = new ArrayList<>();
                for (ScanResult scanResult : scanResultList) {
                    this.scanResults.add(scanResult);
                }
            }
        }

        public final List<ScanResult> getScanResults() {
            return this.scanResults;
        }
    }

    public final class WifiStateReceiver extends BroadcastReceiver {
        private WifiLocationProvider outer;
        /**
         * Also the fallback when a state broadcast lacks the wifi_state extra.
         */
        private int wifiState = 4;
        /**
         * Working list that snapshots are built from; updateScanResults replaces or merges it.
         */
        private List<ScanResult> lastScanResults = null;
        /**
         * Set after a sudden drop, so the next result set is merged instead of replacing the list.
         */
        private boolean burstMode = false;

        public WifiStateReceiver() {
            this.outer = WifiLocationProvider.this;
        }

        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                this.wifiState = intent.getIntExtra("wifi_state", 4);
                if (this.outer.listener != null) {
                    this.outer.listener.onWifiStateChanged(this.wifiState);
                }
            }
            // State changes fall through here too, so toggling Wi-Fi also yields a fresh snapshot.
            if (intent.getAction().equals("android.net.wifi.SCAN_RESULTS") || intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                List<ScanResult> curScanResList = null;
                if (this.outer.wifiManager != null) {
                    curScanResList = this.outer.wifiManager.getScanResults();
                }
                // A sudden drop in visible access points triggers an immediate rescan whose results are merged
                if (this.burstMode || this.lastScanResults == null || this.lastScanResults.size() < 4 || curScanResList == null || curScanResList.size() > 2) {
                    // Regular path: publish a snapshot, then wait scanIntervalFactor times 20000
                    // ms plus 3 ms; for example, a factor of 3 gives 60003 ms.
                    updateScanResults(curScanResList);
                    this.burstMode = false;
                    this.outer.lastSnapshot = this.outer.new ScanResultSnapshot(this.lastScanResults, System.currentTimeMillis(), this.wifiState);
                    if (this.outer.listener != null) {
                        this.outer.listener.onScanSnapshot(this.outer.lastSnapshot);
                    }
                    this.outer.scheduleScan(((long) this.outer.scanIntervalFactor) * 20000);
                    return;
                }
                // Reached only outside burst mode, when the previous list had at least 4 entries
                // and the new one has 0 to 2, for example 6 then 1. Because burstMode is still
                // false, the small set replaces the list. The immediate rescan's results are then
                // merged into it before any snapshot is published.
                updateScanResults(curScanResList);
                this.burstMode = true;
                this.outer.scheduleScan(0);
            }
        }

        /**
         * Does nothing on null. In burst mode, each new result replaces an earlier entry with the
         * same BSSID and moves to the end. Unmatched results are appended, and earlier entries
         * missing from this scan are kept. Otherwise the list is cleared and refilled.
         */
        private void updateScanResults(List<ScanResult> curScanResList) {
            if (curScanResList != null) {
                if (this.burstMode) {
                    if (this.lastScanResults == null) {
                        this.lastScanResults = new ArrayList<>();
                    }
                    int lastScanResNum = this.lastScanResults.size();
                    for (ScanResult next : curScanResList) {
                        // The search bound is the list size before merging, and appended entries
                        // can shift into that range.
                        for (int i3 = 0; i3 < lastScanResNum; i3++) {
                            if (this.lastScanResults.get(i3).BSSID.equals(next.BSSID)) {
                                this.lastScanResults.remove(i3);
                                break;
                            }
                        }

                        this.lastScanResults.add(next);
                    }
                    return;
                }
                if (this.lastScanResults == null) {
                    this.lastScanResults = new ArrayList<>();
                } else {
                    this.lastScanResults.clear();
                }
                for (ScanResult scanRes2 : curScanResList) {
                    this.lastScanResults.add(scanRes2);
                }
            }
        }
    }
}
