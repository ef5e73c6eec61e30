package com.tencent.mobileqq.app;

public class EmosmObserver implements BusinessObserver {
}
