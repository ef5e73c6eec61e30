/*
 * Shows the screen after a contacts backup finishes, with one button whose label follows the
 * helper app's state: enable, downloading with a percent, continue, install or open. It builds its
 * view inside a shared title layout and wires the progress bar's clicks. The download toggle is
 * left to BelnoNorDownloadBaseActivity; this class overrides only its text and progress hooks.
 * onResume rechecks install and download-file state each time the screen returns.
 */
package com.belnonor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonor.R;
import com.belnonor.activity.component.BelnoNorDownloadBaseActivity;
import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.logic.DownloadLogic;
import com.tencent.mobileqq.PreciseLogCat_raven;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimJumpHelper;

import unnamed.BackupClickListener;

public class BelnoNorSyncResultActivity extends BelnoNorDownloadBaseActivity {
    // 下载进度
    private int downloadProgress;
    private ProgressBar progressBar;
    private TextView downloadButton;

    /**
     * Static entry to the inherited toggleDownload for objects that hold this activity.
     */
    public static void doToggleDownload(BelnoNorSyncResultActivity activity) {
        activity.toggleDownload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADBR0YPbeIsUeLky/m0HJNoB3M5ob/ugu7y1sqO+9HLSp8ZmopaicQkT");
        super.onCreate(savedInstanceState);

        // The result layout is inflated without a parent and added into the title layout's
        // LinearLayout at fill-parent size, and that combined view becomes the content.
        View sync_result_main = LayoutInflater.from(this).inflate(
                R.layout.belnonor_sync_result_layout, null);
        View layout = LayoutInflater.from(this).inflate(
                R.layout.belnonor_backup_test, null);
        LinearLayout linearLayout = (LinearLayout) layout;
        linearLayout.addView(sync_result_main, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        super.setContentView(linearLayout);

        TextView backup = (TextView) findViewById(R.id.leftViewText);
        backup.setText("备份通讯录");
        backup.setOnClickListener(new BackupClickListener(this));

        TextView center = (TextView) findViewById(R.id.centerView);
        center.setText("备份完成");

        // The button text is looked up inside the result layout, while the progress bar below is
        // found through the activity's whole content.
        downloadButton = (TextView) sync_result_main
                .findViewById(R.id.belnonor_textview_download_button);
        downloadButton.setText("启用同步助手");

        progressBar = (ProgressBar) findViewById(R.id.belnonor_progressBar_download);
        progressBar.setOnClickListener(new DownloadClickListener(this));

        // Set before any click can happen, so the type that beginDownload passes on is the
        // sync-result one.
        setDownloadType(QQPimDefineList.FROM_SYNC_RESULT);
        BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X8006705");
        BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X8006706");
    }


    @Override
    protected void onResume() {
        PreciseLogCat_raven.getInstance()
                .log(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADBR0YPbeIsUeLky/m0HJNoBp1j4DR0BMESLHxHjm6zYkw==");
        super.onResume();
        // Install state is checked before the download file, so an installed app shows the open
        // label even if its package file remains; when neither holds, the label is left unchanged.
        if (QQPimJumpHelper.isBelnoNorInstalled(getApplicationContext())) {
            // 已安装同步助手
            downloadButton.setText("打开同步助手");
            progressBar.setProgress(0);
        } else if (DownloadLogic.hasDownloadFile()) {
            // 已下载，尚未安装
            downloadButton.setText("安装同步助手");
            progressBar.setProgress(0);
        }
    }

    /**
     * 显示正在下载，覆盖自基类
     */
    @Override
    protected void updateDownloadingText() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADBR0YPbeIsUeLky/m0HJNoBmw7JYM1SfYG8NjoD/XVEFaGsssYi8XnO");
        downloadButton.setText("下载中" + downloadProgress + "%");
    }

    /**
     * 显示继续下载，覆盖自基类
     */
    @Override
    protected void showContinueDownload() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADBR0YPbeIsUeLky/m0HJNoBCWg+wEoUSKuvJ8K2xRW+33fVi/Wj+1GW");
        downloadButton.setText("继续下载");
    }

    /**
     * 更新进度，覆盖自基类
     */
    @Override
    public void updateProgress(int progress) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADBR0YPbeIsUeLky/m0HJNoBCWg+wEoUSKvZEmdN+lD5lE6D+u86AetUThwBSBfNUQs=");
        // Stored so updateDownloadingText can reuse it: a call with 42 shows "下载中42%" and sets the
        // bar to 42, and a later continue click shows 42 again.
        downloadProgress = progress;
        downloadButton.setText("下载中" + downloadProgress + "%");
        progressBar.setProgress(progress);
    }
}
