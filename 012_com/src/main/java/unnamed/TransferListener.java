/*
 * Receives Wi-Fi transfer callbacks and turns them into state changes on a shared BussinessEngine,
 * mostly through its static accessors, and into calls on the engine's UI and progress callbacks,
 * each checked for null before use. Files are tracked in the engine's fileMap by key: entries are
 * added on send requests and on incoming transfer requests, and read back by progress, removal and
 * completion events. Per-type results are gathered into SwitchItem entries in the engine's item
 * map and compared with the item list received in onFileListSent. Reconnect, peer discovery and
 * receive checks are posted to TemporaryThreadManager.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine$ProgressItem;

import android.text.TextUtils;

import com.tencent.huanji.Global;
import com.tencent.huanji.datatransfer.RestoreController;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.ErrorCodeCollection;
import com.tencent.huanji.switchphone.ReconnectTask;
import com.tencent.huanji.switchphone.SwitchPhoneContants;
import com.tencent.huanji.switchphone.SwitchphoneUtils;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.MemoryUtils;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.XLog;
import com.tencent.huanji.wifihotspot.IWifiTransferListener;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;
import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TransferListener
        implements IWifiTransferListener {
    public final BussinessEngine engine;
    /**
     * Built once in the constructor and reused for every delayed reconnect that onSwitchReady
     * posts.
     */
    private Runnable reconnectTask;

    public TransferListener(BussinessEngine engine) {
        this.engine = engine;
        reconnectTask = new ReconnectTask(this);
    }

    @Override
    public void onHotspotStateChanged(boolean z) {
        // The UI hears only about the hotspot going down, but connecting is cleared for either
        // state.
        if (BussinessEngine.getUiCallback(engine) != null && !z) {
            BussinessEngine.getUiCallback(engine).onStateChanged(z);
        }

        BussinessEngine.setConnecting(engine, false);
    }

    @Override
    public void onSwitchReady(boolean z) {
        // transferring mirrors the ready flag before any callback runs.
        engine.transferring = z;

        if (BussinessEngine.getUiCallback(engine) != null) {
            BussinessEngine.getUiCallback(engine).onWaitChanged(z);
        }

        if (z) {
            return;
        }

        // When not ready and the session is cancelled, finished, persistent or confirmed, no
        // reconnect is tried and only onReady is sent; otherwise a reconnect is scheduled after a
        // delay of 2000.
        if (BussinessEngine.isCancelled(engine) || BussinessEngine.isFinished(engine) ||
                BussinessEngine.isPersistent(engine) || BussinessEngine.isConfirmed(engine)) {

            if (BussinessEngine.getProgressCallback(engine) == null) {
                return;
            }
            BussinessEngine.getProgressCallback(engine).onReady();
            return;
        }

        TemporaryThreadManager.getInstance().postDelayed(reconnectTask, 2000L);
    }

    @Override
    public void onServerStateChanged(boolean z) {
        if (BussinessEngine.getUiCallback(engine) != null) {
            BussinessEngine.getUiCallback(engine).onStateChanged(z);
        }

        BussinessEngine.setConnecting(engine, false);
    }

    @Override
    public void onFileSendRequest(String s, String s1, String s2, String s3) {
        // Each send request resets the index that onFileSendProgress uses to thin out its events.
        BussinessEngine.setItemIndex(engine, 0);
        int i = SwitchPhoneContants.getTypeFlag(s2);
        if (BussinessEngine.getProgressCallback(engine) != null) {
            BussinessEngine.getProgressCallback(engine).onItemStart(i);
        }

        // Keyed by s so later progress and removal events can find the type; the third field is
        // left null here.
        engine.fileMap.put(s, new TransferFileInfo(s1, s2, null));
        SwitchItem switchItem = BussinessEngine.findSwitchItem(engine, BussinessEngine.getSwitchItems(engine), i);

        // For type flags 1024, 1 and 2, the matching item's total size is taken from the local
        // file length and a zero-progress start is reported.
        if (i == 1024 || i == 1 || i == 2) {
            if (switchItem != null) {
                switchItem.totalSize = FileUtil.getFileLength(s1);
            }

            if (BussinessEngine.getProgressCallback(engine) != null) {
                BussinessEngine.getProgressCallback(engine).onProgress(BussinessEngine.getProgressItemOf(engine, i, true, 0L, 0.0F));
            }
        }
    }

    @Override
    public void onFileReceiveProgress(String s, long l, long l1, float v) {
        // Without an entry for s the type flag stays 0 and onItemStart is skipped, but progress is
        // still reported.
        TransferFileInfo fileInfo = (TransferFileInfo) engine.fileMap.get(s);
        int i = 0;
        if (fileInfo != null) {
            i = SwitchPhoneContants.getTypeFlag(fileInfo.type);
            if (BussinessEngine.getProgressCallback(engine) != null) {
                BussinessEngine.getProgressCallback(engine).onItemStart(i);
            }
        }

        if (BussinessEngine.getProgressCallback(engine) != null) {
            BussinessEngine.getProgressCallback(engine).onProgress(BussinessEngine.getProgressItemOf(engine, i, false, l, v));
        }
    }

    @Override
    public void onFileSendProgress(String s, long l, long l1, float v) {
        TransferFileInfo fileInfo = (TransferFileInfo) engine.fileMap.get(s);
        int i = 0;
        if (fileInfo != null) {
            i = SwitchPhoneContants.getTypeFlag(fileInfo.type);
        }

        // Advanced before the modulo test and reset to 0 by onFileSendRequest.
        BussinessEngine.nextItemIndex(engine);

        // only every fifth progress event is forwarded
        if (BussinessEngine.getItemIndex(engine) % 5 == 0 && BussinessEngine.getProgressCallback(engine) != null) {
            BussinessEngine.getProgressCallback(engine).onProgress(BussinessEngine.getProgressItemOf(engine, i, false, l, v));
        }
    }

    @Override
    public void onFileInfoReceived(String s, String s1, String s2, String s3, String s4) {
        // Only s1, s2 and s3 are passed on, and the result is always reported as success.
        engine.onFileTransferred(s1, s2, s3, true);
    }

    @Override
    public void onUserRemoved(String s) {
        // A removed key with a stored entry is reported as a failed transfer of that file; unknown
        // keys are ignored.
        TransferFileInfo fileInfo = (TransferFileInfo) engine.fileMap.get(s);
        if (fileInfo != null) {
            engine.onFileTransferred(fileInfo.path, fileInfo.name, fileInfo.type, false);
        }
    }

    @Override
    public byte requestFileTransfer(String s, String s1, String s2, String s3, String s4, long l) {
        // Answers a peer's offer of a file of l bytes. The returned byte is 2 when storage is
        // short, 1 when no local copy exists, 4 when a local copy of exactly l bytes exists
        // (reported at once as transferred) and 5 when a local copy has another size.
        int i = SwitchPhoneContants.getTypeFlag(s3);

        if (i == 1 || i == 2) {
            SwitchItem switchItem = engine.getSwitchItem(i);
            if (switchItem != null) {
                switchItem.totalSize = l;
            }
            if (BussinessEngine.getProgressCallback(engine) != null) {
                BussinessEngine.getProgressCallback(engine).onProgress(BussinessEngine.getProgressItemOf(engine, i, true, 0L, 0.0F));
            }
        } else if (i == 16 && Global.loadingDone) {
        }

        // Stored before the storage check, so a refused offer still leaves its entry in fileMap.
        engine.fileMap.put(s, new TransferFileInfo(s1, s3, s2));

        int k;
        // keep 20 MB free on top of the incoming file
        if (MemoryUtils.getAvailableStorage() < 20971520L + l) {
            // On a shortage the file is reported as failed under the name the peer sent.
            engine.onFileTransferred(s1, s2, s3, false);
            k = 2;
        } else {
            String s5 = SwitchphoneUtils.getLocalFilePath(s3, s2, l);
            // split apks named base.apk are stored under the name of their parent directory
            if ("base.apk".equals(s2) && !TextUtils.isEmpty(s1)) {
                // Example: s1 "/data/app/pkg-1/base.apk" splits to "", "data", "app", "pkg-1",
                // "base.apk". The loop stops at index 4 and the step back gives 3, so s2 becomes
                // "pkg-1.apk" and the local path is looked up again.
                String[] arr = s1.split("/");
                if (arr != null) {
                    int m;
                    for (m = arr.length - 1; m >= 0; m = m - 1) {
                        if ("base.apk".equals(arr[m])) {
                            break;
                        }
                    }

                    // With no base.apk segment the loop leaves m at -1, so it becomes -2. With
                    // base.apk as the first segment it becomes -1. Both keep the original name and
                    // path.
                    m = m - 1;
                    if (m >= 0) {
                        s2 = arr[m] + ".apk";

                        s5 = SwitchphoneUtils.getLocalFilePath(s3, s2, l);
                    }
                }
            }
            // An empty or absent path counts as no local copy.
            boolean bool = false;
            if (!TextUtils.isEmpty(s5)) {
                if (FileUtil.fileExists(s5)) {
                    bool = true;
                }
            }
            if (bool) {
                long length = new File(s5).length();
                // Only an exact byte match counts as already transferred.
                if (length == l) {
                    engine.onFileTransferred(s5, s2, s3, true);
                    k = 4;
                } else {
                    k = 5;
                }
            } else {
                k = 1;
            }
        }
        return (byte) k;
    }

    @Override
    public void onFileListUpdated(ArrayList arrayList) {
        if (BussinessEngine.getUiCallback(engine) != null) {
            BussinessEngine.getUiCallback(engine).onItemsReceived(arrayList);
        }

        // Only a list containing the current user's session id goes further; an empty list or
        // missing user info stops after the UI update.
        boolean bool = false;
        if (arrayList != null && arrayList.size() > 0 && BussinessEngine.getUserInfo(engine) != null) {
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                UserInfo userInfo = (UserInfo) iterator.next();
                if (userInfo != null && userInfo.sessionId.equals(BussinessEngine.getUserInfo(engine).sessionId)) {
                    bool = true;
                    break;
                }
            }
        }

        if (!bool) return;

        // On a match, both the timer and its task are cancelled and cleared before the backup
        // queue starts on the switch-phone directory.
        BussinessEngine.nextRestoreCount(engine);
        if (BussinessEngine.getTimer(engine) != null) {
            BussinessEngine.getTimer(engine).cancel();
            BussinessEngine.setTimer(engine, null);
        }
        if (BussinessEngine.getTimerTask(engine) != null) {
            BussinessEngine.getTimerTask(engine).cancel();
            BussinessEngine.setTimerTask(engine, null);
        }
        if (BussinessEngine.getBackupController(engine) != null) {
            BussinessEngine.getBackupController(engine).startQueue(FileUtil.getSwitchPhoneDir());
        }
    }

    @Override
    public void onUserStateChanged(boolean z, UserInfo userInfo) {
        // The static transferTime is stamped for both states.
        BussinessEngine.transferTime = System.currentTimeMillis();

        if (z) {
            if (BussinessEngine.getUiCallback(engine) == null)
                return;
            BussinessEngine.getUiCallback(engine).onUserInfo(userInfo);
        } else {
            // markSwitchStarted runs before onFinished, and the Wi-Fi engine is reset last.
            BussinessEngine.getWifiEngine(engine).markSwitchStarted();
            if (BussinessEngine.getUiCallback(engine) != null) {
                BussinessEngine.getUiCallback(engine).onFinished();
            }
            BussinessEngine.getWifiEngine(engine).reset();
        }
    }

    @Override
    public void onTransferReply(String s, boolean z) {
        if (BussinessEngine.getUiCallback(engine) != null) {
            BussinessEngine.getUiCallback(engine).onItemResult(s, z);
        }
    }

    @Override
    public void onFileReceived(String s, String s1) {
        // The arguments go to onTransferError when a UI callback exists; otherwise, if
        // shouldHandleMessage allows, s1 is passed to setWifiDevice.
        if (BussinessEngine.getUiCallback(engine) != null) {
            BussinessEngine.getUiCallback(engine).onTransferError(s, s1);
        } else if (BussinessEngine.shouldHandleMessage(engine)) {
            engine.setWifiDevice(s1);
        }
    }

    @Override
    public void onTransferStatusChanged(String s, String s1, String s2, String s3, byte b) {
        // Records path s with the backup controller, then counts file s1 into the SwitchItem for
        // its type, creating the item map and the item on first use.
        if (BussinessEngine.getBackupController(engine) != null) {
            BussinessEngine.getBackupController(engine).addTransferPath(s);
        }

        int i = SwitchPhoneContants.getTypeFlag(s2);
        if (BussinessEngine.getProgressCallback(engine) != null) {
            BussinessEngine.getProgressCallback(engine).onItemStart(i);
        }

        if (BussinessEngine.getItemMap(engine) == null) {
            BussinessEngine.setItemMap(engine, new HashMap());
        }
        SwitchItem switchItem = (SwitchItem) BussinessEngine.getItemMap(engine).get(i);
        if (switchItem == null) {
            switchItem = new SwitchItem();
            switchItem.optionType = i;
            BussinessEngine.getItemMap(engine).put(i, switchItem);
        }

        // Status byte 2 is recorded as a false result; any other value counts as true.
        boolean bool = b != 2;

        if (switchItem.paramList == null) {
            switchItem.paramList = new ArrayList();
        }
        if (switchItem.transferResultList == null) {
            switchItem.transferResultList = new ArrayList();
        }

        // Duplicates are checked against paramList, which holds only paths with a true result, so
        // a path reported with status 2 is counted again if it is reported again.
        if (!BussinessEngine.containsPathOf(engine, switchItem.paramList, s1)) {
            if (bool) {
                switchItem.paramList.add(s1);
            }
            switchItem.count = switchItem.count + 1;
            switchItem.transferResultList.add(Boolean.valueOf(bool));
            switchItem.totalSize += FileUtil.getFileLength(s1);

            SwitchItem switchItem1 = BussinessEngine.findSwitchItem(engine, BussinessEngine.getSwitchItems(engine), i);
            // An item completes when its count reaches the count the sender listed for that type:
            // for example, the third distinct path of a type listed with count 3. A type accepted
            // by isBackupOptionOf is marked done on each new path.
            if ((switchItem1 != null && switchItem.count == switchItem1.count) ||
                    BussinessEngine.isBackupOptionOf(engine, i)) {
                switchItem.result = true;

                engine.updateRestoreState(i, 0, 2);

                if (BussinessEngine.getProgressCallback(engine) != null) {
                    BussinessEngine.getProgressCallback(engine).onItemDone(i, bool);
                }
            }
        }

        // Progress is reported for every status event, including duplicates.
        if (BussinessEngine.getProgressCallback(engine) != null) {
            BussinessEngine.getProgressCallback(engine).onProgress(BussinessEngine.getProgressItemOf(engine, i, false, 0L, 0.0F));
        }
    }

    @Override
    public void onUserConnected(UserInfo userInfo) {
        // A user is refused only when a session has started with a different session id; the
        // refused user is removed from the online list.
        if (userInfo == null) return;

        if (BussinessEngine.isStarted(engine) && BussinessEngine.getUserInfo(engine) != null &&
                !BussinessEngine.getUserInfo(engine).sessionId.equals(userInfo.sessionId)) {
            BussinessEngine.getWifiEngine(engine).removeOnlineUser(userInfo);
            return;
        }

        // The connection check is only logged; the user is added either way.
        boolean ok = BussinessEngine.getWifiEngine(engine).isUserConnected(userInfo.sessionId);
        XLog.info("BussinessEngine", "【同意客户端加入】checkConnectionIsOk:" + ok);
        BussinessEngine.getWifiEngine(engine).addOnlineUser(userInfo);
    }

    @Override
    public void onTransferStopped(String s) {
        // s must be non-null. Only a stop for the engine's own session during an active Wi-Fi
        // transfer is handled.
        if (s.equals(engine.getSessionId()) && BussinessEngine.getWifiEngine(engine) != null
                && BussinessEngine.getWifiEngine(engine).isTransferring()) {
            if (BussinessEngine.getUiCallback(engine) != null) {
                BussinessEngine.getUiCallback(engine).onMessage(s);
            }
            // Persistent sessions release the Wi-Fi engine and drop it together with the user
            // info, so later callers must expect both to be null.
            if (BussinessEngine.isPersistent(engine)) {
                if (BussinessEngine.getWifiEngine(engine) != null) {
                    BussinessEngine.getWifiEngine(engine).release();
                }
                BussinessEngine.setUserInfo(engine, null);
                BussinessEngine.setWifiEngine(engine, null);
            } else if (!BussinessEngine.isCancelled(engine) && !BussinessEngine.isFinished(engine)
                    && !BussinessEngine.isPersistent(engine) && !BussinessEngine.isConfirmed(engine)) {
                // Once the retry count reaches 3, the progress callback gets the message; below
                // that a PeerDiscoveryTask is posted to look for the peer again.
                if (BussinessEngine.getRetryCount(engine) >= 3) {
                    if (BussinessEngine.getProgressCallback(engine) != null) {
                        BussinessEngine.getProgressCallback(engine).onMessage(s);
                    }
                } else {
                    TemporaryThreadManager.getInstance().post(new PeerDiscoveryTask(this, s));
                }
            } else if (BussinessEngine.getProgressCallback(engine) != null) {
                BussinessEngine.getProgressCallback(engine).onMessage(s);
            }
        }
    }

    @Override
    public void onTransferFinished() {
    }

    @Override
    public void onSwitchStarted() {
        BussinessEngine.restoreItemsOf(engine);

        if (BussinessEngine.getProgressCallback(engine) != null) {
            BussinessEngine$ProgressItem progressItem = BussinessEngine.getProgressItemOf(engine, 16, false, 0L, 0.0F);
            // The type-16 item is forced to completion by copying its total into transferred bytes
            // and setting 100 percent.
            progressItem.transferredBytes = progressItem.totalBytes;
            progressItem.totalPercent = 100;

            BussinessEngine.getProgressCallback(engine).onProgress(progressItem);
            BussinessEngine.getProgressCallback(engine).onItemsUpdated(BussinessEngine.getSwitchItems(engine), BussinessEngine.getItemMap(engine));
        }

        // Confirmed is set before startBackup, which also makes a later not-ready onSwitchReady
        // skip reconnecting.
        BussinessEngine.setConfirmed(engine, true);
        engine.startBackup();

        // A ReceiveCheckTask follows after a delay of 2000.
        TemporaryThreadManager.getInstance().postDelayed(new ReceiveCheckTask(this), 2000L);
    }

    @Override
    public void onFileListSent(ArrayList arrayList) {
        BeaconReport.report("NewPhone_StartReceive", true);
        // The list is created on first use and its contents are replaced, so
        // onTransferStatusChanged compares counts with the latest list from the sender.
        if (BussinessEngine.getSwitchItems(engine) == null) {
            BussinessEngine.setSwitchItems(engine, new ArrayList());
        }
        BussinessEngine.getSwitchItems(engine).clear();
        BussinessEngine.getSwitchItems(engine).addAll(arrayList);

        if (BussinessEngine.getUiCallback(engine) != null) {
            BussinessEngine.getUiCallback(engine).onConnected();
        }

        BussinessEngine.setActive(engine, true);
        // A RestoreController is created only when hasRestoreOption is true.
        if (engine.hasRestoreOption()) {
            BussinessEngine.setRestoreController(engine, new RestoreController());
        }

        ErrorCodeCollection.clearErrorCodes();
    }

    @Override
    public void onSwitchEnded() {
        // Finished is set before onCancel, so a later not-ready onSwitchReady or stopped transfer
        // no longer reconnects.
        BussinessEngine.setFinished(engine, true);

        if (BussinessEngine.getProgressCallback(engine) != null) {
            BussinessEngine.getProgressCallback(engine).onCancel();
        }
    }

    @Override
    public void onUserCancelled(String s) {
        // Needs the Wi-Fi engine to still be set; onTransferStopped clears it for persistent
        // sessions.
        UserInfo userInfo = BussinessEngine.getWifiEngine(engine).getUserInfo(s);
        engine.resetUserInfo(userInfo);
    }
}
