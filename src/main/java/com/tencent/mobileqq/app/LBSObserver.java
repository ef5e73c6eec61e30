package com.tencent.mobileqq.app;

public class LBSObserver implements BusinessObserver {
}
