package com.tencent.qlink.activity;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

/**
 * The guide to connecting two phones, opened from the help row of the discover and connect
 * screens (QlinkDiscoverActivity passes "string_from" 2): it shows the steps under its title.
 */
public class QlinkApGuidelineActivity extends QlinkBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitleBar(R.layout.qlink_ap_guideline_activity);
        setTitle(R.string.qlink_ap_guideline_title);
    }
}
