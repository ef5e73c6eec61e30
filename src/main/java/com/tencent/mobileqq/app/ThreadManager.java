package com.tencent.mobileqq.app;

public class ThreadManager {
}
