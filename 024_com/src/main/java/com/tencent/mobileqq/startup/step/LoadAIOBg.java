/*
 * Startup step that caches the chat_bg drawable in BaseActivity.sAIOBgCache. It returns true even
 * when loading throws, so a failure never stops startup.
 */
package com.tencent.mobileqq.startup.step;

import com.tencent.mobileqq.R;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.BaseActivity;

public class LoadAIOBg extends Step {
    @Override
    protected boolean doStep() {
        try {
            BaseActivity.sAIOBgCache = BaseApplicationImpl.sApplication.getResources().getDrawable(R.drawable.chat_bg);
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
