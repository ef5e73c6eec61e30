package com.tencent.mobileqq.app;

public class BaseActivity extends mqq.app.BaseActivity {
}
