package com.tencent.mobileqq.app;

public class LBSHandler extends BusinessHandler {
}
