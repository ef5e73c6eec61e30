/*
 * Base for proxies that hold the app and their ProxyManager; each subclass supplies init and
 * release.
 */
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.app.QQAppInterface;

public abstract class BaseProxy {
    public QQAppInterface app;
    public ProxyManager proxyManager;

    public BaseProxy(QQAppInterface app, ProxyManager proxyManager) {
        this.app = app;
        this.proxyManager = proxyManager;
    }

    protected abstract void init();

    protected abstract void release();
}
