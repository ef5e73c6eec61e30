/*
 * Acts as a transparent entry activity that decides which page to open and then usually finishes
 * itself. onCreate reads a required "string_bundle" extra, initializes the app, logs the current
 * state and calls routeByFlow. Origin codes 7, 9 and 10 count as outer entries, and every other
 * code counts as the main page. An outer entry first defers to any send, receive or transfer page
 * that is already active, then syncs the state manager and switches on its state. The main-page
 * route switches on the state directly. For origin 10 in states 21, 22, 23 or 31, it stays open
 * and shows a confirm dialog built by the state manager.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;

import unnamed.ProxyConfirmClickListener;
import unnamed.ProxyDialogCloseListener;
import unnamed.ProxyDialogDismissClickListener;
import unnamed.ProxyFinishOnDismissListener;

public class QlinkProxyActivity extends QlinkBaseActivity {
    static final String TAG = "QlinkProxyActivity";
    /**
     * Forwarded only to the transfer page.
     */
    private boolean continueSend = false;
    /**
     * Forwarded to the default page, the transfer page and every pending bundle. It is 0 when the
     * bundle lacks the key.
     */
    private int beforeShareSelectedCount = 0;
    /**
     * Bundle.getInt returns 0 when the key is missing, and 0 routes as a main-page entry.
     */
    private int fromSource;
    private ArrayList filePaths = new ArrayList();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Ql_transparent);
        Bundle bdl = getIntent().getBundleExtra("string_bundle");
        // Called before any state-manager query below.
        app.init();
        fromSource = bdl.getInt("string_from");
        // Can be null when the key is missing. sendSelectedFiles checks for null before iterating.
        filePaths = bdl.getStringArrayList("string_filepaths");
        continueSend = bdl.getBoolean("STRING_CONTINUE_SEND_TO_", false);
        beforeShareSelectedCount = bdl.getInt("string_beforeshare_selectedfile_count", 0);

        // These four values are read only for the log line that follows.
        int state = app.getStateManager().getState();
        int mode = app.getStateManager().getMode();
        int page = app.getStateManager().getLastStayPage();
        String uin = app.getStateManager().getPeerUin();

        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LOG_LEVEL, new StringBuilder().append("UI_LOG: QlinkProxyActivity onCreate: state:")
                .append(state).append(" mode:").append(mode).append(" lastStayPage").append(page).append(" peerUin:")
                .append(QlinkAppUtil.formatUin(uin)).append(" from:").append(fromSource).toString());
        routeByFlow();
    }

    private void gotoDefaultPage() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LOG_LEVEL, "UI_LOG: gotoDefaultPage.");
        Intent intent = new Intent(QlinkProxyActivity.this, QlinkDefaultActivity.class);
        intent.putExtra("string_from", fromSource);
        intent.putExtra("string_filepaths", filePaths);
        intent.putExtra("string_beforeshare_selectedfile_count", beforeShareSelectedCount);
        startActivity(intent);
    }

    private void gotoTransferPage() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LOG_LEVEL, "UI_LOG: gotoTransferPage.");
        Intent intent = new Intent(QlinkProxyActivity.this, QlinkTransferActivity.class);
        // Mode 1 maps to _MODE_ 1. Any other mode maps to 0.
        boolean bSendMode = (app.getStateManager().getMode() == 1) ? true : false;
        String strUin = app.getStateManager().getPeerUin();
        intent.putExtra("_MODE_", bSendMode ? 1 : 0);
        intent.putExtra("_UIN_", strUin);
        intent.putExtra("STRING_CONTINUE_SEND_TO_", continueSend);
        intent.putExtra("string_beforeshare_selectedfile_count", beforeShareSelectedCount);
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LOG_LEVEL, new StringBuilder().append("UI_LOG: gotoTransferPage: bSendMode:")
                .append(bSendMode).append(" strUin:").append(QlinkAppUtil.formatUin(strUin)).toString());
        startActivity(intent);
    }

    private void finishLastActivity() {
        // Only finishes the previous activity while it is neither finishing nor destroyed.
        if ((null != lastActivity) && !lastActivity.isFinishing() && !lastActivity.isDestroyed()) {
            lastActivity.finish();
        }
    }

    /**
     * Builds one SendFileInfo per path, each with a new session id and its file size, all
     * addressed to the current peer, and hands the batch to the engine in one call. It does
     * nothing for a null or empty list.
     */
    private void sendSelectedFiles() {
        if (filePaths != null && filePaths.size() > 0) {
            QlAndQQInterface.SendFileInfos sendFileInfos = new QlAndQQInterface.SendFileInfos();
            String strUin = app.getStateManager().getPeerUin();
            sendFileInfos.strUin = strUin;
            for (String path : (ArrayList<String>) filePaths) {
                QlAndQQInterface.SendFileInfo sendFileInfo = new QlAndQQInterface.SendFileInfo();
                sendFileInfo.sessionid = FileManagerUtil.newSessionId();
                sendFileInfo.filePath = path;
                sendFileInfo.fileSize = FileManagerUtil.getFileSize(path);
                sendFileInfos.infos.add(sendFileInfo);
            }
            app.getEngine().sendFiles(sendFileInfos);
        }
    }

    private boolean isFromOuterEntry() {
        return (7 == fromSource || 9 == fromSource || 10 == fromSource) ? true : false;
    }

    private boolean isFromMainPage() {
        // The exact complement of isFromOuterEntry; for example, origin 6 or 0 yields true.
        return !isFromOuterEntry();
    }

    private void routeByFlow() {

        // The two predicates are complements, so exactly one route runs.
        if (isFromMainPage()) {
            routeFromMainPage();
        } else if (isFromOuterEntry()) {
            routeFromOuterEntry();
        }
    }

    // Returns true when an already showing page takes over and this activity finishes
    private boolean handleActivePage() {

        boolean bRet = true;
        // Checked in order send, receive, then transfer; the first active page wins.
        if (app.getStateManager().isSendPageActive()) {
            // Only origin 10 leaves a pending bundle. Its _PgIndex_ is 3 for the send page, 2 for
            // receive and 1 for transfer.
            if (10 == fromSource) {
                Bundle bundle = new Bundle();
                bundle.putInt("string_from", fromSource);
                bundle.putStringArrayList("string_filepaths", filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", beforeShareSelectedCount);
                bundle.putInt("_PgIndex_", 3);
                app.getStateManager().setPendingBundle(bundle);
            }
            finish();
        } else if (app.getStateManager().isReceivePageActive()) {
            if (10 == fromSource) {
                Bundle bundle = new Bundle();
                bundle.putInt("string_from", fromSource);
                bundle.putStringArrayList("string_filepaths", filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", beforeShareSelectedCount);
                bundle.putInt("_PgIndex_", 2);
                app.getStateManager().setPendingBundle(bundle);
            }
            finish();
        } else if (app.getStateManager().isTransferPageActive()) {
            if (10 == fromSource) {
                // Only the transfer-page case finishes the other activities before storing the
                // bundle.
                finishOtherActivities();
                Bundle bundle = new Bundle();
                bundle.putInt("string_from", fromSource);
                bundle.putStringArrayList("string_filepaths", filePaths);
                bundle.putInt("string_beforeshare_selectedfile_count", beforeShareSelectedCount);
                bundle.putInt("_PgIndex_", 1);
                app.getStateManager().setPendingBundle(bundle);
            }
            finish();
        } else {
            // No page is active, so routeFromOuterEntry goes on to route by state.
            bRet = false;
        }
        return bRet;
    }

    private void routeFromOuterEntry() {
        boolean shouldFinish = true;
        if (7 == fromSource) {
            // The report is sent only for origin 7.
            QlinkProxyForQQ.getInstance().report("0X8004AF8", 1);
        }
        boolean bFored = handleActivePage();
        if (!bFored) {
            // State and connection are synced first so the switch reads the current state.
            app.getStateManager().syncState();
            app.getStateManager().syncConnection();
            // For example, origin 10 in state 22 prepares and shows the dialog and keeps this
            // activity, while origin 9 in state 22 opens the transfer page and finishes.
            switch (app.getStateManager().getState()) {
            case 1:
                gotoDefaultPage();
                break;
            case 21:
            case 22:
                if (10 == fromSource) {
                    prepareTransferDialog();
                    showTransferConfirmDialog();
                    shouldFinish = false;
                } else {
                    gotoTransferPage();
                }
                break;
            case 23:
                if (10 == fromSource) {
                    prepareTransferDialog();
                    showTransferConfirmDialog();
                    shouldFinish = false;
                } else {
                    gotoTransferPage();
                }
                break;
            case 31:
                if (10 == fromSource) {
                    prepareTransferDialog();
                    showTransferConfirmDialog();
                    shouldFinish = false;
                } else {
                    gotoTransferPage();
                }
                break;
            case 32:
                // States 32 and 34 clear the transfer flag and open the default page for every
                // origin. State 33 does so only for origin 10.
                app.getStateManager().setTransferFlag(false);
                gotoDefaultPage();
                break;
            case 33:
                if (10 == fromSource) {
                    app.getStateManager().setTransferFlag(false);
                    gotoDefaultPage();
                } else {
                    gotoTransferPage();
                }
                break;
            case 34:
                app.getStateManager().setTransferFlag(false);
                gotoDefaultPage();
                break;
            default:
                gotoDefaultPage();
                break;
            }
            // stays open while the transfer dialog is showing
            if (shouldFinish) {
                this.finish();
            }
        }
    }

    private void routeFromMainPage() {

        // Unlike the outer route, this one neither checks for active pages nor syncs state before
        // reading it.
        switch (app.getStateManager().getState()) {
        case 1:
            gotoDefaultPage();
            break;
        case 21:
        case 22:
        case 32:
            // Last stay page 4 keeps the transfer page. For example, state 32 with last page 2
            // clears the transfer flag and opens the default page.
            if (4 == app.getStateManager().getLastStayPage()) {
                gotoTransferPage();
            } else {
                app.getStateManager().setTransferFlag(false);
                gotoDefaultPage();
            }
            break;
        case 23:
            gotoTransferPage();
            break;
        case 31:
            gotoTransferPage();
            break;
        case 33:
            gotoTransferPage();
            break;
        case 34:
            app.getStateManager().setTransferFlag(false);
            gotoDefaultPage();
            break;
        default:
            gotoDefaultPage();
            break;
        }
        // Every main-page route finishes, and the transition override right after finish applies
        // to this activity closing.
        finish();
        overridePendingTransition(R.anim.ql_activity_up_in, R.anim.ql_activity_keepstill);
    }

    private void showTransferConfirmDialog() {
        ProxyConfirmClickListener proxyConfirmClick = new ProxyConfirmClickListener(QlinkProxyActivity.this);
        ProxyDialogCloseListener proxyDialogCloseListener = new ProxyDialogCloseListener(QlinkProxyActivity.this);
        ProxyDialogDismissClickListener dismissClickListener = new ProxyDialogDismissClickListener(
                QlinkProxyActivity.this);
        ProxyFinishOnDismissListener finishOnDismissListener = new ProxyFinishOnDismissListener(
                QlinkProxyActivity.this);

        // This activity is passed as the host for the dialog, which is why routeFromOuterEntry
        // leaves it unfinished in these cases.
        app.getStateManager().showDialog(QlinkProxyActivity.this, proxyConfirmClick, proxyDialogCloseListener, dismissClickListener,
                finishOnDismissListener);
    }

    private void prepareTransferDialog() {
        // In routeFromOuterEntry this always runs just before showTransferConfirmDialog.
        app.getStateManager().prepareDialog();
    }
}
