/*
 * Adapts the shared permission list screen to the exclude list through the permission service.
 * Every hook sends its request for the logged-in uin with this activity's handler. It then returns
 * the fixed code that the base class's handleMessage compares with the reply's msg.what. loadUsers
 * fetches the exclude list and returns 999981. The other three hooks return 999982, 999984 and
 * 999983.
 */
package com.syteria.activities.setting;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZonePermissionService;

import java.util.Collection;
import com.tencent.mobileqq.R;

/**
 * 排除功能相关<br>
 * 
 */
public class QZoneExcludeSettingActivity extends QZoneBasePermissionListActivity {

    /**
     * Assigned in setupSettings, which the base onCreate calls before getUsers and loadUsers use
     * it.
     */
    private QZonePermissionService permissionService;

    @Override
    protected void setupSettings() {
        permissionService = QZoneBusinessService.getInstance().getPermissionService();
        setTitle(R.string.qzone_exclude_setting_label);
        // Applies the same title width limit as the access screen.
        titleView.setMaxWidth(2131427586);
        setFooterText(R.string.qzone_exclude_description);
        setHeaderText(R.string.qzone_exclude_empty_hint);
    }

    @Override
    protected Collection<BusinessSimpleUserData> getUsers() {
        return permissionService.getExcludeList(LoginData.getInstance().getUin());
    }

    @Override
    protected int loadUsers() {
        permissionService.fetchExcludeList(LoginData.getInstance().getUin(), getHandler());
        // Stored by the base class as loadWhat, so only a reply with this what fills the adapter.
        return 999981;
    }

    @Override
    protected int addUsers(Collection<BusinessSimpleUserData> users) {
        permissionService.setExcludeList(LoginData.getInstance().getUin(), users, getHandler());
        return 999982;
    }

    @Override
    protected int removeUsers(Collection<BusinessSimpleUserData> users) {
        permissionService.addExcludeList(LoginData.getInstance().getUin(), users, getHandler());
        return 999984;
    }

    @Override
    protected int addUser(BusinessSimpleUserData user) {
        permissionService.removeExcludeUser(LoginData.getInstance().getUin(), user, getHandler());
        return 999983;
    }

}
