/*
 * Routes an incoming request to the right file-transfer screen, then gets out of the way. onCreate
 * reads the launch bundle into fields, records the user's own info on the shared observer, and
 * calls routeEntry. That picks routeByLoyalState for send-type sources and routeWithoutEngine for
 * the rest. Both branch on the observer's current state code and either open another activity,
 * show a dialog or hand a saved page bundle back to the observer. A route helper returns true when
 * this activity should finish. It returns false when a dialog must stay on top of it, so the
 * dialog's listeners can act.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ProxyConfirmListener;
import unnamed.ProxyDismissListener;
import unnamed.ProxyCancelListener;
import unnamed.ProxyDismissListener2;
import unnamed.ProxyCancelClickListener;
import unnamed.ProxyConfirmClickListener;

public class QlinkProxyActivity extends QlinkBaseActivity
{
    /**
     * File paths to send. The constructor starts this empty, but onCreate replaces it with the
     * bundle's list, so it is null when that key is absent; every reader checks for null first.
     */
    private ArrayList filePaths;
    
    /**
     * Source of the request. Values 7, 9 and 10 count as send mode, and 11 triggers the
     * pairing-result path in gotoDefaultPage.
     */
    private int fromType;
    
    /**
     * Count passed along with the paths; a nonzero value alone is enough to open the send page,
     * even with no paths.
     */
    private int beforeShareSelectedCount;
    
    /**
     * Taken from the launch bundle and only forwarded to the transfer page.
     */
    private boolean continueSend;
    
    private String selfNick;
    
    /**
     * Read from the bundle and only forwarded to the send default page.
     */
    private boolean initSendIos;
    
    public QlinkProxyActivity() {
        this.filePaths = new ArrayList();
    }
    
    // Accessors used by the listener classes in the "unnamed" package.
    public static QlinkAppInterface accessAppInterface(QlinkProxyActivity activity) {
        return activity.appInterface;
    }
    
    public static void accessGotoTransferPage(QlinkProxyActivity activity) {
        activity.gotoTransferPage();
    }
    
    public static boolean accessGotoDefaultPage(QlinkProxyActivity activity) {
        return activity.gotoDefaultPage();
    }
    
    public static QlinkAppInterface readAppInterface(QlinkProxyActivity activity) {
        return activity.appInterface;
    }
    
    public static void accessSendFiles(QlinkProxyActivity activity) {
        activity.sendFilesViaEngine();
    }
    
    public static QlinkAppInterface fetchAppInterface(QlinkProxyActivity activity) {
        return activity.appInterface;
    }
    
    public static QlinkAppInterface obtainAppInterface(QlinkProxyActivity activity) {
        return activity.appInterface;
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2Zl+ElU0PAaYoPKMeftFKRYJBWwHOv9CRjt");
        super.onCreate(savedInstanceState);
        this.setTheme(2131624753);
        // The launch intent must carry the "string_bundle" extra, since every following read
        // dereferences it.
        final Bundle extras = this.getIntent().getBundleExtra("string_bundle");
        this.fromType = extras.getInt("string_from");
        this.filePaths = extras.getStringArrayList("string_filepaths");
        this.continueSend = extras.getBoolean("STRING_CONTINUE_SEND_TO_", false);
        this.beforeShareSelectedCount = extras.getInt("string_beforeshare_selectedfile_count", 0);
        this.selfNick = extras.getString("_SELF_NICK_");
        // The own account and nickname go onto the shared observer before routing starts, so any
        // page opened next can read them.
        this.appInterface.getQlinkLoyalObs().setSelfInfo(this.appInterface.getAccount(), this.selfNick);
        this.initSendIos = extras.getBoolean("_INIT_SEND_IOS_", false);
        // These four values are read only for the log line below; routing reads the status again
        // itself.
        final int state = this.appInterface.getQlinkLoyalObs().getStatus().mState;
        final int mode = this.appInterface.getQlinkLoyalObs().getStatus().mMode;
        final int lastStayPage = this.appInterface.getQlinkLoyalObs().getLastStayPage();
        final String strUin = this.appInterface.getQlinkLoyalObs().getStatus().mPeerUin;
        QlinkAppUtil.Log.info("QlinkProxyActivity", QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: QlinkProxyActivity onCreate: state:" + state + " mode:" + mode + " lastStayPage" + lastStayPage + " peerUin:" + QlinkAppUtil.hideUin(strUin) + " from:" + this.fromType);
        this.routeEntry();
    }
    
    private boolean gotoDefaultPage() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlxoomvmJYW4eA5FSHNW59atXCriaFSAKd");
        final boolean b = false;
        QlinkAppUtil.Log.info("QlinkProxyActivity", QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: gotoDefaultPage.");
        boolean b2 = b;
        try {
            // Opens the send page when there is anything to send. For example, an empty path list
            // with a count of 3 still takes this branch; only both empty fall through to the
            // source checks.
            if ((this.filePaths != null && this.filePaths.size() != 0) || this.beforeShareSelectedCount != 0) {
                this.gotoSendDefaultPage();
            }
            else if (this.fromType == 11) {
                final int state = this.appInterface.getQlinkLoyalObs().getStatus().mState;
                // States 22, 23 and 31 make this path show the busy dialog and return false. The
                // caller then leaves the activity open under the dialog.
                if (22 == state || 23 == state || 31 == state) {
                    this.showBusyDialog();
                    return false;
                }
                // The pairing details come from the same launch bundle read in onCreate.
                final Bundle bundleExtra = this.getIntent().getBundleExtra("string_bundle");
                final String string = bundleExtra.getString("url");
                final String string2 = bundleExtra.getString("key");
                final String string3 = bundleExtra.getString("peerUin");
                final String string4 = bundleExtra.getString("peerNick");
                final String string5 = bundleExtra.getString("peerOS");
                final String string6 = bundleExtra.getString("apSSID");
                final boolean boolean1 = bundleExtra.getBoolean("fromqlink");
                QlinkAppUtil.Log.info("QlinkProxyActivity", QlinkAppUtil.Log.DEFAULT_LEVEL, "shao miao result: url:" + string + " peerNick" + string4 + " peerUin:" + QlinkAppUtil.hideUin(string3) + " peerOS:" + string5 + " apSSID:" + string6);
                // The "key" string must be numeric. A null or non-numeric value throws here, and
                // the catch below shows the error dialog and returns false.
                final int int1 = Integer.valueOf(string2);
                // The peer OS string picks the device flag. With "2" the flag is 0 and the SSID is
                // taken from the bundle; with "1" the flag is 1 and the SSID is built locally; any
                // other value, including null, shows the error dialog.
                if ("2".equalsIgnoreCase(string5)) {
                    this.appInterface.getQlinkLogicEngine().prepareReceive();
                    final Intent intent = new Intent(this, QlinkRecvPrepareActivity.class);
                    intent.putExtra("_DEVICE_", 0);
                    intent.putExtra("string_from", this.fromType);
                    intent.putExtra("_PEER_UIN_", string3);
                    intent.putExtra("_PEER_NICK_", string4);
                    intent.putExtra("_SSID_", string6);
                    intent.putExtra("_PAIR_KEY_", int1);
                    intent.putExtra("_FROM_QLINK_START_", boolean1);
                    this.startActivity(intent);
                    this.overridePendingTransition(2131034130, 2131034131);
                    // This branch finishes the activity itself and still returns true, so the
                    // caller's finish runs as well.
                    this.finish();
                }
                else {
                    if (!"1".equalsIgnoreCase(string5)) {
                        this.showErrorDialog();
                        return false;
                    }
                    this.appInterface.getQlinkLogicEngine().prepareReceive();
                    final Intent intent2 = new Intent(this, QlinkRecvPrepareActivity.class);
                    intent2.putExtra("_DEVICE_", 1);
                    intent2.putExtra("string_from", this.fromType);
                    intent2.putExtra("_PEER_UIN_", string3);
                    intent2.putExtra("_PEER_NICK_", string4);
                    final String model = Build.MODEL;
                    // The SSID is "QQ_", then at most the first two characters of the device
                    // model, "_", then the encoded own uin. For example, model "Pixel" gives
                    // "QQ_Pi_" followed by the encoded uin, and a one-letter model "A" gives
                    // "QQ_A_".
                    intent2.putExtra("_SSID_", "QQ_" + model.substring(0, (model.length() < 2) ? model.length() : 2) + "_" + QlinkUtil.encodeUin(this.appInterface.getLongAccountUin()));
                    intent2.putExtra("_PAIR_KEY_", int1);
                    intent2.putExtra("_FROM_QLINK_START_", boolean1);
                    this.startActivity(intent2);
                    this.overridePendingTransition(2131034130, 2131034131);
                    this.finish();
                }
            }
            else {
                // Reached only with nothing to send and a source other than 11; it opens the plain
                // default page as a first entry.
                final Intent intent3 = new Intent(this, QlinkDefaultActivity.class);
                intent3.putExtra("_FIRST_ENTER_", true);
                this.startActivity(intent3);
                this.overridePendingTransition(2131034130, 2131034131);
            }
            // True tells the caller to finish this activity. Exceptions anywhere above land in the
            // catch, which returns false so the error dialog keeps the activity alive.
            b2 = true;
            return b2;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.showErrorDialog();
            b2 = b;
            return b2;
        }
    }
    
    /**
     * Opens the transfer page for the current peer, with mode 1 when the observer's status mode is
     * 1 and 0 for every other mode. It does not finish this activity; the route methods set their
     * finish flag after calling it.
     */
    private void gotoTransferPage() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlxoomvmJYW4ciDEyqfWe+oPcJC3QumYy8");
        QlinkAppUtil.Log.info("QlinkProxyActivity", QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: gotoTransferPage.");
        final Intent intent = new Intent(this, QlinkTransferActivity.class);
        final boolean b = this.appInterface.getQlinkLoyalObs().getStatus().mMode == 1;
        final String strUin = this.appInterface.getQlinkLoyalObs().getStatus().mPeerUin;
        int extra;
        if (b) {
            extra = 1;
        }
        else {
            extra = 0;
        }
        intent.putExtra("_MODE_", extra);
        intent.putExtra("_UIN_", strUin);
        intent.putExtra("STRING_CONTINUE_SEND_TO_", this.continueSend);
        intent.putExtra("string_beforeshare_selectedfile_count", this.beforeShareSelectedCount);
        QlinkAppUtil.Log.info("QlinkProxyActivity", QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: gotoTransferPage: bSendMode:" + b + " strUin:" + QlinkAppUtil.hideUin(strUin));
        this.startActivity(intent);
        this.overridePendingTransition(2131034130, 2131034131);
    }
    
    /**
     * Builds one send request for the current peer uin, with one entry per path, each given a
     * fresh session id and its file size, and passes it to the logic engine. A null or empty path
     * list sends nothing.
     */
    private void sendFilesViaEngine() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlaTvnwi91v0FFQ72IZ+U7kA==");
        if (this.filePaths != null && this.filePaths.size() > 0) {
            final QlAndQQInterface.SendFileInfos sendFileInfos = new QlAndQQInterface.SendFileInfos();
            sendFileInfos.strUin = this.appInterface.getQlinkLoyalObs().getStatus().mPeerUin;
            final Iterator<String> iterator = (Iterator<String>)this.filePaths.iterator();
            while (iterator.hasNext()) {
                final String s = iterator.next();
                final QlAndQQInterface.SendFileInfo e = new QlAndQQInterface.SendFileInfo();
                e.sessionid = FileManagerUtil.newSessionId();
                e.filePath = s;
                e.fileSize = FileManagerUtil.getFileSize(s);
                sendFileInfos.infos.add(e);
            }
            this.appInterface.getQlinkLogicEngine().sendFiles(sendFileInfos);
        }
    }
    
    /**
     * Sources 7, 9 and 10 count as send mode and take the engine-aware route; every other value
     * takes routeWithoutEngine.
     */
    private boolean isSendMode() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2Zlx4Dv4NJW2NJf/I31tP5I/pGtkr73BfOW");
        return 7 == this.fromType || 9 == this.fromType || 10 == this.fromType;
    }
    
    private void routeEntry() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlZUlutFO/gy4sX6ebESmk3Q==");
        if (this.isSendMode()) {
            this.routeByLoyalState();
        }
        else {
            this.routeWithoutEngine();
        }
    }
    
    /**
     * Checks whether one of the four pages is already active, in the order three, two, one, four;
     * the first match wins. When the source is 10, the files and the page index are stored on the
     * observer so the open page can pick them up. A match always finishes this activity and
     * returns true. Only the page-four case sends the destroy broadcast before saving the bundle.
     * If no page is active the method returns false and does nothing.
     */
    private boolean tryRouteByLoyalStatus() {
        boolean b = true;
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlZUlutFO/gy6ChkbcwBMQ2ssFzZzd33olb6zoU1/KZjojl7iSPNLkhQ==");
        boolean b2;
        if (this.appInterface.getQlinkLoyalObs().isPageThreeActive()) {
            if (10 == this.fromType) {
                final Bundle bundle = new Bundle();
                bundle.putInt("string_from", this.fromType);
                bundle.putStringArrayList("string_filepaths", this.filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", this.beforeShareSelectedCount);
                bundle.putInt("_PgIndex_", 3);
                this.appInterface.getQlinkLoyalObs().setPageBundle(bundle);
            }
            this.finish();
            b2 = b;
        }
        else if (this.appInterface.getQlinkLoyalObs().isPageTwoActive()) {
            if (10 == this.fromType) {
                final Bundle bundle = new Bundle();
                bundle.putInt("string_from", this.fromType);
                bundle.putStringArrayList("string_filepaths", this.filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", this.beforeShareSelectedCount);
                bundle.putInt("_PgIndex_", 2);
                this.appInterface.getQlinkLoyalObs().setPageBundle(bundle);
            }
            this.finish();
            b2 = b;
        }
        else if (this.appInterface.getQlinkLoyalObs().isPageOneActive()) {
            if (10 == this.fromType) {
                final Bundle bundle = new Bundle();
                bundle.putInt("string_from", this.fromType);
                bundle.putStringArrayList("string_filepaths", this.filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", this.beforeShareSelectedCount);
                bundle.putInt("_PgIndex_", 1);
                this.appInterface.getQlinkLoyalObs().setPageBundle(bundle);
            }
            this.finish();
            b2 = b;
        }
        else if (this.appInterface.getQlinkLoyalObs().isPageFourActive()) {
            if (10 == this.fromType) {
                this.sendDestroyBroadcast();
                final Bundle bundle = new Bundle();
                bundle.putInt("string_from", this.fromType);
                bundle.putStringArrayList("string_filepaths", this.filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", this.beforeShareSelectedCount);
                bundle.putInt("_PgIndex_", 4);
                this.appInterface.getQlinkLoyalObs().setPageBundle(bundle);
            }
            this.finish();
            b2 = b;
        }
        else {
            b2 = false;
        }
        return b2;
    }
    
    private void routeByLoyalState() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlZUlutFO/gy6ChkbcwBMQ2ssFzZzd33olCMvB+YbnfCg=");
        boolean finish = false;
        if (7 == this.fromType) {
            // Only source 7 reports this event, and it does so before any routing decision.
            QlinkProxyForQQ.getInstance().reportEvent("0X8004AF8", 1);
        }
        // State-based routing runs only when no existing page took the request; the status is
        // refreshed and synced first so the switch reads the current state.
        if (!this.tryRouteByLoyalStatus()) {
            this.appInterface.getQlinkLoyalObs().refreshStatus();
            this.appInterface.getQlinkLoyalObs().syncStatus();
            switch (this.appInterface.getQlinkLoyalObs().getStatus().mState) {
                case 1: {
                    finish = this.gotoDefaultPage();
                    break;
                }
                case 21: {
                    this.appInterface.getQlinkLoyalObs().resetStatus();
                    finish = this.gotoDefaultPage();
                    break;
                }
                case 22:
                case 23: {
                    // With source 10, a busy state resets the session and asks for confirmation
                    // instead of navigating. Finish stays false, so the activity stays up for the
                    // dialog's listeners.
                    if (10 == this.fromType) {
                        this.resetLoyalSession();
                        this.requestLoyalPermission();
                        break;
                    }
                    this.gotoTransferPage();
                    finish = true;
                    break;
                }
                case 31: {
                    if (10 == this.fromType) {
                        this.resetLoyalSession();
                        this.requestLoyalPermission();
                        break;
                    }
                    this.gotoTransferPage();
                    finish = true;
                    break;
                }
                case 32: {
                    this.appInterface.getQlinkLoyalObs().resetStatus();
                    finish = this.gotoDefaultPage();
                    break;
                }
                case 33: {
                    // Unlike states 22, 23 and 31, state 33 with source 10 resets the status and
                    // opens the default page rather than asking for confirmation.
                    if (10 == this.fromType) {
                        this.appInterface.getQlinkLoyalObs().resetStatus();
                        finish = this.gotoDefaultPage();
                        break;
                    }
                    this.gotoTransferPage();
                    finish = true;
                    break;
                }
                case 34: {
                    this.appInterface.getQlinkLoyalObs().resetStatus();
                    finish = this.gotoDefaultPage();
                    break;
                }
                default: {
                    finish = this.gotoDefaultPage();
                    break;
                }
            }
            // Finish comes from the branch taken, and the activity stays open whenever
            // gotoDefaultPage returned false or a confirmation dialog was shown.
            if (finish) {
                this.finish();
            }
        }
    }
    
    private void routeWithoutEngine() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlZUlutFO/gy6ChkbcwBMQ2i+WJb/PqWO5");
        // This starts as true, so the transfer-page branches finish the activity without setting
        // it. Only the gotoDefaultPage branches can leave it false, when a dialog is showing.
        boolean finish = true;
        switch (this.appInterface.getQlinkLoyalObs().getStatus().mState) {
            case 1: {
                finish = this.gotoDefaultPage();
                break;
            }
            // Without the send-mode checks, states 22, 23, 31 and 33 always open the transfer
            // page, whatever the source.
            case 22:
            case 23: {
                this.gotoTransferPage();
                break;
            }
            // States 21, 32 and 34 clear the stored status before the default page opens; state 1
            // and unknown states open it without a reset.
            case 21:
            case 32: {
                this.appInterface.getQlinkLoyalObs().resetStatus();
                finish = this.gotoDefaultPage();
                break;
            }
            case 31: {
                this.gotoTransferPage();
                break;
            }
            case 33: {
                this.gotoTransferPage();
                break;
            }
            case 34: {
                this.appInterface.getQlinkLoyalObs().resetStatus();
                finish = this.gotoDefaultPage();
                break;
            }
            default: {
                finish = this.gotoDefaultPage();
                break;
            }
        }
        if (finish) {
            this.finish();
        }
    }
    
    private void requestLoyalPermission() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZluT3NYMcWy8QmBe072FFubXexex+KmsTxix8R45us2JM=");
        // The observer shows the confirmation dialog, with four listener objects that each hold a
        // reference to this activity.
        this.appInterface.getQlinkLoyalObs().showConfirmDialog(this, new ProxyConfirmListener(this), new ProxyDismissListener(this), new ProxyCancelListener(this), new ProxyDismissListener2(this));
    }
    
    /**
     * Called just before requestLoyalPermission in the send-mode busy branches, so the dialog
     * starts from a reset session.
     */
    private void resetLoyalSession() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2Zl041YbV+UnZVRhaTNYuTuqO21MntOJdvxSrXhG6Zal4o=");
        this.appInterface.getQlinkLoyalObs().resetSession();
    }
    
    private void showBusyDialog() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZluT3NYMcWy8SzN6fUnxIGgM7UmsfelKB/+S8iJ2h3Wh0=");
        // Mode 1 gives a message about sending to the peer nickname, mode 2 one about receiving
        // from it, and any other mode a generic error message.
        final int mode = this.appInterface.getQlinkLoyalObs().getStatus().mMode;
        final String peerNick = this.appInterface.getQlinkLoyalObs().getPeerNick();
        String msg;
        if (1 == mode) {
            msg = "你当前正在使用面对面快传发送文件给" + peerNick + ",请稍候";
        }
        else if (2 == mode) {
            msg = "你当前正在使用面对面快传接收来着" + peerNick + "的文件,请稍候";
        }
        else {
            msg = "出错误啦";
        }
        // Both buttons use the same resource id, and the first listener gets a reference to this
        // activity.
        DialogUtil.createCustomDialog(this, 230, this.getString(2131431978), msg, 2131431938, 2131431938, new ProxyCancelClickListener(this), null).show();
    }
    
    /**
     * Forwards the source, paths, count and initSendIos flag to the send default page as a first
     * entry. Source 7 opens it with no transition animation; every other source uses the usual
     * pair.
     */
    private void gotoSendDefaultPage() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlxoomvmJYW4fD6jWlctJUVPVkZp5wfXTenivA/P4xVL0=");
        final Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
        intent.putExtra("string_from", this.fromType);
        intent.putExtra("string_filepaths", this.filePaths);
        intent.putExtra("string_beforeshare_selectedfile_count", this.beforeShareSelectedCount);
        intent.putExtra("_INIT_SEND_IOS_", this.initSendIos);
        intent.putExtra("_FIRST_ENTER_", true);
        this.startActivity(intent);
        if (this.fromType == 7) {
            this.overridePendingTransition(0, 0);
        }
        else {
            this.overridePendingTransition(2131034130, 2131034131);
        }
    }
    
    /**
     * Shown after a failed pairing parse or an unknown peer OS. Its confirm listener gets this
     * activity, because the callers return false and leave it open.
     */
    private void showErrorDialog() {
    	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZluT3NYMcWy8RdTssrTXsmr6jAVRlHGFi0nivA/P4xVL0=");
        DialogUtil.createCustomDialog(this, 230, this.getString(2131431978), this.getString(2131431983), 2131431938, 2131431938, new ProxyConfirmClickListener(this), null).show();
    }
}
