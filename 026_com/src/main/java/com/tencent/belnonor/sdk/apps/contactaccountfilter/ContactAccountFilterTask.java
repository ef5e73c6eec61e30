/*
 * Runnable for getContactAccountFilterAsync that runs the synchronous config refresh on its own
 * thread and logs whether it succeeded.
 */
package com.tencent.belnonor.sdk.apps.contactaccountfilter;

import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 获取服务器配置任务(联系人帐号过滤信息)实现类
 * 
 */
class ContactAccountFilterTask implements Runnable {
    @Override
    public void run() {
        Plog.i("ContactAccountFilterAndGetTimeReminder", "getContactAccountFilter is succ "
                + ContactAccountFilterAndGetTimeReminder.getContactAccountFilterSync());
        return;
    }
}
