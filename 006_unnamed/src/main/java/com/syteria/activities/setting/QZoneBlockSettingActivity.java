/*
 * Adapts the shared permission list screen to the block list through the permission service. Every
 * hook sends its request for the logged-in uin with this activity's handler. It then returns the
 * fixed code that the base class's handleMessage matches against the reply's msg.what. loadUsers
 * fetches the block list and returns 999985. The other three hooks return 999986, 999988 and
 * 999987.
 */
package com.syteria.activities.setting;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZonePermissionService;

import java.util.Collection;
import com.tencent.mobileqq.R;

/**
 * 黑名单功能相关<br>
 * 
 */
public class QZoneBlockSettingActivity extends QZoneBasePermissionListActivity {

    /**
     * Assigned in setupSettings, which the base onCreate runs before getUsers and loadUsers, so it
     * is null until then.
     */
    private QZonePermissionService permissionService;

    @Override
    protected void setupSettings() {
        permissionService = QZoneBusinessService.getInstance().getPermissionService();
        setTitle(R.string.qzone_block_setting_label);
        setFooterText(R.string.qzone_block_description);
        setHeaderText(R.string.qzone_block_empty_hint);
    }

    @Override
    protected Collection<BusinessSimpleUserData> getUsers() {
        return permissionService.getBlockList(LoginData.getInstance().getUin());
    }

    @Override
    protected int loadUsers() {
        permissionService.fetchBlockList(LoginData.getInstance().getUin(), getHandler());
        // The base class handles the reply only when the message's what equals this value.
        return 999985;
    }

    @Override
    protected int addUsers(Collection<BusinessSimpleUserData> users) {
        permissionService.setBlockList(LoginData.getInstance().getUin(), users, getHandler());
        return 999986;
    }

    @Override
    protected int removeUsers(Collection<BusinessSimpleUserData> users) {
        permissionService.addBlockList(LoginData.getInstance().getUin(), users, getHandler());
        return 999988;
    }

    @Override
    protected int addUser(BusinessSimpleUserData user) {
        permissionService.removeBlockUser(LoginData.getInstance().getUin(), user, getHandler());
        return 999987;
    }

}
