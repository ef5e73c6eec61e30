package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The host's screen for pages shown in its tool process, where the web module has its own runtime
 * ("modular_web"). Code here only asks whether an activity is one (AppCenterJs); no screen of this
 * build is one.
 */
public abstract class PublicFragmentActivityForTool extends BaseActivity {
}
