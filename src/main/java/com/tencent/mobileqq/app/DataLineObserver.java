package com.tencent.mobileqq.app;

public class DataLineObserver implements BusinessObserver {
}
