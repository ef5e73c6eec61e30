package com.tencent.mobileqq.managers;

public class LoadingStateManager {
}
