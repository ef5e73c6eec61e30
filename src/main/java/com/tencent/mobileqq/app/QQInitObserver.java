package com.tencent.mobileqq.app;

public class QQInitObserver implements BusinessObserver {
}
