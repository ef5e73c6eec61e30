package com.tencent.mobileqq.app;

public class BizTroopObserver implements BusinessObserver {
}
