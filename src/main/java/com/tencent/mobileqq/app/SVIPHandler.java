package com.tencent.mobileqq.app;

public class SVIPHandler extends BusinessHandler {
}
