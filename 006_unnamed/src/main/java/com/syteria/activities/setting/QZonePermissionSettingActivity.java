/*
 * Entry screen that leads to the access, exclude and block screens and shows a summary of the
 * current access level. On create it requests the space right; the 999979 reply stores rightval
 * under the same per-uin key the access screen uses, then redraws the summary. onResume reads that
 * cache again, so a level changed on the access screen appears on return without a new request. A
 * failed reply leaves the cache as it was, and the summary shows the cached level.
 */
package com.syteria.activities.setting;

import NS_MOBILE_MAIN_PAGE.mobile_sub_getspaceright_rsp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.util.config.LocalConfig;
import com.tencent.mobileqq.R;

import unnamed.PermissionSettingClickListener;

/**
 * 访问权限功能入口<br>
 * 
 */
public class QZonePermissionSettingActivity extends QZoneTitleBarActivity {

    private TextView accessSummaryText;

    /**
     * One listener instance handles taps on all three option rows.
     */
    private View.OnClickListener optionClickListener = new PermissionSettingClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        fetchAccessSetting();
    }

    private void initViews() {
        setContentView(R.layout.qzone_permission_setting);
        setTitle(R.string.qzone_permission_setting_title);

        // setup setting options
        findViewById(R.id.option_access).setOnClickListener(optionClickListener);
        findViewById(R.id.option_exclude).setOnClickListener(optionClickListener);
        findViewById(R.id.option_block).setOnClickListener(optionClickListener);

        accessSummaryText = (TextView) findViewById(R.id.access_summary);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first start.
        updateAccessSummary();
    }

    /**
     * 0, 1 and 5 map to the three summary strings. Any other value, including the -1 returned when
     * nothing is cached, clears the text.
     */
    private void updateAccessSummary() {
        int accessLevel = LocalConfig.getInt4Uin("key_permission_setting_access",
                -1, LoginData.getInstance().getUin());
        switch (accessLevel) {
            case 0:
                accessSummaryText.setText(R.string.qzone_access_all);
                break;
            case 1:
                accessSummaryText.setText(R.string.qzone_access_friends);
                break;
            case 5:
                accessSummaryText.setText(R.string.qzone_access_self);
                break;
            default:
                accessSummaryText.setText("");
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        QZoneResult result = QZoneResult.unpack(msg);
        switch (msg.what) {
            case 999979:
                handleSpaceRightResult(result);
                break;
            default:
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // about access settings
    ///////////////////////////////////////////////////////////////////////////
    private void fetchAccessSetting() {
        // Unlike the access screen, the request is sent without checking login first.
        QZoneBusinessService.getInstance().getPermissionService()
                .getSpaceRight(LoginData.getInstance().getUin(), getHandler());
    }

    private void handleSpaceRightResult(QZoneResult result) {
        Object data = result.getData();
        // A failure is silent here, with no toast.
        if (result.isSuccess() && data != null && data instanceof mobile_sub_getspaceright_rsp) {
            mobile_sub_getspaceright_rsp rsp = (mobile_sub_getspaceright_rsp) data;
            saveAccessSetting(rsp.rightval);
        }

        // Runs on both outcomes, so the summary always reflects the cache after a reply.
        updateAccessSummary();
    }

    /**
     * Writes only the cache, because this screen keeps no level field and reads the cache each
     * time.
     */
    private void saveAccessSetting(int accessLevel) {
        LocalConfig.putInt4Uin("key_permission_setting_access", accessLevel, LoginData.getInstance().getUin());
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance already in the task and clears the
     * activities above it, rather than stacking a second copy.
     */
    public final void openAccessSettings() {
        Intent intent = new Intent(this, QZoneAccessSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public final void openExcludeSettings() {
        Intent intent = new Intent(this, QZoneExcludeSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public final void openBlockSettings() {
        Intent intent = new Intent(this, QZoneBlockSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
