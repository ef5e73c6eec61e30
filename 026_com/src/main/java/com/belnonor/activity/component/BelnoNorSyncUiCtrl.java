/*
 * Holds the status text, icon, backup and restore buttons and progress bar found under one root
 * view, and switches them between an idle layout and a syncing layout. lastBackupTime drives the
 * idle text: -1 clears it, 0 says no backup has been made, and a positive value is read as seconds
 * and shown as a date. showIdleState and showSyncingState also set the flag that isSyncing
 * returns. updateProgress leaves visibility alone, so the bar is only seen after showSyncingState.
 */
package com.belnonor.activity.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通讯录界面UI控制器。
 * 控制备份/同步按钮/上传进度条/状态文字/状态图标的显示和隐藏等。
 */
public class BelnoNorSyncUiCtrl {
    private TextView statusText;
    private ImageView statusIcon;
    // 备份通讯录按钮，/开始恢复通讯录按钮
    private LinearLayout backupButton;
    private LinearLayout restoreButton;
    // 进度条
    private ProgressBar progressBar;

    // 最后一次备份通讯录的时间
    private int lastBackupTime = -1;
    // 是否正在同步
    private boolean syncing;

    /**
     * rootView must contain all five ids; the views are looked up once here and reused by every
     * method.
     */
    public BelnoNorSyncUiCtrl(View rootView) {
        PreciseLogCat_raven.getInstance()
                .log("kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTMBTg6J0++h/qZJ1TsROM2jAU4OidPvof/8St49o0G0CLsIarWCOlUc=");
        statusText = (TextView) rootView.findViewById(R.id.belnonor_textview_syncnormal);
        statusIcon = (ImageView) rootView.findViewById(R.id.belnonor_imageview_syncnormal);
        backupButton = (LinearLayout) rootView.findViewById(R.id.belnonor_button_backup);
        restoreButton = (LinearLayout) rootView.findViewById(R.id.belnonor_button_restore);
        progressBar = (ProgressBar) rootView.findViewById(R.id.belnonor_progressbar_backup);
    }

    /**
     * 显示空闲状态
     */
    public void showIdleState() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTMBTg6J0++h/o8/9araGkvsEDGuUVaKTq9Jouba1ZphNnivA/P4xVL0=");
        // Applies the same three-way text rule as setLastBackupTime. A value below -1 matches no
        // branch and leaves the text as it was, for example an upload percentage.
        syncing = false;
        if (lastBackupTime == -1) {
            statusText.setText("");
        }  else if (lastBackupTime == 0) {
            statusText.setText("尚未进行过备份操作");
        } else if (lastBackupTime > 0) {
            // The seconds are multiplied by a long 1000, so 86400 becomes 86400000 ms in long
            // arithmetic. The trailing space in the pattern separates the date from the words
            // after it. Formatting uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
            String date = sdf.format(new Date(lastBackupTime * 1000l));
            statusText.setText("近期操作：" + date + "备份通讯录");
        }
        statusIcon.setImageResource(R.drawable.belnonor_contact_icon_t);
        backupButton.setVisibility(View.VISIBLE);
        restoreButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 显示正在同步状态
     */
    public void showSyncingState() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTMBTg6J0++h/o8/9araGkvsEDGuUVaKTqx75+DEBUUFRzFGxyq7KRQ0=");
        // The buttons are hidden while the bar shows, so no backup or restore can be tapped during
        // a sync.
        syncing = true;
        statusIcon.setImageResource(R.drawable.belnonor_syncing);
        backupButton.setVisibility(View.GONE);
        restoreButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 是否正在同步
     */
    public boolean isSyncing() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTMBTg6J0++h/dpZizRu09Ghftq0enV2Rly7CGq1gjpVH");
        return syncing;
    }

    /**
     * 更新同步进度
     */
    public void updateProgress(int progress) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTMBTg6J0++h/PkSD0aKrLgaCpzLjvkkrIjek9CUA2W9D");
        progressBar.setProgress(progress);
        // There is no range check: the text shows the value as given, while the bar clamps it to
        // its own range.
        statusText.setText("正在上传联系人：" + progress + "%");
    }

    /**
     * 设置最后一次备份通讯录的时间
     */
    public void setLastBackupTime(int time) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTMBTg6J0++h/lupTFbPaDiCknMjmWV+2sHhoZrCQr/Xg");
        // The text changes at once, whether the idle or the syncing layout is showing.
        lastBackupTime = time;
        if (lastBackupTime == -1) {
            statusText.setText("");
        }  else if (lastBackupTime == 0) {
            statusText.setText("尚未进行过备份操作");
        } else if (lastBackupTime > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
            String date = sdf.format(new Date(lastBackupTime * 1000l));
            statusText.setText("近期操作：" + date + "备份通讯录");
        }
    }
}
