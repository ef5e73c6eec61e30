/*
 * Routes the user from a transparent screen to the next screen, based on a launch bundle and on
 * the shared work state (state, mode, peer), then closes itself. onCreate copies the bundle into
 * fields and calls routeByState. That method sends share entries (from types 7, 9 and 10) to
 * handleStateAndFinish and all others to routeByStateNoPrepare. Both switch on the work state, and
 * most states end in releaseScreenShot, which picks the default, send or receive-prepare screen.
 * The activity finishes only when a branch reports the route as handled; when a dialog is shown it
 * stays open so the dialog's listeners, which hold this activity, can act on it through the static
 * helpers.
 */
package com.tencent.qlink.activity;

import com.tencent.mobileqq.R;
import com.tencent.qlink.app.QlinkAppInterface;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;

import unnamed.ProxyFinishClickListener;
import unnamed.ProxyStopClickListener;
import unnamed.ProxyDismissListener;
import unnamed.ProxyCloseClickListener;
import unnamed.ProxyCancelClickListener;
import unnamed.ProxyBackClickListener;

/**
 * Fields are filled once in onCreate from the "string_bundle" extra and are read by the routing
 * methods afterwards.
 */
public class QlinkProxyActivity extends QlinkBaseActivity {

    /**
     * Replaced in onCreate by the bundle's list, which is null when the key is absent; the routing
     * checks test for both null and empty before using it.
     */
    private ArrayList<String> filePaths = new ArrayList<String>();
    /**
     * The from type steers routing: 7, 9 and 10 count as share entries, 11 reads scan data from
     * the bundle, 7 suppresses the send page animation and 10 gets its own handling of active
     * sessions.
     */
    private int fromType;
    /**
     * Only passed on to the transfer page; nothing here branches on it.
     */
    private boolean continueSend;
    /**
     * A non-zero count sends the user to the send page even when no paths came with the bundle.
     */
    private int selectedFileCount;
    private String selfNick;
    private boolean initSendIos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.qlinkTransparent);

        // The launching intent must carry this bundle, since every read below dereferences it with
        // no null check.
        Bundle bundle = getIntent().getBundleExtra("string_bundle");

        fromType = bundle.getInt("string_from");
        filePaths = bundle.getStringArrayList("string_filepaths");
        continueSend = bundle.getBoolean("STRING_CONTINUE_SEND_TO_", false);
        selectedFileCount = bundle.getInt("string_beforeshare_selectedfile_count", 0);
        selfNick = bundle.getString("_SELF_NICK_");
        // The own nickname is stored in the shared observer before any routing starts.
        appInterface.getQlinkLoyalObs().setNickOf(appInterface.getAccount(), selfNick);
        initSendIos = bundle.getBoolean("_INIT_SEND_IOS_", false);

        // These four reads only feed the log line; routeByState reads the work state again.
        int state = appInterface.getQlinkLoyalObs().getWorkStateInfo().mState;
        int mode = appInterface.getQlinkLoyalObs().getWorkStateInfo().mMode;
        int page = appInterface.getQlinkLoyalObs().getPageType();
        String peerUin = appInterface.getQlinkLoyalObs().getWorkStateInfo().mPeerUin;

        QlinkAppUtil.Log.print("QlinkProxyActivity", QlinkAppUtil.Log.LEVEL,
                "UI_LOG: QlinkProxyActivity onCreate: state:" + state + " mode:" + mode + " lastStayPage"
                        + page + " peerUin:" + QlinkAppUtil.maskUin(peerUin) + " from:" + fromType);

        routeByState();
    }

    /**
     * Returns false only when it has shown a dialog, so callers keep the activity open for it;
     * true makes them finish. With no paths and a zero count, from type 11 starts receive
     * preparation from scan data and any other type opens the default page; with paths or a count
     * the send page opens.
     */
    private boolean releaseScreenShot() {
        QlinkAppUtil.Log.print("QlinkProxyActivity", QlinkAppUtil.Log.LEVEL, "UI_LOG: gotoDefaultPage.");

        if ((filePaths == null || filePaths.size() == 0) && selectedFileCount == 0) {
            if (fromType == 11) {
                try {
                    int state = appInterface.getQlinkLoyalObs().getWorkStateInfo().mState;
                    // In states 22, 23 and 31 the scan result is not used and the busy dialog
                    // describes the current work mode instead.
                    if (22 == state || 23 == state || 31 == state) {
                        showOtherSideBusyDialog();
                        return false;
                    }

                    Intent intent;
                    // The scan data comes from the same launch bundle that onCreate read.
                    Bundle extras = this.getIntent().getBundleExtra("string_bundle");
                    String url = extras.getString("url");
                    String key = extras.getString("key");
                    String peerUin = extras.getString("peerUin");
                    String peerNick = extras.getString("peerNick");
                    String peerOS = extras.getString("peerOS");
                    String apSSID = extras.getString("apSSID");
                    String preSharedKey = extras.getString("preSharedKey");
                    boolean fromQlink = extras.getBoolean("fromqlink");
                    // The key and pre-shared key are logged only as "***" or "null", and the peer
                    // uin is masked.
                    QlinkAppUtil.Log.print("QlinkProxyActivity", QlinkAppUtil.Log.LEVEL,
                            "sao miao result: url:" + url + " key:" + (key != null ? "***" : "null") + " peerNick" + peerNick
                                    + " peerUin:" + QlinkAppUtil.maskUin(peerUin)
                                    + " peerOS:" + peerOS + " apSSID:" + apSSID
                                    + " preSharedKey:" + (preSharedKey != null ? "***" : "null"));

                    // Integer.valueOf throws on a null or non-numeric key; for example "12a"
                    // raises NumberFormatException, which the catch below turns into the fail
                    // dialog and a false result.
                    int pairKey = Integer.valueOf(key);

                    // For peer OS "2" the peer's access point name and pre-shared key are handed
                    // on with device 0; the logic engine is stopped before the new screen starts.
                    if ("2".equalsIgnoreCase(peerOS)) {
                        appInterface.getQlinkLogicEngine().stop();

                        intent = new Intent(this, QlinkRecvPrepareActivity.class);
                        intent.putExtra("_DEVICE_", 0);
                        intent.putExtra("string_from", fromType);
                        intent.putExtra("_PEER_UIN_", peerUin);
                        intent.putExtra("_PEER_NICK_", peerNick);
                        intent.putExtra("_SSID_", apSSID);
                        intent.putExtra("_PRE_SHARED_KEY_", preSharedKey);
                        intent.putExtra("_PAIR_KEY_", pairKey);
                        intent.putExtra("_FROM_QLINK_START_", fromQlink);
                        startActivity(intent);
                        overridePendingTransition(R.anim.qlink_anim_fade_in, R.anim.qlink_anim_fade_out);
                        finish();
                    } else if ("1".equalsIgnoreCase(peerOS)) {
                        appInterface.getQlinkLogicEngine().stop();

                        String phoneSSID;
                        // Model "Pixel 7" gives "QQ_Pi_" followed by the encoded account uin; a
                        // one-letter model "X" keeps just "X", because the end index is capped at
                        // the length.
                        String DeviceManufacture = Build.MODEL;
                        int len = DeviceManufacture.length();
                        phoneSSID = "QQ" + "_" +
                                DeviceManufacture.substring(0, len < 2 ? len : 2)
                                + "_" + QlinkUtil.encodeId(appInterface.getLongAccountUin());

                        intent = new Intent(this, QlinkRecvPrepareActivity.class);
                        intent.putExtra("_DEVICE_", 1);
                        intent.putExtra("string_from", fromType);
                        intent.putExtra("_PEER_UIN_", peerUin);
                        intent.putExtra("_PEER_NICK_", peerNick);
                        intent.putExtra("_SSID_", phoneSSID);
                        intent.putExtra("_PAIR_KEY_", pairKey);
                        intent.putExtra("_FROM_QLINK_START_", fromQlink);
                        startActivity(intent);
                        overridePendingTransition(R.anim.qlink_anim_fade_in, R.anim.qlink_anim_fade_out);
                        finish();
                    } else {
                        showFailDialog();
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showFailDialog();
                    return false;
                }
            } else {
                // The default page opens marked as the first entry; this branch does not finish,
                // the caller does after the true result.
                Intent intent = new Intent(this, QlinkDefaultActivity.class);
                intent.putExtra("_FIRST_ENTER_", true);
                startActivity(intent);
                overridePendingTransition(R.anim.qlink_anim_fade_in, R.anim.qlink_anim_fade_out);
            }
        } else {
            gotoSendDefaultPage();
        }
        return true;
    }

    /**
     * Opens the transfer page in mode 1 when the work mode is 1 and in mode 0 otherwise, for the
     * current peer; it does not finish, its callers do.
     */
    private void gotoTransferPage() {
        QlinkAppUtil.Log.print("QlinkProxyActivity", QlinkAppUtil.Log.LEVEL,
                "UI_LOG: gotoTransferPage.");
        Intent intent = new Intent(this, QlinkTransferActivity.class);
        boolean bSendMode = (1 == appInterface.getQlinkLoyalObs().getWorkStateInfo().mMode);
        String strUin = appInterface.getQlinkLoyalObs().getWorkStateInfo().mPeerUin;
        intent.putExtra("_MODE_", bSendMode ? 1 : 0);
        intent.putExtra("_UIN_", strUin);
        intent.putExtra("STRING_CONTINUE_SEND_TO_", continueSend);
        intent.putExtra("string_beforeshare_selectedfile_count", selectedFileCount);
        QlinkAppUtil.Log.print("QlinkProxyActivity", QlinkAppUtil.Log.LEVEL,
                "UI_LOG: gotoTransferPage: bSendMode:" + bSendMode + " strUin:" + QlinkAppUtil.maskUin(strUin));
        startActivity(intent);
        overridePendingTransition(R.anim.qlink_anim_fade_in, R.anim.qlink_anim_fade_out);
    }

    private void sendSelectedFiles() {
        if (filePaths != null && filePaths.size() > 0) {
            QlAndQQInterface.SendFileInfos info = new QlAndQQInterface.SendFileInfos();
            info.strUin = appInterface.getQlinkLoyalObs().getWorkStateInfo().mPeerUin;
            for (String filePath : filePaths) {
                QlAndQQInterface.SendFileInfo sendInfo = new QlAndQQInterface.SendFileInfo();
                sendInfo.sessionid = FileManagerUtil.generateSessionId();
                sendInfo.filePath = filePath;
                sendInfo.fileSize = FileManagerUtil.getFileSize(filePath);
                info.infos.add(sendInfo);
            }
            appInterface.getQlinkLogicEngine().sendFiles(info);
        }
    }

    /**
     * True only for from types 7, 9 and 10, the entries that route through handleStateAndFinish.
     */
    private boolean isFromShare() {
        return 7 == fromType
                || 9 == fromType
                || 10 == fromType;
    }

    private void routeByState() {

        if (isFromShare()) {
            handleStateAndFinish();
        } else {
            routeByStateNoPrepare();
        }
    }

    // 已有会话时交给对应页面处理并结束本页，没有会话时返回 false
    private boolean finishIfSessionDone() {
        // The checks run in a fixed order (send finished, receive finished, receiving, sending)
        // and the first match wins. Only from type 10 notifies the observer, with _PgIndex_ 3, 2,
        // 1 or 4 for those cases; every match finishes this activity.
        if (appInterface.getQlinkLoyalObs().isSendFinished()) {
            if (10 == fromType) {
                Bundle data = new Bundle();
                data.putInt("string_from", fromType);
                data.putStringArrayList("string_filepaths", filePaths);
                data.putInt("string_beforeshare_selectedfile_count", selectedFileCount);
                data.putInt("_PgIndex_", 3);
                appInterface.getQlinkLoyalObs().notifyBundle(data);
            }
            finish();
        } else if (appInterface.getQlinkLoyalObs().isRecvFinished()) {
            if (10 == fromType) {
                Bundle data = new Bundle();
                data.putInt("string_from", fromType);
                data.putStringArrayList("string_filepaths", filePaths);
                data.putInt("string_beforeshare_selectedfile_count", selectedFileCount);
                data.putInt("_PgIndex_", 2);
                appInterface.getQlinkLoyalObs().notifyBundle(data);
            }
            finish();
        } else if (appInterface.getQlinkLoyalObs().isReceiving()) {
            if (10 == fromType) {
                Bundle data = new Bundle();
                data.putInt("string_from", fromType);
                data.putStringArrayList("string_filepaths", filePaths);
                data.putInt("string_beforeshare_selectedfile_count", selectedFileCount);
                data.putInt("_PgIndex_", 1);
                appInterface.getQlinkLoyalObs().notifyBundle(data);
            }
            finish();
        } else if (appInterface.getQlinkLoyalObs().isSending()) {
            if (10 == fromType) {
                // While still sending, from type 10 also sends the destroy broadcast before the
                // bundle goes out.
                sendDestroyBroadcast();
                Bundle data = new Bundle();
                data.putInt("string_from", fromType);
                data.putStringArrayList("string_filepaths", filePaths);
                data.putInt("string_beforeshare_selectedfile_count", selectedFileCount);
                data.putInt("_PgIndex_", 4);
                appInterface.getQlinkLoyalObs().notifyBundle(data);
            }
            finish();
        } else {
            return false;
        }
        return true;
    }

    private void handleStateAndFinish() {
        if (7 == fromType) {
            // The report counter is sent only for from type 7, before any routing.
            QlinkProxyForQQ.getInstance().reportActionCount("0X8004AF8", 1);
        }

        // Starts false, unlike routeByStateNoPrepare, so the activity stays open unless a branch
        // confirms it has moved on.
        boolean handled = false;

        if (!finishIfSessionDone()) {

            // Marked only when no finished or active session took over in finishIfSessionDone.
            appInterface.getQlinkLoyalObs().setInQlinkPage(true);
            appInterface.getQlinkLoyalObs().getWorkStateInfo();

            int state = appInterface.getQlinkLoyalObs().getWorkStateInfo().mState;

            switch (state) {
                case 1: {
                    handled = releaseScreenShot();
                    break;
                }
                case 21: {
                    // In state 21 the current work is stopped before the default routing runs;
                    // states 32 and 34 do the same.
                    appInterface.getQlinkLoyalObs().stopWork();

                    handled = releaseScreenShot();
                    break;
                }
                case 22:
                case 23: {
                    // From type 10 keeps this activity open here: the observer's dialog is
                    // dismissed and the exit dialog is shown with listeners bound to this
                    // activity. Other from types go to the transfer page.
                    if (10 == fromType) {
                        stopWaiting();
                        registerCallbacks();
                    } else {
                        gotoTransferPage();
                        handled = true;
                    }
                    break;
                }
                case 31: {
                    if (10 == fromType) {
                        stopWaiting();
                        registerCallbacks();
                    } else {
                        gotoTransferPage();
                        handled = true;
                    }
                    break;
                }
                case 32: {
                    appInterface.getQlinkLoyalObs().stopWork();
                    handled = releaseScreenShot();
                    break;
                }
                case 33: {
                    // In state 33, from type 10 stops work and reroutes, while the others join the
                    // transfer page.
                    if (10 == fromType) {
                        appInterface.getQlinkLoyalObs().stopWork();
                        handled = releaseScreenShot();
                    } else {
                        gotoTransferPage();
                        handled = true;
                    }
                    break;
                }
                case 34: {
                    appInterface.getQlinkLoyalObs().stopWork();
                    handled = releaseScreenShot();
                    break;
                }
                default: {
                    handled = releaseScreenShot();
                    break;
                }
            }

            // Example: state 22 with from type 10 leaves handled false, so the exit dialog stays
            // over this open activity.
            if (handled) {
                finish();
            }
        }
    }

    private void routeByStateNoPrepare() {
        // Non-share entry: handled starts true, so the transfer-page branches also finish, and
        // only a false result from releaseScreenShot keeps the activity open. Unlike the share
        // route, state 33 here always goes to the transfer page.
        boolean handled = true;
        int state = appInterface.getQlinkLoyalObs().getWorkStateInfo().mState;
        switch (state) {
            case 1: {
                handled = releaseScreenShot();
                break;
            }
            case 21:
            case 32: {
                appInterface.getQlinkLoyalObs().stopWork();
                handled = releaseScreenShot();
                // 此处 break，不再执行下一分支
                break;
            }
            case 31: {
                gotoTransferPage();
                break;
            }
            case 22:
            case 23: {
                gotoTransferPage();
                break;
            }
            case 33: {
                gotoTransferPage();
                break;
            }
            case 34: {
                appInterface.getQlinkLoyalObs().stopWork();
                handled = releaseScreenShot();
                break;
            }
            default: {
                handled = releaseScreenShot();
                break;
            }
        }

        if (handled) {
            finish();
        }
    }

    private void registerCallbacks() {
        // The four listeners each hold this activity and are passed to the observer's exit dialog
        // in this order: stop, cancel, back, dismiss.
        ProxyStopClickListener disconnectCallback = new ProxyStopClickListener(this);
        ProxyCancelClickListener pageSwitchCallback = new ProxyCancelClickListener(this);
        ProxyBackClickListener waitingTimeoutCallback = new ProxyBackClickListener(this);
        ProxyDismissListener errorDialogCallback = new ProxyDismissListener(this);

        appInterface.getQlinkLoyalObs().showExitDialog(this, disconnectCallback, pageSwitchCallback,
                waitingTimeoutCallback, errorDialogCallback);
    }

    private void stopWaiting() {
        appInterface.getQlinkLoyalObs().dismissDialog();
    }

    private void showOtherSideBusyDialog() {
        String title;
        String content;

        // Mode 1 gives a sending message and mode 2 a receiving one, both with the peer's display
        // name; any other mode gives a generic error text. Both buttons use the ok string.
        int mode = appInterface.getQlinkLoyalObs().getWorkStateInfo().mMode;
        String strUin = appInterface.getQlinkLoyalObs().getDisplayName();

        if (1 == mode) {
            content = "你当前正在使用面对面快传发送文件给" + strUin + ",请稍候";
        } else if (2 == mode) {
            content = "你当前正在使用面对面快传接收来着" + strUin + "的文件,请稍候";
        } else {
            content = "出错误啦";
        }

        title = getString(R.string.qlink_dialog_title);
        DialogUtil.createCustomDialog(this, 230, title, content,
                R.string.ok, R.string.ok,
                new ProxyFinishClickListener(this), null).show();
    }

    private void gotoSendDefaultPage() {
        // Forwards the bundle's file data and the iOS flag to the send page; from type 7 opens it
        // with no animation, the others fade.
        Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
        intent.putExtra("string_from", fromType);
        intent.putExtra("string_filepaths", filePaths);
        intent.putExtra("string_beforeshare_selectedfile_count", selectedFileCount);
        intent.putExtra("_INIT_SEND_IOS_", initSendIos);
        intent.putExtra("_FIRST_ENTER_", true);
        startActivity(intent);
        if (fromType == 7) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.qlink_anim_fade_in, R.anim.qlink_anim_fade_out);
        }
    }

    private void showFailDialog() {
        // The close listener gets this activity so the dialog's button can reach it.
        DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_dialog_title), getString(R.string.error_tips_str),
                R.string.ok, R.string.ok,
                new ProxyCloseClickListener(this), null).show();
    }

    // What the exit dialog's stop button (ProxyStopClickListener) reaches.
    public static QlinkAppInterface getAppForMode5Check(QlinkProxyActivity activity) {
        // Returns the inherited appInterface so that listeners outside this class can use it.
        return activity.appInterface;
    }

    public static QlinkAppInterface getAppForMode2Check(QlinkProxyActivity activity) {
        // Returns the same appInterface as getAppForMode5Check.
        return activity.appInterface;
    }

    public static QlinkAppInterface getAppForMode4Check(QlinkProxyActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getAppForStop(QlinkProxyActivity activity) {
        return activity.appInterface;
    }

    /** Leaves the session that the link is in (connecting or connected). */
    public static void exitAuthorityMode(QlinkProxyActivity activity) {
        activity.appInterface.getQlinkLoyalObs().stopWork();
    }

    /** No file choice waits any more. */
    public static void resetAuthorityMode(QlinkProxyActivity activity) {
        activity.appInterface.getQlinkLoyalObs().setPendingFlag(false);
    }

    public static void stopQlink(QlinkProxyActivity activity) {
        // Calls the same stopWork as exitAuthorityMode.
        activity.appInterface.getQlinkLoyalObs().stopWork();
    }

    /** The stop was confirmed: the waiting dialog goes. */
    public void onStopConfirmed() {
        stopWaiting();
    }
}
