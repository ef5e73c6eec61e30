package com.tencent.mobileqq.app;

public class BrowserAppInterface extends com.tencent.common.app.AppInterface {
}
