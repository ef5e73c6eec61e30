package com.tencent.mobileqq.app;

public class IphoneTitleBarActivity extends BaseActivity {
}
