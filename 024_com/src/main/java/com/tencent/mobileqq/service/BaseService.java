/*
 * Holds the QQApplication given to its private constructor in a field that subclasses can read.
 */
package com.tencent.mobileqq.service;

import com.tencent.mobileqq.app.QQApplication;

public class BaseService {
    protected QQApplication app;

    private BaseService(QQApplication app) {
        this.app = app;
    }

    private static void handleRequest$781d4743() {
    }
}
