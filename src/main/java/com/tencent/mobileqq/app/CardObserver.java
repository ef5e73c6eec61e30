package com.tencent.mobileqq.app;

public class CardObserver implements BusinessObserver {
}
