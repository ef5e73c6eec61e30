package com.tencent.mobileqq.app;

public class ShieldListObserver implements BusinessObserver {
}
