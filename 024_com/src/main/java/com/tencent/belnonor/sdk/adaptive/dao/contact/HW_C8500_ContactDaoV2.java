/*
 * For the C8500, keeps the SIM_Acount_Name_ContactDaoV2 behaviour, except that
 * lookNameByPhoneDefault is true only for a null phone number.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * 华为,设备C8500,的联系人DAO单独实现类
 */
public class HW_C8500_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
    
    public HW_C8500_ContactDaoV2(Context context) {
        super(context);
    }
    
    @Override
    protected boolean lookNameByPhoneDefault(String phoneNum) {
        return phoneNum == null;
    }
    
}
