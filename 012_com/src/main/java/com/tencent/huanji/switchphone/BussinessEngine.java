/*
 * A single, process-wide engine runs a phone-to-phone data switch over Wi-Fi. It drives three
 * collaborators: a WifiTransferEngine for the hotspot or client link, a BackupController that
 * announces and sends the selected SwitchItems, and a RestoreController that gets the received
 * paths of restore option types. The agreed item list lives in switchItems, files that arrive
 * through onFileTransferred are gathered per option type in itemMap, and restoreStates keeps a
 * status per type; buildProgressItem combines these into progress for the second UI listener. The
 * listener and task objects built around the engine reach its private state only through the
 * static accessors at the end. The teardown methods each clear a different subset of this state,
 * and destroy also drops the singleton.
 */
package com.tencent.huanji.switchphone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.datatransfer.BackupController;
import com.tencent.huanji.datatransfer.BackupController$ConnectStateChangeListener;
import com.tencent.huanji.datatransfer.BackupService$OnBackupStatusListener;
import com.tencent.huanji.datatransfer.RestoreController;
import com.tencent.huanji.datatransfer.RestoreService$OnRestoreStatusListener;
import com.tencent.huanji.db.table.SwitchPhoneTable;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.wifihotspot.IWifiTransferListener;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.wifi.WifiSSIDHelp;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;
import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import mqq.app.MobileQQ;

import unnamed.BackupStatusListener;
import unnamed.BussinessEngineStarter;
import unnamed.ConnectStateListener;
import unnamed.RestoreStatusListener;
import unnamed.SessionConnectTask;
import unnamed.TransferListener;

public class BussinessEngine {
    /**
     * Set to the current time by connectToHost.
     */
    public static long startTime;
    /**
     * The singleton; getInstance creates it lazily, and releaseInstance clears it so the next
     * getInstance builds a new engine.
     */
    private static BussinessEngine instance;
    public static long pauseTime;
    /**
     * Cleared by reset together with the per-session flags.
     */
    public static boolean initialized;
    public static long resumeTime;
    /**
     * Read and written through isFinished and setFinished.
     */
    private boolean finished;
    /**
     * With released, forms the waitForRelease and notifyRelease handshake that waitLock guards.
     */
    private boolean waiting;
    private boolean released;
    public static long transferTime;
    /**
     * Set by openHotspot when it actually starts a server.
     */
    public static long connectTime;
    public static long finishTime;
    /**
     * The agreed list of items for the session; several getters return this live list, so any
     * change a caller makes is seen here.
     */
    private ArrayList switchItems;
    private HashMap extraMap;
    private ArrayList extraList;
    private Object instanceLock;
    private Object listLock;
    private BackupController backupController;
    private RestoreController restoreController;
    private String wifiSsid;
    private BussinessEngine$IUiListener uiCallback;
    private BussinessEngine$IUiListener2 uiCallback2;
    private ArrayList cachedList;
    private UserInfo userInfo;
    private WifiTransferEngine wifiEngine;
    /**
     * Per-type lists filled by putItemList; each list is stored as passed, not copied.
     */
    private HashMap itemListMap;
    private String deviceName;
    private ArrayList pendingList;
    /**
     * A single ProgressItem that buildProgressItem reuses, so every caller gets the same instance,
     * and it keeps its last values.
     */
    private BussinessEngine$ProgressItem progressItem;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set by connectBackup when the controller is not connected yet, and read by the listeners
     * through isWaitingBackup.
     */
    private boolean waitingBackup;
    /**
     * Set by startBackup when the controller is not connected yet, and read through
     * isBackupPending.
     */
    private boolean backupPending;
    private int completedCount;
    public volatile boolean transferring;
    private volatile boolean restoring;
    private volatile boolean ready;
    private volatile boolean confirmed;
    private volatile boolean active;
    private volatile boolean connecting;
    private boolean stopping;
    /**
     * Status per option type; a ConcurrentHashMap, so it can be read and written without an
     * external lock.
     */
    private ConcurrentHashMap restoreStates;
    /**
     * When true, releaseResources keeps userInfo and a hosting wifi engine alive.
     */
    private volatile boolean persistent;
    private String smsPackage;
    private int itemIndex;
    /**
     * Files received per option type, filled by onFileTransferred, as SwitchItems whose paramList
     * holds the received paths.
     */
    private HashMap itemMap;
    private int restoreCount;
    /**
     * Key 0 holds the size of the whole list; every other key is an option type mapped to its
     * expected size (Long values).
     */
    private HashMap totalSizes;
    public HashMap fileMap = new HashMap();
    private volatile boolean started;
    private BackupController$ConnectStateChangeListener connectListener;
    private IWifiTransferListener wifiListener;
    BackupService$OnBackupStatusListener backupListener;
    private RestoreService$OnRestoreStatusListener restoreListener;
    private Object waitLock;
    private static final String storagePath = FileUtil.getSwitchPhoneDir();

    /**
     * Builds the locks and the four listener objects, each handed this engine, before it creates
     * the wifi engine. wifiListener therefore already exists when it is registered with the new
     * WifiTransferEngine on the application context.
     */
    private BussinessEngine() {
        this.instanceLock = new Object();
        this.listLock = new Object();
        connectListener = new ConnectStateListener(this);
        wifiListener = new TransferListener(this);
        backupListener = new BackupStatusListener(this);
        restoreListener = new RestoreStatusListener(this);
        waitLock = new Object();
        QHuanjiAppInterface.getMobileQQ();
        BaseApplication context = MobileQQ.getContext();
        wifiEngine = new WifiTransferEngine(context);
        wifiEngine.setListener(wifiListener);
    }

    /**
     * Clears the session flags, counters, progress and fileMap for a new run. It leaves
     * switchItems, itemMap, restoreStates, the controllers and the wifi engine as they are.
     */
    public void reset() {
        restoring = false;
        ready = false;
        confirmed = false;
        persistent = false;
        finished = false;
        stopping = false;
        active = false;
        started = false;
        progressItem = null;
        totalSizes = null;
        itemIndex = 0;
        completedCount = 0;
        restoreCount = 0;
        fileMap.clear();
        initialized = false;
        transferring = false;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one engine.
     */
    public static synchronized BussinessEngine getInstance() {
        if (instance == null) {
            instance = new BussinessEngine();
        }
        return instance;
    }

    /** Makes sure the single engine exists (creates it if none does). */
    public static void init() {
        getInstance();
    }

    private static synchronized void releaseInstance() {
        instance = null;
    }

    public void setUiCallback(BussinessEngine$IUiListener callback) {
        uiCallback = callback;
    }

    public void setUiCallback2(BussinessEngine$IUiListener2 callback) {
        uiCallback2 = callback;
    }

    public ArrayList getPendingList() {
        return pendingList;
    }

    /**
     * Creates the backup controller only once; a later call keeps the existing one, connected or
     * not.
     */
    public void ensureBackupController() {
        if (backupController == null) {
            MobileQQ mobileQQ = QHuanjiAppInterface.getMobileQQ();
            backupController = new BackupController(mobileQQ);
        }
    }

    /**
     * Returns an empty string, never null, when no peer is known.
     */
    public String getUserName() {
        if (userInfo != null) {
            return userInfo.userName;
        }
        return "";
    }

    public String getSessionId() {
        if (userInfo != null) {
            return userInfo.sessionId;
        }
        return "";
    }

    /**
     * Linear search that returns the first item of the given option type; it returns null for a
     * null list or when no item matches.
     */
    private SwitchItem findSwitchItem(ArrayList list, int type) {
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                SwitchItem item = (SwitchItem) iterator.next();
                if (item.optionType == type) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Exact string match; a null path returns false without reading the list, but a non-null path
     * needs a non-null list.
     */
    private boolean containsPath(ArrayList list, String path) {
        if (path != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                if (item != null && item.equals(path)) {
                    return true;
                }
            }
        }

        return false;
    }

    public SwitchItem getSwitchItem(int type) {
        return findSwitchItem(switchItems, type);
    }

    public void updateUserInfo(UserInfo info) {
        userInfo = info;
    }

    /**
     * Sends the peer a summary of switchItems rather than the items themselves. count becomes the
     * number of paths (for example 3 for three paths), or 1 when paramList is null, and the paths
     * are not sent. With no items an empty list is still sent, as long as userInfo and wifiEngine
     * are set.
     */
    public void pushSwitchItems() {
        ArrayList pushList = new ArrayList();
        if (switchItems != null && switchItems.size() > 0) {
            Iterator iterator = switchItems.iterator();

            while (iterator.hasNext()) {
                SwitchItem item = (SwitchItem) iterator.next();
                SwitchItem push = new SwitchItem();
                push.count = item.paramList != null ? item.paramList.size() : 1;
                push.optionType = item.optionType;
                push.totalSize = item.totalSize;
                push.itemCount = item.itemCount;
                pushList.add(push);
            }
        }

        if (userInfo != null && wifiEngine != null) {
            wifiEngine.sendSwitchList(userInfo, pushList);
        }

    }

    /**
     * userInfo must be set first, because pushSwitchItems sends nothing while it is null.
     */
    public void resetUserInfo(UserInfo info) {
        updateUserInfo(info);
        pushSwitchItems();
    }

    /**
     * A null argument is ignored. Otherwise the contents are replaced inside the same list object,
     * unlike setItems, which swaps the reference.
     */
    public void updateSwitchItems(ArrayList items) {
        if (items != null) {
            if (switchItems == null) {
                switchItems = new ArrayList();
            }

            switchItems.clear();
            switchItems.addAll(items);
            Iterator iterator = switchItems.iterator();
            while (iterator.hasNext()) {
                SwitchItem item = (SwitchItem) iterator.next();
            }

        }
    }

    /**
     * Marks the session as started. An unconnected controller records backupPending and registers
     * connectListener so the connect can happen later; a connected one connects with the session
     * id at once. In both cases, and even with no controller, SessionConnectTask is then posted to
     * a worker thread.
     */
    public void startBackup() {
        started = true;
        if (backupController != null) {
            if (!backupController.isConnected()) {
                backupPending = true;
                backupController.setConnectStateChangeListener(connectListener);
            } else if (userInfo != null) {
                backupController.connect(userInfo.sessionId);
            }
        }

        TemporaryThreadManager.getInstance().execute(new SessionConnectTask(this));
    }

    /**
     * Clears persistent and makes sure a controller exists. When the controller is not connected,
     * it records waitingBackup and waits for connectListener; otherwise it starts the transfer
     * right away.
     */
    public void connectBackup() {
        ensureBackupController();
        persistent = false;
        if (backupController != null) {
            if (!backupController.isConnected()) {
                waitingBackup = true;
                backupController.setConnectStateChangeListener(connectListener);
            } else {
                startBackupTransfer();
            }
        }

    }

    /**
     * Does nothing unless a controller and a non-empty item list exist. The order matters: start
     * the service, attach the status listener, announce all option types, send each item's param
     * list, and only then start the transfer through wifiEngine into the switch-phone directory.
     */
    private void startBackupTransfer() {
        restoring = false;
        if (backupController != null && switchItems != null && !switchItems.isEmpty()) {
            backupController.startBackupService();
            backupController.setStatusListener(backupListener);
            ArrayList types = new ArrayList();
            Iterator iterator = switchItems.iterator();

            while (iterator.hasNext()) {
                SwitchItem item = (SwitchItem) iterator.next();
                types.add(Integer.valueOf(item.optionType));
            }

            backupController.startBackup(types);
            iterator = switchItems.iterator();

            while (iterator.hasNext()) {
                SwitchItem item = (SwitchItem) iterator.next();
                backupController.sendComposerData(item.optionType, item.paramList);
            }

            backupController.startTransfer(wifiEngine, null, FileUtil.getSwitchPhoneDir());
        }
    }

    /**
     * Computes progress for one option type. Received bytes come from itemMap, and expected bytes
     * come from totalSizes, which is rebuilt from switchItems on first use or when extra is true.
     * extraSize counts bytes still in flight for both the item and the total. Example: expected
     * 200 for type 1 and 800 for type 16 (total 1000), 300 received for type 16, extraSize 100:
     * itemPercent 400/800 = 50 and totalPercent 400/1000 = 40. An expected size of 0 gives NaN
     * (0%) or infinity, which the cap turns into 100.
     */
    private BussinessEngine$ProgressItem buildProgressItem(int optionType, boolean extra, long extraSize, float someVal) {
        if (progressItem == null) {
            progressItem = new BussinessEngine$ProgressItem();
        }

        if (totalSizes == null) {
            totalSizes = new HashMap();
        }

        // key 0 holds the size of all items together
        if (totalSizes.get(0) == null || extra) {
            totalSizes.clear();
            long sum = 0L;
            Iterator iterator;
            SwitchItem item;
            if (switchItems != null) {
                // The put in the loop header runs after each body, so every item's size is stored
                // after it is added to sum.
                for (iterator = switchItems.iterator(); iterator.hasNext(); totalSizes.put(item.optionType, item.totalSize)) {
                    item = (SwitchItem) iterator.next();
                    sum += item.totalSize;
                }
            }

            totalSizes.put(0, sum);
        }

        if (itemMap == null) {
            itemMap = new HashMap();
        }

        long transferred = 0L;
        long optionSize = 0L;
        Set entries = itemMap.entrySet();
        if (entries != null) {
            SwitchItem switchItem;
            // transferred adds up the received size of every type, while optionSize keeps only the
            // requested type's size.
            for (Iterator entryIterator = entries.iterator(); entryIterator.hasNext(); transferred += switchItem.totalSize) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                switchItem = (SwitchItem) entry.getValue();
                if (switchItem.optionType == optionType) {
                    optionSize = switchItem.totalSize;
                }
            }
        }

        transferred += extraSize;
        optionSize += extraSize;
        progressItem.optionType = optionType;
        progressItem.fraction = someVal;
        // With no expected size for this type, itemPercent keeps its value from the previous call.
        if (totalSizes.get(optionType) != null) {
            progressItem.itemPercent = (int) ((double) optionSize / (double) ((Long) totalSizes.get(optionType)).longValue() * 100.0D);
        }

        progressItem.transferredBytes = transferred;
        progressItem.totalBytes = totalSizes.get(0) == null ? 0L : ((Long) totalSizes.get(0)).longValue();
        if (totalSizes.get(0) != null) {
            progressItem.totalPercent = (int) ((double) transferred / (double) ((Long) totalSizes.get(0)).longValue() * 100.0D);
        }

        if (progressItem.itemPercent > 100) {
            progressItem.itemPercent = 100;
        }

        if (progressItem.totalPercent > 100) {
            progressItem.totalPercent = 100;
        }

        return progressItem;
    }

    /**
     * Checks the same set of option types that isRestoreOption accepts; null entries are skipped.
     */
    public boolean hasRestoreOption() {
        if (switchItems != null) {
            Iterator iterator = switchItems.iterator();

            while (iterator.hasNext()) {
                SwitchItem item = (SwitchItem) iterator.next();
                if (item != null && (item.optionType == 1 || item.optionType == 2 || item.optionType == 1024 || item.optionType == 4096)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Goes through switchItems once. Types that are not restore types are marked status 2 with
     * their received count and reported done. A restore type is skipped when its status is already
     * 1, 2, 3 or 7, or when there is no restore controller. A type with no received paths gets
     * status 3 and is reported done. Any other type has its paths handed to the restore
     * controller, which is started if it is not running, and gets status 7.
     */
    private void restoreItems() {
        if (switchItems != null) {
            Iterator iterator = switchItems.iterator();

            while (iterator.hasNext()) {
                SwitchItem item = (SwitchItem) iterator.next();
                if (!isRestoreOption(item.optionType)) {
                    SwitchItem mapItem = null;
                    if (itemMap != null) {
                        mapItem = (SwitchItem) itemMap.get(item.optionType);
                    }

                    int count = mapItem != null ? mapItem.count : 0;
                    updateRestoreState(item.optionType, count, 2);
                    if (uiCallback2 != null) {
                        uiCallback2.onItemDone(item.optionType, true);
                    }
                    continue;
                }

                BussinessEngine$RestoreState state = getRestoreState(item.optionType);
                if (state != null && (state.status == 2 || state.status == 3 || state.status == 1 || state.status == 7)
                        || restoreController == null) {
                    continue;
                }

                SwitchItem mapItem = null;
                if (itemMap != null) {
                    mapItem = (SwitchItem) itemMap.get(item.optionType);
                }

                if (mapItem == null || mapItem.paramList == null || mapItem.paramList.size() == 0) {
                    updateRestoreState(item.optionType, 0, 3);
                    if (uiCallback2 != null) {
                        uiCallback2.onItemDone(item.optionType, true);
                    }
                    continue;
                }

                restoreController.setStatusListener(restoreListener);
                if (!restoreController.isRunning()) {
                    restoreController.startRestoreService();
                }

                // ready is cleared before data goes to the controller; the restore listener can
                // set it again through setReady.
                ready = false;
                restoreController.sendRestoreData(item.optionType, mapItem.paramList);
                updateRestoreState(item.optionType, 0, 7);
            }
        }
    }

    public boolean checkItemsMatch() {
        return itemsMatch(switchItems, itemMap);
    }

    public static boolean isMediaOption(int option) {
        return option == 16 || option == 128 || option == 32 || option == 2048 || option == 4096;
    }

    /**
     * Returns null before any state exists or when the type has no entry.
     */
    public BussinessEngine$RestoreState getRestoreState(int option) {
        return restoreStates != null ? (BussinessEngine$RestoreState) restoreStates.get(option) : null;
    }

    /**
     * Forces the status, so it also overwrites status 2.
     */
    public void updateRestoreState(int option, int count, int status) {
        setRestoreState(option, count, status, true);
    }

    /**
     * Creates the map and the entry for the type lazily, so the first call for a type always
     * stores its status.
     */
    public void setRestoreState(int option, int count, int status, boolean update) {
        if (restoreStates == null) {
            restoreStates = new ConcurrentHashMap();
        }

        BussinessEngine$RestoreState state = (BussinessEngine$RestoreState) restoreStates.get(option);
        if (state == null) {
            state = new BussinessEngine$RestoreState();
            restoreStates.put(option, state);
        }

        // status 2 is only overwritten when forced
        if (state.status != 2 || update) {
            state.status = status;
        }

    }

    /**
     * Records one received file. The type string maps to an option type, and -1 makes the call
     * ignore the file. A new path is added with its size only on success, but its result is
     * recorded either way. A path already listed is not recorded again, yet it still counts. The
     * type completes when the received count equals the sender's announced count, or on every call
     * for the types 1, 2 and 1024. Progress is reported on every call.
     */
    public void onFileTransferred(String path, String name, String type, boolean success) {
        int optionType = SwitchPhoneContants.getTypeFlag(type);
        if (optionType != -1) {
            if (uiCallback2 != null) {
                uiCallback2.onItemStart(optionType);
            }

            if (itemMap == null) {
                itemMap = new HashMap();
            }

            // The per-type entry in itemMap is created on the first file of that type, and its
            // lists are created here too.
            SwitchItem item = (SwitchItem) itemMap.get(optionType);
            if (item == null) {
                item = new SwitchItem();
                item.optionType = optionType;
                itemMap.put(optionType, item);
            }

            if (item.paramList == null) {
                item.paramList = new ArrayList();
            }

            if (item.transferResultList == null) {
                item.transferResultList = new ArrayList();
            }

            if (!containsPath(item.paramList, path)) {
                if (success) {
                    item.paramList.add(path);
                    item.totalSize += FileUtil.getFileLength(path);
                }

                item.transferResultList.add(Boolean.valueOf(success));
                // let the media scanner pick up received media files
                if (optionType == 32 || optionType == 128 || optionType == 2048) {
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri data = Uri.fromFile(new File(path));
                    scanIntent.setData(data);
                    QHuanjiAppInterface.getMobileQQ();
                    BaseApplication context = MobileQQ.getContext();
                    context.sendBroadcast(scanIntent);
                }

                // Only the latest new type-16 file decides the flag: a name ending in ".obj" (in
                // any case) sets it, and any other name clears it.
                if (optionType == 16) {
                    Global.readyFlag = name.toLowerCase().endsWith(".obj");
                }
            }

            ++item.count;
            SwitchItem typeItem = findSwitchItem(switchItems, optionType);
            // Example: when the sender announced count 3 for type 32, the third call completes it.
            // A fourth call goes past 3 and does not complete it again. Type 4096 is a restore
            // type but not a backup type, so it completes only when the count matches.
            if (typeItem != null && item.count == typeItem.count || isBackupOption(optionType)) {
                item.result = true;
                if (!isRestoreOption(optionType)) {
                    updateRestoreState(optionType, 0, 2);
                    if (uiCallback2 != null) {
                        uiCallback2.onItemDone(optionType, success);
                    }
                } else if (restoreController != null) {
                    restoreController.setStatusListener(restoreListener);
                    if (!restoreController.isRunning()) {
                        restoreController.startRestoreService();
                    }

                    ready = false;
                    restoreController.sendRestoreData(optionType, item.paramList);
                    setRestoreState(optionType, 0, 7, true);
                }
            }

            if (uiCallback2 != null) {
                uiCallback2.onProgress(this.buildProgressItem(optionType, false, 0L, 0.0F));
            }

        }
    }

    public void cancelRestore() {
        if (restoreController != null) {
            restoreController.cancelRestore();
        }

    }

    /**
     * The same types as isRestoreOption except 4096.
     */
    private boolean isBackupOption(int optionType) {
        switch(optionType) {
            case 1:
            case 2:
            case 1024:
                return true;
            default:
                return false;
        }
    }

    private boolean isRestoreOption(int optionType) {
        switch(optionType) {
            case 1:
            case 2:
            case 1024:
            case 4096:
                return true;
            default:
                return false;
        }
    }

    /**
     * Compares the expected list with what was received. A null or empty side gives false, and so
     * do different numbers of types. A media type must have the same number of received paths as
     * listed paths; for example 5 listed and 4 received gives false. Any other type only needs an
     * entry. A listed media item must have a non-null paramList.
     */
    private boolean itemsMatch(ArrayList itemList, HashMap itemMap) {
        if (itemList != null && !itemList.isEmpty() && itemMap != null && !itemMap.isEmpty()) {
            if (itemList.size() != itemMap.size()) {
                return false;
            } else {
                Iterator iterator = itemList.iterator();

                while (iterator.hasNext()) {
                    SwitchItem listItem = (SwitchItem) iterator.next();
                    SwitchItem mapItem = null;
                    if (listItem != null) {
                        mapItem = (SwitchItem) itemMap.get(listItem.optionType);
                    }

                    // media items must have received every file
                    if (listItem != null && isMediaOption(listItem.optionType)) {
                        if (mapItem != null && mapItem.paramList != null
                                && mapItem.paramList.size() == listItem.paramList.size()) {
                            continue;
                        }
                        return false;
                    }

                    if (mapItem == null) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Creates the engine if needed. Every call reruns initLogics and registers the listener again,
     * including on an existing engine.
     */
    private void ensureWifiEngine() {
        if (wifiEngine == null) {
            QHuanjiAppInterface.getMobileQQ();
            BaseApplication context = MobileQQ.getContext();
            wifiEngine = new WifiTransferEngine(context);
        }

        wifiEngine.initLogics();
        wifiEngine.setListener(wifiListener);
    }

    /**
     * Records startTime and starts a client toward the host; the result is the engine's own.
     */
    public boolean connectToHost(String host) {
        ensureWifiEngine();
        startTime = System.currentTimeMillis();
        return wifiEngine.startClient(host, "");
    }

    /**
     * Creates and reinitializes the engine if needed before it asks it to prepare the hotspot.
     */
    public boolean checkWifiConnection() {
        ensureWifiEngine();
        return wifiEngine.prepareHotspot();
    }

    public void stopWifiService() {
        ensureWifiEngine();
        if (wifiEngine != null) {
            wifiEngine.stopHotspot();
        }
    }

    public void startHotspot() {
        boolean useFakeSsid = false;
        openHotspot(useFakeSsid);
    }

    /**
     * connecting blocks a second start until stopTransfer or setConnecting clears it. The SSID is
     * stored so that getWifiSsid returns the one that was used.
     */
    public void openHotspot(boolean useFakeSsid) {
        if (!this.connecting) {
            this.connecting = true;
            connectTime = System.currentTimeMillis();
            BussinessEngine.clearStaticStateB();
            this.ensureWifiEngine();
            String ssid = WifiSSIDHelp.getSsid(useFakeSsid);
            this.wifiSsid = ssid;
            this.wifiEngine.startServer(ssid, "");
        }

    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String ssid) {
        wifiSsid = ssid;
    }

    /**
     * Releases the wifi engine but keeps its reference, and shuts the backup controller down but
     * keeps it too. It cancels the timer and its task, clears connecting, transferring, the first
     * UI listener and userInfo, and empties cachedList. The second UI listener stays set.
     */
    public void stopTransfer() {
        if (wifiEngine != null) {
            wifiEngine.release();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        connecting = false;
        transferring = false;
        if (backupController != null) {
            backupController.shutdown();
        }

        uiCallback = null;
        userInfo = null;
        if (cachedList != null) {
            cachedList.clear();
            cachedList = null;
        }

        clearStaticStateB();
    }

    /**
     * Shuts the backup controller down and drops it, and removes the progress listener. The wifi
     * engine is released and dropped unless persistent is set and the engine is hosting; for
     * example, with persistent set on the client side it is still released. userInfo survives only
     * when persistent is set.
     */
    public void releaseResources() {
        if (backupController != null) {
            backupController.shutdown();
            backupController = null;
        }

        uiCallback2 = null;
        if (wifiEngine != null && (!persistent || wifiEngine.isClient())) {
            wifiEngine.release();
            wifiEngine = null;
        }

        if (!persistent) {
            userInfo = null;
        }

        if (cachedList != null) {
            cachedList.clear();
            cachedList = null;
        }

        fileMap.clear();
        transferring = false;
        clearStaticStateB();
    }

    /**
     * Clears both UI listeners, the item list, the received items, the restore states, the totals
     * and the progress item. userInfo and ready are kept, unlike in clearRestoreData.
     */
    public void clearSwitchData() {
        uiCallback = null;
        uiCallback2 = null;
        if (switchItems != null) {
            switchItems.clear();
            switchItems = null;
        }

        if (itemMap != null) {
            // itemMap is emptied but kept, so references obtained through getItemMap stay valid.
            itemMap.clear();
        }

        if (restoreStates != null) {
            restoreStates.clear();
        }

        if (totalSizes != null) {
            totalSizes.clear();
            totalSizes = null;
        }

        restoring = false;
        progressItem = null;
        clearStaticStateB();
    }

    /**
     * The same clearing as clearSwitchData, plus userInfo and ready.
     */
    public void clearRestoreData() {
        uiCallback = null;
        uiCallback2 = null;
        userInfo = null;
        if (switchItems != null) {
            switchItems.clear();
            switchItems = null;
        }

        if (itemMap != null) {
            itemMap.clear();
        }

        if (restoreStates != null) {
            restoreStates.clear();
        }

        if (totalSizes != null) {
            totalSizes.clear();
            totalSizes = null;
        }

        restoring = false;
        ready = false;
        progressItem = null;
        clearStaticStateB();
    }

    /**
     * These getters all return the same live switchItems list, and it is null after a clear.
     */
    public ArrayList getSwitchItemList() {
        return switchItems;
    }

    public ArrayList getItems() {
        return switchItems;
    }

    /** The items that this phone sends (the old phone's list of what is switched). */
    public ArrayList getBackupItems() {
        return switchItems;
    }

    /** The items that this phone receives and restores (the list the other phone sent). */
    public ArrayList getRestoreItems() {
        return switchItems;
    }

    /**
     * Stores the caller's list itself, so later changes by the caller reach the engine.
     */
    public void setItems(ArrayList items) {
        switchItems = items;
    }

    /**
     * Runs BussinessEngineStarter on a worker thread instead of the caller's thread.
     */
    public void postBackupTask() {
        TemporaryThreadManager.getInstance().execute(new BussinessEngineStarter(this));
    }

    /**
     * Writes one Bundle for each received type. plainCount is the sender's listed count when the
     * type is listed, or the received count otherwise, and realCount is the received count.
     * Nothing is saved when itemMap is null or empty.
     */
    private void saveSwitchTable() {
        HashMap itemMap = this.itemMap;
        if (itemMap != null && itemMap.size() > 0) {
            SwitchPhoneTable table = new SwitchPhoneTable();
            Set entries = itemMap.entrySet();
            ArrayList dataList = new ArrayList();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                int type = (Integer) entry.getKey();
                SwitchItem item = (SwitchItem) entry.getValue();
                SwitchItem mapItem = this.getSwitchItem(type);
                int count = mapItem != null ? mapItem.getCount() : item.getCount();

                Bundle data = new Bundle();
                data.putInt("type", type);
                data.putInt("plainCount", count);
                data.putInt("realCount", item.getCount());
                data.putLong("totalSize", item.totalSize);
                int result;
                // Types 1, 2 and 1024 store their restore status, or 0 when they have none; every
                // other type stores its result flag as 1 or 0.
                if (type != 1 && type != 1024 && type != 2) {
                    result = item.getResult() ? 1 : 0;
                } else {
                    result = 0;
                    if (this.restoreStates != null) {
                        BussinessEngine$RestoreState state = (BussinessEngine$RestoreState) this.restoreStates.get(type);
                        if (state != null) {
                            result = state.status;
                        }
                    }
                }

                data.putInt("result", result);
                if (type == 16) {
                    // the received paths joined with ';'
                    String extraData = null;
                    ArrayList paramList = item.paramList;
                    if (paramList != null && paramList.size() > 0) {
                        for (int i = 0; i < paramList.size(); ++i) {
                            String path = (String) paramList.get(i);
                            if (i != 0) {
                                extraData = extraData + path;
                            } else {
                                extraData = path;
                            }

                            if (i < paramList.size() - 1) {
                                extraData = extraData + ";";
                            }
                        }
                    }

                    if (extraData != null) {
                        data.putString("extra_data", extraData);
                    }
                }

                dataList.add(data);
            }

            if (dataList != null && dataList.size() > 0) {
                table.countRows();
                table.saveSwitchPhoneData(dataList);
            }
        }

    }

    /**
     * Releases and drops the wifi engine, drops the backup controller without calling shutdown,
     * and clears the singleton, so the next getInstance builds a new engine.
     */
    public void destroy() {
        if (wifiEngine != null) {
            wifiEngine.release();
            wifiEngine = null;
        }

        if (backupController != null) {
            backupController = null;
        }

        releaseInstance();
    }

    /**
     * Replaces any list that was already stored for the type.
     */
    public void putItemList(int type, ArrayList items) {
        if (itemListMap == null) {
            itemListMap = new HashMap();
        }

        itemListMap.put(type, items);
    }

    public void putExtraList(int type, ArrayList items) {
        if (extraMap == null) {
            extraMap = new HashMap();
        }

        extraMap.put(type, items);
    }

    /**
     * Appends to a single shared list; a null argument makes addAll throw.
     */
    public void addExtraList(ArrayList items) {
        if (extraList == null) {
            extraList = new ArrayList();
        }

        extraList.addAll(items);
    }

    public ArrayList getItemList(int type) {
        return itemListMap != null ? (ArrayList) itemListMap.get(type) : null;
    }

    public ArrayList getExtraList(int type) {
        return extraMap != null ? (ArrayList) extraMap.get(type) : null;
    }

    public ArrayList getExtraItems() {
        return extraList;
    }

    /**
     * All three stores become null, so their getters return null until something is put again.
     */
    public void clearExtraData() {
        if (extraMap != null) {
            extraMap.clear();
            extraMap = null;
        }

        if (itemListMap != null) {
            itemListMap.clear();
            itemListMap = null;
        }

        if (extraList != null) {
            extraList.clear();
            extraList = null;
        }

    }

    public static void clearStaticStateA() {
    }

    public static void clearStaticStateB() {
    }

    /**
     * Hands the given id to the wifi engine's kickUser.
     */
    public void setWifiDevice(String deviceId) {
        if (wifiEngine != null) {
            wifiEngine.kickUser(deviceId);
        }

    }

    /**
     * stopping is set first, so isCancelled, isStopped and shouldHandleMessage already see the
     * cancel when the wifi engine's startSwitch runs. Only reset clears it.
     */
    public void cancelTransfer() {
        stopping = true;
        if (wifiEngine != null) {
            wifiEngine.startSwitch();
        }

    }

    /**
     * Returns false when there is no engine or no known peer.
     */
    public boolean isSessionActive() {
        boolean result = false;
        if (wifiEngine != null && userInfo != null) {
            result = wifiEngine.isUserConnected(userInfo.sessionId);
        }

        return result;
    }

    public boolean isTransferring() {
        return wifiEngine != null ? wifiEngine.isTransferring() : false;
    }

    public boolean hasConnection() {
        return wifiEngine != null ? wifiEngine.isHotspotConnected() : false;
    }

    public boolean isWifiConnected() {
        return wifiEngine != null ? wifiEngine.isHotspotEnabled() : false;
    }

    /**
     * Returns true when no engine exists, unlike the other link checks, which return false.
     */
    public boolean isWifiIdle() {
        return wifiEngine != null ? wifiEngine.isHotspotIdle() : true;
    }

    /**
     * Both flags are set from outside through setActive and setConfirmed.
     */
    public boolean isBackupFinished() {
        return active && confirmed;
    }

    public boolean isRestoreReady() {
        return ready;
    }

    /**
     * Blocks until notifyRelease, unless released is already true or waiting is already set,
     * either by another waiter or by setSmsPackage. In those cases it returns at once. On the way
     * out it always resets released, so each release is used once. An interrupt ends the wait
     * after printing the trace.
     */
    public void waitForRelease() {
        synchronized (waitLock) {
            if (!waiting && !released) {
                try {
                    waiting = true;
                    waitLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            released = false;
        }
    }

    /**
     * Wakes every thread blocked in waitForRelease. The release is kept, so a waitForRelease that
     * comes later returns at once.
     */
    public void notifyRelease() {
        synchronized (waitLock) {
            if (Build.VERSION.SDK_INT >= 19) {
            }
            released = true;
            waitLock.notifyAll();
            // waiting is cleared so that a later waitForRelease can block again once it has used
            // this release.
            waiting = false;
        }
    }

    /**
     * Besides storing the package, it sets waiting, so a following waitForRelease returns without
     * blocking.
     */
    public void setSmsPackage(String pkg) {
        smsPackage = pkg;
        waiting = true;
    }

    /**
     * On API 19 and above, a default SMS app other than this package, together with a set progress
     * listener, makes it record that package and ask the UI for permission. In every other case on
     * those versions it releases waiters through notifyRelease. Below API 19 it does neither.
     */
    public void checkDefaultSms() {
        if (Build.VERSION.SDK_INT >= 19) {
            QHuanjiAppInterface.getMobileQQ();
            BaseApplication context = MobileQQ.getContext();
            String defaultSms = Telephony.Sms.getDefaultSmsPackage(context);
            if (defaultSms != null) {
                QHuanjiAppInterface.getMobileQQ();
                BaseApplication context2 = MobileQQ.getContext();
                if (!defaultSms.equals(context2.getPackageName()) && uiCallback2 != null) {
                    setSmsPackage(defaultSms);
                    uiCallback2.onSmsPermissionNeeded();
                    return;
                }
            }
            notifyRelease();
        }
    }

    /**
     * Has no null check, so it needs a wifi engine to exist.
     */
    public int getWifiState() {
        return wifiEngine.getHotspotState();
    }

    // What the engine's listeners and tasks (package unnamed) read and change of it.

    public static boolean containsPathOf(BussinessEngine engine, ArrayList list, String path) {
        return engine.containsPath(list, path);
    }

    public static BackupController getBackupController(BussinessEngine engine) {
        return engine.backupController;
    }

    public static void setBackupController(BussinessEngine engine, BackupController controller) {
        engine.backupController = controller;
    }

    public static RestoreController getRestoreController(BussinessEngine engine) {
        return engine.restoreController;
    }

    public static void setRestoreController(BussinessEngine engine, RestoreController controller) {
        engine.restoreController = controller;
    }

    public static int getCompletedCount(BussinessEngine engine) {
        return engine.completedCount;
    }

    /**
     * Pre-increments and returns the new value, so the first call returns 1 after a reset.
     */
    public static int nextCompletedCount(BussinessEngine engine) {
        return ++engine.completedCount;
    }

    public static String getDeviceName(BussinessEngine engine) {
        return engine.deviceName;
    }

    public static void setDeviceName(BussinessEngine engine, String name) {
        engine.deviceName = name;
    }

    public static int getItemIndex(BussinessEngine engine) {
        return engine.itemIndex;
    }

    public static void setItemIndex(BussinessEngine engine, int index) {
        engine.itemIndex = index;
    }

    /**
     * Pre-increments, so a reset index of 0 gives 1.
     */
    public static int nextItemIndex(BussinessEngine engine) {
        return ++engine.itemIndex;
    }

    public static HashMap getItemMap(BussinessEngine engine) {
        return engine.itemMap;
    }

    public static void setItemMap(BussinessEngine engine, HashMap map) {
        engine.itemMap = map;
    }

    public static BussinessEngine$IUiListener getUiCallback(BussinessEngine engine) {
        return engine.uiCallback;
    }

    /** The listener of the transfer's progress (the transfer screen's). */
    public static BussinessEngine$IUiListener2 getProgressCallback(BussinessEngine engine) {
        return engine.uiCallback2;
    }

    /**
     * rebuild true recomputes the expected totals from the current switchItems before the progress
     * is computed.
     */
    public static BussinessEngine$ProgressItem getProgressItemOf(BussinessEngine engine, int optionType, boolean rebuild, long extraSize, float speed) {
        return engine.buildProgressItem(optionType, rebuild, extraSize, speed);
    }

    /** How often the other phone came back (connected again) in this session. */
    public static int getRetryCount(BussinessEngine engine) {
        return engine.restoreCount;
    }

    /**
     * Pre-increments; reset sets the counter back to 0.
     */
    public static int nextRestoreCount(BussinessEngine engine) {
        return ++engine.restoreCount;
    }

    public static SwitchItem findSwitchItem(BussinessEngine engine, ArrayList list, int type) {
        return engine.findSwitchItem(list, type);
    }

    public static ArrayList getSwitchItems(BussinessEngine engine) {
        return engine.switchItems;
    }

    /**
     * Swaps the reference directly, with no copy.
     */
    public static void setSwitchItems(BussinessEngine engine, ArrayList items) {
        engine.switchItems = items;
    }

    public static Timer getTimer(BussinessEngine engine) {
        return engine.timer;
    }

    /**
     * stopTransfer cancels whatever timer is stored here and clears the reference.
     */
    public static void setTimer(BussinessEngine engine, Timer timer) {
        engine.timer = timer;
    }

    public static TimerTask getTimerTask(BussinessEngine engine) {
        return engine.timerTask;
    }

    public static void setTimerTask(BussinessEngine engine, TimerTask task) {
        engine.timerTask = task;
    }

    public static UserInfo getUserInfo(BussinessEngine engine) {
        return engine.userInfo;
    }

    public static void setUserInfo(BussinessEngine engine, UserInfo info) {
        engine.userInfo = info;
    }

    public static WifiTransferEngine getWifiEngine(BussinessEngine engine) {
        return engine.wifiEngine;
    }

    public static void setWifiEngine(BussinessEngine engine, WifiTransferEngine wifiEngine) {
        engine.wifiEngine = wifiEngine;
    }

    public static boolean isBackupOptionOf(BussinessEngine engine, int optionType) {
        return engine.isBackupOption(optionType);
    }

    public static boolean isBackupPending(BussinessEngine engine) {
        return engine.backupPending;
    }

    public static void setBackupPending(BussinessEngine engine, boolean pending) {
        engine.backupPending = pending;
    }

    public static boolean isWaitingBackup(BussinessEngine engine) {
        return engine.waitingBackup;
    }

    /**
     * Listeners clear this once the deferred connect has been handled.
     */
    public static void setWaitingBackup(BussinessEngine engine, boolean waiting) {
        engine.waitingBackup = waiting;
    }

    public static boolean isCancelled(BussinessEngine engine) {
        return engine.stopping;
    }

    public static boolean isConfirmed(BussinessEngine engine) {
        return engine.confirmed;
    }

    public static void setConfirmed(BussinessEngine engine, boolean confirmed) {
        engine.confirmed = confirmed;
    }

    public static boolean isFinished(BussinessEngine engine) {
        return engine.finished;
    }

    public static void setFinished(BussinessEngine engine, boolean finished) {
        engine.finished = finished;
    }

    public static boolean isPersistent(BussinessEngine engine) {
        return engine.persistent;
    }

    /**
     * Read by releaseResources to decide what survives; connectBackup clears it.
     */
    public static void setPersistent(BussinessEngine engine, boolean persistent) {
        engine.persistent = persistent;
    }

    public static boolean isReady(BussinessEngine engine) {
        return engine.ready;
    }

    public static void setReady(BussinessEngine engine, boolean ready) {
        engine.ready = ready;
    }

    public static boolean isRestoring(BussinessEngine engine) {
        return engine.restoring;
    }

    public static void setRestoring(BussinessEngine engine, boolean restoring) {
        engine.restoring = restoring;
    }

    public static boolean isStarted(BussinessEngine engine) {
        return engine.started;
    }

    public static void setActive(BussinessEngine engine, boolean active) {
        engine.active = active;
    }

    /** Whether the link's messages are still the engine's to handle: it is active and not stopping. */
    public static boolean shouldHandleMessage(BussinessEngine engine) {
        return engine.active && !engine.stopping;
    }

    /**
     * Clearing it lets openHotspot start a server again.
     */
    public static void setConnecting(BussinessEngine engine, boolean connecting) {
        engine.connecting = connecting;
    }

    /**
     * Gives the listeners access to the private restore pass and the two private steps below.
     */
    public static void restoreItemsOf(BussinessEngine engine) {
        engine.restoreItems();
    }

    public static void saveSwitchTableOf(BussinessEngine engine) {
        engine.saveSwitchTable();
    }

    public static void startBackupOf(BussinessEngine engine) {
        engine.startBackupTransfer();
    }

    /** Whether the transfer was stopped on purpose (by the user or the other phone). */
    public boolean isStopped() {
        return stopping;
    }
}
