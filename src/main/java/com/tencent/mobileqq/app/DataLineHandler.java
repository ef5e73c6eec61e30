package com.tencent.mobileqq.app;

public class DataLineHandler extends BusinessHandler {
}
