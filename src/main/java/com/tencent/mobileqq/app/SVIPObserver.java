package com.tencent.mobileqq.app;

public class SVIPObserver implements BusinessObserver {
}
