package com.tencent.mobileqq.app;

public interface AppConstants {
}
