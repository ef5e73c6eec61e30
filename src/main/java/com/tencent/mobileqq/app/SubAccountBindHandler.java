package com.tencent.mobileqq.app;

public class SubAccountBindHandler extends BusinessHandler {
}
