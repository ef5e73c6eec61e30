/*
 * Acts as a translucent hand-off page: it reads a source code, a file path and a continue flag
 * from the "string_bundle" extra, asks the manager for its current state, and starts either the
 * default page or the transfer page. When the source is 9 while the manager reports a shown
 * transfer page, busy or connecting, it finishes without opening anything. On every other path it
 * finishes itself after starting the next page and fades out.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class QlinkProxyActivity extends QlinkBaseActivity {
    static final String TAG = "QlinkProxyActivity";
    private int from;
    private String filePath;
    private boolean continueSend;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_Light_Translucent);
        // The launching intent must carry this bundle; the reads below take every value from it.
        Bundle bundle = getIntent().getBundleExtra("string_bundle");
        // Called before any of the manager queries below.
        appInterface.prepare();
        from = bundle.getInt("string_from");
        filePath = bundle.getString("string_filepath");
        // Defaults to false and is only handed on to the transfer page.
        continueSend = bundle.getBoolean("STRING_CONTINUE_SEND_TO_", false);
        // The three checks are joined by OR, so any one of them ends the activity here, without
        // the fade transition.
        if (9 == from && (appInterface.getQlinkManager().isTransferPageShown() || appInterface.getQlinkManager().isBusy() || appInterface.getQlinkManager().isConnecting())) {
            finish();
            return;
        }
        // These four values feed only the log line; the switch queries the state again.
        int state = appInterface.getQlinkManager().getState();
        int peerMode = appInterface.getQlinkManager().getMode();
        int lastPage = appInterface.getQlinkManager().getLastStayPage();
        String peerUin = appInterface.getQlinkManager().getPeerUin();
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: " + "QlinkProxyActivity onCreate: state:" + state + " mode:" + peerMode + " lastStayPage" + lastPage + " peerUin:" +
                QlinkAppUtil.maskUin(peerUin) + " from:" + from);
        // States 23, 31 and 33 always lead to the transfer page. For 21, 22 or 32, a last stay
        // page of 2 also leads there; any other page resets the session and opens the default
        // page. State 34 resets and opens the default page, and 1 or any other state opens the
        // default page directly.
        switch (appInterface.getQlinkManager().getState()) {
            case 1:
                initScreenShot();
                break;
            case 21:
            case 22:
            case 32:
                if (2 == appInterface.getQlinkManager().getLastStayPage()) {
                    releaseScreenShot();
                } else {
                    appInterface.getQlinkManager().resetSession();
                    initScreenShot();
                }
                break;
            case 23:
                releaseScreenShot();
                break;
            case 31:
                releaseScreenShot();
                break;
            case 33:
                releaseScreenShot();
                break;
            case 34:
                appInterface.getQlinkManager().resetSession();
                initScreenShot();
                break;
            default:
                initScreenShot();
                break;
        }

        // Finishing here keeps this page off the back stack; the fade is applied to the transition
        // that follows.
        QlinkProxyActivity.this.finish();
        QlinkProxyActivity.this.overridePendingTransition(R.anim.fade_in_250, R.anim.fade_out_250);
    }

    private void initScreenShot() {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: " + "gotoDefaultPage.");
        // Passes on the source and path under the keys that QlinkDefaultActivity reads.
        Intent intent = new Intent(this, QlinkDefaultActivity.class);
        intent.putExtra("string_from", from);
        intent.putExtra("string_filepath", filePath);
        startActivity(intent);
    }


    private void releaseScreenShot() {
        // With a transfer page already shown, no second one is started and this page just
        // finishes.
        if (appInterface.getQlinkManager().isTransferPageShown()) {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: " + "gotoTransferPage: goto trans page but is opened:");
            this.finish();
            return;
        }
        {
            Intent intent = new Intent(this, QlinkTransferActivity.class);
            // A manager mode of 1 is sent as _MODE_ 1; any other mode is sent as 0.
            boolean bSendMode = (appInterface.getQlinkManager().getMode() == 1);
            String strUin = appInterface.getQlinkManager().getPeerUin();
            intent.putExtra("_MODE_", bSendMode ? 1 : 0);
            intent.putExtra("_UIN_", strUin);
            intent.putExtra("STRING_CONTINUE_SEND_TO_", continueSend);
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: " + "gotoTransferPage: bSendMode:" + bSendMode + " strUin:" + QlinkAppUtil.maskUin(strUin));
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
