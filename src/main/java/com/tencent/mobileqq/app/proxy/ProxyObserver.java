package com.tencent.mobileqq.app.proxy;

public class ProxyObserver {
}
