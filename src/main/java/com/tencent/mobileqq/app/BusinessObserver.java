package com.tencent.mobileqq.app;

public interface BusinessObserver {
}
