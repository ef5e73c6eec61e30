package com.tencent.mobileqq.app;

public class TroopObserver implements BusinessObserver {
}
