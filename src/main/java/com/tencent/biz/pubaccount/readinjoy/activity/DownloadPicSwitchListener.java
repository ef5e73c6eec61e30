/*
 * Keeps the download-pictures switch and its setting in step: each change is copied into the
 * activity's downloadPicEnabled field and written under the current account with the key
 * qqsetting_kandian_download_pic_flag.
 */
package com.tencent.biz.pubaccount.readinjoy.activity;

import android.widget.CompoundButton;

import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;

/** Stores the account's "download pictures" setting of QQ看点 when its switch is turned. */
public class DownloadPicSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ReadInJoyAccountDetailActivity activity;

    public DownloadPicSwitchListener(ReadInJoyAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs on every change of the switch, even when the new state equals the stored one.
        this.activity.downloadPicEnabled = isChecked;
        SettingCloneUtil.writeValue(this.activity, this.activity.appInterface.getCurrentAccountUin(), null,
                "qqsetting_kandian_download_pic_flag", isChecked);
    }
}
