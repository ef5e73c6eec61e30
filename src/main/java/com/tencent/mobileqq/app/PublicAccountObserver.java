package com.tencent.mobileqq.app;

public class PublicAccountObserver implements BusinessObserver {
}
