package com.tencent.mobileqq.app.proxy;

public interface ProxyListener {
}
