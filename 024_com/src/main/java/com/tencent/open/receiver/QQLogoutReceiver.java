/*
 * Reacts to a logout broadcast by stopping every running download, clearing stored download info,
 * emptying the in-memory task list, and then sending a batch report under the current uin.
 */
package com.tencent.open.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.download.api.PieceDownloadManager;
import com.tencent.open.download.common.DownloadDBHelper;
import com.tencent.open.util.report.business.BatchReportInfo;
import com.tencent.open.util.report.business.OpenSdkStatic;
import com.tencent.open.util.report.business.ReportManager;

/**
 * 在用户登出时清除下载信息并上报。
 * 
 */

public class QQLogoutReceiver extends BroadcastReceiver
{

    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            String action = intent.getAction();
            if (action != null)
            {
                // Only this exact action string triggers the cleanup; null intents or actions are
                // ignored.
                if (action.equals("com.tencent.mobileqq.intent.logout"))
                {
                    // Downloads are stopped before their database rows and tasks are cleared, so
                    // nothing is still writing progress while it is removed.
                    PieceDownloadManager.getInstance().stopAll();
                    DownloadDBHelper.getInstance().clearDownloadInfo("");
                    PieceDownloadManager.getInstance().getDownloadTasks().clear();
                    
                    //登出时发送自动状态
                    OpenSdkStatic.getInstance();
                    // The uin is read after the cleanup and sent as a decimal string.
                    ReportManager.getInstance().sendReport(String.valueOf(CommonDataAdapter.getInstance().getUin()),
                            new BatchReportInfo(), null, true);
                }
            }
        }

    }

}
