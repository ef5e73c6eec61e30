package com.tencent.mobileqq.app;

public class RegisterProxySvcPackObserver implements BusinessObserver {
}
