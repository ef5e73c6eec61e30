/*
 * Reacts to a resource-check result by showing or hiding the theme "new" marker view in the
 * individuation settings screen. When onGetResource reports an update,
 * ThemeDownloadAndSetActivity.isShowThemeNew decides both the flag passed to
 * IndividuationSetActivity._access$002 and the marker's visibility, so the two always agree.
 */
package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.IndividuationSetActivity;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.app.ConfigObserver;

import protocol.KQQConfig.GetResourceRespInfo;

public class ThemeConfigObserver extends ConfigObserver {
    final IndividuationSetActivity activity;

    public ThemeConfigObserver(IndividuationSetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onGetResource(boolean hasUpdate, GetResourceRespInfo info) {
        // With no update, neither the flag nor the marker view is touched.
        if (hasUpdate) {
            View v = this.activity.findViewById(R.id.theme_download_new);
            if (ThemeDownloadAndSetActivity.isShowThemeNew(this.activity)) {
                IndividuationSetActivity._access$002(this.activity, true);
                v.setVisibility(View.VISIBLE);
            } else {
                IndividuationSetActivity._access$002(this.activity, false);
                v.setVisibility(View.GONE);
            }
        }
    }
}
