/*
 * Shows three access choices, marks the current one with a check icon, and keeps that choice in
 * step with both a per-account local config value and the server. On create it first shows the
 * value cached under "key_permission_setting_access" for the logged-in uin. If the user is logged
 * in, it then asks the permission service for the space right. Replies come back through
 * handleMessage, keyed by msg.what. The fetch reply (999979) and the set reply (999980) both store
 * the received value in the accessLevel field and the cache before the icons are redrawn, so field
 * and cache match after every successful reply.
 */
package com.syteria.activities.setting;

import NS_MOBILE_MAIN_PAGE.mobile_sub_getspaceright_rsp;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZonePermissionService;
import com.syteria.util.config.LocalConfig;
import com.tencent.mobileqq.R;

import unnamed.AccessSettingClickListener;

/**
 * 访问权限设置页面<br>
 * 
 */
public class QZoneAccessSettingActivity extends QZoneTitleBarActivity {

    /**
     * -1 means no known level; updateOptionVisibility hides all three icons for any value other
     * than 0, 1 or 5.
     */
    private int accessLevel = -1;

    private ImageView allCheckIcon;

    private ImageView friendsCheckIcon;

    private ImageView onlyMeCheckIcon;

    private QZonePermissionService permissionService;

    /**
     * One listener instance handles taps on all three option rows.
     */
    private View.OnClickListener optionClickListener = new AccessSettingClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before loadAccessSetting, which sends a request through it.
        permissionService = QZoneBusinessService.getInstance().getPermissionService();

        // initViews has to run first because loadAccessSetting calls updateOptionVisibility, which
        // dereferences the three icon fields set there.
        initViews();
        loadAccessSetting();
    }

    private void initViews() {
        setContentView(R.layout.qzone_access_setting);
        setTitle(R.string.qzone_access_setting_title);
        titleView.setMaxWidth(2131427586);
        leftView.setText(R.string.qzone_permission_setting_back);

        // setup setting options
        findViewById(R.id.option_to_all).setOnClickListener(optionClickListener);
        findViewById(R.id.option_to_friends).setOnClickListener(optionClickListener);
        findViewById(R.id.option_to_self).setOnClickListener(optionClickListener);

        allCheckIcon = (ImageView) findViewById(R.id.check_all);
        friendsCheckIcon = (ImageView) findViewById(R.id.check_friends);
        onlyMeCheckIcon = (ImageView) findViewById(R.id.check_self);
    }

    /**
     * Works from the argument, not the field. Only 0, 1 and 5 show an icon: for example, 5 shows
     * only onlyMeCheckIcon. Any other value, including the -1 default, leaves all three hidden.
     */
    public void updateOptionVisibility(int accessLevel) {
        switch (accessLevel) {
            case 0:
                allCheckIcon.setVisibility(View.VISIBLE);
                friendsCheckIcon.setVisibility(View.INVISIBLE);
                onlyMeCheckIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                allCheckIcon.setVisibility(View.INVISIBLE);
                friendsCheckIcon.setVisibility(View.VISIBLE);
                onlyMeCheckIcon.setVisibility(View.INVISIBLE);
                break;
            case 5:
                allCheckIcon.setVisibility(View.INVISIBLE);
                friendsCheckIcon.setVisibility(View.INVISIBLE);
                onlyMeCheckIcon.setVisibility(View.VISIBLE);
                break;
            default:
                allCheckIcon.setVisibility(View.INVISIBLE);
                friendsCheckIcon.setVisibility(View.INVISIBLE);
                onlyMeCheckIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The result is unpacked once for every message; codes other than the two below are
        // dropped.
        QZoneResult result = QZoneResult.unpack(msg);
        switch (msg.what) {
            case 999979:
                handleSpaceRightResult(result);
                break;
            case 999980:
                handleAccessResult(result);
                break;
            default:
                break;
        }
    }

    private void loadAccessSetting() {
        // A first visit for this uin finds no cached value and gets -1, so no option is checked
        // until the server reply arrives.
        accessLevel = LocalConfig.getInt4Uin("key_permission_setting_access",
                -1, LoginData.getInstance().getUin());
        updateOptionVisibility(accessLevel);

        // When not logged in, no request is sent and the cached value stays on screen.
        if (QZoneBusinessService.getInstance().isLoggedIn()) {
            permissionService.getSpaceRight(LoginData.getInstance().getUin(), getHandler());
        }
    }

    private void handleSpaceRightResult(QZoneResult result) {
        Object data = result.getData();
        // On failure or an unexpected data type, a toast is shown and accessLevel keeps its
        // previous value.
        if (result.isSuccess() && data != null && data instanceof mobile_sub_getspaceright_rsp) {
            mobile_sub_getspaceright_rsp rsp = (mobile_sub_getspaceright_rsp) data;
            saveAccessSetting(rsp.rightval);
        } else {
            toast(R.string.qzone_access_get_failed);
        }
        // Runs on both branches, so the icons always reflect accessLevel after a reply.
        updateOptionVisibility(accessLevel);
    }

    /**
     * The parameter shadows the field, which is not changed here; the screen only updates when
     * handleAccessResult receives the reply.
     */
    public void setAccessPermission(int accessLevel) {
        permissionService.setSpaceRight(LoginData.getInstance().getUin(), accessLevel, getHandler());
    }

    private void handleAccessResult(QZoneResult result) {
        Object data = result.getData();
        // A successful reply is expected to carry an Integer, and that echoed value is what gets
        // stored, not the value that was requested.
        if (result.isSuccess() && data != null && data instanceof Integer) {
            Integer rightVal = (Integer) data;
            saveAccessSetting(rightVal.intValue());
        } else {
            // A non-empty server message is preferred; TextUtils.isEmpty treats null and "" the
            // same, so both fall back to the generic failure string.
            String msg = result.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            } else {
                toast(R.string.qzone_access_set_failed);
            }
        }

        updateOptionVisibility(accessLevel);
    }

    /**
     * Updates the field and the per-uin cache together, so reopening this screen, or the summary
     * screen that reads the same key, shows the same level.
     */
    private void saveAccessSetting(int accessLevel) {
        this.accessLevel = accessLevel;
        LocalConfig.putInt4Uin("key_permission_setting_access", accessLevel, LoginData.getInstance().getUin());
    }

}
