package com.tencent.mobileqq.app;

public class QQAppInterface extends com.tencent.common.app.AppInterface {
}
