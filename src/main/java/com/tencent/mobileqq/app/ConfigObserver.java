package com.tencent.mobileqq.app;

public class ConfigObserver implements BusinessObserver {
}
