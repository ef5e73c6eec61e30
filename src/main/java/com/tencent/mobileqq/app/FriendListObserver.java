package com.tencent.mobileqq.app;

public class FriendListObserver implements BusinessObserver {
}
