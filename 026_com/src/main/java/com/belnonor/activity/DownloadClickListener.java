package com.belnonor.activity;

import android.content.Intent;
import android.view.View;

import com.belnonor.application.BelnoNorPluginManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimJumpHelper;

public class DownloadClickListener implements View.OnClickListener {
    
    final BelnoNorSyncResultActivity activity;
    
    public DownloadClickListener(BelnoNorSyncResultActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 可以跳转时直接打开目标页面，否则开始下载
     * 
     */
    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADBR0YPbeIsUeLky/m0HJNoB3M5ob/ugu7y1sqO+9HLSp87qrwD4ff16LhWlnuyR5i0bpJs6Olh+0q+lzXq9F/v0xTCG5mUQNx3bS1whWPeulyJQfx/oAfyL");
        // Reported before either branch, so the click is counted whether the page opens or a
        // download starts.
        BelnoNorPluginManager.getInstance().getHostBridge().reportEvent("0X8006707");
        if (QQPimJumpHelper.canJump(this.activity.getApplicationContext())) {
            // The jump target is the sync result page for the host's current account.
            Intent jumpIntent = QQPimJumpHelper.getJumpIntent(this.activity.getApplicationContext(), QQPimDefineList.JUMP_SYNC_RESULT, BelnoNorPluginManager.getInstance().getHostBridge().getAccount());
            activity.startActivity(jumpIntent);
        } else {
            BelnoNorSyncResultActivity.doToggleDownload(activity);
        }
    }

}
